/*
 * Binds SizeView's size label from the size item id, requiring a TextView, and nulls it on unbind.
 * The one-argument form searches the view itself, and a second unbind throws.
 */
package com.bradalia.onboarding.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SizeView_ViewBinding implements Unbinder {
  private SizeView target;

  @UiThread
  public SizeView_ViewBinding(SizeView target) {
    this(target, target);
  }

  @UiThread
  public SizeView_ViewBinding(SizeView target, View source) {
    this.target = target;

    target.sizeItem = Utils.findRequiredViewAsType(source, R.id.size_item_view, "field 'sizeItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes that second call fail.
    this.target = null;

    target.sizeItem = null;
  }
}
