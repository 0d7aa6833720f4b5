/*
 * Watches the root view's global layouts to tell whether the soft keyboard is showing and reports
 * each change to an optional callback. attach must run before any layout pass, because it
 * allocates the Rect that onGlobalLayout fills. detach unregisters the listener and drops that
 * Rect. The keyboard counts as open when either height difference goes above the threshold.
 */
package com.bradalia.sell.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChecker implements ViewTreeObserver.OnGlobalLayoutListener{
    private static final String TAG = "KeyboardChecker";

    private final View root;
    /**
     * Last reported state. It starts false, so a first layout with the keyboard hidden fires no
     * callback.
     */
    private boolean keyboardOpen;
    private Rect wRect;
    private int keyboardThresh;

    private StateChangeCallback callback;

    public KeyboardChecker(View root, int keyboardThresh) {
        this.root = root;
        this.keyboardThresh = keyboardThresh;
    }

    public void attach() {
        wRect = new Rect();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        wRect = null;
    }

    @Override
    public void onGlobalLayout() {
        this.root.getWindowVisibleDisplayFrame(wRect);
        // For example, a root view 1920 px tall with a visible frame 1100 px tall gives 820, which
        // is above a threshold of 200, so the keyboard counts as open.
        int windowDiff = (root.getRootView().getHeight() - (wRect.bottom - wRect.top));
        int heightDiff = root.getRootView().getHeight() - root.getHeight();
        boolean isOpen;
        if (heightDiff <= keyboardThresh && windowDiff <= keyboardThresh) {
            isOpen = false;
        } else {
            isOpen = true;
        }

        if (keyboardOpen != isOpen) {
            Log.i(TAG, "is keyboard open: " + isOpen + ", diff: " + heightDiff + ", " + windowDiff);
            if (callback != null) {
                // Runs only when the state changes, before keyboardOpen is updated, so
                // isKeyboardOpen still returns the old state inside the callback.
                callback.onStageChanged(isOpen, heightDiff);
            }

            keyboardOpen = isOpen;
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void setCallback(StateChangeCallback callback) {
        this.callback = callback;
    }

    public interface StateChangeCallback {
        void onStageChanged(boolean isOpen, int heightDiff);
    }
}
