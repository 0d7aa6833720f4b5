/*
 * Fills BlockViewHolder.sizeItemParent from the item view by id and clears it on unbind;
 * findRequiredViewAsType fails when that id is absent or its view is not a FrameLayout.
 */
package com.bradalia.onboarding.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class BlockViewHolder_ViewBinding implements Unbinder {
  private BlockViewHolder target;

  @UiThread
  public BlockViewHolder_ViewBinding(BlockViewHolder target, View source) {
    this.target = target;

    target.sizeItemParent = Utils.findRequiredViewAsType(source, R.id.size_item_parent, "field 'sizeItemParent'", FrameLayout.class);
  }

  /**
   * Can be used once: target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    BlockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeItemParent = null;
  }
}
