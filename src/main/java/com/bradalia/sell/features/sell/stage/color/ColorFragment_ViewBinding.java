package com.bradalia.sell.features.sell.stage.color;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.VerticalTwoTextView;

/**
 * Assigns ColorFragment's annotated fields from its inflated view. A missing id or a view of another type
 * throws, naming the field.
 */
public class ColorFragment_ViewBinding implements Unbinder {
  private ColorFragment target;

  @UiThread
  public ColorFragment_ViewBinding(ColorFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", VerticalTwoTextView.class);
    target.colorsGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'colorsGridView'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.colorsGridView = null;
    target.progressBar = null;
  }
}
