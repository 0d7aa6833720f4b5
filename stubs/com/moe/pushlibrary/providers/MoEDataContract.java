/* Stand-in for the MoEngage SDK (not served here): the inbox content uri of the SDK's provider. */
package com.moe.pushlibrary.providers;

import android.content.Context;
import android.net.Uri;

public final class MoEDataContract {

    private MoEDataContract() {
    }

    public static final class UnifiedInboxEntity {

        private UnifiedInboxEntity() {
        }

        public static Uri getContentUri(Context context) {
            return Uri.parse("content://" + context.getPackageName() + ".moengage.provider/unifiedinbox");
        }
    }
}
