/*
 * Plays one video whose id and start time arrive as intent extras, and remembers the playback
 * position across openings through YouTubeTimeMap. onCreate binds the views, then after a
 * one-second wait starts player initialization with this activity as the listener.
 * onInitializationSuccess keeps the player and loads the video at the given or remembered
 * millisecond position. Leaving through back, or by tapping the container, saves the current
 * position and releases the player; a configuration change saves it without releasing.
 */
package com.bradalia.utils;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * The start time is in milliseconds, because it goes straight to loadVideo.
     */
    public static final String YOUTUBE_VIDEO_ID = "video_id";
    public static final String VIDEO_START_TIME = "video_start_time";
    public static final String TRANSITION_KEY = "play_transition";

    @BindView(R.id.youtube_player)
    YouTubePlayerView playerView;
    @BindView(R.id.player_container)
    RelativeLayout playerContainer;

    /**
     * A value of 0 means no explicit start, which makes onInitializationSuccess look up the
     * remembered position instead.
     */
    private int mStartTime;
    private YouTubePlayer mYouTubePlayer = null;
    private String mVideoId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        ButterKnife.bind(this);

        // Giving the player view the TRANSITION_KEY name lets a shared-element transition that
        // uses the same name animate into it.
        ViewCompat.setTransitionName(playerView, TRANSITION_KEY);

        // Missing extras leave mVideoId null and mStartTime 0.
        if (getIntent() != null) {
            mVideoId = getIntent().getStringExtra(YOUTUBE_VIDEO_ID);
            mStartTime = getIntent().getIntExtra(VIDEO_START_TIME, 0);
        }

        final YouTubePlayerActivity activity = this;
        // The Handler is created on the thread running onCreate, so the delayed block runs on the
        // main looper one second later.
        new Handler().postDelayed(() -> {
            activity.playerView.initialize("YOUR_YOUTUBE_API_KEY", activity);
            // When a player is already held and an id exists, the video is loaded here without a
            // start time.
            if (activity.mYouTubePlayer != null && activity.mVideoId != null) {
                activity.mYouTubePlayer.loadVideo(activity.mVideoId);
            }
        }, 1000);
    }

    @OnClick(R.id.player_container)
    public void goBack() {
        // Routing through onBackPressed means the position is saved and the player released before
        // leaving.
        onBackPressed();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        this.mYouTubePlayer = youTubePlayer;
        // A start time of 0, whether passed or absent, falls back to the remembered position.
        // YouTubeTimeMap.init must have been called first.
        if (mStartTime == 0) {
            mStartTime = YouTubeTimeMap.getTimeStamp(mVideoId);
        }

        // With no id there is nothing to play. onBackPressed then stores the position under a null
        // key, which HashMap accepts, and closes the activity.
        if (mVideoId != null) {
            this.mYouTubePlayer.loadVideo(mVideoId, mStartTime);
        } else onBackPressed();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // The failure result's text is shown briefly, then the activity closes.
        Toast.makeText(this, youTubeInitializationResult.toString(), Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mYouTubePlayer != null) {
            // The position is read before release. For example, leaving at 90000 ms stores 90000,
            // so the next opening without a start time resumes there.
            YouTubeTimeMap.setTimeStamp(mVideoId, mYouTubePlayer.getCurrentTimeMillis());
            mYouTubePlayer.release();
            // Clearing the field makes a repeated call skip both the save and the release.
            mYouTubePlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only for configuration changes the activity handles itself, so the player
        // survives and only the position is saved.
        if (mYouTubePlayer != null) {
            YouTubeTimeMap.setTimeStamp(mVideoId, mYouTubePlayer.getCurrentTimeMillis());
        }
        super.onConfigurationChanged(newConfig);
    }
}
