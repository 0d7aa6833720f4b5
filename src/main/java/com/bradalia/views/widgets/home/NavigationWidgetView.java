/*
 * Shows one image tile inside a FrameLayout and exposes a second view for ripple effects to
 * callers. Every constructor runs init, which inflates the layout into this view and binds both
 * children. setItem then hands the item's image URL and a caller-chosen color to the image
 * provider. The class is marked deprecated, so uses of it draw compiler warnings.
 */
package com.bradalia.views.widgets.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.home.models.CollectionItem2;
import com.bradalia.image.caching.ImageProvider;

@Deprecated
public class NavigationWidgetView extends FrameLayout {
    @BindView(R.id.iv_image)
    ImageView mImageView;

    @BindView(R.id.ripple_view)
    View rippleView;

    public NavigationWidgetView(Context context) {
        super(context);
        init(context, null);
    }

    public NavigationWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NavigationWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this one must not be
     * called on older platforms.
     */
    @TargetApi(21)
    public NavigationWidgetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation must precede binding so both ids exist when they are looked up.
        inflater.inflate(R.layout.fragment_home_rv_content_item_navigation_item, this, true);

        ButterKnife.bind(this, this);
    }

    /**
     * Only the image view is updated; the ripple view is left to callers through getRippleView.
     */
    public void setItem(@NonNull CollectionItem2 item, ImageProvider imageProvider, int rippleColor) {
        imageProvider.displayImage(item.getImage(),
                0.3f, rippleColor, mImageView);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public View getRippleView() {
        return rippleView;
    }
}
