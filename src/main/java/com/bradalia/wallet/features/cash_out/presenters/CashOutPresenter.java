/*
 * Declares the contract the cash-out screen uses to drive its presenter through attach, lifecycle,
 * bank selection, state saving and a request-then-confirm cash-out.
 */
package com.bradalia.wallet.features.cash_out.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.wallet.features.wallet_page.presenters.WalletPresenterImpl;
import com.bradalia.wallet.models.BankItem;

import java.util.List;

public interface CashOutPresenter {

    /**
     * Taken from the wallet page presenter, so both screens apply one threshold.
     */
    int MIN_CASHOUT_AMOUNT = WalletPresenterImpl.MIN_CASHOUT_AMOUNT;

    void attachView(int cashOutBalance);

    void resume();

    void pause();

    void setSelectedBank(int selectedBankPos);

    void detachView();

    @Nullable
    List<BankItem> saveInstance();

    void restoreInstance(@NonNull List<BankItem> bankItems);

    void showListOfBanks();

    void freezeSelectedBank();

    void onCashOutRequested();

    void cashOut();
}
