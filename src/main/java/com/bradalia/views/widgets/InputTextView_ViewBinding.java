/*
 * Looks up the inner text field of an InputTextView, stores it in that view's field, and clears it
 * again on unbind.
 */
package com.bradalia.views.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class InputTextView_ViewBinding implements Unbinder {
  private InputTextView target;

  @UiThread
  public InputTextView_ViewBinding(InputTextView target) {
    this(target, target);
  }

  @UiThread
  public InputTextView_ViewBinding(InputTextView target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a FeedbackEditText.
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.answer_input_text, "field 'inputEditText'", FeedbackEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTextView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditText = null;
  }
}
