/*
 * Wraps two private SharedPreferences files for session state. The main file holds the cart count,
 * the two version thresholds, the vacation and banned flags and per-post strings, and the
 * permanent file holds the two rating strings. Every accessor first calls assertRelease, and
 * release nulls both preference references, so an instance must not be used after release. Writers
 * use commit, which writes synchronously and reports success, and clearData wipes only the main
 * file, so rating data survives it.
 */
package com.bradalia.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class ELSession {

    private static final String PREF_NAME = "ELSession_0.7.04.0";
    private static final String PERMANENT_PREF_NAME = "ELSession_Permanent";
    private static final String KEY_CART_COUNT = "cart_count";
    private static final String KEY_ANDROID_LATEST_VERSION = "latest_version";
    private static final String KEY_ANDROID_MIN_VERSION = "min_version";
    private static final String KEY_RATING_DATA = "rating_data";
    private static final String KEY_DIALOG_RATING_DATA = "app_rating";
    private static final String KEY_VACATION_MODE_ON = "vacation_mode_on";

    private static final String KEY_POST_PREFIX = "post_";
    private static final String KEY_IS_BANNED = "is_banned";

    private static final String KEY_MIXPANEL_DATA = "mixpanel_data";
    private static final String KEY_MIXPANEL_TRACK = "mixpanel_track";

    private static final String KEY_CATEGORIES = "categories";

    private SharedPreferences mPrefs;
    private SharedPreferences permanentPrefs;
    /**
     * Set once by release and never reset, so a released instance cannot be brought back into use.
     */
    private boolean isReleased = false;

    public ELSession(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        permanentPrefs = context.getSharedPreferences(PERMANENT_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Always returns true whatever commit reports, unlike the other setters, which return the
     * commit result.
     */
    public boolean setCartCount(int count) {
        assertRelease();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(KEY_CART_COUNT, count);

        editor.commit();

        return true;
    }

    public int getCartCount() {
        assertRelease();
        // Returns 0 when no count has been stored yet.
        return mPrefs.getInt(KEY_CART_COUNT, 0);
    }

    public boolean setLatestAvailableVersion(int version) {
        assertRelease();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(KEY_ANDROID_LATEST_VERSION, version);
        return editor.commit();
    }

    public boolean setBlockingVersion(int version) {
        assertRelease();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(KEY_ANDROID_MIN_VERSION, version);
        return editor.commit();
    }

    public int getLatestAvailableVersion() {
        assertRelease();
        // Returns -1 when no version has been stored, and getBlockingVersion does the same, so
        // callers can tell "unknown" apart from a real version.
        return mPrefs.getInt(KEY_ANDROID_LATEST_VERSION, -1);
    }

    public int getBlockingVersion() {
        assertRelease();
        return mPrefs.getInt(KEY_ANDROID_MIN_VERSION, -1);
    }

    public String getAppRatingData() {
        assertRelease();
        // Null until setAppRatingData stores a value; it lives in the permanent file, so clearData
        // keeps it.
        return permanentPrefs.getString(KEY_RATING_DATA, null);
    }

    public boolean setAppRatingData(String data) {
        assertRelease();
        SharedPreferences.Editor editor = permanentPrefs.edit();
        editor.putString(KEY_RATING_DATA, data);
        return editor.commit();
    }

    public String getAppRatingDialogData() {
        assertRelease();
        return permanentPrefs.getString(KEY_DIALOG_RATING_DATA, null);
    }

    public boolean setAppRatingDialogData(String data) {
        assertRelease();
        SharedPreferences.Editor editor = permanentPrefs.edit();
        editor.putString(KEY_DIALOG_RATING_DATA, data);
        return editor.commit();
    }

    public boolean isVacationModeOn() {
        assertRelease();
        return mPrefs.getBoolean(KEY_VACATION_MODE_ON, false);
    }

    public boolean setVacationModeOn(boolean vacationModeOn) {
        assertRelease();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_VACATION_MODE_ON, vacationModeOn);
        return editor.commit();
    }

    public boolean isBanned() {
        assertRelease();
        return mPrefs.getBoolean(KEY_IS_BANNED, false);
    }

    public boolean setIsBanned(boolean value) {
        assertRelease();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(KEY_IS_BANNED, value);
        return editor.commit();
    }


    /**
     * Post entries are keyed as "post_" plus the ID, so post "42" lives under "post_42", and
     * hasPostData, getPostData and setPostData all build that same key.
     */
    public boolean hasPostData(@NonNull String postID) {
        assertRelease();
        return mPrefs.contains(KEY_POST_PREFIX + postID);
    }

    public String getPostData(@NonNull String postID) {
        assertRelease();
        // Returns null when the post has no stored entry.
        return mPrefs.getString(KEY_POST_PREFIX + postID, null);
    }

    public boolean setPostData(@NonNull String postID, @NonNull String data) {
        assertRelease();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(KEY_POST_PREFIX + postID, data);
        return editor.commit();
    }

    /**
     * Does not call assertRelease, so it can be called repeatedly; later accessor calls reach null
     * preference fields, so release must be the last call on an instance.
     */
    public void release() {
        mPrefs = null;
        permanentPrefs = null;
        isReleased = true;
    }

    /**
     * Clears only the main file and returns true whatever commit reports: the cart count,
     * versions, flags and post data are removed, and the permanent rating strings stay.
     */
    public boolean clearData() {
        assertRelease();
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        editor.commit();
        return true;
    }

    /**
     * Uses a Java assert statement, which checks only when assertions are enabled at runtime and
     * otherwise does nothing.
     */
    public void assertRelease() {
        assert !isReleased;
    }
}
