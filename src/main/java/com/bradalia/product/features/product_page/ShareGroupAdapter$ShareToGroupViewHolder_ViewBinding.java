/*
 * Attaches the selectable share-to-group row's four views to its holder for ButterKnife and
 * releases them on unbind. Each lookup is required, so a layout lacking any of the four ids fails
 * at construction, and unbind can run only once because the target is cleared before the fields.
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

public class ShareGroupAdapter$ShareToGroupViewHolder_ViewBinding implements Unbinder {
  private ShareGroupAdapter.ShareToGroupViewHolder target;

  @UiThread
  public ShareGroupAdapter$ShareToGroupViewHolder_ViewBinding(ShareGroupAdapter.ShareToGroupViewHolder target,
      View source) {
    this.target = target;

    target.groupImage = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupImage'", ImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupMemberCount = Utils.findRequiredViewAsType(source, R.id.group_members_count, "field 'groupMemberCount'", TextView.class);
    target.imageSelectIcon = Utils.findRequiredViewAsType(source, R.id.image_select_icon, "field 'imageSelectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGroupAdapter.ShareToGroupViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupImage = null;
    target.groupName = null;
    target.groupMemberCount = null;
    target.imageSelectIcon = null;
  }
}
