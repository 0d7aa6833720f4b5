/*
 * Binds MyLooksActivity's views. The one-argument constructor uses the window's decor view as the
 * root. The main constructor assigns the toolbar, pager, tabs and create button, and wires the
 * button's click to createNewLook through a debouncing listener. unbind nulls each field, detaches
 * that listener and can succeed only once.
 */
package com.bradalia.looks.features.my_looks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

@SuppressWarnings("ALL")
public class MyLooksActivity_ViewBinding implements Unbinder {
  private MyLooksActivity target;

  private View createNewLookButtonView;

  @UiThread
  public MyLooksActivity_ViewBinding(MyLooksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLooksActivity_ViewBinding(final MyLooksActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // A single lookup serves both the field and the click method, and the raw View is kept so
    // unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.create_new_look_button, "field 'createNewLookButton' and method 'createNewLook'");
    target.createNewLookButton = Utils.castView(view, R.id.create_new_look_button, "field 'createNewLookButton'", ImageView.class);
    createNewLookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewLook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLooksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.createNewLookButton = null;

    // Removing the listener drops the anonymous class's reference to the activity it captured as
    // target.
    createNewLookButtonView.setOnClickListener(null);
    createNewLookButtonView = null;
  }
}
