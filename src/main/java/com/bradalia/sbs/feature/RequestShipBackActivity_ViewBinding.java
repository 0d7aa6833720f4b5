/*
 * Binds the activity's six view fields to their layout views and clears them again. The
 * one-argument constructor searches from the window's decor view, so setContentView must already
 * have run. Each lookup fails with an exception naming the field if the id is absent or the view
 * has another type.
 */
package com.bradalia.sbs.feature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class RequestShipBackActivity_ViewBinding implements Unbinder {
  private RequestShipBackActivity target;

  @UiThread
  public RequestShipBackActivity_ViewBinding(RequestShipBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestShipBackActivity_ViewBinding(RequestShipBackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerview, "field 'contentRecyclerView'", RecyclerView.class);
    target.shipBackButton = Utils.findRequiredViewAsType(source, R.id.ship_back_button, "field 'shipBackButton'", Button.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", FrameLayout.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestShipBackActivity target = this.target;
    // A null target marks a finished unbind: the target reference is cleared before the fields, so
    // a second call throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentRecyclerView = null;
    target.shipBackButton = null;
    target.loadingProgressBar = null;
    target.errorLayout = null;
    target.errorTextView = null;
  }
}
