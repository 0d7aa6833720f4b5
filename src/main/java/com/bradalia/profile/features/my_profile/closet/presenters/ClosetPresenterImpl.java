/*
 * Drives the closet screen. Attaching, loading and reloading all ask ClosetView to set up its view
 * pager. toggleVacationMode calls ProfileApi on the io scheduler, shows progress and errors
 * through the view on the main thread, and records the resulting mode in PreferenceHandler. Every
 * request's subscription joins one CompositeSubscription, which detachView cancels.
 */
package com.bradalia.profile.features.my_profile.closet.presenters;

import com.bradalia.R;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.closet.ClosetView;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ClosetPresenterImpl implements ClosetPresenter {

    private final String TAG = "storePresenterImpl";
    private PreferenceHandler preferenceHandler;
    private ClosetView closetView;
    private ProfileApi profileApi;
    private NetworkUtils networkUtils;
    /**
     * Holds in-flight vacation-mode requests. Once detachView has unsubscribed it, RxJava cancels
     * anything added later at once, so a toggle started after detaching never reaches its
     * callbacks.
     */
    private CompositeSubscription _subscriptions;
    private RxSchedulersHook rxSchedulersHook;

    public ClosetPresenterImpl(ClosetView closetView, ProfileApi profileApi, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils, PreferenceHandler preferenceHandler) {
        this.closetView = closetView;
        this.profileApi = profileApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler =  preferenceHandler;
        _subscriptions = new CompositeSubscription();
    }

    @Override
    public void attachView() {
        loadData();
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData() {
        // The presenter fetches nothing itself here; the view's pager does the loading.
        closetView.setupViewPager();
    }

    @Override
    public void reloadData() {
        loadData();
    }

    @Override
    public void toggleVacationMode(boolean vacationMode) {

        // The connectivity check runs before any dialog, so an offline device gets only the
        // internet error toast and no request is sent.
        if (!networkUtils.isConnected()) {
            closetView.showToast(R.string.internet_error);
            return;
        }

        closetView.showProgressDialog(vacationMode ? "Switching on vacation mode" : "Switching off vacation mode");

        Subscription subscription = profileApi.toggleVacationMode(!vacationMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        // The dialog closes on any reply, but the preference changes only when the
                        // server answers true; a false reply leaves the stored mode as it was.
                        closetView.hideProgressDialog();
                        if (success) {
                            preferenceHandler.setVacationModeOn(vacationMode);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the stored flag becomes the opposite of the requested mode.
                        // For example, a failed attempt to switch vacation mode on stores it as
                        // off.
                        throwable.printStackTrace();
                        closetView.hideProgressDialog();
                        closetView.showToast(R.string.server_error);
                        preferenceHandler.setVacationModeOn(!vacationMode);
                    }
                });

        _subscriptions.add(subscription);

    }

    @Override
    public void setSearchUrl(String searchUrl) {

    }

    @Override
    public void setFilterUrl(String filterUrl) {

    }
}
