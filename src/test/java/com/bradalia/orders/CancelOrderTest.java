package com.bradalia.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.orders.features.cancel_order.CancelOrderActivity;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancel (from the track screen's menu), return and complete (by their deep links) an order. */
@RunWith(StandInRunner.class)
public class CancelOrderTest {

    static JSONObject stored(String id) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump("orders"));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("_id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static void chooseReason(Activity cancel, int index) throws Exception {
        RadioGroup reasons = cancel.findViewById(R.id.reason_radiogroup);
        Idle.until("reasons shown", () -> reasons.getChildCount() > 0);
        ((LinearLayout) reasons.getChildAt(index)).getChildAt(0).performClick();
    }

    @Test
    public void cancelFromTheTrackScreenCancelsAndRefunds() throws Exception {
        String seller = Session.loginAs("cancel_seller");
        String buyer = Session.loginAs("cancel_buyer");
        String id = OrdersTest.order(buyer, seller, OrdersTest.post(seller, "Yellow Top", 900), "700401", "placed");

        Activity track = DeepLinks.open("bradalia://order/" + id, OrderTrackActivity.class);
        android.support.v7.widget.RecyclerView list = track.findViewById(R.id.recyclerview);
        Idle.until("order loaded", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((android.support.v7.widget.Toolbar) track.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_cancel).isVisible());
        shadowOf(track).clickMenuItem(R.id.item_cancel);
        Intent next = shadowOf(track).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), next.getComponent().getClassName());

        Activity cancel = Robolectric.buildActivity(CancelOrderActivity.class, next).setup().get();
        chooseReason(cancel, 1);
        cancel.findViewById(R.id.submit_textview).performClick();
        Idle.until("cancelled", () -> "cancelled".equals(stored(id).getString("status")));

        assertEquals("Found a better price", stored(id).getString("cancel_reason"));
        assertTrue(new JSONArray(StandInServer.get().dump("wallets")).toString().contains("Refund for order #700401"));
        Idle.until("back to the orders", cancel::isFinishing);
        assertEquals(OrdersActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingAShippedOrderShowsTheServersReason() throws Exception {
        String seller = Session.loginAs("late_seller");
        String buyer = Session.loginAs("late_buyer");
        String id = OrdersTest.order(buyer, seller, OrdersTest.post(seller, "Black Boots", 1200), "700402", "shipped");

        Activity cancel = Robolectric.buildActivity(CancelOrderActivity.class,
                CancelOrderActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "track_order", id, true, false, false))
                .setup().get();
        chooseReason(cancel, 0);
        cancel.findViewById(R.id.submit_textview).performClick();
        Idle.until("refused", () -> "This order can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("shipped", stored(id).getString("status"));
    }

    @Test
    public void returnDeepLinkRequestsAReturnWithTheRemarks() throws Exception {
        String seller = Session.loginAs("return_seller");
        String buyer = Session.loginAs("return_buyer");
        String id = OrdersTest.order(buyer, seller, OrdersTest.post(seller, "White Shirt", 700), "700403", "delivered");

        Activity cancel = DeepLinks.open("bradalia://cancel_order/" + id + "?type=return", CancelOrderActivity.class);
        ((EditText) cancel.findViewById(R.id.remarks_edittext)).setText("The collar is torn on one side");
        chooseReason(cancel, 2);
        assertTrue(cancel.findViewById(R.id.submit_textview).isEnabled());
        cancel.findViewById(R.id.submit_textview).performClick();
        Idle.until("return requested", () -> "return_requested".equals(stored(id).getString("status")));

        assertEquals("Damaged item", stored(id).getString("return_reason"));
        assertEquals("The collar is torn on one side", stored(id).getString("return_remarks"));
    }

    @Test
    public void completeDeepLinkCompletesADeliveredOrder() throws Exception {
        String seller = Session.loginAs("done_seller");
        String buyer = Session.loginAs("done_buyer");
        String id = OrdersTest.order(buyer, seller, OrdersTest.post(seller, "Grey Scarf", 400), "700404", "delivered");

        Activity cancel = DeepLinks.open("bradalia://cancel_order/" + id + "?type=complete", CancelOrderActivity.class);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Idle.until("completed", () -> "completed".equals(stored(id).getString("status")));
        Idle.until("back to the orders", cancel::isFinishing);
    }
}
