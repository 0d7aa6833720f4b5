package com.bradalia.sell.features.sell.stage.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

/**
 * Assigns PriceFragment's annotated fields from its inflated view. A missing id or a view of another type
 * throws, naming the field.
 */
public class PriceFragment_ViewBinding implements Unbinder {
  private PriceFragment target;

  @UiThread
  public PriceFragment_ViewBinding(PriceFragment target, View source) {
    this.target = target;

    target.sellingPriceView = Utils.findRequiredViewAsType(source, R.id.selling_price_view, "field 'sellingPriceView'", EditText.class);
    target.commissionView = Utils.findRequiredViewAsType(source, R.id.commission_view, "field 'commissionView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sellingPriceView = null;
    target.commissionView = null;
    target.progressBar = null;
  }
}
