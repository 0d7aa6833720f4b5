/*
 * Binds InfoCarouselActivity's fragmentContainer field by looking up R.id.fragment_container in a
 * source view, which by default is the window's decor view. unbind clears the field and refuses a
 * second call.
 */
package com.bradalia.misc.info_carousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class InfoCarouselActivity_ViewBinding implements Unbinder {
  private InfoCarouselActivity target;

  @UiThread
  public InfoCarouselActivity_ViewBinding(InfoCarouselActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoCarouselActivity_ViewBinding(InfoCarouselActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCarouselActivity target = this.target;
    // Nulling target first makes any repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}
