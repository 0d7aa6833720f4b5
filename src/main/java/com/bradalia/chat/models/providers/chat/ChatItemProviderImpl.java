package com.bradalia.chat.models.providers.chat;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.ChatItemDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat access backed by a greenDAO ChatItemDao. A chat is active while its active_status is 1.
 */
public class ChatItemProviderImpl implements ChatItemProvider {

    private static final int ACTIVE = 1;

    private ChatItemDao dao;

    public ChatItemProviderImpl(ChatItemDao chatItemDao) {
        this.dao = chatItemDao;
    }

    @Override
    public ChatItem getChatItem(@NonNull String chatId) {
        return dao.load(chatId);
    }

    @Override
    public boolean addOrUpdateChatItem(@NonNull ChatItem chatItem) {
        return dao.insertOrReplace(chatItem) != 0;
    }

    @Override
    public int addOrUpdateChatItems(@NonNull Collection<ChatItem> chatItems) {
        if (chatItems.isEmpty()) {
            return 0;
        }
        dao.insertOrReplaceInTx(chatItems);
        return chatItems.size();
    }

    @Override
    public List<ChatItem> getBuyChats(@NonNull String buyerId) {
        return dao.queryBuilder()
                .where(ChatItemDao.Properties.Buyer_id.eq(buyerId))
                .orderDesc(ChatItemDao.Properties.Updated_at)
                .list();
    }

    @Override
    public List<ChatItem> getSellChats(@NonNull String sellerId) {
        List<ChatItem> chats = dao.queryBuilder()
                .where(ChatItemDao.Properties.Seller_id.eq(sellerId))
                .orderDesc(ChatItemDao.Properties.Updated_at)
                .list();
        // keep the newest chat of every product
        Map<String, ChatItem> perProduct = new LinkedHashMap<>();
        for (ChatItem chat : chats) {
            if (chat.getProduct_id() != null && !perProduct.containsKey(chat.getProduct_id())) {
                perProduct.put(chat.getProduct_id(), chat);
            }
        }
        return new ArrayList<>(perProduct.values());
    }

    @Override
    public List<ChatItem> getSellChatsForProduct(@NonNull String sellerId, @NonNull String productId) {
        return dao.queryBuilder()
                .where(ChatItemDao.Properties.Seller_id.eq(sellerId),
                        ChatItemDao.Properties.Product_id.eq(productId))
                .orderDesc(ChatItemDao.Properties.Updated_at)
                .list();
    }

    @Override
    public Map<String, Integer> getActiveChatCountForSeller(@NonNull String sellerId) {
        List<ChatItem> chats = dao.queryBuilder()
                .where(ChatItemDao.Properties.Seller_id.eq(sellerId),
                        ChatItemDao.Properties.Active_status.eq(ACTIVE))
                .list();
        Map<String, Integer> counts = new HashMap<>();
        for (ChatItem chat : chats) {
            Integer count = counts.get(chat.getProduct_id());
            counts.put(chat.getProduct_id(), count == null ? 1 : count + 1);
        }
        return counts;
    }

    @Override
    public long getActiveSellChatsForProductCount(@NonNull String sellerId, @NonNull String productId) {
        return dao.queryBuilder()
                .where(ChatItemDao.Properties.Seller_id.eq(sellerId),
                        ChatItemDao.Properties.Product_id.eq(productId),
                        ChatItemDao.Properties.Active_status.eq(ACTIVE))
                .count();
    }

    @Override
    public int deleteChats(@NonNull List<ChatItem> chatItems) {
        if (chatItems.isEmpty()) {
            return 0;
        }
        dao.deleteInTx(chatItems);
        return chatItems.size();
    }
}
