package com.bradalia.actiondeeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An action link (url, method, data) opened through the deep-link router calls the API in the background. */
@RunWith(StandInRunner.class)
public class ActionDeeplinkTest {

    @Test
    public void followLinkFollowsTheUser() throws Exception {
        String me = Session.loginAs("actor");
        String other = StandInServer.get().seed("users", "{\"username\":\"star\",\"name\":\"Star\"}");
        Uri link = Uri.parse("bradalia://action_activity").buildUpon()
                .appendQueryParameter("url", "follows").appendQueryParameter("method", "post")
                .appendQueryParameter("data", "{\"user_id\":\"" + other + "\"}").build();

        Intent action = DeepLinks.route(link.toString());
        assertEquals(ActionDeeplinkActivity.class.getName(), action.getComponent().getClassName());

        ActionDeeplinkActivity activity = Robolectric.buildActivity(ActionDeeplinkActivity.class, action).setup().get();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ActionDeeplinkService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ActionDeeplinkService.class, started).create().startCommand(0, 1);

        Idle.until("follow stored", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            JSONArray follows = new JSONArray(StandInServer.get().dump("follows"));
            for (int i = 0; i < follows.length(); i++) {
                if (me.equals(follows.getJSONObject(i).optString("follower"))
                        && other.equals(follows.getJSONObject(i).optString("following"))) {
                    return true;
                }
            }
            return false;
        });
    }
}
