/*
 * Wires MyProfileFragment to its inflated layout through ButterKnife. The constructor looks up
 * each view by resource id in the given root, stores typed references into the fragment's fields,
 * and attaches click listeners that forward to the fragment's handler methods. Views that carry a
 * listener are also kept in this object's own fields, so that unbind can later detach those
 * listeners. The constructor must run on the UI thread after the layout exists, and unbind is
 * called when the fragment's view goes away. Afterwards the fragment's view fields are null, and a
 * second unbind throws.
 */
package com.bradalia.profile.features.my_profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.BadgeProfileView;
import com.bradalia.views.widgets.HorizontalTwoTextView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it, and unbind's null
   * check on it is what makes a repeated unbind fail.
   */
  private MyProfileFragment target;

  /**
   * Each view field below holds a view that received a click listener, whether or not the fragment
   * also keeps a field for it. Unbind needs these references because the method-only bindings
   * leave no copy in the fragment.
   */
  private View viewProfile;

  private View viewProfileHeader;

  private View viewAbout;

  private View viewLogOutButton;

  private View viewBlogText;

  private View viewSetupStoreButton;

  private View viewFab;

  private View viewMyLooks;

  private View viewMyClosetLikes;

  private View viewFollowingText;

  private View viewSbsRequestText;

  private View viewSoldDetails;

  private View viewClosetDetails;

  private View viewFollowerDetails;

  private View viewTrackOrders;

  private View viewFindFriendsText;

  private View viewRecentProduct;

  private View viewHelpCenter;

  private View viewChatCountLayout;

  private View viewRating;

  private View viewLoginButton;

  private View viewAccountText;

  private View viewManageProductText;

  /**
   * Bindings happen in the order of the statements below, and a failed lookup stops the
   * constructor partway: fragment fields already assigned stay set and the rest stay untouched.
   * Example: if the layout lacks R.id.fab, ButterKnife throws IllegalStateException naming "field
   * 'fab' and method 'onFABClicked'". By then mAppBarLayout through shimmerFrameLayout are bound,
   * but fab, myLooksText and every later view are not.
   */
  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a listener. It ensures
    // the same found instance is cast into the fragment, saved here and given its listener.
    View view;
    // These lookups are required. A missing id raises IllegalStateException carrying the quoted
    // description, and a view of the wrong class fails the cast with an IllegalStateException too,
    // so no field is left null silently.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    // Found once as a plain View and then cast, so one lookup serves both the mProfilePicView
    // field and the onProfileClicked listener.
    view = Utils.findRequiredView(source, R.id.profile_view, "field 'mProfilePicView' and method 'onProfileClicked'");
    target.mProfilePicView = Utils.castView(view, R.id.profile_view, "field 'mProfilePicView'", BadgeProfileView.class);
    viewProfile = view;
    // The listener captures the fragment, so until unbind clears it the view keeps the fragment
    // reachable. DebouncingOnClickListener drops further clicks on any debounced view until its
    // re-enable, posted to the main thread, runs. A double tap therefore calls onProfileClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_header, "field 'profileHeader' and method 'onHeaderClicked'");
    target.profileHeader = Utils.castView(view, R.id.profile_header, "field 'profileHeader'", RelativeLayout.class);
    viewProfileHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderClicked();
      }
    });
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'mUsernameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_view, "field 'mAboutView' and method 'onEditBioClicked'");
    target.mAboutView = Utils.castView(view, R.id.about_view, "field 'mAboutView'", TextView.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditBioClicked();
      }
    });
    // These count and label views are fields only, with no listener, so unbind nulls them but has
    // nothing to detach.
    target.mFollowersView = Utils.findRequiredViewAsType(source, R.id.followers_textview, "field 'mFollowersView'", TextView.class);
    target.mStoreTextView = Utils.findRequiredViewAsType(source, R.id.my_products_view, "field 'mStoreTextView'", TextView.class);
    target.mClosetItemsView = Utils.findRequiredViewAsType(source, R.id.closet_textview, "field 'mClosetItemsView'", TextView.class);
    target.mSoldItemsView = Utils.findRequiredViewAsType(source, R.id.sold_textview, "field 'mSoldItemsView'", TextView.class);
    target.mActiveOrdersView = Utils.findRequiredViewAsType(source, R.id.active_orders_count_view, "field 'mActiveOrdersView'", TextView.class);
    target.mAppVersionView = Utils.findRequiredViewAsType(source, R.id.app_version_view, "field 'mAppVersionView'", HorizontalTwoTextView.class);
    view = Utils.findRequiredView(source, R.id.log_out_button, "field 'mLogOutButton' and method 'onLogOutClicked'");
    target.mLogOutButton = Utils.castView(view, R.id.log_out_button, "field 'mLogOutButton'", Button.class);
    viewLogOutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogOutClicked();
      }
    });
    target.mCallUsView = Utils.findRequiredViewAsType(source, R.id.call_us_view, "field 'mCallUsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blog_text_view, "field 'mBlogTextView' and method 'onBradaliaBlogClicked'");
    target.mBlogTextView = Utils.castView(view, R.id.blog_text_view, "field 'mBlogTextView'", TextView.class);
    viewBlogText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBradaliaBlogClicked();
      }
    });
    target.followersSubtitle = Utils.findRequiredViewAsType(source, R.id.followers_subtitle, "field 'followersSubtitle'", TextView.class);
    target.closetSubtitle = Utils.findRequiredViewAsType(source, R.id.closet_subtitle, "field 'closetSubtitle'", TextView.class);
    target.soldSubtitle = Utils.findRequiredViewAsType(source, R.id.sold_subtitle, "field 'soldSubtitle'", TextView.class);
    target.freshChatCount = Utils.findRequiredViewAsType(source, R.id.fresh_chat_count_view, "field 'freshChatCount'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", FrameLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    // The field is a TextView, and the cast checks against TextView, so a Button at this id would
    // also pass, since Button extends TextView.
    view = Utils.findRequiredView(source, R.id.setup_store_button, "field 'setUpStoreButton' and method 'setUpStoreClicked'");
    target.setUpStoreButton = Utils.castView(view, R.id.setup_store_button, "field 'setUpStoreButton'", TextView.class);
    viewSetupStoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUpStoreClicked();
      }
    });
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFABClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_looks, "field 'myLooksText' and method 'onMyLooksClicked'");
    target.myLooksText = Utils.castView(view, R.id.my_looks, "field 'myLooksText'", TextView.class);
    viewMyLooks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyLooksClicked();
      }
    });
    // Bound as the ViewGroup supertype, so any layout container at this id satisfies the cast.
    target.trackOrdersLayout = Utils.findRequiredViewAsType(source, R.id.track_orders_layout, "field 'trackOrdersLayout'", ViewGroup.class);
    // likesView, and followingView below, are stored as plain View with no cast, so the layout may
    // use any widget type at these ids.
    view = Utils.findRequiredView(source, R.id.my_closet_likes_view, "field 'likesView' and method 'onLikeItemsViewClicked'");
    target.likesView = view;
    viewMyClosetLikes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikeItemsViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.following_text_view, "field 'followingView' and method 'onFollowingViewClicked'");
    target.followingView = view;
    viewFollowingText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowingViewClicked();
      }
    });
    // Held only for the fragment's own use; it gets no listener and so has no matching field in
    // this class.
    target.feedbackDivider = Utils.findRequiredView(source, R.id.feedback_divider, "field 'feedbackDivider'");
    view = Utils.findRequiredView(source, R.id.sbs_request_textView, "field 'sbsRequestTextview' and method 'onSBSRequest'");
    target.sbsRequestTextview = Utils.castView(view, R.id.sbs_request_textView, "field 'sbsRequestTextview'", TextView.class);
    viewSbsRequestText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSBSRequest();
      }
    });
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.store_layout, "field 'storeLayout'", ConstraintLayout.class);
    // From here on each binding is method-only: the fragment keeps no field. The reference saved
    // here is the only way unbind can reach the view to remove its listener.
    view = Utils.findRequiredView(source, R.id.sold_details, "method 'showSoldDetails'");
    viewSoldDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSoldDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.closet_details, "method 'showClosetDetails'");
    viewClosetDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showClosetDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.follower_details, "method 'showFollowers'");
    viewFollowerDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFollowers();
      }
    });
    view = Utils.findRequiredView(source, R.id.track_orders_view, "method 'onTrackOrdersClicked'");
    viewTrackOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrackOrdersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_friends_text_view, "method 'onFindFriendsClicked'");
    viewFindFriendsText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFindFriendsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.recent_product_view, "method 'onRecentProductViewClick'");
    viewRecentProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecentProductViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_center_view, "method 'onFAQViewClicked'");
    viewHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFAQViewClicked();
      }
    });
    // Clicks anywhere on the chat-count layout reach onEmailUsClicked. The freshChatCount TextView
    // bound earlier is looked up separately by its own id and gets no listener of its own.
    view = Utils.findRequiredView(source, R.id.chat_count_layout, "method 'onEmailUsClicked'");
    viewChatCountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rating_view, "method 'onRatingViewClicked'");
    viewRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRatingViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClicked'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_textView, "method 'onAccountClick'");
    viewAccountText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_product_text, "method 'onManageProductClick'");
    viewManageProductText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManageProductClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    // A second call finds target already null and fails here, rather than touching views from a
    // discarded layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the guard above trips on any later call, even though the
    // steps below run on the local copy.
    this.target = null;

    // Nulling the fragment fields lets the old view tree be collected while the fragment instance
    // lives on. It also means fragment code running after unbind sees null rather than stale
    // views.
    target.mAppBarLayout = null;
    target.mHeaderLayout = null;
    target.mScrollView = null;
    target.mProfilePicView = null;
    target.profileHeader = null;
    target.mUsernameView = null;
    target.mAboutView = null;
    target.mFollowersView = null;
    target.mStoreTextView = null;
    target.mClosetItemsView = null;
    target.mSoldItemsView = null;
    target.mActiveOrdersView = null;
    target.mAppVersionView = null;
    target.mLogOutButton = null;
    target.mCallUsView = null;
    target.mBlogTextView = null;
    target.followersSubtitle = null;
    target.closetSubtitle = null;
    target.soldSubtitle = null;
    target.freshChatCount = null;
    target.loginLayout = null;
    target.mErrorView = null;
    target.errorLayout = null;
    target.retryButton = null;
    target.setUpStoreButton = null;
    target.shimmerFrameLayout = null;
    target.fab = null;
    target.myLooksText = null;
    target.trackOrdersLayout = null;
    target.likesView = null;
    target.followingView = null;
    target.feedbackDivider = null;
    target.sbsRequestTextview = null;
    target.storeLayout = null;

    // Removing each listener breaks the link from the view back to the fragment captured by the
    // anonymous listener. Each saved reference is then dropped, so this object no longer holds the
    // views either.
    viewProfile.setOnClickListener(null);
    viewProfile = null;
    viewProfileHeader.setOnClickListener(null);
    viewProfileHeader = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogOutButton.setOnClickListener(null);
    viewLogOutButton = null;
    viewBlogText.setOnClickListener(null);
    viewBlogText = null;
    viewSetupStoreButton.setOnClickListener(null);
    viewSetupStoreButton = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewMyLooks.setOnClickListener(null);
    viewMyLooks = null;
    viewMyClosetLikes.setOnClickListener(null);
    viewMyClosetLikes = null;
    viewFollowingText.setOnClickListener(null);
    viewFollowingText = null;
    viewSbsRequestText.setOnClickListener(null);
    viewSbsRequestText = null;
    viewSoldDetails.setOnClickListener(null);
    viewSoldDetails = null;
    viewClosetDetails.setOnClickListener(null);
    viewClosetDetails = null;
    viewFollowerDetails.setOnClickListener(null);
    viewFollowerDetails = null;
    viewTrackOrders.setOnClickListener(null);
    viewTrackOrders = null;
    viewFindFriendsText.setOnClickListener(null);
    viewFindFriendsText = null;
    viewRecentProduct.setOnClickListener(null);
    viewRecentProduct = null;
    viewHelpCenter.setOnClickListener(null);
    viewHelpCenter = null;
    viewChatCountLayout.setOnClickListener(null);
    viewChatCountLayout = null;
    viewRating.setOnClickListener(null);
    viewRating = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewAccountText.setOnClickListener(null);
    viewAccountText = null;
    viewManageProductText.setOnClickListener(null);
    viewManageProductText = null;
  }
}
