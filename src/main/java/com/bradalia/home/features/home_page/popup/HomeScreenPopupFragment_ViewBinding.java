/*
 * Connects the popup fragment's six view fields to views in the inflated layout and clears them
 * again. The constructor finds each id in the source view and assigns the result straight to the
 * fragment's package-visible fields. unbind sets them back to null, and a second unbind throws
 * because the target was already cleared.
 */
package com.bradalia.home.features.home_page.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class HomeScreenPopupFragment_ViewBinding implements Unbinder {
  private HomeScreenPopupFragment target;

  @UiThread
  public HomeScreenPopupFragment_ViewBinding(HomeScreenPopupFragment target, View source) {
    this.target = target;

    // Required lookups fail at bind time when the layout lacks an id or the view has another type,
    // instead of leaving a null field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", TextView.class);
    target.bottomContentView = Utils.findRequiredViewAsType(source, R.id.bottom_content_view, "field 'bottomContentView'", TextView.class);
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.actionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenPopupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.contentView = null;
    target.bottomContentView = null;
    target.bottomDivider = null;
    target.actionView = null;
  }
}
