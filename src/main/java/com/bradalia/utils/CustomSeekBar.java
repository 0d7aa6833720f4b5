package com.bradalia.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradalia.salesagent.view.JoinAgentsActivity;

import java.util.Locale;

/**
 * Earnings estimator of the sales-partner screen: a seek bar from min to max in steps of interval
 * with the chosen value above it. Each value v gives an estimate of v × incomeFactor, shown by the
 * screen (JoinAgentsActivity.setEarningAmount).
 */
public class CustomSeekBar {

    private final Context context;
    private final int interval;
    private final int min;
    private final int max;
    private final int incomeFactor;
    private final int color;

    public CustomSeekBar(Context context, int interval, int min, int max, int incomeFactor, int color) {
        this.context = context;
        this.interval = interval > 0 ? interval : 1;
        this.min = min;
        this.max = Math.max(min, max);
        this.incomeFactor = incomeFactor;
        this.color = color;
    }

    /**
     * Adds the value label and the seek bar to the parent, and shows the estimate for min.
     */
    public void addSeekBar(LinearLayout parent) {
        final TextView valueView = new TextView(context);
        valueView.setTextColor(color);
        valueView.setGravity(Gravity.CENTER);

        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax((max - min) / interval);
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValue(valueView, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        parent.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setProgress(0);
        showValue(valueView, 0);
    }

    public int getValue(int progress) {
        return Math.min(max, min + progress * interval);
    }

    private void showValue(TextView valueView, int progress) {
        int value = getValue(progress);
        valueView.setText(String.valueOf(value));
        if (context instanceof JoinAgentsActivity) {
            ((JoinAgentsActivity) context).setEarningAmount(
                    String.format(Locale.US, "\u20B9 %d", (long) value * incomeFactor));
        }
    }
}
