/*
 * Looks up each of the eight child views of an address row by id and assigns them, already cast,
 * to the matching fields of an ItemViewHolder. unbind clears those fields again. The constructor
 * must run on the UI thread with the inflated row as source, and unbind may be called once per
 * binding.
 */
package com.bradalia.address.features.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SelectAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder until unbind runs; null afterwards marks the binding as cleared.
   */
  private SelectAddressAdapter.ItemViewHolder target;

  @UiThread
  public SelectAddressAdapter$ItemViewHolder_ViewBinding(SelectAddressAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not of the requested class; the quoted
    // text names the field in that error message.
    target.optionsImageView = Utils.findRequiredViewAsType(source, R.id.menu_option_view, "field 'optionsImageView'", ImageView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", TextView.class);
    target.defaultTextView = Utils.findRequiredViewAsType(source, R.id.default_text, "field 'defaultTextView'", TextView.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", FrameLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", FrameLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'bottomLayout'", LinearLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.addAddressLayout = Utils.findRequiredViewAsType(source, R.id.add_addresss_layout, "field 'addAddressLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionsImageView = null;
    target.addressView = null;
    target.defaultTextView = null;
    target.selectLayout = null;
    target.editLayout = null;
    target.bottomLayout = null;
    target.addressLayout = null;
    target.addAddressLayout = null;
  }
}
