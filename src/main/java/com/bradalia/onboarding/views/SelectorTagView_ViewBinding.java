/*
 * Binds SelectorTagView's public text item from the text_item id, requiring a TextView, and nulls
 * it on unbind. With one argument the view searches itself, and unbinding twice throws
 * IllegalStateException.
 */
package com.bradalia.onboarding.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SelectorTagView_ViewBinding implements Unbinder {
  private SelectorTagView target;

  @UiThread
  public SelectorTagView_ViewBinding(SelectorTagView target) {
    this(target, target);
  }

  @UiThread
  public SelectorTagView_ViewBinding(SelectorTagView target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorTagView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field marks the binding spent, so a repeat call fails at the check
    // above.
    this.target = null;

    target.item = null;
  }
}
