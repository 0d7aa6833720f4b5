/*
 * Drives loading of a paged feed into a view: loadData starts the first request, loadMoreData asks
 * for the next page using the item count as offset, and reloadData discards the feed and starts
 * over. Each request comes from the subclass's createDataObservable, runs on the IO scheduler and
 * is delivered on the main thread, where the first result becomes the feed and later ones are
 * appended. The loading flags decide what each entry point does, and saveInstance and
 * restoreInstance carry the feed across recreation.
 */
package com.bradalia.base.pagination.presenters;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.AppLog;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public abstract class PaginationBasePresenter2Impl
        <T extends PaginationFeed, V extends PaginationBaseView2>
        implements PaginationBasePresenter2<T, V> {

    private static final String TAG = "PaginationBasePresenter";
    /**
     * Static, so a setReload call on any presenter affects the next initial load of every
     * instance; loadData resets it once a load starts, and loadMoreData clears it too.
     */
    public static boolean onReload = false;

    protected V view;
    protected Subscription loadSubscription;
    protected CompositeSubscription subscriptions;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    public boolean isDataBeingLoaded = false;
    protected boolean isDataLoaded = false;
    private boolean isDataSetInUI = false;
    private boolean loadMoreEnabled = true;
    private boolean moreDataAvailable = false;

    /** The feed model for this presenter*/
    protected T feed;
    /**
     * Counts automatic retries of a failed first load; only one is made, and it returns to zero
     * only in reloadData when a feed existed.
     */
    private int retryCount = 0;

    public PaginationBasePresenter2Impl(V view,
                                        RxSchedulersHook rxSchedulersHook,
                                        NetworkUtils networkUtils) {
        this.view = view;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;

        subscriptions = new CompositeSubscription();
    }

    /** Attaches the view to the presenter. Recreates the subscriptions container
     * if it was unsubscribed.*/
    @CallSuper
    public void attachView(){
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // new container is needed after detachView.
        if(subscriptions != null && subscriptions.isUnsubscribed()){
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void detachView(){
        //clear all subscriptions
        if(subscriptions != null && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
    }

    @Override
    public void loadData() {
        // Three cases: a load in flight does nothing; already loaded data is pushed to the view
        // only if it has not been shown yet, as after restoreInstance; otherwise a first load
        // starts.
        if(isDataBeingLoaded){
            return;
        }
        else if(isDataLoaded){
            if(feed != null && !isDataSetInUI){
                setData(feed);
            }
        }
        else{
            view.showLoading(true);
            // After setReload the start offset is still 0, but createDataObservable is told
            // loadMore is true.
            if (onReload) {
                getData(0, true);
            } else {
                getData(PAGINATION_START_SKIP_NUM, false);
            }
            onReload = false;
        }
    }

    /** Clears {@link this#feed} and reloads data as per
     * {@link this#getData(int, boolean)}*/
    @Override
    public void reloadData() {
        isDataLoaded = false;

        if(feed != null){
            feed.clear();
            view.notifyDataCleared();
            feed = null;
            retryCount = 0;
            isDataSetInUI = false;
        }

        // Cancels an in-flight request so its result cannot be appended to the fresh load, and
        // clears the flag so loadData below is not skipped.
        if(isDataBeingLoaded && loadSubscription != null){
            loadSubscription.unsubscribe();
            isDataBeingLoaded = false;
        }

        view.showLoading(true);
        loadData();
    }

    /**
     * Calls {@link this#getData(int, boolean)} with skip value as number of items in
     * {@link this#feed}.
     * */
    @Override
    public void loadMoreData() {

        onReload = false;
        if(feed == null || feed.getItems() == null){
            AppLog.e(TAG, "feed is null in load more data");
            reloadData();
        }
        else if(!isDataBeingLoaded && moreDataAvailable){
            // The offset is the number of items already held, e.g. 25 loaded items request skip
            // 25.
            boolean val = getData(feed.getItems().size(), true);
            AppLog.d(TAG, "cuurent Count " + feed.getCurrentCount() + ", data size " + feed.getItems().size());
            if(val){
                view.showFooterLoading(true);
            }
        }
        else{
            view.showFooterLoading(false);
        }
    }

    /** Loads the data from the observable given by {@link this#createDataObservable(int, boolean)}.
     * This is should be called only after checking isDataBeingLoaded and isDataLoaded are false.
     *
     * @param skip : skip number of list
     * @param loadMore : is it from load more or not
     * @return : whether a load was started.
     */
    private boolean getData(int skip, boolean loadMore){
        // Offline with no feed shows a full error view; with a feed already shown only a toast
        // appears.
        if(!networkUtils.isConnected()){
            if(feed == null){
                view.showError(R.string.internet_error, true);
            }
            else{
                view.showToast(R.string.internet_error);
            }

            view.showLoading(false);
            return false;
        }

        Observable<T> feedObservable = createDataObservable(skip, loadMore);

        // A subclass may return null to skip loading; no flags change and false is returned.
        if(feedObservable == null){
            return false;
        }

        // Set before subscribing so a second call during the request is ignored by loadData and
        // loadMoreData.
        isDataBeingLoaded = true;

        loadSubscription = feedObservable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T items) {

                        if (feed == null) {
                            feed = items;
                        } else {
                            feed.concatFeed(items);
                        }

                        // Example: skip 20, limit 10, total 45 gives 30 < 45, so more pages
                        // remain; at skip 40 it gives 50, which ends paging.
                        moreDataAvailable = feed.getCurrentCount() < feed.getTotalCount();

                        isDataBeingLoaded = false;
                        isDataLoaded = true;

                        setData(feed);
                        onDataLoaded();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed first load leaves no feed, so isDataLoaded is cleared and the
                        // next loadData can start over.
                        if(feed == null){
                            isDataLoaded = false;
                        }
                        isDataBeingLoaded = false;

                        if(feed != null){
                            AppLog.e(TAG, "load more error");
                            view.showFooterLoading(false);
                            showErrorToast(throwable);
                        }
                        else if(retryCount == 0){
                            // The first failure with no feed retries once through loadData; a
                            // second failure shows the error view.
                            AppLog.e(TAG, "retry one more time");
                            retryCount ++;
                            loadData();
                        }
                        else{
                            showErrorView(throwable);
                        }
                    }
                });

        // The hook runs before the subscription joins the container that detachView clears.
        onLoadSubscribed(loadSubscription);
        subscriptions.add(loadSubscription);
        return true;
    }

    /** sets data to the view and makes {@link this#isDataSetInUI} true*/
    private void setData(@NonNull T feed) {
        view.setData(feed);
        view.showLoading(false);
        view.showFooterLoading(false);
        // Marks the feed as shown so loadData will not push it to the view again.
        isDataSetInUI = true;
    }

    @Override
    public void saveInstance(@Nullable Bundle outState) {
        // Nothing is saved without a feed; moreDataAvailable is not stored but recomputed from the
        // feed's counts on restore.
        if(outState != null && feed != null){
            outState.putParcelable(KEY_FEED, feed);
            outState.putBoolean("is_data_loaded", isDataLoaded);
            outState.putBoolean("load_more_enabled", loadMoreEnabled);
        }
    }

    @Override
    public void restoreInstance(@Nullable Bundle savedInstanceState){
        if(savedInstanceState != null){
            feed = savedInstanceState.getParcelable(KEY_FEED);
            // isDataSetInUI stays false after a restore, so the next loadData hands the restored
            // feed to the view.
            if(feed != null){
                isDataLoaded = savedInstanceState.getBoolean("is_data_loaded");
                loadMoreEnabled = savedInstanceState.getBoolean("load_more_enabled");
                moreDataAvailable = feed.getCurrentCount() < feed.getTotalCount();
            }
        }
    }

    /**
     * Use this to add subscriptions to the stream.<br/>
     * Each presenter has only one
     * {@link CompositeSubscription compositeSubscription} object so in Fragment/Activity
     * {@link android.app.Fragment#onStop()}/{@link android.app.Activity#onStop()} call
     * {@link this#detachView()}.<br/>
     * This is important as leaks arise when the object retrieved from the
     * {@link rx.Observable stream} holds the parent object(or other) on which
     * {@link this#subscriptions} is subscribed.
     */
    protected final void addSubscription(Subscription subscription){
        // Recreated for the same reason as in attachView, so subscriptions added after detachView
        // stay active.
        if(subscriptions == null || subscriptions.isUnsubscribed()){
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }

    /**
     * checks if position is between {@link this#feed} items or the feed is null etc etc
     * @param position integer
     * @return true/false
     */
    protected final boolean isInvalidPosition(int position){
        // Example: with three items, positions 0 to 2 are valid and 3 or -1 are invalid.
        return position < 0 ||
                feed == null ||
                feed.getItems() == null ||
                feed.getItems().size() <= position;
    }

    /**
     * Used for failures while a feed is already shown: connectivity errors show the internet
     * message, everything else the generic app error.
     */
    protected void showErrorToast(Throwable throwable){
        throwable.printStackTrace();
        if(throwable instanceof ELAPIThrowable){
            ELAPIThrowable apiThrowable = (ELAPIThrowable)throwable;
            if(apiThrowable.getErrorType() == ELAPIThrowable.ERROR_NO_CONNECTIVITY){
                view.showToast(R.string.internet_error);
            }
            else{
                view.showToast(R.string.app_error);
            }
        }
        else{
            view.showToast(R.string.app_error);
        }
    }

    /**
     * Used when a first load fails after its retry: same choice of message as showErrorToast, but
     * as a full error view.
     */
    protected void showErrorView(Throwable throwable){
        throwable.printStackTrace();

        if(throwable instanceof ELAPIThrowable){
            ELAPIThrowable apiThrowable = (ELAPIThrowable)throwable;
            if(apiThrowable.getErrorType() == ELAPIThrowable.ERROR_NO_CONNECTIVITY){
                view.showError(R.string.internet_error, true);
            }
            else{
                view.showError(R.string.app_error, true);
            }
        }
        else{
            view.showError(R.string.app_error, true);
        }
    }

    @Nullable
    protected abstract Observable<T> createDataObservable(int skip, boolean loadMore);

    protected void onLoadSubscribed(Subscription loadSubscription){

    }

    /**
     * Called after every successful emission, once the feed has been set on the view.
     */
    protected void onDataLoaded(){

    }

    @Override
    public void setReload() {
        onReload = true;
    }
}
