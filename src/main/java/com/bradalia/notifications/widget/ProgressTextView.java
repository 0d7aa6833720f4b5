/*
 * FrameLayout that inflates action_progress_layout into itself, showing a CircleProgressBar and a
 * status TextView as one widget. All four constructors go through init, which inflates the layout
 * and then looks up both children, so the setters rely on construction having finished. setColor
 * gives the bar and the text the same colour so they stay matched.
 */
package com.bradalia.notifications.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.utils.StringUtils;

public class ProgressTextView extends FrameLayout {

    private View view;
    private CircleProgressBar progressBar;

    private TextView progressStatusText;
    private Context context;

    public ProgressTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // With this frame as root, inflate attaches the layout's views as children and returns the
        // frame, which initView then searches for the two children.
        view = inflate(context, R.layout.action_progress_layout, this);
        initView(view);
    }

    private void initView(View v) {
        progressStatusText  = (TextView) v.findViewById(R.id.progress_text_view);
        progressBar         = (CircleProgressBar) v.findViewById(R.id.progress_bar);
    }

    public void setColor(@ColorInt int color) {
        if (progressBar != null) {
            progressBar.setColor(color);
            progressStatusText.setTextColor(color);
        }
    }

    public void setProgress(float progress) {
        if (progressBar != null) {
            // The value is passed straight through; its valid range is whatever CircleProgressBar
            // accepts.
            progressBar.setProgress(progress);
        }
    }

    public void setText(@NonNull String text) {
        // Null or empty text keeps the previous label instead of clearing it.
        if (!StringUtils.isNullOrEmpty(text)) {
            progressStatusText.setText(text);
        }
    }
}
