package com.bradalia.chat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.chat.controllers.services.BootService;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.utils.InlineReplyService;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply typed into the notification of a new chat message reaches the other user. */
@RunWith(StandInRunner.class)
public class InlineReplyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            if (title.contentEquals(action.title)) {
                return action;
            }
        }
        throw new AssertionError("no action " + title);
    }

    @Test
    public void replyFromTheMessageNotificationIsSentToTheOtherUser() throws Exception {
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        StandInServer server = StandInServer.get();
        try (ChatPeer seller = new ChatPeer("seller")) {
            String product = server.seed("posts", new JSONObject().put("title", "Denim jacket")
                    .put("author", seller.userId).put("selling_price", 1500).toString());
            new BootService().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            Idle.until("connected", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST socket.io") && r.contains("user=" + me)));

            seller.emit("message", seller.message(server.newId(), product, me, seller.userId, "Text").put("content", "Hi! Any questions?"));
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Idle.until("the message is notified", () -> shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> n.actions != null && n.actions.length > 0));
            BradaliaComponent component = BradaliaApp.get(app).bradaliaComponent();
            Idle.until("both users are fetched", () -> component.userProvider().getUser(me) != null
                    && component.userProvider().getUser(seller.userId) != null);
            Notification notification = shadowOf(manager).getAllNotifications().stream()
                    .filter(n -> n.actions != null && n.actions.length > 0).findFirst().get();
            assertEquals("Hi! Any questions?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            // the user types into the Reply action; Android fills the RemoteInput result into its intent
            Notification.Action reply = action(notification, "Reply");
            Intent intent = shadowOf(reply.actionIntent).getSavedIntent();
            assertEquals(InlineReplyService.class.getName(), intent.getComponent().getClassName());
            Bundle results = new Bundle();
            results.putCharSequence("key_reply", "Is it still available?");
            RemoteInput.addResultsToIntent(reply.getRemoteInputs(), intent, results);
            Robolectric.buildIntentService(InlineReplyService.class, intent).create().handleIntent();

            Idle.until("the seller receives the reply", () -> seller.events("message").size() == 1);
            JSONObject received = seller.events("message").get(0);
            assertEquals("Is it still available?", received.getString("content"));
            assertEquals(me, received.getString("sender"));
            assertEquals(product + "_" + me, received.getString("chat_id"));
            List<Notification> left = shadowOf(manager).getAllNotifications();
            assertTrue("the notification is dismissed", left.stream().noneMatch(n -> n.actions != null && n.actions.length > 0));
            service.destroy();
        }
    }
}
