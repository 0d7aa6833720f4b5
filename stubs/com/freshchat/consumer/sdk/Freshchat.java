/* Stand-in for the Freshchat SDK (not served here): no support-chat service exists here. The
   configuration and user are kept; there are never unread messages, and no push is Freshchat's
   unless marked "source" = "freshchat_user". */
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private FreshchatUser user = new FreshchatUser();
    private String externalId;
    private String pushToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public static boolean isFreshchatNotification(RemoteMessage remoteMessage) {
        return remoteMessage != null && remoteMessage.getData() != null
                && "freshchat_user".equals(remoteMessage.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        Log.d("Freshchat", "support-chat push not shown");
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
    }

    public void setPushRegistrationToken(String token) {
        this.pushToken = token;
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        if (callback != null) {
            callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, 0);
        }
    }
}
