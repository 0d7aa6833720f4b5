/*
 * Wires a MultipleBannerViewHolder's pager and page indicator to the views with those ids inside
 * the given root view, and on unbind nulls both fields and detaches from the holder.
 */
package com.bradalia.home.features.home_page.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;
import com.bradalia.views.widgets.CustomCirclePageIndicator;
import com.bradalia.views.widgets.WidthFactorViewPager;

public class HomeFeedAdapter2$MultipleBannerViewHolder_ViewBinding implements Unbinder {
    private HomeFeedAdapter2.MultipleBannerViewHolder target;

    @UiThread
    public HomeFeedAdapter2$MultipleBannerViewHolder_ViewBinding(HomeFeedAdapter2.MultipleBannerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the quoted field in the message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", WidthFactorViewPager.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_content, "field 'mPageIndicator'", CustomCirclePageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFeedAdapter2.MultipleBannerViewHolder target = this.target;
        // A binding can be cleared once; a second unbind throws because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPageIndicator = null;
    }
}
