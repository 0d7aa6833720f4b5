/*
 * Loads one wallet transaction list page by page through the pagination base class. It fetches
 * from the wallet API with a type chosen from the paid and received flags. After each load it
 * sends the feed's four balances to the view, and isEmpty checks the feed held by the base class.
 */
package com.bradalia.wallet.features.wallet_page.presenters;

import android.support.annotation.Nullable;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionView;
import com.bradalia.wallet.models.WalletFeed2;
import com.bradalia.wallet.models.api.WalletApi;

import rx.Observable;

public class WalletSectionPresenterImpl extends PaginationBasePresenter2Impl<WalletFeed2, WalletSectionView> implements WalletSectionPresenter {

    private WalletSectionView view;
    private boolean isPaid = false;
    private boolean isReceived = false;
    private WalletApi walletApi;

    public WalletSectionPresenterImpl(WalletSectionView view, WalletApi walletApi, RxSchedulersHook schedulersHook,
                                      NetworkUtils networkUtils) {
        super(view, schedulersHook, networkUtils);
        this.view = view;
        this.walletApi = walletApi;
    }

    @Nullable
    @Override
    protected Observable<WalletFeed2> createDataObservable(int page, boolean forceReload) {


        String type;
        // Both flags give "all" and one flag gives its own type, so paid only yields "paid". Flags
        // default to false, so attachView must run first or this returns null.
        if (isReceived && isPaid) {
            type = WalletSectionView.IS_ALL;
        } else if (isPaid) {
            type = WalletSectionView.IS_PAID;
        } else if (isReceived) {
            type = WalletSectionView.IS_RECEIVED;
        } else {
            return null;
        }
        // Requests 24 items per page.
        return walletApi.getMyWallet(type,page,24);
    }

    @Override
    protected void onDataLoaded() {
        // feed is the base class's latest feed; balances go out in wallet, promo, non-promo,
        // cash-out order.
        view.setUpData(feed.getWalletBalance(),feed.getPromoBalance(),
                feed.getNonPromoBalance(), feed.getCashOutBalance());
    }

    @Override
    public void onRetryButtonClicked() {

    }

    @Override
    public void attachView(boolean showPaid, boolean showReceived) {
        this.isPaid = showPaid;
        this.isReceived = showReceived;
    }

    @Override
    public boolean isEmpty() {
        // True for a missing feed, a null item list or an empty one.
        return feed == null || feed.getItems() == null || feed.getItems().isEmpty();
    }
}
