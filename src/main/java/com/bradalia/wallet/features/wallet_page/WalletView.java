/*
 * Sets out what the wallet presenter can ask of its screen, plus the bundle keys the activity uses
 * to save and restore its section fragments and balances.
 */
package com.bradalia.wallet.features.wallet_page;

import android.net.Uri;
import android.support.annotation.NonNull;

public interface WalletView {

    /**
     * onSaveInstanceState and initializeFragments share these keys, so each must stay distinct
     * within the bundle.
     */
    String SAVED_ALL_WALLET_ORDER_FRAGMENT = "all_wallet";
    String SAVED_PAID_WALLET_ORDER_FRAGMENT = "paid_wallet";
    String SAVED_RECEIVED_WALLET_ORDER_FRAGMENT = "received_wallet";
    String SAVED_PROMO_BALANCE = "promo_balance";
    String SAVED_CASH_OUT_BALANCE = "cash_out_balance";
    String SAVED_CASHOUT_LIMIT = "cashout_limit";

    int REQUEST_LOGIN_ACTIVITY     = 1001;

    void onFatalError();
    void showLoadingProgress(boolean show);
    void showError(int errMsgResId);
    void showSnackbar(int resId);
    void showToast(@NonNull CharSequence message);

    void navigateToCashout(int balance);
    void setupViewPager();
    void navigateToUri(@NonNull Uri uri);
}
