/*
 * Looks up the toolbar and progress bar views by id in the activity's decor view, or in a given
 * root view, and assigns them to the activity's fields. unbind clears both fields, and the binding
 * may be unbound only once.
 */
package com.bradalia.base.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    // These lookups are required ones, so a missing or wrongly typed view fails when the binding
    // is created, not later on use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", CustomProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
