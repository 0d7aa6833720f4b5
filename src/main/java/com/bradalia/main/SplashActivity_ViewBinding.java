/*
 * Stores three views, found by resource id, into SplashActivity's fields and clears them again on
 * unbind.
 */
package com.bradalia.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomProgressBar;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes the constructor
    // fail, naming the field in the message.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", CustomProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.progressBar = null;
  }
}
