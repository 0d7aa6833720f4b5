/*
 * Binds FeaturedSyncView's image and price fields to views of its layout by id, throwing when
 * either is missing or of another type. unbind nulls both fields, and a second call throws.
 */
package com.bradalia.views.widgets.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class FeaturedSyncView_ViewBinding implements Unbinder {
  private FeaturedSyncView target;

  @UiThread
  public FeaturedSyncView_ViewBinding(FeaturedSyncView target) {
    // Uses the view itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public FeaturedSyncView_ViewBinding(FeaturedSyncView target, View source) {
    this.target = target;

    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImageView'", ImageView.class);
    target.priceTextVIew = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'priceTextVIew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedSyncView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.priceTextVIew = null;
  }
}
