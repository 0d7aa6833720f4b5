package com.bradalia.chat;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bradalia.R;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chatlist.container.ChatListActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The chat list, BUYING and SELLING, filled from what the other users sent over the websocket. */
@RunWith(StandInRunner.class)
public class ChatListTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.get();

    static RecyclerView list(ChatListActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerview);
    }

    static int rows(ChatListActivity activity, int page) {
        RecyclerView list = list(activity, page);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeOpensTheListWithTheChatsOfBothSides() throws Exception {
        String me = Session.loginAs("meera");
        ChatTests.enableChat();
        try (ChatPeer seller = new ChatPeer("anya"); ChatPeer buyer = new ChatPeer("ravi")) {
            String scarf = server.seed("posts", new JSONObject().put("title", "Silk scarf")
                    .put("author", seller.userId).put("selling_price", 700).toString());
            String bag = server.seed("posts", new JSONObject().put("title", "Leather bag")
                    .put("author", me).put("selling_price", 2500).toString());
            seller.emit("message", seller.message(server.newId(), scarf, me, seller.userId, "Text")
                    .put("content", "Still available, yes"));
            buyer.emit("offer", buyer.message(server.newId(), bag, buyer.userId, me, "Offer").put("offer_price", 2000));

            // as HomeMainActivity opens it
            Intent intent = ChatListActivity.getActivityIntent(app, me, false, "home");
            ActivityController<ChatListActivity> controller = Robolectric.buildActivity(ChatListActivity.class, intent).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            ChatListActivity activity = controller.get();

            Idle.until("both chats are listed with their users", () -> rows(activity, 0) == 1 && rows(activity, 1) == 1
                    && "anya".equals(ChatTests.rowText(list(activity, 0), 0, R.id.chat_title))
                    && "ravi".equals(ChatTests.rowText(list(activity, 1), 0, R.id.chat_title)));
            assertEquals("Still available, yes", ChatTests.rowText(list(activity, 0), 0, R.id.chat_message));
            assertEquals("₹ 2000 PENDING", ChatTests.rowText(list(activity, 1), 0, R.id.chat_offer));
            assertEquals("1", ChatTests.rowText(list(activity, 0), 0, R.id.chat_unread_count));

            list(activity, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(scarf + "_" + me, chat.getStringExtra("chat_id"));
            controller.pause().stop().destroy();
            service.destroy();
        }
    }

    @Test
    public void turningChatOffStopsTheConnectionAndTellsTheServer() throws Exception {
        String me = Session.loginAs("meera");
        ChatTests.enableChat();
        ActivityController<ChatListActivity> controller = Robolectric.buildActivity(ChatListActivity.class,
                ChatListActivity.getActivityIntent(app, me, false, "home")).setup();
        ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
        Idle.until("connected", () -> server.requests().stream().anyMatch(r -> r.startsWith("POST socket.io") && r.contains("user=" + me)));

        shadowOf(controller.get()).clickMenuItem(R.id.action_chat_enable);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        assertFalse(PreferenceHandler.getInstance().isChatEnabledByUser());
        Idle.until("the service stops", () -> shadowOf(service.get()).isStoppedBySelf());
        Idle.until("the server knows", () -> {
            org.json.JSONArray users = new org.json.JSONArray(server.dump("users"));
            for (int i = 0; i < users.length(); i++) {
                if (me.equals(users.getJSONObject(i).getString("_id"))) {
                    return !users.getJSONObject(i).optBoolean("is_chat_user_enabled", true);
                }
            }
            return false;
        });
        controller.pause().stop().destroy();
    }
}
