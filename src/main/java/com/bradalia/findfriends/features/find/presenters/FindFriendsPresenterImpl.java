/*
 * Connects the find-friends view to the profile and find-friends APIs. attachView creates the
 * CompositeSubscription, and every request started later is added to it so that detachView can
 * cancel them all at once. Network calls run on the IO scheduler and deliver results on the
 * main-thread scheduler from RxSchedulersHook, so all view updates happen on the UI thread. The
 * Facebook path runs in stages: the view fetches the token, onFbTokenFetchStart shows a progress
 * dialog, and onFbTokenFetchComplete posts the token and hides that dialog on every branch.
 */
package com.bradalia.findfriends.features.find.presenters;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.find.FindFriendsView;
import com.bradalia.findfriends.features.find.methods.fbcontacts.models.FbTokenModel;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.ReferralItem;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FindFriendsPresenterImpl implements FindFriendsPresenter {

    private ProfileApi profileApi;

    private CompositeSubscription _subscriptions;
    private Gson gson;
    private FindFriendsView findFriendsView;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private PreferenceHandler preferenceHandler;
    private FindFriendsApi findFriendsApi;

    public FindFriendsPresenterImpl(FindFriendsView findFriendsView, ProfileApi profileApi,
                                    RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                    PreferenceHandler preferenceHandler, FindFriendsApi findFriendsApi){
        this.findFriendsView = findFriendsView;
        this.profileApi = profileApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.findFriendsApi = findFriendsApi;
        gson = new Gson();
    }

    @Override
    public void attachView() {
        // A CompositeSubscription cannot be reused after unsubscribe, because anything added to it
        // later is unsubscribed at once, so a fresh one is created after a detach.
        if (_subscriptions == null || _subscriptions.isUnsubscribed()){
            _subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void detachView() {
        // Cancels all pending requests, so no callback reaches a view that has gone away.
        if (_subscriptions != null){
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void fetchReferralDetails() {

        // When offline, the view still gets a null referral, so it leaves its waiting state
        // without a network call.
        if (!networkUtils.isConnected()){
            ToastUtils.showShortToast("No Internet");
            findFriendsView.updateReferralCodeAndMessage(null);
            return;
        }

        // The view receives either the ReferralItem from onNext or null from onError, so it must
        // accept null.
        Subscription subscription = profileApi.getMyReferral()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<ReferralItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("Error while fetching referral code");
                        findFriendsView.updateReferralCodeAndMessage(null);
                    }

                    @Override
                    public void onNext(ReferralItem item) {
                        findFriendsView.updateReferralCodeAndMessage(item);
                    }
                });

        // Needs attachView to have run first, because _subscriptions is created only there.
        _subscriptions.add(subscription);
    }

    @Override
    public void fetchAndServePhoneContacts() {
        // Fetches nothing itself and only tells the view to open the invite screen with "sms",
        // true and the stored flag for whether phone contacts have been synced once.
        findFriendsView.navigateToInviteActivity("sms", true ,
                preferenceHandler.getPhoneContactsSyncedOnce());
    }

    @Override
    public void fetchAndServeFacebookAccessToken() {
        findFriendsView.fetchAndServeFacebookAccessToken();
    }

    @Override
    public void onFbTokenFetchStart() {
        findFriendsView.showProgressDialog();
    }

    @Override
    public void onFbTokenFetchComplete(FbTokenModel model) {
        // A null model means the Facebook login failed, so only the toast and dialog dismissal
        // happen.
        if (model != null){
            // delaySubscription holds the POST back 500 ms before it starts, and the dialog shown
            // by onFbTokenFetchStart stays up until it resolves.
            Subscription s = findFriendsApi.postFbContacts(model.getToken())
                    .subscribeOn(rxSchedulersHook.getIOScheduler())
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .delaySubscription(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject o) {
                            findFriendsView.hideProgressDialog();
                            findFriendsView.navigateToInviteActivity("fb", false , false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            findFriendsView.hideProgressDialog();
                            throwable.printStackTrace();
                        }
                    });

            _subscriptions.add(s);
        }else {
            ToastUtils.showShortToast("Facebook Login failed");
            findFriendsView.hideProgressDialog();
        }
    }
}
