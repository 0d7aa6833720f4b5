/*
 * A process-wide map from video id to last playback position in milliseconds; init must run before
 * any read or write.
 */
package com.bradalia.utils;

import java.util.HashMap;

public class YouTubeTimeMap {

    private static HashMap<String, Integer> videoMap;

    public static void init() {
        if (videoMap == null) videoMap = new HashMap<>();
    }

    static int getTimeStamp(String videoID) {
        // An unknown id gives 0, which the player treats as no saved position.
        if (videoMap.containsKey(videoID)) return videoMap.get(videoID);
        else return 0;
    }

    static void setTimeStamp(String videoID, int timestamp) {
        videoMap.put(videoID, timestamp);
    }
}
