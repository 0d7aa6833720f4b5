package com.bradalia.sell;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new listing through every stage of the wizard, stored as the app's post parsers read it. */
@RunWith(StandInRunner.class)
public class SellWizardTest {

    @Test
    public void newListingIsStoredWithWhatWasEntered() throws Exception {
        String user = Wizard.seller("lister");
        Wizard w = Wizard.add("post_a.jpg");
        String postId = Wizard.newestPostOf(user);
        w.fillBasics("Blue denim shirt", 1500);
        assertEquals("Men > Shirts", ((TextView) w.view(R.id.category_view)).getText().toString());
        assertEquals("You'll earn Rs. 1350", ((TextView) w.view(R.id.commission_view)).getText().toString());

        w.next();
        w.waitForStage(21);
        assertTrue(((TextView) w.view(R.id.address_view)).getText().toString().contains("Indiranagar"));
        w.type(R.id.mrp_view, "2500");
        w.type(R.id.description_view, "Slim fit, worn twice");
        w.next();
        Idle.until("listing live", () -> {
            Wizard.settle();
            return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
        });

        JSONObject post = Wizard.post(postId);
        assertEquals("Blue denim shirt", post.getString("title"));
        assertEquals(1500, post.getInt("selling_price"));
        assertEquals(2500, post.getInt("purchase_price"));
        assertEquals("Slim fit, worn twice", post.getString("description"));
        assertEquals("men-shirts", post.getJSONObject("category").getString("_id"));
        assertEquals("new", post.getJSONObject("condition").getString("_id"));
        assertEquals("M", post.getJSONObject("size").getString("name"));
        assertEquals("approved", post.getString("status"));
        assertTrue(post.getBoolean("is_available"));
        assertTrue(post.has("pickup_address"));
        Idle.until("picture uploaded", () -> Wizard.post(postId).getJSONArray("images").length() == 1);

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        Intent product = shadowOf(w.sell).getNextStartedActivity();
        assertEquals(ProductActivity2.class.getName(), product.getComponent().getClassName());
        assertTrue(product.getExtras().toString().contains(postId));
        assertTrue(w.sell.isFinishing());
    }

    @Test
    public void storeListingWithSizesAndColoursGoesOnToItsStock() throws Exception {
        String user = Wizard.seller("store_lister");
        PreferenceHandler.getInstance().saveISStoreSelected(true);   // the camera's "store" choice
        Wizard w = Wizard.add("post_d.jpg");
        String postId = Wizard.newestPostOf(user);
        w.next();
        w.waitForStage(13);
        w.type(R.id.title_view, "Cotton crop top");
        w.next();
        w.waitForStage(14);
        w.tapRow(0);                  // Women
        w.tapRow(0);                  // Tops
        w.waitForStage(15);
        w.type(R.id.selling_price_view, "700");
        Idle.until("earning shown", () -> {
            Wizard.settle();
            return w.view(R.id.commission_view) != null && w.view(R.id.commission_view).getVisibility() == View.VISIBLE;
        });
        w.next();
        w.waitForStage(16);
        w.tapRow(1);                  // S
        w.tapRow(3);                  // L
        w.next();
        w.waitForStage(17);
        w.tapColour(0);               // Black
        w.tapColour(2);               // Red
        w.next();
        w.waitForStage(18);
        w.type(R.id.auto_text_view, "summer");
        w.next();
        w.waitForStage(2);

        w.next();
        w.waitForStage(30);
        assertEquals(4, Wizard.post(postId).getJSONArray("variants").length());
        RecyclerView stock = w.view(R.id.stock_recycler_view);
        Idle.until("stock listed", () -> {
            Wizard.settle();
            return stock.getAdapter() != null && stock.getAdapter().getItemCount() == 4;
        });
    }

    @Test
    public void titlesTooShortOrWithContactDetailsAreRefused() throws Exception {
        Wizard.seller("strict");
        Wizard w = Wizard.add("post_b.jpg");
        w.next();
        w.waitForStage(13);
        for (String title : new String[]{"", "Tee", "Call 98765 43210 now", "mail me at a@b.co"}) {
            w.type(R.id.title_view, title);
            w.next();
            assertEquals(title, 13, w.stage());
        }
    }

    @Test
    public void priceBelowTheMinimumIsRefused() throws Exception {
        Wizard.seller("cheap");
        Wizard w = Wizard.add("post_c.jpg");
        w.next();
        w.waitForStage(13);
        w.type(R.id.title_view, "Plain white tee");
        w.next();
        w.waitForStage(34);
        w.tapRow(0);
        w.waitForStage(14);
        w.tapRow(1);
        w.tapRow(0);
        w.waitForStage(15);
        w.type(R.id.selling_price_view, "99");
        w.next();
        assertEquals(15, w.stage());
    }

    @Test
    public void sizesThatFailToLoadStopTheSpinnerAndSaySo() throws Exception {
        String user = Wizard.seller("sizeless");
        // the app's settings name a size feed that the server answers with an error
        PreferenceHandler.getInstance().saveString("size_feed", "feeds/sizes_gone");
        Wizard w = Wizard.add("post_g.jpg");
        Wizard.newestPostOf(user);
        w.next();
        w.waitForStage(13);
        w.type(R.id.title_view, "Striped polo shirt");
        w.next();
        w.waitForStage(34);
        w.tapRow(0);
        w.waitForStage(14);
        w.tapRow(1);
        w.tapRow(0);
        w.waitForStage(15);
        w.type(R.id.selling_price_view, "800");
        Idle.until("earning shown", () -> {
            Wizard.settle();
            return w.view(R.id.commission_view) != null && w.view(R.id.commission_view).getVisibility() == View.VISIBLE;
        });
        w.next();
        w.waitForStage(16);
        Idle.until("sizes failed", () -> {
            Wizard.settle();
            return w.sell.getString(R.string.sell_size_empty_data).equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(View.GONE, w.view(R.id.progressbar).getVisibility());
    }

    @Test
    public void categoriesThatFailToLoadStopTheSpinnerAndSaySo() throws Exception {
        Wizard.seller("uncategorised");
        // the app's settings name a category feed that the server answers with an error
        PreferenceHandler.getInstance().saveString("category_feed", "feeds/categories_gone");
        Wizard w = Wizard.add("post_h.jpg");
        w.next();
        w.waitForStage(13);
        w.type(R.id.title_view, "Checked flannel shirt");
        w.next();
        w.waitForStage(34);
        w.tapRow(0);
        w.waitForStage(14);
        Idle.until("categories failed", () -> {
            Wizard.settle();
            return w.sell.getString(R.string.categories_data_error).equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(View.GONE, w.view(R.id.progressbar).getVisibility());
    }

    @Test
    public void aCategoryWhoseOnlySubcategoryIsHiddenIsChosenAsItIs() throws Exception {
        // "All" subcategories are not listed, so Kids shows no subcategory at all
        StandInServer.get().seed("categories", "{\"_id\":\"kids\",\"name\":\"Kids\",\"slug\":\"kids\",\"size\":0,"
                + "\"color\":0,\"brand\":1,\"tags\":1,\"children\":[{\"_id\":\"kids-all\",\"name\":\"All\",\"slug\":\"kids-all\"}]}");
        try {
            Wizard.seller("kidswear");
            Wizard w = Wizard.add("post_e.jpg");
            w.next();
            w.waitForStage(13);
            w.type(R.id.title_view, "Toddler dungarees");
            w.next();
            w.waitForStage(34);
            w.tapRow(0);
            w.waitForStage(14);
            w.tapRow(2);                  // Kids
            w.waitForStage(15);
        } finally {
            // remove() answers the server's own JSONObject, of another class loader than the test's
            StandInServer.class.getMethod("remove", String.class, String.class).invoke(StandInServer.get(), "categories", "kids");
        }
    }

    @Test
    public void aPriceChangedRightBeforeNextWaitsForItsOwnEarning() throws Exception {
        String user = Wizard.seller("repricer");
        Wizard w = Wizard.add("post_f.jpg");
        Wizard.newestPostOf(user);
        w.next();
        w.waitForStage(13);
        w.type(R.id.title_view, "Linen summer shirt");
        w.next();
        w.waitForStage(34);
        w.tapRow(0);
        w.waitForStage(14);
        w.tapRow(1);
        w.tapRow(0);
        w.waitForStage(15);
        TextView earning = w.view(R.id.commission_view);
        w.type(R.id.selling_price_view, "1500");
        Idle.until("earning shown", () -> {
            Wizard.settle();
            return "You'll earn Rs. 1350".equals(earning.getText().toString());
        });
        ((EditText) w.view(R.id.selling_price_view)).setText("2000");
        w.next();                         // at once, before the new price's earning is asked
        assertEquals(15, w.stage());
        Idle.until("new earning shown", () -> {
            Wizard.settle();
            return "You'll earn Rs. 1800".equals(earning.getText().toString());
        });
        w.next();
        w.waitForStage(16);
    }
}
