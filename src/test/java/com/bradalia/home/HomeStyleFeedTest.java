package com.bradalia.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.bradalia.R;
import com.bradalia.home.features.home_style.HomeStyleFeedActivity;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A single feed page opened from a free-style link without tabs. */
@RunWith(StandInRunner.class)
public class HomeStyleFeedTest {

    @Test
    public void freestyleLinkShowsTheLinkedFeedAndOpensAPost() throws Exception {
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"dressseller\"}");
        server.seed("posts", "{\"title\":\"Linen shirt\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"is_available\":true,"
                + "\"category\":{\"_id\":\"c1\",\"name\":\"Shirts\"},\"selling_price\":500}");
        server.seed("posts", "{\"title\":\"Floral maxi dress\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"is_available\":true,"
                + "\"category\":{\"_id\":\"c2\",\"name\":\"Dresses\"},\"selling_price\":1200}");
        String sundress = server.seed("posts", "{\"title\":\"Yellow sundress\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"is_available\":true,"
                + "\"category\":{\"_id\":\"c2\",\"name\":\"Dresses\"},\"selling_price\":800}");
        Session.loginAs("shopper");

        Intent next = DeepLinks.route("bradalia://freestyle?url=feeds/category/Dresses&title=Summer_dresses");
        assertEquals(HomeStyleFeedActivity.class.getName(), next.getComponent().getClassName());

        HomeStyleFeedActivity page = Robolectric.buildActivity(HomeStyleFeedActivity.class, next).setup().visible().get();
        // The page adds its feed 90 ms after creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Idle.until("feed shown", () -> FeedViews.postTitles(page.findViewById(R.id.fragment_container)).size() == 2);
        assertEquals(Arrays.asList("Yellow Sundress", "Floral Maxi Dress"), FeedViews.postTitles(page.findViewById(R.id.fragment_container)));
        assertEquals("Summer dresses", String.valueOf(((Toolbar) page.findViewById(R.id.toolbar)).getTitle()));

        FeedViews.card(page.findViewById(R.id.fragment_container), "Yellow Sundress").performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductActivity2.class.getName(), post.getComponent().getClassName());
        assertEquals(sundress, ((PostItem2) post.getParcelableExtra("post")).getId());
        Idle.until("click settled", () -> true);
    }

    @Test
    public void aLinkedFeedOfABrandWithAnAmpersandShowsThatBrand() throws Exception {
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"brandseller\"}");
        server.seed("posts", "{\"title\":\"H&M denim jacket\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"is_available\":true,"
                + "\"category\":{\"_id\":\"c7\",\"name\":\"Jackets\"},\"selling_price\":900}");
        server.seed("posts", "{\"title\":\"Mohair jacket\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"is_available\":true,"
                + "\"category\":{\"_id\":\"c7\",\"name\":\"Jackets\"},\"selling_price\":700}");
        Session.loginAs("brandshopper");

        Intent next = DeepLinks.route("bradalia://freestyle?url=feeds/category/Jackets&search=H%26M&title=H_and_M_jackets");
        HomeStyleFeedActivity page = Robolectric.buildActivity(HomeStyleFeedActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Idle.until("feed shown", () -> !FeedViews.postTitles(page.findViewById(R.id.fragment_container)).isEmpty());
        assertEquals(Arrays.asList("H&M Denim Jacket"), FeedViews.postTitles(page.findViewById(R.id.fragment_container)));
    }
}
