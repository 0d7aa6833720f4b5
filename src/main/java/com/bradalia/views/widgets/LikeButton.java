/*
 * An image toggle that shows one of two drawables, for liked and not liked, and plays a short
 * scale bounce when it becomes liked. init resolves the two resource ids from XML attributes or
 * defaults, shows the not-liked image, and builds one reusable animator set. setLiked then
 * switches the image and records the state.
 */
package com.bradalia.views.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bradalia.R;

public class LikeButton extends ImageView{

	private static final String TAG = "LikeButton";

	private boolean isLiked = false;
	private int ANIMATION_DURATION = 400;
	private int mActiveResId, mInactiveResId;
	private AnimatorSet animatorSet;

	public LikeButton(Context context) {
		super(context);
		init(context, null);
	}

	public LikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}


	public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@TargetApi(21)
	public LikeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if(attrs!=null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LikeButton);
			// Each attribute falls back to its own default when it is not set in XML.
			mActiveResId = typedArray.getResourceId(R.styleable.LikeButton_likeActiveIcon, R.drawable.ic_like_selected);
			mInactiveResId = typedArray.getResourceId(R.styleable.LikeButton_likeInactiveIcon, R.drawable.ic_fav_outline_24dp);
			typedArray.recycle();
		}
		else{
			mActiveResId = R.drawable.ic_like_selected;
			mInactiveResId = R.drawable.ic_fav_outline_24dp;
		}

		setImageResource(mInactiveResId);
		// Scale keyframes 1, 1.6, 1.2, 1.1 and 1 run together on both axes over the 400 ms
		// duration, ending at normal size.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1,1.6f,1.2f,1.1f,1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1,1.6f,1.2f,1.1f,1f);
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(scaleX, scaleY);
		animatorSet.setDuration(ANIMATION_DURATION);
		animatorSet.setInterpolator(new LinearOutSlowInInterpolator());
	}


	public void setLiked(boolean liked, boolean isAnimation){
		if(liked){
			// The image is reset even when the state does not change, so resource ids set through
			// the setters show on the next call.
			setImageResource(mActiveResId);
		}
		else{
			setImageResource(mInactiveResId);
		}
		if(isLiked==liked)
			return;

		// The animation plays only on a change to liked, never on unliking.
		if(liked && isAnimation){
			animatorSet.start();
		}
		this.isLiked = liked;

	}



	public void setActiveResId(int activeResId) {
		// Takes effect only at the next setLiked call.
		this.mActiveResId = activeResId;
	}

	public void setInactiveResId(int inactiveResId) {
		this.mInactiveResId = inactiveResId;
	}

	public boolean isLiked(){
		return isLiked;
	}

}
