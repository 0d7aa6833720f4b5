/*
 * Starts and stops session tracking and exposes the foreground activity, if any.
 */
package com.bradalia.analytics.event_logger;

import android.app.Activity;
import android.support.annotation.Nullable;

public interface SessionRegistrar {
    void start();
    void stop();

    @Nullable
    Activity getCurrentActivity();
}
