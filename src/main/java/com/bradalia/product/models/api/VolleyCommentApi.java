/*
 * Implements the comment contract over HTTP. Each method builds a URL from ELAPIRequest.BASE_URL,
 * creates a request through the injected factory and runs it with ApiHandler.callApi. A flatMap
 * then turns the JSON reply into model objects. A JSONException while parsing becomes an error
 * item from ELAPIThrowable.createJSONThrowable instead of being thrown. The factory is the only
 * state the methods share.
 */
package com.bradalia.product.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.models.CommentFeed;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.utils.ApiHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyCommentApi implements CommentApi {

    private ElApiFactory factory;

    public VolleyCommentApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<CommentFeed> getComments(@NonNull String postId, @NonNull String postType, int skip, int limit, boolean orderAscending) {

        String url;
        // Default path segment, used when postType is null or matches neither case, so "video"
        // still gives "posts".
        String post = "posts";

        if (postType != null) {
            switch (postType) {
                case "post":
                    post = "posts";
                    break;

                case "look":
                    post = "looks";
                    break;
            }
        }

        // For postType "look" and postId "42" this gives BASE_URL + "looks/42/comments/", before
        // skip and limit are added.
        url = ELAPIRequest.BASE_URL + post + "/" + postId + "/comments/";
        url = ELAPIGETRequest.addSkipAndLimitToUrl(url, skip, limit);

        ELAPIRequest request = factory.get(url, TIMEOUT, null);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<CommentFeed>>() {
                    @Override
                    public Observable<CommentFeed> call(JSONObject response) {
                        try {
                            // The whole reply is parsed into the feed, unlike add, which reads
                            // only its "data" object.
                            return Observable.just(CommentFeed.parseJSON(response));

                        } catch (JSONException e) {
                            // A parse failure reaches the subscriber's onError instead of crashing
                            // the chain.
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public Observable<CommentItem> add(@NonNull String postId, @NonNull String postType, @NonNull String text) {

        // The post id and type go in the request body rather than in the URL.
        String url = ELAPIRequest.BASE_URL + API_COMMENTS;
        ELAPIRequest request = factory.post(url, TIMEOUT, null);

        request.addParam("item", postId)
                .addParam("text", text)
                .addParam("type", postType);

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<CommentItem>>() {
            @Override
            public Observable<CommentItem> call(JSONObject object) {
                try {
                    // Throws if "data" is missing or is not an object, which ends as an error item
                    // below.
                    return Observable.just(CommentItem.parseJSON(
                                            object.getJSONObject("data")));

                } catch (JSONException e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });

    }

    @Override
    public Observable<Boolean> delete(@NonNull String id) {
        // The comment id is appended directly after "comments/", with no trailing slash.
        String url = ELAPIRequest.BASE_URL + API_COMMENTS + id;
        ELAPIRequest request = factory.delete(url, TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        // Any reply that callApi passes through maps to true, so failures arrive
                        // only through the error channel.
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Observable<List<MentionsItem>> getMentions(@NonNull String text, int skip, int limit) {
        Map<String, String> map = new HashMap<>();
        // The term is wrapped in double quote marks before it is added to the URL, so ab is sent
        // as "ab" with the quotes.
        map.put("search", "\"" + text + "\"");
        map.put("skip", String.valueOf(skip));
        map.put("limit", String.valueOf(limit));

        String url = ELAPIRequest.BASE_URL + API_MENTIONS;
        url = ELAPIGETRequest.getStringifiedParamsWithUrl(url, map);
        ELAPIRequest request = factory.get(url, TIMEOUT, null);
        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<List<MentionsItem>>>() {
                    @Override
                    public Observable<List<MentionsItem>> call(JSONObject jsonObject) {
                        try {
                            // Here "data" must be a JSON array, not an object.
                            return Observable.just(MentionsItem.parseJSON(
                                    jsonObject.getJSONArray("data")));

                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }
}
