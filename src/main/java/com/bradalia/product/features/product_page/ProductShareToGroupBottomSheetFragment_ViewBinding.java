/*
 * Wires the views of a share-to-groups screen into fields of a
 * ProductShareToGroupBottomSheetFragment and routes taps on four of them to its methods. The
 * constructor looks up each view by id under the given source view and casts it to the field's
 * type. For the four clickable views it also keeps the raw View and attaches a debouncing
 * listener. unbind must run once, after the constructor, to null every field and detach those
 * listeners; a second call throws.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ProductShareToGroupBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private ProductShareToGroupBottomSheetFragment target;

  /**
   * This and the three View fields below hold the same objects as the target's clickable fields,
   * so unbind can still remove their listeners after the target's references are nulled.
   */
  private View shareToGroupsButtonView;

  private View selectAllButtonView;

  private View clearAllButtonView;

  private View closeShareScreenView;

  @UiThread
  public ProductShareToGroupBottomSheetFragment_ViewBinding(final ProductShareToGroupBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw if the id is absent under source, putting the
    // quoted field text in the message; castView throws if the view is not of the given class.
    target.mGroupsList = Utils.findRequiredViewAsType(source, R.id.share_to_groups_list, "field 'mGroupsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_to_groups_button, "field 'shareToGroupsButton' and method 'shareToGroups'");
    target.shareToGroupsButton = Utils.castView(view, R.id.share_to_groups_button, "field 'shareToGroupsButton'", TextView.class);
    shareToGroupsButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a quick double tap does not run shareToGroups twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field, so this listener keeps
        // calling the fragment until unbind removes it.
        target.shareToGroups();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.errorInfoText = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorInfoText'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.select_all_button, "field 'selectAllButton' and method 'selectAll'");
    target.selectAllButton = Utils.castView(view, R.id.select_all_button, "field 'selectAllButton'", LinearLayout.class);
    selectAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_all_button, "field 'clearAllButton' and method 'clearAll'");
    target.clearAllButton = Utils.castView(view, R.id.clear_all_button, "field 'clearAllButton'", LinearLayout.class);
    clearAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAll();
      }
    });
    target.selectedItemCount = Utils.findRequiredViewAsType(source, R.id.selected_item_count, "field 'selectedItemCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_share_screen, "field 'closeShareScreen' and method 'closeShareScreen'");
    target.closeShareScreen = Utils.castView(view, R.id.close_share_screen, "field 'closeShareScreen'", ImageButton.class);
    closeShareScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeShareScreen();
      }
    });
    target.selectCountLayout = Utils.findRequiredViewAsType(source, R.id.select_count_layout, "field 'selectCountLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductShareToGroupBottomSheetFragment target = this.target;
    // Bindings are single-use: after one unbind the field is null and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupsList = null;
    target.shareToGroupsButton = null;
    target.progressBar = null;
    target.errorLayout = null;
    target.errorInfoText = null;
    target.retryButton = null;
    target.selectAllButton = null;
    target.clearAllButton = null;
    target.selectedItemCount = null;
    target.closeShareScreen = null;
    target.selectCountLayout = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reach it.
    shareToGroupsButtonView.setOnClickListener(null);
    shareToGroupsButtonView = null;
    selectAllButtonView.setOnClickListener(null);
    selectAllButtonView = null;
    clearAllButtonView.setOnClickListener(null);
    clearAllButtonView = null;
    closeShareScreenView.setOnClickListener(null);
    closeShareScreenView = null;
  }
}
