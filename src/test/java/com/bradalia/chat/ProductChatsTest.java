package com.bradalia.chat;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chatlist.container.ChatListActivity;
import com.bradalia.chat.features.chatlist.container.ProductListContainerActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.views.widgets.VerticalTwoTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A listing with several buyers is one row of the SELLING list, which opens the chats of that listing. */
@RunWith(StandInRunner.class)
public class ProductChatsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.get();

    @Test
    public void sellingRowOpensTheBuyersOfTheListingWithItsBestOffer() throws Exception {
        String me = Session.loginAs("meera");
        ChatTests.enableChat();
        try (ChatPeer ravi = new ChatPeer("ravi"); ChatPeer kiran = new ChatPeer("kiran")) {
            String bag = server.seed("posts", new JSONObject().put("title", "Leather bag")
                    .put("author", me).put("selling_price", 2500).toString());
            ravi.emit("offer", ravi.message(server.newId(), bag, ravi.userId, me, "Offer").put("offer_price", 2000));
            kiran.emit("offer", kiran.message(server.newId(), bag, kiran.userId, me, "Offer").put("offer_price", 1800));

            ActivityController<ChatListActivity> list = Robolectric.buildActivity(ChatListActivity.class,
                    ChatListActivity.getActivityIntent(app, me, false, "home")).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            Idle.until("the listing's row", () -> ChatListTest.rows(list.get(), 1) == 1
                    && "Leather bag".equals(ChatTests.rowText(ChatListTest.list(list.get(), 1), 0, R.id.chat_title)));
            ChatListTest.list(list.get(), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = shadowOf(list.get()).getNextStartedActivity();
            assertEquals(ProductListContainerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(bag, intent.getStringExtra("product_id"));

            ActivityController<ProductListContainerActivity> controller =
                    Robolectric.buildActivity(ProductListContainerActivity.class, intent).setup();
            ProductListContainerActivity activity = controller.get();
            RecyclerView buyers = activity.findViewById(R.id.recyclerview);
            Idle.until("both buyers are listed", () -> buyers.getAdapter() != null && buyers.getAdapter().getItemCount() == 2
                    && ChatTests.rowText(buyers, 0, R.id.chat_title) != null
                    && !"User".equals(ChatTests.rowText(buyers, 0, R.id.chat_title))
                    && !"User".equals(ChatTests.rowText(buyers, 1, R.id.chat_title)));
            Set<String> names = new HashSet<>();
            names.add(ChatTests.rowText(buyers, 0, R.id.chat_title));
            names.add(ChatTests.rowText(buyers, 1, R.id.chat_title));
            assertEquals(new HashSet<>(java.util.Arrays.asList("ravi", "kiran")), names);
            assertEquals("Leather bag", String.valueOf(((VerticalTwoTextView) activity.findViewById(R.id.title_view)).getText()));
            assertEquals("₹ 2000", String.valueOf(((VerticalTwoTextView) activity.findViewById(R.id.offer_view)).getText()));

            int raviRow = "ravi".equals(ChatTests.rowText(buyers, 0, R.id.chat_title)) ? 0 : 1;
            buyers.findViewHolderForAdapterPosition(raviRow).itemView.performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(bag + "_" + ravi.userId, chat.getStringExtra("chat_id"));
            controller.pause().stop().destroy();
            list.pause().stop().destroy();
            service.destroy();
        }
    }

    @Test
    public void deletingOneBuyersChatOfTheListingKeepsTheOtherBuyersChat() throws Exception {
        String me = Session.loginAs("meera");
        ChatTests.enableChat();
        try (ChatPeer ravi = new ChatPeer("ravi"); ChatPeer kiran = new ChatPeer("kiran")) {
            String bag = server.seed("posts", new JSONObject().put("title", "Leather bag")
                    .put("author", me).put("selling_price", 2500).toString());
            ravi.emit("message", ravi.message(server.newId(), bag, ravi.userId, me, "Text").put("content", "Is it leather?"));
            kiran.emit("message", kiran.message(server.newId(), bag, kiran.userId, me, "Text").put("content", "Still there?"));

            ActivityController<ChatListActivity> list = Robolectric.buildActivity(ChatListActivity.class,
                    DeepLinks.route("bradalia://chat")).setup();
            ServiceController<WebsocketConnectionService> service = ChatTests.runChatService(app);
            Idle.until("the listing's row", () -> ChatListTest.rows(list.get(), 1) == 1);
            ChatListTest.list(list.get(), 1).findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = shadowOf(list.get()).getNextStartedActivity();

            ActivityController<ProductListContainerActivity> controller =
                    Robolectric.buildActivity(ProductListContainerActivity.class, intent).setup();
            RecyclerView buyers = controller.get().findViewById(R.id.recyclerview);
            Idle.until("both buyers are listed", () -> buyers.getAdapter() != null && buyers.getAdapter().getItemCount() == 2
                    && "ravi".equals(ChatTests.rowText(buyers, 0, R.id.chat_title)) != "ravi".equals(ChatTests.rowText(buyers, 1, R.id.chat_title)));
            int raviRow = "ravi".equals(ChatTests.rowText(buyers, 0, R.id.chat_title)) ? 0 : 1;
            buyers.findViewHolderForAdapterPosition(raviRow).itemView.performLongClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            Idle.until("ravi's chat is removed", () -> buyers.getAdapter().getItemCount() == 1);
            controller.pause().stop().destroy();

            // the listing's chats opened again
            ActivityController<ProductListContainerActivity> again =
                    Robolectric.buildActivity(ProductListContainerActivity.class, intent).setup();
            RecyclerView rest = again.get().findViewById(R.id.recyclerview);
            Idle.until("kiran's chat is still listed", () -> rest.getAdapter() != null && rest.getAdapter().getItemCount() == 1
                    && "kiran".equals(ChatTests.rowText(rest, 0, R.id.chat_title)));
            again.pause().stop().destroy();
            list.pause().stop().destroy();
            service.destroy();
        }
    }
}
