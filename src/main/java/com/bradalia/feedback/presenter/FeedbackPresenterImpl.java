/*
 * Presenter for the feedback screen. attachView stores the type, entity type, entity, category and
 * profile, and createDataObservable builds the question request from those stored values for the
 * paginated base class. When a feed arrives, onDataLoaded turns its metadata into an
 * EntityDetails, creates the Feedback built on it, and shows the item header and only the first
 * question. submitFeedback posts a Feedback on the IO scheduler, handles the reply on the
 * main-thread scheduler and reports the result through the view, with a progress dialog meanwhile.
 * Network subscriptions go into _subscriptions, which detachView clears.
 */
package com.bradalia.feedback.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.feedback.FeedbackView;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.EntityDetails;
import com.bradalia.feedback.models.Feedback;
import com.bradalia.feedback.models.ItemDetails;
import com.bradalia.feedback.models.QuestionsFeed;
import com.bradalia.feedback.models.QuestionsMetadata;
import com.bradalia.feedback.models.api.FeedbackApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenterImpl extends PaginationBasePresenter2Impl<QuestionsFeed, FeedbackView> implements FeedbackPresenter {

    private String type;
    private String entity;
    private String entityType;
    private String category;
    private String profile;

    private ELEventLogger eventLogger;
    private PreferenceHandler preferenceHandler;
    private CacheStore<String> cacheStore;

    private ItemDetails itemDetails;
    private EntityDetails entityDetails;
    /**
     * Package-private; assigned only in onDataLoaded, so it stays null until a feed has loaded.
     */
    Feedback feedbackObject;

    private FeedbackApi feedbackApi;
    private FeedbackView feedbackView;

    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    /**
     * Holds the question and submit subscriptions; clearing it in detachView unsubscribes any
     * request still in flight.
     */
    private CompositeSubscription _subscriptions = new CompositeSubscription();
    private CompositeSubscription _feedbackSubscription;
    private CompositeSubscription _questionSubscription;

    private boolean isDataLoaded = false;

    public FeedbackPresenterImpl(FeedbackView view, FeedbackApi feedbackApi, PreferenceHandler preferenceHandler, ELEventLogger eventLogger, CacheStore<String> stringCacheStore,
                                 RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {
        super(view, rxSchedulersHook, networkUtils);
        this.feedbackView = view;
        this.feedbackApi = feedbackApi;
        this.cacheStore = stringCacheStore;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    public void saveInstance(@Nullable Bundle outstate) {
        super.saveInstance(outstate);
    }

    @Override
    public void restoreInstance(@Nullable Bundle savedInstanceState) {
        super.restoreInstance(savedInstanceState);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // feed is the QuestionsFeed held by the base class; each load replaces feedbackObject with
        // a fresh Feedback built on the new EntityDetails.
        entityDetails = getEntityDetails(feed.getMetaData());
        feedbackObject = new Feedback(entityDetails);

        feedbackView.showItemDetails(entityDetails.getItemDetails());
        feedbackView.showOnlyFirstQuestion();
    }

    @NonNull
    private EntityDetails getEntityDetails(QuestionsMetadata metadata) {
        EntityDetails entityDetails = new EntityDetails();
        entityDetails.setEntity(entity);
        entityDetails.setType(type);
        entityDetails.setEntityType(entityType);

        ItemDetails itemDetails = new ItemDetails();
        itemDetails.setImageUrl(metadata.getEntityDetails().getImageUrl());
        itemDetails.setSubTitle(metadata.getReviewee().getUsername());
        itemDetails.setProfileImageUrl(metadata.getReviewee().getDisplayPicture());

        entityDetails.setProfile(profile);
        entityDetails.setItemDetails(itemDetails);
        return entityDetails;
    }

    @Override
    protected void showErrorToast(Throwable throwable) {
        super.showErrorToast(throwable);
    }

    @Override
    protected void showErrorView(Throwable throwable) {
        super.showErrorView(throwable);
    }

    @Override
    public void setReload() {
        super.setReload();
    }

    @Override
    public void attachView(String type, String entityType, String entity, String category, String profile) {
        // These fields must be set before any load, because createDataObservable reads them; a
        // load before this call would send null values.
        super.attachView();
        this.type = type;
        this.entityType = entityType;
        this.entity = entity;
        this.category = category;
        this.profile = profile;
    }

    /**
     * Calls the base detachView and clears _subscriptions so it can be reused on the next attach.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (_subscriptions != null) {
            _subscriptions.clear();
        }
    }

    @Nullable
    @Override
    protected Observable<QuestionsFeed> createDataObservable(int pageNum, boolean forceLoad) {
        // pageNum and forceLoad are not used, so every page request fetches the same question list
        // for the stored parameters.
        return feedbackApi.getQuestionsForFeedbackType(this.type, this.entityType, this.entity, this.category, this.profile);
    }

    /**
     * Unlike createDataObservable, this takes its parameters directly rather than from the fields
     * set by attachView.
     */
    @Override
    public void getQuestionList(String type, String entityType, String entity, String category, String profile) {
        // This subscription is stored in _subscriptions, so detachView cancels it.
        _subscriptions.add(feedbackApi.getQuestionsForFeedbackType(type, entityType, entity, category, profile)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<QuestionsFeed>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(QuestionsFeed feed) {

                    }

                }));
    }

    @Override
    public void submitFeedback(Feedback object) {
        // The dialog is hidden in onNext, where the response's "success" flag picks the
        // message, and in onError.
        feedbackView.showProgressDialog("Submitting Your Feedback");
        // Runs the request on the IO scheduler and delivers the callbacks on the main-thread
        // scheduler, where they update the view.
        _subscriptions.add(feedbackApi.postFeedback(object)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request, and a reply without a true "success" value, end in the
                        // same message for the user.
                        feedbackView.hideProgressDialog();
                        feedbackView.showError("Error in sending feedback. Please try again");
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        feedbackView.hideProgressDialog();
                        // optBoolean yields false when "success" is missing or cannot be read as a
                        // boolean, so a reply of {} is shown as an error just as {"success":false}
                        // is.
                        if(!object.optBoolean("success")){
                            feedbackView.showError("Error in sending feedback. Please try again");
                        }else{
                            feedbackView.showSuccess("Thank you for your feedback");
                        }
                    }

                }));
    }

    /**
     * Returns null until onDataLoaded has run at least once.
     */
    @Override
    public Feedback getFeedbackObject() {
        return feedbackObject;
    }

    @Override
    public void addAnswerToQuestion(String questionId, Choice choice) {
        // for single option
    }

    @Override
    public void addAnswerToQuestion(String questionId, List<Choice> choice) {
        // for multiple option
    }
}
