/*
 * Launches the camera screen with LegacyCameraApi: getIntent packs the launch options into extras
 * through CameraActivity's bundle builder, and getCameraApi returns a new legacy camera
 * implementation on each call.
 */
package com.bradalia.sell.features.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

public class LegacyCameraActivity extends CameraActivity {

    public static Intent getIntent(@NonNull Context context, boolean doNotGoToSell,
                                   boolean shouldCrop, @NonNull String source, Uri deepLinkUri) {

        Intent i = new Intent(context, LegacyCameraActivity.class);
        i.putExtras(CameraActivity.createLaunchBundle(doNotGoToSell, shouldCrop, source,
                deepLinkUri));

        return i;
    }

    @Override
    protected CameraApi getCameraApi() {
        return new LegacyCameraApi();
    }
}
