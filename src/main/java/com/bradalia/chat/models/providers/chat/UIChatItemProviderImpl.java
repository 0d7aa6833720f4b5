package com.bradalia.chat.models.providers.chat;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.UIChatItem;
import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;

public class UIChatItemProviderImpl implements UIChatItemProvider {

    private static final String TAG = "UIChatItemProvider";

    private ChatItemProvider chatItemProvider;
    private MessageProvider messageProvider;
    private BlockedUserProvider blockedUserProvider;

    public UIChatItemProviderImpl(MessageProvider messageProvider,
                                  ChatItemProvider chatItemProvider,
                                  BlockedUserProvider blockedUserProvider) {
        this.messageProvider = messageProvider;
        this.chatItemProvider = chatItemProvider;
        this.blockedUserProvider = blockedUserProvider;
    }

    /**
     * Sorts by the newer of an item's latest message and display offer, newest first. For example,
     * a message at 10:00 and an offer at 10:05 give the item a key of 10:05. An item with neither
     * returns 1 as soon as it is seen, whichever side it is on.
     */
    private Comparator<UIChatItem> comparator = new Comparator<UIChatItem>() {
        @Override
        public int compare(UIChatItem uiChatItem, UIChatItem t1) {
            Date lhs = null;
            Date rhs = null;

            if (uiChatItem.getLatestMessage() == null && uiChatItem.getDisplayOffer() == null) {
                return t1.getLatestMessage() == null && t1.getDisplayOffer() == null ? 0 : 1;   //move items with no chat to end
            }

            if (uiChatItem.getLatestMessage() == null) {
                lhs = uiChatItem.getDisplayOffer().getCreated_at();
            } else if (uiChatItem.getDisplayOffer() == null) {
                lhs = uiChatItem.getLatestMessage().getCreated_at();
            } else {
                lhs = uiChatItem.getLatestMessage().getCreated_at()
                        .compareTo(uiChatItem.getDisplayOffer().getCreated_at()) < 0
                        ? uiChatItem.getDisplayOffer().getCreated_at()
                        : uiChatItem.getLatestMessage().getCreated_at();
            }

            if (t1.getLatestMessage() == null && t1.getDisplayOffer() == null) {
                return -1;
            }

            if (t1.getLatestMessage() == null) {
                rhs = t1.getDisplayOffer().getCreated_at();
            } else if (t1.getDisplayOffer() == null) {
                rhs = t1.getLatestMessage().getCreated_at();
            } else {
                rhs = t1.getLatestMessage().getCreated_at()
                        .compareTo(t1.getDisplayOffer().getCreated_at()) < 0
                        ? t1.getDisplayOffer().getCreated_at()
                        : t1.getLatestMessage().getCreated_at();
            }

            // A null date makes that item compare as smaller, so it sorts before dated items.
            if (lhs == null) {
                return -1;
            } else if (rhs == null) {
                return 1;
            }

            return rhs.compareTo(lhs);  //reverse to get new items first
        }
    };

    @Override
    public Observable<List<UIChatItem>> getUIBuyChats2(@NonNull final List<ChatItem> chatItems,
                                                       @NonNull final String buyerId) {

        // The provider queries run on each subscription, not when this method is called.
        return Observable.defer(new Func0<Observable<List<UIChatItem>>>() {
            @Override
            public Observable<List<UIChatItem>> call() {
                List<UIChatItem> result = new ArrayList<>();
                if (chatItems.isEmpty()) {
                    return Observable.just(result);
                }

                Map<String, Message> latestOfferMessages =
                        messageProvider.getLatestOffersForBuyer(buyerId);
                Map<String, Message> latestNonOfferMessages =
                        messageProvider.getLatestNonOfferMessagesForBuyer(buyerId);
                Map<String, Integer> unreadMessages =
                        messageProvider.getUnreadMessagesCountForBuyer(buyerId);

                // With both maps null, every item would fail the no-chat check below, so return
                // the empty list at once.
                if (latestOfferMessages == null && latestNonOfferMessages == null) {
                    return Observable.just(result);
                }

                for (ChatItem chatItem : chatItems) {
                    String productId = chatItem.getProduct_id();
                    // Items without a product id are skipped, since every lookup below is keyed by
                    // product id.
                    if (StringUtils.isNullOrEmpty(productId)) {
                        continue;
                    }

                    Message latestOfferMessage = null;
                    Message latestNonOfferMessage = null;

                    if (latestNonOfferMessages != null) {
                        latestNonOfferMessage = latestNonOfferMessages.get(productId);
                    }

                    if (latestOfferMessages != null) {
                        latestOfferMessage = latestOfferMessages.get(productId);
                    }

                    if (latestNonOfferMessage == null && latestOfferMessage == null) {
                        continue;   //currently no chat for this item
                    }

                    int unread = 0;
                    // Products missing from the unread map, or a null map, count as 0 unread.
                    if (unreadMessages != null) {
                        if (unreadMessages.containsKey(productId)) {
                            unread = unreadMessages.get(productId);
                        }
                    }

                    UIChatItem uiChatItem = new UIChatItem(chatItem);
                    uiChatItem.setUnreadMessages(unread);

                    // Fall back to the offer when there is no plain message, so latestMessage is
                    // non-null for every item added. displayOffer may still be null.
                    if (latestNonOfferMessage == null) {
                        uiChatItem.setLatestMessage(latestOfferMessage);
                    } else {
                        uiChatItem.setLatestMessage(latestNonOfferMessage);
                    }

                    uiChatItem.setDisplayOffer(latestOfferMessage);
                    uiChatItem.setIsBlocked(
                            blockedUserProvider.isUserBlocked(chatItem.getSeller_id()));
                    result.add(uiChatItem);
                }

                Collections.sort(result, comparator);   //sort by latest chat message date

                return Observable.just(result);
            }
        });
    }

    @Override
    public Observable<List<UIChatItem>> getUISellChats3(@NonNull final List<ChatItem> chatItems,
                                                        @NonNull final String sellerId) {

        // The provider queries run on each subscription, not when this method is called.
        return Observable.defer(new Func0<Observable<List<UIChatItem>>>() {
            @Override
            public Observable<List<UIChatItem>> call() {
                List<UIChatItem> result = new ArrayList<>();
                if (chatItems.isEmpty()) {
                    return Observable.just(result);
                }

                List<Message> latestOfferMessages =
                        messageProvider.getLatestOffersForSeller(sellerId);
                Map<String, Message> latestOfferMessageMap = new HashMap<>();
                if (latestOfferMessages != null) {
                    for (Message message : latestOfferMessages) {
                        String product_id = message.getProduct_id();
                        // This map only ever holds messages with a non-null offer price, because
                        // both branches below skip a null price before the put. So
                        // storedMessage.getOffer_price() here is never null.
                        Message storedMessage = latestOfferMessageMap.get(product_id);

                        if (storedMessage != null) {
                            if (message.getOffer_price() == null) {
                                continue;
                            }

                            // keep the highest offer per product
                            int v1 = storedMessage.getOffer_price().intValue();
                            int v2 = message.getOffer_price().intValue();
                            // Ties go to the later message in list order. With a stored offer of
                            // 500, a new 500 replaces it and a new 400 is skipped.
                            if (v1 > v2) {
                                continue;
                            }
                        } else if (message.getOffer_price() == null) {
                            continue;
                        }

                        latestOfferMessageMap.put(message.getProduct_id(), message);
                    }
                }

                List<Message> latestNonOfferMessages =
                        messageProvider.getLatestNonOfferMessagesForSeller(sellerId);
                Map<String, Message> latestNonOfferMessagesMap = new HashMap<>();
                if (latestNonOfferMessages != null) {
                    for (Message message : latestNonOfferMessages) {
                        // Later messages for the same product overwrite earlier ones, so the last
                        // in list order wins.
                        latestNonOfferMessagesMap.put(message.getProduct_id(), message);
                    }
                }

                Map<String, Integer> activeChatCount =
                        chatItemProvider.getActiveChatCountForSeller(sellerId);
                Map<String, Integer> unreadMessages =
                        messageProvider.getUnreadMessagesCountForSeller(sellerId);

                // Unlike the buy and per-product lists, no item is skipped here: a product with no
                // messages still gets an entry, with a null latest message and offer.
                for (ChatItem chatItem : chatItems) {
                    String productId = chatItem.getProduct_id();

                    int activeCount = 0;
                    if (activeChatCount != null && activeChatCount.containsKey(productId)) {
                        activeCount = activeChatCount.get(productId);
                    }

                    int unread = 0;
                    if (unreadMessages != null && unreadMessages.containsKey(productId)) {
                        unread = unreadMessages.get(productId);
                    }

                    UIChatItem uiChatItem = new UIChatItem(chatItem);
                    Message latestOfferMessage = latestOfferMessageMap.get(productId);
                    Message latestNormalMessage = latestNonOfferMessagesMap.get(productId);

                    uiChatItem.setDisplayOffer(latestOfferMessage);
                    // Only the non-offer message is used here, with no fallback to the offer. The
                    // comparator then dates the item by the offer alone, or by neither.
                    uiChatItem.setLatestMessage(latestNormalMessage);
                    uiChatItem.setOtherOffers(activeCount);
                    uiChatItem.setUnreadMessages(unread);

                    // Blocked state is looked up only when at most one buyer has an active chat on
                    // this product. Otherwise it is not set here.
                    if (activeCount <= 1) {
                        uiChatItem.setIsBlocked(blockedUserProvider.
                                isUserBlocked(chatItem.getBuyer_id()));
                    }

                    result.add(uiChatItem);
                }

                Collections.sort(result, comparator);

                return Observable.just(result);
            }
        });
    }

    @Override
    public Observable<List<UIChatItem>> getUISellChatsForProduct2(@NonNull final String productId,
                                                                  @NonNull final List<ChatItem> chatItems,
                                                                  @NonNull final String sellerId) {
        // The provider queries run on each subscription, not when this method is called.
        return Observable.defer(new Func0<Observable<List<UIChatItem>>>() {
            @Override
            public Observable<List<UIChatItem>> call() {
                List<UIChatItem> result = new ArrayList<>();
                if (chatItems.isEmpty()) {
                    return Observable.just(result);
                }

                // These maps are keyed by buyer id rather than product id, since every item here
                // belongs to the one product.
                Map<String, Message> latestOfferMessages =
                        messageProvider.getLatestOffersForSellerAndProduct(sellerId, productId);
                Map<String, Message> latestNonOfferMessages =
                        messageProvider.getLatestNonOfferMessagesForSellerAndProduct(sellerId, productId);
                Map<String, Integer> unreadMessages =
                        messageProvider.getUnreadMessagesCountForSellerAndProduct(sellerId, productId);

                // With both maps null, no buyer could pass the no-chat check below, so return the
                // empty list at once.
                if (latestOfferMessages == null && latestNonOfferMessages == null) {
                    return Observable.just(result);
                }

                for (ChatItem chatItem : chatItems) {
                    String userId = chatItem.getBuyer_id();
                    // Items without a buyer id are skipped, since every lookup below is keyed by
                    // buyer id.
                    if (StringUtils.isNullOrEmpty(userId)) {
                        continue;
                    }

                    UIChatItem uiChatItem = new UIChatItem(chatItem);
                    Message latestOfferMessage = null;
                    Message latestNonOfferMessage = null;

                    if (latestNonOfferMessages != null) {
                        latestNonOfferMessage = latestNonOfferMessages.get(userId);
                    }

                    if (latestOfferMessages != null) {
                        latestOfferMessage = latestOfferMessages.get(userId);
                    }

                    if (latestNonOfferMessage == null && latestOfferMessage == null) {
                        continue;   //currently no chat for this item
                    }

                    int unread = 0;
                    if (unreadMessages != null) {
                        if (unreadMessages.containsKey(userId)) {
                            unread = unreadMessages.get(userId);
                        }
                    }

                    uiChatItem.setUnreadMessages(unread);

                    // Fall back to the offer when there is no plain message, so latestMessage is
                    // non-null for every item added.
                    if (latestNonOfferMessage == null) {
                        uiChatItem.setLatestMessage(latestOfferMessage);
                    } else {
                        uiChatItem.setLatestMessage(latestNonOfferMessage);
                    }

                    uiChatItem.setDisplayOffer(latestOfferMessage);
                    uiChatItem.setIsBlocked(blockedUserProvider.isUserBlocked(userId));
                    result.add(uiChatItem);
                }

                Collections.sort(result, comparator);   //sort by latest chat message date

                return Observable.just(result);
            }
        });
    }

    @Override
    public Observable<Integer> deleteEmptyChats(@NonNull final List<ChatItem> chatItems) {
        // A chat is removed only when it has neither a simple message nor an offer. Each item
        // costs two lookups.
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                List<ChatItem> deleteItems = new ArrayList<>();

                for (ChatItem chatItem : chatItems) {
                    Message latestSimpleMessage = messageProvider.getLatestSimpleMessage(chatItem.getProduct_id(),
                            chatItem.getBuyer_id());

                    Message latestOffer = messageProvider.getLatestOffer(chatItem.getProduct_id(),
                            chatItem.getBuyer_id());

                    if (latestSimpleMessage == null && latestOffer == null) {
                        deleteItems.add(chatItem);
                    }
                }

                int deleted = 0;
                // deleteChats is called only with a non-empty list. With nothing to delete, 0 is
                // emitted.
                if (!deleteItems.isEmpty()) {
                    deleted = chatItemProvider.deleteChats(deleteItems);
                }

               return Observable.just(deleted);
            }
        });
    }

    @Override
    public Observable<Boolean> archiveProductChats(@NonNull final String productId) {
        // The archive and delete calls below run on subscription and emit the provider's boolean
        // result.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

               return Observable.just(messageProvider.archiveProductChats(productId));
            }
        });
    }

    @Override
    public Observable<Boolean> archiveBuyerChats(@NonNull final String buyerId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                return Observable.just(messageProvider.archiveBuyerChats(buyerId));
            }
        });
    }

    @Override
    public Observable<Boolean> archiveSellerChats(@NonNull final String sellerId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                return Observable.just(messageProvider.archiveSellerChats(sellerId));
            }
        });
    }

    @Override
    public Observable<Boolean> deleteProductChats(@NonNull final String productId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                return Observable.just(messageProvider.deleteProductChats(productId));
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBuyerChats(@NonNull final String buyerId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                return Observable.just(messageProvider.deleteBuyerChats(buyerId));
            }
        });
    }

    @Override
    public Observable<Boolean> deleteSellerChats(@NonNull final String sellerId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                return Observable.just(messageProvider.deleteSellerChats(sellerId));
            }
        });
    }
}
