/*
 * An ImageView that shows a like state by switching between an active icon and an inactive icon,
 * with an optional scale pop animation. Every constructor runs init, which injects a LikePresenter
 * and reads the two icons from XML attributes or falls back to defaults. toggle flips isLiked at
 * once, redraws and tells the listener, then asks the presenter to send the change to the server.
 * onLikeFailure flips the state back and shows a toast. toggle does nothing until setEntityId has
 * been given a non-empty id.
 */
package com.bradalia.views.widgets.like_component;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.views.widgets.like_component.dagger.DaggerLikeViewComponent;
import com.bradalia.views.widgets.like_component.dagger.LikeApiModule;
import com.bradalia.views.widgets.like_component.dagger.LikeButtonModule;
import com.bradalia.views.widgets.like_component.presenters.LikePresenter;

import javax.inject.Inject;

public class LikeButton extends ImageView implements LikeView {

    private static final String TAG = "LikeButton";

    /**
     * This is the state currently shown. toggle and onLikeFailure flip it. The setLiked and
     * setUnliked methods set it without calling the presenter or the listener.
     */
    private boolean isLiked = false;

    private AnimatorSet animatorSet;
    /**
     * Read only once, in init, so changing it afterwards does not change animatorSet.
     */
    private int ANIMATION_DURATION = 400;

    private int mActiveResId;
    private int mInactiveResId;

    private LikeState likeState;

    /**
     * Filled by setupComponent, which init calls from every constructor, so it is set before any
     * toggle can reach it.
     */
    @Inject
    LikePresenter presenter;

    private String entityId;
    private String entityType;

    private StateChangeListener stateChangeListener;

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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerLikeViewComponent.builder()
                .likeButtonModule(new LikeButtonModule(this))
                .likeApiModule(new LikeApiModule())
                .bradaliaComponent(bradaliaComponent)
                .build().inject(this);
    }

    private void init(Context context, AttributeSet attrs) {
        // BradaliaApp.get(context) must be able to supply the app component; injection happens
        // even when attrs is null.
        setupComponent(BradaliaApp.get(context).bradaliaComponent());

        if (attrs != null) {
            // Each attribute falls back to its default drawable when the XML omits it. recycle
            // hands the TypedArray back once both ids are read.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LikeButton);
            mActiveResId = array.getResourceId(R.styleable.LikeButton_likeActiveIcon, R.drawable.ic_like_selected);
            mInactiveResId = array.getResourceId(R.styleable.LikeButton_likeInactiveIcon, R.drawable.ic_fav_outline_24dp);
            array.recycle();
        }
        else {
            mActiveResId = R.drawable.ic_like_selected;
            mInactiveResId = R.drawable.ic_fav_outline_24dp;
        }

        // Every button starts with the inactive icon, which matches isLiked = false.
        setImageResource(mInactiveResId);

        // The keyframes 1.0 → 1.6 → 1.2 → 1.1 → 1.0 on both axes overshoot and then settle back to
        // normal size over 400 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, View.SCALE_X
                , 1.0f, 1.6f, 1.2f, 1.1f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, View.SCALE_Y
                , 1.0f, 1.6f, 1.2f, 1.1f, 1.0f);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setInterpolator(new LinearOutSlowInInterpolator());
    }

    /**
     * Forces the liked icon and state. The pop plays whenever animate is true, even if the button
     * was already liked.
     */
    public void setLiked(boolean animate) {
        setImageResource(mActiveResId);

        if (animate) {
            animatorSet.start();
        }

        isLiked = true;
    }

    /**
     * Works like setLiked(boolean) but for the unliked state, and it uses the same pop animation.
     */
    public void setUnliked(boolean animate) {
        setImageResource(mInactiveResId);

        if (animate) {
            animatorSet.start();
        }

        isLiked = false;
    }

    /**
     * The icon is always redrawn, but an unchanged state returns early, and the animation plays
     * only on a change to liked. For example, with isLiked false, setLiked(true, true) animates,
     * while a second identical call does not.
     */
    public void setLiked(boolean setLike, boolean animate) {

        setImageResource(setLike ? mActiveResId : mInactiveResId);

        if (isLiked == setLike) {
            return;
        }

        if (setLike && animate) {
            animatorSet.start();
        }

        isLiked = setLike;
    }

    @Override
    public void onLikeClicked() {

    }

    /**
     * Toggles the like state of the button and updates the server about the change.
     */
    public void toggle() {
        // With no entity id there is nothing to send, so the click changes neither the icon nor
        // the state.
        if (entityId == null || entityId.isEmpty()) {
            return;
        }

        // The state flips before the server call, so the presenter gets the new value: true means
        // like and false means unlike.
        isLiked = !isLiked;
        onStateChanged();
        presenter.likeEntity(entityId, entityType, isLiked);
    }

    /**
     * This only stores the id; the icon shown changes at the next state update.
     */
    public void setActiveResId(int mActiveResId) {
        this.mActiveResId = mActiveResId;
    }

    public void setInactiveResId(int mInactiveResId) {
        this.mInactiveResId = mInactiveResId;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Redraws from isLiked and reports the value to the listener. toggle and onLikeFailure share
     * this so both stay in sync.
     */
    private void onStateChanged() {
        setImageResource(isLiked ? mActiveResId : mInactiveResId);
        if (stateChangeListener != null) {
            stateChangeListener.toggleState(isLiked);
        }
    }

    @Override
    public void onLikeFailure() {
        // Undoes the flip made by toggle, so the icon and the listener return to the state before
        // the click.
        isLiked = !isLiked;
        onStateChanged();
        Toast.makeText(getContext(), "Something went wrong ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnlikeSuccess() {

    }

    @Override
    public void onLikeSuccess() {

    }

    @Override
    public void onUnlikeFailure() {

    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Receives the new state after each toggle and after each failure rollback.
     */
    public interface StateChangeListener {
        void toggleState(boolean isLiked);
    }
}
