package com.bradalia.sell.features.sell.stage.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

/**
 * Assigns ImageSelectionFragment's annotated fields from its inflated view. A missing id or a view of another type
 * throws, naming the field.
 */
public class ImageSelectionFragment_ViewBinding implements Unbinder {
  private ImageSelectionFragment target;

  @UiThread
  public ImageSelectionFragment_ViewBinding(ImageSelectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
