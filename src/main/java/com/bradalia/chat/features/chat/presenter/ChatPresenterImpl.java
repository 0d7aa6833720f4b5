package com.bradalia.chat.features.chat.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.controllers.events.WSDataRequestEvent;
import com.bradalia.chat.controllers.events.WSResponseEvent;
import com.bradalia.chat.controllers.services.UploadImagesJob;
import com.bradalia.chat.controllers.services.WSSHelper;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chat.quickreply.CustomMessage;
import com.bradalia.chat.features.chat.quickreply.api.SmartReplyProvider;
import com.bradalia.chat.features.chat.view.ChatView;
import com.bradalia.chat.models.Utils;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.db.BlockedUser;
import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.chat.utils.DateUtils;
import com.bradalia.chat.utils.Pair;
import com.bradalia.chat.utils.ProductUtils;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A conversation between the buyer and the seller of one product. Everything shown comes from
 * the chat database; what the user sends is stored first and then handed to the websocket
 * service as a {@link WSDataRequestEvent}, which sends it (again after a reconnect if needed).
 */
public class ChatPresenterImpl implements ChatPresenter {

    private static final String TAG = "ChatPresenter";

    private ChatView view;
    private final UserProvider userProvider;
    private final MessageProvider messageProvider;
    private final ProductProvider productProvider;
    private final ChatItemProvider chatItemProvider;
    private final BlockedUserProvider blockedUserProvider;
    private final DetailsItemApiProvider<SizeItem> sizeItemsProvider;
    private final DetailsItemApiProvider<ColorItem> colorItemsProvider;
    private final DetailsItemApiProvider<ConditionItem> conditionItemProvider;
    private final SmartReplyProvider smartReplyProvider;
    private final ChatDetailsApi chatDetailsApi;
    private final EventBus bus;
    private final RxSchedulersHook hook;
    private final ELEventLogger logger;
    private final NetworkUtils networkUtils;
    private final PreferenceHandler preferenceHandler;
    private final ImageApi imageApi;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final DateFormat dateFormat = DateUtils.getServerDateFormat();
    private final Set<String> pendingUploads = new HashSet<>();

    private String userId;
    private String chatId;
    private String productId;
    private String buyerId;
    private String sellerId;
    private String source;
    private String role;
    private List<Message> messages = new ArrayList<>();

    public ChatPresenterImpl(ChatView view, UserProvider userProvider, MessageProvider messageProvider,
                             ProductProvider productProvider, ChatItemProvider chatItemProvider,
                             BlockedUserProvider blockedUserProvider,
                             DetailsItemApiProvider<SizeItem> sizeItemsProvider,
                             DetailsItemApiProvider<ColorItem> colorItemsProvider,
                             DetailsItemApiProvider<ConditionItem> conditionItemProvider,
                             SmartReplyProvider smartReplyProvider, ChatDetailsApi chatDetailsApi,
                             EventBus bus, RxSchedulersHook hook, ELEventLogger logger,
                             NetworkUtils networkUtils, PreferenceHandler preferenceHandler,
                             ImageApi imageApi) {
        this.view = view;
        this.userProvider = userProvider;
        this.messageProvider = messageProvider;
        this.productProvider = productProvider;
        this.chatItemProvider = chatItemProvider;
        this.blockedUserProvider = blockedUserProvider;
        this.sizeItemsProvider = sizeItemsProvider;
        this.colorItemsProvider = colorItemsProvider;
        this.conditionItemProvider = conditionItemProvider;
        this.smartReplyProvider = smartReplyProvider;
        this.chatDetailsApi = chatDetailsApi;
        this.bus = bus;
        this.hook = hook;
        this.logger = logger;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.imageApi = imageApi;
    }

    @Override
    public void attachView(@NonNull String userId, @NonNull String chatId, @Nullable String source,
                           @Nullable String sourceType) {
        this.userId = userId;
        this.chatId = chatId;
        this.source = source;

        ChatItem chatItem = chatItemProvider.getChatItem(chatId);
        if (chatItem != null) {
            productId = chatItem.getProduct_id();
            buyerId = chatItem.getBuyer_id();
            sellerId = chatItem.getSeller_id();
        } else {
            productId = Utils.getProductId(chatId);
            buyerId = Utils.getBuyerId(chatId);
            Product product = productId == null ? null : productProvider.getProduct(productId);
            sellerId = product == null ? null : product.getUser_id();
        }
        if (productId == null || buyerId == null) {
            view.showSnackbar("Unable to open this chat");
            view.close();
            return;
        }
        role = userId.equals(buyerId) ? SmartReplyProvider.ROLE_BUYER : SmartReplyProvider.ROLE_SELLER;

        if (sellerId == null || productProvider.getProduct(productId) == null) {
            fetchProduct();
        } else {
            onChatReady();
        }
    }

    /** The product (and so its seller) is not stored yet: ask the server. */
    private void fetchProduct() {
        view.showProgressBar(true);
        List<String> ids = new ArrayList<>();
        ids.add(productId);
        subscriptions.add(chatDetailsApi.getProducts(ids)
                .subscribeOn(hook.getIOScheduler())
                .observeOn(hook.getMainThreadScheduler())
                .subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        if (view == null) {
                            return;
                        }
                        view.showProgressBar(false);
                        productProvider.addOrUpdateProducts(products);
                        Product product = productProvider.getProduct(productId);
                        if (sellerId == null && product != null) {
                            sellerId = product.getUser_id();
                        }
                        if (sellerId == null) {
                            view.showSnackbar("Unable to open this chat");
                            view.close();
                            return;
                        }
                        onChatReady();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        view.showProgressBar(false);
                        if (sellerId == null) {
                            view.showSnackbar("Unable to open this chat");
                            view.close();
                        } else {
                            onChatReady();
                        }
                    }
                }));
    }

    private void onChatReady() {
        if (chatItemProvider.getChatItem(chatId) == null) {
            Date now = new Date();
            chatItemProvider.addOrUpdateChatItem(new ChatItem(chatId, buyerId, sellerId, productId, null,
                    1, now, now, false));
        }
        showOtherUser();
        showProduct();
        view.showOfferButton(true);
        showAvailability();
        loadMessages(true);
        preferenceHandler.saveBoughtEventParam(buyerId, sellerId, productId, chatId);
    }

    private String otherUserId() {
        return userId.equals(buyerId) ? sellerId : buyerId;
    }

    private void showOtherUser() {
        final String otherId = otherUserId();
        User other = userProvider.getUser(otherId);
        if (other != null) {
            view.setUserDetails(other.getUsername() == null ? "" : other.getUsername(), other.getGraphic());
            view.setUserStatus(other.getStatus());
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(otherId);
        subscriptions.add(chatDetailsApi.getUsers(ids)
                .subscribeOn(hook.getIOScheduler())
                .observeOn(hook.getMainThreadScheduler())
                .subscribe(new Action1<List<User>>() {
                    @Override
                    public void call(List<User> users) {
                        userProvider.addOrUpdateUsers(users);
                        User user = userProvider.getUser(otherId);
                        if (view != null && user != null) {
                            view.setUserDetails(user.getUsername() == null ? "" : user.getUsername(),
                                    user.getGraphic());
                        }
                    }
                }, logError()));
    }

    private void showProduct() {
        Product product = productProvider.getProduct(productId);
        if (product == null) {
            return;
        }
        ProductImageItem image = ProductImageItem.getCoverImage(product.getGraphic());
        view.setProductDetails(product.getTitle() == null ? "" : product.getTitle(),
                ProductUtils.getProductSpecification(product),
                image == null ? null : image.getThumbnailUrl(240));
    }

    private void showOffer() {
        Product product = productProvider.getProduct(productId);
        String price = product == null || product.getSelling_price() == null ? ""
                : "₹ " + product.getSelling_price();
        Message offer = messageProvider.getLatestOffer(productId, buyerId);
        if (offer == null || offer.getOffer_price() == null) {
            view.setOfferDetails(price, "NO OFFERS");
        } else {
            String status = StringUtils.isNullOrEmpty(offer.getOffer_status()) ? "PENDING" : offer.getOffer_status();
            view.setOfferDetails("₹ " + offer.getOffer_price(), status + " OFFER (" + price + ")");
        }
    }

    private void showAvailability() {
        if (!preferenceHandler.isChatEnabledByUser() || !preferenceHandler.isChatEnabledByBradalia()) {
            view.showErrorInfo("Chat is disabled");
        } else if (blockedUserProvider.isUserBlocked(otherUserId())) {
            view.showErrorInfo(blockedUserProvider.isUserBlockedByMe(userId, otherUserId())
                    ? "You have blocked this user" : "You can't reply to this chat");
        } else {
            view.showErrorInfo(null);
        }
    }

    private void loadMessages(boolean refreshReplies) {
        messages = messageProvider.getMessagesForChat(chatId);
        view.setMessages(messages, userId);
        showOffer();
        if (messageProvider.markMessagesAsRead(chatId, userId) > 0) {
            bus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_READ, null, null, chatId));
            bus.post(new WSResponseEvent(WSResponseEvent.EVENT_MESSAGES_UPDATED, chatId, "read"));
        }
        if (refreshReplies) {
            refreshQuickReplies();
        }
    }

    private void refreshQuickReplies() {
        Message last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        List<CustomMessage> replies = null;
        if (last != null && !userId.equals(last.getSender_id()) && last.getTags() != null) {
            try {
                replies = smartReplyProvider.getRepliesFor(role, new JSONArray(last.getTags()));
            } catch (JSONException e) {
                replies = null;
            }
        }
        if (replies == null || replies.isEmpty()) {
            replies = smartReplyProvider.getDefaultReplies(role);
        }
        view.setQuickReplies(replies);
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void registerForEvents() {
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        WebsocketConnectionService.setVisibleChatId(chatId);
    }

    @Override
    public void onPause() {
        WebsocketConnectionService.setVisibleChatId(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebsocketResponse(WSResponseEvent event) {
        if (view == null || sellerId == null) {
            return;
        }
        switch (event.getEvent()) {
            case WSResponseEvent.EVENT_MESSAGES_UPDATED:
                if (event.getChatId() == null || chatId.equals(event.getChatId())) {
                    if (!"read".equals(event.getData())) {
                        loadMessages(true);
                        showOtherUser();
                        showProduct();
                        showAvailability();
                    }
                }
                break;
            case WSResponseEvent.EVENT_CONNECTED:
                view.showConnectionInfo(true);
                break;
            case WSResponseEvent.EVENT_DISCONNECTED:
                view.showConnectionInfo(false);
                break;
            case WSResponseEvent.EVENT_USER_STATUS:
                if (otherUserId().equals(event.getChatId())) {
                    view.setUserStatus(event.getData());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImageUploaded(UploadImagesJob.ImageUpdateResponseEvent event) {
        if (event.getId() == null || !pendingUploads.remove(event.getId())) {
            return;
        }
        bus.removeStickyEvent(event);
        if (view == null) {
            return;
        }
        view.showProgressBar(false);
        if (event.getEvent() == UploadImagesJob.ImageUpdateResponseEvent.EVENT_SUCCESS && event.getUrl() != null) {
            sendImageUrl(event.getUrl());
        } else {
            view.showSnackbar(StringUtils.isNullOrEmpty(event.getErrorMessage())
                    ? "Unable to send the photo" : event.getErrorMessage());
        }
    }

    private User userOrId(@NonNull String id) {
        User user = userProvider.getUser(id);
        return user != null ? user : new User(id);
    }

    private Product productOrId() {
        Product product = productProvider.getProduct(productId);
        return product != null ? product : new Product(productId);
    }

    /** Hands a stored message to the websocket service and shows it. */
    private void send(@NonNull Message message, @NonNull String type) {
        try {
            Pair<JSONObject, String> request = WSSHelper.createSendMessageRequest(message, dateFormat, type);
            bus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_SEND, request.first, request.second, chatId));
        } catch (JSONException e) {
            AppLog.e(TAG, "unable to send: " + e.getMessage());
        }
        ChatItem chatItem = chatItemProvider.getChatItem(chatId);
        if (chatItem != null) {
            chatItem.setUpdated_at(new Date());
            chatItem.setIs_archived(false);
            chatItemProvider.addOrUpdateChatItem(chatItem);
        }
        if (!networkUtils.isConnected() && view != null) {
            view.showSnackbar("No internet. The message will be sent when you are back online");
        }
        if (view != null) {
            loadMessages(false);
        }
    }

    private Message createMessage(@Nullable String text, @NonNull JSONArray tags) {
        return messageProvider.createNewMessage(text, userOrId(userId), userOrId(buyerId), userOrId(sellerId),
                productOrId(), TimeZone.getDefault(), tags);
    }

    @Override
    public void sendMessage(@NonNull String text) {
        String trimmed = text.trim();
        if (trimmed.isEmpty() || sellerId == null) {
            return;
        }
        send(createMessage(trimmed, new JSONArray()), "Text");
        view.clearInput();
    }

    @Override
    public void sendOffer(int price) {
        if (price <= 0 || sellerId == null) {
            view.showSnackbar("Please enter a valid price");
            return;
        }
        Message offer = messageProvider.createNewOffer(price, userId, buyerId, sellerId, productId);
        view.showOfferLayout(false);
        send(offer, "Offer");
        view.setQuickReplies(smartReplyProvider.getNextReplies(role, "offer"));
    }

    @Override
    public void sendImage(@NonNull String filePath) {
        String requestId = UUID.randomUUID().toString();
        pendingUploads.add(requestId);
        view.showProgressBar(true);
        imageApi.uploadChatImages(filePath, requestId);
    }

    private void sendImageUrl(@NonNull String url) {
        Message message = createMessage(null, new JSONArray());
        message.setType("Image");
        message.setImage_url(url);
        messageProvider.addOrUpdateMessage(message);
        send(message, "Image");
    }

    @Override
    public void sendProductImage() {
        Product product = productProvider.getProduct(productId);
        ProductImageItem image = product == null ? null : ProductImageItem.getCoverImage(product.getGraphic());
        String url = image == null ? null : image.getLargeUrl(720);
        if (url == null) {
            view.showSnackbar("No photo of this product");
            return;
        }
        sendImageUrl(url);
    }

    @Override
    public void onQuickReplyClicked(@NonNull CustomMessage reply) {
        String tag = reply.getMessage().getTags();
        String action = reply.getAction();
        switch (action) {
            case "counter_offer":
            case "make_offer":
            case "offer":
                view.showOfferLayout(true);
                return;
            case "clear":
                view.setQuickReplies(smartReplyProvider.getDefaultReplies(role));
                return;
            default:
                break;
        }
        String text = reply.getMessage().getContent();
        if ("api_call".equals(action)) {
            text = productDetail(reply.getLabel());
        }
        if (StringUtils.isNullOrEmpty(text)) {
            text = reply.getLabel();
        }
        JSONArray tags = tag == null ? new JSONArray() : smartReplyProvider.getTags(role, tag);
        send(createMessage(text, tags), "Text");
        List<CustomMessage> next = tag == null ? new ArrayList<CustomMessage>()
                : smartReplyProvider.getNextReplies(role, tag);
        view.setQuickReplies(next.isEmpty() ? smartReplyProvider.getDefaultReplies(role) : next);
    }

    /** The seller's answer to a size / color / condition question, from the stored product. */
    private String productDetail(String label) {
        Product product = productProvider.getProduct(productId);
        if (product == null) {
            return null;
        }
        String key = label.toLowerCase();
        if (key.contains("size") && !StringUtils.isNullOrEmpty(product.getSize())) {
            return "Size: " + product.getSize();
        } else if (key.contains("color") && !StringUtils.isNullOrEmpty(product.getColor())) {
            return "Color: " + product.getColor();
        } else if (key.contains("condition")) {
            return Boolean.TRUE.equals(product.getIs_nwt()) ? "Condition: New with tags" : "Condition: Used";
        }
        return null;
    }

    @Override
    public void onOfferFABClicked() {
        view.showOfferLayout(true);
    }

    @Override
    public void onMessageClicked(@NonNull Message message) {
        if ("Image".equals(message.getType()) && message.getImage_url() != null) {
            view.openImage(message.getImage_url());
            return;
        }
        if (!"Offer".equals(message.getType())) {
            return;
        }
        String status = message.getOffer_status();
        boolean pending = StringUtils.isNullOrEmpty(status) || "PENDING".equalsIgnoreCase(status);
        if (pending && !userId.equals(message.getSender_id())) {
            view.confirmRespondToOffer(message);
        } else if ("ACCEPTED".equalsIgnoreCase(status) && userId.equals(buyerId)
                && message.getOffer_price() != null) {
            view.navigateToBuyNow(message.getMessage_id(), message.getOffer_price(), productId);
        }
    }

    @Override
    public void respondToOffer(@NonNull Message offer, boolean accept) {
        String status = accept ? "ACCEPTED" : "DECLINED";
        offer.setOffer_status(status);
        offer.setUpdated_at(new Date());
        messageProvider.addOrUpdateMessage(offer);
        try {
            Pair<JSONObject, String> request = WSSHelper.createOfferResponseRequest(offer, status, userId);
            bus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_SEND, request.first, request.second, chatId));
        } catch (JSONException e) {
            AppLog.e(TAG, "unable to answer offer: " + e.getMessage());
        }
        if (view != null) {
            loadMessages(false);
            view.showSnackbar(accept ? "Offer accepted" : "Offer declined");
        }
    }

    @Override
    public void respondToOffer(int offerId, boolean accept) {
        List<Message> chatMessages = new ArrayList<>(messageProvider.getMessagesForChat(chatId));
        Collections.reverse(chatMessages);
        for (Message message : chatMessages) {
            if ("Offer".equals(message.getType()) && message.getOffer_id() != null
                    && message.getOffer_id() == offerId) {
                respondToOffer(message, accept);
                return;
            }
        }
        view.showSnackbar("This offer is no longer available");
    }

    @Override
    public void onProductClicked() {
        if (productId != null) {
            view.navigateToProduct(productId);
        }
    }

    @Override
    public void blockUser(boolean block) {
        try {
            Pair<JSONObject, String> request = WSSHelper.createBlockRequest(userId, otherUserId(), block);
            bus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_SEND, request.first, request.second, chatId));
            blockedUserProvider.addOrUpdateEntry(new BlockedUser(userId + "_" + otherUserId(), userId,
                    otherUserId(), block, block, new Date()));
            showAvailability();
            view.showSnackbar(block ? "User blocked" : "User unblocked");
        } catch (JSONException e) {
            AppLog.e(TAG, "unable to block: " + e.getMessage());
        }
    }

    private static Action1<Throwable> logError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLog.e(TAG, "chat details: " + throwable);
            }
        };
    }
}
