/*
 * Looks up the fragment's six views by id in the inflated layout and assigns them to its fields;
 * unbind sets those fields back to null.
 */
package com.bradalia.misc.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.shoputils.ToggleView;

public class ShopSelectionFragment_ViewBinding implements Unbinder {
  private ShopSelectionFragment target;

  @UiThread
  public ShopSelectionFragment_ViewBinding(ShopSelectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into the error message.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.selecting_text, "field 'headerText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
    target.subText = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'subText'", TextView.class);
    target.clickText = Utils.findRequiredViewAsType(source, R.id.click_text, "field 'clickText'", TextView.class);
    target.subTitleLink = Utils.findRequiredViewAsType(source, R.id.sub_title_link, "field 'subTitleLink'", TextView.class);
    target.toggleSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_switch, "field 'toggleSwitch'", ToggleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSelectionFragment target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing fields leaves this binding holding no fragment
    // afterward.
    this.target = null;

    target.headerText = null;
    target.descriptionText = null;
    target.subText = null;
    target.clickText = null;
    target.subTitleLink = null;
    target.toggleSwitch = null;
  }
}
