/*
 * Assigns the view with id textview to the mTextView field of a
 * NestedFilterItemAdapter.ParentViewHolder and clears it on unbind; the lookup throws if the view
 * is missing or is not a TextView.
 */
package com.bradalia.search.features.filter.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class NestedFilterItemAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private NestedFilterItemAdapter.ParentViewHolder target;

  @UiThread
  public NestedFilterItemAdapter$ParentViewHolder_ViewBinding(NestedFilterItemAdapter.ParentViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NestedFilterItemAdapter.ParentViewHolder target = this.target;
    // unbind works once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
