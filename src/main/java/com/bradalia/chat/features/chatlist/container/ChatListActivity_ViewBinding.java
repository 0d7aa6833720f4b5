/*
 * Binds ChatListActivity's six @BindView fields to the views with matching ids, and sets them back
 * to null on unbind. ButterKnife.bind(activity) builds this binding with the one-argument
 * constructor, which searches the window's decor view.
 */
package com.bradalia.chat.features.chatlist.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the field description string in the error message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mChatSearchFragmentContainer = Utils.findRequiredViewAsType(source, R.id.chat_search_fragment_container, "field 'mChatSearchFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListActivity target = this.target;
    // Clearing target first means a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the activity no longer holds its views after unbinding.
    target.mRootView = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mChatSearchFragmentContainer = null;
  }
}
