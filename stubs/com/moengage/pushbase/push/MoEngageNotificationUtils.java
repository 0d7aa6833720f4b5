/* Stand-in for the MoEngage SDK (not served here): a push is MoEngage's when it says so in "push_from". */
package com.moengage.pushbase.push;

import java.util.Map;

public final class MoEngageNotificationUtils {

    private MoEngageNotificationUtils() {
    }

    public static boolean isFromMoEngagePlatform(Map<String, String> data) {
        return data != null && "moengage".equals(data.get("push_from"));
    }
}
