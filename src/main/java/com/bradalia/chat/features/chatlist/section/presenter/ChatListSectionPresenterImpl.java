package com.bradalia.chat.features.chatlist.section.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.controllers.events.WSDataRequestEvent;
import com.bradalia.chat.controllers.events.WSResponseEvent;
import com.bradalia.chat.controllers.services.WSSHelper;
import com.bradalia.chat.features.chatlist.section.dagger.ChatListSectionViewModule;
import com.bradalia.chat.features.chatlist.section.view.ChatListSectionView;
import com.bradalia.chat.features.chatlist.section.view.ChatListSellProductSectionView;
import com.bradalia.chat.features.chatlist.section.view.ChatListSellSectionView;
import com.bradalia.chat.models.UIChatItem;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.chat.utils.Pair;
import com.bradalia.chat.utils.ProductUtils;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the chats of a section from the chat database, keeps them current as the websocket
 * service stores new messages, and fetches users and products the database lacks.
 */
public class ChatListSectionPresenterImpl implements ChatListSectionPresenter {

    private static final String TAG = "ChatListSection";

    private final int type;
    private ChatListSectionView view;
    private final UserProvider userProvider;
    private final ProductProvider productProvider;
    private final ChatItemProvider chatItemProvider;
    private final UIChatItemProvider uiChatItemProvider;
    private final ChatDetailsApi chatDetailsApi;
    private final RxSchedulersHook rxSchedulersHook;
    private final EventBus eventBus;
    private final PreferenceHandler preferenceHandler;
    private final AppLog appLog;
    private final TimeZone timeZone;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private String userId;
    private String source;
    private String productId;
    private List<UIChatItem> items = new ArrayList<>();
    private Subscription loadSubscription;

    public ChatListSectionPresenterImpl(int type, ChatListSectionView view, UserProvider userProvider,
                                        ProductProvider productProvider, ChatItemProvider chatItemProvider,
                                        UIChatItemProvider uiChatItemProvider, ChatDetailsApi chatDetailsApi,
                                        RxSchedulersHook rxSchedulersHook, EventBus eventBus,
                                        PreferenceHandler preferenceHandler, AppLog appLog,
                                        TimeZone timeZone) {
        this.type = type;
        this.view = view;
        this.userProvider = userProvider;
        this.productProvider = productProvider;
        this.chatItemProvider = chatItemProvider;
        this.uiChatItemProvider = uiChatItemProvider;
        this.chatDetailsApi = chatDetailsApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.eventBus = eventBus;
        this.preferenceHandler = preferenceHandler;
        this.appLog = appLog;
        this.timeZone = timeZone;
    }

    @Override
    public void attachView(@NonNull String userId, @Nullable String source) {
        this.userId = userId;
        this.source = source;
        view.showProgressBar(true);
        loadChats();
    }

    @Override
    public void setProductId(@NonNull String productId) {
        this.productId = productId;
    }

    /**
     * Stops the running loads. The view is kept: a pager may create the fragment's view again,
     * and then attachView runs again on the same presenter.
     */
    @Override
    public void detachView() {
        subscriptions.clear();
    }

    @Override
    public void registerForEvents() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebsocketResponse(WSResponseEvent event) {
        if (event.getEvent() == WSResponseEvent.EVENT_MESSAGES_UPDATED) {
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        if (view != null && userId != null) {
            loadChats();
        }
    }

    private Observable<List<UIChatItem>> chatsObservable() {
        return Observable.defer(new Func0<Observable<List<ChatItem>>>() {
            @Override
            public Observable<List<ChatItem>> call() {
                switch (type) {
                    case ChatListSectionViewModule.TYPE_SELL:
                        return Observable.just(chatItemProvider.getSellChats(userId));
                    case ChatListSectionViewModule.TYPE_SELL_PRODUCT:
                        return Observable.just(chatItemProvider.getSellChatsForProduct(userId,
                                productId == null ? "" : productId));
                    default:
                        return Observable.just(chatItemProvider.getBuyChats(userId));
                }
            }
        }).flatMap(new Func1<List<ChatItem>, Observable<List<UIChatItem>>>() {
            @Override
            public Observable<List<UIChatItem>> call(List<ChatItem> chats) {
                fetchMissingDetails(chats);
                switch (type) {
                    case ChatListSectionViewModule.TYPE_SELL:
                        return uiChatItemProvider.getUISellChats3(chats, userId);
                    case ChatListSectionViewModule.TYPE_SELL_PRODUCT:
                        return uiChatItemProvider.getUISellChatsForProduct2(productId == null ? "" : productId,
                                chats, userId);
                    default:
                        return uiChatItemProvider.getUIBuyChats2(chats, userId);
                }
            }
        });
    }

    private void loadChats() {
        if (loadSubscription != null) {
            subscriptions.remove(loadSubscription);
        }
        Subscription subscription = chatsObservable()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<UIChatItem>>() {
                    @Override
                    public void call(List<UIChatItem> result) {
                        onChatsLoaded(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.e(TAG, "unable to load chats: " + throwable);
                        if (view != null) {
                            view.showProgressBar(false);
                            view.showErrorUI();
                        }
                    }
                });
        loadSubscription = subscription;
        subscriptions.add(subscription);
    }

    private void onChatsLoaded(List<UIChatItem> result) {
        if (view == null) {
            return;
        }
        items = result;
        view.showProgressBar(false);
        int unread = 0;
        for (UIChatItem item : result) {
            unread += item.getUnreadMessages();
        }
        view.setUnreadCount(unread);
        if (type == ChatListSectionViewModule.TYPE_SELL_PRODUCT) {
            showProduct();
        }
        if (result.isEmpty()) {
            view.onEmptyChats();
        } else {
            view.setData(result);
            view.hideProgressAndshowList();
        }
    }

    private void showProduct() {
        if (!(view instanceof ChatListSellProductSectionView) || productId == null) {
            return;
        }
        ChatListSellProductSectionView productView = (ChatListSellProductSectionView) view;
        Product product = productProvider.getProduct(productId);
        if (product == null) {
            productView.showProductLayout(false);
            return;
        }
        productView.showProductLayout(true);
        ProductImageItem image = ProductImageItem.getCoverImage(product.getGraphic());
        if (image != null && image.getLargeUrl(240) != null) {
            productView.setImage(image.getLargeUrl(240));
        }
        productView.setTitle(product.getTitle() == null ? "" : product.getTitle());
        productView.setSpecifications(ProductUtils.getProductSpecification(product));
        String price = product.getSelling_price() == null ? "" : "₹ " + product.getSelling_price();
        Message best = getBestOffer();
        if (best != null && best.getOffer_price() != null) {
            productView.setOfferPrice("₹ " + best.getOffer_price(), price);
        } else {
            productView.setPrice(price);
        }
    }

    @Nullable
    private Message getBestOffer() {
        Message best = null;
        for (UIChatItem item : items) {
            Message offer = item.getDisplayOffer();
            if (offer != null && offer.getOffer_price() != null
                    && (best == null || best.getOffer_price() < offer.getOffer_price())) {
                best = offer;
            }
        }
        return best;
    }

    /** Asks the server for the users and products of these chats that are not stored yet. */
    private void fetchMissingDetails(List<ChatItem> chats) {
        Set<String> userIds = new LinkedHashSet<>();
        Set<String> productIds = new LinkedHashSet<>();
        for (ChatItem chat : chats) {
            String other = userId.equals(chat.getBuyer_id()) ? chat.getSeller_id() : chat.getBuyer_id();
            if (other != null && userProvider.getUser(other) == null) {
                userIds.add(other);
            }
            if (chat.getProduct_id() != null && productProvider.getProduct(chat.getProduct_id()) == null) {
                productIds.add(chat.getProduct_id());
            }
        }
        if (!userIds.isEmpty()) {
            subscriptions.add(chatDetailsApi.getUsers(userIds)
                    .subscribeOn(rxSchedulersHook.getIOScheduler())
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .subscribe(new Action1<List<User>>() {
                        @Override
                        public void call(List<User> users) {
                            if (userProvider.addOrUpdateUsers(users) > 0) {
                                reloadData();
                            }
                        }
                    }, logError()));
        }
        if (!productIds.isEmpty()) {
            subscriptions.add(chatDetailsApi.getProducts(productIds)
                    .subscribeOn(rxSchedulersHook.getIOScheduler())
                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                    .subscribe(new Action1<List<Product>>() {
                        @Override
                        public void call(List<Product> products) {
                            if (productProvider.addOrUpdateProducts(products) > 0) {
                                reloadData();
                            }
                        }
                    }, logError()));
        }
    }

    private static Action1<Throwable> logError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLog.e(TAG, "unable to fetch chat details: " + throwable);
            }
        };
    }

    @Override
    public void onChatClicked(@NonNull UIChatItem item) {
        if (view == null) {
            return;
        }
        ChatItem chat = item.getChatItem();
        if (type == ChatListSectionViewModule.TYPE_SELL && item.getOtherOffers() > 1
                && view instanceof ChatListSellSectionView) {
            // several buyers on this product: list them first
            ((ChatListSellSectionView) view).openProductChat(chat.getProduct_id(), userId, source);
            return;
        }
        String otherId = userId.equals(chat.getBuyer_id()) ? chat.getSeller_id() : chat.getBuyer_id();
        User other = otherId == null ? null : userProvider.getUser(otherId);
        view.openChat(chat.getChat_id(), other == null || other.getUsername() == null ? "" : other.getUsername(),
                other == null ? null : other.getStatus());
    }

    @Override
    public void onOfferClicked(@NonNull UIChatItem item) {
        if (view == null) {
            return;
        }
        Message offer = item.getDisplayOffer();
        if (offer == null) {
            onChatClicked(item);
            return;
        }
        boolean iAmSeller = userId.equals(offer.getSeller_id());
        String status = offer.getOffer_status();
        if (iAmSeller && (StringUtils.isNullOrEmpty(status) || "PENDING".equalsIgnoreCase(status))) {
            view.confirmRespondToOffer(offer, false);
        } else if (!iAmSeller && "ACCEPTED".equalsIgnoreCase(status)) {
            view.navigateToBuyNow(userId, offer.getProduct_id(), ChatListSectionView.REQUEST_BUY_NOW_ACTIVITY);
        } else {
            onChatClicked(item);
        }
    }

    @Override
    public void respondToOffer(@NonNull Message offer, boolean accept) {
        String status = accept ? "ACCEPTED" : "DECLINED";
        offer.setOffer_status(status);
        try {
            Pair<JSONObject, String> request = WSSHelper.createOfferResponseRequest(offer, status, userId);
            eventBus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_SEND, request.first,
                    request.second, offer.getChat_id()));
            if (view != null) {
                view.showSnackbar(accept ? "Offer accepted" : "Offer declined");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reloadData();
    }

    @Override
    public void deleteChat(final int position, @NonNull final UIChatItem item) {
        final ChatItem chat = item.getChatItem();
        Observable<Boolean> observable = type == ChatListSectionViewModule.TYPE_BUY
                ? uiChatItemProvider.deleteBuyerChats(chat.getBuyer_id())
                : uiChatItemProvider.deleteProductChats(chat.getProduct_id());
        if (type == ChatListSectionViewModule.TYPE_BUY || type == ChatListSectionViewModule.TYPE_SELL_PRODUCT) {
            // only this chat: there may be other chats
            observable = Observable.defer(new Func0<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() {
                    List<ChatItem> one = new ArrayList<>();
                    one.add(chat);
                    return Observable.just(chatItemProvider.deleteChats(one) > 0);
                }
            });
        }
        subscriptions.add(observable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean deleted) {
                        if (view != null && Boolean.TRUE.equals(deleted)) {
                            view.onItemRemoved(position);
                        }
                    }
                }, logError()));
    }

    @Override
    public void onProductClicked() {
        if (view != null && productId != null) {
            view.navigateToPost(userId, productId, source);
        }
    }

    @Override
    public void onBestOfferClicked() {
        Message best = getBestOffer();
        if (view != null && best != null) {
            for (UIChatItem item : items) {
                if (item.getDisplayOffer() == best) {
                    onOfferClicked(item);
                    return;
                }
            }
        }
    }
}
