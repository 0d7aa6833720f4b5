package com.bradalia.chat.models.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * Chat settings kept in their own preferences file: the time of the last chat push, from which
 * the websocket service asks the server for missed messages.
 */
public class PreferenceProvider {

    private static final String PREFS_NAME = "chat_preferences";
    private static final String KEY_GCM_SYNC_TIMESTAMP = "gcm_sync_timestamp";

    private final SharedPreferences preferences;

    public PreferenceProvider(@NonNull Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public long getGcmSyncTimestamp() {
        return preferences.getLong(KEY_GCM_SYNC_TIMESTAMP, 0);
    }

    public void setGcmSyncTimestamp(long timestamp) {
        preferences.edit().putLong(KEY_GCM_SYNC_TIMESTAMP, timestamp).apply();
    }
}
