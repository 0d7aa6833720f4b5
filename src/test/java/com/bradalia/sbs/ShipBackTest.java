package com.bradalia.sbs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.sbs.feature.RequestShipBackActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ship-back review of closet posts is submitted with the pickup address (and needs one); the list shows the requests and cancels one. */
@RunWith(StandInRunner.class)
public class ShipBackTest {

    private static String seedPost(String author, String title) {
        return StandInServer.get().seed("posts", "{\"author\":\"" + author + "\",\"title\":\"" + title + "\","
                + "\"description\":\"worn twice\",\"selling_price\":499,\"images\":[\"img" + title.hashCode() + "\"],"
                + "\"status\":\"available\",\"is_available\":true}");
    }

    private static JSONArray tracksOf(String user) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump("tracks"));
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (user.equals(all.getJSONObject(i).getString("user"))) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    private static RequestShipBackActivity openRequest(String... postIds) throws Exception {
        Intent intent = RequestShipBackActivity.getIntent(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(postIds)), "");
        RequestShipBackActivity activity = Robolectric.buildActivity(RequestShipBackActivity.class, intent).setup().get();
        Idle.until("review shown", () -> activity.findViewById(R.id.ship_back_button).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void withoutPickupAddressNothingIsRequested() throws Exception {
        String me = Session.loginAs("homeless");
        String p1 = seedPost(me, "Linen shirt");
        RequestShipBackActivity activity = openRequest(p1);
        activity.findViewById(R.id.ship_back_button).performClick();
        assertEquals("Please add a pickup address", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tracksOf(me).length());
    }

    @Test
    public void submitStoresOneRequestPerPostAndOpensTheList() throws Exception {
        String me = Session.loginAs("shipper");
        String locality = StandInServer.get().seed("localities", "{\"locality\":\"Indiranagar\",\"city\":\"Bengaluru\",\"pincode\":\"560038\"}");
        String address = StandInServer.get().seed("addresses", "{\"user\":\"" + me + "\",\"full_name\":\"Shipper\",\"street_address\":\"12th Main\","
                + "\"locality\":\"" + locality + "\",\"phone\":\"9876543210\",\"default_type\":{\"delivery\":true,\"pickup\":true}}");
        String p1 = seedPost(me, "Silk scarf");
        String p2 = seedPost(me, "Denim jacket");
        RequestShipBackActivity activity = openRequest(p1, p2);
        assertTrue(activity.findViewById(R.id.ship_back_button).isEnabled());

        activity.findViewById(R.id.ship_back_button).performClick();
        Idle.until("list opened", () -> shadowOf(activity).peekNextStartedActivity() != null);

        JSONArray tracks = tracksOf(me);
        assertEquals(2, tracks.length());
        assertEquals(address, tracks.getJSONObject(0).getString("address"));
        assertEquals("requested", tracks.getJSONObject(1).getString("status"));
        assertEquals(p1 + p2, tracks.getJSONObject(0).getString("item") + tracks.getJSONObject(1).getString("item"));
        assertEquals("Ship back requested for 2 item(s)", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipBackRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me, next.getStringExtra("user_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsRequestsAndCancelsOne() throws Exception {
        String me = Session.loginAs("canceller");
        String p1 = seedPost(me, "Wool coat");
        String track = StandInServer.get().seed("tracks", "{\"number\":\"SBS777\",\"user\":\"" + me + "\",\"item\":\"" + p1
                + "\",\"status\":\"requested\",\"created_on\":\"2026-12-01T10:15:00.000Z\"}");

        ShipBackRequestActivity activity = Robolectric.buildActivity(ShipBackRequestActivity.class,
                ShipBackRequestActivity.getIntent(RuntimeEnvironment.getApplication(), me, "my_profile")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Idle.until("request shown", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.product_title_textview) != null
                && "Wool Coat".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.product_title_textview)).getText()));

        // the row's menu offers cancel for a requested pickup; its Cancel item calls the presenter
        list.getChildAt(0).findViewById(R.id.options_imageview).performClick();
        activity.shipBackRequestPresenter.onCancelRequested(0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Idle.until("request cancelled", () -> "cancelled".equals(new JSONObject(tracksOf(me).getJSONObject(0).toString()).getString("status")));
        assertEquals(track, tracksOf(me).getJSONObject(0).getString("_id"));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void decliningTheCancelKeepsTheListAndTheRequest() throws Exception {
        String me = Session.loginAs("decliner");
        String locality = StandInServer.get().seed("localities", "{\"locality\":\"Indiranagar\",\"city\":\"Bengaluru\",\"pincode\":\"560038\"}");
        StandInServer.get().seed("addresses", "{\"user\":\"" + me + "\",\"full_name\":\"Decliner\",\"street_address\":\"12th Main\","
                + "\"locality\":\"" + locality + "\",\"phone\":\"9876543210\",\"default_type\":{\"delivery\":true,\"pickup\":true}}");
        RequestShipBackActivity request = openRequest(seedPost(me, "Cotton kurta"));
        request.findViewById(R.id.ship_back_button).performClick();
        Idle.until("list opened", () -> shadowOf(request).peekNextStartedActivity() != null);
        ShipBackRequestActivity activity = Robolectric.buildActivity(ShipBackRequestActivity.class,
                shadowOf(request).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Idle.until("request shown", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.options_imageview) != null);

        list.getChildAt(0).findViewById(R.id.options_imageview).performClick();
        ListView options = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 800);
        options.performItemClick(options.getChildAt(0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("requested", tracksOf(me).getJSONObject(0).getString("status"));
    }
}
