/*
 * Binding class in the ButterKnife form. The constructor finds the three views by id inside the
 * row view and assigns them to the holder's fields, and unbind sets those fields back to null.
 */
package com.bradalia.home.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.utils.custom_textview.CustomFontTextView;
import com.bradalia.utils.custom_textview.JoseFinRegularFontTextView;

public class GroupsHeaderViewHolder_ViewBinding implements Unbinder {
  private GroupsHeaderViewHolder target;

  @UiThread
  public GroupsHeaderViewHolder_ViewBinding(GroupsHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view has this id or the view has another type; the
    // quoted field name goes into that error message.
    target.mGroupHeaderView = Utils.findRequiredViewAsType(source, R.id.groups_heading_textview, "field 'mGroupHeaderView'", CustomFontTextView.class);
    target.mGroupViewAllView = Utils.findRequiredViewAsType(source, R.id.groups_view_all_textview, "field 'mGroupViewAllView'", JoseFinRegularFontTextView.class);
    target.groupHeaderLayout = Utils.findRequiredViewAsType(source, R.id.group_header_layout, "field 'groupHeaderLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsHeaderViewHolder target = this.target;
    // A second unbind call throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupHeaderView = null;
    target.mGroupViewAllView = null;
    target.groupHeaderLayout = null;
  }
}
