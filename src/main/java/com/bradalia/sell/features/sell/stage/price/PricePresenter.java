/*
 * Looks up the commission for a selling price and reports it to a PriceContract.View.
 * getCommission validates the price text and records it as currentPrice. It then shows a cached
 * CommissionItem if there is one, or else fetches one from SellApi on the io scheduler and handles
 * the result on the main thread. currentPrice selects which cached item isCommissionAvailable and
 * getCommissionItem report. attachView must run before getCommission and detachView, because it
 * creates the subscription container they use.
 */
package com.bradalia.sell.features.sell.stage.price;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.PostRequestData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PricePresenter implements PriceContract.Presenter {

    private static final String TAG = "PricePresenter";

    private SellApi sellApi;
    private CompositeSubscription _subscriptions;
    private PriceContract.View priceView;

    /**
     * Cache keyed by price. It is never cleared while the presenter lives, so returning to a price
     * needs no new request. It is not part of the saved state.
     */
    private Map<Integer, CommissionItem> commissionMap;

    private String categoryId, postId;
    /**
     * The last price that passed validation in getCommission, or the restored value.
     */
    private int currentPrice;

    private static final String EXTRA_CATEGORY_ID = "category_id";
    private static final String EXTRA_POST_ID = "post_id";
    private static final String EXTRA_CURRENT_PRICE = "current_price";

    public PricePresenter(PriceContract.View priceView, SellApi sellApi) {
        this.priceView = priceView;
        this.sellApi = sellApi;

        commissionMap = new HashMap<>();
    }

    @Override
    public void attachView(@NonNull String categoryId, @NonNull String postId) {
        _subscriptions = new CompositeSubscription();

        this.categoryId = categoryId;
        this.postId = postId;
    }

    @Override
    public void detachView() {
        // Unsubscribing cancels an in-flight request, so its onNext and onError never reach the
        // view.
        _subscriptions.unsubscribe();

        _subscriptions = null;
    }

    @Override
    public void saveState(Bundle outState) {
        if (categoryId != null) {
            outState.putString(EXTRA_CATEGORY_ID, categoryId);
        }

        if (postId != null) {
            outState.putString(EXTRA_POST_ID, postId);
        }

        // The price is always written. The ids are written only when non-null, so restoreState
        // keeps the attached ids when they are absent.
        outState.putInt(EXTRA_CURRENT_PRICE, currentPrice);
    }

    @Override
    public void restoreState(@Nullable Bundle savedState) {
        if (savedState == null) return;

        if (savedState.containsKey(EXTRA_CATEGORY_ID)) {
            categoryId = savedState.getString(EXTRA_CATEGORY_ID);
        }

        if (savedState.containsKey(EXTRA_POST_ID)) {
            postId = savedState.getString(EXTRA_POST_ID);
        }

        // Reads 0 if the key is missing.
        currentPrice = savedState.getInt(EXTRA_CURRENT_PRICE);
    }

    /**
     * @param sellingPriceStr -- Current Selling price
     */

    @Override
    public boolean getCommission(@NonNull String sellingPriceStr) {
        // Returns true only on a cache hit or a started request. For example, "" or "abc" clears
        // the commission text and returns false. A price below PRICE_MIN shows a tooltip and
        // leaves currentPrice unchanged.
        if (postId == null || categoryId == null) {
            Log.e(TAG, "postId or categoryId is null");
            return false;
        }

        if (sellingPriceStr.length() == 0) {
            priceView.setCommissionText("");
            return false;
        }

        int price = -1;
        try {
            price = Integer.valueOf(sellingPriceStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            priceView.setCommissionText("");
            return false;
        }

        if (price < PostRequestData.PRICE_MIN) {
            priceView.showTooltip("Minimum selling price should be " +
                    "Rs. "  + 100);
            return false;
        }

        currentPrice = price;

        // A cache hit updates the view synchronously, before this method returns.
        if (commissionMap.containsKey(price)) {
            onCommissionObtained();
            return true;
        }

        if (!_subscriptions.isUnsubscribed()) {
            _subscriptions.unsubscribe();
        }

        // After the composite is unsubscribed it can no longer hold subscriptions, so the previous
        // request is cancelled and the composite replaced. This leaves only the latest request
        // live.
        if (_subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }

        Log.i(TAG, "get commission: " + price);
        // The result is cached under the requested price, not currentPrice. For example, if 200 is
        // in flight and the user then types a cached 300, the 200 result is stored and the 300
        // text is shown again.
        final int priceF = price;
        Subscription commissionSub = sellApi.getCommission(price, categoryId, postId)
                .subscribeOn(Schedulers.io())
                .delaySubscription(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommissionItem>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Empty text makes the fragment hide the commission view and end progress.
                        priceView.setCommissionText("");
                        priceView.showToast(R.string.sell_price_commission_api_failure);
                    }

                    @Override
                    public void onNext(CommissionItem commissionItem) {
                        commissionMap.put(priceF, commissionItem);
                        onCommissionObtained();
                    }
                });

        _subscriptions.add(commissionSub);
        return true;
    }

    private void onCommissionObtained() {
        // Looks up the item by currentPrice rather than by the price just fetched. If currentPrice
        // has no cached item, the view is not updated.
        CommissionItem item = commissionMap.get(currentPrice);
        if (item == null) return;

        String earningText = "You'll earn Rs. " + item.getValue("earning", -1);

        priceView.setCommissionText(earningText);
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
    public CommissionItem getCommissionItem() {
        // Returns null when no item is cached for currentPrice, for example before any fetch has
        // succeeded.
        if (!commissionMap.containsKey(currentPrice)) {
            return null;
        }

        return commissionMap.get(currentPrice);
    }
}
