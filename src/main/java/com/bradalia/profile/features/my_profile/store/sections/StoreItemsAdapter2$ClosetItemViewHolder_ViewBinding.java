/*
 * Looks up the three views of one closet item row by id and stores them in the holder's fields,
 * then nulls those fields again on unbind. The constructor fills the holder, and unbind can
 * succeed only once per binding.
 */
package com.bradalia.profile.features.my_profile.store.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class StoreItemsAdapter2$ClosetItemViewHolder_ViewBinding implements Unbinder {
  private StoreItemsAdapter2.ClosetItemViewHolder target;

  @UiThread
  public StoreItemsAdapter2$ClosetItemViewHolder_ViewBinding(StoreItemsAdapter2.ClosetItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the layout lacks this id
    // or the view is not of the requested type, so each lookup depends on the row layout providing
    // these ids.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleView'", TextView.class);
    target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.item_imageview, "field 'mDisplayView'", ImageView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'mEditButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItemsAdapter2.ClosetItemViewHolder target = this.target;
    // Because target is cleared below, a second call to unbind reaches this throw instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDisplayView = null;
    target.mEditButton = null;
  }
}
