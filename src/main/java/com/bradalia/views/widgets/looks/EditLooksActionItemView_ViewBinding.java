/*
 * Finds the two child views of an EditLooksActionItemView by id and assigns them to its
 * package-visible fields. Binding fails if either view is missing or has the wrong type. unbind
 * clears those fields and works once; a second call throws IllegalStateException.
 */
package com.bradalia.views.widgets.looks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class EditLooksActionItemView_ViewBinding implements Unbinder {
  private EditLooksActionItemView target;

  @UiThread
  public EditLooksActionItemView_ViewBinding(EditLooksActionItemView target) {
    // The view itself is the root searched for the children.
    this(target, target);
  }

  @UiThread
  public EditLooksActionItemView_ViewBinding(EditLooksActionItemView target, View source) {
    this.target = target;

    target.editLooksActionImage = Utils.findRequiredViewAsType(source, R.id.edit_looks_action_image, "field 'editLooksActionImage'", ImageView.class);
    target.editLooksActionTitle = Utils.findRequiredViewAsType(source, R.id.edit_looks_action_title, "field 'editLooksActionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLooksActionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLooksActionImage = null;
    target.editLooksActionTitle = null;
  }
}
