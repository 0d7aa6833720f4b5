/*
 * Handles a reply typed directly into a chat notification. For each intent it reads the chat id,
 * sender id, notification id and reply text, then opens a greenDAO session on the local database
 * and builds providers for messages, users, chats and products. It loads the chat to find the
 * product, buyer and seller, creates a message and turns it into a send request. It starts the
 * websocket service and hands the request to it through an EventBus event. Last, it cancels the
 * notification and posts a dismissal event for the chat. The database helper is kept across
 * intents and closed when the service is destroyed.
 */
package com.bradalia.chat.utils;

import android.app.Application;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bradalia.BradaliaApp;
import com.bradalia.chat.controllers.events.WSDataRequestEvent;
import com.bradalia.chat.controllers.services.WSSHelper;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.DaoMaster;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.ChatItemProviderImpl;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.message.MessageProviderImpl;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.ProductProviderImpl;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.chat.models.providers.user.UserProviderImpl;
import com.bradalia.utils.PreferenceHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InlineReplyService extends IntentService {

    private static final String TAG = "InlineRep;yService";

    private String mUserReply;
    private String mSenderId;
    private String mChatId;
    private String mLoginKey;
    private int mNotificationId;
    private EventBus mEventBus;

    private DateFormat dateFormat;
    private MessageProvider mMessageProvider;
    private ProductProvider productProvider;
    private ChatItemProvider chatItemProvider;
    private UserProvider userProvider;
    private boolean isChatEnabledByUser;
    private PreferenceHandler preferenceHandler;
    private DaoMaster.DevOpenHelper mOpenHelper;


    /**
     * IntentService uses this name for its worker thread; intents are handled one at a time on
     * that thread.
     */
    public InlineReplyService() {
        super("InlineReplyService");
    }

    @Override
    public void onDestroy() {
        // Closing and nulling the helper means a later provideDaoSession call opens a fresh one
        // instead of using a closed helper.
        if (mOpenHelper != null) {
            mOpenHelper.close();
            mOpenHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Resets every per-request field, so it must run before sendMessage and dismissNotification,
     * which read mChatId, mSenderId, the providers, the formatter and the event bus.
     */
    private void getDataFromIntent(Intent intent) {
        BradaliaApp application = BradaliaApp.getInstance();

        // A new session is made for every intent, but the open helper and its database are reused
        // while the service lives.
        DaoSession daoSession = provideDaoSession(application);

        mSenderId = intent.getStringExtra("UserId");
        mChatId = intent.getStringExtra("ChatId");

        mUserReply = getReplyMessage(intent);

        // When the extra is absent, 42 is used, and that is the id cancelled in
        // dismissNotification.
        mNotificationId = intent.getIntExtra("NotificationId", 42);

        mUserReply = getReplyMessage(intent);
        mEventBus = EventBus.getDefault();

        // The 'Z' is a literal character. The formatter uses UTC, and HH yields hours 0 to 23.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        mMessageProvider = provideMessageDaoProvider(daoSession);
        userProvider = provideUserDaoProvider(daoSession);
        chatItemProvider = provideChatItemDaoProvider(daoSession);
        productProvider = provideProductDaoProvider(daoSession);

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The notification is cancelled whatever sendMessage returns, including when no chat is
        // found or building the request fails.
        getDataFromIntent(intent);
        sendMessage(mUserReply, null);
        dismissNotification(mNotificationId);
    }

    private String getReplyMessage(Intent intent) {
        // Reads the text stored under "key_reply" only on Android N and later; on older versions,
        // or when the intent carries no remote input, the reply is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Bundle remoteInputBundle = RemoteInput.getResultsFromIntent(intent);
            if (remoteInputBundle != null) {
                return remoteInputBundle.getString("key_reply");
            }
        }
        return null;
    }

    private void dismissNotification(int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // After cancelling, only the chat id travels with the TYPE_DISMISSED event; the data and
        // second string fields are null.
        notificationManager.cancel(notificationId);
        mEventBus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_DISMISSED, null, null,
                mChatId));
    }

    private boolean sendMessage(String messageBody, @Nullable JSONArray tagsArray) {
        // When no chat item matches mChatId, nothing is created or sent and the method still
        // returns true.
        ChatItem chatItem = chatItemProvider.getChatItem(mChatId);
        if (chatItem != null) {

            // The buyer and seller come from the stored chat, while the sender comes from the
            // intent's UserId.
            String productId = chatItem.getProduct_id();
            String buyerId = chatItem.getBuyer_id();
            String sellerId = chatItem.getSeller_id();

            Product product = productProvider.getProduct(productId);
            User senderUser = userProvider.getUser(mSenderId);
            User buyerUser = userProvider.getUser(buyerId);
            User sellerUser = userProvider.getUser(sellerId);

            // The message is created with the device's default zone, while the request built below
            // formats dates with the UTC formatter.
            TimeZone timeZone = TimeZone.getDefault();
            // onHandleIntent always passes null here, so each inline reply is sent with an empty
            // tags array.
            tagsArray = tagsArray == null ? new JSONArray() : tagsArray;

            Message messageObj = mMessageProvider.createNewMessage(messageBody,
                    senderUser, buyerUser, sellerUser, product, timeZone, tagsArray);

            try {
                // "Text" is passed as the message kind. A JSONException here returns false before
                // the service is started or any event is posted.
                Pair<JSONObject, String> msgPair = WSSHelper
                        .createSendMessageRequest(messageObj,
                                dateFormat, "Text");

                Intent intent = new Intent(this, WebsocketConnectionService.class);

                // From Android O, a service started while the app is in the background must be
                // started with startForegroundService, which obliges the service to call
                // startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("foreground");
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

                // The request JSON and the string from the same pair travel together in one
                // TYPE_SEND event, tagged with the chat id.
                mEventBus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_SEND,
                        msgPair.first, msgPair.second, mChatId));
            } catch (JSONException jse) {
                jse.printStackTrace();
                return false;
            }
        }

        return true;
    }

    public DaoSession provideDaoSession(Application application) {
        // Opens the database bradalia-db-v2 with the application context. greenDAO's DevOpenHelper
        // drops and recreates all tables on a schema upgrade.
        if (mOpenHelper == null) {
            mOpenHelper = new DaoMaster.DevOpenHelper(application.getApplicationContext(), "bradalia-db-v2", null);
        }
        // getWritableDatabase creates the schema on first open and runs the helper's upgrade when
        // the stored version is older.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        return new DaoMaster(db).newSession();
    }

    /**
     * Each provide method wraps one DAO from the session it is given, so all four providers built
     * in getDataFromIntent share one session and database.
     */
    public MessageProvider provideMessageDaoProvider(DaoSession daoSession) {
        return new MessageProviderImpl(daoSession.getMessageDao());
    }

    public UserProvider provideUserDaoProvider(DaoSession daoSession) {
        return new UserProviderImpl(daoSession.getUserDao());
    }

    public ChatItemProvider provideChatItemDaoProvider(DaoSession daoSession) {
        return new ChatItemProviderImpl(daoSession.getChatItemDao());
    }

    public ProductProvider provideProductDaoProvider(DaoSession daoSession) {
        return new ProductProviderImpl(daoSession.getProductDao());
    }
}
