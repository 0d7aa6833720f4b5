/*
 * Binds ProfileActivity's views into its fields by id from a source view, and unbind sets every
 * one of those fields back to null. The views it binds include the pager, app bar and tabs, the
 * three counter views, the about text and about button, the username, title and toolbar with its
 * buttons, the follow and share buttons, the progress bar, and the horizontal badge strip with its
 * inner layout. No click listeners are attached here, so unbind only clears fields. Each lookup is
 * required: a missing id or wrong view type throws while binding, so the layout must contain all
 * of them.
 */
package com.bradalia.profile.features.other_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.ChildScrollViewPager;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.ShareButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so binding must come after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // The root field is typed as a plain ViewGroup, so any container with the main_content id
    // satisfies it.
    target.root = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'root'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ChildScrollViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // The followers, closet and sold counters share the VerticalTwoTextView type, whose setters in
    // ProfileView take a label and a count.
    target.mFollowersView = Utils.findRequiredViewAsType(source, R.id.followers_textview, "field 'mFollowersView'", VerticalTwoTextView.class);
    target.mClosetSizeView = Utils.findRequiredViewAsType(source, R.id.closet_textview, "field 'mClosetSizeView'", VerticalTwoTextView.class);
    target.mSoldItemsView = Utils.findRequiredViewAsType(source, R.id.sold_textview, "field 'mSoldItemsView'", VerticalTwoTextView.class);
    target.mAboutView = Utils.findRequiredViewAsType(source, R.id.about_view, "field 'mAboutView'", TextView.class);
    target.usernameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'usernameView'", TextView.class);
    // The profile picture is a BadgeProfileView rather than a plain ImageView.
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'mProfileView'", BadgeProfileView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", CustomProgressBar.class);
    target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowButton'", FollowButton.class);
    target.aboutPageButton = Utils.findRequiredViewAsType(source, R.id.about_page_button, "field 'aboutPageButton'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.profile_title_view, "field 'titleView'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    target.menuView = Utils.findRequiredViewAsType(source, R.id.menu_view, "field 'menuView'", ImageView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", ShareButton.class);
    target.filterButton = Utils.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    // The badge strip is a HorizontalScrollView; the LinearLayout bound next is the container
    // inside it.
    target.badgeScrollView = Utils.findRequiredViewAsType(source, R.id.badge_parent_layout, "field 'badgeScrollView'", HorizontalScrollView.class);
    target.badgeLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_scroll_layout, "field 'badgeLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object stays
    // referenced.
    target.root = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mFollowersView = null;
    target.mClosetSizeView = null;
    target.mSoldItemsView = null;
    target.mAboutView = null;
    target.usernameView = null;
    target.mProfileView = null;
    target.progressBar = null;
    target.mFollowButton = null;
    target.aboutPageButton = null;
    target.toolbar = null;
    target.titleView = null;
    target.backButton = null;
    target.menuView = null;
    target.searchButton = null;
    target.shareView = null;
    target.filterButton = null;
    target.mTabLayout = null;
    target.badgeScrollView = null;
    target.badgeLinearLayout = null;
  }
}
