package com.bradalia.chat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Bottom panel of the chat screen that holds the offer keypad; it slides up when shown.
 */
public class ChatBottomLayout extends FrameLayout {

    private boolean mHiding;

    public ChatBottomLayout(Context context) {
        super(context);
    }

    public ChatBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    public void show(boolean show) {
        if (show == (isOpen() && !mHiding)) {
            return;
        }
        if (show) {
            animate().cancel();
            mHiding = false;
            setVisibility(View.VISIBLE);
            setTranslationY(getHeight() > 0 ? getHeight() : 600);
            animate().translationY(0).setDuration(200).setListener(null).start();
        } else {
            mHiding = true;
            animate().translationY(getHeight()).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mHiding = false;
                    setVisibility(View.GONE);
                }
            }).start();
        }
    }
}
