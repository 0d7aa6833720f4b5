package com.bradalia.testing;

import com.bradalia.BradaliaApp;
import com.bradalia.base.VersionPreferences;
import com.bradalia.standin.StandInServer;
import com.bradalia.utils.PreferenceHandler;

import org.robolectric.RuntimeEnvironment;

/**
 * Puts the app behind the sign-in, as a finished login leaves it: a user and its token on the
 * stand-in server, and the login key, user id and name in the app's preferences.
 */
public final class Session {

    private Session() {
    }

    /** Logs a new user in; returns the user's id. */
    public static String loginAs(String username) {
        StandInServer server = StandInServer.get();
        String userId = server.seed("users", "{\"username\":\"" + username + "\",\"name\":\"" + username + "\"}");
        String token = server.newId();
        server.seed("tokens", "{\"_id\":\"" + token + "\",\"user\":\"" + userId + "\"}");
        PreferenceHandler preferences = PreferenceHandler.getInstance();
        preferences.setLoginKey(token);
        preferences.setUserId(userId);
        preferences.setUserName(username);
        return userId;
    }

    /**
     * What an earlier run on this device leaves behind: the device id its registration stored, the
     * one-time data clean-up done and the app intro seen.
     */
    public static void seenBefore() {
        PreferenceHandler.getInstance().setDeviceId(BradaliaApp.get(RuntimeEnvironment.getApplication()).getDevideId());
        new VersionPreferences(RuntimeEnvironment.getApplication()).setClearedDataOnPhpToNodeMove(true);
        PreferenceHandler.getInstance().setAppOnboardingShown(true);
    }
}
