package com.bradalia.chat;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.chat.controllers.services.WSSHelper;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chat.ChatBottomLayoutFragment;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.utils.Pair;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules a conversation rests on: what is not sent, and a blocked chat. */
@RunWith(StandInRunner.class)
public class ChatRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.get();

    @Test
    public void blankTextAndAZeroOfferAreNotSent() throws Exception {
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        try (ChatPeer seller = new ChatPeer("seller")) {
            String product = server.seed("posts", new JSONObject().put("title", "Red dress")
                    .put("author", seller.userId).put("selling_price", 1200).toString());
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                    ChatActivity.getActivityIntent(app, me, product + "_" + me, "product", "product", null)).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            ChatActivity activity = controller.get();
            Idle.until("the listing is shown", () -> "Red dress".equals(
                    String.valueOf(((TextView) activity.findViewById(R.id.title_view)).getText())));

            EditText input = activity.findViewById(R.id.edittext);
            input.setText("   ");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            activity.findViewById(R.id.offer_fab).performClick();
            ((ChatBottomLayoutFragment) activity.getSupportFragmentManager().findFragmentByTag("chat_bottom_layout"))
                    .onDoneClicked();
            ShadowLooper.idleMainLooper();
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
            assertTrue(seller.received.stream().noneMatch(e -> e.optString("event").matches("message|offer")));
            assertEquals(0, countFrom(me));
            controller.pause().stop().destroy();
            service.destroy();
        }
    }

    @Test
    public void theSellerBlocksTheBuyerWhoseMessageIsRefusedAndShownFailed() throws Exception {
        String me = Session.loginAs("buyer");
        ChatTests.enableChat();
        try (ChatPeer seller = new ChatPeer("seller")) {
            String product = server.seed("posts", new JSONObject().put("title", "Red dress")
                    .put("author", seller.userId).put("selling_price", 1200).toString());
            String chatId = product + "_" + me;
            // the seller's app blocks the buyer (ChatPresenterImpl.blockUser's request)
            Pair<JSONObject, String> block = WSSHelper.createBlockRequest(seller.userId, me, true);
            assertTrue(seller.emit(block.second, block.first).getBoolean("success"));

            Intent intent = ChatActivity.getActivityIntent(app, me, chatId, "product", "product", null);
            ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            ChatActivity activity = controller.get();
            Idle.until("the listing is shown", () -> "Red dress".equals(
                    String.valueOf(((TextView) activity.findViewById(R.id.title_view)).getText())));
            EditText input = activity.findViewById(R.id.edittext);
            input.setText("Is it still available?");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);

            MessageProvider messages = BradaliaApp.get(app).bradaliaComponent().messageProvider();
            Idle.until("the relay refuses the message", () -> {
                List<Message> chat = messages.getMessagesForChat(chatId);
                return chat.size() == 1 && "failed".equals(chat.get(0).getStatus());
            });
            assertEquals(0, countFrom(me));
            assertTrue(seller.events("message").isEmpty());
            controller.pause().stop().destroy();

            // back in the chat, the message shows as failed
            ActivityController<ChatActivity> again = Robolectric.buildActivity(ChatActivity.class, intent).setup();
            String time = ChatTests.rowText(again.get().findViewById(R.id.recyclerview), 0, R.id.chat_message_time);
            assertTrue(time, time.endsWith(" · failed"));
            again.pause().stop().destroy();
            service.destroy();
        }
    }

    private int countFrom(String user) throws Exception {
        JSONArray all = new JSONArray(server.dump("chat_messages"));
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            if (user.equals(all.getJSONObject(i).optString("sender"))) {
                n++;
            }
        }
        return n;
    }
}
