/*
 * Looks up the activity's views from a source view and assigns them to its bound fields. It also
 * attaches click listeners that call onRotateClicked and onSnapClicked. unbind clears every field
 * and listener, and may run only once.
 */
package com.bradalia.image.features.enhancement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.image.cropper.CropperView;
import com.bradalia.sell.widgets.progressfab.ProgressFloatingActionButton;
import com.bradalia.views.widgets.image.ImageSeekbar;

public class ImageEnhancementActivity_ViewBinding implements Unbinder {
  private ImageEnhancementActivity target;

  private View view2131362655;

  private View view2131362657;

  @UiThread
  public ImageEnhancementActivity_ViewBinding(ImageEnhancementActivity target) {
    // Uses the window's decor view as the source, so setContentView must have run first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageEnhancementActivity_ViewBinding(final ImageEnhancementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or has the wrong type. The message
    // names the field to make that failure traceable.
    target.root = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root'", ViewGroup.class);
    target.mCropper = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'mCropper'", CropperView.class);
    target.cropperHelpTextView = Utils.findRequiredViewAsType(source, R.id.cropper_help_textview, "field 'cropperHelpTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rotate, "field 'rotateButton' and method 'onRotateClicked'");
    target.rotateButton = view;
    // The rotate view is kept here so unbind can remove its listener after the field on the
    // activity has been cleared.
    view2131362655 = view;
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled on the main looper. This keeps a double tap from rotating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap, "field 'snapButton' and method 'onSnapClicked'");
    target.snapButton = view;
    // Same arrangement as the rotate button, for the snap button.
    view2131362657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnapClicked();
      }
    });
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    target.progressFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.progress_fab, "field 'progressFloatingActionButton'", ProgressFloatingActionButton.class);
    target.imageNumberView = Utils.findRequiredViewAsType(source, R.id.image_number_view, "field 'imageNumberView'", TextView.class);
    target.bSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_seeker, "field 'bSeekbar'", ImageSeekbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEnhancementActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.mCropper = null;
    target.cropperHelpTextView = null;
    target.rotateButton = null;
    target.snapButton = null;
    target.backButton = null;
    target.progressFloatingActionButton = null;
    target.imageNumberView = null;
    target.bSeekbar = null;

    // Removing the listeners drops their references to the activity from the views.
    view2131362655.setOnClickListener(null);
    view2131362655 = null;
    view2131362657.setOnClickListener(null);
    view2131362657 = null;
  }
}
