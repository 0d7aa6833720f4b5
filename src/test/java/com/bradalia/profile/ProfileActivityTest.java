package com.bradalia.profile;

import android.os.Looper;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.views.widgets.FollowButton;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import com.bradalia.testing.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile, opened the way the app's lists open it (getIntentForUserId). */
@RunWith(StandInRunner.class)
public class ProfileActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStoredProfileAndFollowIsStoredAndReturned() throws Exception {
        String me = Session.loginAs("viewer1");
        StandInServer server = StandInServer.get();
        String asha = server.seed("users", "{\"username\":\"asha1\",\"name\":\"Asha Rao\",\"about_me\":\"Vintage lover\"}");
        server.seed("posts", "{\"author\":\"" + asha + "\",\"title\":\"Red dress\",\"selling_price\":500}");
        server.seed("posts", "{\"author\":\"" + asha + "\",\"title\":\"Blue top\",\"selling_price\":300,\"status\":\"sold\"}");

        Intent intent = ProfileActivity.getIntentForUserId(RuntimeEnvironment.getApplication(), asha, null, "feed", null);
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        ProfileActivity activity = controller.get();
        TextView username = activity.findViewById(R.id.user_name_view);
        Idle.until("profile shown", () -> "Asha Rao".contentEquals(username.getText()));

        FollowButton follow = activity.findViewById(R.id.follow_button);
        assertFalse(follow.isFollowing());
        follow.performClick();
        Idle.until("follow stored", () -> hasFollow(server, me, asha));

        // back hands the caller the follow state once the app has the server's answer
        ShadowActivity shadow = shadowOf(activity);
        Idle.until("follow state returned", () -> {
            activity.onBackPressed();
            return shadow.getResultIntent().getBooleanExtra("is_following", false);
        });
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(asha, shadow.getResultIntent().getStringExtra("user_id"));
    }

    @Test
    public void sharingAProfileFromItsLinkSharesItsCardWithTheSellersProductPicture() throws Exception {
        Session.loginAs("sharer1");
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"closetqueen\",\"name\":\"Closet Queen\"}");
        server.seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Silk saree\",\"selling_price\":900,\"images\":[\"saree1\"]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ProfileActivity activity = DeepLinks.open("bradalia://user_id/" + seller, ProfileActivity.class);
        View spinner = activity.findViewById(R.id.progressbar);
        Idle.until("profile and its products loaded", () -> server.requests().toString().contains("GET feeds/posts?")
                && spinner.getVisibility() == View.GONE && activity.findViewById(R.id.share_view).getVisibility() == View.VISIBLE);

        // No share app is installed, so the button goes straight to "other apps".
        activity.findViewById(R.id.share_view).performClick();
        Idle.until("chooser started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out the closet of @closetqueen"));
        // the card was drawn with the seller's product picture
        assertTrue(server.requests().toString().contains("GET images/small_xxhdpi_post_image_saree1"));
    }

    private static boolean hasFollow(StandInServer server, String follower, String followee) throws Exception {
        JSONArray follows = new JSONArray(server.dump("follows"));
        for (int i = 0; i < follows.length(); i++) {
            if (follower.equals(follows.getJSONObject(i).optString("follower"))
                    && followee.equals(follows.getJSONObject(i).optString("following"))) {
                return true;
            }
        }
        return false;
    }
}
