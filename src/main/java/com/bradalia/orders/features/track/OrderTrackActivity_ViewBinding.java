/*
 * Assigns each @BindView field of OrderTrackActivity by looking up its id under a root view, and
 * clears them all again in unbind. ButterKnife.bind in onCreate reaches the one-argument
 * constructor, which uses the window's decor view as the root, so it must run after setContentView
 * has installed the layout. Each Utils.findRequired call throws when its id is missing, and the
 * AsType calls also throw when the view has the wrong class; the field name appears in the
 * message. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.bradalia.orders.features.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderTrackActivity_ViewBinding implements Unbinder {
  private OrderTrackActivity target;

  @UiThread
  public OrderTrackActivity_ViewBinding(OrderTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTrackActivity_ViewBinding(OrderTrackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_imageview, "field 'productImageView'", ImageView.class);
    // imageOverlayView is declared as a plain View, so no type check is requested for it.
    target.imageOverlayView = Utils.findRequiredView(source, R.id.image_overlay_view, "field 'imageOverlayView'");
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_imageview, "field 'iconImageView'", ImageView.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'contentRecyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.productImageView = null;
    target.imageOverlayView = null;
    target.iconImageView = null;
    target.contentRecyclerView = null;
    target.errorTextView = null;
    target.loadingProgressBar = null;
  }
}
