/*
 * Handles an install-referrer broadcast. It reads the "referrer" extra and logs it, saves it in
 * PreferenceHandler with its sent flag set to false, and then forwards the intent to a new Google
 * Analytics CampaignTrackingReceiver. When the extra is null or empty, nothing is saved or
 * forwarded.
 */
package com.bradalia.analytics.referrer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReferrerReceiver extends CampaignTrackingReceiver {

    private static final String TAG = "InstallReferrerReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String referrer = intent.getStringExtra("referrer");
        AppLog.d(TAG,  "referrer: " + referrer);
        Log.i(TAG, " referrer: " + referrer);

        if (!StringUtils.isNullOrEmpty(referrer)) {
            // Saving is skipped when there is no application context, but the intent is still
            // forwarded below.
            if (context.getApplicationContext() != null) {
                PreferenceHandler.getInstance().setInstallReferrerData(referrer);
                PreferenceHandler.getInstance().setInstallReferrerDataSent(false);
            }
            new CampaignTrackingReceiver().onReceive(context, intent);
        }
    }
}
