/*
 * Watches a view's global layouts to guess whether the soft keyboard is showing and reports each
 * change to an optional callback. attach allocates the frame rectangle and registers the listener,
 * so it must come before layouts are handled. detach unregisters and drops the rectangle.
 */
package com.bradalia.chat.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChecker implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "KeyboardChecker";

    private final View root;
    private int keyboardThresh;
    private boolean keyboardOpen;
    private Rect wRect;
    private StateChangeCallback callback;

    public KeyboardChecker(View view, int threshHoldHeight) {
        this.root = view;
        this.keyboardThresh = threshHoldHeight;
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
        root.getWindowVisibleDisplayFrame(wRect);

        int diff1 = root.getRootView().getHeight() - root.getHeight();
        // diff1 is how much shorter this view is than its root; diff2 is how much of the root's
        // height lies outside the visible frame. Example: root 1920, view 1920, visible frame 0 to
        // 1000 gives diff1 0 and diff2 920, so a threshold of 200 reports open.
        int diff2 = root.getRootView().getHeight() - (wRect.bottom - wRect.top);

        boolean keyboardOpen = diff1 > keyboardThresh || diff2 > keyboardThresh;

        // The callback fires only on a change and before the field is updated, so isKeyboardOpen
        // still returns the old state inside it. Since the field starts false, a first layout with
        // the keyboard closed reports nothing.
        if (this.keyboardOpen != keyboardOpen) {
            Log.i(TAG, "is keyboard open: " + keyboardOpen + ", diff: " + diff1 + ", " + diff2);
            if (callback != null) {
                callback.onStageChanged(keyboardOpen);
            }
            this.keyboardOpen = keyboardOpen;
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void setCallback(StateChangeCallback callback) {
        this.callback = callback;
    }

    public interface StateChangeCallback {
        void onStageChanged(boolean isStateOpen);
    }
}
