package com.bradalia.misc.rate_app;

import android.content.Context;
import android.os.Handler;

/**
 * Utility functions for dialogs.
 */
public class DialogUtil {

    public void showRateDialogFragment(Context context) {
        // The no-argument Handler posts to the looper of the calling thread, so the delay runs
        // there, two seconds after the call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // the fragment is only created, never shown
                RateDialogFragment dialog = new RateDialogFragment();

            }
        }, 2000);
    }
}
