package com.bradalia.home;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.models.PostItem2;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.product.Views;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.YouTubePlayerActivity;
import com.bradalia.views.widgets.home.FeaturedGroupsWidgetView;
import com.bradalia.views.widgets.home.PromoWidgetView;
import com.bradalia.views.widgets.sales_agent.SharableContentView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, as the splash and the home-tab link open it. */
@RunWith(StandInRunner.class)
public class HomeMainTest {

    private String seller;
    private String post;
    private String look;

    private void seedHome() {
        StandInServer server = StandInServer.get();
        server.seed("home_tabs", "{\"_id\":\"new\",\"title\":\"New\",\"view_type\":1,\"redirect_url\":\"feeds/latest\",\"type\":\"tabs\"}");
        server.seed("home_tabs", "{\"_id\":\"looks\",\"title\":\"Looks\",\"view_type\":2,\"redirect_url\":\"feeds/looks\",\"type\":\"tabs\"}");
        server.seed("home_tabs", "{\"_id\":\"discover\",\"title\":\"Discover\",\"view_type\":1,\"redirect_url\":\"feeds/discover\",\"type\":\"tabs\"}");
        seller = server.seed("users", "{\"username\":\"homeseller\"}");
        post = server.seed("posts", "{\"title\":\"Corduroy jacket\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"selling_price\":1500}");
        look = server.seed("looks", "{\"author\":\"" + seller + "\",\"name\":\"autumn walk\",\"status\":\"active\",\"slots\":[]}");
    }

    private static HomeMainActivity open(Intent intent) {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, intent).setup().visible().get();
        // The toolbar buttons and the sell button come in after the screen's enter delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return home;
    }

    private static View page(HomeMainActivity home, int position) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        return ((BasicFragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static boolean hasText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static boolean liked(String user, String postId) throws Exception {
        JSONArray likes = new JSONArray(StandInServer.get().dump("likes"));
        for (int i = 0; i < likes.length(); i++) {
            JSONObject like = likes.getJSONObject(i);
            if (user.equals(like.optString("user")) && postId.equals(like.optString("post"))) return true;
        }
        return false;
    }

    @Test
    public void homeShowsServerTabsWithTheirFeedsAndOpensAPost() throws Exception {
        seedHome();
        Session.loginAs("homebuyer");
        HomeMainActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class));

        TabLayout tabs = home.findViewById(R.id.tabs);
        Idle.until("tabs shown", () -> tabs.getTabCount() == 3);
        assertEquals("New", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Looks", String.valueOf(tabs.getTabAt(1).getText()));
        Idle.until("first tab's feed", () -> page(home, 0) != null && FeedViews.postTitles(page(home, 0)).contains("Corduroy Jacket"));

        // Like from the card: the server keeps the like.
        String buyer = com.bradalia.utils.PreferenceHandler.getInstance().getUserId();
        FeedViews.card(page(home, 0), "Corduroy Jacket").findViewById(R.id.like_button).performClick();
        Idle.until("like stored", () -> liked(buyer, post));
        Idle.until("click settled", () -> true);

        FeedViews.card(page(home, 0), "Corduroy Jacket").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals(post, ((PostItem2) opened.getParcelableExtra("post")).getId());
        Idle.until("click settled", () -> true);

        home.findViewById(R.id.fab).performClick();
        assertEquals(SellRoutingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Idle.until("click settled", () -> true);
    }

    @Test
    public void homeTabLinkSelectsItsTabWhoseLookOpens() throws Exception {
        seedHome();
        Session.loginAs("linkfollower");
        Intent next = DeepLinks.route("bradalia://home_tab/looks");
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());

        HomeMainActivity home = open(next);
        ViewPager pager = home.findViewById(R.id.viewpager);
        Idle.until("tabs shown", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(1, pager.getCurrentItem());
        Idle.until("looks feed", () -> page(home, 1) != null && hasText(page(home, 1), "Autumn Walk"));
    }

    @Test
    public void aLooksAuthorOpensTheirProfileWithTheirPicture() throws Exception {
        seedHome();
        StandInServer server = StandInServer.get();
        server.seed("home_tabs", "{\"_id\":\"looks\",\"title\":\"Looks\",\"view_type\":2,\"redirect_url\":\"feeds/looks\",\"type\":\"tabs\",\"tag\":\"looks_tab\"}");
        String picture = server.url() + "pictures/stylist.jpg";
        String stylist = server.seed("users", "{\"username\":\"stylist\",\"display_picture\":\"" + picture + "\"}");
        server.seed("looks", "{\"author\":\"" + stylist + "\",\"name\":\"city layers\",\"status\":\"active\",\"slots\":[]}");
        Session.loginAs("lookbrowser");
        HomeMainActivity home = open(DeepLinks.route("bradalia://home_tab/looks"));
        Idle.until("looks feed", () -> page(home, 1) != null && hasText(page(home, 1), "City Layers"));

        View look = Views.withText(page(home, 1), "City Layers");
        while (!(look instanceof com.bradalia.views.widgets.looks.LooksView)) look = (View) look.getParent();
        look.findViewById(R.id.author_info).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(stylist, opened.getStringExtra("user_id"));
        assertEquals(picture, opened.getStringExtra("profile_picture"));
        assertEquals("looks_tab", opened.getStringExtra("source"));
        Idle.until("click settled", () -> true);
    }

    @Test
    public void aTurnOfThePhoneKeepsTheChosenTabWhenTheServerSendsATabTheAppDoesNotKnow() throws Exception {
        // A tab of a kind this app version does not show, ahead of the two it shows.
        StandInServer server = StandInServer.get();
        server.seed("home_tabs", "{\"_id\":\"promo\",\"title\":\"Promo\",\"view_type\":9,\"redirect_url\":\"feeds/latest\",\"type\":\"tabs\"}");
        server.seed("home_tabs", "{\"_id\":\"tops\",\"title\":\"Tops\",\"view_type\":1,\"redirect_url\":\"feeds/latest\",\"type\":\"tabs\"}");
        server.seed("home_tabs", "{\"_id\":\"shoes\",\"title\":\"Shoes\",\"view_type\":1,\"redirect_url\":\"feeds/latest\",\"type\":\"tabs\"}");
        try {
            Session.loginAs("turner");
            org.robolectric.android.controller.ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class)).setup().visible();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            TabLayout tabs = controller.get().findViewById(R.id.tabs);
            Idle.until("tabs shown", () -> tabs.getTabCount() >= 2 && "Shoes".equals(String.valueOf(tabs.getTabAt(tabs.getTabCount() - 1).getText())));
            ((ViewGroup) tabs.getChildAt(0)).getChildAt(tabs.getTabCount() - 1).performClick();
            Idle.until("shoes chosen", () -> tabs.getSelectedTabPosition() == tabs.getTabCount() - 1);

            // The phone turns: the screen is built again from its saved state.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            TabLayout turned = controller.get().findViewById(R.id.tabs);
            Idle.until("tabs shown again", () -> turned.getTabCount() == tabs.getTabCount());
            assertEquals("Shoes", String.valueOf(turned.getTabAt(turned.getSelectedTabPosition()).getText()));
        } finally {
            // The server outlives the test: its tabs go to a kind no screen reads.
            for (String id : new String[]{"promo", "tops", "shoes"}) {
                server.seed("home_tabs", "{\"_id\":\"" + id + "\",\"title\":\"\",\"view_type\":1,\"redirect_url\":\"\",\"type\":\"retired\"}");
            }
        }
    }

    /** The discover tab's cards under the feed, laid out as on a tall screen. */
    private static <T extends View> List<T> cards(HomeMainActivity home, Class<T> type) {
        View page = page(home, 2);
        if (page == null) return java.util.Collections.emptyList();
        RecyclerView feed = Views.ofType(page, RecyclerView.class).get(0);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 8000);
        return Views.ofType(feed, type);
    }

    @Test
    public void discoverTabFollowsAProfileOpensAGroupAndAVideoAndSharesAPartnerLink() throws Exception {
        seedHome();
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"discoverseller\"}");
        server.seed("posts", "{\"title\":\"Linen dress\",\"author\":\"" + seller + "\",\"status\":\"approved\"}");
        String group = server.seed("groups", "{\"name\":\"vintage lovers\",\"members\":[]}");
        server.seed("videos", "{\"_id\":\"styling\",\"youtube_id\":\"styling101\",\"image\":\"\"}");
        server.seed("sharable_contents", "{\"_id\":\"summer\",\"title\":\"Summer edit\",\"image\":\"\","
                + "\"share\":{\"text\":\"Shop the summer edit: \",\"link\":\"bradalia://collection/summer\"}}");
        String buyer = Session.loginAs("discoverer");
        HomeMainActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class));
        TabLayout tabs = home.findViewById(R.id.tabs);
        Idle.until("tabs shown", () -> tabs.getTabCount() == 3);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        Idle.until("discover feed", () -> !cards(home, SharableContentView.class).isEmpty());

        // Follow from the seller's profile card: the server keeps the follow.
        View profile = Views.withText(Views.ofType(page(home, 2), RecyclerView.class).get(0), "@discoverseller");
        while (!(profile.getParent() instanceof RecyclerView)) profile = (View) profile.getParent();
        profile.findViewById(R.id.follow_button).performClick();
        Idle.until("follow stored", () -> StandInServer.get().dump("follows")
                .contains("{\"follower\":\"" + buyer + "\",\"following\":\"" + seller + "\""));
        Idle.until("click settled", () -> true);

        cards(home, FeaturedGroupsWidgetView.class).stream().filter(card -> Views.withText(card, "Vintage Lovers") != null)
                .findFirst().get().performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupsProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(group, opened.getStringExtra("group_id"));
        Idle.until("click settled", () -> true);

        cards(home, PromoWidgetView.class).get(0).getRippleView().performClick();
        opened = shadowOf(home).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("styling101", opened.getStringExtra(YouTubePlayerActivity.YOUTUBE_VIDEO_ID));
        Idle.until("click settled", () -> true);

        // Sharing the partner card reports the share and shares the text with the buyer's partner link.
        cards(home, SharableContentView.class).get(0).findViewById(R.id.share_content_button).performClick();
        Idle.until("share reported", () -> StandInServer.get().dump("shares").contains("[\"summer\"]"));
        Intent[] shared = new Intent[1];
        Idle.until("share sheet", () -> (shared[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("Shop the summer edit: bradalia://collection/summer?ref=" + buyer,
                shared[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void guestIsSentToLoginFromCartChatNotificationsAndSell() throws Exception {
        seedHome();
        HomeMainActivity home = open(new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class));
        for (int id : new int[]{R.id.cart_button, R.id.notification_button, R.id.fab}) {
            home.findViewById(id).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("LoginActivity"));
            Idle.until("click settled", () -> true);
        }
    }
}
