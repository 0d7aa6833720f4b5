/*
 * Connects the sharerName field of a GroupPostsAdapter.PostViewHolder to its view in the inflated
 * widget, and clears it again on unbind. The constructor fails if the view with that id is missing
 * or has the wrong type.
 */
package com.bradalia.groups.section.group_posts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class GroupPostsAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private GroupPostsAdapter.PostViewHolder target;

  @UiThread
  public GroupPostsAdapter$PostViewHolder_ViewBinding(GroupPostsAdapter.PostViewHolder target,
      View source) {
    this.target = target;

    target.sharerName = Utils.findRequiredViewAsType(source, R.id.sharer_name_layout, "field 'sharerName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPostsAdapter.PostViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharerName = null;
  }
}
