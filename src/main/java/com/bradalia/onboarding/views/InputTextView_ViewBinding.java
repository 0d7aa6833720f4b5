/*
 * Binds InputTextView's input field, found by the answer input id and required to be a
 * FeedbackEditText, and nulls it on unbind. Passing only the target makes the view its own search
 * root, and a second unbind throws IllegalStateException.
 */
package com.bradalia.onboarding.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.FeedbackEditText;

public class InputTextView_ViewBinding implements Unbinder {
  private InputTextView target;

  @UiThread
  public InputTextView_ViewBinding(InputTextView target) {
    this(target, target);
  }

  @UiThread
  public InputTextView_ViewBinding(InputTextView target, View source) {
    this.target = target;

    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.answer_input_text, "field 'inputEditText'", FeedbackEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditText = null;
  }
}
