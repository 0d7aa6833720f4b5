/*
 * Declares the reactive calls for creating, editing and deleting posts and their photos,
 * conditions, hashtags, stock variants and commission quotes. It also holds shared path and
 * query-key constants, and every call returns an rx Observable.
 */
package com.bradalia.sell.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.StockItem;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface SellApi {
    String VALUE_CONDITION = "post_condition";
    String API_POSTS = "posts/";
    String API_IMAGES = "images/";
    String API_QUESTION = "questions";
    String API_CHARGES = "charges";
    String API_POST_TAGS = "post_tags";
    /**
     * API_POSTS ends with a slash and API_VARIANT starts with one. Joining them around an id, as
     * "posts/" + "42" + "/variants", gives "posts/42/variants".
     */
    String API_VARIANT = "/variants";

    String KEY_TYPE = "type";
    String KEY_SEARCH = "search";

    Observable<JSONObject> updatePostData(@NonNull PostRequestData postRequestData);

    @Deprecated
    Observable<JSONObject> uploadPhoto(@Nullable String photoId, @NonNull byte[] photo, @NonNull String photoName);

    Observable<List<PostRequestData.ConditionBean>> getPostConditions();

    Observable<PostRequestData> editPost(@NonNull String postId);

    Observable<PostRequestData> createPost();

    /**
     * Varargs lets one call remove several photos of a single post.
     */
    Observable<Boolean> deletePhoto(@NonNull String postId, @NonNull String... photoIds);

    Observable<Boolean> deletePost(@NonNull String postId);

    Observable<List<PostRequestData.SubjectiveTagsBean>> getHashTag(String subjectiveTag);

    Observable<List<StockItem>> getStockQnty(@NonNull PostRequestData postRequestData);

    Observable<Boolean> updateStockVariants(@NonNull List<StockItem> stockItems, @NonNull String postId);

    /**
     * The commission depends on price, category and post together, so a change in any of them
     * needs a new call.
     */
    Observable<CommissionItem> getCommission(int price, @NonNull String category, @NonNull String postId);

    /**
     * Unlike getCommission, this is keyed by offer and price only, with no category or post.
     */
    Observable<CommissionItem> getCommissionForOffer(@NonNull String offerId,int price);
}
