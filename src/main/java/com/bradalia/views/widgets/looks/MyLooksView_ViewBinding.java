/*
 * Fills the looksImage, looksTitle and editOption fields of a MyLooksView through required lookups
 * of their ids in a source view, and sets them back to null on unbind. Passing only the target
 * searches the target's own view tree. A missing view, or one of the wrong type, fails in the
 * constructor.
 */
package com.bradalia.views.widgets.looks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class MyLooksView_ViewBinding implements Unbinder {
  private MyLooksView target;

  @UiThread
  public MyLooksView_ViewBinding(MyLooksView target) {
    this(target, target);
  }

  @UiThread
  public MyLooksView_ViewBinding(MyLooksView target, View source) {
    this.target = target;

    target.looksImage = Utils.findRequiredViewAsType(source, R.id.looks_image, "field 'looksImage'", ImageView.class);
    target.looksTitle = Utils.findRequiredViewAsType(source, R.id.looks_title, "field 'looksTitle'", TextView.class);
    target.editOption = Utils.findRequiredViewAsType(source, R.id.edit_option, "field 'editOption'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLooksView target = this.target;
    // After the first unbind this.target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.looksImage = null;
    target.looksTitle = null;
    target.editOption = null;
  }
}
