package com.bradalia.chat.controllers.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.chat.controllers.events.WSDataRequestEvent;
import com.bradalia.chat.controllers.events.WSRequestEvent;
import com.bradalia.chat.controllers.events.WSResponseEvent;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.chat.models.api.websocket.WebsocketApi;
import com.bradalia.chat.models.api.websocket.WebsocketCallback;
import com.bradalia.chat.models.api.websocket.dagger.WebsocketApiProviderModule;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.db.WSRequest;
import com.bradalia.chat.models.providers.PreferenceProvider;
import com.bradalia.chat.utils.DateUtils;
import com.bradalia.gcm.MyFcmListenerService;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.IntentUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps the chat websocket open while chat is enabled. It sends what the app posts as
 * {@link WSDataRequestEvent} (keeping each request until the server acknowledges it), stores what
 * arrives, fetches unknown users and products, notifies about new messages and announces the
 * connection state with the broadcasts "connection_status_on" / "connection_status_off".
 * Started with the action "foreground" it runs as a foreground service (API 26+).
 */
public class WebsocketConnectionService extends Service implements WebsocketCallback {

    private static final String TAG = "WebsocketService";
    private static final int FOREGROUND_NOTIFICATION_ID = 4242;

    /** The chat open on screen, if any; its messages raise no notification. */
    private static volatile String sVisibleChatId;

    @Inject DaoSession mDaoSession;
    @Inject WebsocketApi mWebSocketApi;
    @Inject @Named("URL") String url;
    @Inject @Named("API_KEY") String apiKey;
    @Inject ChatDetailsApi chatDetailsApi;
    @Inject WSSHelper mWSSHelper;
    @Inject NetworkUtils networkUtils;
    @Inject PreferenceHandler mPreferenceHandler;
    @Inject EventBus mEventBus;

    private PreferenceProvider preferenceProvider;
    private String userId;

    public static void setVisibleChatId(@Nullable String chatId) {
        sVisibleChatId = chatId;
    }

    /** The websocket address: the REST server's scheme, host and port. */
    public static String getSocketUrl() {
        Uri base = Uri.parse(ELAPIRequest.BASE_URL);
        return base.getScheme() + "://" + base.getEncodedAuthority();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerWebsocketConnectionServiceComponent.builder()
                .bradaliaComponent(BradaliaApp.get(this).bradaliaComponent())
                .websocketApiProviderModule(new WebsocketApiProviderModule(getSocketUrl(),
                        PreferenceHandler.getInstance().getLoginKey()))
                .chatApiProviderModule(new ChatApiProviderModule(false, DateUtils.getServerDateFormat()))
                .profileApiModule(new ProfileApiModule())
                .searchApiModule(new SearchApiModule())
                .productApiModule(new ProductApiModule())
                .sellApiModule(new SellApiModule(true))
                .websocketConnectionServiceModule(new WebsocketConnectionServiceModule())
                .build()
                .inject(this);
        preferenceProvider = new PreferenceProvider(this);
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "foreground".equals(intent.getAction())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(FOREGROUND_NOTIFICATION_ID, buildForegroundNotification());
        }

        if (!canChat()) {
            AppLog.i(TAG, "chat not available, stopping");
            stopSelf();
            return START_NOT_STICKY;
        }

        connect();
        return START_STICKY;
    }

    private boolean canChat() {
        return mPreferenceHandler.isUserLoggedIn() && mPreferenceHandler.isChatEnabledByUser()
                && mPreferenceHandler.isChatEnabledByBradalia();
    }

    private void connect() {
        userId = mPreferenceHandler.getUserId();
        if (StringUtils.isNullOrEmpty(userId)) {
            return;
        }
        if (mWebSocketApi.isConnected()) {
            sendBroadcast(new Intent("connection_status_on"));
            return;
        }
        mWebSocketApi.connect(url, apiKey, userId, this);
    }

    private Notification buildForegroundNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        ensureChannel(manager);
        return new NotificationCompat.Builder(this, MyFcmListenerService.CHAT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_gcm_small)
                .setContentTitle("Chat")
                .setContentText("Checking for new messages")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }

    private void ensureChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(MyFcmListenerService.CHAT_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(MyFcmListenerService.CHAT_CHANNEL_ID,
                    "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mEventBus.unregister(this);
        mWebSocketApi.disconnect();
        sendBroadcast(new Intent("connection_status_off"));
        super.onDestroy();
    }

    // ---- WebsocketCallback ----

    @Override
    public void onConnected() {
        AppLog.i(TAG, "connected");
        sendBroadcast(new Intent("connection_status_on"));
        mEventBus.post(new WSResponseEvent(WSResponseEvent.EVENT_CONNECTED));
        resendPendingRequests();
        sync();
    }

    @Override
    public void onDisconnected() {
        AppLog.i(TAG, "disconnected");
        sendBroadcast(new Intent("connection_status_off"));
        mEventBus.post(new WSResponseEvent(WSResponseEvent.EVENT_DISCONNECTED));
    }

    @Override
    public void onError(Throwable t) {
        AppLog.e(TAG, "websocket error: " + t);
        sendBroadcast(new Intent("connection_status_off"));
        mEventBus.post(MyFcmListenerService.SocketResponseEvent.fail());
    }

    @Override
    public void onMessageReceived(boolean isSuccess, JSONObject data, String event, String action,
                                  String to, Object... params) {
        if (userId == null) {
            return;
        }
        try {
            if ("ack".equals(action)) {
                onAcknowledged(isSuccess, data, event, to);
                return;
            }

            String chatId = mWSSHelper.handleIncomingEvent(event, data, userId);
            if (WebsocketApi.EVENT_STATUS.equals(event)) {
                mEventBus.post(new WSResponseEvent(WSResponseEvent.EVENT_USER_STATUS,
                        data.optString("user", null), data.optString("status", null)));
                return;
            }
            if ((WebsocketApi.EVENT_MESSAGE.equals(event) || WebsocketApi.EVENT_OFFER.equals(event))
                    && !userId.equals(data.optString("sender"))) {
                notifyMessage(WSSHelper.parseMessage(data));
            }
            fetchMissingDetails();
            mEventBus.post(new WSResponseEvent(WSResponseEvent.EVENT_MESSAGES_UPDATED, chatId, event));
        } catch (JSONException e) {
            AppLog.e(TAG, "bad " + event + " data: " + e.getMessage());
        }
    }

    private void onAcknowledged(boolean success, JSONObject data, String event, @Nullable String requestId)
            throws JSONException {
        if (WebsocketApi.EVENT_SYNC.equals(event)) {
            JSONArray messages = data.optJSONArray("messages");
            if (messages != null) {
                for (int i = 0; i < messages.length(); i++) {
                    // a message new to the device, from the other user and unread is notified as a live one
                    boolean isNew = mWSSHelper.getMessageProvider().getMessage(messages.getJSONObject(i).getString("_id")) == null;
                    Message message = mWSSHelper.storeMessage(messages.getJSONObject(i), userId);
                    if (isNew && !userId.equals(message.getSender_id()) && !"read".equals(message.getStatus())) {
                        notifyMessage(message);
                    }
                }
            }
            if (success && messages != null) {
                preferenceProvider.setGcmSyncTimestamp(System.currentTimeMillis());
            }
            fetchMissingDetails();
            mEventBus.post(success ? MyFcmListenerService.SocketResponseEvent.success()
                    : MyFcmListenerService.SocketResponseEvent.fail());
            mEventBus.post(new WSResponseEvent(WSResponseEvent.EVENT_MESSAGES_UPDATED));
            return;
        }
        if (requestId != null) {
            mWSSHelper.onRequestAcknowledged(requestId, success);
        }
        mEventBus.post(new WSResponseEvent(success ? WSResponseEvent.EVENT_MESSAGES_UPDATED
                : WSResponseEvent.EVENT_ERROR, null, event));
    }

    private void sync() {
        try {
            mWebSocketApi.send(WebsocketApi.EVENT_SYNC,
                    WSSHelper.createSyncRequest(userId, preferenceProvider.getGcmSyncTimestamp()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resendPendingRequests() {
        mWSSHelper.queueUnsentMessages(userId, DateUtils.getServerDateFormat());
        List<WSRequest> pending = mWSSHelper.getPendingRequests(userId);
        for (WSRequest request : pending) {
            try {
                JSONObject data = new JSONObject(request.getContent());
                mWSSHelper.saveRequest(request.getRequest_id(), userId, request.getEvent_name(), data,
                        request.getRoom_id());
                mWebSocketApi.send(request.getEvent_name(), data, request.getRequest_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Users and products that incoming messages mention and the database lacks. */
    private void fetchMissingDetails() {
        Collection<String> userIds = mWSSHelper.takeMissingUserIds();
        if (!userIds.isEmpty()) {
            chatDetailsApi.getUsers(userIds)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<User>>() {
                        @Override
                        public void call(List<User> users) {
                            mWSSHelper.getUserProvider().addOrUpdateUsers(users);
                            mEventBus.post(new WSResponseEvent(WSResponseEvent.EVENT_MESSAGES_UPDATED));
                        }
                    }, logError("users"));
        }
        Collection<String> productIds = mWSSHelper.takeMissingProductIds();
        if (!productIds.isEmpty()) {
            chatDetailsApi.getProducts(productIds)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<Product>>() {
                        @Override
                        public void call(List<Product> products) {
                            mWSSHelper.getProductProvider().addOrUpdateProducts(products);
                            mEventBus.post(new WSResponseEvent(WSResponseEvent.EVENT_MESSAGES_UPDATED));
                        }
                    }, logError("products"));
        }
    }

    private static Action1<Throwable> logError(final String what) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLog.e(TAG, "unable to fetch " + what + ": " + throwable);
            }
        };
    }

    private void notifyMessage(@NonNull Message message) {
        if (!mPreferenceHandler.isChatNotificationEnabled()
                || message.getChat_id() == null || message.getChat_id().equals(sVisibleChatId)) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        ensureChannel(manager);

        User sender = message.getSender_id() == null ? null
                : mWSSHelper.getUserProvider().getUser(message.getSender_id());
        String title = sender != null && sender.getUsername() != null ? sender.getUsername() : "New message";
        String text = "Offer".equals(message.getType())
                ? "Offered ₹ " + message.getOffer_price()
                : message.getContent() != null ? message.getContent() : "Sent a photo";

        PendingIntent contentIntent = IntentUtils.getChatActivityIntent(this, userId,
                message.getChat_id(), "notification", null);
        int notificationId = IntentUtils.getNotificationId(message.getChat_id());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, MyFcmListenerService.CHAT_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_gcm_small)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // inline reply (InlineReplyService) and, on an offer to me, accept / decline
        Intent reply = IntentUtils.getReplyIntent(this, userId, message.getChat_id()).putExtra("NotificationId", notificationId);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ic_gcm_small, "Reply",
                PendingIntent.getService(this, notificationId, reply, PendingIntent.FLAG_UPDATE_CURRENT))
                .addRemoteInput(new RemoteInput.Builder("key_reply").setLabel("Reply").build()).build());
        if ("Offer".equals(message.getType()) && message.getOffer_id() != null) {
            boolean taxes = Boolean.TRUE.equals(message.getTaxes_included());
            builder.addAction(R.drawable.ic_gcm_small, "Accept", IntentUtils.getAcceptOfferPendingIntent(this, userId,
                    message.getChat_id(), message.getOffer_id(), taxes, "notification", null));
            builder.addAction(R.drawable.ic_gcm_small, "Decline", IntentUtils.getDeclineOfferPendingIntent(this, userId,
                    message.getChat_id(), message.getOffer_id(), taxes, "notification", null));
        }
        if (mPreferenceHandler.isChatPushSoundEnabled()) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (mPreferenceHandler.isChatPushVibrateEnabled()) {
            builder.setVibrate(new long[]{0, 200});
        }
        manager.notify(notificationId, builder.build());
    }

    // ---- EventBus ----

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDataRequest(WSDataRequestEvent event) {
        if (userId == null) {
            userId = mPreferenceHandler.getUserId();
        }
        if (userId == null) {
            return;
        }
        switch (event.getType()) {
            case WSDataRequestEvent.TYPE_SEND: {
                JSONObject data = event.getData();
                if (data == null || event.getEvent() == null) {
                    return;
                }
                String requestId = data.optString("request_id", null);
                if (requestId == null) {
                    requestId = event.getEvent() + "_" + System.currentTimeMillis();
                }
                mWSSHelper.saveRequest(requestId, userId, event.getEvent(), data, event.getChatId());
                if (!mWebSocketApi.send(event.getEvent(), data, requestId)) {
                    connect();
                }
                break;
            }
            case WSDataRequestEvent.TYPE_READ:
                try {
                    mWebSocketApi.send(WebsocketApi.EVENT_READ,
                            WSSHelper.createReadRequest(event.getChatId(), userId), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case WSDataRequestEvent.TYPE_DISMISSED:
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRequest(WSRequestEvent event) {
        switch (event.getRequest()) {
            case WSRequestEvent.DISCONNECT:
                mWebSocketApi.disconnect();
                sendBroadcast(new Intent("connection_status_off"));
                stopSelf();
                break;
            case WSRequestEvent.CONNECT:
                connect();
                break;
            case WSRequestEvent.SYNC:
                sync();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onGCMMessage(GCMMessageEvent event) {
        mEventBus.removeStickyEvent(event);
        if (mWebSocketApi.isConnected()) {
            sync();
        } else {
            connect();
        }
    }

    /**
     * A chat push: something happened in the chat of this product between these users; the
     * service syncs to get it.
     */
    public static class GCMMessageEvent {
        private final String productId;
        private final String sellerId;
        private final String buyerId;
        private final String userId;
        private final String timestamp;

        public GCMMessageEvent(String productId, String sellerId, String buyerId, String userId,
                               String timestamp) {
            this.productId = productId;
            this.sellerId = sellerId;
            this.buyerId = buyerId;
            this.userId = userId;
            this.timestamp = timestamp;
        }

        public String getProductId() {
            return productId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getUserId() {
            return userId;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
