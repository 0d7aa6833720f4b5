/* Stand-in for the YouTube Android Player API (not served here): why a player could not start. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    UNKNOWN_ERROR,
    SERVICE_MISSING,
    NETWORK_ERROR,
    INVALID_APPLICATION_SIGNATURE
}
