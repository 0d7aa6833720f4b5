/*
 * Binds fourteen views of the buy-now screen to fields of a BuyNowActivity with ButterKnife, and
 * clears them on unbind. Views are found under the window's decor view or under a root the caller
 * gives. Each lookup is required, so a missing id or a view of another class stops construction
 * with an exception naming the field. The bound views include text and image views, the shipping
 * and payment section widgets, a progress bar and the COD confirmation layout. unbind releases the
 * activity's view references and may be called only once.
 */
package com.bradalia.checkout.features.buy_now;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.checkout.features.widgets.PaymentSectionView;
import com.bradalia.checkout.features.widgets.ShippingSectionView;

public class BuyNowActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private BuyNowActivity target;

  @UiThread
  public BuyNowActivity_ViewBinding(BuyNowActivity target) {
    // Searching from the decor view covers every view in the activity's window, including the
    // toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyNowActivity_ViewBinding(BuyNowActivity target, View source) {
    // Fields are assigned in order, so if a lookup fails partway, the fields before it remain set
    // on the activity.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'contentScrollView'", NestedScrollView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_imageview, "field 'productImageView'", ImageView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", ImageView.class);
    target.productTitleTextView = Utils.findRequiredViewAsType(source, R.id.product_title_textview, "field 'productTitleTextView'", TextView.class);
    target.needHelpText = Utils.findRequiredViewAsType(source, R.id.need_help_text, "field 'needHelpText'", TextView.class);
    target.specsTextView = Utils.findRequiredViewAsType(source, R.id.specs_textview, "field 'specsTextView'", TextView.class);
    target.deliveryChargesTextView = Utils.findRequiredViewAsType(source, R.id.delivery_charges_textview, "field 'deliveryChargesTextView'", TextView.class);
    target.sellingPriceTextView = Utils.findRequiredViewAsType(source, R.id.selling_price_textview, "field 'sellingPriceTextView'", TextView.class);
    // The class argument checks the found view's type, so a layout that puts a different view
    // class under this id fails here rather than later at use.
    target.shippingSectionView = Utils.findRequiredViewAsType(source, R.id.shipping_section_view, "field 'shippingSectionView'", ShippingSectionView.class);
    target.paymentSectionView = Utils.findRequiredViewAsType(source, R.id.payment_section_view, "field 'paymentSectionView'", PaymentSectionView.class);
    target.checkoutTextView = Utils.findRequiredViewAsType(source, R.id.checkout_textview, "field 'checkoutTextView'", TextView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgressBar'", ProgressBar.class);
    target.mCODConfirmationLayout = Utils.findRequiredViewAsType(source, R.id.cod_confirmation_layout, "field 'mCODConfirmationLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyNowActivity target = this.target;
    // A second unbind throws here, because the reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected even if the activity object outlives
    // its layout.
    target.toolbar = null;
    target.contentScrollView = null;
    target.productImageView = null;
    target.profileImageView = null;
    target.productTitleTextView = null;
    target.needHelpText = null;
    target.specsTextView = null;
    target.deliveryChargesTextView = null;
    target.sellingPriceTextView = null;
    target.shippingSectionView = null;
    target.paymentSectionView = null;
    target.checkoutTextView = null;
    target.loadingProgressBar = null;
    target.mCODConfirmationLayout = null;
  }
}
