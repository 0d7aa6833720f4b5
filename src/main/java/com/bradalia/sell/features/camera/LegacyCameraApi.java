/*
 * Drives one device camera through the old android.hardware.Camera API behind the CameraApi
 * interface. attach stores the requested preview and picture sizes, then calls openCamera.
 * openCamera opens a camera by facing, swaps unsupported sizes for the nearest supported ones,
 * sets the display orientation, starts the preview on the given SurfaceTexture and reports the
 * result to the Callback. Only a Callback set through setCallback before attach hears about that
 * result. focus, switchFlashLight and takePicture share the camera, state and orientation fields
 * and rely on a successful attach. release and most failure paths in openCamera go through
 * releaseCamera, which clears that state.
 */
package com.bradalia.sell.features.camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.sell.utils.FileUtils;
import com.bradalia.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

@SuppressWarnings("deprecation")
public class LegacyCameraApi implements CameraApi {

    private static final String TAG = "LegacyCameraApi";

    private CameraApi.Callback callback;
    private Camera camera;
    private SurfaceTexture surface;
    /**
     * Holds the STATE_ constant that openCamera returned, or STATE_CAMERA_CLOSED after
     * releaseCamera; isAttached reads only this field.
     */
    private int cameraState;
    /**
     * Camera.CameraInfo facing of the open camera, or CAMERA_NONE while no camera is open.
     */
    private int cameraPosition;
    /**
     * Preview and picture sizes start as the caller's request and are overwritten by openCamera
     * when the hardware lacks an exact match.
     */
    private int previewWidth;
    private int previewHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Sensor rotation read from CameraInfo; takePicture writes it into the saved file's EXIF.
     */
    private int cameraOrientation = 90;
    /**
     * Rotation passed to setDisplayOrientation; openCamera recomputes it from the sensor rotation
     * and facing.
     */
    private int displayOrientation = 90;
    private Camera.Parameters params;

    @Override
    public void attach(int cameraFacing, @NonNull SurfaceTexture surface, @NonNull CameraParams.Size imageSize,
                       @NonNull CameraParams.Size previewSize) {
        // These fields must be set before openCamera runs, because it reads them and may replace
        // them with supported sizes.
        this.previewWidth = previewSize.getWidth();
        this.previewHeight = previewSize.getHeight();
        this.imageWidth = imageSize.getWidth();
        this.imageHeight = imageSize.getHeight();
        cameraState = openCamera(cameraFacing, surface);
    }

    @Override
    public void release() {
        releaseCamera();
    }

    @Override
    public void focus(@NonNull Rect focusRect) {
        // A single area at weight 1000, the highest weight Camera.Area accepts; focusRect must
        // already be in the camera's -1000..1000 area coordinates.
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(focusRect, 1000));
        Camera.Parameters p = camera.getParameters();

        // If the driver rejects the focus area, a toast is shown and the camera parameters stay
        // unchanged.
        try {
            p.setFocusAreas(areas);
        } catch (IllegalArgumentException e) {
            ToastUtils.showShortToast(R.string.camera_failed_to_focus);
            return;
        }

        // Metering uses the same area, so exposure follows the region being focused.
        p.setMeteringAreas(areas);
        try {
            camera.setParameters(p);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean b, Camera camera) {
                    if (!b) {
                        ToastUtils.showShortToast(R.string.camera_failed_to_focus);
                    }
                    // Cancelling after each result releases the focus lock, so the next focus call
                    // starts a new cycle.
                    camera.cancelAutoFocus();
                }
            });
        } catch (RuntimeException e) {}
    }

    @Override
    public int getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Opens the camera, configures preview/picture sizes and orientation and starts the preview.
     * Returns 1 when attached, -1 on error.
     */
    private int openCamera(int cameraPosition, @NonNull SurfaceTexture newSurface) {
        boolean cameraOpened = false;

        // Calling attach while a camera is open first releases it, which also fires
        // onCameraDetached.
        if (cameraState == STATE_CAMERA_OPENED) {
            releaseCamera();
        }

        // Stays CAMERA_NONE unless an open below succeeds, so a failed open leaves no stale
        // facing.
        this.cameraPosition = CAMERA_NONE;

        // Any value other than front-facing, including unknown ones, takes the back-camera branch.
        if (cameraPosition == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            try {
                camera = Camera.open(getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
                cameraOpened = true;
                this.cameraPosition = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One more attempt with the same call before the error is reported.
            if (!cameraOpened) {
                try {
                    camera = Camera.open(getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
                    cameraOpened = true;
                    this.cameraPosition = Camera.CameraInfo.CAMERA_FACING_FRONT;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!cameraOpened) {
                if (callback != null) {
                    callback.onCameraError(new IllegalAccessException("Unable to open the camera"));
                }
                return STATE_CAMERA_UNAVAILABLE;
            }
        } else {
            try {
                camera = Camera.open(getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK));
                cameraOpened = true;
                this.cameraPosition = Camera.CameraInfo.CAMERA_FACING_BACK;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!cameraOpened) {
                try {
                    camera = Camera.open(getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK));
                    cameraOpened = true;
                    this.cameraPosition = Camera.CameraInfo.CAMERA_FACING_BACK;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!cameraOpened) {
                if (callback != null) {
                    callback.onCameraError(new IllegalAccessException("Unable to open the camera"));
                }
                return STATE_CAMERA_UNAVAILABLE;
            }
        }

        if (camera == null) {
            if (callback != null) {
                callback.onCameraError(new NullPointerException("camera is null"));
            }
            return STATE_CAMERA_UNAVAILABLE;
        }

        params = camera.getParameters();
        CameraParams.Size size = new CameraParams.Size(previewWidth, previewHeight);
        // Fallback for the preview size: the strict pass keeps only sizes no larger than
        // requested. The loose pass runs only if nothing fits. For example, a request of 1920x1080
        // with 1280x720 and 2048x1152 supported picks 1280x720.
        if (!isSizeSupportedForPreview(params, size)) {
            CameraParams.Size preferredSize = getNearestResolutionForPreview(camera, size, true);
            if (preferredSize == null) {
                preferredSize = getNearestResolutionForPreview(camera, size, false);
            }
            this.previewWidth = preferredSize.getWidth();
            this.previewHeight = preferredSize.getHeight();
        }
        params.setPreviewSize(previewWidth, previewHeight);

        size = new CameraParams.Size(imageWidth, imageHeight);
        // The picture size is chosen without the strict pass, so the result may be larger than
        // requested.
        if (!isImageSizeSupported(params, size)) {
            CameraParams.Size preferredSize = getNearestResolutionForImage(camera, size, false);
            this.imageWidth = preferredSize.getWidth();
            this.imageHeight = preferredSize.getHeight();
        }
        params.setPictureSize(imageWidth, imageHeight);
        Log.i(TAG, "set picture size: " + imageWidth + ", " + imageHeight);

        // If the driver rejects the parameters, the error is reported and the camera is released,
        // leaving the state closed.
        try {
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCameraError(e);
            }
            releaseCamera();
            return STATE_CAMERA_UNAVAILABLE;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            // Camera info is read again with the facing that actually opened, to get its sensor
            // rotation.
            Camera.getCameraInfo(getCameraId(this.cameraPosition), info);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCameraError(e);
            }
            releaseCamera();
            return STATE_CAMERA_UNAVAILABLE;
        }

        Log.i(TAG, "camera info orientation: " + info.orientation);

        cameraOrientation = info.orientation;
        // The front camera's preview is mirrored, so its rotation is inverted: a sensor rotation
        // of 270 gives (360 - 270) % 360 = 90. A back camera at 90 stays 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (info.orientation + 0) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (info.orientation - 0 + 360) % 360;
        }

        Log.i(TAG, "final camera orientation: " + displayOrientation);

        // A failure here only shows a toast; the preview still starts with the default
        // orientation.
        try {
            camera.setDisplayOrientation(displayOrientation);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.camera_failed_to_set_display_orientation);
        }

        try {
            camera.startPreview();
            camera.setPreviewTexture(newSurface);
            surface = newSurface;
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCameraError(e);
            }
            releaseCamera();
            return STATE_CAMERA_UNAVAILABLE;
        }

        // The display size is reported with width and height swapped, so a 1280x720 preview is
        // reported as 720x1280.
        if (callback != null) {
            CameraParams params = new CameraParams();
            params.setCameraSize(new CameraParams.Size(imageWidth, imageHeight));
            params.setDisplaySize(new CameraParams.Size(previewHeight, previewWidth));
            callback.onCameraAttached(params);
        }

        return STATE_CAMERA_OPENED;
    }

    /**
     * Only an exact width-and-height match counts, so 720x1280 does not match a supported
     * 1280x720.
     */
    private boolean isSizeSupportedForPreview(Camera.Parameters params, CameraParams.Size size) {
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();
        boolean sizeFound = false;
        for (Camera.Size previewSize : sizes) {
            if (previewSize.width == size.getWidth() && previewSize.height == size.getHeight()) {
                sizeFound = true;
                break;
            }
        }
        return sizeFound;
    }

    /**
     * Same exact-match test against picture sizes, logging every supported size as it goes.
     */
    private boolean isImageSizeSupported(@NonNull Camera.Parameters param, @NonNull CameraParams.Size desiredSize) {
        List<Camera.Size> sizes = param.getSupportedPictureSizes();
        boolean sizeFound = false;
        for (Camera.Size picSize : sizes) {
            Log.i(TAG, "image sizes: " + picSize.width + ", " + picSize.height);
            if (picSize.width == desiredSize.getWidth() && picSize.height == desiredSize.getHeight()) {
                sizeFound = true;
                break;
            }
        }

        return sizeFound;
    }

    /**
     * Returns the index of the first camera whose facing equals cameraPosition, or -1 when none
     * does. That index is what Camera.open and getCameraInfo take.
     */
    private int getCameraId(int cameraPosition){
        int cid = -1;
        int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == cameraPosition) {
                cid = i;
                break;
            }
        }

        return cid;
    }

    /**
     * Reads the supported preview sizes from the camera's current parameters and passes them to
     * getNearestResolution.
     */
    private CameraParams.Size getNearestResolutionForPreview(@NonNull Camera c, @NonNull CameraParams.Size desiredSize, boolean strict) {
        Camera.Parameters parameters;
        parameters = c.getParameters();
        List<Camera.Size> lSize = parameters.getSupportedPreviewSizes();

        return getNearestResolution(lSize, desiredSize, strict);
    }

    /**
     * Same as the preview variant, but over the supported picture sizes.
     */
    private CameraParams.Size getNearestResolutionForImage(@NonNull Camera c, @NonNull CameraParams.Size desiredSize, boolean strict) {
        Camera.Parameters parameters;
        parameters = c.getParameters();
        List<Camera.Size> lSize = parameters.getSupportedPictureSizes();

        return getNearestResolution(lSize, desiredSize, strict);
    }

    /**
     * Picks the size with the smallest straight-line distance from desiredSize. It returns null
     * when the list is empty or strict filters out every entry.
     */
    private CameraParams.Size getNearestResolution(@NonNull List<Camera.Size> sizes, @NonNull CameraParams.Size desiredSize, boolean strict) {
        Log.i(TAG, "get nearest resolution for: " + desiredSize.getWidth() + ", " + desiredSize.getHeight());
        CameraParams.Size nearestSize = null;
        double minDist = -1;

        for (Camera.Size size : sizes) {
            // In strict mode a size larger in either dimension is skipped. For a request of
            // 1000x700, 960x720 is skipped while 800x600 (distance about 223.6) is kept.
            if (strict && (size.width > desiredSize.getWidth() || size.height > desiredSize.getHeight())) {
                continue;
            }

            double dist = Math.sqrt(Math.pow(size.width - desiredSize.getWidth(), 2) +
                    Math.pow(size.height - desiredSize.getHeight(), 2));
            Log.i(TAG, "dist: " + dist + " (" + size.width + ", " + size.height + ")");
            // minDist of -1 marks that nothing has been chosen yet. A strict less-than means that
            // on a tie the earlier entry wins.
            if (minDist == -1 || dist < minDist) {
                nearestSize = new CameraParams.Size(size.width, size.height);
                minDist = dist;
            }
        }

        return nearestSize;
    }

    /**
     * Returns the first supported preview size with the greatest width; height plays no part in
     * the choice.
     */
    private Camera.Size getHighestResolution(@NonNull Camera c) {
        Camera.Parameters parameter;
        parameter = c.getParameters();
        int maxWidth = 0;
        int index = 0;
        List<Camera.Size> lsize = parameter.getSupportedPreviewSizes();
        int i = 0;

        for (Camera.Size s : lsize) {
            if (s.width > maxWidth) {
                maxWidth = s.width;
                index = i;
            }
            i++;
        }
        return lsize.get(index);
    }

    /**
     * Does nothing when no camera is held, so onCameraDetached fires at most once per opened
     * camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            // The preview callback is cleared before release so no frame is delivered to a
            // released camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            cameraState = STATE_CAMERA_CLOSED;
            cameraPosition = CAMERA_NONE;
            if (callback != null) {
                callback.onCameraDetached();
            }
        }
    }

    @Override
    public boolean isAttached() {
        return cameraState == STATE_CAMERA_OPENED;
    }

    /**
     * turnOff true selects FLASH_MODE_OFF and false selects FLASH_MODE_ON; nothing happens unless
     * a camera is attached.
     */
    @Override
    public void switchFlashLight(boolean turnOff) throws RuntimeException {
        if (camera != null && isAttached()) {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(turnOff ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(p);
            // The preview is started again after the parameters change.
            camera.startPreview();
        }
    }

    @Override
    public Observable<File> takePicture(@NonNull final File file) {
        // Nothing happens until subscription; each subscriber triggers its own capture on the
        // shared camera.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(final Subscriber<? super File> subscriber) {
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        try {
                            // The JPEG bytes are saved with the sensor rotation in EXIF. The file
                            // is emitted and completed on success; an IOException goes to onError
                            // instead.
                            FileUtils.saveImageWithExif(data, file, cameraOrientation);
                            subscriber.onNext(file);
                            subscriber.onCompleted();
                        } catch (IOException e) {
                            subscriber.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Must be called before attach for the attach result and errors to reach this callback.
     */
    @Override
    public void setCallback(CameraApi.Callback callback) {
        this.callback = callback;
    }
}
