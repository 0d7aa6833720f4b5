/*
 * A text button with two looks: a "follow" look using the active drawable and color, and a
 * "following" look using the grey drawable and inactive color. init loads every drawable, color
 * and string once, reading one optional attribute from the layout, and then shows the follow look.
 * follow and unfollow only swap those cached values and set the flag that isFollowing reports. The
 * unfollow dialog leaves the button's look unchanged; its confirm action goes to the hosting
 * screen when the context is one of three known view types.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.looks.features.looks_view.LooksView;
import com.bradalia.product.features.product_page.ProductView2;
import com.bradalia.search.features.results.resultsection.SearchResultsView;

public class FollowButton extends TextView {

    //style attributes
    private Drawable mActiveDrawable, mInactiveDrawable;
    /**
     * The active pieces style the not-yet-following state, and the inactive pieces style the state
     * after follow(); init sets all four.
     */
    private ColorStateList mActiveTextColor, mInactiveTextColor;

    /**
     * Kept from construction so the dialog can be built, and so its callback can test which screen
     * hosts the button.
     */
    private Context context;
    private boolean isFollowing = false;

    private String followingText;
    private String followText;

    public FollowButton(Context context) {
        super(context);
        init(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void follow(){
        setText(followingText);
        setTextColor(mInactiveTextColor);
        setBackground(mInactiveDrawable);
        isFollowing = true;
    }

    public void unfollow(){
        setText(followText);
        setTextColor(mActiveTextColor);
        setBackground(mActiveDrawable);
        isFollowing = false;

    }

    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * The username is used only in the dialog message. On either choice, the button's look and
     * flag stay unchanged here.
     */
    public void showUnfollowConfirmationDialog(String username){
        new MaterialDialog.Builder(context)
                .content("Unfollow @"+username+"?")
                .positiveText("Unfollow")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirm is routed by the runtime type of the stored context; if it is
                        // none of these three views, confirming does nothing.
                        if(context instanceof ProductView2){
                            ((ProductView2)context).onFollowRequested();
                        }
                        else if(context instanceof SearchResultsView){
                            ((SearchResultsView)context).onFollowRequested();
                        }
                        else if(context instanceof LooksView){
                            ((LooksView)context).onFollowRequested();
                        }
                    }
                })
                .build().show();
    }

    private void init(Context context, AttributeSet attrs){
        this.context = context;

        // Padding is 16dp horizontally and 8dp vertically, converted with the screen density; at
        // density 1.5 that gives 24px and 12px.
        float density = getResources().getDisplayMetrics().density;
        setPadding(dpToPx(density, 16), dpToPx(density, 8), dpToPx(density, 16), dpToPx(density, 8));

        if(attrs != null){
            // Only followActiveDrawable is read from XML; the other looks always come from fixed
            // resources.
            TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.FollowButton);
            if(styles != null){
                mActiveDrawable = styles.getDrawable(R.styleable.FollowButton_followActiveDrawable);
                styles.recycle();
            }
        }

        // Falls back to the cyan background when no attributes were given or the attribute is
        // unset.
        if(mActiveDrawable == null) {
            mActiveDrawable = ContextCompat.getDrawable(context, R.drawable.follow_button_background_cyan_theme);
        }
        mInactiveDrawable = ContextCompat.getDrawable(context, R.drawable.follow_button_background_grey);
        mActiveTextColor = ContextCompat.getColorStateList(context, R.color.follow_button_active_text_color);
        mInactiveTextColor = ContextCompat.getColorStateList(context, R.color.follow_button_inactive_text_color);

        followingText = context.getResources().getString(R.string.following);
        followText = context.getResources().getString(R.string.follow);

        // Starts in the not-following look, matching the initial false flag.
        setTextSize(14.0f);
        setAllCaps(true);
        setGravity(Gravity.CENTER);
        setBackground(mActiveDrawable);
        setTextColor(mActiveTextColor);
        setText(followText);
    }

    /**
     * Truncates rather than rounds: 16dp at density 1.33 is 21.28 and becomes 21.
     */
    private int dpToPx(float density, int dp){
        return (int) (density * dp);
    }
}
