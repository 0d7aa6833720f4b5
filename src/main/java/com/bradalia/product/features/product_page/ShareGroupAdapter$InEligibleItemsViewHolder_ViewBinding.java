/*
 * Wires the ineligible-group holder's image, name and status text fields to the source view for
 * ButterKnife, and unbind nulls all three after first clearing its own target reference.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ShareGroupAdapter$InEligibleItemsViewHolder_ViewBinding implements Unbinder {
  private ShareGroupAdapter.InEligibleItemsViewHolder target;

  @UiThread
  public ShareGroupAdapter$InEligibleItemsViewHolder_ViewBinding(ShareGroupAdapter.InEligibleItemsViewHolder target,
      View source) {
    this.target = target;

    target.groupImage = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupImage'", ImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    // The field called groupMemberCount is filled from the ineligible_text view, which the adapter
    // uses for the status label and not for a member count.
    target.groupMemberCount = Utils.findRequiredViewAsType(source, R.id.ineligible_text, "field 'groupMemberCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGroupAdapter.InEligibleItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupImage = null;
    target.groupName = null;
    target.groupMemberCount = null;
  }
}
