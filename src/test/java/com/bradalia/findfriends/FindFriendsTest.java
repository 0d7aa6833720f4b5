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

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X11: the find-friends hub opens the username search; X12: the search lists the people found and follows one. */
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
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof ViewAllFriendsFragment) || fragment.getView() == null) {
            return null;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text);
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
