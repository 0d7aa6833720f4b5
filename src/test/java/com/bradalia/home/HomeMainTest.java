package com.bradalia.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.R;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(StandInRunner.class)
public class HomeMainTest {

    @Test
    public void probe() throws Exception {
        StandInServer server = StandInServer.get();
        String seller = Session.loginAs("homeseller");
        server.seed("home_tabs", "{\"_id\":\"new\",\"title\":\"New\",\"view_type\":1,\"redirect_url\":\"feeds/latest\",\"type\":\"tabs\"}");
        server.seed("home_tabs", "{\"_id\":\"looks\",\"title\":\"Looks\",\"view_type\":2,\"redirect_url\":\"feeds/looks\",\"type\":\"tabs\"}");
        server.seed("posts", "{\"title\":\"Blue denim jacket\",\"author\":\"" + seller + "\",\"selling_price\":900,\"images\":[]}");
        HomeMainActivity activity = Robolectric.buildActivity(HomeMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeMainActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        Idle.until("tabs", () -> tabs.getTabCount() == 2);
        Thread.sleep(2000);
        Idle.until("x", () -> true);
        System.out.println("REQ " + server.requests());
    }
}
