/*
 * Declares the wallet endpoint path fragments, a shared timeout value and three calls returning
 * RxJava Observables: a paged wallet feed, the supported bank list and a bank withdrawal.
 * VolleyWalletApi builds its URLs from these constants.
 */
package com.bradalia.wallet.models.api;

import android.support.annotation.NonNull;

import com.bradalia.wallet.models.BankItem;
import com.bradalia.wallet.models.WalletFeed2;

import java.util.List;

import rx.Observable;

public interface WalletApi {

    String API_PROFILE = "profiles/myprofile/";
    String API_MYWALLET = "mywallet/";
    String API_WALLETS = "wallets/";
    String API_BANKS = "banks/";
    String API_WITHDRAWALS = "withdrawals/";
    int TIMEOUT = 30000;




    Observable<WalletFeed2> getMyWallet(@NonNull String type, int skip, int limit);

    Observable<List<BankItem>> getBanks();

    Observable<Boolean> withdrawToBank(@NonNull String fullName, @NonNull String accountNumber, @NonNull String bankName, @NonNull String ifsc, int amount);






}
