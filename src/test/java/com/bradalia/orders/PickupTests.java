package com.bradalia.orders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;


/** What the schedule pickup tests share: the seller's sales and address on the server, the screen. */
final class PickupTests {

    private PickupTests() {
    }

    /** A sale of a new listing of the seller to the buyer, stored as the buy flow stores orders; returns its id. */
    static String sale(String buyer, String seller, String title, int price, String status) {
        String post = StandInServer.get().seed("posts", "{\"title\":\"" + title + "\",\"selling_price\":" + price
                + ",\"images\":[\"img-" + title.hashCode() + "\"],\"user\":\"" + seller + "\",\"is_available\":false}");
        return StandInServer.get().seed("orders", "{\"number\":\"" + (800000 + title.length()) + "\",\"buyer\":\"" + buyer
                + "\",\"seller\":\"" + seller + "\",\"post\":\"" + post + "\",\"status\":\"" + status + "\","
                + "\"created_on\":\"2026-12-10T10:00:00.000Z\",\"payments\":[{\"type\":\"online\",\"paid\":" + price + "}],"
                + "\"events\":[{\"status\":\"placed\",\"on\":\"2026-12-10T10:00:00.000Z\"}]}");
    }

    /** The user's default address in a Pune locality that offers pickup or not; returns its id. */
    static String address(String user, String name, boolean pickup) {
        return address(user, name, "411038", pickup);
    }

    static String address(String user, String name, String pincode, boolean pickup) {
        String locality = StandInServer.get().seed("localities", "{\"locality\":\"Kothrud\",\"city\":\"Pune\",\"state\":\"Maharashtra\","
                + "\"pincode\":\"" + pincode + "\",\"delivery\":true,\"pickup\":" + pickup + "}");
        return StandInServer.get().seed("addresses", "{\"user\":\"" + user + "\",\"full_name\":\"" + name + "\",\"street_address\":\"Paud Road\","
                + "\"flat_number\":\"7\",\"type\":\"home\",\"locality\":\"" + locality + "\",\"phone\":\"9876543210\","
                + "\"default_type\":{\"delivery\":true,\"pickup\":true}}");
    }

    static JSONObject stored(String collection, String id) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump(collection));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("_id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The screen as the app opens it: the schedule pickup deep link through DeepLinkRootActivity. */
    static SchedulePickupActivity open() {
        return DeepLinks.open("bradalia://schedule_pickup", SchedulePickupActivity.class);
    }

    /** Waits for the list of orders (+ select-all, pickup method, address and slot rows) and lays it out. */
    static RecyclerView list(Activity pickup, int orders) throws Exception {
        RecyclerView list = pickup.findViewById(R.id.content_recyclerview);
        Idle.until("orders shown", () -> list.getAdapter().getItemCount() == orders + 4);
        layout(list);
        return list;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    /** The view of the row at the adapter position. */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the item of the list dialog shown last, as the user picks a date, slot or reason. */
    static void pick(int index) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        layout(items);
        items.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** The list inside a popup's view (the options of an order). */
    static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
