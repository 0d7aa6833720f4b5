/*
 * A LinearLayout that inflates notification_tab_layout into itself and holds a title and an
 * unread-count badge. Every constructor calls init, so both text views are found before any setter
 * can run.
 */
package com.bradalia.notifications.features.notification_page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;

public class NotificationTabView extends LinearLayout {

    private TextView mTextView;
    private TextView mCountView;

    public NotificationTabView(Context context) {
        super(context);
        init(context);
    }

    public NotificationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NotificationTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout, and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.notification_tab_layout, this, true);
        mTextView = (TextView) findViewById(R.id.text_view);
        mCountView = (TextView) findViewById(R.id.count_view);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /**
     * A positive count shows the number, so 3 displays "3". Zero or a negative count hides the
     * badge with GONE, so it takes up no space in the layout.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount > 0) {
            mCountView.setVisibility(View.VISIBLE);
            mCountView.setText(String.valueOf(unreadCount));
        } else {
            mCountView.setVisibility(View.GONE);
        }
    }
}
