/*
 * Binds HomeMainActivity's view fields to views found by resource id and routes six clicks to the
 * activity's handler methods. The constructor looks up each required view, failing if the id is
 * missing or the view has the wrong type, and keeps the six clickable views in fields so unbind()
 * can detach their listeners. unbind() is meant to run once: it nulls every bound field, clears
 * the listeners and throws if called again.
 */
package com.bradalia.home.features.home_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.BadgeIcon;
import com.bradalia.views.widgets.HomeScreenDrawerLayout;

/**
 * A null target marks the bindings as already cleared.
 */
public class HomeMainActivity_ViewBinding implements Unbinder {
  private HomeMainActivity target;

  /**
   * Each of these six fields keeps one clickable view so unbind() can detach the listener set on
   * it.
   */
  private View view2131363405;

  private View view2131362017;

  private View view2131362832;

  private View view2131363140;

  private View view2131362043;

  private View view2131362337;

  @UiThread
  public HomeMainActivity_ViewBinding(HomeMainActivity target) {
    // Searches from the window's decor view, so lookups find only views already placed in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMainActivity_ViewBinding(final HomeMainActivity target, View source) {
    // Stored so unbind() clears the fields of this same activity.
    this.target = target;

    // Reused for each clickable view: the plain View is looked up first, then cast for the field,
    // and that same instance receives the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the field in that message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", HomeScreenDrawerLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The description names both the field and the handler because this one view serves both.
    view = Utils.findRequiredView(source, R.id.toolbar_search_button, "field 'toolBarSearchButton' and method 'onSearchButtonClicked'");
    target.toolBarSearchButton = Utils.castView(view, R.id.toolbar_search_button, "field 'toolBarSearchButton'", ImageView.class);
    view2131363405 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
    // thread, runs, so a fast double tap calls onSearchButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchButtonClicked();
      }
    });
    // errorLayout, mErrorView and retryButton are bound without listeners; this class sets no
    // click handling for retryButton.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.cart_button, "field 'mCartButton' and method 'onCartButtonClicked'");
    target.mCartButton = Utils.castView(view, R.id.cart_button, "field 'mCartButton'", BadgeIcon.class);
    view2131362017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCartButtonClicked();
      }
    });
    // Cart, notification and chat buttons share the BadgeIcon type, but each gets its own listener
    // and handler.
    view = Utils.findRequiredView(source, R.id.notification_button, "field 'mNotificationButton' and method 'onNotificationButtonClicked'");
    target.mNotificationButton = Utils.castView(view, R.id.notification_button, "field 'mNotificationButton'", BadgeIcon.class);
    view2131362832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationButtonClicked();
      }
    });
    // mSearchButton is a TextView calling onSearchBarButtonClicked, separate from the toolbar
    // ImageView that calls onSearchButtonClicked.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchButton' and method 'onSearchBarButtonClicked'");
    target.mSearchButton = Utils.castView(view, R.id.search_button, "field 'mSearchButton'", TextView.class);
    view2131363140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchBarButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_button, "field 'mChatButton' and method 'onChatButtonClicked'");
    target.mChatButton = Utils.castView(view, R.id.chat_button, "field 'mChatButton'", BadgeIcon.class);
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFABClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view2131362337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFABClicked();
      }
    });
    // Looked up last, so if this container is missing the exception comes after listeners are
    // already attached to the earlier views.
    target.popupDialogContainer = Utils.findRequiredViewAsType(source, R.id.popup_dialog_container, "field 'popupDialogContainer'", FrameLayout.class);
  }

  /**
   * A subclass overriding unbind() must call this one, or these bindings stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled so the activity's fields can still be cleared
    // below.
    HomeMainActivity target = this.target;
    // A second unbind() throws here instead of failing later on already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to its views; it does not remove the views from the
    // layout.
    target.mDrawerLayout = null;
    target.root = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.toolBarSearchButton = null;
    target.mProgressBar = null;
    target.errorLayout = null;
    target.mErrorView = null;
    target.retryButton = null;
    target.mCartButton = null;
    target.mNotificationButton = null;
    target.mSearchButton = null;
    target.mChatButton = null;
    target.fab = null;
    target.popupDialogContainer = null;

    // Each anonymous listener captures the activity, so detaching them stops a retained view from
    // keeping the activity reachable.
    view2131363405.setOnClickListener(null);
    view2131363405 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;
    view2131362832.setOnClickListener(null);
    view2131362832 = null;
    view2131363140.setOnClickListener(null);
    view2131363140 = null;
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131362337.setOnClickListener(null);
    view2131362337 = null;
  }
}
