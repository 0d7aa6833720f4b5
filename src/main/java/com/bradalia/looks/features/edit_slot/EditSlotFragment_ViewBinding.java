/*
 * Connects the cross view in an EditSlotFragment's layout to its onCrossClick method. The
 * constructor finds the view and installs a debounced click listener. unbind removes the listener
 * and drops both references.
 */
package com.bradalia.looks.features.edit_slot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;

public class EditSlotFragment_ViewBinding implements Unbinder {
  private EditSlotFragment target;

  private View view2131362191;

  @UiThread
  public EditSlotFragment_ViewBinding(final EditSlotFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cross, "method 'onCrossClick'");
    view2131362191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrossClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSlotFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of touching a view that
    // was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131362191.setOnClickListener(null);
    view2131362191 = null;
  }
}
