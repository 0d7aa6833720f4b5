/*
 * Loads the list of item conditions from the sell API and pushes it to a view, showing a progress
 * bar while the request runs and a string-resource error when offline or when the request fails.
 * The network call runs on the IO scheduler, and results return on the main-thread scheduler, both
 * taken from the injected hook. onAttach must run before loadData, because it creates the
 * subscription container that loadData adds to. onDetach cancels every request still pending.
 */
package com.bradalia.sell.features.sell.stage.condition;

import com.bradalia.R;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.features.sell.stage.ConditionListFragment;
import com.bradalia.sell.models.PostRequestData;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ConditionPresenterImpl implements ConditionPresenter {
    private SellApi sellApi;
    /**
     * Created in onAttach; holds in-flight requests so onDetach can cancel them and no callback
     * reaches a detached view.
     */
    private CompositeSubscription _subscriptions;
    private ConditionsView conditionsView;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;


    public ConditionPresenterImpl(ConditionListFragment _view, SellApi sellApi,
                                  RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {
        this.sellApi = sellApi;
        this.conditionsView = _view;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void onAttach() {
        _subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDetach() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData() {
        // When offline, report the error and skip both the progress bar and the request.
        if (!networkUtils.isConnected()) {
            conditionsView.showError(R.string.internet_error);
            return;
        }

        conditionsView.showProgressBar(true);
        Subscription subscription = sellApi.getPostConditions()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<PostRequestData.ConditionBean>>() {
                    @Override
                    public void call(List<PostRequestData.ConditionBean> beanList) {
                        conditionsView.showProgressBar(false);
                        conditionsView.updateView(beanList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        conditionsView.showProgressBar(false);
                        conditionsView.showError(R.string.app_error);
                    }
                });
        // If onDetach already ran, the container is unsubscribed, and RxJava cancels this
        // subscription at once.
        _subscriptions.add(subscription);
    }
}
