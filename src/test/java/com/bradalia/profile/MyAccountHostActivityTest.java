package com.bradalia.profile;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradalia.R;
import com.bradalia.misc.settings.SettingsActivity;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.profile_navigation.MyAccountHostActivity;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.wallet.features.wallet_page.WalletActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** My account, on its navigation graph: the account screen and the screens its rows open. */
@RunWith(StandInRunner.class)
public class MyAccountHostActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountScreenShowsTheUserAndItsRowsNavigate() throws Exception {
        Session.loginAs("accountuser");
        // as the my-profile menu's account row opens it
        MyAccountHostActivity host = Robolectric.buildActivity(MyAccountHostActivity.class,
                new Intent().setClassName("com.bradalia", MyAccountHostActivity.class.getName())).setup().get();
        View root = host.getWindow().getDecorView();
        Idle.until("account screen", () -> Views.showsText(root, "@accountuser"));
        ShadowActivity shadow = shadowOf(host);

        opened(shadow, root, R.id.credits_view, WalletActivity.class);
        assertEquals(92, opened(shadow, root, R.id.privacy_settings_view, SettingsActivity.class).getIntExtra("settings_key", 0));
        assertEquals(91, opened(shadow, root, R.id.notification_settings_view, SettingsActivity.class).getIntExtra("settings_key", 0));
        opened(shadow, root, R.id.edit_profile_nav, EditProfileActivity.class);
        opened(shadow, root, R.id.store_detail_view, EditProfileActivity.class);
    }

    private static Intent opened(ShadowActivity shadow, View root, int row, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(row).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertNotNull("nothing opened for " + root.getResources().getResourceEntryName(row), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
