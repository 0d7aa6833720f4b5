/*
 * Forwards broadcasts that carry an action to QuickActionIntentService, copying the action and
 * every extra into an explicit service intent, so the request runs in the service rather than in
 * onReceive. Null intents and empty actions are logged and dropped.
 */
package com.bradalia.base.quick_action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

public class QuickActionBroadcastReceiver extends BroadcastReceiver {

    public static final String API_ACTION = "com.bradalia.base.quick_action.API_ACTION";
    private static final String TAG = "QuickActionBR";


    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.d(TAG, "onReceive: " + intent);

        if (intent == null) {
            AppLog.e(TAG, "intent is null");
            return;
        }

        String action = intent.getAction();
        if (StringUtils.isNullOrEmpty(action)) {
            AppLog.e(TAG, "action not available");
            return;
        }

        AppLog.d(TAG, "action: " + action);
        startQuickActionIntentService(context, intent);
    }


    private void startQuickActionIntentService(@NonNull Context context, @NonNull Intent intent) {
        AppLog.d(TAG, "start quick action intent service");

        // The application context plus the service class make this intent explicit however the
        // broadcast was addressed, and the service reads the action and extras back from it.
        Intent intentService = new Intent(context.getApplicationContext(),
                QuickActionIntentService.class);
        intentService.setAction(intent.getAction());
        intentService.putExtras(intent);
        context.startService(intentService);
    }
}
