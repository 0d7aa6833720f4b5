/*
 * Starts WebsocketConnectionService on any broadcast it receives, since it never checks the
 * intent's action, using a foreground start on API 26 and later and a plain start before that.
 */
package com.bradalia.chat.controllers.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class BootService extends BroadcastReceiver {

    private static final String TAG = "BootService";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "received boot event. Starting chat service");

        Intent websocketService = new Intent(context, WebsocketConnectionService.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only this branch sets the "foreground" action, so on older versions the service
            // receives an intent with no action.
            websocketService.setAction("foreground");
            context.startForegroundService(websocketService);
        } else {
            context.startService(websocketService);
        }
    }
}
