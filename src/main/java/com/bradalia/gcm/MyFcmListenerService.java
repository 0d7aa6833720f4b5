/*
 * Receives Firebase push messages and routes each one by where it came from. MoEngage payloads go
 * to that SDK, and Freshchat messages go to Freshchat once it is initiated. All other messages are
 * parsed from the JSON in their gcm_message entry and dispatched by its type. Push and offer types
 * become system notifications through a chain that loads an optional big image, then an optional
 * small image, and then builds and posts the notification on the main thread. Chat and offer types
 * also start the websocket service, and offers wait on a connection-status broadcast or a
 * one-second timer before deciding whether to notify. The id of the last posted notification is
 * kept in a field so that a successful websocket event arriving over EventBus can cancel it.
 */
package com.bradalia.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.models.providers.PreferenceProvider;
import com.bradalia.chat.utils.DateUtils;
import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.gcm.models.PushNotificationAction;
import com.bradalia.gcm.models.PushNotificationItem;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.IntentUtils;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.push.PushManager;
import com.moengage.pushbase.push.MoEngageNotificationUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.HandlerScheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * These channel IDs must match the ones passed to NotificationCompat.Builder; general pushes
     * in showNotification post to GENERAL_CHANNEL_ID.
     */
    public static final String CHAT_CHANNEL_ID = "chatChannel";
    private static final String CHAT_CHANNEL_NAME = "Chat";
    private static final String GENERAL_CHANNEL_ID = "generalChannle";
    private static final String GENERAL_CHANNEL_NAME = "General";
    private static final String TAG = "FcmListenerService";

    /**
     * Set in onMessageReceived, but only for non-MoEngage messages; showNotification relies on it,
     * and onWebsocketResponse checks it for null.
     */
    NotificationManager notificationManager;
    /**
     * Also assigned only in that branch, and initFreshChat reads it, so initFreshChat needs a
     * non-MoEngage message to have been handled first.
     */
    PreferenceHandler preferenceHandler;
    /**
     * Main-looper handler: push notifications are built on the main thread, and offer pushes are
     * observed on it through HandlerScheduler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private EventBus mEventBus;

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.e(TAG, "onDestroy");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Log.e(TAG, data.toString());

        // Registration is checked first because EventBus refuses to register the same subscriber
        // twice; registering here lets onWebsocketResponse receive SocketResponseEvent posts.
        mEventBus = EventBus.getDefault();
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }

        // MoEngage payloads are handed to its push handler as they are, with no channel setup or
        // JSON parsing here.
        if (MoEngageNotificationUtils.isFromMoEngagePlatform(data)) {
            PushManager.getInstance().getPushHandler().handlePushPayload(getApplicationContext(), data);
        } else {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            preferenceHandler = PreferenceHandler.getInstance();
            // Channels are created before anything is posted, because on Android O and above a
            // notification on a channel that does not exist is not shown.
            createNotificationChannels(notificationManager);

            try {
                // The Freshchat check runs only after Freshchat is initiated; until then even
                // Freshchat payloads fall through to processGCMPush.
                if (preferenceHandler.isFreshChatInitiated() && Freshchat.isFreshchatNotification(remoteMessage)) {
                    sendFreshChatNotification(remoteMessage);
                } else {
                    processGCMPush(data);
                }
            } catch (JSONException e) {
                // Reached when gcm_message is not valid JSON or lacks a string type key; the
                // message is then dropped after the stack trace is printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates three channels on API 26 and above; creating a channel whose ID already exists does
     * not add a duplicate, so calling this on every message leaves one channel per ID.
     */
    private void createNotificationChannels(NotificationManager notificationManager) {
        // Setup notification channels for Android O & above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Chat Channel.
            NotificationChannel channel =
                    new NotificationChannel(
                            CHAT_CHANNEL_ID,
                            CHAT_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

            // Web socket channel
            channel = new NotificationChannel("WSServiceID", "WSService", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

            channel =
                    new NotificationChannel(
                            GENERAL_CHANNEL_ID,
                            GENERAL_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Sets how Freshchat renders its own notification (icons, sound, high priority,
     * HomeMainActivity on finish) before handing over the message, so this config applies to it.
     */
    private void sendFreshChatNotification(RemoteMessage remoteMessage) {

        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.drawable.ic_gcm_small)
                .setLargeIcon(R.drawable.ic_large_icon_fressh_chat)
                .launchActivityOnFinish(HomeMainActivity.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);

        Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);
    }

    /**
     * Initialises Freshchat and sends it the stored user name, email, user ID, phone and push
     * token. It reads the preferenceHandler field, which is null until onMessageReceived has
     * handled a non-MoEngage message.
     */
    public void initFreshChat() {
        FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID","YOUR_FRESHCHAT_APP_KEY");
        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
        // Static flag shared through BaseActivity, set right after init.
        BaseActivity.isFreshChatInitiated = true;

        FreshchatUser user = Freshchat.getInstance(getApplicationContext()).getUser();
        user.setFirstName(preferenceHandler.getUserName())
                .setEmail(preferenceHandler.getUserEmail());

        // The user is identified only when a user ID is stored; an identification failure is
        // printed, and the profile is still set below.
        if(!StringUtils.isNullOrEmpty(preferenceHandler.getUserId())) {
            try {
                Freshchat.getInstance(getApplicationContext()).identifyUser(preferenceHandler.getUserId(), null);
            } catch (Exception e){
                e.printStackTrace();
            }


        }

            user.setPhone("+91", preferenceHandler.getUserMobileNumber());

        try {
            Freshchat.getInstance(getApplicationContext()).setUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The push token is passed only when one is stored.
        if (!StringUtils.isNullOrEmpty(preferenceHandler.getGCMToken())) {
            Freshchat.getInstance(getApplicationContext()).setPushRegistrationToken(preferenceHandler.getGCMToken());
        }
    }

    /**
     * Returns bitmap for large icon in notification
     */
    private Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_gcm_large);
    }

    /**
     * Return drawable id for small icon in notification.
     */
    private int getSmallIcon() {
        return R.drawable.ic_gcm_small;
    }

    /**
     * Returns quietly when the map or its gcm_message entry is null. getString throws
     * JSONException if type is missing, and that exception propagates up to onMessageReceived.
     */
    private void processGCMPush(Map<String, String> data) throws JSONException {
        if (data == null) {
            AppLog.e(TAG, "gcm data is null");
            return;
        }

        String gcm_message = data.get("gcm_message");
        if (gcm_message == null) {
            return;
        }

        final JSONObject gcm_json = new JSONObject(gcm_message);
        final String type = gcm_json.getString("type");

        // push is posted to the main handler and returns at once; chat runs on the calling thread;
        // offer also runs here, but blocks this thread until its latch is released.
        if ("push".equals(type)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        processPush(gcm_json, type, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if ("chat".equals(type)) {
            onChatEventReceived(gcm_json);
        } else if ("offer".equals(type)) {
            processOfferPush(gcm_json, type, data);
        } else {
            AppLog.e(TAG, "invalid type: " + type);
        }
    }

    /**
     * Parses the payload and starts the image chain; showNotification runs at the end of the chain
     * whether or not the images load.
     */
    private void processPush(@NonNull JSONObject json, @NonNull String type, Map<String, String> data) throws JSONException {
        PushNotificationItem item = PushNotificationItem.parseJson(json, type, data);
        loadBigImage(item, new GlideImageProvider(getApplicationContext()));
    }

    /**
     * Step one of the chain: a big image, if present, is stored on the item. Both success and
     * failure continue to loadSmallImage, so a failed download still yields a notification.
     */
    private void loadBigImage(@NonNull final PushNotificationItem item, @NonNull final ImageProvider imageProvider) {
        if (!StringUtils.isNullOrEmpty(item.getBigGraphicUrl())) {
            imageProvider.loadImage(item.getBigGraphicUrl(), new ImageProvider.BitmapLoaderCallback() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap) {
                    item.setBigBitmap(bitmap);
                    loadSmallImage(item, imageProvider);
                }

                @Override
                public void onError(Throwable e) {
                    loadSmallImage(item, imageProvider);
                }
            });
        } else {
            loadSmallImage(item, imageProvider);
        }
    }

    /**
     * Step two: the small image later becomes the large icon in showNotification, and again both
     * outcomes continue to showNotification.
     */
    private void loadSmallImage(@NonNull final PushNotificationItem item, @NonNull ImageProvider imageProvider) {
        if (!StringUtils.isNullOrEmpty(item.getSmallGraphicUrl())) {
            imageProvider.loadImage(item.getSmallGraphicUrl(), new ImageProvider.BitmapLoaderCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    AppLog.d(TAG, "set small bitmap: " + bitmap.getWidth());
                    item.setSmallBitmap(bitmap);
                    showNotification(item);
                }

                @Override
                public void onError(Throwable e) {
                    showNotification(item);
                }
            });
        } else {
            showNotification(item);
        }
    }

    /**
     * Id of the most recent notification posted; onWebsocketResponse cancels this id, so only the
     * latest notification can be removed that way.
     */
    private int id;
    /**
     * Synchronized on the service, so concurrent calls cannot interleave their writes to id.
     */
    private synchronized void showNotification(@NonNull PushNotificationItem item) {
        String content = item.getContent();
        String title = item.getTitle();
        String summary = item.getSummary();

        // A title is required; without one nothing is posted and any loaded bitmaps are discarded.
        if (StringUtils.isNullOrEmpty(title)) {
            AppLog.e(TAG, "title is not present");
            return;
        }

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(getApplicationContext(), GENERAL_CHANNEL_ID);

        builder.setSmallIcon(getSmallIcon())
                .setColor(ContextCompat.getColor(this, R.color.theme_app))
                .setContentTitle(title)
                .setContentText(content != null ? content : "");

        // The downloaded small image is preferred as the large icon; otherwise the bundled
        // ic_gcm_large resource is decoded.
        if (item.getSmallBitmap() != null) {
            builder.setLargeIcon(item.getSmallBitmap());
        } else {
            builder.setLargeIcon(getLargeIcon());
        }

        if (!StringUtils.isNullOrEmpty(summary)) {
            builder.setSubText(summary);
        }

        // A count of zero or less leaves the number unset.
        if (item.getNumber() > 0) {
            builder.setNumber(item.getNumber());
        }

        // With a big image, the expanded view shows it, captioned by summary or else by content.
        // Without one, it shows the full text, with null content replaced by an empty string.
        NotificationCompat.Style style = null;
        if (item.getBigBitmap() != null) {
            style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(item.getBigBitmap());
            if (!StringUtils.isNullOrEmpty(summary)) {
                ((NotificationCompat.BigPictureStyle)style).setSummaryText(summary);
            } else {
                ((NotificationCompat.BigPictureStyle)style).setSummaryText(content);
            }
        } else {
            content = content == null ? "" : content;
            style = new NotificationCompat.BigTextStyle()
                    .bigText(content);
            if (!StringUtils.isNullOrEmpty(summary)) {
                ((NotificationCompat.BigTextStyle)style).setSummaryText(summary);
            }
        }

        if (style != null) {
            builder.setStyle(style);
        }

        // Pushes without a uri open the home deep link.
        String defaultUri = item.getUri();
        if (StringUtils.isNullOrEmpty(defaultUri)) {
            defaultUri = "bradalia://home/";
        }

        // item.getId() must be non-null. Its hash serves as both the notification id and the
        // PendingIntent request code. A later push with the same id therefore replaces this
        // notification, and through FLAG_UPDATE_CURRENT it also replaces the intent's extras.
        id = item.getId().hashCode();
        Intent resultIntent = DeepLinkRootActivity.getIntent(this, Uri.parse(defaultUri), "push", true);
        resultIntent.putExtra("notification_id", id);
        // getPushData must return an ArrayMap or the cast throws. Its entries are copied into a
        // HashMap, which putExtra stores as a Serializable.
        if (item.getPushData() != null) {
            ArrayMap<String, String> pushData = (ArrayMap<String, String>) item.getPushData();
            Set<Entry<String, String>> entries = pushData.entrySet();
            Iterator<Entry<String, String>> iterator = entries.iterator();
            Entry<String, String> entry = null;
            HashMap<String, String> map = new HashMap<>();
            while (iterator.hasNext()) {
                entry = iterator.next();
                map.put(entry.getKey(), entry.getValue());
            }
            resultIntent.putExtra("push_data", map);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // addParentStack needs a component; when the intent names none, only the intent itself
        // goes on the stack.
        if (resultIntent.getComponent() != null) {
            //Add parent and the intended activity to the hierarchy
            stackBuilder.addParentStack(resultIntent.getComponent());
        }
        stackBuilder.addNextIntent(resultIntent);


        PendingIntent defaultClickIntent = stackBuilder
                .getPendingIntent(item.getId().hashCode(),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(defaultClickIntent);

        List<PushNotificationAction> actions = item.getActions();
        if (!ListUtils.isNullOrEmpty(actions)) {
            PushNotificationAction pushNotificationAction = null;
            NotificationCompat.Action action = null;
            int count = 0;
            // Only actions that resolve to a non-null Action are counted. The check comes after
            // the increment, so the loop stops once the fourth action is added: count 4 > 3.
            for (int i = 0; i < actions.size(); i++) {
                pushNotificationAction = actions.get(i);
                action = getAction(pushNotificationAction, id);
                if (action != null) {
                    builder.addAction(action);
                    count++;

                    if (count > 3) {
                        break;
                    }
                }
            }
        }

        // The sound and vibration preferences choose the defaults, and lights are on in all four
        // cases; for example, sound on with vibration off gives DEFAULT_SOUND | DEFAULT_LIGHTS.
        PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
        boolean isVibrationEnabled = preferenceHandler.isPushVibrateEnabled();
        boolean isSoundEnabled = preferenceHandler.isPushSoundEnabled();

        if (isSoundEnabled && isVibrationEnabled) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if (isSoundEnabled) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        } else if (isVibrationEnabled) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }

        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }

    /**
     * Chooses a builder by action type: api and navigation are supported, any other type yields
     * null, and showNotification skips null actions.
     */
    @Nullable
    private NotificationCompat.Action getAction(@NonNull PushNotificationAction action, int notificationId) {
        String type = action.getType();
        if ("api".equals(type)) {
            return getApiAction(action, notificationId);
        } else if ("navigation".equals(type)) {
            return getNavigationAction(action, notificationId);
        } else {
            return null;
        }
    }

    /**
     * Navigation actions need a uri; without one, null is returned and the action is dropped.
     */
    @Nullable
    private NotificationCompat.Action getNavigationAction(@NonNull PushNotificationAction action, int notificationId) {
        String actionUri = action.getUri();
        if (StringUtils.isNullOrEmpty(actionUri)) {
            return null;
        }

        Uri uri = Uri.parse(actionUri);
        // IntentUtils builds the deep-link action from the notification id, action name, parsed
        // uri and icon.
        return IntentUtils.getDeeplinkAction(this, notificationId, action.getName(), uri, action.getIcon());
    }

    /**
     * Passes every request detail (uri, url, method, params, message) to IntentUtils unchanged.
     */
    @Nullable
    private NotificationCompat.Action getApiAction(@NonNull PushNotificationAction action, int notificationId) {
        return IntentUtils.getApiAction(this, notificationId, action.getName(), action.getIcon(),
                action.getUri(), action.getUrl(), action.getMethod(), action.getParams(), action.getNotificationMessage());
    }

    /**
     * Both the user's chat switch and the platform's chat switch must be on, and the data object
     * must carry all five keys; otherwise the method logs and returns.
     */
    private void onChatEventReceived(JSONObject json) {
        if (!PreferenceHandler.getInstance().isChatEnabledByUser()) {
            Log.e(TAG, "chat is not enabled. return");
            return;
        }

        if (!PreferenceHandler.getInstance().isChatEnabledByBradalia()) {
            Log.e(TAG, "chat is blocked. return");
            return;
        }

        JSONObject chatData = json.optJSONObject("data");

        if (chatData == null) {
            Log.e(TAG, "gcm doesn't have data key");
            return;
        }

        // optString with a null fallback returns null only when the key is absent, which the
        // completeness check below relies on.
        String productId = chatData.optString("post", null);
        String sellerUserId = chatData.optString("seller_profile", null);
        String buyerUserId = chatData.optString("buyer_profile", null);
        String timestamp = chatData.optString("timestamp", null);
        String User_profile = chatData.optString("User_profile", null);

        if (productId == null || sellerUserId == null || buyerUserId == null || timestamp == null
                || User_profile == null) {
            Log.e(TAG, "data is incomplete for chat. return");
            return;
        }

        PreferenceProvider provider = new PreferenceProvider(this);
        try {
            // The stored sync timestamp only moves forward, so a push older than the stored value
            // leaves it unchanged. A timestamp that DateUtils cannot parse is printed and skipped,
            // and processing continues.
            long javaTime = DateUtils.parseDate(timestamp).getTime();
            if (provider.getGcmSyncTimestamp() < javaTime) {
                provider.setGcmSyncTimestamp(javaTime);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Intent websocketService = new Intent(this, WebsocketConnectionService.class);

        // On O and above the service is started in the foreground with the foreground action set;
        // below O a plain start is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            websocketService.setAction("foreground");
            startForegroundService(websocketService);
        } else {
            startService(websocketService);
        }
        // Hands the parsed ids and timestamp to EventBus subscribers of GCMMessageEvent.
        EventBus.getDefault().post(new WebsocketConnectionService.GCMMessageEvent(productId, sellerUserId,
                buyerUserId, User_profile, timestamp));
    }

    /**
     * Shows an offer push only if no connection_status_on broadcast arrives within one second. It
     * blocks the calling thread until either a broadcast or the delayed timer releases the latch.
     */
    private void processOfferPush(@NonNull final JSONObject json, @NonNull final String type, final Map<String, String> data) {
        final CompositeSubscription subscriptions = new CompositeSubscription();
        final CountDownLatch latch = new CountDownLatch(1);
        // Any status broadcast unregisters the receiver and releases the latch, but only
        // connection_status_on also cancels the pending notification.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("connection_status_on".equals(intent.getAction())) {
                    subscriptions.unsubscribe();
                }
                unregisterReceiver(this);
                latch.countDown();
            }
        };

        registerConnectionStateReceiver(receiver);

        // Timer path: after 1000 ms on a new thread the receiver is unregistered, and then
        // processPush runs on the main handler. If a broadcast already unregistered it,
        // unregisterReceiver throws IllegalArgumentException, which is caught so the chain
        // continues.
        subscriptions.add(Observable.just(true)
                .delay(1000, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        try {
                            unregisterReceiver(receiver);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(HandlerScheduler.from(handler))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        try {
                            processPush(json, type, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Released in finally so that a parse failure still unblocks the
                            // await; an extra countDown after the receiver already released the
                            // latch is ignored at zero.
                            latch.countDown();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors in the chain also release the latch, so the await ends on this
                        // path too.
                        throwable.printStackTrace();
                        latch.countDown();
                    }
                }));

        Intent websocketService = new Intent(this, WebsocketConnectionService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            websocketService.setAction("foreground");
            startForegroundService(websocketService);
        } else {
            startService(websocketService);
        }

        try {
            // Waits with no timeout until either path counts down. On connection_status_off the
            // wait ends early, while the timer still posts the notification afterwards.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for both the connection-on action and the connection-off action.
     */
    private void registerConnectionStateReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("connection_status_on");
        filter.addAction("connection_status_off");
        registerReceiver(receiver, filter);
    }

    /**
     * Runs on the main thread. A success event cancels the notification with the last id shown,
     * and does nothing before notificationManager has been set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebsocketResponse(SocketResponseEvent event) {
        if (event.getEvent() == SocketResponseEvent.EVENT_SUCCESS && notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    /**
     * EventBus payload carrying one of two codes. Because the constructor is package-private, code
     * outside this package creates it only through fail() and success().
     */
    public static class SocketResponseEvent {
        public static final int EVENT_FAILURE = 1;
        public static final int EVENT_SUCCESS = 2;

        private int event;

        SocketResponseEvent(int event) {
            this.event = event;
        }

        public static SocketResponseEvent fail() {
            return new SocketResponseEvent(EVENT_FAILURE);
        }

        public static SocketResponseEvent success() {
            return new SocketResponseEvent(EVENT_SUCCESS);
        }

        public int getEvent() {
            return event;
        }
    }
}
