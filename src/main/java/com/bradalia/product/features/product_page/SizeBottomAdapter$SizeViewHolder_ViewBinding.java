/*
 * Connects the size row holder's two TextViews to the inflated layout for ButterKnife and clears
 * them on unbind. The field named colorImage is bound to R.id.color_description, and both lookups
 * are required, so a missing view or wrong type throws during construction.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SizeBottomAdapter$SizeViewHolder_ViewBinding implements Unbinder {
  private SizeBottomAdapter.SizeViewHolder target;

  @UiThread
  public SizeBottomAdapter$SizeViewHolder_ViewBinding(SizeBottomAdapter.SizeViewHolder target,
      View source) {
    this.target = target;

    target.colorImage = Utils.findRequiredViewAsType(source, R.id.color_description, "field 'colorImage'", TextView.class);
    target.colorTitle = Utils.findRequiredViewAsType(source, R.id.colorTitle, "field 'colorTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeBottomAdapter.SizeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.colorImage = null;
    target.colorTitle = null;
  }
}
