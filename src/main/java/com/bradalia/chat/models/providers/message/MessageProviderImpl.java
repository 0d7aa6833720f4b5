package com.bradalia.chat.models.providers.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.models.Utils;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.MessageDao;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Message access backed by a greenDAO MessageDao. Deleted messages are never returned; archived
 * ones are left out of the chat list queries.
 */
public class MessageProviderImpl implements MessageProvider {

    public static final String TYPE_TEXT = "Text";
    public static final String TYPE_OFFER = "Offer";

    private MessageDao dao;

    public MessageProviderImpl(MessageDao messageDao) {
        this.dao = messageDao;
    }

    private QueryBuilder<Message> visible() {
        QueryBuilder<Message> queryBuilder = dao.queryBuilder();
        queryBuilder.whereOr(MessageDao.Properties.Is_deleted.isNull(),
                MessageDao.Properties.Is_deleted.eq(false));
        return queryBuilder;
    }

    private QueryBuilder<Message> active() {
        QueryBuilder<Message> queryBuilder = visible();
        queryBuilder.whereOr(MessageDao.Properties.Is_archived.isNull(),
                MessageDao.Properties.Is_archived.eq(false));
        return queryBuilder;
    }

    private static WhereCondition isOffer() {
        return MessageDao.Properties.Type.eq(TYPE_OFFER);
    }

    private static WhereCondition isNotOffer() {
        return MessageDao.Properties.Type.notEq(TYPE_OFFER);
    }

    private static WhereCondition isUnread() {
        return MessageDao.Properties.Is_read.eq(false);
    }

    @Override
    public Message getMessage(@NonNull String messageId) {
        return dao.load(messageId);
    }

    @Override
    public boolean addOrUpdateMessage(@NonNull Message message) {
        return dao.insertOrReplace(message) != 0;
    }

    @Override
    public int addOrUpdateMessages(@NonNull Collection<Message> messages) {
        if (messages.isEmpty()) {
            return 0;
        }
        dao.insertOrReplaceInTx(messages);
        return messages.size();
    }

    @Override
    public List<Message> getMessagesForChat(@NonNull String chatId) {
        return visible().where(MessageDao.Properties.Chat_id.eq(chatId))
                .orderAsc(MessageDao.Properties.Created_at)
                .list();
    }

    @Override
    public int markMessagesAsRead(@NonNull String chatId, @NonNull String myUserId) {
        List<Message> unread = dao.queryBuilder()
                .where(MessageDao.Properties.Chat_id.eq(chatId), isUnread(),
                        MessageDao.Properties.Sender_id.notEq(myUserId))
                .list();
        if (unread.isEmpty()) {
            return 0;
        }
        for (Message message : unread) {
            message.setIs_read(true);
        }
        dao.updateInTx(unread);
        return unread.size();
    }

    @Override
    public Message createNewMessage(@Nullable String messageBody, @Nullable User sender,
                                    @Nullable User buyer, @Nullable User seller,
                                    @Nullable Product product, @NonNull TimeZone timeZone,
                                    @NonNull JSONArray tags) {
        Message message = newMessage(sender == null ? null : sender.getUser_id(),
                buyer == null ? null : buyer.getUser_id(),
                seller == null ? null : seller.getUser_id(),
                product == null ? null : product.getProduct_id());
        message.setType(TYPE_TEXT);
        message.setContent(messageBody);
        message.setTags(tags.toString());
        dao.insertOrReplace(message);
        return message;
    }

    @Override
    public Message createNewOffer(int offerPrice, @NonNull String senderId, @NonNull String buyerId,
                                  @NonNull String sellerId, @NonNull String productId) {
        Message message = newMessage(senderId, buyerId, sellerId, productId);
        message.setType(TYPE_OFFER);
        message.setOffer_price(offerPrice);
        message.setOffer_status("PENDING");
        message.setContent("Offered ₹ " + offerPrice);
        dao.insertOrReplace(message);
        return message;
    }

    /** A new outgoing message, not yet acknowledged by the server (status "sending"). */
    private Message newMessage(String senderId, String buyerId, String sellerId, String productId) {
        Date now = new Date();
        Message message = new Message(UUID.randomUUID().toString());
        message.setSender_id(senderId);
        message.setBuyer_id(buyerId);
        message.setSeller_id(sellerId);
        message.setProduct_id(productId);
        if (productId != null && buyerId != null) {
            message.setChat_id(Utils.getChatId(productId, buyerId));
        }
        message.setIs_read(true);
        message.setIs_archived(false);
        message.setIs_deleted(false);
        message.setStatus("sending");
        message.setCreated_at(now);
        message.setUpdated_at(now);
        return message;
    }

    @Override
    public List<Message> getUnsentMessages(@NonNull String userId) {
        return visible().where(MessageDao.Properties.Sender_id.eq(userId),
                MessageDao.Properties.Status.eq("sending"))
                .orderAsc(MessageDao.Properties.Created_at)
                .list();
    }

    @Override
    public long getUnreadMessagesCount(@NonNull String userId) {
        return active().where(isUnread(), MessageDao.Properties.Sender_id.notEq(userId)).count();
    }

    @Override
    public int getUnreadMessagesCount(@NonNull String chatId, @NonNull String myUserId) {
        return (int) visible().where(MessageDao.Properties.Chat_id.eq(chatId), isUnread(),
                MessageDao.Properties.Sender_id.notEq(myUserId)).count();
    }

    /** Latest message per key, with messages read oldest first so the newest one wins. */
    private static Map<String, Message> latestBy(List<Message> messages, boolean byProduct) {
        Map<String, Message> map = new LinkedHashMap<>();
        for (Message message : messages) {
            String key = byProduct ? message.getProduct_id() : message.getBuyer_id();
            if (key != null) {
                map.put(key, message);
            }
        }
        return map;
    }

    private static Map<String, Integer> countBy(List<Message> messages, boolean byProduct) {
        Map<String, Integer> map = new HashMap<>();
        for (Message message : messages) {
            String key = byProduct ? message.getProduct_id() : message.getBuyer_id();
            if (key == null) {
                continue;
            }
            Integer count = map.get(key);
            map.put(key, count == null ? 1 : count + 1);
        }
        return map;
    }

    @Override
    public Map<String, Message> getLatestOffersForBuyer(@NonNull String buyerId) {
        return latestBy(active().where(MessageDao.Properties.Buyer_id.eq(buyerId), isOffer())
                .orderAsc(MessageDao.Properties.Created_at).list(), true);
    }

    @Override
    public Map<String, Message> getLatestNonOfferMessagesForBuyer(@NonNull String buyerId) {
        return latestBy(active().where(MessageDao.Properties.Buyer_id.eq(buyerId), isNotOffer())
                .orderAsc(MessageDao.Properties.Created_at).list(), true);
    }

    @Override
    public Map<String, Integer> getUnreadMessagesCountForBuyer(@NonNull String buyerId) {
        return countBy(active().where(MessageDao.Properties.Buyer_id.eq(buyerId), isUnread(),
                MessageDao.Properties.Sender_id.notEq(buyerId)).list(), true);
    }

    @Override
    public List<Message> getLatestOffersForSeller(@NonNull String sellerId) {
        // the latest offer of every chat (product and buyer) of this seller
        Map<String, Message> perChat = new LinkedHashMap<>();
        for (Message message : active().where(MessageDao.Properties.Seller_id.eq(sellerId), isOffer())
                .orderAsc(MessageDao.Properties.Created_at).list()) {
            perChat.put(message.getChat_id(), message);
        }
        return new ArrayList<>(perChat.values());
    }

    @Override
    public List<Message> getLatestNonOfferMessagesForSeller(@NonNull String sellerId) {
        // oldest first, so callers that keep the last one per product keep the newest
        Map<String, Message> perChat = new LinkedHashMap<>();
        for (Message message : active().where(MessageDao.Properties.Seller_id.eq(sellerId), isNotOffer())
                .orderAsc(MessageDao.Properties.Created_at).list()) {
            perChat.remove(message.getChat_id());
            perChat.put(message.getChat_id(), message);
        }
        return new ArrayList<>(perChat.values());
    }

    @Override
    public Map<String, Integer> getUnreadMessagesCountForSeller(@NonNull String sellerId) {
        return countBy(active().where(MessageDao.Properties.Seller_id.eq(sellerId), isUnread(),
                MessageDao.Properties.Sender_id.notEq(sellerId)).list(), true);
    }

    @Override
    public Map<String, Message> getLatestOffersForSellerAndProduct(@NonNull String sellerId,
                                                                   @NonNull String productId) {
        return latestBy(active().where(MessageDao.Properties.Seller_id.eq(sellerId),
                MessageDao.Properties.Product_id.eq(productId), isOffer())
                .orderAsc(MessageDao.Properties.Created_at).list(), false);
    }

    @Override
    public Map<String, Message> getLatestNonOfferMessagesForSellerAndProduct(@NonNull String sellerId,
                                                                             @NonNull String productId) {
        return latestBy(active().where(MessageDao.Properties.Seller_id.eq(sellerId),
                MessageDao.Properties.Product_id.eq(productId), isNotOffer())
                .orderAsc(MessageDao.Properties.Created_at).list(), false);
    }

    @Override
    public Map<String, Integer> getUnreadMessagesCountForSellerAndProduct(@NonNull String sellerId,
                                                                         @NonNull String productId) {
        return countBy(active().where(MessageDao.Properties.Seller_id.eq(sellerId),
                MessageDao.Properties.Product_id.eq(productId), isUnread(),
                MessageDao.Properties.Sender_id.notEq(sellerId)).list(), false);
    }

    private static Message first(List<Message> messages) {
        return messages == null || messages.isEmpty() ? null : messages.get(0);
    }

    @Override
    public Message getLatestSimpleMessage(@NonNull String productId, @NonNull String buyerId) {
        return first(visible().where(MessageDao.Properties.Product_id.eq(productId),
                MessageDao.Properties.Buyer_id.eq(buyerId), isNotOffer())
                .orderDesc(MessageDao.Properties.Created_at).limit(1).list());
    }

    @Override
    public Message getLatestOffer(@NonNull String productId, @NonNull String buyerId) {
        return first(visible().where(MessageDao.Properties.Product_id.eq(productId),
                MessageDao.Properties.Buyer_id.eq(buyerId), isOffer())
                .orderDesc(MessageDao.Properties.Created_at).limit(1).list());
    }

    @Override
    public Message getLatestOffer(@NonNull String productId) {
        return first(visible().where(MessageDao.Properties.Product_id.eq(productId), isOffer())
                .orderDesc(MessageDao.Properties.Created_at).limit(1).list());
    }

    private boolean markAll(WhereCondition condition, boolean archive) {
        List<Message> messages = dao.queryBuilder().where(condition).list();
        if (messages.isEmpty()) {
            return false;
        }
        for (Message message : messages) {
            if (archive) {
                message.setIs_archived(true);
            } else {
                message.setIs_deleted(true);
            }
            message.setUpdated_at(new Date());
        }
        dao.updateInTx(messages);
        return true;
    }

    @Override
    public boolean archiveProductChats(@NonNull String productId) {
        return markAll(MessageDao.Properties.Product_id.eq(productId), true);
    }

    @Override
    public boolean archiveBuyerChats(@NonNull String buyerId) {
        return markAll(MessageDao.Properties.Buyer_id.eq(buyerId), true);
    }

    @Override
    public boolean archiveSellerChats(@NonNull String sellerId) {
        return markAll(MessageDao.Properties.Seller_id.eq(sellerId), true);
    }

    @Override
    public boolean deleteProductChats(@NonNull String productId) {
        return markAll(MessageDao.Properties.Product_id.eq(productId), false);
    }

    @Override
    public boolean deleteBuyerChats(@NonNull String buyerId) {
        return markAll(MessageDao.Properties.Buyer_id.eq(buyerId), false);
    }

    @Override
    public boolean deleteSellerChats(@NonNull String sellerId) {
        return markAll(MessageDao.Properties.Seller_id.eq(sellerId), false);
    }
}
