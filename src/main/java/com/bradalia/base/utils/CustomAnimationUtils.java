package com.bradalia.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Small view animations: slides, fades and pop-ins. Each one starts at once; the Animator is
 * returned where callers add listeners.
 */
public class CustomAnimationUtils {

    private static final int POP_DURATION = 250;

    private CustomAnimationUtils() {
    }

    /**
     * Moves the view vertically (translationY) from one offset to another.
     */
    public static Animator slide(@NonNull View view, float fromY, float toY, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    public static Animator animateY(@NonNull View view, float fromY, float toY, int duration) {
        return animateY(view, fromY, toY, duration, new DecelerateInterpolator());
    }

    public static Animator animateY(@NonNull View view, float fromY, float toY, int duration,
                                    @NonNull Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.start();
        return animator;
    }

    public static Animator animateX(@NonNull View view, float fromX, float toX, int duration,
                                    @NonNull Interpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.start();
        return animator;
    }

    /**
     * Fades the view between two alphas, then sets its visibility (e.g. View.GONE after a fade out).
     */
    public static Animator animateAlpha(@NonNull final View view, float fromAlpha, float toAlpha, int duration,
                                        final int visibilityAfter) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibilityAfter);
            }
        });
        animator.start();
        return animator;
    }

    /**
     * Shows the view with the given visibility and scales it up from nothing.
     */
    public static void animateIn(@NonNull View view, int visibility) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(visibility);
        view.animate().scaleX(1f).scaleY(1f).setDuration(POP_DURATION)
                .setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Scales the view down to nothing, then sets the visibility (e.g. View.GONE) and restores its
     * scale.
     */
    public static void animateOut(@NonNull final View view, final int visibilityAfter) {
        view.animate().scaleX(0f).scaleY(0f).setDuration(POP_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(visibilityAfter);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                }).start();
    }

    /**
     * Pops the floating action button in.
     */
    public static void animateFABIn(@NonNull View fab) {
        animateIn(fab, View.VISIBLE);
    }
}
