/*
 * Wraps a MoEHelper behind the ToolLogger interface but records nothing: logEvent, logToolEvent
 * and flush have empty bodies, and only getLogger returns the helper.
 */
package com.bradalia.analytics.tools;

import android.support.annotation.NonNull;

import com.bradalia.analytics.event_logger.Event;
import com.moe.pushlibrary.MoEHelper;

public class MoEngageLogger implements ToolLogger<MoEHelper> {

    MoEHelper helper;

    public MoEngageLogger(MoEHelper helper) {
        this.helper = helper;
    }


    @Override public void logEvent(@NonNull Event event) {

    }

    @Override
    public void logToolEvent(@NonNull String eventName) {

    }

    @Override
    public MoEHelper getLogger() {
        return helper;
    }

    @Override public void flush() {

    }
}
