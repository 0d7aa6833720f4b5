package com.bradalia.base.quick_action;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.bradalia.gcm.PushTest;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push's API button: the broadcast reaches QuickActionBroadcastReceiver, the service calls the API and notifies. */
@RunWith(StandInRunner.class)
public class QuickActionTest {

    @Test
    public void apiButtonCallsTheServerAndNotifiesItsAnswer() throws Exception {
        String me = Session.loginAs("shipper");
        String post = StandInServer.get().seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Old jeans\",\"status\":\"approved\"}");
        String other = StandInServer.get().seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Old shirt\",\"status\":\"approved\"}");
        String address = StandInServer.get().seed("addresses", "{\"user\":\"" + me + "\",\"name\":\"Shipper\",\"address\":\"1 Main St\",\"pincode\":\"560001\",\"city\":\"Bengaluru\"}");
        PushTest.deliver("{\"type\":\"push\",\"_id\":\"n3\",\"title\":\"Unsold for 60 days\",\"content\":\"Get them shipped back\","
                + "\"actions\":[" + shipBack("Ship back jeans", address, post) + "," + shipBack("Ship back shirt", address, other) + "]}");
        Notification push = PushTest.notifications().get(0);
        assertEquals(2, push.actions.length);
        // the first of two API buttons still works once the second is built
        PendingIntent button = push.actions[0].actionIntent;

        button.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuickActionIntentService.class.getName(), started.getComponent().getClassName());

        QuickActionIntentService service = Robolectric.buildService(QuickActionIntentService.class, started).create().get();
        com.bradalia.login.LogoutTest.onWorkerThread(() -> service.onHandleIntent(started));

        JSONArray tracks = new JSONArray(StandInServer.get().dump("tracks"));
        String shipped = "";
        for (int i = 0; i < tracks.length(); i++) {
            String item = tracks.getJSONObject(i).optString("item");
            shipped += item.equals(post) ? "jeans" : item.equals(other) ? "shirt" : "";
        }
        assertEquals("the server stored the first button's ship back", "jeans", shipped);
        List<Notification> shown = PushTest.notifications();
        assertEquals("Ship back requested for 1 item(s)", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    private static String shipBack(String name, String address, String post) {
        return "{\"name\":\"" + name + "\",\"icon\":\"ic_check_white_24dp\",\"type\":\"api\",\"data\":{"
                + "\"url\":\"" + StandInServer.get().url() + "tracks\",\"method\":\"POST\",\"notification_message\":\"Requesting\","
                + "\"params\":[{\"key\":\"address_id\",\"value\":\"" + address + "\"},{\"key\":\"items\",\"value\":\"[\\\"" + post + "\\\"]\"}]}}";
    }
}
