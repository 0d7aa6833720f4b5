/*
 * Declares the closet's network calls, each returning an RxJava Observable: loading the feed, bulk
 * actions, unavailability reasons, share links and relisting posts.
 */
package com.bradalia.profile.features.my_profile.closet.models.api;

import com.bradalia.profile.features.my_profile.closet.models.ClosetFeed;
import com.bradalia.profile.features.my_profile.closet.models.UnavailabilityReasonItem;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface ClosetFeedApi {

    /**
     * Relative path that reListPost appends to the base URL to form the multi-relist endpoint.
     */
    public String REQUEST_POST_MULTIRELIST = "posts/multirelist";

    public Observable<ClosetFeed> getProducts(String url);

    public Observable<JSONObject> takeAction(HashMap<String, String> params);

    public Observable<UnavailabilityReasonItem> getUnavailabilityReasons();

    public Observable<JSONObject> getBranchLink(List<String> postIds, String postType);

    public Observable<Boolean> reListPost(List<String> postIds);
}
