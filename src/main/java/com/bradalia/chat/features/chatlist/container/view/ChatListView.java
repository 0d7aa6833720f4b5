/*
 * Declares what a chat-list screen must do: show progress, show messages, load a user's chat
 * sections, open a chat and report a failed mode change.
 */
package com.bradalia.chat.features.chatlist.container.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

public interface ChatListView {

    void showProgressBar(boolean showProgressBar);
    void showProgressDialog(boolean show);

    void showSnackbar(CharSequence message);

    void loadChatSections(@NonNull String userId, boolean selectSelling);

    /**
     * The seller id must be at least one character long, while the product image may be null.
     */
    void openChat(@NonNull String productId, @NonNull @Size(min = 1) String sellerId, @Nullable String productImage);
    void onChatModeChangeError(boolean chatMode);
}
