/*
 * Declares the find-friends network contract: relative endpoint paths, query and form keys, the
 * "sms" and "token" type values, and Observable-returning calls for posting contacts, sending
 * invites and fetching friends.
 */
package com.bradalia.findfriends.models.api;

import android.support.annotation.NonNull;

import com.bradalia.findfriends.models.FindFriendsResponse;
import com.bradalia.findfriends.models.FriendsFeed;

import org.json.JSONObject;

import rx.Observable;

public interface FindFriendsApi {
    String API_SEND_INVITE = "sendinvite/";
    String API_PHONE_CONTACTS = "contacts/";
    String API_FB_TOKEN = "fbcontacts/";
    /**
     * 60 * 1000 = 60000, handed as the timeout argument of each request the implementation builds.
     */
    int TIMEOUT = 60 * 1000;

    String KEY_USER_IDS = "user_ids";
    String KEY_CONTACTS = "contacts";
    String KEY_TYPE = "type";
    String KEY_GET_INAPP = "inapp";
    String KEY_GET_SEARCH = "search";
    String KEY_GET_TYPES = "types";
    String KEY_GET_PAGE = "page";

    String TYPE_SMS = "sms";
    String TYPE_FB_TOKEN = "token";

    Observable<JSONObject> sendInvites(@NonNull String... userIds);

    Observable<JSONObject> postFbContacts(@NonNull String fbToken);

    Observable<JSONObject> postPhoneContacts(@NonNull String contacts);

    /**
     * Two overloads: this one yields a whole response, while the other adds page and limit and
     * yields a feed.
     */
    Observable<FindFriendsResponse> getFriends(boolean inApp, String search, @NonNull String ...types);

    Observable<FriendsFeed> getFriends(boolean inApp, int page, int limit, String search, @NonNull String ...types);
}
