package com.bradalia.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bradalia.base.BaseActivity;
import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.product.Views;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search results, here reached from a search deep link. */
@RunWith(StandInRunner.class)
public class SearchResultsTest {

    /** The search tabs as the home screen stores them from the server's tabs (one "All" tab). */
    public static void homeTabsLoaded() {
        PreferenceHandler.getInstance().saveSearchTab(
                "[{\"id\":\"all\",\"title\":\"All\",\"type\":3,\"redirectUrl\":\"feeds/posts\",\"tabType\":\"tabs\"}]");
    }

    /** The screen the deep link router starts for the link (the last of the started stack). */
    public static Intent route(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity root = Robolectric.buildActivity(DeepLinkRootActivity.class, view).setup().get();
        Intent last = null;
        for (Intent next; (next = shadowOf(root).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    public static SearchResultTabActivity showResults(Intent intent, String expected) throws Exception {
        SearchResultTabActivity activity = Robolectric.buildActivity(SearchResultTabActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Idle.until("results shown", () -> Views.withText(root, expected) != null);
        return activity;
    }

    @Test
    public void aSearchLinkShowsTheMatchingListings() throws Exception {
        Session.loginAs("linker");
        homeTabsLoaded();
        SearchBoxTest.seedPost("Red silk saree");
        SearchBoxTest.seedPost("Denim jacket");

        Intent intent = route("bradalia://search?query=saree");
        assertEquals(SearchResultTabActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(BaseActivity.fromSearch);

        SearchResultTabActivity activity = showResults(intent, "Red Silk Saree");
        assertNull(Views.withText(activity.getWindow().getDecorView(), "Denim Jacket"));
        // The link's query reached the results request.
        assertTrue(StandInServer.get().requests().toString().contains("search=%22saree%22"));
    }

    @Test
    public void aCategoryLinkShowsThatCategorysListings() throws Exception {
        Session.loginAs("browser");
        homeTabsLoaded();
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"catseller\"}");
        server.seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Wool coat\",\"selling_price\":3100,"
                + "\"category\":{\"_id\":\"cat-coats\",\"name\":\"Coats\"},\"status\":\"approved\"}");
        server.seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Canvas shoes\",\"selling_price\":1300,"
                + "\"category\":{\"_id\":\"cat-shoes\",\"name\":\"Shoes\"},\"status\":\"approved\"}");

        SearchResultTabActivity activity = showResults(route("bradalia://category/cat-coats"), "Wool Coat");
        assertNull(Views.withText(activity.getWindow().getDecorView(), "Canvas Shoes"));
        assertTrue(StandInServer.get().requests().toString().contains("categories=%5B%22cat-coats%22%5D"));
    }

    @Test
    public void fromHomeWithNoKnownTabTheScreenSaysTheFeedIsMissing() throws Exception {
        Session.loginAs("unknowntabs");
        PreferenceHandler.getInstance().saveSearchTab(
                "[{\"id\":\"odd\",\"title\":\"Odd\",\"type\":9,\"redirectUrl\":\"feeds/posts\",\"tabType\":\"tabs\"}]");
        Intent intent = route("bradalia://search?query=shoes&is_from=true");
        SearchResultTabActivity activity = Robolectric.buildActivity(SearchResultTabActivity.class, intent).setup().get();
        assertNotNull(Views.withText(activity.getWindow().getDecorView(), activity.getString(com.bradalia.R.string.search_feed_error)));
        assertEquals(View.GONE, activity.findViewById(com.bradalia.R.id.progressbar).getVisibility());
    }

    @Test
    public void withoutTabsTheScreenSaysTheFeedIsMissing() throws Exception {
        Session.loginAs("early");
        Intent intent = route("bradalia://search?query=shoes");
        SearchResultTabActivity activity = Robolectric.buildActivity(SearchResultTabActivity.class, intent).setup().get();
        assertNotNull(Views.withText(activity.getWindow().getDecorView(), activity.getString(com.bradalia.R.string.search_feed_error)));
    }
}
