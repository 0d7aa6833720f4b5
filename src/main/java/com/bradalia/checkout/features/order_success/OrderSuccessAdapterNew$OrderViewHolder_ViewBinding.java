/*
 * Connects each view field of an order row holder to the child view with the matching resource id
 * in an inflated row, and later clears those fields. The constructor stores the holder, then looks
 * up and assigns all twenty fields from the source view. unbind reverses this once. It nulls the
 * stored holder before clearing the fields, so a second call finds no holder and throws. The
 * holder's constructor calls ButterKnife.bind, which reaches this class, so the fields are usable
 * as soon as the holder exists.
 */
package com.bradalia.checkout.features.order_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.SquareWidthImageView;

public class OrderSuccessAdapterNew$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private OrderSuccessAdapterNew.OrderViewHolder target;

  @UiThread
  public OrderSuccessAdapterNew$OrderViewHolder_ViewBinding(OrderSuccessAdapterNew.OrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // field name appears in the exception Butterknife raises when the id is missing or the view
    // has another type, so a row layout lacking any of these ids fails as soon as its holder is
    // created.
    target.orderIdText = Utils.findRequiredViewAsType(source, R.id.order_id_textview, "field 'orderIdText'", TextView.class);
    target.createdOnDate = Utils.findRequiredViewAsType(source, R.id.processing_date, "field 'createdOnDate'", TextView.class);
    // The view at product_imageview must be a SquareWidthImageView, not a plain ImageView, for
    // this cast to succeed.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_imageview, "field 'productImageView'", SquareWidthImageView.class);
    target.productTitleText = Utils.findRequiredViewAsType(source, R.id.product_title_textview, "field 'productTitleText'", TextView.class);
    target.productSubTitleText = Utils.findRequiredViewAsType(source, R.id.product_subtitle_textview, "field 'productSubTitleText'", TextView.class);
    target.optionsImageView = Utils.findRequiredViewAsType(source, R.id.options_imageview, "field 'optionsImageView'", ImageView.class);
    target.trackTitletext = Utils.findRequiredViewAsType(source, R.id.track_title_textview, "field 'trackTitletext'", TextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_imageview, "field 'statusIcon'", ImageView.class);
    target.ctaLeftDrawable = Utils.findRequiredViewAsType(source, R.id.left_drawable, "field 'ctaLeftDrawable'", ImageView.class);
    target.ctaRightDrawable = Utils.findRequiredViewAsType(source, R.id.right_drawable, "field 'ctaRightDrawable'", ImageView.class);
    target.statusTitleText = Utils.findRequiredViewAsType(source, R.id.status_title_textview, "field 'statusTitleText'", TextView.class);
    target.statusSubTitleText = Utils.findRequiredViewAsType(source, R.id.status_subtitle_textview, "field 'statusSubTitleText'", TextView.class);
    target.stateTitleText = Utils.findRequiredViewAsType(source, R.id.process_status_text, "field 'stateTitleText'", TextView.class);
    target.stateSubTitleText = Utils.findRequiredViewAsType(source, R.id.delivery_date_textview, "field 'stateSubTitleText'", TextView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", TextView.class);
    // The divider field is a plain View, so it is found without a type check or cast.
    target.buttonDivider = Utils.findRequiredView(source, R.id.divider2, "field 'buttonDivider'");
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.leftButtonLayout = Utils.findRequiredViewAsType(source, R.id.left_button_layout, "field 'leftButtonLayout'", LinearLayout.class);
    target.rightButtonLayout = Utils.findRequiredViewAsType(source, R.id.right_button_layout, "field 'rightButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessAdapterNew.OrderViewHolder target = this.target;
    // Unbinding twice is treated as a usage error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first marks this binding as spent before its fields are nulled.
    this.target = null;

    target.orderIdText = null;
    target.createdOnDate = null;
    target.productImageView = null;
    target.productTitleText = null;
    target.productSubTitleText = null;
    target.optionsImageView = null;
    target.trackTitletext = null;
    target.statusIcon = null;
    target.ctaLeftDrawable = null;
    target.ctaRightDrawable = null;
    target.statusTitleText = null;
    target.statusSubTitleText = null;
    target.stateTitleText = null;
    target.stateSubTitleText = null;
    target.leftButton = null;
    target.rightButton = null;
    target.buttonDivider = null;
    target.parentLayout = null;
    target.leftButtonLayout = null;
    target.rightButtonLayout = null;
  }
}
