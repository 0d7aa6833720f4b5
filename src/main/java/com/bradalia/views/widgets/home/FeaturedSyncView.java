/*
 * Shows a compact synced item as an image with its rupee price, sized so its height is a multiple
 * of its width. setSyncData stores the width factor and size flag, requests a new layout and loads
 * the image and price text. onMeasure then derives the height from the factor, and onLayout picks
 * padding from the flag and the view's horizontal position. Screen density and width are read once
 * during construction.
 */
package com.bradalia.views.widgets.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.SyncItem;
import com.bradalia.image.caching.ImageProvider;

public class FeaturedSyncView extends FrameLayout {

    @BindView(R.id.price_textview) TextView priceTextVIew;
    @BindView(R.id.product_image) ImageView productImageView;

    /**
     * With the default factor of 1 the height equals the width until setSyncData supplies another
     * factor.
     */
    private static float DEFAULT_WIDTH_FACTOR = 1f;
    private float widthFactor = DEFAULT_WIDTH_FACTOR;

    private boolean alignMargins;
    private int defaultMargin;
    private int defaultMarginTop;
    private int defaultMarginBottom;
    private int defaultMarginLeft;
    private int defaultMarginRight;

    private int densityDpi = 0;
    private int screenWidth = 0;

    private boolean isBig;

    public FeaturedSyncView(@NonNull Context context, boolean alignMargins) {
        super(context);
        init(context, null, alignMargins);
    }

    public FeaturedSyncView(@NonNull Context context, @Nullable AttributeSet attrs, boolean alignMargins) {
        super(context, attrs);
        init(context, attrs, alignMargins);

    }

    public FeaturedSyncView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean alignMargins) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, alignMargins);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FeaturedSyncView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean alignMargins) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, alignMargins);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, boolean alignMargins) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_feeds_sync_data_layout, this, true);

        ButterKnife.bind(this, this);

        this.alignMargins = alignMargins;

        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin);
        defaultMarginTop = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_top);
        defaultMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_bottom);
        defaultMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_bottom);
        defaultMarginRight = context.getResources().getDimensionPixelSize(R.dimen.search_product_item_layout_default_margin_bottom);


    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same left-half and right-half split as the post card; when margins are not aligned the
        // view still gets defaultMargin on the left and right and no vertical padding.
        if (alignMargins) {
            int margin = screenWidth / 2;

            boolean leftElement = l < margin;

            if (leftElement) {
                setPadding(defaultMargin, isBig ? defaultMargin : defaultMarginTop, isBig ? defaultMargin : 0, isBig ? defaultMargin : defaultMarginBottom);
            } else {
                setPadding(0, isBig ? defaultMargin : defaultMarginTop, defaultMargin, isBig ? defaultMargin : defaultMarginBottom);
            }
        } else {
            setPadding(defaultMargin, 0, defaultMargin, 0);
        }

        super.onLayout(changed, l, t, r, b);
    }

    public void setSyncData(SyncItem sync, ImageProvider imageProvider, boolean isBig, float widthFactor) {
        this.widthFactor = widthFactor;
        // requestLayout makes the new factor count in the next measure pass; isBig is set just
        // after, which is still before that pass runs.
        requestLayout();
        this.isBig = isBig;

        // The small URL for the density is used whatever isBig says; with no image the provider
        // gets an empty URL and the same other arguments.
        if (sync.getImage() != null) {

            imageProvider.displayImage(sync.getImage().getSmallUrl(densityDpi), 0.3f,
                    BGColorPalette.getRandomColor(), -1, productImageView);
        } else {
            imageProvider.displayImage("", 0.3f,
                    BGColorPalette.getRandomColor(), -1, productImageView);
        }

        String price = String.valueOf(sync.getPrice());

        priceTextVIew.setText("₹ " + price);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //restrict measurement!
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height follows width: a 400-pixel width with factor 1.5 gives an exact 600-pixel height,
        // which is also the height spec used to measure the children; the cast truncates, so 401
        // pixels gives 601.
        int size = MeasureSpec.getSize(widthMeasureSpec);

        int finalWidth = (int) (widthFactor * size);

        int globalHeight = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, globalHeight);
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY));
    }

    public ImageView getImageView() {
        return productImageView;
    }
}
