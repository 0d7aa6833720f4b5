package com.bradalia.chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chat.ChatBottomLayoutFragment;
import com.bradalia.chat.models.db.Message;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.views.widgets.VerticalTwoTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conversation between the signed-in buyer and the seller of a listing, over the stand-in websocket. */
@RunWith(StandInRunner.class)
public class ChatActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.get();

    private static String text(ChatActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private JSONObject stored(String collection, String id) throws Exception {
        JSONArray all = new JSONArray(server.dump(collection));
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).optString("_id"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void buyerOpensTheChatFromTheProductSendsTextAndAnOfferWhichTheSellerAccepts() throws Exception {
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        try (ChatPeer seller = new ChatPeer("seller")) {
            String product = server.seed("posts", new JSONObject().put("title", "Red dress")
                    .put("author", seller.userId).put("selling_price", 1200).toString());
            String chatId = product + "_" + me;
            // as the product page opens it (ProductActivity2.navigateToChat)
            Intent intent = ChatActivity.getActivityIntent(app, me, chatId, "product", "product", null);
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            ChatActivity activity = controller.get();

            Idle.until("the listing and the seller are shown", () -> "Red dress".equals(text(activity, R.id.title_view))
                    && "seller".equals(text(activity, R.id.username_view)));
            VerticalTwoTextView offerView = activity.findViewById(R.id.offer_view);
            assertEquals("NO OFFERS", String.valueOf(offerView.getSubText()));

            EditText input = activity.findViewById(R.id.edittext);
            input.setText("Is the price final?");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            Idle.until("the seller receives the message", () -> seller.events("message").size() == 1);
            JSONObject received = seller.events("message").get(0);
            assertEquals("Is the price final?", received.getString("content"));
            assertEquals(me, received.getString("sender"));
            assertEquals("", input.getText().toString());
            Message sent = BradaliaApp.get(app).bradaliaComponent().messageProvider().getMessage(received.getString("_id"));
            Idle.until("the server acknowledges it", () -> "sent".equals(BradaliaApp.get(app).bradaliaComponent()
                    .messageProvider().getMessage(sent.getMessage_id()).getStatus()));

            // the offer keypad: 1 0 0 0, done
            activity.findViewById(R.id.offer_fab).performClick();
            ChatBottomLayoutFragment keypad = (ChatBottomLayoutFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("chat_bottom_layout");
            keypad.onNumberClicked(1);
            keypad.onNumberClicked(0);
            keypad.onNumberClicked(0);
            keypad.onNumberClicked(0);
            keypad.onDoneClicked();
            Idle.until("the seller receives the offer", () -> seller.events("offer").size() == 1);
            JSONObject offer = seller.events("offer").get(0);
            assertEquals(1000, offer.getInt("offer_price"));
            assertEquals("PENDING", stored("chat_messages", offer.getString("_id")).getString("offer_status"));

            assertTrue(seller.emit("offer_response", new JSONObject().put("message_id", offer.getString("_id"))
                    .put("chat_id", chatId).put("product", product).put("buyer", me).put("seller", seller.userId)
                    .put("sender", seller.userId).put("status", "ACCEPTED")).getBoolean("success"));
            Idle.until("the accepted offer is shown", () -> String.valueOf(offerView.getSubText()).startsWith("ACCEPTED"));
            assertEquals("₹ 1000", String.valueOf(offerView.getText()));
            assertEquals("ACCEPTED", stored("chat_messages", offer.getString("_id")).getString("offer_status"));
            controller.pause().stop().destroy();
            service.destroy();
        }
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAndSentAsAnImage() throws Exception {
        ChatTests.startWorkManager(app);
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        try (ChatPeer seller = new ChatPeer("seller")) {
            String product = server.seed("posts", new JSONObject().put("title", "Red dress")
                    .put("author", seller.userId).put("selling_price", 1200).toString());
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                    ChatActivity.getActivityIntent(app, me, product + "_" + me, "product", "product", null)).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            ChatActivity activity = controller.get();
            Idle.until("the listing is shown", () -> "Red dress".equals(text(activity, R.id.title_view)));

            activity.findViewById(R.id.gallery_image_view_layout).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            java.io.File photo = new java.io.File(app.getCacheDir(), "picked.jpg");
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(photo)));

            Idle.until("the seller receives the photo", () -> seller.events("message").size() == 1);
            JSONObject received = seller.events("message").get(0);
            assertEquals("Image", received.getString("type"));
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST chats/images/latest")));
            assertTrue(received.getString("image_url").length() > 0);
            controller.pause().stop().destroy();
            service.destroy();
        }
    }
}
