/*
 * Binds the five view fields of InfoCarouselFragment to views found by id in the inflated layout.
 * Each lookup goes through Utils.findRequiredViewAsType, which fails when the id is missing or the
 * view has another type, so the layout must contain all five. unbind sets every field back to null
 * and throws if called twice.
 */
package com.bradalia.misc.info_carousel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.misc.info_carousel.widgets.CarouselViewPager;

public class InfoCarouselFragment_ViewBinding implements Unbinder {
  private InfoCarouselFragment target;

  @UiThread
  public InfoCarouselFragment_ViewBinding(InfoCarouselFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CarouselViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.background_view, "field 'backgroundView'", ImageView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.close_view, "field 'closeView'", ImageView.class);
    target.storeSetupButton = Utils.findRequiredViewAsType(source, R.id.setup_button, "field 'storeSetupButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCarouselFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.progressBar = null;
    target.backgroundView = null;
    target.closeView = null;
    target.storeSetupButton = null;
  }
}
