/*
 * Binds the pager and page-indicator fields of a MultipleBannerViewHolder to views found by id
 * under source, and unbind clears them; unbind works once per binding, and a second call throws
 * IllegalStateException.
 */
package com.bradalia.looks.features.choose_product.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomCirclePageIndicator;
import com.bradalia.views.widgets.WidthFactorViewPager;

public class ChooseProductAdapter$MultipleBannerViewHolder_ViewBinding implements Unbinder {
  private ChooseProductAdapter.MultipleBannerViewHolder target;

  @UiThread
  public ChooseProductAdapter$MultipleBannerViewHolder_ViewBinding(
      ChooseProductAdapter.MultipleBannerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // class, so a layout mismatch shows up when the holder is built.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", WidthFactorViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_content, "field 'mPageIndicator'", CustomCirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProductAdapter.MultipleBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageIndicator = null;
  }
}
