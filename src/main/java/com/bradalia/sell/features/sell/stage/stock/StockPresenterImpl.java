/*
 * Fetches the seller commission for a price from SellApi and caches each result by integer price.
 * A request runs on the IO scheduler after a one-second delay and reports on the main thread
 * through StockView. It first ends progress, then either passes the item on or shows a failure
 * toast. attachView must run before getCommission, since it creates the CompositeSubscription that
 * holds requests; onDetachView cancels them and clears it. currentPrice records the last price
 * requested, which is what isCommissionAvailable checks.
 */
package com.bradalia.sell.features.sell.stage.stock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.models.CommissionItem;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StockPresenterImpl implements StockPresenter {

    private static final String EXTRA_CATEGORY_ID = "category_id";

    private static final String EXTRA_POST_ID = "post_id";

    private static final String EXTRA_CURRENT_PRICE = "current_price";

    private StockView view;

    private SellApi sellApi;

    private String postId;

    private String categoryId;

    private CompositeSubscription _subscriptions;

    /**
     * Set when a request starts, not when it succeeds, so isCommissionAvailable stays false until
     * that price's result arrives.
     */
    private int currentPrice;

    /**
     * Not saved in the bundle, so after a restore no price counts as available until it is fetched
     * again.
     */
    private Map<Integer, CommissionItem> commissionMap;

    private String TAG = "StockPresenterImpl";

    public StockPresenterImpl(StockView view, SellApi sellApi) {
        this.view = view;
        this.sellApi = sellApi;
        commissionMap = new HashMap<>();
    }

    @Override
    public void attachView(@NonNull String id) {
        _subscriptions = new CompositeSubscription();
        postId = id;
    }

    /**
     * Requests the commission for the entered price and caches the result by price.
     */
    @Override
    public boolean getCommission(@NonNull String enteredPrice, @NonNull String categoryId) {

        // Returns false without a request when postId or the category is null, or when the price
        // is not an integer such as "12.5"; currentPrice then keeps its earlier value.
        if (postId == null || categoryId == null) {
            Log.e(TAG, "postId or categoryId is null");
            return false;
        }

        int price;
        try {
            price = Integer.valueOf(enteredPrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

        this.categoryId = categoryId;
        this.currentPrice = price;

        // A final copy, so the subscriber caches under the price this request was made for even if
        // currentPrice changes meanwhile.
        final int priceInt = price;
        // The subscription is held off for one second. Each price change starts its own request,
        // and earlier ones are not cancelled here.
        Subscription subscription = sellApi.getCommission(price, this.categoryId, postId)
                .subscribeOn(Schedulers.io())
                .delaySubscription(1000 , TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommissionItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure caches nothing, so the same price is requested afresh next
                        // time.
                        e.printStackTrace();
                        view.hideProgressBar(false);
                        view.showToast(R.string.sell_price_commission_api_failure);
                    }

                    @Override
                    public void onNext(CommissionItem commissionItem) {
                        commissionMap.put(priceInt, commissionItem);
                        view.hideProgressBar(false);
                        view.onCommissionUpdate(commissionItem);
                    }
                });

        _subscriptions.add(subscription);
        return true;
    }

    @Override
    public boolean isCommissionAvailable() {
        return commissionMap.containsKey(currentPrice);
    }

    @Override
    public int getCurrentPrice() {
        return currentPrice;
    }

    @Nullable
    @Override
    public CommissionItem getCommissionItem(String price) {
        // A non-numeric price throws NumberFormatException here; a price with no cached result
        // gives null.
        int p = Integer.parseInt(price);
        if (!commissionMap.containsKey(p)) return null;
        return commissionMap.get(p);
    }

    @Override
    public void onDetachView() {
        _subscriptions.unsubscribe();
        // After this, getCommission and another onDetachView need attachView to have run again.
        _subscriptions = null;
    }

    @Override
    public void saveState(Bundle outState) {
        if (categoryId != null) outState.putString(EXTRA_CATEGORY_ID, categoryId);
        if (postId != null) outState.putString(EXTRA_POST_ID, postId);

        // Written every time; restoreState reads it back with getInt, which yields 0 when the key
        // is absent.
        outState.putInt(EXTRA_CURRENT_PRICE, currentPrice);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) return;

        if (savedInstanceState.containsKey(EXTRA_CATEGORY_ID))
            categoryId = savedInstanceState.getString(EXTRA_CATEGORY_ID);

        if (savedInstanceState.containsKey(EXTRA_POST_ID))
            postId = savedInstanceState.getString(EXTRA_POST_ID);

        currentPrice = savedInstanceState.getInt(EXTRA_CURRENT_PRICE);
    }
}
