/*
 * Loads a user's badge list and drives the view through its loading, result and error states.
 * attachPresenter creates a fresh subscription container and starts the request, and detachView
 * clears that container so a pending request stops reaching the view. The request is subscribed on
 * the hook's IO scheduler and delivers onto its main-thread scheduler. There the observer hides
 * the progress bar and either passes the list to the view or shows the error layout.
 */
package com.bradalia.badges.presenter;

import android.view.View;

import com.bradalia.R;
import com.bradalia.badges.DisabledBadgesView;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.models.ProfileBadges;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public class DisabledBadgesPresenterImpl implements DisabledBadgesPresenter{

    private static final String TAG = "DisabledBadgesPresenterImpl";

    // region Member Variables
    private DisabledBadgesView view;
    private ProfileApi profileApi;
    /**
     * Null until attachPresenter runs, which is why detachView checks it.
     */
    private CompositeSubscription _subscriptions;
    private RxSchedulersHook rxSchedulersHook;
    private final NetworkUtils networkUtils;
    // endregion

    // region Constructors
    public DisabledBadgesPresenterImpl(DisabledBadgesView v,
                                       ProfileApi api,
                                       RxSchedulersHook hook,
                                       NetworkUtils networkUtils,
                                       PreferenceHandler preferenceHandler) {

        this.view = v;
        this.profileApi = api;
        this.rxSchedulersHook = hook;
        this.networkUtils = networkUtils;
    }
    //endregion

    // region Base Presenter Methods
    @Override
    public void attachPresenter(String userId) {
        _subscriptions = new CompositeSubscription();
        loadBadges(userId);
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            // clear unsubscribes every held subscription but keeps the container usable for later
            // additions, unlike unsubscribe.
            _subscriptions.clear();
        }
    }
    //endregion

    // region private Methods
    private void loadBadges(String userId) {
        // Both guards return before the progress bar is shown: a null or empty id only logs, and a
        // missing connection shows a toast, so the view keeps its prior state.
        if (StringUtils.isNullOrEmpty(userId)) {
            AppLog.e(TAG, " User Id is Empty");
            return;
        }

        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return;
        }

        view.showProgressBar(View.VISIBLE);
        _subscriptions.add(profileApi.getAllBadges(userId)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .subscribe(new Observer<List<ProfileBadges>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showErrorLayout(View.VISIBLE);
                        view.showProgressBar(View.GONE);
                        // Only ELAPIThrowable errors produce a toast, preferring the error's
                        // display text and falling back to the generic string when that text is
                        // null or empty; any other error only shows the error layout.
                        if (error instanceof ELAPIThrowable) {
                            ELAPIThrowable throwable = (ELAPIThrowable) error;
                            if(!StringUtils.isNullOrEmpty(throwable.getErrorDisplay())) {
                                view.showToast(throwable.getErrorDisplay());
                            } else {
                                view.showToast(R.string.something_went_wrong);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<ProfileBadges> profileBadgesList) {
                        // The list goes to the view as received, empty lists included; onCompleted
                        // does nothing because this callback already hides the progress bar.
                        view.showProgressBar(View.GONE);
                        view.setData(profileBadgesList);
                    }
                }));
    }
    // endregion
}
