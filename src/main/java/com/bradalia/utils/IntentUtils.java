/*
 * Builds the Intents, PendingIntents and notification actions for sending a support email and for
 * acting on chat, offer and deep-link pushes. Chat and offer screens get a TaskStackBuilder back
 * stack, and the intent at index 1 of that stack receives chat-list extras. Their request codes
 * come from getNotificationId of the other user plus a per-action offset. Deep-link and API
 * actions look up their icon by drawable name and return null when it is missing. Offer and
 * buy-now actions use request code 0 and replace earlier ones.
 */
package com.bradalia.utils;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.bradalia.R;
import com.bradalia.base.quick_action.QuickActionBroadcastReceiver;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chatlist.container.ChatListActivity;
import com.bradalia.chat.utils.InlineReplyService;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.deeplink.DeepLinkRootActivity;

import java.util.HashMap;
import java.util.Map;

public class IntentUtils {


    public static final String PUSH_DATA = "push_data";

    public static void openMailIntent(@NonNull Context context, @NonNull String to, @NonNull String subject,
                                      @Nullable String text, @Nullable Uri attachment) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email. The
        // recipient travels as the URI's scheme-specific part, not as an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        subject = appendUserDetailsToSubject(subject);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // Null or empty text adds no EXTRA_TEXT at all.
        if (!StringUtils.isNullOrEmpty(text))
            intent.putExtra(Intent.EXTRA_TEXT, text);

        if (attachment != null)
            intent.putExtra(Intent.EXTRA_STREAM, attachment);

        context.startActivity(Intent.createChooser(intent, "Send email with"));
    }

    /**
     * The username is appended whenever it is present. The device id is used only as a fallback
     * when neither a user id nor a username exists, so a user id on its own adds nothing. For
     * example, subject "Help" with username "u1" gives "Help[Username: u1]", and with only device
     * id "d9" it gives "Help[Device Id: d9]".
     */
    private static String appendUserDetailsToSubject(@NonNull String subject) {
        PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
        String userId = preferenceHandler.getUserId();
        String userName = preferenceHandler.getUserName();
        String deviceId = preferenceHandler.getDeviceId();

        boolean userIdPresent = !StringUtils.isNullOrEmpty(userId);
        boolean userNamePresent = !StringUtils.isNullOrEmpty(userName);
        boolean deviceIdPresent = !StringUtils.isNullOrEmpty(deviceId);

        if (userNamePresent)
            subject += "[Username: " + userName + "]";

        if (!userIdPresent && !userNamePresent && deviceIdPresent) {
            subject += "[Device Id: " + deviceId + "]";
        }

        return subject;
    }



    /**
     * Opens ChatActivity on top of its parent stack. The request code is the other user's
     * notification id, used with FLAG_UPDATE_CURRENT, so a later call for the same otherId reuses
     * the PendingIntent and refreshes its extras instead of adding a second one.
     */
    public static PendingIntent getChatActivityIntent(@NonNull Context context, @NonNull String myId,
                                                      @NonNull String otherId, @NonNull String pid,
                                                      @Nullable String sn) {
        final Intent intent = ChatActivity.getActivityIntent(context, myId, otherId, pid, sn);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ChatActivity.class);
        stackBuilder.addNextIntent(intent);
        //ChatList as screen below
        Intent chatListIntent = ChatListActivity.getActivityIntent(context, myId, false, pid);
        // The built stack must hold an intent at index 1, or editIntentAt fails. The chat-list
        // extras, built from myId and pid, are copied onto that entry.
        stackBuilder.editIntentAt(1).putExtras(chatListIntent.getExtras());


        int notificationId = IntentUtils.getNotificationId(otherId);

        return stackBuilder.getPendingIntent(notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Targets InlineReplyService directly. myId goes under the UserId key and otherId under the
     * ChatId key.
     */
    public static Intent getReplyIntent(Context context, String myId , String otherId) {

        final Intent intent = new Intent(context, InlineReplyService.class);
        intent.putExtra("UserId", myId);
        intent.putExtra("ChatId", otherId);

        return intent;
    }


    /**
     * This hashes the UTF-16 char values as String.hashCode does, so the order of characters
     * matters, e.g. "ab" and "ba" give different ids. An empty id gives 0.
     */
    public static int getNotificationId(String userId) {
        // int arithmetic wraps on overflow, so long ids can give negative values. For example,
        // "ab" gives 31*0+97 = 97, then 31*97+98 = 3105. A null userId throws at length().
        int sum = 0;
        final int len = userId.length();

        for(int i = 0; i < len; ++i){
            sum = 31 * sum + userId.charAt(i);
        }

        return sum;
    }

    /**
     * Builds the same back stack and chat-list extras as getChatActivityIntent, but the top intent
     * is ChatActivity's accept intent, which carries offerId and taxesIncluded.
     */
    public static PendingIntent getAcceptOfferPendingIntent(@NonNull Context context,  @NonNull String myId,
                                                            @NonNull String otherId, @NonNull int offerId,
                                                            @NonNull boolean taxesIncluded, @NonNull String pid,
                                                            @Nullable String sn) {
        final Intent intent = ChatActivity.getAcceptIntent(context, myId, otherId, offerId, taxesIncluded, pid, sn);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ChatActivity.class);
        stackBuilder.addNextIntent(intent);

        //ChatList as screen below
        Intent chatListIntent = ChatListActivity.getActivityIntent(context, myId, false, pid);
        stackBuilder.editIntentAt(1).putExtras(chatListIntent.getExtras());


        int notificationId = IntentUtils.getNotificationId(otherId);

        // The offset 20000 keeps accept request codes apart from chat (0) and decline (10000)
        // for the same user.
        return stackBuilder.getPendingIntent(notificationId + 20000,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getDeclineOfferPendingIntent(@NonNull Context context, @NonNull String myId,
                                                             @NonNull String otherId, @NonNull int offerId,
                                                             @NonNull boolean taxesIncluded, @NonNull String pid,
                                                             @Nullable String sn) {
        final Intent intent = ChatActivity.getDeclineIntent(context, myId, otherId, offerId, taxesIncluded, pid, sn);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ChatActivity.class);
        stackBuilder.addNextIntent(intent);

        //ChatList as screen below
        Intent chatListIntent = ChatListActivity.getActivityIntent(context, myId, false, pid);
        stackBuilder.editIntentAt(1).putExtras(chatListIntent.getExtras());


        int notificationId = IntentUtils.getNotificationId(otherId);

        // For example, otherId "ab" gives request code 3105 + 10000 = 13105, while accept for the
        // same user uses 23105.
        return stackBuilder.getPendingIntent(notificationId + 10000,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Nullable
    public static NotificationCompat.Action getDeeplinkAction(@NonNull Context context, int id,
                                                              @NonNull String title, @NonNull Uri uri,
                                                              @NonNull String icon) {
        //get Drawable resource id
        int iconId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so an unknown icon name yields
        // no action instead of an action with an invalid icon.
        if (iconId == 0) {
            return null;
        }

        Intent intent = DeepLinkRootActivity.getIntent(context, uri, "push", true);
        // The notification id travels as the notification_id extra on the deep-link intent.
        intent.putExtra("notification_id", id);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack needs a component; without one the stack holds only the deep-link intent.
        if (intent.getComponent() != null) {
            stackBuilder.addParentStack(intent.getComponent());
        }
        stackBuilder.addNextIntent(intent);

        // The request code is the uri's hash, so two actions for the same uri share one
        // PendingIntent, and the later call's extras replace the earlier ones.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(uri.hashCode(),
                PendingIntent.FLAG_UPDATE_CURRENT);
        return  new NotificationCompat.Action(iconId, title, pendingIntent);
    }

    @Nullable
    public static NotificationCompat.Action getApiAction(@NonNull Context context, int id,
                                                         @NonNull String title, @NonNull String icon,
                                                         @Nullable String uri, @NonNull String link,
                                                         @NonNull String method,
                                                         @NonNull Map<String, String> params,
                                                         @NonNull String message) {

        int iconId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        // A missing drawable name returns null here too.
        if (iconId == 0) {
            return null;
        }

        // The broadcast goes to the base QuickActionBroadcastReceiver with a fixed action string.
        // The request code below hashes a string such as "3/aPOST{}", which comes from id 3, link
        // "/a", method "POST" and empty params.
        Intent intent = new Intent(context, QuickActionBroadcastReceiver.class);
        intent.setAction("com.bradalia.base.quick_action.API_ACTION");
        intent.putExtra("_id", id);
        intent.putExtra("url", link);
        intent.putExtra("uri", uri);
        intent.putExtra("method", method);
        intent.putExtra("notification_message", message);
        // The cast requires params to actually be a HashMap; any other Map implementation throws
        // ClassCastException here.
        intent.putExtra("params", (HashMap<String, String>) params);

        // Intent matching ignores extras, so each action (notification, url, method, params) gets
        // its own request code; FLAG_CANCEL_CURRENT then only replaces the same action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (id + link + method + params).hashCode(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        return new NotificationCompat.Action(iconId, title, pendingIntent);
    }

    public static NotificationCompat.Action getOfferQuickAction(@NonNull Context context, @NonNull String toId,
                                                                @NonNull String fromId, @NonNull String pid,
                                                                @NonNull String offerId, @NonNull String action,
                                                                @NonNull String title) {
        // Uses the chat package's receiver, not the base one used by getApiAction. toId is sent as
        // buyer_id and fromId as seller_id.
        Intent intent = new Intent(context, com.bradalia.chat.controllers.quick_action.QuickActionBroadcastReceiver.class);
        intent.setAction(action);
        intent.putExtra("buyer_id", toId);
        intent.putExtra("seller_id", fromId);
        intent.putExtra("product_id", pid);
        intent.putExtra("offer_id", offerId);

        // With the request code fixed at 0, these PendingIntents differ only by their action
        // string. FLAG_CANCEL_CURRENT cancels an earlier one for the same action, so only the
        // latest offer's extras stay live.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        return new NotificationCompat.Action(R.drawable.ic_reply_grey_600_24dp, title, pendingIntent);
    }

    public static NotificationCompat.Action getBuyNowAction(@NonNull Context context, @NonNull String sellerId,
                                                            @NonNull String productId, int offerId) {

        // Request code 0 with FLAG_CANCEL_CURRENT means each call cancels the earlier
        // PendingIntent for a matching buy-now intent, leaving only the newest offer's intent
        // active.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                BuyNowActivity.getIntentForOffer(context, productId, offerId, sellerId, "push"),
                PendingIntent.FLAG_CANCEL_CURRENT);

        return new NotificationCompat.Action(R.drawable.ic_reply_grey_600_24dp,
                "BUY NOW", pendingIntent);
    }

}
