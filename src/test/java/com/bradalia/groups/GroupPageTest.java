package com.bradalia.groups;

import android.content.Intent;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.groups.section.group_info.GroupsInfoFragment;
import com.bradalia.groups.section.group_posts.GroupPostsFragment;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** X8: the group link shows the group's header; joining turns the info page into the posts page. */
@RunWith(StandInRunner.class)
public class GroupPageTest {

    private static String seedGroup(String extra) {
        return StandInServer.get().seed("groups", "{\"name\":\"Vintage lovers\",\"description\":\"Old is gold\","
                + "\"picture\":\"\",\"rules_display\":\"Be kind\",\"members\":[],\"posts\":[]" + extra + "}");
    }

    private static GroupsProfileActivity open(String groupId) {
        Intent next = DeepLinks.route("bradalia://group/" + groupId);
        assertEquals(GroupsProfileActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GroupsProfileActivity.class, next).setup().get();
    }

    private static JSONObject group(String id) throws Exception {
        JSONArray groups = new JSONArray(StandInServer.get().dump("groups"));
        for (int i = 0; i < groups.length(); i++) {
            if (id.equals(groups.getJSONObject(i).getString("_id"))) {
                return groups.getJSONObject(i);
            }
        }
        throw new AssertionError("no group " + id);
    }

    @Test
    public void linkShowsGroupAndJoinSwitchesToPosts() throws Exception {
        String me = Session.loginAs("joiner");
        String groupId = seedGroup("");
        GroupsProfileActivity activity = open(groupId);

        Idle.until("header shown", () -> "Vintage lovers".contentEquals(((TextView) activity.findViewById(R.id.group_name)).getText()));
        Idle.until("info page", () -> activity.getSupportFragmentManager().findFragmentByTag("group_info_fragment") instanceof GroupsInfoFragment);
        assertEquals("Old is gold", ((TextView) activity.findViewById(R.id.group_description)).getText().toString());

        activity.findViewById(R.id.joinGroupButton).performClick();
        Idle.until("posts page", () -> activity.getSupportFragmentManager().findFragmentByTag("group_posts_fragment") instanceof GroupPostsFragment);
        assertTrue(group(groupId).getJSONArray("members").toString().contains(me));
    }

    @Test
    public void blockedUserGetsDisabledJoinButton() throws Exception {
        String me = Session.loginAs("troll");
        String groupId = StandInServer.get().seed("groups", "{\"name\":\"Closed circle\",\"description\":\"d\",\"picture\":\"\","
                + "\"members\":[],\"posts\":[],\"blocked\":[\"" + me + "\"]}");
        GroupsProfileActivity activity = open(groupId);
        Idle.until("info page", () -> activity.getSupportFragmentManager().findFragmentByTag("group_info_fragment") instanceof GroupsInfoFragment
                && activity.findViewById(R.id.joinGroupButton) != null);
        assertFalse(activity.findViewById(R.id.joinGroupButton).isEnabled());
        assertEquals(0, group(groupId).getJSONArray("members").length());
    }
}
