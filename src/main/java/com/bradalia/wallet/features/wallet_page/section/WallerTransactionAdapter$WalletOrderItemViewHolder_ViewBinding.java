/*
 * Binds the transaction row's views into a WalletOrderItemViewHolder by resource ID, and clears
 * them again on unbind.
 */
package com.bradalia.wallet.features.wallet_page.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.HorizontalTwoTextView;
import com.bradalia.views.widgets.SquareWidthImageView;

public class WallerTransactionAdapter$WalletOrderItemViewHolder_ViewBinding implements Unbinder {
  private WallerTransactionAdapter.WalletOrderItemViewHolder target;

  @UiThread
  public WallerTransactionAdapter$WalletOrderItemViewHolder_ViewBinding(WallerTransactionAdapter.WalletOrderItemViewHolder target,
      View source) {
    // Kept so unbind can clear the same holder.
    this.target = target;

    // Each lookup fails with an exception if the ID is missing or the view has another type; the
    // quoted field name appears in that error.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTextView'", TextView.class);
    target.subHeaderTextView = Utils.findRequiredViewAsType(source, R.id.sub_header_tv, "field 'subHeaderTextView'", TextView.class);
    target.orderIdTextView = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTextView'", HorizontalTwoTextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'dateText'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", SquareWidthImageView.class);
    // parentLayout goes into the holder's own itemView field, not the base ViewHolder's itemView.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'itemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallerTransactionAdapter.WalletOrderItemViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.subHeaderTextView = null;
    target.orderIdTextView = null;
    target.dateText = null;
    target.imageView = null;
    target.itemView = null;
  }
}
