/*
 * Binds the nine view fields of a shipment item view holder to views looked up by id in a source
 * view, and nulls them all again on unbind. Each lookup is required and typed, so a missing id or
 * a view of another class makes the constructor fail with a message naming the field. The
 * constructor stores the holder as the target that unbind later clears, and a second unbind call
 * throws because that target is already null.
 */
package com.bradalia.misc.pincode_verification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.SquareWidthImageView;

public class ShipmentMethodAdapter$ShipmentItemViewHolder_ViewBinding implements Unbinder {
  private ShipmentMethodAdapter.ShipmentItemViewHolder target;

  @UiThread
  public ShipmentMethodAdapter$ShipmentItemViewHolder_ViewBinding(
      ShipmentMethodAdapter.ShipmentItemViewHolder target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_textview, "field 'descriptionText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeText'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_textview, "field 'priceText'", TextView.class);
    target.onwardText = Utils.findRequiredViewAsType(source, R.id.onward_textview, "field 'onwardText'", TextView.class);
    target.tncLabeltext = Utils.findRequiredViewAsType(source, R.id.tnc_label_text, "field 'tncLabeltext'", TextView.class);
    target.discountTextVIew = Utils.findRequiredViewAsType(source, R.id.discount_textview, "field 'discountTextVIew'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", SquareWidthImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentMethodAdapter.ShipmentItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks the binding as spent, so any later unbind call
    // fails at the check above.
    this.target = null;

    target.titleText = null;
    target.descriptionText = null;
    target.timeText = null;
    target.radioButton = null;
    target.priceText = null;
    target.onwardText = null;
    target.tncLabeltext = null;
    target.discountTextVIew = null;
    target.imageView = null;
  }
}
