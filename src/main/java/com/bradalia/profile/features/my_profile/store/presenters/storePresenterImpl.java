/*
 * Drives the store screen. attachView pushes the saved vacation flag to the view and then loads,
 * which only asks the view to set up its pager. reloadData goes through the same path, and
 * detachView ends the presenter's subscription container.
 */
package com.bradalia.profile.features.my_profile.store.presenters;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.my_profile.store.StoreView;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import rx.subscriptions.CompositeSubscription;

public class storePresenterImpl implements StorePresenter {

    private final String TAG = "storePresenterImpl";

    private StoreView storeView;
    private ProfileApi profileApi;

    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    /**
     * Created once in the constructor and unsubscribed in detachView.
     */
    private CompositeSubscription _subscriptions;
    private PreferenceHandler preferenceHandler;

    public storePresenterImpl(StoreView storeView,
                              ProfileApi profileApi,
                              RxSchedulersHook rxSchedulersHook,
                              NetworkUtils networkUtils,
                              PreferenceHandler preferenceHandler) {

        this.storeView = storeView;
        this.profileApi = profileApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        _subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        storeView.setupViewPager();
    }

    @Override
    public void reloadData() {
        loadData();
    }

    /**
     * The vacation flag is set before the pager is built, so pages created during loadData can see
     * it.
     */
    @Override
    public void attachView() {
        storeView.setVacationMode(preferenceHandler.isVacationModeOn());
        loadData();
    }

    /**
     * In RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes anything
     * added to it later, so one presenter can't run new work after detach.
     */
    @Override
    public void detachView() {
        if (_subscriptions!= null)
            _subscriptions.unsubscribe();
    }
}
