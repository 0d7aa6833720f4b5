package com.bradalia.views.widgets.sell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of five stars. A tap reports the zero-based index of the star to the ClickCallback;
 * setRating(n) fills the first n stars.
 */
public class RatingView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private ClickCallback callback;
    private int rating;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int padding = (int) (4 * density);

        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            ImageView star = new ImageView(context);
            star.setPadding(padding, padding, padding, padding);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClicked(index);
                    }
                }
            });
            stars[i] = star;
            addView(star, new LayoutParams(size, size));
        }
        setRating(0);
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Values outside 0 to 5 are clamped.
     */
    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < this.rating ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public int getRating() {
        return rating;
    }

    public interface ClickCallback {
        void onItemClicked(int index);
    }
}
