/*
 * Square frame for a photo slot: a centred label, a footer at the bottom, a loading spinner and an
 * image drawn over the rest. init builds all four children in code. It reads sizes and colours
 * from resources and lets XML attributes override some of them. Callers control what is visible:
 * showLoading hides everything except the spinner, setImage and removeImage show or clear the
 * image through an ImageProvider, and setActive shows the label in its active or inactive colour.
 * The square shape comes from SquareHeightOffsetFrameLayout, which sets the height equal to the
 * width.
 */
package com.bradalia.sell.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.views.widgets.CustomProgressBar;
import com.bradalia.views.widgets.SquareWidthImageView;

public class PhotoView extends SquareHeightOffsetFrameLayout {
    private static final String TAG = "PhotoView";

    private TextView imageTextView;
    private TextView footerView;
    private CustomProgressBar progressBar;
    private SquareWidthImageView imageView;

    /**
     * Never null after init; attributes that are missing become empty strings.
     */
    private String footerText, imageText;

    /**
     * Defaults come from resources in init. Only the spinner size, the label size and the two
     * label colours can be overridden from XML; the footer size, colour and margin cannot.
     */
    int progressBarSize;
    int imageTextSize;
    int footerTextSize;
    int imageTextActiveColor;
    int imageTextInactiveColor;
    int footerTextColor;
    int footerBottomMargin;

    public PhotoView(Context context) {
        super(context);
        init(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        ButterKnife.bind(this);
        Resources resources = context.getResources();

        progressBarSize = resources.getDimensionPixelOffset(R.dimen.sell_photo_view_progress_bar_size);
        imageTextSize = resources.getDimensionPixelSize(R.dimen.sell_photo_view_image_text_size);
        footerTextSize = resources.getDimensionPixelSize(R.dimen.sell_photo_view_footer_text_size);
        footerBottomMargin = resources.getDimensionPixelOffset(R.dimen.sell_photo_view_footer_bottom_margin);

        imageTextActiveColor = ContextCompat.getColor(context, R.color.sell_photo_view_image_text_active_color);
        imageTextInactiveColor = ContextCompat.getColor(context, R.color.sell_photo_view_image_text_inactive_color);
        footerTextColor = ContextCompat.getColor(context, R.color.sell_photo_view_footer_text_color);

        // get attributes
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoView);

            if (typedArray != null) {
                // Each getter falls back to the resource value already held, so an attribute left
                // out of the XML keeps its default.
                progressBarSize = typedArray.getDimensionPixelSize(R.styleable.PhotoView_photo_view_progress_bar_size, progressBarSize);
                imageTextSize = typedArray.getDimensionPixelSize(R.styleable.PhotoView_photo_view_image_text_size, imageTextSize);
                imageTextActiveColor = typedArray.getColor(R.styleable.PhotoView_photo_view_image_text_active_color, imageTextActiveColor);
                imageTextInactiveColor = typedArray.getColor(R.styleable.PhotoView_photo_view_image_text_inactive_color, imageTextInactiveColor);

                imageText = typedArray.getString(R.styleable.PhotoView_photo_view_image_text);
                footerText = typedArray.getString(R.styleable.PhotoView_photo_view_footer_text);

                // Recycled after the last read, so the array must not be used after this point.
                typedArray.recycle();
            }
        }

        if (imageText == null) imageText = "";
        if (footerText == null) footerText = "";

        AppLog.d(TAG, "image text size: " + imageTextSize);
        this.imageTextView = new TextView(context);
        FrameLayout.LayoutParams ivParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivParams.gravity = Gravity.CENTER;
        imageTextView.setText(this.imageText);
        // COMPLEX_UNIT_PX is needed because the sizes are already in pixels; without it,
        // setTextSize would treat them as sp and scale them a second time.
        imageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, imageTextSize);
        // Starts in the inactive colour until setActive(true) is called.
        imageTextView.setTextColor(imageTextInactiveColor);
        addView(imageTextView, ivParams);

        this.footerView = new TextView(context);
        LayoutParams fParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
        fParams.bottomMargin = footerBottomMargin;
        footerView.setText(this.footerText);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerTextSize);
        footerView.setTextColor(footerTextColor);
        addView(footerView, fParams);

        this.progressBar = new CustomProgressBar(context);
        LayoutParams pParams = new LayoutParams(progressBarSize, progressBarSize, Gravity.CENTER);
        addView(progressBar, pParams);
        // Hidden until showLoading(true) is called.
        progressBar.setVisibility(GONE);

        // Added last with MATCH_PARENT, so once visible it is drawn over the label, the footer and
        // the spinner.
        this.imageView = new SquareWidthImageView(context);
        LayoutParams ivvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(imageView, ivvParams);
        imageView.setVisibility(GONE);

        // Only in the layout editor preview, where both labels are set visible to show their
        // attribute texts.
        if (isInEditMode()) {
            this.footerView.setVisibility(VISIBLE);
            this.imageTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Turning loading off hides only the spinner. The label and the image stay hidden until
     * setActive or setImage shows them again.
     */
    public void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);

        if (loading) {
            imageTextView.setVisibility(GONE);
            imageView.setVisibility(GONE);
            footerView.setVisibility(GONE);
        }
    }

    public void setImage(@NonNull ImageProvider imageProvider, @NonNull String url) {
        // An empty url is treated as a request to clear the image.
        if (url.isEmpty()) {
            removeImage();
            return;
        }

        // The view becomes visible before the provider loads anything into it.
        imageView.setVisibility(VISIBLE);
        imageProvider.displayImage(url, imageView);
    }

    public void removeImage() {
        // Clears the bitmap as well as hiding the view, so the view no longer holds the image it
        // showed.
        imageView.setImageBitmap(null);
        imageView.setVisibility(GONE);
    }

    public void setActive(boolean isActive) {
        imageTextView.setVisibility(VISIBLE);
        imageTextView.setTextColor(isActive ? imageTextActiveColor : imageTextInactiveColor);
    }
}
