/*
 * Broadcast receiver that forwards each intent it receives to Branch's InstallListener, and skips
 * the call when either the context or the intent is null.
 */
package com.bradalia.analytics.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.branch.referral.InstallListener;

public class CustomInstallListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && context != null) {
            // pass to Branch
            new InstallListener().onReceive(context, intent);
        }
    }
}
