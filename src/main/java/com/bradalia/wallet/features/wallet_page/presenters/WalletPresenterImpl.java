/*
 * Drives the wallet screen: attach and reload both ask the view to build its pager, and reload
 * first clears the stored balance. Callers push in the balance and the minimum, and a cash-out
 * click compares them to either show a toast or navigate with the balance.
 */
package com.bradalia.wallet.features.wallet_page.presenters;

import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.wallet.features.wallet_page.WalletView;

import rx.subscriptions.CompositeSubscription;

public class WalletPresenterImpl implements WalletPresenter {

    private WalletView mWalletView;
    private PreferenceHandler preferenceHandler;
    private CompositeSubscription _subscriptions;
    private String TAG = "WalletPresenterImpl";
    /**
     * -1 means no balance yet; it is below any non-negative limit, so a click before
     * setCashOutBalance shows the toast.
     */
    private int mCashOutBalance = -1;
    /**
     * Static and changed by setCashOutBalanceLimit, so a new limit applies to every instance.
     */
    public static int MIN_CASHOUT_AMOUNT = 500;

    public WalletPresenterImpl(WalletView mWalletView, PreferenceHandler preferenceHandler) {
        this.mWalletView = mWalletView;
        this.preferenceHandler = preferenceHandler;
    }

    @Override
    public void attachView() {
        _subscriptions = new CompositeSubscription();
        loadData();
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void reloadData() {
        mCashOutBalance = -1;
        loadData();
    }

    @Override
    public void onCashoutClicked() {
        // Strict comparison: with a limit of 500, a balance of 499 shows the toast and 500
        // navigates.
        if (mCashOutBalance < MIN_CASHOUT_AMOUNT) {
            AppLog.e(TAG, "cash out balance is low: " + mCashOutBalance);
            mWalletView.showToast("Your account should have at least \u20b9" + MIN_CASHOUT_AMOUNT +
                    " cash out balance for cashing out");
            return;
        }

        mWalletView.navigateToCashout(mCashOutBalance);
    }

    @Override
    public void loadData() {
        mWalletView.setupViewPager();
    }

    @Override
    public boolean checkIfUserLoggedIn() {
        return preferenceHandler.isUserLoggedIn();
    }

    @Override
    public void setCashOutBalance(int mCashOutBalance) {
        this.mCashOutBalance = mCashOutBalance;
    }

    @Override
    public void setCashOutBalanceLimit(int limit) {
        MIN_CASHOUT_AMOUNT = limit;
    }



}
