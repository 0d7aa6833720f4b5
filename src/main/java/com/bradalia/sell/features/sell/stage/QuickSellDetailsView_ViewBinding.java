/*
 * Connects each bound field of QuickSellDetailsView to the child view with the matching resource
 * id, and clears those fields again. The constructor looks up each id under a source view, checks
 * its type and assigns it to the target. unbind sets every bound field back to null and detaches
 * the target. The binding works only once: after unbind, a new binding object is needed.
 */
package com.bradalia.sell.features.sell.stage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.utils.ClickableFrameLayout;

public class QuickSellDetailsView_ViewBinding implements Unbinder {
  /**
   * Holds the view whose fields are filled. It becomes null after unbind, and that null is what
   * rejects a second unbind.
   */
  private QuickSellDetailsView target;

  @UiThread
  public QuickSellDetailsView_ViewBinding(QuickSellDetailsView target) {
    this(target, target);
  }

  @UiThread
  public QuickSellDetailsView_ViewBinding(QuickSellDetailsView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.category_view, "field 'categoryView'", TextView.class);
    target.sellingPriceView = Utils.findRequiredViewAsType(source, R.id.selling_price_view, "field 'sellingPriceView'", TextView.class);
    target.commissionView = Utils.findRequiredViewAsType(source, R.id.commission_view, "field 'commissionView'", TextView.class);
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.size_view, "field 'sizeView'", TextView.class);
    target.sizeViewText = Utils.findRequiredViewAsType(source, R.id.multiple_size_view, "field 'sizeViewText'", TextView.class);
    // Dividers are bound as plain views, so no type check is needed.
    target.sizeDivider = Utils.findRequiredView(source, R.id.size_divider, "field 'sizeDivider'");
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_textview, "field 'headerView'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.size_layout, "field 'sizeLayout'", FrameLayout.class);
    target.colorLayout = Utils.findRequiredViewAsType(source, R.id.color_layout, "field 'colorLayout'", FrameLayout.class);
    target.colorText = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'colorText'", TextView.class);
    target.colorRecyclerView = Utils.findRequiredViewAsType(source, R.id.color_recycler_view, "field 'colorRecyclerView'", RecyclerView.class);
    target.colorDivider = Utils.findRequiredView(source, R.id.color_divider, "field 'colorDivider'");
    target.tagsText = Utils.findRequiredViewAsType(source, R.id.tag_text_view, "field 'tagsText'", TextView.class);
    target.tagsViewText = Utils.findRequiredViewAsType(source, R.id.multiple_hash_tag_view, "field 'tagsViewText'", TextView.class);
    target.tagScrollView = Utils.findRequiredViewAsType(source, R.id.hash_tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    target.tagDivider = Utils.findRequiredView(source, R.id.tags_divider, "field 'tagDivider'");
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagsLayout'", ClickableFrameLayout.class);
    target.quantityDivider = Utils.findRequiredView(source, R.id.update_quantity_divider, "field 'quantityDivider'");
    target.quantityLayout = Utils.findRequiredViewAsType(source, R.id.update_quantity_layout, "field 'quantityLayout'", FrameLayout.class);
    target.quantityText = Utils.findRequiredViewAsType(source, R.id.quantity_view, "field 'quantityText'", TextView.class);
    target.conditionDivider = Utils.findRequiredView(source, R.id.condition_divider, "field 'conditionDivider'");
    target.conditionText = Utils.findRequiredViewAsType(source, R.id.condition_text, "field 'conditionText'", TextView.class);
    target.quantityTextEdit = Utils.findRequiredViewAsType(source, R.id.quantity_text, "field 'quantityTextEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSellDetailsView target = this.target;
    // A second call throws instead of silently doing nothing, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the view no longer holds
    // references to its children. Any bound field added later needs a matching line here.
    target.titleView = null;
    target.categoryView = null;
    target.sellingPriceView = null;
    target.commissionView = null;
    target.sizeView = null;
    target.sizeViewText = null;
    target.sizeDivider = null;
    target.headerView = null;
    target.sizeLayout = null;
    target.colorLayout = null;
    target.colorText = null;
    target.colorRecyclerView = null;
    target.colorDivider = null;
    target.tagsText = null;
    target.tagsViewText = null;
    target.tagScrollView = null;
    target.tagDivider = null;
    target.tagsLayout = null;
    target.quantityDivider = null;
    target.quantityLayout = null;
    target.quantityText = null;
    target.conditionDivider = null;
    target.conditionText = null;
    target.quantityTextEdit = null;
  }
}
