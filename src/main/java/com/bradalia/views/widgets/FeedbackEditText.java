package com.bradalia.views.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.bradalia.feedback.FeedbackActivity;

/**
 * Answer field of the feedback screen. Back while typing closes the keyboard as usual, drops
 * focus and, inside FeedbackActivity, shows the item details that typing hid.
 */
public class FeedbackEditText extends AppCompatEditText {

    private Context context;

    public FeedbackEditText(Context context) {
        super(context);
        this.context = context;
    }

    public FeedbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FeedbackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The screen to notify; the view's own context may be a wrapper around it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            if (context instanceof FeedbackActivity) {
                ((FeedbackActivity) context).showImageDetails();
            }
        }
        // Not consumed, so the keyboard still closes.
        return false;
    }
}
