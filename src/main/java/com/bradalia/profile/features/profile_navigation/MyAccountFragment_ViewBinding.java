/*
 * Connects the fourteen view fields of MyAccountFragment to views found by id under the fragment's
 * inflated root, and clears them again. The constructor must run before any field is used. unbind
 * returns every field to null, so the fragment holds no views after its layout is gone.
 */
package com.bradalia.profile.features.profile_navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.BadgeProfileView;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Its null value marks the binding as
   * cleared.
   */
  private MyAccountFragment target;

  @UiThread
  public MyAccountFragment_ViewBinding(MyAccountFragment target, View source) {
    // Target and source differ: the fields live on the fragment, while the views are searched
    // under the root View passed in from onCreateView.
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from the root or the view
    // has another class. A layout change that drops or retypes a view therefore fails here rather
    // than later.
    target.storeSettings = Utils.findRequiredViewAsType(source, R.id.store_detail_view, "field 'storeSettings'", RelativeLayout.class);
    target.creditsSettings = Utils.findRequiredViewAsType(source, R.id.credits_view, "field 'creditsSettings'", RelativeLayout.class);
    target.addressSettings = Utils.findRequiredViewAsType(source, R.id.addresses_view, "field 'addressSettings'", RelativeLayout.class);
    target.privacySettings = Utils.findRequiredViewAsType(source, R.id.privacy_settings_view, "field 'privacySettings'", RelativeLayout.class);
    target.notificationSettings = Utils.findRequiredViewAsType(source, R.id.notification_settings_view, "field 'notificationSettings'", RelativeLayout.class);
    target.editPersonalDetailsButton = Utils.findRequiredViewAsType(source, R.id.edit_profile_nav, "field 'editPersonalDetailsButton'", ImageButton.class);
    // Checked as BadgeProfileView, so the view with this id must be that widget, not a plain image
    // view.
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'profileImageView'", BadgeProfileView.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTextView'", TextView.class);
    target.userBioTextView = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'userBioTextView'", TextView.class);
    target.creditsTextView = Utils.findRequiredViewAsType(source, R.id.credits_tv, "field 'creditsTextView'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerView'", RelativeLayout.class);
    target.logoutView = Utils.findRequiredViewAsType(source, R.id.logout_view, "field 'logoutView'", RelativeLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", FrameLayout.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountFragment target = this.target;
    // Guards against a second unbind. The local copy lets the target field be nulled before the
    // view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must mirror the constructor, since a field bound there but not cleared here would keep its
    // view reachable.
    target.storeSettings = null;
    target.creditsSettings = null;
    target.addressSettings = null;
    target.privacySettings = null;
    target.notificationSettings = null;
    target.editPersonalDetailsButton = null;
    target.profileImageView = null;
    target.usernameTextView = null;
    target.userBioTextView = null;
    target.creditsTextView = null;
    target.headerView = null;
    target.logoutView = null;
    target.loginLayout = null;
    target.loginButton = null;
  }
}
