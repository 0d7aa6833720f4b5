/*
 * Launches the camera screen on Lollipop and later and picks the CameraApi implementation that the
 * inherited CameraActivity uses. getCameraApi checks hardware levels with CameraManager through
 * getSupportLevel. It returns LegacyCameraApi when that result is LEGACY or the app flags the
 * device as Samsung, and LollipopCameraApi built on the manager otherwise. getIntent builds the
 * launch Intent from the parent's launch bundle.
 */
package com.bradalia.sell.features.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bradalia.BradaliaApp;
import com.bradalia.utils.AppLog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopCameraActivity extends CameraActivity {

    private static final String TAG = "LollipopCameraActivity";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Intent getIntent(@NonNull Context ctx, boolean doNotGoToSell, boolean shouldCrop, @NonNull String source, Uri deepLinkUri) {
        Intent intent = new Intent(ctx, LollipopCameraActivity.class);
        intent.putExtras(createLaunchBundle(doNotGoToSell, shouldCrop, source, deepLinkUri));
        return intent;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected CameraApi getCameraApi() {
        // The manager is passed to LollipopCameraApi when that branch is chosen.
        CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        if (getSupportLevel(manager) == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY || BradaliaApp.IS_SAMSUNG) {
            return new LegacyCameraApi();
        } else {
            return new LollipopCameraApi(manager);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private int getSupportLevel(CameraManager manager) {
        // Starting at LEGACY means that with no cameras, or an access failure before any is read,
        // the legacy API is used. Any non-null level with a lower value replaces it, so FULL and
        // LIMITED cameras give LIMITED.
        int supportLevel = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        boolean hasLegacyCamera = false;
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics cs = manager.getCameraCharacteristics(id);
                Integer level = cs.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level != null && level < supportLevel) {
                    supportLevel = level;
                }
                // Any camera at LEGACY level makes the overall result LEGACY.
                if (level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    hasLegacyCamera = true;
                }
                AppLog.i(TAG, "support level: " + level + ", id: " + id);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // The LEGACY flag takes precedence over the lowest level found in the loop.
        return hasLegacyCamera ? CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY : supportLevel;
    }
}
