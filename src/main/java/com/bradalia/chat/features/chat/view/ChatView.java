package com.bradalia.chat.features.chat.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.features.chat.quickreply.CustomMessage;
import com.bradalia.chat.models.db.Message;

import java.util.List;

/**
 * The conversation screen: the other user, the product, the messages, the quick replies and the
 * offer keypad.
 */
public interface ChatView {

    void setUserDetails(@NonNull String username, @Nullable String imageUrl);

    void setUserStatus(@Nullable String status);

    void setProductDetails(@NonNull String title, @NonNull CharSequence specifications,
                           @Nullable String imageUrl);

    /** The price box: the price and, under it, the state of the latest offer. */
    void setOfferDetails(@NonNull CharSequence title, @NonNull CharSequence subtitle);

    void setMessages(@NonNull List<Message> messages, @NonNull String myUserId);

    void setQuickReplies(@NonNull List<CustomMessage> replies);

    void showOfferButton(boolean show);

    void showOfferLayout(boolean show);

    void showProgressBar(boolean show);

    void showConnectionInfo(boolean connected);

    /** Shown instead of the input when the users blocked each other or chat is off. */
    void showErrorInfo(@Nullable CharSequence message);

    void showSnackbar(@NonNull CharSequence message);

    void clearInput();

    void confirmRespondToOffer(@NonNull Message offer);

    void navigateToBuyNow(@NonNull String offerId, int offerPrice, @NonNull String productId);

    void navigateToProduct(@NonNull String productId);

    void openImage(@NonNull String imageUrl);

    void close();
}
