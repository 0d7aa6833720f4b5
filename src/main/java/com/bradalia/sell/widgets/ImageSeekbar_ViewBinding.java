/*
 * Binds three child views of an ImageSeekbar into its fields by resource id and clears them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails
 * during construction.
 */
package com.bradalia.sell.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.image.ImageSeekbar;

public class ImageSeekbar_ViewBinding implements Unbinder {
  private ImageSeekbar target;

  @UiThread
  public ImageSeekbar_ViewBinding(ImageSeekbar target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  @UiThread
  public ImageSeekbar_ViewBinding(ImageSeekbar target, View source) {
    this.target = target;

    target.propView = Utils.findRequiredViewAsType(source, R.id.prop_imageview, "field 'propView'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", AppCompatSeekBar.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_button, "field 'resetButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSeekbar target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.propView = null;
    target.seekBar = null;
    target.resetButton = null;
  }
}
