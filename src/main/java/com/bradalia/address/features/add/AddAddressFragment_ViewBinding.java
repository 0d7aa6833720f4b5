/*
 * Binds AddAddressFragment's views and click handlers to a root layout, and clears them again. The
 * constructor looks up each view by id, casts it and stores it in the fragment's fields. It also
 * installs debounced click listeners that call localityOnClick, cancelOnClick and saveOnClick on
 * the fragment. unbind nulls those fields and removes the listeners, and it may be called only
 * once per binding. The clickable views are kept in this object's own fields so unbind can reach
 * them after the fragment's references are gone.
 */
package com.bradalia.address.features.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

/**
 * Holds the fragment until unbind; a null target marks the binding as already cleared.
 */
public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * Views that carry click listeners are kept here so unbind can detach those listeners;
   * cancel_layout, back_button and save_layout have no fragment field of their own.
   */
  private View localityView;

  private View cancelLayoutView;

  private View backButtonView;

  private View saveLayoutView;

  @UiThread
  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing, or of the wrong type, throws an IllegalStateException whose
    // message names the field, so each layout variant must contain all these ids.
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", ScrollView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pin_edittext, "field 'pinEditText'", EditText.class);
    target.pinProgressBar = Utils.findRequiredViewAsType(source, R.id.pin_progressbar, "field 'pinProgressBar'", ProgressBar.class);
    // The locality view is both bound to a field and given a click handler, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.locality_textview, "field 'localityTextView' and method 'localityOnClick'");
    target.localityTextView = Utils.castView(view, R.id.locality_textview, "field 'localityTextView'", TextView.class);
    localityView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its next main-thread
    // pass, so a quick double tap calls localityOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.localityOnClick();
      }
    });
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.city_textview, "field 'cityTextView'", TextView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.state_textview, "field 'stateTextView'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edittext, "field 'nameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailEditText'", TextWatchingEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", RelativeLayout.class);
    target.emailProgressBar = Utils.findRequiredViewAsType(source, R.id.email_progressbar, "field 'emailProgressBar'", ProgressBar.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address_edittext, "field 'addressEditText'", EditText.class);
    target.flatNumberEditText = Utils.findRequiredViewAsType(source, R.id.flat_no_edittext, "field 'flatNumberEditText'", EditText.class);
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edittext, "field 'mobileEditText'", EditText.class);
    target.alternateMobileEditText = Utils.findRequiredViewAsType(source, R.id.additional_mobile_edittext, "field 'alternateMobileEditText'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.addAddressButton = Utils.findRequiredViewAsType(source, R.id.new_address, "field 'addAddressButton'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    target.myLocationButton = Utils.findRequiredViewAsType(source, R.id.my_location_btn, "field 'myLocationButton'", ImageView.class);
    target.deliveryCheckbox = Utils.findRequiredViewAsType(source, R.id.default_delivery_checkbox, "field 'deliveryCheckbox'", CheckBox.class);
    target.pickUpCheckBox = Utils.findRequiredViewAsType(source, R.id.default_pickup_checkbox, "field 'pickUpCheckBox'", CheckBox.class);
    target.officeRadioButton = Utils.findRequiredViewAsType(source, R.id.office_add_radio, "field 'officeRadioButton'", RadioButton.class);
    target.homeRadioButton = Utils.findRequiredViewAsType(source, R.id.home_add_radio, "field 'homeRadioButton'", RadioButton.class);
    target.deliveryCheckBoxText = Utils.findRequiredViewAsType(source, R.id.delivery_checkbox_text, "field 'deliveryCheckBoxText'", TextView.class);
    target.pickUpCheckBoxText = Utils.findRequiredViewAsType(source, R.id.pickup_checkbox_text, "field 'pickUpCheckBoxText'", TextView.class);
    target.emailAvailableImageView = Utils.findRequiredViewAsType(source, R.id.email_available_imageview, "field 'emailAvailableImageView'", ImageView.class);
    // card_layout is the one optional binding: when the layout has no such id, cardLayout stays
    // null and the fragment must check it before use.
    target.cardLayout = Utils.findOptionalViewAsType(source, R.id.card_layout, "field 'cardLayout'", CardView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", ViewGroup.class);
    target.topbarContainer = Utils.findRequiredViewAsType(source, R.id.topbar_container, "field 'topbarContainer'", ViewGroup.class);
    // The divider views are bound as plain View, so there is no cast and any view type is
    // accepted.
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.buttonContainerDivider = Utils.findRequiredView(source, R.id.button_container_divider, "field 'buttonContainerDivider'");
    // cancel_layout is bound only for its click handler; no fragment field refers to it.
    view = Utils.findRequiredView(source, R.id.cancel_layout, "method 'cancelOnClick'");
    cancelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
    // back_button and cancel_layout share cancelOnClick, so both paths leave the screen the same
    // way.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'cancelOnClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_layout, "method 'saveOnClick'");
    saveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveOnClick();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above and does
    // not clear twice.
    this.target = null;

    target.contentScrollView = null;
    target.titleTextView = null;
    target.pinEditText = null;
    target.pinProgressBar = null;
    target.localityTextView = null;
    target.cityTextView = null;
    target.stateTextView = null;
    target.nameEditText = null;
    target.emailEditText = null;
    target.emailLayout = null;
    target.emailProgressBar = null;
    target.addressEditText = null;
    target.flatNumberEditText = null;
    target.mobileEditText = null;
    target.alternateMobileEditText = null;
    target.errorTextView = null;
    target.addAddressButton = null;
    target.loadingProgressBar = null;
    target.myLocationButton = null;
    target.deliveryCheckbox = null;
    target.pickUpCheckBox = null;
    target.officeRadioButton = null;
    target.homeRadioButton = null;
    target.deliveryCheckBoxText = null;
    target.pickUpCheckBoxText = null;
    target.emailAvailableImageView = null;
    target.cardLayout = null;
    target.buttonContainer = null;
    target.topbarContainer = null;
    target.dividerView = null;
    target.buttonContainerDivider = null;

    // Listeners are removed so the retained views no longer reach the fragment's handlers after
    // unbind.
    localityView.setOnClickListener(null);
    localityView = null;
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
  }
}
