/*
 * Shows one promotional banner. Construction inflates a layout holding an image and a ripple
 * overlay, binds both with ButterKnife, and converts the margin constants from dp to pixels.
 * setItem queues the image load on the caller's Handler and sets the image's top and bottom
 * margins from the item's padding flag. Once a positive width factor is set, measurement fixes the
 * height at that fraction of the width.
 */
package com.bradalia.views.widgets.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.home.models.BannerItem2;
import com.bradalia.image.caching.ImageProvider;

public class PromoWidgetView extends FrameLayout {

    /**
     * Only a positive factor changes measurement; this default leaves sizing to FrameLayout.
     */
    public static final float DEFAULT_WIDTH_FACTOR = -1f;
    @BindView(R.id.iv_image) ImageView mImageView;
    @BindView(R.id.ripple_view) View rippleView;

    /**
     * Starts in dp, and init multiplies it by display density. For example, 8 at density 2.625
     * becomes 21 pixels, because the compound assignment truncates to int.
     */
    private int DEFAULT_MARGIN = 8;
    private int MIN_MARGIN = 0;

    private float widthFactorForSingleBanner = DEFAULT_WIDTH_FACTOR;

    public PromoWidgetView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PromoWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public PromoWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PromoWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // when a width factor is set, the height is derived from the measured width
        if(widthFactorForSingleBanner > 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // A zero width would give an exact height of zero, so measurement falls back to the
            // incoming specs.
            if(widthSize == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Example: a factor of 0.5 and a width of 1080 give an EXACTLY height of 540 pixels,
            // whatever the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(widthFactorForSingleBanner * widthSize), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.fragment_home_rv_content_item_promotion_item, this, true);
        ButterKnife.bind(this, this);

        DEFAULT_MARGIN *= getResources().getDisplayMetrics().density;
        MIN_MARGIN *= getResources().getDisplayMetrics().density;
    }

    public void setItem(BannerItem2 item, final ImageProvider imageProvider, Handler handler, final @DrawableRes int placeholder) {
        final String imageUrl = item.getImageUrl();
        // A null or empty URL skips loading and leaves the image view as it was.
        if(imageUrl != null && !imageUrl.isEmpty()) {
            // The load runs 2 ms later on the given handler, not inline.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageProvider.displayImage(imageUrl, 0.3f, placeholder, mImageView);
                }
            }, 2);
        }

        setVerticalMargins(item.isShowPadding() ? DEFAULT_MARGIN : MIN_MARGIN);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setVerticalMargins(int margin) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();

        // Only the top margin is compared, so an unchanged value returns without a new layout
        // request.
        if(layoutParams.topMargin == margin) {
            return;
        }

        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;

        mImageView.setLayoutParams(layoutParams);
    }

    /**
     * Nothing here requests layout, so the new factor applies only from the next measure pass.
     */
    public void setWidthFactorForSingleBanner(float widthFactorForSingleBanner) {
        this.widthFactorForSingleBanner = widthFactorForSingleBanner;
    }

    public View getRippleView() {
        return rippleView;
    }
}
