/*
 * Finds the toolbar and the three buttons in the activity's view tree and routes each button to
 * its activity method through ButterKnife's debouncing listener, which ignores rapid repeat taps.
 * Utils.findRequired* throws if an id is missing or the view has the wrong type, so the layout
 * must contain all four views. unbind undoes the bindings once; a second call throws.
 */
package com.bradalia.findfriends.features.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

/**
 * Binds the toolbar and three click handlers. It keeps the clicked views so unbind can detach their
 * listeners.
 */
public class FindFriendsActivity_ViewBinding implements Unbinder {
  private FindFriendsActivity target;

  private View view2131363141;

  private View view2131362150;

  private View view2131362151;

  @UiThread
  public FindFriendsActivity_ViewBinding(FindFriendsActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; onCreate
    // calls ButterKnife.bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFriendsActivity_ViewBinding(final FindFriendsActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message when the toolbar id is absent or
    // is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.search_by_username, "method 'searchByUsername'");
    // Each button is kept in a field so unbind can later remove its listener.
    view2131363141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchByUsername();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_to_fb, "method 'connectToFb'");
    view2131362150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectToFb();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_to_contacts, "method 'connectToContacts'");
    view2131362151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectToContacts();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFriendsActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view2131363141.setOnClickListener(null);
    view2131363141 = null;
    view2131362150.setOnClickListener(null);
    view2131362150 = null;
    view2131362151.setOnClickListener(null);
    view2131362151 = null;
  }
}
