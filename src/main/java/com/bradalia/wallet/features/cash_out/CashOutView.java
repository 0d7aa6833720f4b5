/*
 * Contract between the cash-out presenter and its screen: bundle keys for the amount extra and the
 * saved bank list, plus calls to show dialogs, messages, the form or errors, set results, and read
 * the entered account fields.
 */
package com.bradalia.wallet.features.cash_out;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bradalia.wallet.models.BankItem;
import com.bradalia.wallet.models.CashOutItem;

import java.util.List;

public interface CashOutView {
    /**
     * Read as an int by CashOutActivity; amounts below the presenter's minimum are ignored.
     */
    String EXTRA_AMOUNT = "amount";
    /**
     * Holds the bank list as a parcelable ArrayList across recreation.
     */
    String SAVED_BANKS = "saved_banks";

    void showListOfBanks(List<BankItem> banks, int selectedIndex);
    void showProgressDialog(CharSequence title, CharSequence content);
    void hideProgressDialog();
    void showCashOutConfirmationDialog();
    void showCashOutProcessedDialog();
    void showRatingDialog();
    void onFatalError();
    void onSuccess();
    void setWithdrawDone(boolean value);
    String getAccountName();
    String getAccountNumber();
    String getIFSCCode();
    void showToast(@StringRes int stringId);

    void showError(@StringRes int stringId);
    void showForm();

    void showSnackbar(@StringRes int stringId);
    void showSnackbar(String str);

    void setCashOutText(CharSequence text);
    void setSelectedBank(CharSequence bankName);
    void setCashOutResult();

    void setDetails(@NonNull CashOutItem cashOut);
}
