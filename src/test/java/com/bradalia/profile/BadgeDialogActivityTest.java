package com.bradalia.profile;

import android.os.Looper;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.profile.features.other_profile.BadgeDialogActivity;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.views.widgets.UserBadge;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A badge on a profile opens the badge dialog; its button opens the badge's page or shares one's own. */
@RunWith(StandInRunner.class)
public class BadgeDialogActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent badgeIntentFromProfile(String userId, String name) throws Exception {
        ProfileActivity profile = DeepLinks.open("bradalia://user_id/" + userId, ProfileActivity.class);
        ViewGroup badges = profile.findViewById(R.id.linear_scroll_layout);
        Idle.until("badges shown", () -> badges.getChildCount() > 0);
        UserBadge badge = (UserBadge) badges.getChildAt(0);
        assertEquals(name, badge.badgeText.getText().toString());
        badge.performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(BadgeDialogActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void anotherUsersBadgeOpensItsPage() throws Exception {
        Session.loginAs("badgeviewer");
        String seller = StandInServer.get().seed("users", "{\"username\":\"badgeseller\",\"name\":\"Seller\"}");

        BadgeDialogActivity dialog = Robolectric.buildActivity(BadgeDialogActivity.class,
                badgeIntentFromProfile(seller, "Seller")).setup().get();
        TextView action = dialog.findViewById(R.id.badge_action);
        assertEquals("Know more", action.getText().toString());
        action.performClick();

        Intent web = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("badges/seller"));
    }

    @Test
    public void ownBadgeIsSharedAndTheShareIsLogged() throws Exception {
        String me = Session.loginAs("badgeowner");
        Intent intent = badgeIntentFromProfile(me, "Seller");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        BadgeDialogActivity dialog = Robolectric.buildActivity(BadgeDialogActivity.class, intent).setup().get();
        TextView action = dialog.findViewById(R.id.badge_action);
        assertEquals("Share", action.getText().toString());
        action.performClick();

        Idle.until("badge share logged", () -> new JSONArray(StandInServer.get().dump("shares")).toString()
                .contains(me) );
        assertTrue(StandInServer.get().requests().contains("POST share/whatsapp"));

        // the card is drawn and handed to the share chooser; "Creating Card..." closes
        Idle.until("chooser started", () -> shadowOf(dialog).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Refusing the storage that sharing one's own badge asks for closes "Creating Card...". */
    @Test
    public void refusedStorageClosesTheCreatingCardDialog() throws Exception {
        String me = Session.loginAs("badgerefuser");
        BadgeDialogActivity dialog = Robolectric.buildActivity(BadgeDialogActivity.class,
                badgeIntentFromProfile(me, "Seller")).setup().get();
        dialog.findViewById(R.id.badge_action).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the user refuses in the system's permission dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
