/*
 * A text button with two looks: an invite state with the active background and text color, and an
 * invited state with the inactive background, color and text. init sets padding, text style and
 * colors once and starts in the invite state. invite and uninvite swap text, color and background
 * together and keep isInvited in step. The active background can come from the
 * inviteActiveDrawable XML attribute and otherwise falls back to a built-in drawable.
 */
package com.bradalia.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bradalia.R;

public class InviteButton extends TextView{

	private Context context;
	private boolean isInvited = false;
	private String invitedText, inviteText;

	private Drawable mActiveDrawable, mInactiveDrawable;
	private ColorStateList mActiveTextColor, mInactiveTextColor;

	public InviteButton(Context context) {
		super(context);
		init(context, null);
	}

	public InviteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public InviteButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@TargetApi(21)
	public InviteButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		float ratio = getResources().getDisplayMetrics().density;
		// Padding scales with density, e.g. at density 3.0 this gives 48 px left and right and 24
		// px top and bottom.
		int horizontalPadding = dpToPx(ratio, 16);
		int verticalPadding = dpToPx(ratio, 8);
		setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		if(attrs!=null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InviteButton);
			if(typedArray==null){
			}
			else{
				mActiveDrawable = typedArray.getDrawable(R.styleable.InviteButton_inviteActiveDrawable);
				typedArray.recycle();
			}
		}
		// Covers both cases: no XML attributes at all, or the attribute left unset.
		if(mActiveDrawable==null)
			mActiveDrawable = ContextCompat.getDrawable(context, R.drawable.invite_button_background_accent_theme);
		mInactiveDrawable = ContextCompat.getDrawable(context, R.drawable.invite_button_background_grey_theme);
		mActiveTextColor = ContextCompat.getColorStateList(context, R.color.invite_button_active_text_color);
		mInactiveTextColor = ContextCompat.getColorStateList(context, R.color.invite_button_inactive_text_color);
		invitedText = context.getResources().getString(R.string.invited);
		inviteText = context.getResources().getString(R.string.invite);


		// With no unit given, this size is in scaled pixels.
		setTextSize(14);
		setAllCaps(true);
		setGravity(Gravity.CENTER);

		// The initial look matches isInvited being false.
		setBackground(mActiveDrawable);
		setTextColor(mActiveTextColor);
		setText(inviteText);
	}

	public void invite(){
		setText(invitedText);
		setTextColor(mInactiveTextColor);
		setBackground(mInactiveDrawable);
		isInvited = true;
	}

	public void uninvite(){
		setText(inviteText);
		setTextColor(mActiveTextColor);
		setBackground(mActiveDrawable);
		isInvited = false;
	}

	public boolean isInvited(){
		return isInvited;
	}

	/**
	 * The cast truncates, e.g. density 1.33 times 16 dp is 21.28, returned as 21.
	 */
	private int dpToPx(float ratio, int dp){
		return (int)(ratio*dp);
	}
}
