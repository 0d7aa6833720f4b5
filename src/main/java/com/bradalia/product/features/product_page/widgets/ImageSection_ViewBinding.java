/*
 * ButterKnife binding for ImageSection. The constructor finds four required views by id in the
 * source view and assigns them, cast to their field types, to the target's fields; a missing view
 * or a wrong type makes the lookup fail. unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.bradalia.product.features.product_page.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class ImageSection_ViewBinding implements Unbinder {
  private ImageSection target;

  @UiThread
  public ImageSection_ViewBinding(ImageSection target, View source) {
    this.target = target;

    target.indexView = Utils.findRequiredViewAsType(source, R.id.carousel_index_textview, "field 'indexView'", TextView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_imageview, "field 'previewImageView'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.carousel_viewpager, "field 'viewPager'", ViewPager.class);
    target.carouselLayout = Utils.findRequiredViewAsType(source, R.id.carousel_layout, "field 'carouselLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the target reference has been dropped.
    ImageSection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexView = null;
    target.previewImageView = null;
    target.viewPager = null;
    target.carouselLayout = null;
  }
}
