package com.bradalia.product.features.product_page;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.login.LoginActivity;
import com.bradalia.product.Views;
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
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page as a post id opens it (home feeds, search results, deep links). */
@RunWith(StandInRunner.class)
public class ProductPageTest {

    /** A seller and a listing of theirs on the server; returns the post id. */
    public static String seedPost(String title, int price) {
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"seller" + server.newId().substring(18) + "\",\"name\":\"Seller\"}");
        return server.seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"" + title + "\",\"description\":\"Worn once\","
                + "\"selling_price\":" + price + ",\"purchase_price\":" + (price * 2) + ",\"images\":[\"img1\",\"img2\"],"
                + "\"category\":{\"_id\":\"tops\",\"name\":\"Tops\"},\"status\":\"approved\",\"is_available\":true}");
    }

    /** Opens the page as its callers do and waits until the server's answer is shown. */
    public static ProductActivity2 open(String postId) throws Exception {
        Intent intent = ProductActivity2.getIntent(RuntimeEnvironment.getApplication(), postId, null, "home");
        ProductActivity2 activity = Robolectric.buildActivity(ProductActivity2.class, intent).setup().get();
        Idle.until("post shown", () -> activity.presenter.getProduct() != null
                && activity.presenter.getProduct().getUserId() != null);
        return activity;
    }

    public static boolean stored(String collection, String... parts) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump(collection));
        for (int i = 0; i < all.length(); i++) {
            String text = all.getJSONObject(i).toString();
            boolean every = true;
            for (String part : parts) {
                every &= text.contains(part);
            }
            if (every) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsThePostWithItsSimilarRowsAndStoresALike() throws Exception {
        String viewer = Session.loginAs("viewer");
        String postId = seedPost("Blue denim jacket", 900);
        for (String other : new String[]{"Crop top", "Tank top", "Tube top", "Peplum top"}) {
            seedPost(other, 400);
        }

        ProductActivity2 activity = open(postId);
        assertEquals("Blue denim jacket", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        activity.findViewById(R.id.like_button).performClick();
        Idle.until("like stored", () -> stored("likes", postId, viewer));
        assertTrue(activity.presenter.getProduct().isLiked());
        assertEquals(1, activity.presenter.getProduct().getLikesCount());

        // the rows below the post: other tops, the seller's closet and the looks with it
        Idle.until("similar row shown", () -> Views.withText(activity.getWindow().getDecorView(), "Similar Products") != null);
        String requests = StandInServer.get().requests().toString();
        assertTrue(requests.contains("GET posts/" + postId + "/more"));
        assertTrue(requests.contains("GET posts/" + postId + "/looks"));
    }

    @Test
    public void aGuestsLikeAsksForLoginAndIsDoneAfterIt() throws Exception {
        String postId = seedPost("Green kurta", 500);
        ProductActivity2 activity = open(postId);

        activity.findViewById(R.id.like_button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(stored("likes", postId));
        shadowOf(activity).getNextStartedActivity();

        // The login screen hands back RESULT_OK once the user is in.
        String user = Session.loginAs("newcomer");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Idle.until("like stored after login", () -> stored("likes", postId, user));
        assertTrue(activity.presenter.getProduct().isLiked());
        // The like did not open buy now.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGuestsFollowAsksForLoginAndFollowsTheSellerAfterIt() throws Exception {
        String postId = seedPost("Woven tote", 800);
        ProductActivity2 activity = open(postId);
        String seller = activity.presenter.getProduct().getUserId();

        activity.findViewById(R.id.follow_button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(9, login.intent.getIntExtra("login_source", -1));
        shadowOf(activity).getNextStartedActivity();

        String user = Session.loginAs("follower");
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Idle.until("follow stored after login", () -> stored("follows", user, seller));
        assertTrue(activity.presenter.getProduct().isUserFollowed());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPostLinkOpensThatPost() throws Exception {
        Session.loginAs("clicker");
        String postId = seedPost("Beaded clutch", 650);
        Intent intent = com.bradalia.search.SearchResultsTest.route("bradalia://post/" + postId);
        assertEquals(ProductActivity2.class.getName(), intent.getComponent().getClassName());
        ProductActivity2 activity = Robolectric.buildActivity(ProductActivity2.class, intent).setup().get();
        Idle.until("post shown", () -> activity.presenter.getProduct() != null
                && activity.presenter.getProduct().getUserId() != null);
        assertEquals(postId, activity.presenter.getProduct().getPostId());
        assertEquals("Beaded clutch", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void checksAPincodeAgainstTheServer() throws Exception {
        Session.loginAs("buyer");
        StandInServer.get().seed("pincodes", "{\"_id\":\"560001\",\"days\":3}");
        ProductActivity2 activity = open(seedPost("Silk scarf", 300));

        EditText pincode = activity.findViewById(R.id.pincode_edit);
        pincode.setText("5600");
        activity.findViewById(R.id.check_serviceability_button).performClick();
        assertEquals("Enter a valid Pin Code", ((TextView) activity.findViewById(R.id.error_pincode)).getText().toString());
        String serviceability = "GET posts/" + activity.presenter.getProduct().getPostId() + "/serviceability";
        assertFalse(StandInServer.get().requests().toString().contains(serviceability));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        pincode.setText("560001");
        activity.findViewById(R.id.check_serviceability_button).performClick();
        TextView pincodeText = activity.findViewById(R.id.delivery_pincode_text);
        Idle.until("pincode answered", () -> pincodeText.getText().toString().contains("560001"));
        assertTrue(StandInServer.get().requests().toString().contains(serviceability + "?pincode=560001"));
        assertTrue(((TextView) activity.findViewById(R.id.deliver_time_text)).getText().toString().startsWith("Expected delivery by"));
    }

    @Test
    public void aPostTheServerDoesNotKnowShowsTheError() throws Exception {
        Intent intent = ProductActivity2.getIntent(RuntimeEnvironment.getApplication(), "000000000000000000000bad", null, "home");
        ProductActivity2 activity = Robolectric.buildActivity(ProductActivity2.class, intent).setup().get();
        TextView error = activity.findViewById(R.id.error_view);
        Idle.until("error shown", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.retry_button).getVisibility());
        assertNotNull(error.getText());
    }
}
