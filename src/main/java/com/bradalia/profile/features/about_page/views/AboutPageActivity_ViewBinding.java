/*
 * Assigns the activity's annotated view fields from its layout and clears them again on unbind.
 * Every lookup is required: a missing id or a view of another type stops binding with an exception
 * whose message names the field. The target is held until unbind, which accepts only one call.
 */
package com.bradalia.profile.features.about_page.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.FollowButton;

public class AboutPageActivity_ViewBinding implements Unbinder {
  private AboutPageActivity target;

  /**
   * Looks the views up in the window's decor view, so the activity's content view has to be set
   * before this runs.
   */
  @UiThread
  public AboutPageActivity_ViewBinding(AboutPageActivity target) {  
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in order, so a failing lookup leaves every later field unset.
   */
  @UiThread
  public AboutPageActivity_ViewBinding(AboutPageActivity target, View source) {  
    this.target = target;

    // The third argument is only the field description used in the error message.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'parentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.about_page_rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.aboutSectionLayout = Utils.findRequiredViewAsType(source, R.id.about_section, "field 'aboutSectionLayout'", LinearLayout.class);
    target.badgesSectionLayout = Utils.findRequiredViewAsType(source, R.id.badge_section, "field 'badgesSectionLayout'", LinearLayout.class);
    target.salesSectionLayout = Utils.findRequiredViewAsType(source, R.id.sales_section, "field 'salesSectionLayout'", LinearLayout.class);
    target.statisticsSectionLayout = Utils.findRequiredViewAsType(source, R.id.statistics_section, "field 'statisticsSectionLayout'", LinearLayout.class);
    target.purchaseSectionLayout = Utils.findRequiredViewAsType(source, R.id.purchase_section, "field 'purchaseSectionLayout'", LinearLayout.class);
    target.about_page_toolbar = Utils.findRequiredViewAsType(source, R.id.aboutpage_toolbar, "field 'about_page_toolbar'", Toolbar.class);
    target.profileImageview = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImageview'", ImageView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'usernameView'", TextView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'followButton'", FollowButton.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", Button.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", CustomProgressBar.class);
  }

  /**
   * Drops the target reference first, so a second call throws IllegalStateException, then nulls
   * every bound field so the activity no longer holds its views; overriding subclasses must call
   * this.
   */
  @Override
  @CallSuper
  public void unbind() {  
    AboutPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.rootLayout = null;
    target.aboutSectionLayout = null;
    target.badgesSectionLayout = null;
    target.salesSectionLayout = null;
    target.statisticsSectionLayout = null;
    target.purchaseSectionLayout = null;
    target.about_page_toolbar = null;
    target.profileImageview = null;
    target.usernameView = null;
    target.followButton = null;
    target.editButton = null;
    target.mProgressbar = null;
  }
}
