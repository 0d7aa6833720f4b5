/*
 * Binds the five PostTitleView TextViews by id from a source view. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
 * contain all of them. unbind nulls those fields and forgets the target.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class PostTitleView_ViewBinding implements Unbinder {
  private PostTitleView target;

  @UiThread
  public PostTitleView_ViewBinding(PostTitleView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target.closetDiscountView = Utils.findRequiredViewAsType(source, R.id.closet_discount_price_view, "field 'closetDiscountView'", TextView.class);
    target.discountView = Utils.findRequiredViewAsType(source, R.id.discount_view, "field 'discountView'", TextView.class);
    target.deliveryChargesView = Utils.findRequiredViewAsType(source, R.id.delivery_charges_view, "field 'deliveryChargesView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTitleView target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.priceView = null;
    target.closetDiscountView = null;
    target.discountView = null;
    target.deliveryChargesView = null;
  }
}
