package com.bradalia.misc.video_page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bradalia.utils.StringUtils;
import com.bradalia.utils.YouTubePlayerActivity;

/**
 * Target of the video deep link: hands the video id (query "id" or "video_id") and the start
 * time in seconds ("start") to the video player, then closes.
 */
public class VideoDummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String videoId = null;
        int start = 0;
        if (uri != null && uri.isHierarchical()) {
            videoId = uri.getQueryParameter("id");
            if (videoId == null) {
                videoId = uri.getQueryParameter(YouTubePlayerActivity.YOUTUBE_VIDEO_ID);
            }
            if (videoId == null && uri.getLastPathSegment() != null) {
                videoId = uri.getLastPathSegment();
            }
            try {
                String startParam = uri.getQueryParameter("start");
                start = startParam == null ? 0 : Integer.parseInt(startParam);
            } catch (NumberFormatException e) {
                start = 0;
            }
        }
        if (!StringUtils.isNullOrEmpty(videoId)) {
            Intent intent = new Intent(this, YouTubePlayerActivity.class);
            intent.putExtra(YouTubePlayerActivity.YOUTUBE_VIDEO_ID, videoId);
            intent.putExtra(YouTubePlayerActivity.VIDEO_START_TIME, start);
            intent.putExtra("source", "deeplink");
            startActivity(intent);
        }
        finish();
    }
}
