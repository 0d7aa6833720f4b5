package com.bradalia.findfriends;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.findfriends.features.find.FindFriendsActivity;
import com.bradalia.findfriends.features.follow_invite.FollowInviteActivity;
import com.bradalia.findfriends.features.follow_invite.ViewAllFriendsFragment;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find-friends hub opens the username search and the Facebook friends; the search lists the people found and follows one. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "h1200dp")
public class FindFriendsTest {

    private static FollowInviteActivity openSearchFromHub() {
        FindFriendsActivity hub = Robolectric.buildActivity(FindFriendsActivity.class,
                FindFriendsActivity.getIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        hub.findViewById(R.id.search_by_username).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(FollowInviteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("search", next.getStringExtra("type"));
        return Robolectric.buildActivity(FollowInviteActivity.class, next).setup().get();
    }

    private static View rowNamed(FollowInviteActivity activity, String username) {
        return rowNamed(activity, R.id.name_text, username);
    }

    /** The list row whose name view (name_text for people found, name_contact_text for friends) shows the name. */
    private static View rowNamed(FollowInviteActivity activity, int nameView, String username) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof ViewAllFriendsFragment) || fragment.getView() == null) {
            return null;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameView);
            if (name != null && name.getText().toString().contains(username)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void usernameSearchListsMatchAndFollowIsStored() throws Exception {
        String me = Session.loginAs("seeker");
        String vera = StandInServer.get().seed("users", "{\"username\":\"vintage_vera\",\"name\":\"Vera\"}");
        FollowInviteActivity activity = openSearchFromHub();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());

        activity.searchUsername("vintage_vera", true);
        Idle.until("result shown", () -> rowNamed(activity, "vintage_vera") != null);

        rowNamed(activity, "vintage_vera").findViewById(R.id.follow_button).performClick();
        Idle.until("follow stored", () -> new JSONArray(StandInServer.get().dump("follows")).toString()
                .contains("\"follower\":\"" + me + "\"") && StandInServer.get().dump("follows").contains(vera));
    }

    /** The SDK keeps a login's token for the app; the next test starts without one. */
    @After
    public void forgetFacebookLogin() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void facebookFriendsOnTheAppAreListedOnceTheTokenIsTaken() throws Exception {
        String me = Session.loginAs("fbuser");
        StandInServer server = StandInServer.get();
        server.seed("users", "{\"username\":\"meera_m\",\"phone\":{\"number\":\"9845033333\",\"is_verified\":true}}");
        // the user's Facebook friends as the server keeps them
        server.seed("contacts", "{\"_id\":\"" + me + ":fb1\",\"owner\":\"" + me + "\",\"type\":\"fb\",\"name\":[\"Meera M\"],"
                + "\"mobile\":[\"9845033333\"],\"email\":[],\"invited\":false}");
        // what an earlier Facebook login left with the SDK
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-user-1",
                null, null, null, null, null, null));
        FindFriendsActivity hub = Robolectric.buildActivity(FindFriendsActivity.class,
                FindFriendsActivity.getIntent(RuntimeEnvironment.getApplication(), null)).setup().get();

        hub.findViewById(R.id.connect_to_fb).performClick();
        Idle.until("facebook list opened", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals("fb", next.getStringExtra("type"));
        assertTrue(server.dump("users").contains("\"facebook_token\":\"fb-token-1\""));

        FollowInviteActivity list = Robolectric.buildActivity(FollowInviteActivity.class, next).setup().get();
        Idle.until("friend listed", () -> rowNamed(list, R.id.name_contact_text, "Meera M") != null);
    }

    @Test
    public void emptyQueryRequestsNothing() {
        Session.loginAs("idle");
        FollowInviteActivity activity = openSearchFromHub();
        int before = StandInServer.get().requests().size();
        activity.searchUsername("", true);
        assertTrue(StandInServer.get().requests().size() == before);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
    }
}
