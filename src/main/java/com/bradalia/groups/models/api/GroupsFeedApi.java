/*
 * Declares paged feed calls for a group's posts, members, admins and invite candidates, each
 * taking a page and a size. It also declares a single invite call and unpaged member and admin
 * lookups. VolleyGroupsApi reuses API_POSTS when it builds post URLs.
 */
package com.bradalia.groups.models.api;

import android.support.annotation.NonNull;

import com.bradalia.groups.models.GroupPostsFeedItem;
import com.bradalia.search.models.PeopleFeed;

import org.json.JSONObject;

import rx.Observable;

public interface GroupsFeedApi {

    String API_POSTS = "posts";
    /**
     * Starts with its own slash, unlike API_POSTS, after which callers add the "/" themselves.
     */
    String API_GROUP_MEMBERS = "/members";

    int TIMEOUT = 30_000;

    Observable<GroupPostsFeedItem> getGroupPosts(@NonNull String groupId, int page, int size);

    Observable<PeopleFeed> getInviteListFeed(@NonNull String groupId, int page, int size);

    Observable<Boolean> invite(String invitedUserId,
                               String groupId);
    Observable<PeopleFeed> getGroupAdminsFeed(@NonNull String groupId, int page, int size);

    Observable<PeopleFeed> getGroupMembersFeed(@NonNull String containerId, int page, int size);

    Observable<JSONObject> getGroupMembers(@NonNull String groupId);
    Observable<JSONObject> getGroupAdmins(@NonNull String groupId);

}
