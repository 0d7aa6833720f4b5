/*
 * Looks up an ImageSeekbar's image, seek bar and reset button views by id in a source view and
 * stores them in its fields; unbind nulls them and may run only once.
 */
package com.bradalia.views.widgets.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ImageSeekbar_ViewBinding implements Unbinder {
  private ImageSeekbar target;

  @UiThread
  public ImageSeekbar_ViewBinding(ImageSeekbar target) {
    // The target doubles as the source, so ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public ImageSeekbar_ViewBinding(ImageSeekbar target, View source) {
    this.target = target;

    // Throws if an id is missing or has another view type.
    target.propView = Utils.findRequiredViewAsType(source, R.id.prop_imageview, "field 'propView'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", AppCompatSeekBar.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_button, "field 'resetButton'", ImageView.class);
  }

  @Override @CallSuper
  public void unbind() {
    ImageSeekbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.propView = null;
    target.seekBar = null;
    target.resetButton = null;

    // Cleared so a second unbind fails above.
    this.target = null;
  }
}
