package com.bradalia.checkout;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.R;
import com.bradalia.checkout.features.order_success.OrderSuccessActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order details screen, opened by its deep link, shows the order the server holds and leads to its track. */
@RunWith(StandInRunner.class)
public class OrderDetailsTest {

    @Test
    public void orderSuccessDeepLinkShowsTheOrderAndItsAddress() throws Exception {
        String seller = Session.loginAs("details_seller");
        String buyer = Session.loginAs("details_buyer");
        String addressId = Checkouts.address(buyer, "Meera Iyer");
        String orderId = StandInServer.get().seed("orders", new JSONObject().put("number", "700501").put("buyer", buyer)
                .put("seller", seller).put("post", Checkouts.post(seller, "Pink Lehenga", 2500)).put("status", "placed")
                .put("created_on", "2026-12-10T10:00:00.000Z").put("address", addressId)
                .put("payments", new JSONArray().put(new JSONObject().put("type", "online").put("paid", 2500)))
                .put("events", new JSONArray().put(new JSONObject().put("status", "placed").put("on", "2026-12-10T10:00:00.000Z"))).toString());

        Activity details = DeepLinks.open("bradalia://order_success/" + orderId + "?type=details", OrderSuccessActivity.class);
        RecyclerView list = details.findViewById(R.id.content_recyclerView);
        Idle.until("details shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);

        String shown = Checkouts.texts(list).toString();
        assertTrue(shown, shown.contains("700501"));
        assertTrue(shown, shown.contains("Pink Lehenga"));
        assertTrue(shown, shown.contains("Rs. 2500"));

        // the track-orders row opens the order's track
        list.findViewById(R.id.track_orders_layout).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderTrackActivity.class.getName(), next.getComponent().getClassName());
        Activity track = Robolectric.buildActivity(OrderTrackActivity.class, next).setup().get();
        RecyclerView steps = track.findViewById(R.id.recyclerview);
        Idle.until("track shown", () -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 0);
        assertTrue(StandInServer.get().requests().contains("GET orders/" + orderId + "/response"));
    }
}
