package com.bradalia.chat.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Small view animations used around the chat and image screens.
 */
public class CustomAnimationUtils {

    /**
     * Slides the view horizontally from one x translation to another and returns the started
     * animator, so callers can attach a listener.
     */
    public static Animator slide(@NonNull View view, float fromX, float toX, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }
}
