package com.bradalia.chat.models.providers.chat;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.ChatItem;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Read and write access to locally stored conversations (one per product and buyer).
 */
public interface ChatItemProvider {

    ChatItem getChatItem(@NonNull String chatId);

    boolean addOrUpdateChatItem(@NonNull ChatItem chatItem);

    int addOrUpdateChatItems(@NonNull Collection<ChatItem> chatItems);

    /** Chats in which the user is the buyer, newest first. */
    List<ChatItem> getBuyChats(@NonNull String buyerId);

    /** One chat per product that the user sells, newest first. */
    List<ChatItem> getSellChats(@NonNull String sellerId);

    /** The chats of every buyer on one product of the seller, newest first. */
    List<ChatItem> getSellChatsForProduct(@NonNull String sellerId, @NonNull String productId);

    /** Number of active chats per product of the seller. */
    Map<String, Integer> getActiveChatCountForSeller(@NonNull String sellerId);

    long getActiveSellChatsForProductCount(@NonNull String sellerId, @NonNull String productId);

    int deleteChats(@NonNull List<ChatItem> chatItems);
}
