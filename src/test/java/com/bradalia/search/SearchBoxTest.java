package com.bradalia.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.base.category.CategoryListActivity;
import com.bradalia.product.Views;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search box (opened from home) suggests as one types, and opens the results. */
@RunWith(StandInRunner.class)
public class SearchBoxTest {

    static void seedPost(String title) {
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"s" + server.newId().substring(16) + "\"}");
        server.seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"" + title + "\",\"selling_price\":500,"
                + "\"status\":\"approved\",\"is_available\":true}");
    }

    private static SearchActivity2 open() {
        Intent intent = SearchActivity2.getIntent(RuntimeEnvironment.getApplication(), "home", true);
        return Robolectric.buildActivity(SearchActivity2.class, intent).setup().get();
    }

    /** Types into whichever search view the layout holds. */
    private static void type(SearchActivity2 activity, String text, boolean submit) {
        setQuery(activity, text, submit);
        // The suggestions wait 300 ms for the typing to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void setQuery(SearchActivity2 activity, String text, boolean submit) {
        View view = activity.findViewById(R.id.search_view);
        if (view instanceof android.support.v7.widget.SearchView) {
            ((android.support.v7.widget.SearchView) view).setQuery(text, submit);
        } else {
            ((android.widget.SearchView) view).setQuery(text, submit);
        }
    }

    /** The suggestion row showing the text. */
    private static View row(SearchActivity2 activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = Views.withText(list.getChildAt(i), text);
            if (shown != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void suggestsStoredTitlesAndOpensTheResultsOfAChosenOne() throws Exception {
        Session.loginAs("seeker");
        seedPost("Red silk saree");
        seedPost("Cotton saree");
        seedPost("Denim jacket");
        SearchActivity2 activity = open();

        type(activity, "saree", false);
        Idle.until("suggestions", () -> row(activity, "red silk saree") != null);
        assertTrue(StandInServer.get().requests().toString().contains("GET feeds/type_ahead?"));
        assertEquals(null, row(activity, "denim jacket"));

        row(activity, "red silk saree").performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultTabActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("red silk saree", results.getStringExtra("query"));
        assertEquals("feeds/posts", results.getStringExtra("uri"));
    }

    @Test
    public void aSubmittedQueryOpensResultsAndIsKeptAsARecentSearch() throws Exception {
        Session.loginAs("rememberer");
        SearchActivity2 first = open();
        type(first, "linen shirt", true);
        Intent results = shadowOf(first).getNextStartedActivity();
        assertEquals(SearchResultTabActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("linen shirt", results.getStringExtra("query"));
        assertEquals("search", results.getStringExtra("source"));

        // The next visit lists it among the recent searches, before anything is typed.
        SearchActivity2 second = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Idle.until("recent search listed", () -> row(second, "linen shirt") != null);
        row(second, "linen shirt").performClick();
        assertEquals("linen shirt", shadowOf(second).getNextStartedActivity().getStringExtra("query"));
    }

    @Test
    public void aLateReplyForAnEarlierQueryIsNotAddedToTheLaterOne() throws Exception {
        Session.loginAs("quicktyper");
        seedPost("Red silk saree");
        seedPost("Sarong skirt");
        SearchActivity2 activity = open();

        // The typing goes on to "saree" just as the "sar" suggestions are fetched, 300 ms after
        // "sar"; the "saree" fetch starts 300 ms later, before the "sar" reply is in.
        setQuery(activity, "sar", false);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            setQuery(activity, "saree", false);
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        }, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Idle.until("suggestions", () -> row(activity, "red silk saree") != null);
        long settled = System.currentTimeMillis() + 500;
        Idle.until("both replies in", () -> System.currentTimeMillis() > settled);
        assertEquals(null, row(activity, "sarong skirt"));
    }

    @Test
    public void theCategorySuggestionOpensTheCategoryListForItsResult() throws Exception {
        Session.loginAs("browser");
        SearchActivity2 activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Idle.until("category suggestion", () -> row(activity, "Shop by Category") != null);

        row(activity, "Shop by Category").performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CategoryListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(SearchActivity2.ACTIVITY_CATEGORY, started.requestCode);
    }
}
