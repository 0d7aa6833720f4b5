/*
 * Copies the views of EditProfileActivity2's layout into the activity's fields and clears them
 * again. The one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each view by resource id in that hierarchy and assigns it to the matching
 * target field, casting it to the field's type where a class is named. unbind later drops the
 * target reference and sets each of those fields back to null, so it can only follow a successful
 * binding and may run only once.
 */
package com.bradalia.profile.features.edit_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

/**
 * Implements ButterKnife's Unbinder, so the owner can release every bound view through the single
 * unbind method without knowing this class.
 */
public class EditProfileActivity2_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set from binding until unbinding and null
   * afterwards, which unbind uses to detect a second call.
   */
  private EditProfileActivity2 target;

  @UiThread
  public EditProfileActivity2_ViewBinding(EditProfileActivity2 target) {
    // The decor view is the root of the whole window, so each id below is searched in the full
    // hierarchy. The views exist there only once the activity's content view is set; before that,
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity2_ViewBinding(EditProfileActivity2 target, View source) {
    // Stored before any lookup so unbind can reach the activity. If a lookup below throws, this
    // field is already set while the remaining views stay unassigned.
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent from source or the
    // view is not of the requested class. The quoted field description goes into that message to
    // name the failing binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submit_textview, "field 'submitTextView'", TextView.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", NestedScrollView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", ImageView.class);
    // Bound with findRequiredView instead of the typed variant, so the view is stored as a plain
    // View and no class check runs; verifyMobileTextView below is handled the same way.
    target.editImageButton = Utils.findRequiredView(source, R.id.edit_image_button, "field 'editImageButton'");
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
    target.verifyMobileTextView = Utils.findRequiredView(source, R.id.verify_mobile_textview, "field 'verifyMobileTextView'");
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    target.aboutEditText = Utils.findRequiredViewAsType(source, R.id.about_edittext, "field 'aboutEditText'", EditText.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarTitleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
    target.imageHolder = Utils.findRequiredViewAsType(source, R.id.image_holder, "field 'imageHolder'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity2 target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity before clearing the fields, so from this point it no longer
    // keeps the activity reachable.
    this.target = null;

    // Nulling each field releases the activity's references into the view tree. Any activity code
    // that reads these fields after unbind gets null.
    target.toolbar = null;
    target.submitTextView = null;
    target.contentScrollView = null;
    target.titleTextView = null;
    target.profileImageView = null;
    target.editImageButton = null;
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
    target.aboutLayout = null;
    target.aboutEditText = null;
    target.loadingProgressBar = null;
    target.errorTextView = null;
    target.appBarLayout = null;
    target.toolbarTitleView = null;
    target.imageHolder = null;
  }
}
