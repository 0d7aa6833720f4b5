/*
 * Declares paged feeds of people and closet products for a profile or store, each returned as an
 * RxJava Observable. Paged calls take skip and limit as ints; getMoreProducts and getUsers are the
 * only two without them. People feeds emit PeopleFeed, product feeds emit ClosetItemFeed2, and
 * getUsers alone emits a raw JSONObject.
 */
package com.bradalia.profile.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.search.models.PeopleFeed;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface ProfileFeedApi {

    int TIMEOUT = 30*1000;

    String KEY_PROFILE_FEED_URL = "profile_search_feed";
    String FALLBACK_PROFILE_FEED_API = "feeds/profiles";

    String API_FOLLOWERS = "followers";
    String API_FOLLOWING = "following";
    /**
     * API_SHOPS and API_LIKES end in a slash so an id can follow directly, while the other
     * segments carry none.
     */
    String API_SHOPS = "catalogs/";
    String API_LIKES = "likes/";
    String API_FRIENDS = "friends";

    Observable<PeopleFeed> getFollowers(@NonNull String userId,int skip, int limit);

    Observable<PeopleFeed> getFollowing(@NonNull String userId, int skip, int limit);

    Observable<PeopleFeed> getFriends(@NonNull String userId, int skip, int limit);

    Observable<PeopleFeed> searchProfiles(@NonNull String query, int skip, int limit);

    /**
     * feedType is an int passed through with the request; its values are not defined here.
     */
    Observable<ClosetItemFeed2> getClosetItems(@NonNull String userId, int skip, int limit,
                                              int feedType);

    /**
     * Works like getClosetItems, but the caller supplies the route as path.
     */
    Observable<ClosetItemFeed2> getClosetPosts(String path, @NonNull String userId, int skip,
                                               int limit, int feedType);

    Observable<ClosetItemFeed2> getLikedProducts(@NonNull String userId, int skip, int limit, int feedType);

    Observable<ClosetItemFeed2> getAllSoldProducts(String publisherId, int skip, int limit);

    Observable<ClosetItemFeed2> getAllProducts(String publisherId, int skip, int limit);

    Observable<ClosetItemFeed2> getAvailableProducts(@NonNull String publisherId, int skip, int limit);

    Observable<ClosetItemFeed2> getIncompleteProducts(@NonNull String publisherId, int skip, int limit);

    Observable<ClosetItemFeed2> getApprovedProducts(@NonNull String publisherId, int skip, int limit);

    Observable<ClosetItemFeed2> getRejectedProducts(@NonNull String publisherId, int skip, int limit);

    Observable<ClosetItemFeed2> getSoldProducts(@NonNull String publisherId, int skip, int limit);

    /**
     * Store variants require both the user id and the catalog id.
     */
    Observable<ClosetItemFeed2> getStoreApprovedProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit);

    Observable<ClosetItemFeed2> getStoreIncompleteProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit);

    Observable<ClosetItemFeed2> getStoreSoldProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit);

    Observable<ClosetItemFeed2> getStoreRejectedProducts(@NonNull String userId, @NonNull String catalogId, int skip, int limit);

    Observable<ClosetItemFeed2> getMoreProducts(@NonNull String publisherId);

    Observable<JSONObject> getUsers(@NonNull @Size(min=1l) List<String> ids);
}
