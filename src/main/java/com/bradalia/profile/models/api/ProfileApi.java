/*
 * Declares reads and social actions on user profiles as RxJava Observables, together with the path
 * pieces and paging defaults used to build their requests. Each call stands alone, and the
 * interface keeps no state.
 */
package com.bradalia.profile.models.api;

import android.support.annotation.NonNull;

import com.bradalia.profile.models.MyProfileItem;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.ReferralItem;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface ProfileApi {

    /**
     * Paging defaults held as strings, matching the String skip and limit parameters of
     * getFeedBackDetails.
     */
    String limit = "5";
    String skip = "0";

    int TIMEOUT = 30 * 1000;

    /**
     * Segments ending in a slash expect an id next, while API_DETAILS and API_BADGES start with
     * one: API_PROFILES + "42" + API_BADGES gives "profiles/42/badges".
     */
    String API_PROFILES = "profiles/";
    String API_FOLLOWS = "follows/";
    String API_IMAGES = "images";
    String API_MY_PROFILE = "myprofile/";
    String API_REFERRAL = "referral/";
    String API_CONSEQUENCES = "user-consequences";

    String API_FEED_POST = "feeds/posts";
    String API_DETAILS = "/details";
    String API_BADGES = "/badges";
    String API_ABOUT_DETAILS = "profiles";

    Observable<JSONObject> getProfile(@NonNull String userId, String catalogId);
    Observable<Boolean> follow(@NonNull String userId);
    Observable<Boolean> unfollow(@NonNull String userId);
    Observable<MyProfileItem> getMyProfile();
    Observable<ReferralItem> getMyReferral();

    Observable<JSONObject> getAboutDetails(@NonNull String userId);

    Observable<JSONObject> getShareProducts(@NonNull String userId);

    /**
     * path is a route the caller builds, and skip and limit arrive as strings, unlike the int
     * paging in the feed interface.
     */
    Observable<JSONObject> getFeedBackDetails(@NonNull String path,
                                              String skip,
                                              String limit);

    Observable<Boolean> followAll(@NonNull List<String> users);

    Observable<List<ProfileBadges>> getAllBadges(@NonNull String userId);

    Observable<Boolean> toggleVacationMode(boolean isAvailable);

    Observable<Boolean> updateClosetDiscount(int discount);
}
