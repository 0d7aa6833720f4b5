/*
 * Looks up the three child views of a group row by id and stores them in the holder's fields, then
 * clears them on unbind. The constructor throws if any id is missing or holds a view of the wrong
 * type. Calling unbind a second time throws IllegalStateException because target is already null.
 */
package com.bradalia.orders.features.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class OrderTrackAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private OrderTrackAdapter.GroupViewHolder target;

  @UiThread
  public OrderTrackAdapter$GroupViewHolder_ViewBinding(OrderTrackAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_imageview, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the null check above catch a repeated call.
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.tagsLayout = null;
  }
}
