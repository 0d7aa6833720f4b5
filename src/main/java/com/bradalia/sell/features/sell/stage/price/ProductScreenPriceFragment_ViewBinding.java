/*
 * Looks up the fragment's four views by id in the inflated layout and assigns them to its fields;
 * unbind clears those fields again. The constructor must run on the UI thread with a layout
 * holding all four ids, since every lookup is required and typed. unbind may be called only once.
 */
package com.bradalia.sell.features.sell.stage.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ProductScreenPriceFragment_ViewBinding implements Unbinder {
  private ProductScreenPriceFragment target;

  @UiThread
  public ProductScreenPriceFragment_ViewBinding(ProductScreenPriceFragment target, View source) {
    this.target = target;

    target.sellPriceView = Utils.findRequiredViewAsType(source, R.id.selling_price_view, "field 'sellPriceView'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pricing_progressbar, "field 'progressBar'", ProgressBar.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.update_button, "field 'updateButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductScreenPriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a second unbind call throw
    // IllegalStateException.
    this.target = null;

    target.sellPriceView = null;
    target.progressBar = null;
    target.infoLayout = null;
    target.updateButton = null;
  }
}
