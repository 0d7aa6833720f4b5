/*
 * The contract a pagination presenter uses to drive its list screen: delivering data, full-screen
 * and footer loading, three error forms, adapter change notices, scrolling, toasts, forced login
 * and a disabled state.
 */
package com.bradalia.base.pagination;

import android.support.annotation.StringRes;

import com.bradalia.base.pagination.models.PaginationFeed;

public interface PaginationBaseView2<T extends PaginationFeed> {
    void setData(T feeds);

    void showFooterLoading(final boolean flag);
    void showLoading(boolean flag);

    void showError(@StringRes int stringId, boolean showRetry);
    void showError(@StringRes int messageResId, @StringRes int retryTextResId);
    void showError(String message, String retryText);

    void notifyDataCleared();

    void notifyItemChanged(int pos);

    void notifyDatasetChanged();

    void scrollToTop(boolean smooth);

    void showToast(@StringRes int resId);

    void navigateToForcedLogin(int destination);

    void showDisableStatus(@StringRes int messageId);
    void showDisableView(boolean show);
}
