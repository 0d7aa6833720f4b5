package com.bradalia.chat.models.providers.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;

import org.json.JSONArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Read and write access to locally stored chat messages. Maps returned by the buyer variants are
 * keyed by product id, the seller-and-product variants by buyer id.
 */
public interface MessageProvider {

    Message getMessage(@NonNull String messageId);

    boolean addOrUpdateMessage(@NonNull Message message);

    int addOrUpdateMessages(@NonNull Collection<Message> messages);

    /** Messages of one chat, oldest first; deleted ones are left out. */
    List<Message> getMessagesForChat(@NonNull String chatId);

    /** Marks every message of the chat sent by the other side as read; returns how many changed. */
    int markMessagesAsRead(@NonNull String chatId, @NonNull String myUserId);

    Message createNewMessage(@Nullable String messageBody, @Nullable User sender, @Nullable User buyer,
                             @Nullable User seller, @Nullable Product product, @NonNull TimeZone timeZone,
                             @NonNull JSONArray tags);

    Message createNewOffer(int offerPrice, @NonNull String senderId, @NonNull String buyerId,
                           @NonNull String sellerId, @NonNull String productId);

    /** Messages the user wrote that the server has not acknowledged yet, oldest first. */
    List<Message> getUnsentMessages(@NonNull String userId);

    long getUnreadMessagesCount(@NonNull String userId);

    int getUnreadMessagesCount(@NonNull String chatId, @NonNull String myUserId);

    Map<String, Message> getLatestOffersForBuyer(@NonNull String buyerId);

    Map<String, Message> getLatestNonOfferMessagesForBuyer(@NonNull String buyerId);

    Map<String, Integer> getUnreadMessagesCountForBuyer(@NonNull String buyerId);

    List<Message> getLatestOffersForSeller(@NonNull String sellerId);

    List<Message> getLatestNonOfferMessagesForSeller(@NonNull String sellerId);

    Map<String, Integer> getUnreadMessagesCountForSeller(@NonNull String sellerId);

    Map<String, Message> getLatestOffersForSellerAndProduct(@NonNull String sellerId, @NonNull String productId);

    Map<String, Message> getLatestNonOfferMessagesForSellerAndProduct(@NonNull String sellerId, @NonNull String productId);

    Map<String, Integer> getUnreadMessagesCountForSellerAndProduct(@NonNull String sellerId, @NonNull String productId);

    Message getLatestSimpleMessage(@NonNull String productId, @NonNull String buyerId);

    Message getLatestOffer(@NonNull String productId, @NonNull String buyerId);

    Message getLatestOffer(@NonNull String productId);

    boolean archiveProductChats(@NonNull String productId);

    boolean archiveBuyerChats(@NonNull String buyerId);

    boolean archiveSellerChats(@NonNull String sellerId);

    boolean deleteProductChats(@NonNull String productId);

    boolean deleteBuyerChats(@NonNull String buyerId);

    boolean deleteSellerChats(@NonNull String sellerId);
}
