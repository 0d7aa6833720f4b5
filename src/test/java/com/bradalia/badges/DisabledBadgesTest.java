package com.bradalia.badges;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.profile.features.my_profile.MyProfileFragment;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.views.widgets.UserBadge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The badges grid as My Profile opens it, earned badges computed from what is stored. */
@RunWith(StandInRunner.class)
public class DisabledBadgesTest {

    private static DisabledBadgesActivity open(String userId) {
        return Robolectric.buildActivity(DisabledBadgesActivity.class,
                DisabledBadgesActivity.getIntentForBadges(RuntimeEnvironment.getApplication(), userId, "my_profile")).setup().get();
    }

    /** My Profile in the home screen's drawer shows the user's badges; a tap on one opens the grid. */
    private static DisabledBadgesActivity openFromMyProfile() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        MyProfileFragment menu = (MyProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.nvView);
        ViewGroup badges = menu.getView().findViewById(R.id.my_badges_layout);
        Idle.until("my badges shown", () -> badges.getChildCount() == 2);
        assertEquals("Seller", ((UserBadge) badges.getChildAt(0)).badgeText.getText().toString());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen itself started
        }
        badges.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DisabledBadgesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DisabledBadgesActivity.class, next).setup().get();
    }

    private static ProfileBadges badge(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return ((BadgesAdapter) grid.getAdapter()).getItemAt(position);
    }

    @Test
    public void sellerBadgeIsEarnedByASale() throws Exception {
        String me = Session.loginAs("badger");
        StandInServer.get().seed("posts", "{\"author\":\"" + me + "\",\"title\":\"Blue kurta\",\"status\":\"sold\"}");
        DisabledBadgesActivity activity = openFromMyProfile();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        Idle.until("badges shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return grid.getAdapter() != null && ((BadgesAdapter) grid.getAdapter()).getItemAt(1) != null;
        });
        ProfileBadges seller = badge(grid, 0);
        assertEquals("Seller", seller.getName());
        assertTrue(seller.isSelected());
        assertEquals("Popular", badge(grid, 1).getName());
        assertFalse(badge(grid, 1).isSelected());
        UserBadge first = (UserBadge) grid.getLayoutManager().findViewByPosition(0);
        assertEquals("Seller", first.badgeText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void unknownUserShowsErrorLayout() throws Exception {
        Session.loginAs("nobodysfan");
        DisabledBadgesActivity activity = open("5f00000000000000000000ff");
        Idle.until("error shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE;
        });
    }
}
