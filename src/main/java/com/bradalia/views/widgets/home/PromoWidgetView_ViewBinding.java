/*
 * Links PromoWidgetView's two annotated fields to their child views by id, and later releases
 * them. The constructor looks up each view in source and fails if a view is missing or the image
 * is the wrong type. unbind nulls both fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.bradalia.views.widgets.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class PromoWidgetView_ViewBinding implements Unbinder {
  private PromoWidgetView target;

  @UiThread
  public PromoWidgetView_ViewBinding(PromoWidgetView target) {
    this(target, target);
  }

  @UiThread
  public PromoWidgetView_ViewBinding(PromoWidgetView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.rippleView = Utils.findRequiredView(source, R.id.ripple_view, "field 'rippleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoWidgetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.rippleView = null;
  }
}
