/*
 * Binds GalleryActivity's view fields to the layout by id and routes the close button's clicks to
 * onBackButtonClicked, which is what ButterKnife.bind relies on. unbind nulls every bound field
 * and removes the click listener. A second unbind call throws IllegalStateException.
 */
package com.bradalia.product.features.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.ToggleSwipeViewPager;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View closeButton;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Looks the views up under the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is missing or the view is of another type. The quoted
    // string names the field in that error.
    target.carouselViewPager = Utils.findRequiredViewAsType(source, R.id.carousel_viewpager, "field 'carouselViewPager'", ToggleSwipeViewPager.class);
    target.thumbnailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.thumbnails_recyclerview, "field 'thumbnailsRecyclerView'", RecyclerView.class);
    target.carouselIndexTextView = Utils.findRequiredViewAsType(source, R.id.carousel_index_textview, "field 'carouselIndexTextView'", TextView.class);
    target.thumbnailsLayout = Utils.findRequiredViewAsType(source, R.id.thumbnails_layout, "field 'thumbnailsLayout'", FrameLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onBackButtonClicked'");
    closeButton = view;
    // The debouncing listener filters out rapid repeated clicks before calling
    // onBackButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // target doubles as the bound flag. It is nulled here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselViewPager = null;
    target.thumbnailsRecyclerView = null;
    target.carouselIndexTextView = null;
    target.thumbnailsLayout = null;
    target.parentLayout = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
