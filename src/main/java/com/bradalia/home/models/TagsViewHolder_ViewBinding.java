/*
 * Binds TagsViewHolder's two text views by id when constructed and releases them on unbind.
 */
package com.bradalia.home.models;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class TagsViewHolder_ViewBinding implements Unbinder {
  private TagsViewHolder target;

  @UiThread
  public TagsViewHolder_ViewBinding(TagsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView, naming the field in the message.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tag_name_tv, "field 'nameTextView'", TextView.class);
    target.countTextVIew = Utils.findRequiredViewAsType(source, R.id.tags_post_count_tv, "field 'countTextVIew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.countTextVIew = null;
  }
}
