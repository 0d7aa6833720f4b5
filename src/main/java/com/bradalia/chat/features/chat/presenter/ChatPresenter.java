package com.bradalia.chat.features.chat.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.features.chat.quickreply.CustomMessage;
import com.bradalia.chat.models.db.Message;

/**
 * One conversation: loads it from the chat database and sends what the user writes, offers and
 * answers through the websocket service.
 */
public interface ChatPresenter {

    void attachView(@NonNull String userId, @NonNull String chatId, @Nullable String source,
                    @Nullable String sourceType);

    void detachView();

    void registerForEvents();

    void unregisterForEvents();

    void onResume();

    void onPause();

    void sendMessage(@NonNull String text);

    void sendOffer(int price);

    void sendImage(@NonNull String filePath);

    /** Sends the product's own picture into the chat. */
    void sendProductImage();

    void onQuickReplyClicked(@NonNull CustomMessage reply);

    void onOfferFABClicked();

    void onMessageClicked(@NonNull Message message);

    void respondToOffer(@NonNull Message offer, boolean accept);

    /** Answers the offer with this id, e.g. from a notification's accept / decline action. */
    void respondToOffer(int offerId, boolean accept);

    void onProductClicked();

    void blockUser(boolean block);
}
