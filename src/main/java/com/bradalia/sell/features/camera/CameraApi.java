/*
 * Defines the camera operations a caller uses: set a Callback, attach a camera by facing to a
 * preview texture with preview and crop sizes, then focus, toggle the flash, take a picture into a
 * file and release. Attach, detach and errors are reported through the Callback, and takePicture
 * returns an Observable of File. The int constants name camera states, a default preview size and
 * camera positions.
 */
package com.bradalia.sell.features.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;

import java.io.File;

import rx.Observable;

public interface CameraApi {

    int STATE_CAMERA_UNAVAILABLE = -1;
    int STATE_CAMERA_CLOSED = 0;
    int STATE_CAMERA_OPENED = 1;
    int STATE_PREVIEW = 2;
    int STATE_WAITING_LOCK = 3;
    int STATE_WAITING_PRECAPTURE = 4;
    int STATE_WAITING_NON_PRECAPTURE = 5;
    int STATE_PICTURE_TAKEN = 6;

    int DEFAULT_PREVIEW_WIDTH = 1280;
    int DEFAULT_PREVIEW_HEIGHT = 768;

    int CAMERA_PRIMARY = 0;
    int CAMERA_SECONDARY = 1;
    int CAMERA_NONE = -1;

    void setCallback(Callback callback);
    void attach(int facing,
                @NonNull SurfaceTexture previewTexture,
                @NonNull CameraParams.Size size,
                @NonNull CameraParams.Size cropSize);

    void release();
    void switchFlashLight(boolean isEnabled);
    void focus(@NonNull Rect focusRegion);
    boolean isAttached();
    int getCameraPosition();
    Observable<File> takePicture(@NonNull File outputFile);

    interface Callback {
        void onCameraAttached(@NonNull CameraParams params);
        void onCameraDetached();
        void onCameraError(Throwable throwable);
    }
}
