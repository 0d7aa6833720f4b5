package com.bradalia.chat.controllers.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.models.Utils;
import com.bradalia.chat.models.api.websocket.WebsocketApi;
import com.bradalia.chat.models.db.BlockedUser;
import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.WSRequest;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.request.WSRequestProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.chat.utils.DateUtils;
import com.bradalia.chat.utils.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns chat data into websocket requests and websocket events back into stored chat data.
 * A message travels as JSON with the keys "_id", "chat_id", "product", "buyer", "seller",
 * "sender", "type", "content", "offer_price", "offer_status", "offer_id", "taxes_included",
 * "image_url", "tags" and "created_at" (ISO-8601, UTC).
 */
public class WSSHelper {

    private final MessageProvider messageProvider;
    private final UserProvider userProvider;
    private final ProductProvider productProvider;
    private final ChatItemProvider chatItemProvider;
    private final WSRequestProvider wsRequestProvider;
    private final BlockedUserProvider blockedUserProvider;

    /** Ids seen in incoming data that are not stored yet, to be fetched over REST. */
    private final Set<String> missingUserIds = new LinkedHashSet<>();
    private final Set<String> missingProductIds = new LinkedHashSet<>();

    public WSSHelper(MessageProvider messageProvider, UserProvider userProvider,
                     ProductProvider productProvider, ChatItemProvider chatItemProvider,
                     WSRequestProvider wsRequestProvider, BlockedUserProvider blockedUserProvider) {
        this.messageProvider = messageProvider;
        this.userProvider = userProvider;
        this.productProvider = productProvider;
        this.chatItemProvider = chatItemProvider;
        this.wsRequestProvider = wsRequestProvider;
        this.blockedUserProvider = blockedUserProvider;
    }

    /**
     * The request that sends a stored message: its JSON and the event to emit ("offer" for
     * offers, "message" otherwise). The message id doubles as the request id.
     */
    public static Pair<JSONObject, String> createSendMessageRequest(@NonNull Message message,
                                                                   @NonNull DateFormat dateFormat,
                                                                   @NonNull String type) throws JSONException {
        JSONObject object = toJSON(message, dateFormat);
        object.put("type", type);
        object.put("request_id", message.getMessage_id());
        String event = "Offer".equals(type) ? WebsocketApi.EVENT_OFFER : WebsocketApi.EVENT_MESSAGE;
        return Pair.create(object, event);
    }

    public static JSONObject toJSON(@NonNull Message message, @NonNull DateFormat dateFormat) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("_id", message.getMessage_id());
        object.put("chat_id", message.getChat_id());
        object.put("product", message.getProduct_id());
        object.put("buyer", message.getBuyer_id());
        object.put("seller", message.getSeller_id());
        object.put("sender", message.getSender_id());
        object.put("type", message.getType());
        object.put("content", message.getContent());
        if (message.getOffer_price() != null) {
            object.put("offer_price", message.getOffer_price());
        }
        object.put("offer_status", message.getOffer_status());
        if (message.getOffer_id() != null) {
            object.put("offer_id", message.getOffer_id());
        }
        if (message.getTaxes_included() != null) {
            object.put("taxes_included", message.getTaxes_included());
        }
        object.put("image_url", message.getImage_url());
        object.put("tags", message.getTags() == null ? new JSONArray() : new JSONArray(message.getTags()));
        if (message.getCreated_at() != null) {
            object.put("created_at", dateFormat.format(message.getCreated_at()));
        }
        return object;
    }

    /** The request answering an offer: status "ACCEPTED" or "DECLINED". */
    public static Pair<JSONObject, String> createOfferResponseRequest(@NonNull Message offer,
                                                                     @NonNull String status,
                                                                     @NonNull String senderId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("request_id", offer.getMessage_id() + "_" + status);
        object.put("message_id", offer.getMessage_id());
        object.put("chat_id", offer.getChat_id());
        object.put("product", offer.getProduct_id());
        object.put("buyer", offer.getBuyer_id());
        object.put("seller", offer.getSeller_id());
        object.put("sender", senderId);
        object.put("status", status);
        return Pair.create(object, WebsocketApi.EVENT_OFFER_RESPONSE);
    }

    public static JSONObject createReadRequest(@NonNull String chatId, @NonNull String userId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("chat_id", chatId);
        object.put("user", userId);
        return object;
    }

    public static JSONObject createSyncRequest(@NonNull String userId, long since) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("user", userId);
        object.put("since", DateUtils.formatDate(new Date(since)));
        return object;
    }

    public static Pair<JSONObject, String> createBlockRequest(@NonNull String myUserId,
                                                             @NonNull String otherUserId,
                                                             boolean block) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("blocker", myUserId);
        object.put("blocked", otherUserId);
        return Pair.create(object, block ? WebsocketApi.EVENT_BLOCK : WebsocketApi.EVENT_UNBLOCK);
    }

    /** Keeps the request until the server acknowledges it, so it is sent again after a reconnect. */
    public WSRequest saveRequest(@NonNull String requestId, @NonNull String userId, @NonNull String event,
                                 @NonNull JSONObject data, @Nullable String chatId) {
        Date now = new Date();
        WSRequest request = wsRequestProvider.getRequest(requestId);
        if (request == null) {
            request = new WSRequest(requestId, userId, data.toString(), false, now, now, false,
                    event, chatId, 0);
        } else {
            request.setTries(request.getTries() == null ? 1 : request.getTries() + 1);
            request.setUpdated_at(now);
        }
        wsRequestProvider.addOrUpdateRequest(request);
        return request;
    }

    public List<WSRequest> getPendingRequests(@NonNull String userId) {
        return wsRequestProvider.getPendingRequests(userId);
    }

    /**
     * Stores a send request for every message of the user still marked "sending" without one
     * (e.g. a reply written in a notification while the service was not running).
     */
    public void queueUnsentMessages(@NonNull String userId, @NonNull DateFormat dateFormat) {
        for (Message message : messageProvider.getUnsentMessages(userId)) {
            if (wsRequestProvider.getRequest(message.getMessage_id()) != null) {
                continue;
            }
            try {
                Pair<JSONObject, String> request = createSendMessageRequest(message, dateFormat,
                        message.getType() == null ? "Text" : message.getType());
                saveRequest(message.getMessage_id(), userId, request.second, request.first,
                        message.getChat_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the server's acknowledgement of a request: the request is completed and a sent
     * message is marked "sent" (or "failed").
     */
    public void onRequestAcknowledged(@NonNull String requestId, boolean success) {
        if (success) {
            wsRequestProvider.completeRequest(requestId);
        }
        Message message = messageProvider.getMessage(requestId);
        if (message != null) {
            message.setStatus(success ? "sent" : "failed");
            messageProvider.addOrUpdateMessage(message);
        }
    }

    /**
     * Stores what an incoming event carries. Returns the id of the chat it concerns, or null.
     */
    @Nullable
    public String handleIncomingEvent(@NonNull String event, @NonNull JSONObject data,
                                      @NonNull String myUserId) throws JSONException {
        switch (event) {
            case WebsocketApi.EVENT_MESSAGE:
            case WebsocketApi.EVENT_OFFER:
                return storeMessage(data, myUserId).getChat_id();

            case WebsocketApi.EVENT_OFFER_RESPONSE: {
                Message offer = messageProvider.getMessage(data.getString("message_id"));
                if (offer != null) {
                    offer.setOffer_status(data.optString("status"));
                    offer.setUpdated_at(new Date());
                    messageProvider.addOrUpdateMessage(offer);
                    return offer.getChat_id();
                }
                return data.optString("chat_id", null);
            }

            case WebsocketApi.EVENT_READ: {
                String chatId = data.getString("chat_id");
                // the other side read the chat: everything I sent there is read
                String reader = data.optString("user");
                for (Message message : messageProvider.getMessagesForChat(chatId)) {
                    if (!reader.equals(message.getSender_id()) && !"read".equals(message.getStatus())) {
                        message.setStatus("read");
                        messageProvider.addOrUpdateMessage(message);
                    }
                }
                return chatId;
            }

            case WebsocketApi.EVENT_BLOCK:
            case WebsocketApi.EVENT_UNBLOCK: {
                String blocker = data.getString("blocker");
                String blocked = data.getString("blocked");
                BlockedUser user = new BlockedUser(blocker + "_" + blocked, blocker, blocked,
                        WebsocketApi.EVENT_BLOCK.equals(event), myUserId.equals(blocker) && WebsocketApi.EVENT_BLOCK.equals(event),
                        new Date());
                blockedUserProvider.addOrUpdateEntry(user);
                return null;
            }

            default:
                return null;
        }
    }

    /** Stores a message (and its chat) as received from the server and returns it. */
    public Message storeMessage(@NonNull JSONObject data, @NonNull String myUserId) throws JSONException {
        Message message = parseMessage(data);
        Message stored = messageProvider.getMessage(message.getMessage_id());
        if (stored != null) {
            // keep what the user already did with it
            message.setIs_read(stored.getIs_read());
            message.setIs_archived(stored.getIs_archived());
            message.setIs_deleted(stored.getIs_deleted());
        } else {
            message.setIs_read(myUserId.equals(message.getSender_id()));
        }
        messageProvider.addOrUpdateMessage(message);

        ChatItem chatItem = chatItemProvider.getChatItem(message.getChat_id());
        Date date = message.getCreated_at() == null ? new Date() : message.getCreated_at();
        if (chatItem == null) {
            chatItem = new ChatItem(message.getChat_id(), message.getBuyer_id(), message.getSeller_id(),
                    message.getProduct_id(), null, 1, date, date, false);
        } else {
            chatItem.setActive_status(1);
            chatItem.setIs_archived(false);
            if (chatItem.getUpdated_at() == null || chatItem.getUpdated_at().before(date)) {
                chatItem.setUpdated_at(date);
            }
        }
        chatItemProvider.addOrUpdateChatItem(chatItem);

        noteMissing(message.getBuyer_id(), message.getSeller_id(), message.getProduct_id());
        return message;
    }

    public static Message parseMessage(@NonNull JSONObject data) throws JSONException {
        Message message = new Message(data.getString("_id"));
        String productId = data.getString("product");
        String buyerId = data.getString("buyer");
        message.setProduct_id(productId);
        message.setBuyer_id(buyerId);
        message.setSeller_id(data.optString("seller", null));
        message.setChat_id(data.optString("chat_id", Utils.getChatId(productId, buyerId)));
        message.setSender_id(data.optString("sender", null));
        message.setType(data.optString("type", "Text"));
        message.setContent(data.optString("content", null));
        if (data.has("offer_price")) {
            message.setOffer_price(data.getInt("offer_price"));
        }
        message.setOffer_status(data.isNull("offer_status") ? null : data.optString("offer_status", null));
        if (data.has("offer_id")) {
            message.setOffer_id(data.getInt("offer_id"));
        }
        if (data.has("taxes_included")) {
            message.setTaxes_included(data.getBoolean("taxes_included"));
        }
        message.setImage_url(data.isNull("image_url") ? null : data.optString("image_url", null));
        JSONArray tags = data.optJSONArray("tags");
        message.setTags(tags == null ? null : tags.toString());
        message.setStatus(data.optString("status", "sent"));
        Date createdAt = new Date();
        String timestamp = data.optString("created_at", null);
        if (timestamp != null) {
            try {
                createdAt = DateUtils.parseDate(timestamp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        message.setCreated_at(createdAt);
        message.setUpdated_at(createdAt);
        message.setIs_archived(false);
        message.setIs_deleted(false);
        return message;
    }

    private void noteMissing(String buyerId, String sellerId, String productId) {
        synchronized (this) {
            if (buyerId != null && userProvider.getUser(buyerId) == null) {
                missingUserIds.add(buyerId);
            }
            if (sellerId != null && userProvider.getUser(sellerId) == null) {
                missingUserIds.add(sellerId);
            }
            if (productId != null && productProvider.getProduct(productId) == null) {
                missingProductIds.add(productId);
            }
        }
    }

    /** Users seen in incoming messages and not stored yet; the set is emptied. */
    public synchronized Collection<String> takeMissingUserIds() {
        Set<String> ids = new LinkedHashSet<>(missingUserIds);
        missingUserIds.clear();
        return ids;
    }

    /** Products seen in incoming messages and not stored yet; the set is emptied. */
    public synchronized Collection<String> takeMissingProductIds() {
        Set<String> ids = new LinkedHashSet<>(missingProductIds);
        missingProductIds.clear();
        return ids;
    }

    public MessageProvider getMessageProvider() {
        return messageProvider;
    }

    public UserProvider getUserProvider() {
        return userProvider;
    }

    public ProductProvider getProductProvider() {
        return productProvider;
    }
}
