/*
 * Keeps one boolean flag in its own private preferences file, separate from ELSession's files, so
 * ELSession.clearData leaves it untouched.
 */
package com.bradalia.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class VersionPreferences {

    private static final String PREF_NAME = "version_prefs";

    private static final String KEY_PHP_TO_NODE = "php_to_node";

    private SharedPreferences prefs;

    public VersionPreferences(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasClearedDataOnPhpToNodeMove() {
        // Returns false until the flag has been written.
        return prefs.getBoolean(KEY_PHP_TO_NODE, false);
    }

    public void setClearedDataOnPhpToNodeMove(boolean isMoveCompleted) {
        putBoolean(KEY_PHP_TO_NODE, isMoveCompleted);
    }

    private void putBoolean(@NonNull String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // apply writes to disk asynchronously and reports no result, unlike the commit calls in
        // ELSession, but reads through these preferences see the new value at once.
        editor.apply();
    }
}
