/*
 * Declares the group profile, membership, post sharing and post flagging calls, each returning an
 * RxJava Observable. The path constants and TIMEOUT are shared with implementations such as
 * VolleyGroupsApi, which builds URLs as the base URL plus API_GROUP_PROFILE plus the group id.
 */
package com.bradalia.groups.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface GroupsApi {

    String API_GROUP_PROFILE = "usergroups/";
    String API_GROUP_JOIN = "add";

    int TIMEOUT = 30_000;

    Observable<JSONObject> getGroupProfile (@NonNull String groupId);

    /**
     * In VolleyGroupsApi, this overload delegates to the three-argument form with a null referrer.
     */
    Observable<Boolean> joinGroup(@NonNull String userId, @NonNull String groupId);

    Observable<Boolean> joinGroup(@NonNull String userId, @NonNull String groupId, @Nullable String referrer);

    Observable<Boolean> leaveGroup(@NonNull String userId, @NonNull String groupId);

    Observable<JSONObject> getEligibleGroups(@NonNull String postId);

    Observable<JSONObject> sharePostToGroups(@NonNull List<String> groupIds, @NonNull String postId);

    Observable<JSONObject> flag(@NonNull String postId, @NonNull String groupId);

    Observable<JSONObject> unflag(@NonNull String postId, @NonNull String groupId);

}
