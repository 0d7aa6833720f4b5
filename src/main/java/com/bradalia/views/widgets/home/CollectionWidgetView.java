/*
 * Shows one image tile with a ripple overlay from an inflated layout and sizes it by one of two
 * rules chosen at construction. In the default mode the tile takes the width its parent offers,
 * and its height is that width times widthFactor. In multiple mode both sides come from the screen
 * width times widthFactor and heightFactor. setCollectionItem stores both factors, asks for a new
 * layout and posts the image load to a Handler. The getters hand the bound views to callers.
 */
package com.bradalia.views.widgets.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.home.models.CollectionItem2;
import com.bradalia.image.caching.ImageProvider;

public class CollectionWidgetView extends FrameLayout {
    private static final String TAG = "CollectionWidgetView";

    /**
     * At 1 the default-mode height equals the width, so the tile is square until setCollectionItem
     * gives another factor.
     */
    private static float DEFAULT_WIDTH_FACTOR = 1;
    @BindView(R.id.imageview)
    ImageView mImageView;

    @BindView(R.id.ripple_view)
    View rippleView;

    private float widthFactor = DEFAULT_WIDTH_FACTOR;
    /**
     * Left at 0 by Java until setCollectionItem runs, so a multiple-mode tile measures 0 pixels
     * high before then.
     */
    private float heightFactor;

    /**
     * Only the two-argument constructor sets this, and it does so after init; onMeasure reads it
     * to pick the sizing rule.
     */
    private boolean isMultiple = false;

    public CollectionWidgetView(Context context) {
        super(context);
        init(context);
    }

    public CollectionWidgetView(Context context, boolean isMultiple) {
        super(context);
        init(context);
        this.isMultiple = isMultiple;
    }

    private void init(Context context) {
        // The layout is attached as children of this FrameLayout, and the bind must come after it
        // because it looks up ids inside those children.
        LayoutInflater.from(context).inflate(R.layout.home_feed_tile_layout, this, true);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isMultiple) {
            // Example: a 1080 px wide screen with heightFactor 0.4 and widthFactor 0.5 gives a 540
            // x 432 tile, whatever the parent offered.
            int height = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * heightFactor);
            int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * widthFactor);
            setMeasuredDimension(width, height);
            // Exact specs force the image and ripple children to the tile's computed size.
            measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Example: a 720 px width spec with widthFactor 1 gives a 720 x 720 tile, and 0.5
            // gives 720 x 360.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * widthFactor);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setCollectionItem(@NonNull final CollectionItem2 item, final Handler handler,
                                  final ImageProvider imageProvider, float widthFactor,
                                  float heightFactor, final int placeholderColor) {
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        // Needed because onMeasure reads the new factors only on the next layout pass.
        requestLayout();

        // The image load runs 10 ms later on the handler's thread and uses the item, provider and
        // colour captured here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageProvider.displayImage(item.getImage(), 0.3f, placeholderColor, mImageView);
            }
        }, 10);
    }


    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public View getRippleView() {
        return rippleView;
    }
}
