/* Stand-in for the Fabric SDK (not served here): with() only remembers the kits; nothing is sent. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
