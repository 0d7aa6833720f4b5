package com.bradalia.chat.features.chatlist.section.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.models.UIChatItem;

/**
 * One chat list section: the chats where the user buys, where the user sells, or the chats of
 * all buyers on one product of the user.
 */
public interface ChatListSectionPresenter {

    void attachView(@NonNull String userId, @Nullable String source);

    /** For the per-product section: the product whose chats are listed. */
    void setProductId(@NonNull String productId);

    void detachView();

    void registerForEvents();

    void unregisterForEvents();

    void reloadData();

    void onChatClicked(@NonNull UIChatItem item);

    void onOfferClicked(@NonNull UIChatItem item);

    /** The seller's answer to the offer shown by confirmRespondToOffer. */
    void respondToOffer(@NonNull com.bradalia.chat.models.db.Message offer, boolean accept);

    void deleteChat(int position, @NonNull UIChatItem item);

    void onProductClicked();

    void onBestOfferClicked();
}
