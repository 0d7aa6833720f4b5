/*
 * Assigns NavigationWidgetView's two bound fields from a source view by id and clears them on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.bradalia.views.widgets.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class NavigationWidgetView_ViewBinding implements Unbinder {
  private NavigationWidgetView target;

  @UiThread
  public NavigationWidgetView_ViewBinding(NavigationWidgetView target) {
    // The widget serves as its own source, matching ButterKnife.bind(this, this) in its init.
    this(target, target);
  }

  @UiThread
  public NavigationWidgetView_ViewBinding(NavigationWidgetView target, View source) {
    this.target = target;

    // iv_image must be an ImageView, while ripple_view may be any View; a missing id throws here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.rippleView = Utils.findRequiredView(source, R.id.ripple_view, "field 'rippleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationWidgetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind fail at the check above.
    this.target = null;

    target.mImageView = null;
    target.rippleView = null;
  }
}
