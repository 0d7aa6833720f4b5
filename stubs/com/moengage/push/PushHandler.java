/* Stand-in for the MoEngage SDK (not served here): MoEngage pushes are only logged. */
package com.moengage.push;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class PushHandler {

    public void handlePushPayload(Context context, Map<String, String> payload) {
        Log.d("PushHandler", "MoEngage push not shown: " + payload);
    }
}
