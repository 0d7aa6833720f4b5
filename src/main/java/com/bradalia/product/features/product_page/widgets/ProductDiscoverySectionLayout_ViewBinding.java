/*
 * Binds ProductDiscoverySectionLayout's RecyclerView, header, "more" button and arrow by id
 * through ButterKnife, whose findRequiredViewAsType throws if a view is missing or has the wrong
 * type. The one-argument constructor uses the layout itself as the source, since it inflates its
 * views into itself. unbind nulls the four fields and can run only once.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ProductDiscoverySectionLayout_ViewBinding implements Unbinder {
  private ProductDiscoverySectionLayout target;

  @UiThread
  public ProductDiscoverySectionLayout_ViewBinding(ProductDiscoverySectionLayout target) {
    this(target, target);
  }

  @UiThread
  public ProductDiscoverySectionLayout_ViewBinding(ProductDiscoverySectionLayout target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.discovery_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.discovery_textview, "field 'headerView'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.discovery_more_button, "field 'moreButton'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.discovery_right_imageview, "field 'nextButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDiscoverySectionLayout target = this.target;
    // Stops a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.headerView = null;
    target.moreButton = null;
    target.nextButton = null;
  }
}
