package com.bradalia.sell;

import android.app.Activity;

import com.bradalia.R;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a listing (as its product page opens the wizard) loads it and stores the changes. */
@RunWith(StandInRunner.class)
public class EditListingTest {

    private static String listingOf(String user) throws Exception {
        String address = null;
        org.json.JSONArray addresses = new org.json.JSONArray(StandInServer.get().dump("addresses"));
        for (int i = 0; i < addresses.length(); i++) {
            if (user.equals(addresses.getJSONObject(i).optString("user"))) address = addresses.getJSONObject(i).getString("_id");
        }
        return StandInServer.get().seed("posts", "{\"author\":\"" + user + "\",\"pickup_address\":\"" + address + "\",\"type\":\"shop\",\"catalog\":\"store-" + user
                + "\",\"status\":\"approved\",\"is_available\":true,\"title\":\"Linen kurta\",\"description\":\"Cotton blend\","
                + "\"selling_price\":900,\"purchase_price\":1500,\"quantity\":1,"
                + "\"category\":{\"_id\":\"men-shirts\",\"name\":\"Shirts\"},"
                + "\"condition\":{\"_id\":\"like-new\",\"display\":\"Like new\",\"description\":\"Used once or twice\"},"
                + "\"sizes\":[{\"_id\":\"size-l\",\"name\":\"L\"}],\"size\":{\"_id\":\"size-l\",\"name\":\"L\"},"
                + "\"colors\":[],\"brand\":{},\"images\":[\"img-kurta-1\"],\"created_on\":\"2026-12-01T10:00:00Z\"}");
    }

    @Test
    public void editedDetailsAreStoredAndTheEditReportsBack() throws Exception {
        String user = Wizard.seller("editor");
        String postId = listingOf(user);
        Wizard w = Wizard.open(SellActivity2.getIntentForEdit(RuntimeEnvironment.getApplication(), postId, "product"));
        w.waitForStage(21);
        assertTrue(w.view(R.id.description_view) != null);
        assertEquals("Cotton blend", ((android.widget.TextView) w.view(R.id.description_view)).getText().toString());

        w.type(R.id.description_view, "Pure linen, ironed");
        w.type(R.id.mrp_view, "1800");
        w.next();
        Idle.until("edit saved", () -> {
            Wizard.settle();
            return w.sell.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(w.sell).getResultCode());
        JSONObject post = Wizard.post(postId);
        assertEquals("Pure linen, ironed", post.getString("description"));
        assertEquals(1800, post.getInt("purchase_price"));
        assertEquals(900, post.getInt("selling_price"));
        assertEquals("Linen kurta", post.getString("title"));
    }

    @Test
    public void anUnchangedEditStoresNothingAndReportsNoChange() throws Exception {
        String user = Wizard.seller("idle");
        String postId = listingOf(user);
        Wizard w = Wizard.open(SellActivity2.getIntentForEdit(RuntimeEnvironment.getApplication(), postId, "product"));
        w.waitForStage(21);
        w.next();
        Idle.until("edit closed", () -> {
            Wizard.settle();
            return w.sell.isFinishing();
        });
        assertEquals(Activity.RESULT_CANCELED, shadowOf(w.sell).getResultCode());
        assertTrue(StandInServer.get().requests().stream().noneMatch(r -> r.startsWith("PUT posts/" + postId)));
    }

    @Test
    public void anMrpBelowTheSellingPriceIsRefused() throws Exception {
        String user = Wizard.seller("lowmrp");
        String postId = listingOf(user);
        Wizard w = Wizard.open(SellActivity2.getIntentForEdit(RuntimeEnvironment.getApplication(), postId, "product"));
        w.waitForStage(21);
        w.type(R.id.mrp_view, "500");
        w.next();
        assertEquals(21, w.stage());
        assertTrue(!w.sell.isFinishing());
        assertEquals(1500, Wizard.post(postId).getInt("purchase_price"));
    }

    @Test
    public void aListingThatIsGoneClosesTheWizard() throws Exception {
        Wizard.seller("late");
        Wizard w = Wizard.open(SellActivity2.getIntentForEdit(RuntimeEnvironment.getApplication(), "0000000000000000deadbeef", "product"));
        Idle.until("closed", () -> {
            Wizard.settle();
            return w.sell.isFinishing();
        });
        assertEquals(Activity.RESULT_CANCELED, shadowOf(w.sell).getResultCode());
    }
}
