package com.bradalia.profile;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.profile.features.my_profile.MyProfileFragment;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.features.my_profile.closet.ReasonFragment;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The closet manager, opened from the my-profile menu, with the tabs the home tabs feed gives;
 * a long press selects products for the bulk actions the tab's feed allows.
 */
@RunWith(StandInRunner.class)
public class ClosetActivityTest {

    private ClosetActivity closet;
    private Fragment tab;
    private RecyclerView list;

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closetListsMyProductsPerTab() throws Exception {
        String me = Session.loginAs("closetowner");
        StandInServer.get().seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Silk Scarf\",\"selling_price\":300,\"status\":\"sold\"}");
        open(me, "Cotton Kurta");
        Idle.until("active products listed", () -> Views.showsText(closet.getWindow().getDecorView(), "Cotton Kurta"));
    }

    @Test
    public void selectedProductsAreDeletedTogether() throws Exception {
        String me = Session.loginAs("bulkseller");
        open(me, "Cotton Kurta", "Silk Scarf", "Denim Jacket");
        String kept = title(2);

        row(0).performLongClick();
        row(1).performClick();
        ActionMode mode = closet.getActionMode();
        assertEquals("2 Selected", mode.getTitle());
        Menu menu = mode.getMenu();
        assertTrue(menu.findItem(R.id.action_bulk_delete).isVisible());
        assertTrue(menu.findItem(R.id.action_bulk_unavailable).isVisible());
        assertTrue(menu.findItem(R.id.action_bulk_share).isVisible());
        assertFalse(menu.findItem(R.id.action_bulk_relist).isVisible());

        menu.performIdentifierAction(R.id.action_bulk_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Idle.until("list reloaded", () -> list.getAdapter().getItemCount() == 2 && kept.equals(title(0)));
        assertEquals("2 products updated", ShadowToast.getTextOfLatestToast());
        assertNull(closet.getActionMode());
        assertEquals(1, stored(me).size());
        assertEquals(kept, stored(me).get(0).getString("title"));
    }

    /** A product deleted from its menu leaves the list at once, so the next row's menu acts on that row. */
    @Test
    public void productsDeletedOneAfterAnotherFromTheirMenusAreBothDeleted() throws Exception {
        String me = Session.loginAs("menudeleter");
        open(me, "Cotton Kurta", "Silk Scarf", "Denim Jacket");
        View next = row(2);

        delete(row(1));
        // the next row is tapped before the list is drawn again
        delete(next);
        Idle.until("both deleted", () -> stored(me).size() == 1);
        assertEquals("Denim Jacket", stored(me).get(0).getString("title"));
    }

    /** Deselecting the last product ends the selection; a relist the server refuses is reported. */
    @Test
    public void emptySelectionEndsAndARefusedRelistIsReported() throws Exception {
        String me = Session.loginAs("bulkrelist");
        String sold = StandInServer.get().seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Ikat Blouse\",\"selling_price\":500,\"status\":\"sold\"}");
        open(me, "Chanderi Saree");

        row(0).performLongClick();
        row(0).performClick();
        assertNull(closet.getActionMode());
        assertEquals(View.GONE, row(0).findViewById(R.id.check_box).getVisibility());

        showTab(1, 1);
        row(0).performLongClick();
        Menu menu = closet.getActionMode().getMenu();
        assertTrue(menu.findItem(R.id.action_bulk_relist).isVisible());
        assertFalse(menu.findItem(R.id.action_bulk_delete).isVisible());
        // meanwhile the product left this closet on the server (e.g. handed to another account)
        StandInServer.get().seed("posts", "{\"_id\":\"" + sold + "\",\"author\":\"someoneelse\",\"title\":\"Ikat Blouse\",\"status\":\"sold\"}");
        menu.performIdentifierAction(R.id.action_bulk_relist, 0);
        Idle.until("refusal shown", () -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(closet.getActionMode());
        assertEquals("Ikat Blouse", title(0));
    }

    /** Moving to another tab ends the selection made in the first; coming back, nothing there is still selected. */
    @Test
    public void aSelectionIsDroppedWhenAnotherTabIsShown() throws Exception {
        String me = Session.loginAs("tabswitcher");
        StandInServer.get().seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Ikat Blouse\",\"selling_price\":500,\"status\":\"sold\"}");
        open(me, "Cotton Kurta", "Silk Scarf");

        row(0).performLongClick();
        showTab(1, 1);
        assertNull(closet.getActionMode());
        showTab(0, 2);
        assertEquals(View.GONE, row(0).findViewById(R.id.check_box).getVisibility());

        row(1).performLongClick();
        closet.getActionMode().getMenu().performIdentifierAction(R.id.action_bulk_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Idle.until("one product deleted", () -> "1 product updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, stored(me).size());
    }

    /** Only marking products unavailable asks why; the reason is stored with the change. */
    @Test
    public void unavailableProductsAreMarkedWithTheReasonGiven() throws Exception {
        String me = Session.loginAs("bulkreason");
        open(me, "Kalamkari Dupatta");

        row(0).performLongClick();
        closet.getActionMode().getMenu().performIdentifierAction(R.id.action_bulk_unavailable, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View why = ((ReasonFragment) tab.getChildFragmentManager().findFragmentByTag("TAG")).getView();
        why.findViewById(R.id.reason_layout).performClick();
        RecyclerView reasons = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 2000);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        why.findViewById(R.id.confirm_view).performClick();

        Idle.until("change stored", () -> "1 product updated".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(closet.getActionMode());
        JSONObject stored = stored(me).get(0);
        assertFalse(stored.getBoolean("is_available"));
        assertEquals("Sold elsewhere", stored.getString("unavailable_reason"));
    }

    /** Sharing selected products turns each into a card picture on the device and hands them all to the chooser. */
    @Test
    public void selectedProductsAreSharedAsCards() throws Exception {
        String me = Session.loginAs("bulksharer");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(me, "Block Print Kurti", "Jute Bag");

        row(0).performLongClick();
        row(1).performClick();
        closet.getActionMode().getMenu().performIdentifierAction(R.id.item_share_others, 0);
        Idle.until("share dialog", () -> closet.getFragmentManager().findFragmentByTag("ShareThese") != null);
        ((DialogFragment) closet.getFragmentManager().findFragmentByTag("ShareThese")).getView().findViewById(R.id.share_button).performClick();

        Idle.until("chooser started", () -> shadowOf(closet).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(closet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ArrayList<Uri> cards = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, cards.size());
        for (Uri card : cards) {
            try (InputStream in = closet.getContentResolver().openInputStream(card)) {
                assertNotNull(BitmapFactory.decodeStream(in));
            }
        }
    }

    /** A search that finds nothing shows the empty screen; a load that then fails is retried in place. */
    @Test
    public void aLoadFailingAfterAnEmptySearchIsRetriedInPlace() throws Exception {
        String me = Session.loginAs("closetsearcher");
        open(me, "Cotton Kurta");
        MenuItem search = ((Toolbar) closet.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("silk", true);
        Idle.until("empty result", () -> Views.showsText(tab.getView(), "No products here yet"));

        ConnectivityManager cm = (ConnectivityManager) closet.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        search.collapseActionView();
        Idle.until("offline error", () -> Views.showsText(tab.getView(), "Internet error"));
        shadowOf(cm).setActiveNetworkInfo(online);
        tab.getView().findViewById(R.id.retry_button).performClick();

        Idle.until("products listed again", () -> list.getAdapter().getItemCount() == 2);
        assertNull(shadowOf(closet).getNextStartedActivity());
    }

    /** Opens my closet from the menu with an "active" tab listing these products. */
    private void open(String me, String... titles) throws Exception {
        StandInServer server = StandInServer.get();
        server.seed("home_tabs", "{\"_id\":\"closet_active\",\"type\":\"my_products\",\"title\":\"Active\",\"redirect_url\":\"closet/active\","
                + "\"empty_screen_title\":\"No active products\",\"retry_button_title\":\"Sell now\",\"retry_button_cta\":\"bradalia://sell\"}");
        server.seed("home_tabs", "{\"_id\":\"closet_sold\",\"type\":\"my_products\",\"title\":\"Sold\",\"redirect_url\":\"closet/sold\","
                + "\"empty_screen_title\":\"Nothing sold yet\",\"retry_button_title\":\"Sell now\",\"retry_button_cta\":\"bradalia://sell\"}");
        for (String title : titles) {
            server.seed("posts", "{\"author\":\"" + me + "\",\"title\":\"" + title + "\",\"selling_price\":450,\"images\":[\"img1\"]}");
        }

        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        Idle.until("closet tabs kept", () -> PreferenceHandler.getInstance().getStoreTabs() != null
                && PreferenceHandler.getInstance().getStoreTabs().contains("closet/active"));
        MyProfileFragment menu = (MyProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.nvView);
        shadowOf(Looper.getMainLooper()).idle();
        menu.getView().findViewById(R.id.my_products_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        while (intent != null && !ClosetActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }

        closet = Robolectric.buildActivity(ClosetActivity.class, intent).setup().get();
        showTab(0, titles.length);
    }

    /** Shows a tab, as a tap on it does, once its list holds this many products. */
    private void showTab(int position, int products) throws Exception {
        ViewPager pager = closet.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        Idle.until("tab shown", () -> tab.getView() != null);
        list = tab.getView().findViewById(R.id.recyclerview);
        // and the footer row
        Idle.until("products listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == products + 1);
    }

    /** Deletes a row's product through its menu and the confirmation. */
    private static void delete(View row) {
        row.findViewById(R.id.menu_button).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Delete", options.getItemAtPosition(0).toString());
        options.performItemClick(options.getChildAt(0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The products the server holds for this seller. */
    private static List<JSONObject> stored(String author) throws Exception {
        JSONArray posts = new JSONArray(StandInServer.get().dump("posts"));
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            if (author.equals(posts.getJSONObject(i).optString("author"))) {
                mine.add(posts.getJSONObject(i));
            }
        }
        return mine;
    }

    /** The row of a product, scrolled into view as a user would. */
    private View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.item_title)).getText().toString();
    }
}
