package com.bradalia.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.R;
import com.bradalia.product.Views;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** People lists: my followers from the deep link, following back; a group's members from its link; a user search. */
@RunWith(StandInRunner.class)
public class PeopleListTest {

    private static String seedUser(String username) {
        return StandInServer.get().seed("users", "{\"username\":\"" + username + "\",\"name\":\"" + username + "\"}");
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean follows(String follower, String following) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump("follows"));
        for (int i = 0; i < all.length(); i++) {
            if (follower.equals(all.getJSONObject(i).optString("follower"))
                    && following.equals(all.getJSONObject(i).optString("following"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myFollowersLinkListsThemAndFollowingBackIsStored() throws Exception {
        String me = Session.loginAs("popular");
        String fan = seedUser("fan_one");
        String stranger = seedUser("stranger");
        StandInServer.get().seed("follows", "{\"follower\":\"" + fan + "\",\"following\":\"" + me + "\"}");

        Intent intent = SearchResultsTest.route("bradalia://my_followers");
        assertEquals(PeopleListActivity.class.getName(), intent.getComponent().getClassName());
        PeopleListActivity activity = Robolectric.buildActivity(PeopleListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Idle.until("followers listed", () -> row(list, "fan_one") != null);
        assertNull(row(list, "stranger"));
        assertTrue(StandInServer.get().requests().toString().contains("GET profiles/" + me + "/followers"));

        row(list, "fan_one").findViewById(R.id.follow_button).performClick();
        Idle.until("follow stored", () -> follows(me, fan));
    }

    @Test
    public void aGroupMembersLinkListsTheGroupsMembers() throws Exception {
        Session.loginAs("groupbrowser");
        String member = seedUser("knitter_kay");
        seedUser("outsider_oz");
        String groupId = StandInServer.get().seed("groups", "{\"name\":\"Knitters\",\"description\":\"Yarn\","
                + "\"members\":[\"" + member + "\"],\"posts\":[]}");

        PeopleListActivity activity = DeepLinks.open("bradalia://group_members/" + groupId, PeopleListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Idle.until("members listed", () -> row(list, "knitter_kay") != null);
        assertNull(row(list, "outsider_oz"));
    }

    @Test
    public void aUserSearchListsTheMatchingPeople() throws Exception {
        Session.loginAs("searcher");
        seedUser("vintage_vera");
        seedUser("modern_max");
        Intent intent = PeopleListActivity.getIntent(RuntimeEnvironment.getApplication(), "vintage",
                "Search \"vintage\" in People", 3, null, "search");
        PeopleListActivity activity = Robolectric.buildActivity(PeopleListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Idle.until("people found", () -> row(list, "vintage_vera") != null);
        assertNull(row(list, "modern_max"));
    }
}
