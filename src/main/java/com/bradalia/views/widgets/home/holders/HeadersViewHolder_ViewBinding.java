/*
 * Connects HeadersViewHolder's two TextView fields to the views with the matching ids inside the
 * source view, and clears them again on unbind.
 */
package com.bradalia.views.widgets.home.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class HeadersViewHolder_ViewBinding implements Unbinder {
  private HeadersViewHolder target;

  @UiThread
  public HeadersViewHolder_ViewBinding(HeadersViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view isn't a TextView, naming
    // the field in its message.
    target.mGroupHeaderView = Utils.findRequiredViewAsType(source, R.id.groups_heading_textview, "field 'mGroupHeaderView'", TextView.class);
    target.mGroupViewAllView = Utils.findRequiredViewAsType(source, R.id.groups_view_all_textview, "field 'mGroupViewAllView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadersViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupHeaderView = null;
    target.mGroupViewAllView = null;
  }
}
