package com.bradalia.chat.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradalia.R;

/**
 * A chat list tab: its title and, when there are unread messages, their count in a badge.
 */
public class ChatTabView extends LinearLayout {

    private TextView titleView;
    private TextView countView;

    public ChatTabView(Context context) {
        super(context);
        init(context);
    }

    public ChatTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(titleView);

        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        countView.setBackgroundResource(R.drawable.chat_unread_badge);
        countView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        countView.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        addView(countView, params);
        countView.setVisibility(View.GONE);
    }

    public void setTitle(@NonNull CharSequence title) {
        titleView.setText(title);
    }

    public void setUnreadCount(int count) {
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
    }
}
