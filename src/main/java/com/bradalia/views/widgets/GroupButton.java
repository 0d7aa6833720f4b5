/*
 * A join/leave button for groups, built the same way as the follow button: init caches two looks
 * from resources and one layout attribute, then shows the join look. joinGroup and leaveGroup swap
 * between the cached looks and set the flag that isJoined reports. blockedUser applies a third
 * look, white text on a blocked background, and also marks the button as joined. The text uses a
 * Roboto Medium font loaded from assets, at 12sp and in capitals.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;

public class GroupButton extends TextView {

    //style attributes
    private Drawable mActiveDrawable, mInactiveDrawable;
    /**
     * The active pieces style the join state shown before joining, and the inactive pieces style
     * the leave state shown after joinGroup.
     */
    private ColorStateList mActiveTextColor, mInactiveTextColor;

    private Context context;
    /**
     * Read through isJoined. It is true both after joinGroup and after blockedUser, so the flag
     * alone cannot tell those two states apart.
     */
    private boolean isJoined = false;

    private String leaveGroupText;
    private String joinGroupText;
    private String blockedUserText;
    private Typeface headingTypeface;

    public GroupButton(Context context) {
        super(context);
        init(context, null);
    }

    public GroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GroupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public GroupButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void joinGroup(){
        setText(leaveGroupText);
        setTextColor(mInactiveTextColor);
        setBackground(mInactiveDrawable);
        isJoined = true;
    }

    public void leaveGroup(){
        setText(joinGroupText);
        setTextColor(mActiveTextColor);
        setBackground(mActiveDrawable);
        isJoined = false;
    }

    /**
     * Unlike the other two states, this color and drawable are fetched from resources on every
     * call instead of being cached in init.
     */
    public void blockedUser(){
        setText(blockedUserText);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        setBackground(ContextCompat.getDrawable(context, R.drawable.group_blocked_user_button));
        isJoined = true;
    }

    public boolean isJoined() {
        return isJoined;
    }

    /**
     * Shows a Leave/Cancel dialog with the username in its message; the button's look and flag are
     * not changed here.
     */
    public void showLeaveGroupConfirmationDialog(String username){
        new MaterialDialog.Builder(context)
                .content("Leave @"+username+"?")
                .positiveText("Leave")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .build().show();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private void init(Context context, AttributeSet attrs){
        this.context = context;

        float density = getResources().getDisplayMetrics().density;
        setPadding(dpToPx(density, 16), dpToPx(density, 8), dpToPx(density, 16), dpToPx(density, 8));

        if(attrs != null){
            // Reads the FollowButton attribute set, so the same followActiveDrawable attribute
            // customizes the join look; without it, the cyan background is used.
            TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.FollowButton);
            if(styles != null){
                mActiveDrawable = styles.getDrawable(R.styleable.FollowButton_followActiveDrawable);
                styles.recycle();
            }
        }

        if(mActiveDrawable == null) {
            mActiveDrawable = ContextCompat.getDrawable(context, R.drawable.follow_button_background_cyan_theme);
        }
        mInactiveDrawable = ContextCompat.getDrawable(context, R.drawable.follow_button_background_grey);
        mActiveTextColor = ContextCompat.getColorStateList(context, R.color.follow_button_active_text_color);
        mInactiveTextColor = ContextCompat.getColorStateList(context, R.color.follow_button_inactive_text_color);

        leaveGroupText = context.getResources().getString(R.string.leave_group);
        joinGroupText = context.getResources().getString(R.string.join_group);
        blockedUserText = context.getResources().getString(R.string.blocked_user);

        // Loaded from assets on every construction; Typeface.createFromAsset throws if the font
        // path is missing from the assets.
        headingTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");

        // The size is in scaled pixels, so 12 here follows the user's font scale.
        setTextSize(12);
        setTypeface(headingTypeface);
        setAllCaps(true);
        setGravity(Gravity.CENTER);
        setBackground(mActiveDrawable);
        setTextColor(mActiveTextColor);
        setText(joinGroupText);
    }

    /**
     * Truncating conversion, as in the follow button: 16dp at density 1.5 gives 24px, and 8dp
     * gives 12px.
     */
    private int dpToPx(float density, int dp){
        return (int) (density * dp);
    }
}
