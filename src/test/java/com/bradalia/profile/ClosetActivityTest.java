package com.bradalia.profile;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradalia.R;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.profile.features.my_profile.MyProfileFragment;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** R10: the closet manager, opened from the my-profile menu, with the tabs the home tabs feed gives. */
@RunWith(StandInRunner.class)
public class ClosetActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closetListsMyProductsPerTab() throws Exception {
        String me = Session.loginAs("closetowner");
        StandInServer server = StandInServer.get();
        server.seed("home_tabs", "{\"_id\":\"closet_active\",\"type\":\"my_products\",\"title\":\"Active\",\"redirect_url\":\"closet/active\","
                + "\"empty_screen_title\":\"No active products\",\"retry_button_title\":\"Sell now\",\"retry_button_cta\":\"bradalia://sell\"}");
        server.seed("home_tabs", "{\"_id\":\"closet_sold\",\"type\":\"my_products\",\"title\":\"Sold\",\"redirect_url\":\"closet/sold\","
                + "\"empty_screen_title\":\"Nothing sold yet\",\"retry_button_title\":\"Sell now\",\"retry_button_cta\":\"bradalia://sell\"}");
        server.seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Cotton Kurta\",\"selling_price\":450}");
        server.seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Silk Scarf\",\"selling_price\":300,\"status\":\"sold\"}");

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

        ClosetActivity closet = Robolectric.buildActivity(ClosetActivity.class, intent).setup().get();
        View root = closet.getWindow().getDecorView();
        Idle.until("active products listed", () -> Views.showsText(root, "Cotton Kurta"));
    }
}
