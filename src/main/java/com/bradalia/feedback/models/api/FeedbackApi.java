/*
 * Declares the feedback network calls, each returning an rx Observable: fetching questions,
 * posting full or partial feedback, and saving user preferences. The constants hold the shared
 * timeout and the path segments that are appended to the base URL.
 */
package com.bradalia.feedback.models.api;

import android.support.annotation.NonNull;

import com.bradalia.feedback.models.Feedback;
import com.bradalia.feedback.models.QuestionsFeed;
import com.bradalia.onboarding.models.Preference;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface FeedbackApi {

    /**
     * 30 * 1000 = 30000, passed as the timeout argument of every request FeedbackApiImpl builds.
     */
    static final int TIMEOUT = 30 * 1000;
    static final String API_PROFILES = "profiles/";
    static final String API_FEEDBACKS = "feedbacks/";
    static final String API_QUESTIONS = "questions/";

    Observable<QuestionsFeed> getQuestionsForFeedbackType(@NonNull String type, @NonNull String entityType, @NonNull String entity, @NonNull String category, String profile);
    Observable<JSONObject> postFeedback(Feedback feedback);
    Observable<JSONObject> partialSubmit(Feedback feedback);
    Observable<JSONObject> submitUserPreferences(List<Preference> preferenceList);
}
