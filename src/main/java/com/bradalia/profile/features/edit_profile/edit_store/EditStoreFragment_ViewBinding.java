/*
 * Wires EditStoreFragment's view fields to its inflated layout through ButterKnife. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * also attaches debounced click listeners that forward four buttons to fragment methods. Those
 * four views are kept in this binding's own fields so that unbind can strip their listeners after
 * nulling every fragment field. The fragment's fields are therefore valid only between
 * construction and a single unbind.
 */
package com.bradalia.profile.features.edit_profile.edit_store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.utils.ClickableFrameLayout;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

/**
 * Holds the fragment until unbind; a null target marks the bindings as cleared.
 */
public class EditStoreFragment_ViewBinding implements Unbinder {
  private EditStoreFragment target;

  /**
   * Each of the four view fields here keeps one clicked view (business, individual, no-GST and
   * yes-GST, in order of assignment) so unbind can detach its listener.
   */
  private View view2131361991;

  private View view2131362594;

  private View view2131362825;

  private View view2131363526;

  @UiThread
  public EditStoreFragment_ViewBinding(final EditStoreFragment target, View source) {
    this.target = target;

    // Reused for the four clickable views, which need the plain View for the listener as well as
    // the cast field.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.storeNameText = Utils.findRequiredViewAsType(source, R.id.store_name_edittext, "field 'storeNameText'", TextWatchingEditText.class);
    target.aboutStoreText = Utils.findRequiredViewAsType(source, R.id.store_bio_edittext, "field 'aboutStoreText'", TextView.class);
    target.storeAvailableSwitch = Utils.findRequiredViewAsType(source, R.id.store_available_switch, "field 'storeAvailableSwitch'", Switch.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", FrameLayout.class);
    // The store-name progress bar and both icons below are looked up by username_* ids, so the
    // layout must keep those ids.
    target.storeNameProgressBar = Utils.findRequiredViewAsType(source, R.id.username_progressbar, "field 'storeNameProgressBar'", ProgressBar.class);
    target.storeNameCancelImageView = Utils.findRequiredViewAsType(source, R.id.username_cancel_imageview, "field 'storeNameCancelImageView'", ImageView.class);
    target.storeNameAvailableImageView = Utils.findRequiredViewAsType(source, R.id.username_available_imageview, "field 'storeNameAvailableImageView'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    target.storeProgressBar = Utils.findRequiredViewAsType(source, R.id.store_progressbar, "field 'storeProgressBar'", CustomProgressBar.class);
    target.enableStoreHintText = Utils.findRequiredViewAsType(source, R.id.store_enable_hint_text, "field 'enableStoreHintText'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", ClickableFrameLayout.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount_text, "field 'discountText'", TextView.class);
    target.chatAvailableSwitch = Utils.findRequiredViewAsType(source, R.id.chat_available_switch, "field 'chatAvailableSwitch'", Switch.class);
    target.policyRecyclerview = Utils.findRequiredViewAsType(source, R.id.policy_recycler_view, "field 'policyRecyclerview'", RecyclerView.class);
    target.storeEnableLAyout = Utils.findRequiredViewAsType(source, R.id.store_available_layout, "field 'storeEnableLAyout'", LinearLayout.class);
    target.gsttinEditText = Utils.findRequiredViewAsType(source, R.id.store_gstin_edittext, "field 'gsttinEditText'", EditText.class);
    target.gstinLayout = Utils.findRequiredViewAsType(source, R.id.gstin_layout, "field 'gstinLayout'", LinearLayout.class);
    // One lookup serves both the businessBtn field and its click handler; castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.business_btn, "field 'businessBtn' and method 'onBusinessBtnClicked'");
    target.businessBtn = Utils.castView(view, R.id.business_btn, "field 'businessBtn'", TextView.class);
    view2131361991 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a rapid double tap calls onBusinessBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.individual_btn, "field 'individualBtn' and method 'onIndividualBtnClicked'");
    target.individualBtn = Utils.castView(view, R.id.individual_btn, "field 'individualBtn'", TextView.class);
    view2131362594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndividualBtnClicked();
      }
    });
    // No cast here: dummyView is bound as a plain View.
    target.dummyView = Utils.findRequiredView(source, R.id.dummy_view, "field 'dummyView'");
    target.taxInfoTextView = Utils.findRequiredViewAsType(source, R.id.tax_info_tv, "field 'taxInfoTextView'", TextView.class);
    target.individualDetailLayout = Utils.findRequiredViewAsType(source, R.id.individual_detail_layout, "field 'individualDetailLayout'", LinearLayout.class);
    // The no-GST and yes-GST buttons follow the same find, cast, remember and listen sequence as
    // the account-type buttons above.
    view = Utils.findRequiredView(source, R.id.no_gst_btn, "field 'noGstButton' and method 'individualNoGstSelected'");
    target.noGstButton = Utils.castView(view, R.id.no_gst_btn, "field 'noGstButton'", TextView.class);
    view2131362825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.individualNoGstSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_gst_btn, "field 'yesGstButton' and method 'individualYesClicked'");
    target.yesGstButton = Utils.castView(view, R.id.yes_gst_btn, "field 'yesGstButton'", TextView.class);
    view2131363526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.individualYesClicked();
      }
    });
    target.individualDeclarationView = Utils.findRequiredViewAsType(source, R.id.individual_declaration_layout, "field 'individualDeclarationView'", TextView.class);
    target.chatHintText = Utils.findRequiredViewAsType(source, R.id.chat_enable_hint_text, "field 'chatHintText'", TextView.class);
    target.additionalSettingsView = Utils.findRequiredViewAsType(source, R.id.additional_settings, "field 'additionalSettingsView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditStoreFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call hits the check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy; code that uses
    // them after unbind sees null.
    target.storeNameText = null;
    target.aboutStoreText = null;
    target.storeAvailableSwitch = null;
    target.scrollView = null;
    target.errorTextView = null;
    target.errorLayout = null;
    target.storeNameProgressBar = null;
    target.storeNameCancelImageView = null;
    target.storeNameAvailableImageView = null;
    target.progressLayout = null;
    target.storeProgressBar = null;
    target.enableStoreHintText = null;
    target.discountLayout = null;
    target.discountText = null;
    target.chatAvailableSwitch = null;
    target.policyRecyclerview = null;
    target.storeEnableLAyout = null;
    target.gsttinEditText = null;
    target.gstinLayout = null;
    target.businessBtn = null;
    target.individualBtn = null;
    target.dummyView = null;
    target.taxInfoTextView = null;
    target.individualDetailLayout = null;
    target.noGstButton = null;
    target.yesGstButton = null;
    target.individualDeclarationView = null;
    target.chatHintText = null;
    target.additionalSettingsView = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable; the stored views are then released too.
    view2131361991.setOnClickListener(null);
    view2131361991 = null;
    view2131362594.setOnClickListener(null);
    view2131362594 = null;
    view2131362825.setOnClickListener(null);
    view2131362825 = null;
    view2131363526.setOnClickListener(null);
    view2131363526 = null;
  }
}
