/* Stand-in for the YouTube Android Player API (not served here): no video can play here, so the
   view shows the id of the video loaded into it (and where it starts); playback time does not move. */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoText;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoText = new TextView(context);
        videoText.setTextColor(Color.WHITE);
        videoText.setGravity(Gravity.CENTER);
        addView(videoText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The id of the video shown, or null before one is loaded.
     */
    public String getVideoId() {
        return player.videoId;
    }

    public CharSequence getText() {
        return videoText.getText();
    }

    private final ViewPlayer player = new ViewPlayer();

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // As with the real player, the listener hears back later, not from within initialize.
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
                }
            });
        }
    }

    private class ViewPlayer implements YouTubePlayer {
        private String videoId;
        private int timeMillis;

        @Override
        public void loadVideo(String videoId) {
            loadVideo(videoId, 0);
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            this.timeMillis = timeMillis;
            videoText.setText(timeMillis > 0 ? videoId + " @ " + (timeMillis / 1000) + "s" : videoId);
        }

        @Override
        public int getCurrentTimeMillis() {
            return timeMillis;
        }

        @Override
        public void release() {
        }
    }
}
