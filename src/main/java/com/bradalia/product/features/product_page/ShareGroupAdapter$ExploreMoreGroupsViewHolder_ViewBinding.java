/*
 * Binds the explore-more footer row's holder to its inflated layout through ButterKnife's Unbinder
 * contract: the constructor stores the required LinearLayout on the holder, and unbind clears the
 * holder reference and then that field, so unbind can run only once.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ShareGroupAdapter$ExploreMoreGroupsViewHolder_ViewBinding implements Unbinder {
  private ShareGroupAdapter.ExploreMoreGroupsViewHolder target;

  @UiThread
  public ShareGroupAdapter$ExploreMoreGroupsViewHolder_ViewBinding(ShareGroupAdapter.ExploreMoreGroupsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view is not a
    // LinearLayout.
    target.exploreMoreGroupsLayout = Utils.findRequiredViewAsType(source, R.id.explore_more_groups_layout, "field 'exploreMoreGroupsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGroupAdapter.ExploreMoreGroupsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exploreMoreGroupsLayout = null;
  }
}
