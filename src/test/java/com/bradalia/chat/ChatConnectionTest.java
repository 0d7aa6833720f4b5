package com.bradalia.chat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.chat.controllers.services.BootService;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.models.db.Message;
import com.bradalia.gcm.MyFcmListenerService;
import com.google.firebase.messaging.RemoteMessage;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONObject;

import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat connection, started on boot, syncs what was missed and receives what the other user sends. */
@RunWith(StandInRunner.class)
public class ChatConnectionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Boots the device: BootService starts the websocket service, which is then run as Android would. */
    private ServiceController<WebsocketConnectionService> boot() {
        new BootService().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = ChatTests.nextStartedService(app, WebsocketConnectionService.class);
        return Robolectric.buildService(WebsocketConnectionService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void onBootTheServiceSyncsMissedMessagesAndStoresRelayedOnes() throws Exception {
        String me = Session.loginAs("buyer");
        PreferenceHandler.getInstance().setChatEnabledByBradalia(true);
        PreferenceHandler.getInstance().setChatEnabledByUser(true);
        StandInServer server = StandInServer.get();
        try (ChatPeer seller = new ChatPeer("seller")) {
            String product = server.seed("posts", new JSONObject().put("title", "Red dress")
                    .put("author", seller.userId).put("selling_price", 900).toString());
            String missed = server.newId();
            JSONObject ack = seller.emit("message", seller.message(missed, product, me, seller.userId, "Text")
                    .put("content", "Still available?"));
            assertTrue(ack.getBoolean("success"));

            ServiceController<WebsocketConnectionService> service = boot();
            BradaliaComponent component = BradaliaApp.get(app).bradaliaComponent();
            Idle.until("the missed message is synced", () -> component.messageProvider().getMessage(missed) != null);

            String live = server.newId();
            seller.emit("message", seller.message(live, product, me, seller.userId, "Text").put("content", "Yes it is"));
            Idle.until("the new message is relayed", () -> component.messageProvider().getMessage(live) != null);
            Message message = component.messageProvider().getMessage(live);
            assertEquals("Yes it is", message.getContent());
            assertEquals(product + "_" + me, message.getChat_id());
            assertEquals(seller.userId, message.getSender_id());

            Idle.until("the seller and the product are fetched", () -> component.userProvider().getUser(seller.userId) != null
                    && component.productProvider().getProduct(product) != null);
            assertEquals("seller", component.userProvider().getUser(seller.userId).getUsername());
            assertEquals("Red dress", component.productProvider().getProduct(product).getTitle());
            assertEquals(1, component.chatItemProvider().getBuyChats(me).size());
            service.destroy();
        }
    }

    @Test
    public void whileChatIsOffTheServiceStopsItself() {
        Session.loginAs("buyer");
        PreferenceHandler.getInstance().setChatEnabledByUser(true);
        // chat not enabled for this user by the server
        ServiceController<WebsocketConnectionService> service = boot();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(StandInServer.get().requests().stream().anyMatch(r -> r.startsWith("GET socket.io")
                && r.contains("user=" + PreferenceHandler.getInstance().getUserId())));
    }

    @Test
    public void aChatPushRunsTheConnectionWhichFetchesTheNewMessage() throws Exception {
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        StandInServer server = StandInServer.get();
        try (ChatPeer seller = new ChatPeer("seller")) {
            String product = server.seed("posts", new JSONObject().put("title", "Wool coat")
                    .put("author", seller.userId).put("selling_price", 3000).toString());
            String id = server.newId();
            JSONObject sent = seller.emit("message", seller.message(id, product, me, seller.userId, "Text")
                    .put("content", "Price dropped")).getJSONObject("message");

            // what the server pushes to the buyer's device, handed over as FCM would
            String push = new JSONObject().put("type", "chat").put("data", new JSONObject().put("post", product)
                    .put("seller_profile", seller.userId).put("buyer_profile", me).put("User_profile", seller.userId)
                    .put("timestamp", sent.getString("created_at"))).toString();
            Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(Collections.singletonMap("gcm_message", push)));
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            BradaliaComponent component = BradaliaApp.get(app).bradaliaComponent();
            Idle.until("the pushed message is fetched", () -> component.messageProvider().getMessage(id) != null);
            assertEquals("Price dropped", component.messageProvider().getMessage(id).getContent());
            // the message written while the buyer was offline is notified as a live one is
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Idle.until("the synced message is notified", () -> shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> "Price dropped".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
            service.destroy();
        }
    }

    @Test
    public void messagesOfTwoChatsAreNotifiedApartAndEachOpensItsOwnChat() throws Exception {
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        StandInServer server = StandInServer.get();
        try (ChatPeer seller = new ChatPeer("seller")) {
            // two listings whose ids hold the same characters in another order
            String skirt = server.seed("posts", new JSONObject().put("_id", "a00000000000000000000001").put("title", "Pleated skirt")
                    .put("author", seller.userId).put("selling_price", 700).toString());
            String scarf = server.seed("posts", new JSONObject().put("_id", "1a0000000000000000000000").put("title", "Silk scarf")
                    .put("author", seller.userId).put("selling_price", 400).toString());
            ServiceController<WebsocketConnectionService> service = boot();
            Idle.until("connected", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST socket.io") && r.contains("user=" + me)));
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

            seller.emit("message", seller.message(server.newId(), skirt, me, seller.userId, "Text").put("content", "About the skirt"));
            Idle.until("the skirt is notified", () -> notified(manager, "About the skirt") != null);
            seller.emit("message", seller.message(server.newId(), scarf, me, seller.userId, "Text").put("content", "About the scarf"));
            Idle.until("the scarf is notified", () -> notified(manager, "About the scarf") != null);
            Notification first = notified(manager, "About the skirt");
            assertNotNull("the first notification is still shown", first);
            Intent[] stack = shadowOf(first.contentIntent).getSavedIntents();
            assertEquals(skirt + "_" + me, stack[stack.length - 1].getStringExtra("chat_id"));
            service.destroy();
        }
    }

    private static Notification notified(NotificationManager manager, String text) {
        return shadowOf(manager).getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().orElse(null);
    }

    @Test
    public void aLoginKeyTheServerNoLongerKnowsIsRefusedAndReportedOff() throws Exception {
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        PreferenceHandler.getInstance().setLoginKey("revoked-key");
        ServiceController<WebsocketConnectionService> service = boot();
        Idle.until("the refusal is broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "connection_status_off".equals(i.getAction())));
        assertTrue(StandInServer.get().requests().stream().anyMatch(r -> r.startsWith("GET socket.io")
                && r.contains("user=" + me) && r.contains("key=revoked-key")));
        assertFalse(StandInServer.get().requests().stream().anyMatch(r -> r.startsWith("POST socket.io")
                && r.contains("user=" + me)));
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "connection_status_on".equals(i.getAction())));
        service.destroy();
    }
}
