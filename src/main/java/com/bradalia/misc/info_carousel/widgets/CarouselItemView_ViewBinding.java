/*
 * Generated ButterKnife binder that resolves the three required child views of a CarouselItemView
 * by id and writes them into its fields. unbind nulls those fields and may be called only once.
 */
package com.bradalia.misc.info_carousel.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class CarouselItemView_ViewBinding implements Unbinder {
    private CarouselItemView target;

    @UiThread
    public CarouselItemView_ViewBinding(CarouselItemView target) {
        // The view binds to itself, so it is both the target and the source where views are looked
        // up.
        this(target, target);
    }

    @UiThread
    public CarouselItemView_ViewBinding(CarouselItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so
        // layout mismatches fail when the view is bound.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'subtitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarouselItemView target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.imageView = null;
            target.titleView = null;
            target.subtitleView = null;
        }
    }
}
