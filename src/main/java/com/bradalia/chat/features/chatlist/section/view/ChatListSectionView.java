/*
 * Declares what a chat list section screen offers its caller: showing chat items and unread
 * counts, sync, progress and error states, and snackbars. It also covers opening posts, buying,
 * confirming offer replies and opening chats.
 */
package com.bradalia.chat.features.chatlist.section.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.chat.models.UIChatItem;
import com.bradalia.chat.models.db.Message;

import java.util.List;

public interface ChatListSectionView {
    /**
     * Shared request code; interface fields are implicitly public static final, so implementers
     * can pass it as the requestCode argument of navigateToBuyNow.
     */
    int REQUEST_BUY_NOW_ACTIVITY = 15;

    void setData(List<UIChatItem> data);

    void setUnreadCount(int count);

    void showSyncingData();

    void hideSyncingData();

    void onEmptyChats();

    void showProgressBar(boolean show);

    void hideProgressAndshowList();

    void showError(CharSequence errorMsg);

    void showSnackbar(@StringRes int msgRes);

    void showSnackbar(CharSequence source);

    void showProgressDialog(boolean show);

    void navigateToPost(@NonNull String userId, @NonNull String postId, @Nullable String sourceId);

    void navigateToBuyNow(@NonNull String userId, @NonNull String postId, int requestCode);

    void confirmRespondToOffer(@NonNull Message message, boolean isExchangeChat);

    void onItemRemoved(int position);

    void showErrorUI();

    /**
     * userStatus may be null.
     */
    void openChat(@NonNull String chatId, @NonNull String nickname, @Nullable String userStatus);

}
