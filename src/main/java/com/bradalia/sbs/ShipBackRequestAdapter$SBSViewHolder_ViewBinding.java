/*
 * Binds the view holder's widget fields to views found by id in an inflated row layout, and later
 * clears them. The constructor looks up each id under the given root view, casts it to the field's
 * type and stores it on the holder. unbind then nulls the same fields and drops the holder
 * reference, so it may be called only once after construction.
 */
package com.bradalia.sbs;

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

public class ShipBackRequestAdapter$SBSViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is set in the constructor and reset to null by unbind,
   * which uses that null to detect a repeat call.
   */
  private ShipBackRequestAdapter.SBSViewHolder target;

  /**
   * Must run on the UI thread. source is the root of the row layout, and every id looked up below
   * has to exist inside it.
   */
  @UiThread
  public ShipBackRequestAdapter$SBSViewHolder_ViewBinding(ShipBackRequestAdapter.SBSViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view is not of
    // the requested class, so a layout change that drops or retypes a view fails here at bind
    // time.
    target.orderIdText = Utils.findRequiredViewAsType(source, R.id.order_id_textview, "field 'orderIdText'", TextView.class);
    target.createdOnDate = Utils.findRequiredViewAsType(source, R.id.processing_date, "field 'createdOnDate'", TextView.class);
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
    // The divider is kept as a plain View, so it is looked up without a type check or cast.
    target.buttonDivider = Utils.findRequiredView(source, R.id.divider2, "field 'buttonDivider'");
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    target.leftButtonLayout = Utils.findRequiredViewAsType(source, R.id.left_button_layout, "field 'leftButtonLayout'", LinearLayout.class);
    target.rightButtonLayout = Utils.findRequiredViewAsType(source, R.id.right_button_layout, "field 'rightButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the field can be cleared before the holder's fields are
    // nulled.
    ShipBackRequestAdapter.SBSViewHolder target = this.target;
    // A second unbind finds the reference already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the holder drop its references to the row views.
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
