/*
 * Contract for fetching, liking, reporting, deleting and updating a post and for checking
 * serviceability by pincode, each answered as an rx Observable.
 */
package com.bradalia.product.models.api;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import rx.Observable;

public interface ProductApi {

    String API_POSTS = "posts/";
    String API_LIKES = "likes/";
    String API_REPORT = "report/";
    /**
     * No trailing slash, so it ends the post URL.
     */
    String API_RESPONSE = "response";
    /**
     * Starts with a slash because it is appended directly after a post id, unlike the other path
     * pieces.
     */
    String API_SERVICEABILITY = "/serviceability/";
    int TIMEOUT = 30000;

    String QUERY_PINCODE = "pincode";

    Observable<JSONObject> getPost(@NonNull String id, String source, String campaign, String click);
    Observable<Boolean> like(@NonNull String postId);
    Observable<Boolean> unlike(@NonNull String postId);
    Observable<Boolean> report(@NonNull String userId, @NonNull String id, @NonNull String reason);
    Observable<Boolean> delete(@NonNull String id);
    Observable<Boolean> changeAvailability(@NonNull String id, boolean isAvailable);
    Observable<JSONObject> checkServiceability(@NonNull String id, String pincode);
}
