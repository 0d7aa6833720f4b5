package com.bradalia.profile;

import android.os.Looper;
import android.view.View;

import com.bradalia.profile.features.feed.ClosetItemsListActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

/** The product lists the my-profile menu opens (its own getIntent, as the menu calls it). */
@RunWith(StandInRunner.class)
public class ClosetItemsListActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ClosetItemsListActivity open(int type, String userId, String title) {
        return Robolectric.buildActivity(ClosetItemsListActivity.class, ClosetItemsListActivity.getIntent(
                RuntimeEnvironment.getApplication(), type, userId, title, "my_profile_menu")).setup().get();
    }

    @Test
    public void myProductsListTheStoredUnsoldOnesAndLikesTheLikedOnes() throws Exception {
        String me = Session.loginAs("listowner");
        StandInServer server = StandInServer.get();
        server.seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Linen Shirt\",\"selling_price\":700,\"status\":\"approved\"}");
        server.seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Wool Coat\",\"selling_price\":900,\"status\":\"sold\"}");
        String other = server.seed("users", "{\"username\":\"listother\"}");
        String liked = server.seed("posts", "{\"author\":\"" + other + "\",\"title\":\"Denim Jacket\",\"selling_price\":1200}");
        server.seed("likes", "{\"user\":\"" + me + "\",\"post\":\"" + liked + "\",\"type\":\"post\"}");

        ClosetItemsListActivity products = open(12, me, "Your Products");
        View root = products.getWindow().getDecorView();
        Idle.until("my products listed", () -> Views.showsText(root, "Linen Shirt"));
        assertFalse(Views.showsText(root, "Wool Coat"));

        ClosetItemsListActivity likes = open(3, me, "Your Liked Products");
        View likesRoot = likes.getWindow().getDecorView();
        Idle.until("liked products listed", () -> Views.showsText(likesRoot, "Denim Jacket"));
    }
}
