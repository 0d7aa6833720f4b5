/*
 * Connects MoreDetailsFragment's @BindView fields and @OnClick methods to a view tree, and
 * disconnects them again. The constructor looks up each id under the source view and assigns it to
 * the matching fragment field. It also attaches debounced click listeners that call the fragment's
 * address and share methods. The three clickable views are kept in fields so that unbind can
 * remove their listeners. unbind nulls every bound field and can run only once per binding.
 */
package com.bradalia.sell.features.sell.stage.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.sell.features.sell.stage.QuickSellDetailsView;

public class MoreDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private MoreDetailsFragment target;

  private View view2131362036;

  private View view2131361863;

  private View view2131363198;

  @UiThread
  public MoreDetailsFragment_ViewBinding(final MoreDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // expected type, and names the field in the message.
    target.brandView = Utils.findRequiredViewAsType(source, R.id.brand_view, "field 'brandView'", AppCompatAutoCompleteTextView.class);
    target.mrpView = Utils.findRequiredViewAsType(source, R.id.mrp_view, "field 'mrpView'", EditText.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", EditText.class);
    target.skuNumberView = Utils.findRequiredViewAsType(source, R.id.sku_no_view, "field 'skuNumberView'", EditText.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", TextView.class);
    target.subTittleText = Utils.findRequiredViewAsType(source, R.id.sub_title_text, "field 'subTittleText'", TextView.class);
    target.detailsHeader = Utils.findRequiredViewAsType(source, R.id.details_header, "field 'detailsHeader'", TextView.class);
    target.quickSellDetailsView = Utils.findRequiredViewAsType(source, R.id.quick_details_view, "field 'quickSellDetailsView'", QuickSellDetailsView.class);
    target.groupsSharedName = Utils.findRequiredViewAsType(source, R.id.groups_shared_name, "field 'groupsSharedName'", TextView.class);
    target.groupsShareLayout = Utils.findRequiredViewAsType(source, R.id.groups_share_layout, "field 'groupsShareLayout'", LinearLayout.class);
    // Each clickable view is stored in its own field so that unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.change_address_view, "method 'onChangeAddressClicked'");
    view2131362036 = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
    // handled, so rapid taps call onChangeAddressClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_view, "method 'onAddAddressClicked'");
    view2131361863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_to_groups_button, "method 'openShareToGroupsBottomSheet'");
    view2131363198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShareToGroupsBottomSheet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target first and then nulling it makes a second unbind throw instead of clearing the
    // fields again.
    MoreDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null. setSku, setMrp, setDescription and
    // setBrandItem check for this, but getDescription and getSku read the views directly.
    target.brandView = null;
    target.mrpView = null;
    target.descriptionView = null;
    target.skuNumberView = null;
    target.addressView = null;
    target.subTittleText = null;
    target.detailsHeader = null;
    target.quickSellDetailsView = null;
    target.groupsSharedName = null;
    target.groupsShareLayout = null;

    // Removing the listeners stops the views from keeping references to the fragment after unbind.
    view2131362036.setOnClickListener(null);
    view2131362036 = null;
    view2131361863.setOnClickListener(null);
    view2131361863 = null;
    view2131363198.setOnClickListener(null);
    view2131363198 = null;
  }
}
