package com.bradalia.orders;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.orders.features.feed.sections.OrderBoughtFragment;
import com.bradalia.orders.features.feed.sections.OrderSoldFragment;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The orders list (bought and sold) and the track screen (of an order, of a ship-back request), opened by their deep links. */
@RunWith(StandInRunner.class)
public class OrdersTest {

    /** A listing of the seller, in the shape of the shared "posts" collection; returns its id. */
    public static String post(String seller, String title, int price) {
        return StandInServer.get().seed("posts", "{\"title\":\"" + title + "\",\"selling_price\":" + price
                + ",\"images\":[\"img-" + title.hashCode() + "\"],\"user\":\"" + seller + "\",\"is_available\":true}");
    }

    /** A placed order, stored as the buy flow stores it; returns its id. */
    public static String order(String buyer, String seller, String postId, String number, String status) {
        return StandInServer.get().seed("orders", "{\"number\":\"" + number + "\",\"buyer\":\"" + buyer + "\",\"seller\":\""
                + seller + "\",\"post\":\"" + postId + "\",\"status\":\"" + status + "\",\"created_on\":\"2026-12-10T10:00:00.000Z\","
                + "\"payments\":[{\"type\":\"online\",\"paid\":900}],\"events\":[{\"status\":\"placed\",\"on\":\"2026-12-10T10:00:00.000Z\"}"
                + ("shipped".equals(status) ? ",{\"status\":\"shipped\",\"on\":\"2026-12-11T10:00:00.000Z\"}" : "") + "]}");
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String screenText(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return texts(root).toString();
    }

    @Test
    public void trackOrdersDeepLinkListsTheBuyersOrders() throws Exception {
        String seller = Session.loginAs("orders_seller");
        String buyer = Session.loginAs("orders_buyer");
        order(buyer, seller, post(seller, "Blue Denim Jacket", 900), "700101", "placed");
        order(seller, buyer, post(buyer, "Someone Elses Sale", 300), "700102", "placed");

        OrdersActivity orders = DeepLinks.open("bradalia://track_orders", OrdersActivity.class);
        Idle.until("bought orders shown", () -> pageText(orders, OrderBoughtFragment.class).contains("ORDER ID #700101"));

        String shown = pageText(orders, OrderBoughtFragment.class);
        assertTrue(shown, shown.contains("Blue Denim Jacket"));
        assertFalse(shown, shown.contains("700102"));

        // the SELL tab lists what the user sold
        ((TabLayout) orders.findViewById(com.bradalia.R.id.tabs)).getTabAt(1).select();
        Idle.until("sold orders shown", () -> pageText(orders, OrderSoldFragment.class).contains("ORDER ID #700102"));
        assertTrue(pageText(orders, OrderSoldFragment.class).contains("Someone Elses Sale"));
    }

    /** The texts of one tab's page of the orders screen, laid out on a phone-sized window. */
    static String pageText(OrdersActivity orders, Class<? extends Fragment> page) {
        screenText(orders);
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return texts(f.getView()).toString();
            }
        }
        return "";
    }

    @Test
    public void orderDeepLinkShowsTheOrdersTrack() throws Exception {
        String seller = Session.loginAs("track_seller");
        String buyer = Session.loginAs("track_buyer");
        String id = order(buyer, seller, post(seller, "Red Silk Saree", 1500), "700201", "shipped");

        Activity track = DeepLinks.open("bradalia://order/" + id, OrderTrackActivity.class);
        RecyclerView list = track.findViewById(com.bradalia.R.id.recyclerview);
        Idle.until("track shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertTrue(StandInServer.get().requests().contains("GET orders/" + id + "/response"));
        String shown = texts(list, track);
        assertTrue(shown, shown.contains("SHIPPED"));
    }

    @Test
    public void shipBackLinkShowsTheRequestsTrack() throws Exception {
        String user = Session.loginAs("shipback_seller");
        String id = StandInServer.get().seed("tracks", "{\"number\":\"SBS100001\",\"user\":\"" + user + "\",\"item\":\""
                + post(user, "Black Leather Boots", 2200) + "\",\"status\":\"requested\",\"created_on\":\"2026-12-10T10:00:00.000Z\"}");

        Activity track = DeepLinks.open("bradalia://track/" + id, OrderTrackActivity.class);
        RecyclerView list = track.findViewById(com.bradalia.R.id.recyclerview);
        Idle.until("track shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertTrue(StandInServer.get().requests().contains("GET tracks/" + id + "/response"));
        String shown = texts(list, track);
        assertTrue(shown, shown.contains("REQUESTED"));
        assertTrue(shown, shown.contains("Not shipped yet"));
    }

    /** The texts inside a view once its screen is laid out on a phone-sized window. */
    static String texts(View view, Activity screen) {
        screenText(screen);
        return texts(view).toString();
    }

    @Test
    public void anotherUsersOrderIsNotShown() throws Exception {
        String seller = Session.loginAs("other_seller");
        String buyer = Session.loginAs("other_buyer");
        String id = order(buyer, seller, post(seller, "Green Kurta", 500), "700301", "placed");
        Session.loginAs("stranger");

        Activity track = DeepLinks.open("bradalia://order/" + id, OrderTrackActivity.class);
        TextView error = track.findViewById(com.bradalia.R.id.error_textview);
        Idle.until("error shown", () -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
    }
}
