package com.bradalia.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as FCM hands them to MyFcmListenerService. */
@RunWith(StandInRunner.class)
public class PushTest {

    public static void deliver(String gcmMessage) {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("gcm_message", gcmMessage)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    public static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void pushShowsNotificationThatOpensItsLink() {
        Session.loginAs("pushed");
        deliver("{\"type\":\"push\",\"_id\":\"n1\",\"title\":\"Price drop\",\"content\":\"Your liked kurta is now cheaper\","
                + "\"uri\":\"bradalia://post/5f0000000000000000000009\","
                + "\"actions\":[{\"name\":\"See it\",\"icon\":\"ic_check_white_24dp\",\"type\":\"navigation\",\"uri\":\"bradalia://post/5f0000000000000000000009\"}]}");
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("Price drop", shadowOf(n).getContentTitle().toString());
        assertEquals("Your liked kurta is now cheaper", shadowOf(n).getContentText().toString());
        assertEquals(1, n.actions.length);
        Intent tap = shadowOf(n.contentIntent).getSavedIntents()[shadowOf(n.contentIntent).getSavedIntents().length - 1];
        assertEquals(DeepLinkRootActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("bradalia://post/5f0000000000000000000009", tap.getData().toString());
        assertEquals("push", tap.getStringExtra("source"));
    }

    @Test
    public void pushWithoutTitleShowsNothing() {
        deliver("{\"type\":\"push\",\"_id\":\"n2\",\"title\":\"\",\"content\":\"no title\"}");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void chatPushWakesTheChatConnection() {
        Session.loginAs("chatter");
        PreferenceHandler.getInstance().setChatEnabledByBradalia(true);
        deliver("{\"type\":\"chat\",\"data\":{\"post\":\"p1\",\"seller_profile\":\"s1\",\"buyer_profile\":\"b1\","
                + "\"timestamp\":\"2026-01-01T10:00:00.000Z\",\"User_profile\":\"s1\"}}");
        Intent started = com.bradalia.main.SplashTest.startedService(WebsocketConnectionService.class);
        assertEquals("foreground", started.getAction());
    }

    @Test
    public void chatPushIsDroppedWhenUserTurnedChatOff() {
        Session.loginAs("quiet");
        PreferenceHandler.getInstance().setChatEnabledByBradalia(true);
        PreferenceHandler.getInstance().setChatEnabledByUser(false);
        deliver("{\"type\":\"chat\",\"data\":{\"post\":\"p1\",\"seller_profile\":\"s1\",\"buyer_profile\":\"b1\","
                + "\"timestamp\":\"2026-01-01T10:00:00.000Z\",\"User_profile\":\"s1\"}}");
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertTrue(started.getComponent() == null
                    || !WebsocketConnectionService.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
