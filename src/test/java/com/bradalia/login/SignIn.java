package com.bradalia.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the sign-in tests: the login screen as the splash opens it, the next screen, a stored user. */
final class SignIn {

    private SignIn() {
    }

    static LoginActivity open(boolean showSkip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtras(LoginActivity.getExtras(1, showSkip, false));
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static Intent next(Activity activity) throws Exception {
        Idle.until("next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    static JSONObject user(String id) throws Exception {
        JSONArray users = new JSONArray(StandInServer.get().dump("users"));
        for (int i = 0; i < users.length(); i++) {
            if (id.equals(users.getJSONObject(i).getString("_id"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }
}
