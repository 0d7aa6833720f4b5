/*
 * Wallet screen presenter contract: view lifecycle, data reload, login check, and the cash-out
 * balance and limit that gate cash-out.
 */
package com.bradalia.wallet.features.wallet_page.presenters;

public interface WalletPresenter {

    void attachView();
    void detachView();

    void reloadData();

    void onCashoutClicked();

    void loadData();
    boolean checkIfUserLoggedIn();

    void setCashOutBalance(int balance);

    void setCashOutBalanceLimit(int limit);
}
