/*
 * Builds in code, with no layout file, a vertical stack of a title, a fixed gap and a description,
 * all in white text. Each of the four constructors calls init, so the children exist however the
 * view is created, including inflation from XML attributes. Text is set afterwards from string
 * resource ids through setTitle and setDescription.
 */
package com.bradalia.views.widgets.onboarding;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;

public class OnboardingMessageView extends LinearLayout {

    private TextView titleTextView, descriptionTextView;

    private final String TAG = "OnboardingMessageView";

    public OnboardingMessageView(Context context) {
        super(context);
        init(context);
    }

    public OnboardingMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OnboardingMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why this one
     * carries the TargetApi annotation.
     */
    @TargetApi(21)
    public OnboardingMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();


        titleTextView = new TextView(context);
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.white_100_percent));
        // setTextSize with a bare number is read as scaled pixels, so the sizes 24 and 16 follow
        // the user's font-size setting.
        titleTextView.setTextSize(24);

        descriptionTextView = new TextView(context);
        descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.white_100_percent));
        descriptionTextView.setTextSize(16);

        // Converts 6 dp to pixels for the current screen density, so a density of 2.0 gives 12 px.
        // The cast drops any fractional part.
        int sixDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics);
        Space space = new Space(context);
        space.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, sixDp));

        // The order of the addView calls sets the vertical order: title on top, then the gap, then
        // the description.
        addView(titleTextView);
        addView(space);
        addView(descriptionTextView);
    }

    public void setTitle(int titleRes) {
        titleTextView.setText(titleRes);
    }

    public void setDescription(int descriptionResId) {
        descriptionTextView.setText(descriptionResId);
    }
}
