package com.bradalia.testing;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * A phone reports its memory (the app counts a device of 1 GiB or less as low on memory);
 * Robolectric reports 0 bytes unless a test sets a figure, so this shadow gives the one device of
 * the tests a 3 GiB phone's figures.
 */
@Implements(ActivityManager.class)
public class DeviceMemory extends ShadowActivityManager {

    static final long TOTAL = 3L << 30;

    @Implementation(minSdk = 34, methodName = "getMemoryInfo")
    @Override
    protected void getMemoryInfoU(ActivityManager.MemoryInfo outInfo) {
        super.getMemoryInfoU(outInfo);
        if (outInfo.totalMem == 0) {
            outInfo.totalMem = TOTAL;
            outInfo.availMem = TOTAL / 2;
            outInfo.threshold = TOTAL / 16;
        }
    }
}
