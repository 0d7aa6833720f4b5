package com.bradalia.sell.features.sell.stage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

/**
 * Assigns TitleSelectionFragment's annotated fields from its inflated view. A missing id or a view of another type
 * throws, naming the field.
 */
public class TitleSelectionFragment_ViewBinding implements Unbinder {
  private TitleSelectionFragment target;

  @UiThread
  public TitleSelectionFragment_ViewBinding(TitleSelectionFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
