/*
 * Runs the cash-out form. attachView records the balance and prefills account details saved as
 * JSON in preferences, and resume fetches the bank list only while none is held. Picks from the
 * view's list go through setSelectedBank and then freezeSelectedBank. onCashOutRequested validates
 * the form and asks for confirmation, and cashOut then validates again, checks connectivity and
 * sends the withdrawal. A successful withdrawal writes the details back for the next attachView,
 * and network subscriptions join a CompositeSubscription that detachView cancels.
 */
package com.bradalia.wallet.features.cash_out.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.wallet.features.cash_out.CashOutView;
import com.bradalia.wallet.models.BankItem;
import com.bradalia.wallet.models.CashOutItem;
import com.bradalia.wallet.models.api.WalletApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CashOutPresenterImpl implements CashOutPresenter {

    private CashOutView cashOutView;
    private WalletApi walletApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    // variables
    private CompositeSubscription _subscriptions;
    /**
     * Whole units as given to attachView; sent unchanged as the withdrawal amount.
     */
    private int cashOutBalance;
    /**
     * Null until the bank list loads or is restored; showListOfBanks, freezeSelectedBank and
     * onCashOutRequested treat null as not loaded.
     */
    private List<BankItem> banks;
    /**
     * Tentative pick from the list chooser, with -1 for none; it only marks the list until
     * freezeSelectedBank commits it.
     */
    private int selectedBankPosition = -1;
    /**
     * Committed pick whose name fills the form; onCashOutRequested and cashOut read the bank name
     * from here.
     */
    private int prevSelectedBankPosition = -1; // Used for storing the position of selected bank
    private PreferenceHandler preferenceHandler;

    public CashOutPresenterImpl(CashOutView cashOutView, WalletApi walletApi, RxSchedulersHook rxSchedulersHook,
                                NetworkUtils networkUtils, PreferenceHandler preferenceHandler) {
        this.cashOutView = cashOutView;
        this.walletApi = walletApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
    }

    @Override
    public void attachView(int cashOutBalance) {
        this.cashOutBalance = cashOutBalance;
        // A fresh CompositeSubscription on every attach, because one already cancelled by
        // detachView would unsubscribe anything added to it later.
        _subscriptions = new CompositeSubscription();

        // if cashout balance is less than min cashOut value, show error
        if (this.cashOutBalance < MIN_CASHOUT_AMOUNT) {
            // The fatal error is only signalled here; attach still prefills the details and sets
            // the balance text, and onCashOutRequested repeats the check.
            cashOutView.onFatalError();
        }

        // pre-load account details
        String jsonAcctDetails = preferenceHandler.getBankAccountDetails();

        // Nothing is saved before the first successful withdrawal; after one, this holds the JSON
        // written by saveAccountDetails.
        if (!StringUtils.isNullOrEmpty(jsonAcctDetails)) {
            setBankDetails(jsonAcctDetails);
        }

        cashOutView.setCashOutText("\u20B9 " + this.cashOutBalance);
    }

    private void setBankDetails(String details) {
        Gson gson = new Gson();
        // A string that Gson reads as JSON null gives null, which the next check skips; malformed
        // JSON makes fromJson throw.
        CashOutItem cashOutItem = gson.fromJson(details, CashOutItem.class);

        if (cashOutItem != null) {
            cashOutView.setDetails(cashOutItem);
        }
    }

    @Override
    public void resume() {
        // Loads only while banks is null, so a restored or earlier list is not requested again,
        // and a failed or offline fetch is retried on the next resume.
        if (this.banks == null) {
            retrieveBankList();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void detachView() {
        // unsubscribe to all subscriptions
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    @Nullable
    public List<BankItem> saveInstance() {
        // Returns null if the list never loaded; the caller must then skip restoreInstance, which
        // expects a non-null list.
        return this.banks;
    }

    @Override
    public void restoreInstance(@NonNull List<BankItem> bankItems) {
        this.banks = bankItems;
    }

    @Override
    public void showListOfBanks() {
        if (this.banks == null) {
            cashOutView.showToast(R.string.bank_details_unavailable);
            return;
        }

        cashOutView.showListOfBanks(banks, selectedBankPosition);
    }

    @Override
    public void setSelectedBank(int selectedBankPos) {
        this.selectedBankPosition = selectedBankPos;
    }

    /**
     * Keeps the selected bank and shows its name in the form
     */
    @Override
    public void freezeSelectedBank() {

        // An unset or out-of-range pick, or a missing list, leaves the committed bank and the form
        // text unchanged.
        if (selectedBankPosition < 0 || banks == null || selectedBankPosition >= banks.size()) {
            return;
        }

        prevSelectedBankPosition = selectedBankPosition;
        cashOutView.setSelectedBank(banks.get(prevSelectedBankPosition).getName());
    }

    @Override
    public void onCashOutRequested() {
        String accountName = cashOutView.getAccountName().trim();
        String accountNumber = cashOutView.getAccountNumber().trim();
        String ifscCode = cashOutView.getIFSCCode().trim();
        String bankName = "";

        // With no committed bank the name stays empty and validate reports cashout_empty_bank,
        // unless an earlier field fails first.
        if (prevSelectedBankPosition != -1 && banks != null && prevSelectedBankPosition < banks.size()) {
            bankName = banks.get(prevSelectedBankPosition).getName();
        }

        int error = validate(accountName, accountNumber, bankName, ifscCode);
        if (error != 0) {
            cashOutView.showToast(error);
            return;
        }

        // The balance is checked after the form, so form errors show first even when the balance
        // is too low.
        if (cashOutBalance < MIN_CASHOUT_AMOUNT) {
            cashOutView.onFatalError();
            return;
        }

        cashOutView.showCashOutConfirmationDialog();
    }

    /**
     * Request to cash out amount in user's wallet
     */
    @Override
    public void cashOut() {

        String accountName = cashOutView.getAccountName().trim();
        String accountNumber = cashOutView.getAccountNumber().trim();
        String ifscCode = cashOutView.getIFSCCode().trim();
        // Expects prevSelectedBankPosition to index banks, as it does after onCashOutRequested has
        // passed validation.
        String bankName = banks.get(prevSelectedBankPosition).getName();

        // form validation
        int error = validate(accountName, accountNumber, bankName, ifscCode);

        // The fields are read from the view again here, so the whole form is validated again.
        if (error != 0) {
            cashOutView.showToast(error);
            return;
        }

        if (!networkUtils.isConnected()) {
            cashOutView.showToast(R.string.internet_error);
            return;
        }

        callCashOutApi(accountName, accountNumber, bankName, ifscCode, cashOutBalance);
    }

    /**
     * Input form validation
     *
     * @param accountName   Account holder's name
     * @param accountNumber Account number
     * @param bankName      Bank name
     * @param ifscCode      IFSC code
     * @return Resource id/ error message
     */
    @StringRes
    private int validate(String accountName, String accountNumber, String bankName, String ifscCode) {

        // Checks run in a fixed order and the first failure's string resource is returned; 0 means
        // every check passed.
        if (accountName.isEmpty()) {
            return R.string.cashout_empty_account_name;
        }

        if (accountNumber.isEmpty()) {
            return R.string.cashout_empty_account_number;
        }

        if (ifscCode.isEmpty()) {
            return R.string.cashout_empty_ifsc_code;
        }

        // IFSC code contains blank space
        if (ifscCode.contains(" ")) {
            return R.string.cashout_space_ifsc_code;
        }

        // The fifth character must be '0', and this runs before the length check: "ABCD0123456"
        // passes both, "ABCD1234567" fails here, and the short "ABCD1" gets the character error,
        // not the length error. Codes of four characters or fewer skip this check and fail on
        // length.
        if (ifscCode.length() > 4 && ifscCode.charAt(4) != '0') {
            return R.string.cashout_character_invalid_ifsc_code;
        }

        if (ifscCode.length() != 11) {
            return R.string.cashout_invalid_ifsc_code;
        }

        if (bankName == null || bankName.isEmpty()) {
            return R.string.cashout_empty_bank;
        }

        return 0;
    }

    /**
     * Network call to get list of banks
     */
    private void retrieveBankList() {

        // No request is made offline, and banks stays null so the next resume tries again.
        if (!networkUtils.isConnected()) {
            cashOutView.showToast(R.string.internet_error);
            return;
        }

        // Fetched on the IO scheduler and delivered on the main-thread scheduler, so onNext and
        // onError can touch the view directly.
        Subscription subscription = walletApi.getBanks()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<List<BankItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        cashOutView.showError(R.string.bank_details_loading_error);
                    }

                    @Override
                    public void onNext(List<BankItem> bankItems) {
                        // A null or empty list is treated as an error and leaves banks null, so
                        // the form stays hidden and the next resume reloads.
                        if (ListUtils.isNullOrEmpty(bankItems) || bankItems.size() == 0) {
                            cashOutView.showError(R.string.bank_details_loading_error);
                            return;
                        }

                        CashOutPresenterImpl.this.banks = bankItems;
                        cashOutView.showForm();
                    }
                });

        // add subscriptions
        if (_subscriptions != null) {
            // Added only once attachView has created the composite; otherwise detachView cannot
            // cancel this call.
            _subscriptions.add(subscription);
        }
    }

    /**
     * Network call to cashout amount in user's wallet
     *
     * @param accountName   Account holder's name
     * @param accountNumber Account number
     * @param bankName      Bank name
     * @param ifscCode      IFSC code
     * @param amount        Amount to transfer
     */
    private void callCashOutApi(final String accountName, final String accountNumber, final String bankName, final String ifscCode, int amount) {
        // show progress dialog
        cashOutView.showProgressDialog("Withdraw Request", "Processing your request. Please wait...");

        Subscription subscription = walletApi.withdrawToBank(accountName, accountNumber, bankName, ifscCode, amount)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isDone) {
                        // hide progress dialog
                        cashOutView.hideProgressDialog();

                        if (isDone) {
                            // Persists the same trimmed values that were sent, which attachView
                            // prefills on the next visit.
                            saveAccountDetails(accountName, accountNumber, bankName, ifscCode);

                            if (preferenceHandler == null) {
                                return;
                            }

                            cashOutView.setWithdrawDone(true);
                            int has_done_cashout_before = preferenceHandler.getCashOutCount();
                            boolean isDaaEnabled = preferenceHandler.getDAAAlert();

                            // if this is user's first cashout and DAA is enabled, show rating dialog
                            if (has_done_cashout_before == 0 && isDaaEnabled) {
                                // The count is saved only in this branch, so while the alert flag
                                // is off it stays 0 and a later success with the flag on still
                                // counts as first. Example: count 0 with the flag true saves 1 and
                                // shows the rating dialog, and count 1 shows the processed dialog.
                                preferenceHandler.saveCashOutCount(has_done_cashout_before + 1);
                                cashOutView.showRatingDialog();
                            } else {
                                // user has requested cash out before or DAA is disabled
                                cashOutView.showCashOutProcessedDialog();
                            }

                        } else { // failed

                            cashOutView.showSnackbar(R.string.cashout_process_request_error);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // hide progress dialog
                        cashOutView.hideProgressDialog();

                        // API errors that carry display text show that text, while an empty text
                        // or any other throwable falls back to the generic request error.
                        if (throwable instanceof ELAPIThrowable) {
                            String error = ((ELAPIThrowable) throwable).getErrorDisplay();

                            if (StringUtils.isNullOrEmpty(error)) {
                                cashOutView.showSnackbar(R.string.cashout_process_request_error);
                            } else {
                                cashOutView.showSnackbar(error);
                            }

                            return;
                        }

                        // common error
                        cashOutView.showSnackbar(R.string.cashout_process_request_error);
                    }
                });

        // add subscription to subscription list
        if (_subscriptions != null) {
            // Joining the composite lets detachView cancel these callbacks together with the
            // bank-list call.
            _subscriptions.add(subscription);
        }
    }

    /**
     * Persist account details
     *
     * @param accountName   Account holder's name
     * @param accountNumber Account number
     * @param bankName      Bank name
     * @param ifscCode      IFSC code
     */
    private void saveAccountDetails(String accountName, String accountNumber, String bankName, String ifscCode) {
        // Stored as the JSON of CashOutItem, the same type setBankDetails parses, so both sides
        // must keep the same fields for prefill to work.
        CashOutItem cashOutItem = new CashOutItem(accountName, accountNumber, bankName, ifscCode);
        Gson gson = new GsonBuilder().create();
        String accountDetailsJson = gson.toJson(cashOutItem);

        preferenceHandler.saveBankAccountDetails(accountDetailsJson);
    }

}
