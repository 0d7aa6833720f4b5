/*
 * View contract for a wallet transaction list; the three string constants serve as API type
 * values, and the paid and received constants also serve as fragment argument keys.
 */
package com.bradalia.wallet.features.wallet_page.section;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.wallet.models.WalletFeed2;

public interface WalletSectionView extends PaginationBaseView2<WalletFeed2> {

    String IS_ALL = "all";
    String IS_PAID = "paid";
    String IS_RECEIVED = "received";

    void showProgressDialog(CharSequence title, CharSequence message);
    void reloadData();
    void hideProgressDialog();
    void setUpData(int walletBalance, int promoBalance,
                   int nonPromoBalance, int cashOutBalance);
    boolean isEmpty();
}
