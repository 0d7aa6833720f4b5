package com.bradalia.testing;

import com.bradalia.standin.StandInServer;
import com.bradalia.utils.PreferenceHandler;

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
}
