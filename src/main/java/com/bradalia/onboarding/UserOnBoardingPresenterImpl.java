/*
 * Drives a question-by-question onboarding flow. The base pagination presenter loads one
 * QuestionsFeed through createDataObservable, which needs the query fields stored by attachView,
 * so attachView must run before loadData. Each Next press appends the chosen answer to a shared
 * Feedback. It then submits every answer gathered so far and either moves the view to the chosen
 * follow-up question or waits for the server reply to close or stay. Back presses pop the newest
 * answer, so the answer list keeps following the path the user took through the questions.
 */
package com.bradalia.onboarding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.models.Answer;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.Feedback;
import com.bradalia.feedback.models.ItemDetails;
import com.bradalia.feedback.models.Question;
import com.bradalia.feedback.models.QuestionsFeed;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.onboarding.models.Preference;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserOnBoardingPresenterImpl extends PaginationBasePresenter2Impl<QuestionsFeed, UserOnBoardingView> implements UserOnBoardingPresenter {

    private final FeedbackApi feedbackApi;

    private final CacheStore<String> cacheStore;
    private final PreferenceHandler preferenceHandler;

    private final UserOnBoardingView userOnboardingView;
    private final ELEventLogger eventLogger;

    private final RxSchedulersHook rxSchedulersHook;
    private final NetworkUtils networkUtils;

    /**
     * Created on the first persist call; holds one Answer per Next press in press order, and
     * onBackPressed trims it from the end.
     */
    private Feedback feedback;

    /**
     * Query values set by attachView and passed unchanged to getQuestionsForFeedbackType on every
     * load.
     */
    private String profile;
    private String type;
    private String entity;
    private String entityType;
    private String category;
    private ItemDetails itemDetails;

    public UserOnBoardingPresenterImpl(UserOnBoardingView userOnboardingView,
                                       FeedbackApi feedbackApi,
                                       PreferenceHandler preferenceHandler,
                                       ELEventLogger eventLogger,
                                       CacheStore<String> cacheStore,
                                       RxSchedulersHook rxSchedulersHook,
                                       NetworkUtils networkUtils) {
        super(userOnboardingView, rxSchedulersHook, networkUtils);
        this.userOnboardingView = userOnboardingView;
        this.feedbackApi = feedbackApi;
        this.cacheStore = cacheStore;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    /**
     * Only stores the query values; the view itself was already supplied to the constructor.
     */
    @Override
    public void attachView(String questionType, String entityType, String entityId, String category, String profile) {

        this.type = questionType;
        this.entity = entityId;
        this.entityType = entityType;
        this.category = category;
        this.profile = profile;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void reloadData() {
        super.reloadData();
    }

    /**
     * Ignores targetPage and isReload, so every load or reload asks for the same full question
     * set.
     */
    @Nullable
    @Override
    protected Observable<QuestionsFeed> createDataObservable(int targetPage, boolean isReload) {
        return feedbackApi.getQuestionsForFeedbackType(type, entityType, entity, category, profile);
    }

    /**
     * Reads the feed held by the base presenter, so it assumes a load has finished and position is
     * within its items.
     */
    @Override
    public Question getQuestionAt(int position) {
        return feed.getItems().get(position);
    }

    @Override
    public Question getCurrentQuestion() {
        return null;
    }

    @Override
    public void submitFeedback(Feedback feedback) {

    }

    /**
     * Returns without acting when nothing is selected. Only the first selected choice decides
     * where to go next. persist runs before extractPreferencesToSend so the current answer is part
     * of the submitted list, which holds all answers so far, not just this one.
     */
    @Override
    public void onNextClick(Question currentQuestion) {
        List<Choice> selectedChoices = currentQuestion.getSelectedChoices();
        if(selectedChoices == null ||selectedChoices.size() <= 0 ) return;

        Choice tobeSelectedChoice = selectedChoices.get(0);
        persist(selectedChoices, currentQuestion.getId());

        List<Preference> answerToSend = extractPreferencesToSend(feedback);
        // The request is delivered on the main thread so the subscribers below can touch the view;
        // both branches subscribe to it.
        Observable<JSONObject> result = feedbackApi.submitUserPreferences(answerToSend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        ArrayList<String> nextQuestions = tobeSelectedChoice.getNextQuestions();
        if(nextQuestions != null && nextQuestions.size() > 0) {
            // A follow-up question exists, so the reply and any error are ignored and navigation
            // does not wait for the submission.
            result.subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                }
            });

            // Becomes -1 when no loaded question has the follow-up id, and that value is passed to
            // the view as is.
            int questionPositionInAdapter = getNextPositionInAdapter(nextQuestions);
            userOnboardingView.goToQuestionAtPosition(questionPositionInAdapter);
        } else {

            // Last question on this path: the flow ends only on a reply, closing on success and
            // staying on error.
            result.subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.d("Onboarding error", e.toString());
                    userOnboardingView.errorAndStay();
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    // optBoolean yields false when the key is missing, so a reply without a true
                    // success flag leaves the view unchanged.
                    if(jsonObject.optBoolean("success")) {
                        userOnboardingView.successAndClose();
                    }
                }
            });

        }
    }

    /**
     * Maps each Answer to a Preference holding its question id and its choice ids. Example:
     * answers q1 with choices c1 and c2, then q2 with c3, give two preferences: q1 with c1 and c2,
     * and q2 with c3. Returns null when there are no answers or when any single answer has no
     * choices, so one empty answer drops the whole list.
     */
    private List<Preference> extractPreferencesToSend(Feedback objFeedback) {

        List<Answer> allAns = objFeedback.getAnswers();
        if (allAns == null || allAns.size() <= 0) return null;

        List<Preference> preferences = new ArrayList<>();
        for (Answer ans : allAns) {

            Preference preference = new Preference();
            List<Choice> choices = ans.getAnswer();

            if (choices == null || choices.size() <= 0) {
                return null;
            }

            List<String> tobeSelectedChoices = new ArrayList<>();
            for(Choice choice: choices) {
                tobeSelectedChoices.add(choice.getId());
            }

            preference.setChoices(tobeSelectedChoices);
            preference.setQuestion(ans.getQuestion());
            preferences.add(preference);
        }

        return preferences;
    }

    /**
     * Linear scan with a case-insensitive id match; the first match wins and -1 means not found.
     */
    private int getNextPositionInAdapter(ArrayList<String> nextQuestions) {

        // only the first next question is used
        String nextQuestionId = nextQuestions.get(0);
        List<Question> questions = feed.getItems();
        int returnPosition = -1;
        for(int i=0; i < questions.size(); i++) {
            if(questions.get(i).getId().equalsIgnoreCase(nextQuestionId)) {
                returnPosition = i;
                break;
            }
        }

        return returnPosition;
    }

    /**
     * Always appends and never replaces, so answering the same question twice without going back
     * leaves two answers for that question id.
     */
    private void persist(List<Choice> selectedChoices, String questionId) {
        // change question answers

        if(feedback == null ) {
            feedback = new Feedback(null);
        }

        if(feedback.getAnswers() == null) {
            feedback.setAnswers(new ArrayList<Answer>());
        }

        Answer answer = new Answer();
        answer.setQuestion(questionId);
        answer.setAnswer(selectedChoices);
        feedback.addAnswer(answer);
    }

    /**
     * Removes only the most recent answer; does nothing when no answers exist yet.
     */
    private void clearLast() {
        if (feedback == null) return;
        if (feedback.getAnswers() == null) return;
        int size = feedback.getAnswers().size();

        if(size > 0) {
            feedback.getAnswers().remove(size - 1);
        }
    }

    /**
     * Drops the answer of the question being left before going back, so the next submission no
     * longer contains it.
     */
    @Override
    public void onBackPressed() {
        clearLast();
        userOnboardingView.goToLastQuestion();
    }

    @Override
    public void restoreInstance(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void saveInstance(@Nullable Bundle bundle) {

    }

    @Override
    public void setReload() {

    }
}
