package com.bradalia.checkout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.standin.StandInServer;
import com.paytm.pgsdk.PaytmPGService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the checkout tests put on the stand-in server and read off the screen. */
final class Checkouts {

    private Checkouts() {
    }

    /** A listing of the seller, as the shared "posts" collection holds it; returns its id. */
    static String post(String seller, String title, int price) {
        return StandInServer.get().seed("posts", "{\"title\":\"" + title + "\",\"selling_price\":" + price
                + ",\"images\":[\"img-" + Math.abs(title.hashCode()) + "\"],\"user\":\"" + seller + "\",\"is_available\":true}");
    }

    /** A default delivery address of the user in a serviceable locality; returns its id. */
    static String address(String user, String name) {
        String locality = StandInServer.get().seed("localities", "{\"locality\":\"Camp\",\"city\":\"Pune\","
                + "\"state\":\"Maharashtra\",\"pincode\":\"411001\",\"delivery\":true,\"pickup\":true}");
        return StandInServer.get().seed("addresses", "{\"user\":\"" + user + "\",\"full_name\":\"" + name + "\","
                + "\"street_address\":\"MG Road\",\"flat_number\":\"12\",\"type\":\"home\",\"locality\":\"" + locality + "\","
                + "\"phone\":\"9876543210\",\"default_type\":{\"delivery\":true,\"pickup\":true}}");
    }

    /**
     * The buyer's next Paytm payment goes through, as the gateway would take it: the SDK answers
     * success and Paytm's record on the server holds the payment taken.
     */
    static void paytmTakesNextPayment(String buyer) {
        PaytmPGService.approveNextTransaction(null);
        StandInServer.get().seed("gateway_payments", "{\"user\":\"" + buyer + "\"}");
    }

    /** The user's number as phone verification leaves it. */
    static void verifiedPhone(String user) throws Exception {
        JSONObject profile = find("users", user).put("phone", new JSONObject().put("number", "9876543210").put("is_verified", true));
        StandInServer.get().seed("users", profile.toString());
    }

    static JSONObject find(String collection, String id) throws Exception {
        for (JSONObject o : all(collection)) {
            if (o.getString("_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static List<JSONObject> all(String collection) throws Exception {
        JSONArray array = new JSONArray(StandInServer.get().dump(collection));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    /** The stored orders the buyer placed. */
    static List<JSONObject> ordersOf(String buyer) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all("orders")) {
            if (buyer.equals(o.optString("buyer"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Lets the screen's own short delays (a step's reload posted for later) pass. */
    static void later() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Every text on the activity's screen, laid out on a phone-sized window. */
    static String screenText(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return texts(root).toString();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
