package com.bradalia.profile;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradalia.R;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.feed.ClosetItemsListActivity;
import com.bradalia.profile.features.my_profile.MyProfileFragment;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.features.profile_navigation.MyAccountHostActivity;
import com.bradalia.profile.features.referral.add.EnterReferralActivity;
import com.bradalia.profile.features.referral.share.ShareReferralActivity;
import com.bradalia.profile.models.ReferralItem;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The my-profile menu in the home screen's drawer, and the screens its entries open. */
@RunWith(StandInRunner.class)
public class MyProfileMenuTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuShowsMyProfileAndItsEntriesOpenTheirScreens() throws Exception {
        String me = Session.loginAs("menuuser");
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        MyProfileFragment menu = (MyProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.nvView);
        View root = menu.getView();
        Idle.until("my profile shown", () -> Views.showsText(root, "@menuuser"));
        ShadowActivity shadow = shadowOf(home);
        while (shadow.getNextStartedActivity() != null) {
            // what the home screen itself started
        }

        Intent own = opened(shadow, root, R.id.username_view, ProfileActivity.class);
        assertEquals(me, own.getStringExtra("user_id"));
        assertEquals(12, opened(shadow, root, R.id.closet_details, ClosetItemsListActivity.class).getIntExtra("show_items_type", 0));
        assertEquals(13, opened(shadow, root, R.id.sold_details, ClosetItemsListActivity.class).getIntExtra("show_items_type", 0));
        assertEquals(3, opened(shadow, root, R.id.my_closet_likes_view, ClosetItemsListActivity.class).getIntExtra("show_items_type", 0));
        assertEquals(7, opened(shadow, root, R.id.recent_product_view, ClosetItemsListActivity.class).getIntExtra("show_items_type", 0));
        opened(shadow, root, R.id.follower_details, PeopleListActivity.class);
        opened(shadow, root, R.id.following_text_view, PeopleListActivity.class);
        opened(shadow, root, R.id.my_products_view, ClosetActivity.class);
        opened(shadow, root, R.id.account_textView, MyAccountHostActivity.class);

        // the referral entries: enter one's friend's code, share one's own
        assertEquals(View.VISIBLE, root.findViewById(R.id.enter_referral_view).getVisibility());
        opened(shadow, root, R.id.enter_referral_view, EnterReferralActivity.class);
        ReferralItem referral = opened(shadow, root, R.id.share_referral_view, ShareReferralActivity.class)
                .getParcelableExtra("referral_item");
        assertEquals("MENUUSER10", referral.getMyReferralCode());
    }

    private static Intent opened(ShadowActivity shadow, View root, int entry, Class<?> screen) {
        // ButterKnife's click listeners take one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(entry).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertNotNull("nothing opened for " + root.getResources().getResourceEntryName(entry), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
