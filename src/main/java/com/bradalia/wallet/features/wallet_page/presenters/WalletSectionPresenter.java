/*
 * Paginated presenter for one wallet transaction list; attachView picks paid entries, received
 * entries or both, and isEmpty reports whether any items loaded.
 */
package com.bradalia.wallet.features.wallet_page.presenters;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionView;
import com.bradalia.wallet.models.WalletFeed2;

public interface WalletSectionPresenter extends PaginationBasePresenter2<WalletFeed2, WalletSectionView> {

    void attachView(boolean showPaid, boolean showReceived);
    boolean isEmpty();
    void onRetryButtonClicked();
}
