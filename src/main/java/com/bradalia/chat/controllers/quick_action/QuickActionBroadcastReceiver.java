package com.bradalia.chat.controllers.quick_action;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.chat.controllers.services.WSSHelper;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.models.Utils;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.utils.Pair;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.IntentUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Locale;

/**
 * Answers an offer from a chat notification's action without opening the app: an action
 * containing "accept" accepts the offer (extra "offer_id", the offer message's id), one
 * containing "decline" declines it. The answer is stored as a pending websocket request and the
 * websocket service, started here, sends it once connected.
 */
public class QuickActionBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "ChatQuickAction";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        String offerId = intent == null ? null : intent.getStringExtra("offer_id");
        if (StringUtils.isNullOrEmpty(action) || StringUtils.isNullOrEmpty(offerId)) {
            AppLog.e(TAG, "incomplete quick action: " + intent);
            return;
        }
        String lower = action.toLowerCase(Locale.US);
        boolean accept = lower.contains("accept");
        if (!accept && !lower.contains("decline")) {
            AppLog.e(TAG, "unknown quick action: " + action);
            return;
        }
        String myUserId = PreferenceHandler.getInstance().getUserId();
        if (StringUtils.isNullOrEmpty(myUserId)) {
            return;
        }

        BradaliaComponent component = BradaliaApp.get(context).bradaliaComponent();
        Message offer = component.messageProvider().getMessage(offerId);
        if (offer == null || !"Offer".equals(offer.getType())) {
            AppLog.e(TAG, "offer not found: " + offerId);
            return;
        }

        String status = accept ? "ACCEPTED" : "DECLINED";
        offer.setOffer_status(status);
        offer.setUpdated_at(new Date());
        component.messageProvider().addOrUpdateMessage(offer);

        WSSHelper helper = new WSSHelper(component.messageProvider(), component.userProvider(),
                component.productProvider(), component.chatItemProvider(), component.wsRequestProvider(),
                component.blockedUserProvider());
        try {
            Pair<JSONObject, String> request = WSSHelper.createOfferResponseRequest(offer, status, myUserId);
            helper.saveRequest(request.first.getString("request_id"), myUserId, request.second,
                    request.first, offer.getChat_id());
        } catch (JSONException e) {
            AppLog.e(TAG, "unable to answer offer: " + e.getMessage());
            return;
        }

        String chatId = offer.getChat_id() != null ? offer.getChat_id()
                : Utils.getChatId(offer.getProduct_id(), offer.getBuyer_id());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(IntentUtils.getNotificationId(chatId));
        }

        Intent service = new Intent(context, WebsocketConnectionService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.setAction("foreground");
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
