/*
 * Builds HTTP requests for the feedback endpoints through an injected ElApiFactory and hands each
 * one to ApiHandler.callApi, which yields the JSON response as an Observable. Question fetches
 * encode their filters into a GET URL and parse the reply into a QuestionsFeed. Feedback and
 * preference calls send maps of string fields by POST or PUT and pass the raw response on. The
 * class keeps no state beyond the factory, so calls are independent and may run in any order.
 */
package com.bradalia.feedback.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.feedback.models.Feedback;
import com.bradalia.feedback.models.QuestionsFeed;
import com.bradalia.onboarding.models.Preference;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.PreferenceHandler;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class FeedbackApiImpl implements FeedbackApi {

    /**
     * Creates the GET, POST and PUT requests; set once in the constructor and shared by every
     * call.
     */
    private final ElApiFactory factory;

    public FeedbackApiImpl(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<QuestionsFeed> getQuestionsForFeedbackType(@NonNull String type, @NonNull String entityType, @NonNull String entity, @NonNull String category, String profile) {
        // The feedback type is wrapped in a JSON object and sent as text under "search", so type
        // "rating" becomes search={"type":"rating"}, while the separate "type" query parameter
        // carries category instead.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("search", object.toString());
        params.put("entity_type", entityType);
        params.put("entity", entity);
        params.put("type", category);
        params.put("profile", profile);


        // Appends the map as query parameters to BASE_URL + "questions/"; profile is the only
        // argument not marked @NonNull.
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_QUESTIONS, params);
        return ApiHandler.callApi(factory.get(url, TIMEOUT, null)).flatMap(new Func1<JSONObject, Observable<QuestionsFeed>>() {
            @Override
            public Observable<QuestionsFeed> call(JSONObject jsonObject) {
                // A JSONException during parsing is printed and swallowed, so the feed is still
                // emitted with whatever fields were set before the failure.
                QuestionsFeed feed = new QuestionsFeed();
                try {
                    feed.parseJSON(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return Observable.just(feed);
            }
        });
    }

    @Override
    public Observable<JSONObject> postFeedback(Feedback feedback) {
        // Both keys are read from the JSON built by Feedback.toJSON, and each is sent as its JSON
        // text in a field of the POST to BASE_URL + "feedbacks/".
        JSONObject jsonObject = Feedback.toJSON(feedback);
        JSONObject entityDetails = null;
        JSONArray feedbacks = null;
        try {
            entityDetails = jsonObject.getJSONObject("entity_details");
            feedbacks = jsonObject.getJSONArray("feedbacks");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("entity_details", entityDetails.toString());
        params.put("feedbacks", feedbacks.toString());
        String url = ELAPIRequest.BASE_URL + API_FEEDBACKS;
        // The flatMap re-emits each response object unchanged; the caller inspects it, for example
        // for a "success" flag.
        return ApiHandler.callApi(factory.post(url, params, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        return Observable.just(jsonObject);
                    }
                });
    }

    @Override
    public Observable<JSONObject> partialSubmit(Feedback feedback) {
        // Sends the same entity_details and feedbacks fields to the same URL as postFeedback.
        JSONObject jsonObject = Feedback.toJSON(feedback);
        JSONObject entityDetails = null;
        JSONArray feedbacks = null;
        try {
            entityDetails = jsonObject.getJSONObject("entity_details");
            feedbacks = jsonObject.getJSONArray("feedbacks");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("entity_details", entityDetails.toString());
        params.put("feedbacks", feedbacks.toString());
        String url = ELAPIRequest.BASE_URL + API_FEEDBACKS;
        return ApiHandler.callApi(factory.post(url, params, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        return Observable.just(jsonObject);
                    }
                });
    }

    @Override
    public Observable<JSONObject> submitUserPreferences(List<Preference> preferenceList) {
        // Gson turns the whole list into one JSON array string. That string is the single
        // "preferences" field of a PUT to BASE_URL + "profiles/" followed by the user id stored in
        // PreferenceHandler.
        String preferences = new Gson().toJson(preferenceList);
        String url = ELAPIRequest.BASE_URL + API_PROFILES + PreferenceHandler.getInstance().getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("preferences", preferences);
        // The other calls pass null as the last factory argument; this PUT passes
        // "user_onboarding".
        return ApiHandler.callApi(factory.put(url, params, TIMEOUT, "user_onboarding"))
                .flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(JSONObject jsonObject) {
                        return Observable.just(jsonObject);
                    }
                });
    }
}
