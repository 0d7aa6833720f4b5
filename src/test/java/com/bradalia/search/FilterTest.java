package com.bradalia.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.R;
import com.bradalia.product.Views;
import com.bradalia.search.features.filter.FilterActivity2;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The results screen's filter opens the filter sheet, whose choice narrows the results. */
@RunWith(StandInRunner.class)
public class FilterTest {

    private static void seedPost(String title, String brandId, String brand, int price) {
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"s" + server.newId().substring(16) + "\"}");
        server.seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"" + title + "\",\"selling_price\":" + price + ","
                + "\"brand\":{\"_id\":\"" + brandId + "\",\"name\":\"" + brand + "\"},\"status\":\"approved\",\"is_available\":true}");
    }

    /** The filter action (shown once the feed says it is filterable) opens the filter screen. */
    private static ShadowActivity.IntentForResult openFilter(SearchResultTabActivity results) throws Exception {
        android.support.v7.widget.Toolbar toolbar = results.findViewById(R.id.toolbar);
        Idle.until("filter action", () -> toolbar.getMenu().findItem(R.id.action_filter_sort) != null);
        toolbar.getMenu().findItem(R.id.action_filter_sort).getActionView().performClick();
        return shadowOf(results).getNextStartedActivityForResult();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aChosenBrandNarrowsTheResults() throws Exception {
        Session.loginAs("filterer");
        SearchResultsTest.homeTabsLoaded();
        seedPost("Red silk saree", "brand-fab", "Fabindia", 2500);
        seedPost("Cotton saree", "brand-biba", "Biba", 900);

        // A listing with a brand shows the brand and the price.
        SearchResultTabActivity results = SearchResultsTest.showResults(
                SearchResultsTest.route("bradalia://search?query=saree"), "Fabindia");
        View root = results.getWindow().getDecorView();
        assertNotNull(Views.withText(root, "Biba"));

        ShadowActivity.IntentForResult started = openFilter(results);
        assertEquals(FilterActivity2.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(SearchResultTabActivity.ACTIVITY_FILTER, started.requestCode);
        assertEquals("feeds/filters", started.intent.getStringExtra("filter_url"));

        FilterActivity2 filter = Robolectric.buildActivity(FilterActivity2.class, started.intent).setup().get();
        Idle.until("brand values listed", () -> Views.withText(filter.findViewById(R.id.fragment_container), "Biba") != null);
        RecyclerView values = filter.findViewById(R.id.fragment_container).findViewById(R.id.recyclerview);
        View biba = null;
        for (int i = 0; i < values.getChildCount(); i++) {
            if (Views.withText(values.getChildAt(i), "Biba") != null) {
                biba = values.getChildAt(i);
            }
        }
        biba.performClick();
        shadowOf(filter).clickMenuItem(R.id.action_apply);

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent chosen = shadowOf(filter).getResultIntent();
        HashMap<String, List<String>> filters = (HashMap<String, List<String>>) chosen.getSerializableExtra("filters");
        assertEquals("brand-biba", filters.get("brands").get(0));

        shadowOf(results).receiveResult(started.intent, Activity.RESULT_OK, chosen);
        Idle.until("filtered results", () -> StandInServer.get().requests().toString().contains("brands=%5B%22brand-biba%22%5D")
                && Views.withText(root, "₹ 900") != null && Views.withText(root, "₹ 2500") == null);
    }

    @Test
    public void aNewBrandSearchLooksThroughEveryBrand() throws Exception {
        Session.loginAs("brandseeker");
        SearchResultsTest.homeTabsLoaded();
        seedPost("Linen top", "brand-zara", "Zara", 700);
        seedPost("Cotton top", "brand-biba", "Biba", 800);
        SearchResultTabActivity results = SearchResultsTest.showResults(
                SearchResultsTest.route("bradalia://search?query=top"), "₹ 700");
        FilterActivity2 filter = Robolectric.buildActivity(FilterActivity2.class, openFilter(results).intent).setup().get();
        View brands = filter.findViewById(R.id.fragment_container);
        Idle.until("brand values listed", () -> Views.withText(brands, "Zara") != null);

        android.support.v7.widget.SearchView search = brands.findViewById(R.id.searchView);
        search.setQuery("bi", false);
        Idle.until("only Biba", () -> Views.withText(brands, "Zara") == null && Views.withText(brands, "Biba") != null);
        search.setQuery("za", false);
        Idle.until("Zara found", () -> Views.withText(brands, "Zara") != null);
    }

    @Test
    public void clearingTheFilterBringsBackEveryResult() throws Exception {
        Session.loginAs("clearer");
        SearchResultsTest.homeTabsLoaded();
        seedPost("Linen kurta", "brand-fab", "Fabindia", 1200);
        seedPost("Silk kurta", "brand-biba", "Biba", 1900);
        SearchResultTabActivity results = SearchResultsTest.showResults(
                SearchResultsTest.route("bradalia://search?query=kurta"), "₹ 1200");
        View root = results.getWindow().getDecorView();
        Intent filterScreen = openFilter(results).intent;

        // What the filter screen hands back for one brand, then for "clear" (result 4).
        HashMap<String, List<String>> brands = new HashMap<>();
        brands.put("brands", java.util.Collections.singletonList("brand-biba"));
        Intent chosen = new Intent().putExtra("filters", brands).putExtra("sort", "0").putExtra("response_url", "feeds/posts");
        shadowOf(results).receiveResult(filterScreen, Activity.RESULT_OK, chosen);
        Idle.until("filtered", () -> Views.withText(root, "₹ 1900") != null && Views.withText(root, "₹ 1200") == null);

        shadowOf(results).receiveResult(filterScreen, 4, null);
        Idle.until("all results again", () -> Views.withText(root, "₹ 1200") != null && Views.withText(root, "₹ 1900") != null);
    }
}
