/*
 * Connects CameraActivity's view fields and click handlers to views found under a source view, and
 * later disconnects them. The constructor looks up each required id, casts the view to the field's
 * type and assigns it to the activity. It also wires buttons to activity methods through
 * debouncing listeners and keeps those button views here so unbind can detach their listeners.
 * unbind may run only once after binding, and it clears both the activity's fields and this
 * object's references.
 */
package com.bradalia.sell.features.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.image.cropper.CropperOverlay;
import com.bradalia.sell.widgets.CameraPreviewView;
import com.bradalia.sell.widgets.progressfab.ProgressFloatingActionButton;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CameraActivity target;

  /**
   * Each of these views is held only so unbind can remove the click listener set on it.
   */
  private View galleryButtonView;
  private View switchCameraButtonView;
  private View retakeButtonView;
  private View progressFabView;
  private View defaultCameraButtonView;
  private View defaultGalleryButtonView;
  private View closeButtonView;
  private View optionsButtonView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Binding against the decor view searches the whole window, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw if an id is missing from the layout, so every id bound here
    // must exist; the description string names the field or method in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.gallery_button, "field 'galleryButton' and method 'onGalleryButtonClicked'");
    target.galleryButton = Utils.castView(view, R.id.gallery_button, "field 'galleryButton'", ImageView.class);
    galleryButtonView = view;
    // The debouncing listener keeps quick repeated taps from running the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera_button, "field 'switchCameraButton' and method 'onSwitchButtonClicked'");
    target.switchCameraButton = Utils.castView(view, R.id.switch_camera_button, "field 'switchCameraButton'", ImageView.class);
    switchCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.retake_button, "field 'retakeButton' and method 'onRetakeButtonClicked'");
    target.retakeButton = Utils.castView(view, R.id.retake_button, "field 'retakeButton'", ImageView.class);
    retakeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetakeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.progress_fab, "field 'progressFloatingActionButton' and method 'onFABClicked'");
    // castView throws if the view under progress_fab is not a ProgressFloatingActionButton.
    target.progressFloatingActionButton = Utils.castView(view, R.id.progress_fab, "field 'progressFloatingActionButton'", ProgressFloatingActionButton.class);
    progressFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFABClicked();
      }
    });
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", CameraPreviewView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_imageview, "field 'previewImageView'", ImageView.class);
    target.cameraOverlay = Utils.findRequiredViewAsType(source, R.id.camera_overlay, "field 'cameraOverlay'", CropperOverlay.class);
    target.fallBackLayout = Utils.findRequiredViewAsType(source, R.id.fallback_layout, "field 'fallBackLayout'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // The reveal views are bound as plain View, so no cast is done.
    target.revealView = Utils.findRequiredView(source, R.id.reveal_view, "field 'revealView'");
    target.revealViewBg = Utils.findRequiredView(source, R.id.reveal_view_bg, "field 'revealViewBg'");
    // The remaining four buttons are bound for clicks only and have no activity field; the default
    // camera, default gallery and options handlers receive the tapped view.
    view = Utils.findRequiredView(source, R.id.default_camera_button, "method 'onClick'");
    defaultCameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_gallery_button, "method 'onGalleryClick'");
    defaultGalleryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.options_button, "method 'onOptionsButtonClicked'");
    optionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsButtonClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of the bound layout.
    target.root = null;
    target.galleryButton = null;
    target.switchCameraButton = null;
    target.retakeButton = null;
    target.progressFloatingActionButton = null;
    target.previewView = null;
    target.previewImageView = null;
    target.cameraOverlay = null;
    target.fallBackLayout = null;
    target.fragmentContainer = null;
    target.revealView = null;
    target.revealViewBg = null;

    // Removing each listener also drops the listener's reference back to the activity.
    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
    switchCameraButtonView.setOnClickListener(null);
    switchCameraButtonView = null;
    retakeButtonView.setOnClickListener(null);
    retakeButtonView = null;
    progressFabView.setOnClickListener(null);
    progressFabView = null;
    defaultCameraButtonView.setOnClickListener(null);
    defaultCameraButtonView = null;
    defaultGalleryButtonView.setOnClickListener(null);
    defaultGalleryButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    optionsButtonView.setOnClickListener(null);
    optionsButtonView = null;
  }
}
