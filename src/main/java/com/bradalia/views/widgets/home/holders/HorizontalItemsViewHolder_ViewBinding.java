/*
 * Assigns HorizontalItemsViewHolder's RecyclerView and right-arrow ImageView from the source view
 * by id, and sets both fields back to null on unbind.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class HorizontalItemsViewHolder_ViewBinding implements Unbinder {
  private HorizontalItemsViewHolder target;

  @UiThread
  public HorizontalItemsViewHolder_ViewBinding(HorizontalItemsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id isn't found under source or the view has another type, with the
    // field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_imageview, "field 'rightView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalItemsViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rightView = null;
  }
}
