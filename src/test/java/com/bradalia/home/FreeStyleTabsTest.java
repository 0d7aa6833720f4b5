package com.bradalia.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradalia.R;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.freestyle_tab.FreeStyleWithTabActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** A free-style page with tabs, opened from its link; each tab is a feed. */
@RunWith(StandInRunner.class)
public class FreeStyleTabsTest {

    private static FreeStyleWithTabActivity open(String link) {
        Intent next = DeepLinks.route(link);
        assertEquals(FreeStyleWithTabActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FreeStyleWithTabActivity.class, next).setup().visible().get();
    }

    private static View page(FreeStyleWithTabActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((BasicFragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void linkWithTabUrlShowsThePagesTabsEachWithItsFeed() throws Exception {
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"salestore\"}");
        server.seed("posts", "{\"title\":\"Denim skirt\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"category\":{\"_id\":\"k1\",\"name\":\"Skirts\"}}");
        server.seed("posts", "{\"title\":\"Canvas tote\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"category\":{\"_id\":\"k2\",\"name\":\"Totes\"}}");
        server.seed("freestyle_pages", "{\"_id\":\"bigsale\",\"tabs\":["
                + "{\"_id\":\"skirts\",\"title\":\"Skirts\",\"type\":\"tabs\",\"redirect_url\":\"feeds/category/Skirts\"},"
                + "{\"_id\":\"totes\",\"title\":\"Totes\",\"type\":\"tabs\",\"redirect_url\":\"feeds/category/Totes\"}]}");
        Session.loginAs("saleshopper");

        FreeStyleWithTabActivity activity = open("bradalia://freestyle?tab_url=freestyle/bigsale/tabs&title=Big%20sale");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        Idle.until("tabs shown", () -> tabs.getTabCount() == 2);
        assertEquals("Skirts", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Totes", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("Big sale", String.valueOf(activity.getSupportActionBar().getTitle()));

        Idle.until("first tab's feed", () -> page(activity, 0) != null && FeedViews.postTitles(page(activity, 0)).size() == 1);
        assertEquals(Collections.singletonList("Denim Skirt"), FeedViews.postTitles(page(activity, 0)));
        tabs.getTabAt(1).select();
        Idle.until("second tab's feed", () -> page(activity, 1) != null && FeedViews.postTitles(page(activity, 1)).size() == 1);
        assertEquals(Collections.singletonList("Canvas Tote"), FeedViews.postTitles(page(activity, 1)));
    }

    @Test
    public void unknownPageShowsTheErrorLayout() throws Exception {
        Session.loginAs("lostshopper");
        FreeStyleWithTabActivity activity = open("bradalia://freestyle?tab_url=freestyle/nosuchpage/tabs&title=Gone");
        Idle.until("error shown", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
    }
}
