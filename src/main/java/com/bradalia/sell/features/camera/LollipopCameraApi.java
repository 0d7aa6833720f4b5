/*
 * Shows a camera2 preview on a supplied SurfaceTexture and captures JPEG stills to a file, behind
 * the CameraApi interface. attach opens the camera in this order: closeCamera tears down any
 * earlier device, a background HandlerThread starts, and setupCameraOutputs picks the lens and
 * sizes. Once the device opens, stateCallback builds the preview session. takePicture returns an
 * Observable and triggers a focus lock; captureCallback then moves the shared state field through
 * focus and exposure waits until captureStillPicture fires. The ImageReader listener hands the
 * frame to ImageSaver, and unlockFocus resumes the preview. A one-permit semaphore orders opening
 * against closing.
 */
package com.bradalia.sell.features.camera;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.bradalia.R;
import com.bradalia.sell.utils.FileUtils;
import com.bradalia.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopCameraApi implements CameraApi {

    private static final String TAG = "LollipopCameraApi";
    /**
     * Set only when the Observable from takePicture is subscribed. If no subscriber is present
     * when the JPEG arrives, the image is closed without being saved.
     */
    private Subscriber<? super File> pictureSubscriber;
    /**
     * Stored by attach; createCameraPreviewSession sizes its buffer to previewSize and wraps it in
     * the preview Surface.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Replaced by each takePicture call; the image listener saves nothing while it is null.
     */
    private File outputFile;
    /**
     * Degrees read from SENSOR_ORIENTATION in setupCameraOutputs and passed to ImageSaver for the
     * EXIF data.
     */
    private int sensorOrientation;
    private CameraParams.Size previewSize;

    /**
     * Only the manager is kept here; no camera or thread is started until attach.
     */
    public LollipopCameraApi(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        // Default preview size. setupCameraOutputs replaces it with the display size when that is
        // offered exactly, otherwise with the nearest smaller offered size if one exists.
        previewSize = new CameraParams.Size(DEFAULT_PREVIEW_WIDTH, DEFAULT_PREVIEW_HEIGHT);
    }

    /**
     * An additional thread for running tasks that shouldn't block the UI.
     */
    private HandlerThread backgroundThread;

    /**
     * A {@link Handler} for running tasks in the background.
     */
    private Handler backgroundHandler;

    /**
     * A {@link CameraCaptureSession } for camera preview.
     */
    private CameraCaptureSession captureSession;

    /**
     * A reference to the opened {@link CameraDevice}.
     */
    private CameraDevice cameraDevice;

    /**
     * This is a callback object for the {@link ImageReader}. "onImageAvailable" will be called when a
     * still image is ready to be saved.
     */
    private final ImageReader.OnImageAvailableListener onImageAvailableListener
            = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(ImageReader reader) {
            Log.i(TAG, "received image");
            final Image image = reader.acquireNextImage();
            // Saving needs both a subscriber and a target file. Otherwise the image is closed at
            // once, so it does not keep one of the reader's two image slots (maxImages 2).
            if(image != null && pictureSubscriber != null && outputFile != null) {
                backgroundHandler.post(new ImageSaver(pictureSubscriber,
                        image, outputFile, sensorOrientation));
            } else if(image != null) {
                image.close();
            }
        }
    };

    /**
     * Writes one JPEG Image to a file and reports to the subscriber with onStart, then either
     * onNext(file) and onCompleted, or onError on an IOException. The image is closed whether the
     * save succeeds, fails with an IOException, or the subscriber has already unsubscribed.
     */
    private static class ImageSaver implements Runnable {
        private Subscriber<? super File> subscriber;

        /**
         * The JPEG image
         */
        private final Image image;

        /**
         * The file we save the image into.
         */
        private final File file;

        /**
         * Passed to FileUtils.saveImageWithExif with the bytes so the orientation can be recorded
         * in the file.
         */
        private final int sensorOrientation;

        public ImageSaver(@NonNull Subscriber<? super File> subscriber,
                          @NonNull Image image,
                          @NonNull File file, int sensorOrientation) {
            this.subscriber = subscriber;
            this.image = image;
            this.file = file;
            this.sensorOrientation = sensorOrientation;
        }

        @Override
        public void run() {
            if(subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.onStart();
                // A JPEG Image has a single plane holding the compressed data, and remaining()
                // sizes the array to exactly those bytes.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                try {
                    FileUtils.saveImageWithExif(bytes, file, sensorOrientation);
                } catch (IOException e) {
                    // Closed here because the return skips the close at the end of run.
                    image.close();
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(file);
                subscriber.onCompleted();
            }
            image.close();
        }

    }

    /**
     * Holds the requested facing constant only after openCamera has issued an open request;
     * otherwise it is CAMERA_NONE.
     */
    private int cameraPosition;
    private String cameraId;
    /**
     * A lock protecting camera states
     */
    private Semaphore cameraOpenCloseLock = new Semaphore(1);

    /**
     * Runs on backgroundHandler, which openCamera passes to CameraManager.openCamera.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice currentCameraDevice) {
            cameraOpenCloseLock.release();
            cameraDevice = currentCameraDevice;

            try {
                // Only requests the session; the preview starts later in onConfigured, so
                // onCameraAttached can be reported before preview frames flow.
                createCameraPreviewSession();

                if(callback != null) {
                    CameraParams param = new CameraParams();
                    param.setCameraSize(new CameraParams.Size(imageReader.getWidth(), imageReader.getHeight()));
                    // Width and height of previewSize are reported swapped: a 1920x1080 preview is
                    // passed on as 1080x1920.
                    param.setDisplaySize(new CameraParams.Size(previewSize.getHeight(), previewSize.getWidth()));
                    callback.onCameraAttached(param);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.onCameraError(e);
                }
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // The parameter shadows the field, so LollipopCameraApi.this is needed to clear the
            // field. isAttached returns false afterwards.
            cameraOpenCloseLock.release();
            cameraDevice.close();
            LollipopCameraApi.this.cameraDevice = null;
            if(callback != null) {
                callback.onCameraDetached();
            }
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            cameraOpenCloseLock.release();
            cameraDevice.close();
            LollipopCameraApi.this.cameraDevice = null;
            if(callback != null) {
                // The integer is the camera2 device error code passed to onError.
                callback.onCameraError(new IllegalAccessException("Camera error : " + error));
            }
        }
    };

    private static final int STATE_PREVIEW = 2;
    private static final int STATE_WAITING_LOCK = 3;
    private static final int STATE_WAITING_PRE_CAPTURE = 4;
    private static final int STATE_WAITING_NON_PRE_CAPTURE = 5;
    private static final int STATE_PRE_PICTURE_TAKEN = 6;
    /**
     * Read and written by takePicture's chain. process acts only on WAITING_LOCK,
     * WAITING_PRE_CAPTURE and WAITING_NON_PRE_CAPTURE. PREVIEW, PRE_PICTURE_TAKEN and the initial
     * 0 are ignored, so repeating preview results never trigger a capture.
     */
    private int state;

    /**
     * Receives results from the repeating preview request and from the one-shot trigger requests,
     * all on backgroundHandler. Partial and total results both go through process.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback =
            new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                                @NonNull CaptureResult partialResult) {
                    process(partialResult);
                }

                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                               @NonNull TotalCaptureResult result) {
                    process(result);
                }

                private void process(CaptureResult result) {
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    switch (state) {
                        case STATE_WAITING_LOCK: {
                            if(afState == null) {
                                Log.e(TAG, "Auto Focus is not available. capture the picture");
                                // The state leaves WAITING_LOCK before the capture, so later
                                // results cannot start a second capture.
                                state = STATE_PRE_PICTURE_TAKEN;
                                captureStillPicture();
                                break;
                            }

                            // INACTIVE, together with the two locked states, counts as focus done.
                            if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                                    || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState
                                    || CaptureResult.CONTROL_AF_STATE_INACTIVE == afState) {
                                // For example, FOCUSED_LOCKED with AE CONVERGED captures at once,
                                // while FOCUSED_LOCKED with AE SEARCHING starts the precapture
                                // metering. Other AF states, such as ACTIVE_SCAN, leave the state
                                // unchanged until a later result.
                                if(aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                                    Log.d(TAG, "Auto Exposure is null or done. Capture the picture");
                                    state = STATE_PRE_PICTURE_TAKEN;
                                    captureStillPicture();
                                } else {
                                    Log.e(TAG, "run pre capture sequence");
                                    runPrecaptureSequence();
                                }
                            }
                            break;
                        }
                        case STATE_WAITING_PRE_CAPTURE: {
                            // Waits for AE to enter PRECAPTURE, or to report no state, before
                            // waiting for it to finish.
                            if (aeState == null ||
                                    aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                                state = STATE_WAITING_NON_PRE_CAPTURE;
                            }
                            break;
                        }
                        case STATE_WAITING_NON_PRE_CAPTURE: {
                            // Once AE has left PRECAPTURE, metering is taken as finished and the
                            // still is captured.
                            if (aeState == null ||
                                    aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                                state = STATE_PRE_PICTURE_TAKEN;
                                captureStillPicture();
                            }
                            break;
                        }
                    }
                }

            };

    /**
     * {@link CaptureRequest } for the camera preview.
     */
    private CaptureRequest previewRequest;

    /**
     * {@link CaptureRequest.Builder} for the camera preview
     */
    private CaptureRequest.Builder previewRequestBuilder;

    private CameraManager cameraManager;

    /**
     * Created in setupCameraOutputs and closed in closeCamera; its surface is the target for still
     * captures.
     */
    private ImageReader imageReader;

    /**
     * May be null; every use checks it first.
     */
    private CameraApi.Callback callback;

    @Override
    public void attach(int cameraPosition, @NonNull SurfaceTexture surfaceTexture,
                       @NonNull CameraParams.Size requiredSize,
                       @NonNull CameraParams.Size displaySize) {
        this.surfaceTexture = surfaceTexture;
        // The texture is stored first because the preview session, created after the device opens,
        // reads it. When no matching camera exists, openCamera returns false and no callback is
        // made.
        openCamera(requiredSize, displaySize, cameraPosition);
    }

    @Override
    public void release() {
        closeCamera();
    }

    @Override
    public int getCameraPosition() {
        return cameraPosition;
    }

    @Override
    public boolean isAttached() {
        // True as soon as onOpened stores the device, which can be before the preview session is
        // configured.
        return cameraDevice != null;
    }

    @Override
    public Observable<File> takePicture(@NonNull File outputFile) {
        if(pictureSubscriber != null) {
            // Dropping the old subscriber makes ImageSaver skip a pending save meant for it.
            pictureSubscriber.unsubscribe();
            pictureSubscriber = null;
        }

        Log.d(TAG, "take picture");
        this.outputFile = outputFile;

        // The subscriber is recorded only on subscribe, while the focus lock starts immediately. A
        // caller must subscribe before the JPEG arrives, or the image is closed unsaved.
        Observable<File> observable = Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                Log.i(TAG, "picture subscriber attached");
                pictureSubscriber = subscriber;
            }
        });


        try {
            lockFocus();
            return observable;
        } catch (CameraAccessException e) {
            // Reached when the preview session is not ready yet; lockFocus has already shown a
            // toast.
            return Observable.error(e);
        }
    }

    @Override
    public void setCallback(CameraApi.Callback callback) {
        this.callback = callback;
    }

    /**
     * Order matters here. The old camera and thread are closed first, a new background thread
     * starts because setupCameraOutputs needs backgroundHandler for the reader listener, and only
     * then is the device requested. Returns true once the open request is issued; the result
     * arrives through stateCallback.
     */
    private boolean openCamera(CameraParams.Size requiredSize, CameraParams.Size displaySize, int cameraPosition) {
        closeCamera();
        startBackgroundThread();
        String selectedCameraId = setupCameraOutputs(requiredSize, displaySize, cameraPosition);
        // Cleared first, so cameraId and cameraPosition are only set after the open request has
        // been made.
        this.cameraId = null;
        this.cameraPosition = CAMERA_NONE;

        if(selectedCameraId == null)
            return false;

        try {
            // Gives up with false if the permit is not free within 2500 ms.
            if(!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return false;
            }

            cameraManager.openCamera(selectedCameraId, stateCallback, backgroundHandler);
            this.cameraId = selectedCameraId;
            this.cameraPosition = cameraPosition;
            return true;
        } catch (CameraAccessException | InterruptedException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void switchFlashLight(boolean isEnabled) {

    }

    @Override
    public void focus(@NonNull Rect focusRect) {
    }

    /**
     * Closes the session, then the device, then the reader, while holding the permit. The
     * background thread is stopped only after the permit is released.
     */
    private void closeCamera() {
        try {
            cameraOpenCloseLock.acquire();

            if(captureSession != null) {
                captureSession.close();
                captureSession = null;
            }

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }

            this.cameraId = null;
            this.cameraPosition = CAMERA_NONE;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            cameraOpenCloseLock.release();
        }

        // quitSafely lets messages that are already due run before the looper exits, and join
        // waits for the thread to end.
        stopBackgroundThread();
    }

    /**
     * Returns the chosen camera id after creating the ImageReader and setting previewSize and
     * sensorOrientation. Returns null when no camera faces the requested side, when the stream map
     * is missing, or on a CameraAccessException.
     */
    private String setupCameraOutputs(CameraParams.Size requiredSize, CameraParams.Size displaySize, int cameraPosition) {
        try {
            String selectedCameraId = null;
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);

                // cameraPosition uses the Camera.CameraInfo facing constants, compared here to the
                // camera2 LENS_FACING values. Any other position value matches no camera.
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                // Pick the first camera whose lens faces the requested side.
                if(facing != null &&
                        (cameraPosition == Camera.CameraInfo.CAMERA_FACING_BACK
                                && facing == CameraCharacteristics.LENS_FACING_BACK ||
                                    (cameraPosition == Camera.CameraInfo.CAMERA_FACING_FRONT
                                        && facing == CameraCharacteristics.LENS_FACING_FRONT))) {
                    selectedCameraId = cameraId;
                    break;
                }
            }

            if(selectedCameraId == null) {
                Log.e(TAG, "camera id is null");
                return null;
            }

            CameraCharacteristics characteristics
                    = cameraManager.getCameraCharacteristics(selectedCameraId);

            StreamConfigurationMap map = characteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if(map == null) {
                Log.e(TAG, "map is null");
                return null;
            }

            // check if required size is available

            Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
            // Keeps an exact JPEG match; otherwise takes the nearest size, larger or smaller. For
            // a required 4000x3000 with 4032x3024 (distance 40) and 3264x2448 (distance 920)
            // offered, 4032x3024 is chosen.
            boolean isRequiredSizeAvailable = false;

            for(Size size : sizes) {
                if(size.getWidth() == requiredSize.getWidth() &&
                        size.getHeight() == requiredSize.getHeight()) {
                    isRequiredSizeAvailable = true;
                    break;
                }
            }

            if(!isRequiredSizeAvailable) {
                requiredSize = getNearestResolution(sizes, requiredSize, false);
            }

            // Preview sizes need an exact match, or else the nearest size not larger in either
            // dimension. If none is that small, previewSize keeps its earlier value, either the
            // default or the one from a previous attach.
            Size[] previewSizes = map.getOutputSizes(SurfaceTexture.class);
            isRequiredSizeAvailable = false;

            for(Size size : previewSizes) {
                if(size.getWidth() == displaySize.getWidth() &&
                        size.getHeight() == displaySize.getHeight()) {
                    isRequiredSizeAvailable = true;
                    this.previewSize = displaySize;
                    break;
                }
            }

            if(!isRequiredSizeAvailable) {
                displaySize = getNearestResolution(previewSizes, displaySize, true);
                if(displaySize != null)
                    this.previewSize = displaySize;
            }

            // With maxImages 2, at most two images can be acquired from the reader at once.
            imageReader = ImageReader.newInstance(requiredSize.getWidth(), requiredSize.getHeight(),
                    ImageFormat.JPEG, /*maxImages*/2);

            imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);

            // Unboxed into the int field.
            this.sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            Log.i(TAG, "sensor orientation: " + this.sensorOrientation);
            if(this.sensorOrientation != 90) {
                int sensorOrientation = this.sensorOrientation;
            }

            return selectedCameraId;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Creates a new {@link CameraCaptureSession } for camera preview
     *
     * @throws CameraAccessException
     */
    private void createCameraPreviewSession() throws CameraAccessException {
        // We configure the size of default buffer to be the size of camera preview
        // we want.
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());

        // This is the output Surface we need to start preview
        previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        // The texture buffer was sized to previewSize just above, so the preview Surface is that
        // size.
        Surface surface = new Surface(surfaceTexture);

        previewRequestBuilder.addTarget(surface);

        // Both surfaces must be declared when the session is created so that later still requests
        // can target the reader. The preview request targets only the texture surface.
        List<Surface> surfaces = Arrays.asList(surface, imageReader.getSurface());

        // With a null handler, session callbacks go to the calling thread's looper, which is the
        // background thread when this is called from onOpened.
        cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                // The device may have been closed while the session was being configured.
                if(cameraDevice == null) {
                    return;
                }

                captureSession = session;

                // Set on the shared builder, so the stored previewRequest and every later trigger
                // request built from it use continuous-picture AF.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                previewRequest = previewRequestBuilder.build();

                try {
                    // Results of this repeating request reach captureCallback, which ignores them
                    // while no picture is pending.
                    captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                Log.e(TAG, "failed");
                if(callback != null) {
                    callback.onCameraError(new IllegalStateException("Capture session configuration failed"));
                }
            }
        }, null);
    }

    /**
     * The AF start trigger goes only into this one-shot request. The repeating previewRequest was
     * built earlier and is unchanged.
     */
    private void lockFocus() throws CameraAccessException {
        if(previewRequestBuilder == null || captureSession == null) {
            ToastUtils.showShortToast(R.string.camera_failed_to_take_picture);
            throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "Preview session is not ready");
        }

        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_START);

        // Set before the request is sent, so its first result is read as part of the focus wait.
        state = STATE_WAITING_LOCK;
        captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        Log.d(TAG, "focus locked. state changed to: " + STATE_WAITING_LOCK);
    }

    private void runPrecaptureSequence() {
        if(previewRequestBuilder == null || captureSession == null)
            return ;
        // This trigger stays set on the shared builder, so later requests built from it, such as
        // unlockFocus's cancel request, carry it too.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

        state = STATE_WAITING_PRE_CAPTURE;
        Log.i(TAG, "changed state to: " + STATE_WAITING_PRE_CAPTURE);
        try {
            captureSession.capture(previewRequestBuilder.build(), captureCallback,
                    backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an AF cancel, then restarts the stored repeating preview with state PREVIEW so its
     * results are ignored.
     */
    private void unlockFocus() {

        if(previewRequestBuilder == null || captureSession == null)
            return ;

        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);

        try {
            captureSession.capture(previewRequestBuilder.build(), captureCallback,
                    backgroundHandler);

            state = STATE_PREVIEW;
            captureSession.setRepeatingRequest(previewRequest, captureCallback,
                    backgroundHandler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if(callback != null)
                callback.onCameraError(e);
        } catch (NullPointerException e) {
            if(callback != null)
                callback.onCameraError(e);
        }
    }

    private void captureStillPicture() {
        Log.d(TAG, "capture still picture");
        if(cameraDevice == null) {
            return;
        }

        try {
            // This is the CaptureRequest.Builder that we use to take a picture
            CaptureRequest.Builder captureBuilder
                    = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Targets only the reader surface, so the still frame is not drawn to the preview.
            captureBuilder.addTarget(imageReader.getSurface());

            // Use the same AF mode as the preview.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // Called on the looper of the thread that calls captureStillPicture, since no handler
            // is given. It restores the preview after the still; the JPEG itself arrives
            // separately through onImageAvailableListener.
            CameraCaptureSession.CaptureCallback CaptureCallback
                    = new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                               @NonNull TotalCaptureResult result) {
                    Log.d(TAG, "capture picture: onCaptureCompleted");
                    Log.d(TAG, "unlocking focus");
                    unlockFocus();
                }
            };

            // The preview is stopped first so repeating requests do not run alongside the still
            // capture.
            captureSession.stopRepeating();
            captureSession.capture(captureBuilder.build(), CaptureCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background thread and its {@link Handler}.
     */
    private void startBackgroundThread() {
        Log.d(TAG, "start background thread");
        // A new thread is made on each open; closeCamera stops it.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Stops the background thread and its {@link Handler}.
     */
    private void stopBackgroundThread() {
        // There is nothing to stop before the first open.
        if(backgroundThread == null)
            return ;
        Log.d(TAG, "stop background thread");
        backgroundThread.quitSafely();


        try {
            backgroundThread.join();
            // The references are cleared only if join completes without interruption.
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Picks the size with the smallest Euclidean distance in width and height; on a tie, the first
     * one wins. With choseOnlySmallerSize, sizes exceeding either dimension are skipped. For an
     * expected 1080x2160, 1920x1080 is skipped, 1080x1920 (240) beats 720x1280 (951). Returns null
     * when nothing qualifies.
     */
    private CameraParams.Size getNearestResolution(Size[] availableSizes, CameraParams.Size expectedSize,
                                                   boolean choseOnlySmallerSize) {
        CameraParams.Size nearest = null;
        double diff = -1;

        for(Size size : availableSizes) {
            if(choseOnlySmallerSize && !(size.getWidth() <= expectedSize.getWidth()
                    && size.getHeight() <= expectedSize.getHeight()))
                continue;

            double dist = Math.sqrt(Math.pow(size.getWidth() - expectedSize.getWidth(), 2) +
                    Math.pow(size.getHeight() - expectedSize.getHeight(), 2));

            // -1 means no size accepted yet; real distances are never negative.
            if(diff == -1 || dist < diff) {
                diff = dist;
                nearest = new CameraParams.Size(size.getWidth(), size.getHeight());
            }
        }

        return nearest;
    }

}
