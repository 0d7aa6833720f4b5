/*
 * A FrameLayout that holds a circular profile image filling it and a badge image pinned
 * bottom-right, which starts out gone. Every constructor runs init, which builds both children.
 * The profile size comes from the size constructor, the badgeProfileSize XML attribute, or a 48 dp
 * default. onMeasure then sizes the view from that value plus an 8 dp margin. showBadge loads and
 * shows or hides the badge.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradalia.R;

public class BadgeProfileView extends FrameLayout {

    /**
     * Default profile edge in dp; init converts it with the screen density.
     */
    private int DEFAULT_PROFILE_SIZE = 48;
    private CircleImageView profileView;
    private ImageView badgeView;
    /**
     * -1 means no size was given. Only the size constructor sets it, and init replaces -1 with the
     * default.
     */
    private int profileSize = -1;
    private int profileMargin;

    public BadgeProfileView(Context context, int size) {
        super(context);
        profileSize = size;
        init(context, null);
    }

    public BadgeProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BadgeProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public BadgeProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 the 48 dp default gives 96 px and the 8 dp margin gives 16 px.
        if (profileSize == -1) {
            profileSize = dpToPx(density, DEFAULT_PROFILE_SIZE);
        }
        profileMargin = dpToPx(density, 8);

        if (attrs != null) {
            profileView = new CircleImageView(context, attrs);
            // Handing attrs to the inner image also hands it any XML transition name. Clearing it
            // leaves that name on this container alone.
            ViewCompat.setTransitionName(profileView, null);
            profileView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            TypedArray a;
            a = context.obtainStyledAttributes(attrs, R.styleable.BadgeProfileView);
            if (a != null) {
                // When the attribute is set, it overrides the default. When it is absent, the
                // fallback is the same 48 dp default.
                profileSize = a.getDimensionPixelSize(R.styleable.BadgeProfileView_badgeProfileSize,
                        dpToPx(density, DEFAULT_PROFILE_SIZE));
                a.recycle();
            }
        } else {
            profileView = new CircleImageView(context);
        }

        badgeView = new ImageView(context);

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        addView(profileView, params);

        LayoutParams badgeParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);

        addView(badgeView, badgeParams);
        badgeView.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // The measured width is the profile size plus the margin, and the height is the profile
        // size alone. With 96 px and 16 px that gives 112 by 96.
        int newWidthSpec = MeasureSpec.makeMeasureSpec(profileSize+profileMargin, MeasureSpec.EXACTLY);
        int newHeightSpec = MeasureSpec.makeMeasureSpec(profileSize, MeasureSpec.EXACTLY);
        setMeasuredDimension(newWidthSpec, newHeightSpec);
    }


    public CircleImageView getProfileView() {
        return profileView;
    }

    /**
     * The drawable is loaded only when showing. Hiding uses INVISIBLE, unlike the GONE set in
     * init, so a hidden badge still takes layout space.
     */
    public void showBadge(boolean isVisible) {
        if (isVisible) {
            badgeView.setImageResource(R.drawable.ic_discount_badge_purple_inverted_24dp);
        }

        badgeView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The cast truncates: 8 dp at density 1.5 gives 12 px, and at 1.33 it gives 10.
     */
    private int dpToPx(float density, int dp) {
        return (int) (dp * density);
    }
}
