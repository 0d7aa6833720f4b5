package com.bradalia.chat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The seller's side of a chat: an offer that arrives is accepted in the chat or declined from its notification. */
@RunWith(StandInRunner.class)
public class ChatOffersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.get();

    @Test
    public void sellerAcceptsTheOfferInTheChat() throws Exception {
        String me = Session.loginAs("meera");
        ChatTests.enableChat();
        try (ChatPeer buyer = new ChatPeer("ravi")) {
            String bag = server.seed("posts", new JSONObject().put("title", "Leather bag")
                    .put("author", me).put("selling_price", 2500).toString());
            String chatId = bag + "_" + buyer.userId;
            String offerId = server.newId();
            buyer.emit("offer", buyer.message(offerId, bag, buyer.userId, me, "Offer").put("offer_price", 2100));

            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                    ChatActivity.getActivityIntent(app, me, chatId, "chat", null)).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            ChatActivity activity = controller.get();
            RecyclerView messages = activity.findViewById(R.id.recyclerview);
            Idle.until("the offer is shown", () -> "Offered ₹ 2100".equals(ChatTests.rowText(messages, 0, R.id.chat_message_text)));
            assertEquals("PENDING OFFER", ChatTests.rowText(messages, 0, R.id.chat_offer_status));

            messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_message_bubble).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getActionButton(DialogAction.POSITIVE).performClick();

            Idle.until("the buyer is told", () -> buyer.events("offer_response").size() == 1);
            assertEquals("ACCEPTED", buyer.events("offer_response").get(0).getString("status"));
            assertEquals(offerId, buyer.events("offer_response").get(0).getString("message_id"));
            Idle.until("the chat shows it accepted", () -> "ACCEPTED OFFER".equals(ChatTests.rowText(messages, 0, R.id.chat_offer_status)));
            controller.pause().stop().destroy();
            service.destroy();
        }
    }

    @Test
    public void sellerDeclinesTheOfferFromItsNotification() throws Exception {
        String me = Session.loginAs("meera");
        ChatTests.enableChat();
        try (ChatPeer buyer = new ChatPeer("ravi")) {
            String bag = server.seed("posts", new JSONObject().put("title", "Leather bag")
                    .put("author", me).put("selling_price", 2500).toString());
            ServiceController<WebsocketConnectionService> service = Robolectric.buildService(WebsocketConnectionService.class,
                    new Intent(app, WebsocketConnectionService.class)).create().startCommand(0, 1);
            Idle.until("connected", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST socket.io") && r.contains("user=" + me)));
            buyer.emit("offer", buyer.message(server.newId(), bag, buyer.userId, me, "Offer").put("offer_price", 1500));

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Idle.until("the offer is notified", () -> shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> n.actions != null && n.actions.length == 3));
            Notification notification = shadowOf(manager).getAllNotifications().stream()
                    .filter(n -> n.actions != null && n.actions.length == 3).findFirst().get();
            assertEquals("Offered ₹ 1500", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("Decline", notification.actions[2].title.toString());

            // the Decline action opens the chat (over the chat list) and declines there
            Intent[] stack = shadowOf(notification.actions[2].actionIntent).getSavedIntents();
            Intent decline = stack[stack.length - 1];
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, decline).setup();
            Idle.until("the buyer is told", () -> buyer.events("offer_response").size() == 1);
            assertEquals("DECLINED", buyer.events("offer_response").get(0).getString("status"));
            controller.pause().stop().destroy();
            service.destroy();
        }
    }

    @Test
    public void anOfferAcceptedFromItsNotificationIsAcceptedOnceWhenTheScreenTurns() throws Exception {
        String me = Session.loginAs("meera");
        ChatTests.enableChat();
        try (ChatPeer buyer = new ChatPeer("ravi")) {
            String bag = server.seed("posts", new JSONObject().put("title", "Leather bag")
                    .put("author", me).put("selling_price", 2500).toString());
            ServiceController<WebsocketConnectionService> service = Robolectric.buildService(WebsocketConnectionService.class,
                    new Intent(app, WebsocketConnectionService.class)).create().startCommand(0, 1);
            Idle.until("connected", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST socket.io") && r.contains("user=" + me)));
            buyer.emit("offer", buyer.message(server.newId(), bag, buyer.userId, me, "Offer").put("offer_price", 1500));

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Idle.until("the offer is notified", () -> shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> n.actions != null && n.actions.length == 3));
            Notification notification = shadowOf(manager).getAllNotifications().stream()
                    .filter(n -> n.actions != null && n.actions.length == 3).findFirst().get();
            assertEquals("Accept", notification.actions[1].title.toString());
            Intent[] stack = shadowOf(notification.actions[1].actionIntent).getSavedIntents();
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, stack[stack.length - 1]).setup();
            Idle.until("the buyer is told", () -> buyer.events("offer_response").size() == 1);

            controller.recreate();    // the device turns
            EditText input = controller.get().findViewById(R.id.edittext);
            input.setText("Sent to you today");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            Idle.until("the buyer gets the message sent after the turn", () -> buyer.events("message").size() == 1);
            assertEquals(1, buyer.events("offer_response").size());
            controller.pause().stop().destroy();
            service.destroy();
        }
    }
}
