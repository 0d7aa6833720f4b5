package com.bradalia.groups;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.groups.section.group_info.GroupsInfoFragment;
import com.bradalia.groups.section.group_posts.GroupPostsFragment;
import com.bradalia.product.Views;
import com.bradalia.product.features.product_page.ProductPageTest;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.views.widgets.GroupInviteButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group link shows the group's header and admins; joining turns the info page into the page
 * of the group's posts; a member invites followers from it.
 */
@RunWith(StandInRunner.class)
public class GroupPageTest {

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

    /** The row showing that text, scrolled into view as a user would. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Views.withText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void linkShowsGroupAndJoinSwitchesToPosts() throws Exception {
        String me = Session.loginAs("joiner");
        StandInServer server = StandInServer.get();
        String admin = server.seed("users", "{\"username\":\"curator\",\"name\":\"Curator\"}");
        String shared = ProductPageTest.seedPost("Shared tweed coat", 1500);
        ProductPageTest.seedPost("Unshared tweed coat", 1500);
        String groupId = server.seed("groups", "{\"name\":\"Vintage lovers\",\"description\":\"Old is gold\",\"picture\":\"\","
                + "\"rules_display\":\"Be kind\",\"members\":[\"" + admin + "\"],\"admins\":[\"" + admin + "\"],\"posts\":[\"" + shared + "\"]}");
        GroupsProfileActivity activity = open(groupId);

        Idle.until("header shown", () -> "Vintage lovers".contentEquals(((TextView) activity.findViewById(R.id.group_name)).getText()));
        Idle.until("info page", () -> activity.getSupportFragmentManager().findFragmentByTag("group_info_fragment") instanceof GroupsInfoFragment);
        assertEquals("Old is gold", ((TextView) activity.findViewById(R.id.group_description)).getText().toString());
        RecyclerView admins = activity.findViewById(R.id.group_members_recycler);
        Idle.until("admins shown", () -> admins.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.joinGroupButton).performClick();
        Idle.until("posts page", () -> activity.getSupportFragmentManager().findFragmentByTag("group_posts_fragment") instanceof GroupPostsFragment);
        assertTrue(group(groupId).getJSONArray("members").toString().contains(me));
        GroupPostsFragment posts = (GroupPostsFragment) activity.getSupportFragmentManager().findFragmentByTag("group_posts_fragment");
        Idle.until("group's posts listed", () -> posts.getView() != null
                && Views.withText(posts.getView(), "Shared Tweed Coat") != null);
        assertNull(Views.withText(posts.getView(), "Unshared Tweed Coat"));
    }

    /** A member invites a follower from the group page; followers already in the group show so. */
    @Test
    public void aMemberInvitesAFollowerFromTheGroupPage() throws Exception {
        String me = Session.loginAs("inviter");
        StandInServer server = StandInServer.get();
        String friend = server.seed("users", "{\"username\":\"friend_fay\",\"name\":\"Fay\"}");
        String fellow = server.seed("users", "{\"username\":\"fellow_fin\",\"name\":\"Fin\"}");
        for (String follower : new String[]{friend, fellow}) {
            server.seed("follows", "{\"follower\":\"" + follower + "\",\"following\":\"" + me + "\"}");
        }
        String groupId = server.seed("groups", "{\"name\":\"Saree swap\",\"description\":\"d\",\"picture\":\"\","
                + "\"members\":[\"" + me + "\",\"" + fellow + "\"],\"posts\":[]}");
        GroupsProfileActivity activity = open(groupId);
        Idle.until("invite offered", () -> activity.findViewById(R.id.group_invite_button).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.group_invite_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PeopleListActivity.class.getName(), next.getComponent().getClassName());
        PeopleListActivity invite = Robolectric.buildActivity(PeopleListActivity.class, next).setup().get();
        RecyclerView list = invite.findViewById(R.id.recyclerview);
        Idle.until("followers listed", () -> row(list, "friend_fay") != null && row(list, "fellow_fin") != null);
        GroupInviteButton fellowButton = row(list, "fellow_fin").findViewById(R.id.invite_status_action);
        assertEquals("IN GROUP", fellowButton.getText().toString());

        GroupInviteButton friendButton = row(list, "friend_fay").findViewById(R.id.invite_status_action);
        assertEquals("INVITE", friendButton.getText().toString());
        friendButton.performClick();
        Idle.until("invite stored", () -> group(groupId).optJSONArray("invited") != null
                && group(groupId).getJSONArray("invited").toString().contains(friend));
        assertEquals("INVITED", friendButton.getText().toString());
    }

    /** A group the server cannot give is reported, not left as an empty page. */
    @Test
    public void aGroupThatFailsToLoadIsReported() throws Exception {
        Session.loginAs("latecomer");
        open("gone_group");
        Idle.until("failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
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
