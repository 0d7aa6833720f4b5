/*
 * Binds the edit-account fragment's view fields to child views of a root view, and later clears
 * them. The constructor looks up each id under the source view with Butter Knife's required-view
 * helpers and assigns each result to the matching fragment field. A lookup throws when its view is
 * missing or has the wrong type. unbind() is meant to run once, after construction. It drops the
 * fragment reference and nulls every bound field, so the fragment stops holding the view tree. The
 * target field is the only state, and whether it is null shows whether the bindings are still
 * live.
 */
package com.bradalia.profile.features.edit_profile.edit_account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.address.widgets.AddressCardLayout;
import com.bradalia.views.widgets.CircleImageView;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

public class EditAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which is how a second unbind() is detected.
   */
  private EditAccountFragment target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Lookups run in order, so if one
   * throws, the fields assigned before it stay set and no binder is returned.
   */
  @UiThread
  public EditAccountFragment_ViewBinding(EditAccountFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception text when the view is absent or is not
    // of the given class.
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", RelativeLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username_edittext, "field 'usernameEditText'", TextWatchingEditText.class);
    target.usernameProgressBar = Utils.findRequiredViewAsType(source, R.id.username_progressbar, "field 'usernameProgressBar'", ProgressBar.class);
    target.usernameCancelImageView = Utils.findRequiredViewAsType(source, R.id.username_cancel_imageview, "field 'usernameCancelImageView'", ImageView.class);
    target.usernameAvailableImageView = Utils.findRequiredViewAsType(source, R.id.username_available_imageview, "field 'usernameAvailableImageView'", ImageView.class);
    target.suggestionsLayout = Utils.findRequiredViewAsType(source, R.id.suggestions_layout, "field 'suggestionsLayout'", LinearLayout.class);
    target.suggestionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestions_recyclerview, "field 'suggestionsRecyclerView'", RecyclerView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrow_imagevew, "field 'arrowImageView'", ImageView.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'cityLayout'", LinearLayout.class);
    target.cityAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.city_autocompletetextview, "field 'cityAutoCompleteTextView'", AutoCompleteTextView.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", RelativeLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edittext, "field 'emailEditText'", TextWatchingEditText.class);
    target.emailProgressBar = Utils.findRequiredViewAsType(source, R.id.email_progressbar, "field 'emailProgressBar'", ProgressBar.class);
    target.emailAvailableImageView = Utils.findRequiredViewAsType(source, R.id.email_available_imageview, "field 'emailAvailableImageView'", ImageView.class);
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobileLayout'", LinearLayout.class);
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edittext, "field 'mobileEditText'", TextWatchingEditText.class);
    // findRequiredView returns a plain View and does no type check, so this field, like
    // editImageButton below, must be declared as View to accept the value without a cast.
    target.verifyMobileTextView = Utils.findRequiredView(source, R.id.verify_mobile_textview, "field 'verifyMobileTextView'");
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", NestedScrollView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.addressTitleTextView = Utils.findRequiredViewAsType(source, R.id.address_title_text, "field 'addressTitleTextView'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", FrameLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", AddressCardLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    target.storeProgressBar = Utils.findRequiredViewAsType(source, R.id.store_progressbar, "field 'storeProgressBar'", CustomProgressBar.class);
    target.onboardingPreferences = Utils.findRequiredViewAsType(source, R.id.onboarding_preferences, "field 'onboardingPreferences'", LinearLayout.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", CircleImageView.class);
    target.editImageButton = Utils.findRequiredView(source, R.id.edit_image_button, "field 'editImageButton'");
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    target.firstNameText = Utils.findRequiredViewAsType(source, R.id.firstname_edittext, "field 'firstNameText'", TextWatchingEditText.class);
    target.lastNameText = Utils.findRequiredViewAsType(source, R.id.lastname_edittext, "field 'lastNameText'", TextWatchingEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAccountFragment target = this.target;
    // After the first unbind, target is null, so a second call throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, and the local copy carries out the
    // remaining writes.
    this.target = null;

    // Nulling each field lets the views be collected even while the fragment lives on, so the
    // fragment must not read these fields after unbinding.
    target.usernameLayout = null;
    target.usernameEditText = null;
    target.usernameProgressBar = null;
    target.usernameCancelImageView = null;
    target.usernameAvailableImageView = null;
    target.suggestionsLayout = null;
    target.suggestionsRecyclerView = null;
    target.arrowImageView = null;
    target.cityLayout = null;
    target.cityAutoCompleteTextView = null;
    target.emailLayout = null;
    target.emailEditText = null;
    target.emailProgressBar = null;
    target.emailAvailableImageView = null;
    target.mobileLayout = null;
    target.mobileEditText = null;
    target.verifyMobileTextView = null;
    target.contentScrollView = null;
    target.loadingProgressBar = null;
    target.errorTextView = null;
    target.addressTitleTextView = null;
    target.errorLayout = null;
    target.addressLayout = null;
    target.progressLayout = null;
    target.storeProgressBar = null;
    target.onboardingPreferences = null;
    target.profileImageView = null;
    target.editImageButton = null;
    target.nameLayout = null;
    target.firstNameText = null;
    target.lastNameText = null;
  }
}
