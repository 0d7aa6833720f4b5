/*
 * Binds the single image view of a LooksPostView by id and fails if it is missing or is not an
 * ImageView. unbind clears the field and works once; a second call throws IllegalStateException.
 */
package com.bradalia.views.widgets.looks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class LooksPostView_ViewBinding implements Unbinder {
  private LooksPostView target;

  @UiThread
  public LooksPostView_ViewBinding(LooksPostView target) {
    this(target, target);
  }

  @UiThread
  public LooksPostView_ViewBinding(LooksPostView target, View source) {
    this.target = target;

    target.postImage = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'postImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LooksPostView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postImage = null;
  }
}
