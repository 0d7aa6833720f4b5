/*
 * Shows a countdown header: a title, a background colour and a remaining-time text refreshed about
 * once a second through a shared Handler. setTimerItem only stores the end time and styling. The
 * count starts only when updateTimer is called, and from then on each run posts the next one a
 * second later.
 */
package com.bradalia.views.widgets.home.holders;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.home.models.TimerItem;
import com.bradalia.utils.StringUtils;

import java.util.Date;

public class TimerHeaderViewHolder extends RecyclerView.ViewHolder {

    private TimerItem timerItem;

    @BindView(R.id.timerview) TextView timerView;
    @BindView(R.id.textview) TextView titleView;
    private ViewGroup background;
    /**
     * The end time in epoch seconds. -1 means no item has been set, and while it holds the text is
     * left untouched even though the ticks continue.
     */
    private int endTime = -1;
    private AdapterCallbacks.GenericCallback callback;

    private Handler handler;
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimer();
        }
    };

    public TimerHeaderViewHolder(View itemView, Handler handler) {
        super(itemView);
        background = (ViewGroup)itemView;
        ButterKnife.bind(this, itemView);
        this.handler = handler;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimerHeaderViewHolder.this.callback != null) {
                    TimerHeaderViewHolder.this.callback.onItemClicked(null, getAdapterPosition());
                }
            }
        });
    }

    private void postRunnable() {
        // Removing first keeps at most one pending tick for this runnable, even if updateTimer is
        // also called from outside.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1000);
    }

    public void setTimerItem(TimerItem timerItem) {
        this.timerItem = timerItem;
        if (this.timerItem != null) {
            endTime = this.timerItem.getEndTime();
            titleView.setText(this.timerItem.getTitle());
            // The random palette colour is passed as the fallback for the item's colour string.
            background.setBackgroundColor(BGColorPalette.parseColor(this.timerItem.getBgColor(),
                    BGColorPalette.getRandomColor()));
        }
    }

    public void updateTimer() {
        if (timerView != null && endTime != -1) {
            // Seconds left: an endTime 1000 seconds after now gives time 1000, which is formatted
            // by convertToHHMMSS. Zero or less shows the item's time-up text with the off icon.
            int time = (int)(endTime - (new Date().getTime()/1000));
            if (time > 0) {
                timerView.setText(StringUtils.convertToHHMMSS(time));
                timerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_timer_white_48dp, 0, 0, 0);
            }
            else {
                timerView.setText(timerItem != null ? timerItem.getTimeUpText() : "");
                timerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_timer_off_white_48dp, 0, 0, 0);
            }
        }

        postRunnable();
    }

    public void setCallback(AdapterCallbacks.GenericCallback callback) {
        this.callback = callback;
    }
}
