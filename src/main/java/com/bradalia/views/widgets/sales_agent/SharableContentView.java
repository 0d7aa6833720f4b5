/*
 * A card that shows one shareable image and is sized from the screen width instead of from its
 * parent's measure specs. setSharableContentItem stores width and height factors, requests a new
 * layout, and loads the image a little later through a Handler. onMeasure turns the factors into
 * exact pixel sizes for the card and its children. The isMultiple flag chooses between an image
 * area that is as tall as it is wide and one whose height comes from its own factor.
 */
package com.bradalia.views.widgets.sales_agent;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.sales_agent.models.SharableContentItem;
import com.bradalia.utils.DimensionUtils;

public class SharableContentView extends FrameLayout {
    private static final String TAG = "CollectionWidgetView";
    /**
     * A factor of 1 makes the card span the full screen width until setSharableContentItem sets
     * another factor.
     */
    private static float DEFAULT_WIDTH_FACTOR = 1.0f;
    private float widthFactor = DEFAULT_WIDTH_FACTOR;
    /**
     * Starts at 0 and is read only in multiple mode, so such a card measures only the extra 40 dp
     * of height until setSharableContentItem sets it.
     */
    private float heightFactor;

    @BindView(R.id.sharable_content_image) ImageView mImageView;
    @BindView(R.id.share_content_button) LinearLayout shareContentButton;
    @BindView(R.id.shareable_content_image_layout) FrameLayout shareableContentImageLayout;
    @BindView(R.id.ripple_view) View rippleView;
    private boolean isMultiple = false;

    public SharableContentView(Context context) {
        super(context);
        init(context);
    }

    public SharableContentView(Context context, boolean isMultiple) {
        super(context);
        init(context);
        this.isMultiple = isMultiple;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sharable_content_item, this, true);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(isMultiple){
            // The height is the screen width times heightFactor, plus 40 dp converted by
            // DimensionUtils. For example, a screen 1080 px wide with heightFactor 0.5 gives 540
            // px before the 40 dp is added. The incoming measure specs are not used.
            int heightResolution = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * heightFactor) + DimensionUtils.dpToPx(40, Resources.getSystem().getDisplayMetrics().density);
            int widthResolution = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * widthFactor);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthResolution, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightResolution, MeasureSpec.EXACTLY));
            // Every child that is not GONE is measured against these same exact sizes, because
            // measureChildren skips GONE children.
            measureChildren(MeasureSpec.makeMeasureSpec(widthResolution, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightResolution, MeasureSpec.EXACTLY));
        } else {
            // In single mode the height is the width plus 40 dp. For example, a screen 1080 px
            // wide with widthFactor 0.5 gives a card 540 px wide and 540 px plus 40 dp tall.
            int resolution = (int) ((Resources.getSystem().getDisplayMetrics().widthPixels) * widthFactor);
            int heightResolution = resolution + DimensionUtils.dpToPx(40, Resources.getSystem().getDisplayMetrics().density);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(resolution, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightResolution, MeasureSpec.EXACTLY));
            measureChildren(MeasureSpec.makeMeasureSpec(resolution, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightResolution, MeasureSpec.EXACTLY));
        }
    }

    public void setSharableContentItem(@NonNull final SharableContentItem item, Handler handler, final ImageProvider imageProvider,
                                       float widthFactor, float heightFactor, final int placeholderColor) {

        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        // The new layout request makes onMeasure run again with the factors just stored.
        requestLayout();

        // The image load is posted to the given handler and runs about 10 ms later, after the
        // layout request. The 0 and the placeholder colour are passed unchanged to
        // imageProvider.displayImage.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageProvider.displayImage(item.getImage(), 0, placeholderColor, mImageView);
            }
        },10);
    }

    public ImageView getImageView() { return mImageView; }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Adds nothing to FrameLayout's own layout of the children.
        super.onLayout(changed, left, top, right, bottom);
    }
}
