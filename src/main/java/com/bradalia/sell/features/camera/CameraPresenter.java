/*
 * Drives a camera screen: it attaches, focuses, captures with and releases a CameraApi, tells the
 * view what to show, and sends captured or gallery images on to cropping, back to the caller, or
 * to the sell flow. A set of boolean flags (picture taken, gallery opened, waiting for approval,
 * camera running before pause, camera error) decides whether openCamera and resume attach the
 * camera. saveState and restoreState carry these flags across a Bundle. attachView must run first,
 * since it creates the Handler that resume, detachView, the delayed view calls and the error
 * callback all use. Camera results arrive through cameraCallback, which is registered in the
 * constructor.
 */
package com.bradalia.sell.features.camera;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VolleyVerificationApi;
import com.bradalia.sell.utils.FileUtils;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CameraPresenter implements CameraContract.Presenter {

    private static final boolean GO_TO_SELL = true;
    private static final String TAG = "CameraPresenter";
    private final RxSchedulersHook rxSchedulersHook;

    /**
     * Starts true; attachView and onPictureTakenFromDefaultCamera clear it, and its current value
     * is passed to the view's crop and sell navigation calls.
     */
    private boolean isTransitions = true;
    /**
     * Set from doNotGoToSell: when true, images go back through sendBackResult instead of
     * navigateToSell.
     */
    private boolean sendBackResults = false;
    private boolean shouldCrop = false;
    /**
     * Once true, attachCamera shows the fallback layout instead of attaching; nothing here clears
     * it, and it survives saveState/restoreState.
     */
    private boolean hasEncounteredCameraError = false;
    private boolean isPictureTaken = false;

    /**
     * Set by pause when the camera was attached; while set, openCamera returns early and leaves
     * reopening to resume.
     */
    private boolean wasCameraRunningBeforePause = false;
    private boolean isWaitingForApproval = false;
    private boolean wasGalleryOpened = false;
    private boolean wasInstanceSaved = false;

    /**
     * -1 means no camera chosen yet; openCamera picks 0, switchCamera toggles 0 and 1, and
     * onCameraAttached overwrites it with the position cameraApi reports.
     */
    private int currentCameraPosition = -1;

    private Handler handler;
    /**
     * Last texture given to openCamera, reused by resume, switchCamera and retake.
     */
    private SurfaceTexture surfaceTexture;


    private CameraContract.View cameraView;
    private CameraApi cameraApi;
    private ELEventLogger eventLogger;
    private final ElApiFactory elApiFactory;
    private String source;

    public CameraPresenter(CameraContract.View cameraView, CameraApi cameraApi,
                           ELEventLogger eventLogger, ElApiFactory elApiFactory, RxSchedulersHook rxSchedulersHook) {

        this.cameraView = cameraView;
        this.cameraApi = cameraApi;
        this.eventLogger = eventLogger;
        this.elApiFactory = elApiFactory;
        this.rxSchedulersHook = rxSchedulersHook;
        // Instance field initializers run before the constructor body, so cameraCallback is
        // already non-null here.
        this.cameraApi.setCallback(cameraCallback);
    }

    @Override
    public void attachView(boolean doNotGoToSell, boolean shouldCrop, @NonNull String source) {
        this.sendBackResults = doNotGoToSell;
        this.shouldCrop = shouldCrop;
        this.source = source;

        if (StringUtils.isNullOrEmpty(source)) {
            source = "unknown";
        }

        // Listing initiation is logged only when the flow will continue to sell.
        if (!doNotGoToSell) {
            eventLogger.logInitiateListing(source);
        }

        this.isTransitions = false;
        // The no-argument Handler binds to the calling thread's Looper; every handler use in this
        // class needs this call to have run.
        handler = new Handler();
    }

    @Override
    public void detachView() {
        // A null token removes all pending callbacks, so the 250 ms delayed view calls never fire
        // after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void resume() {
        Log.d(TAG, "resume");
        if (wasCameraRunningBeforePause) {
            // Cleared before posting because openCamera returns early while this flag is set; the
            // delayed call would otherwise do nothing.
            wasCameraRunningBeforePause = false;
            Log.d(TAG, "open camera as it was running before pause");
            if (surfaceTexture != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openCamera(surfaceTexture);
                    }
                }, 250);
            } else {
                Log.e(TAG, "surfaceTexture is null. Don't open Camera");
            }
        } else if (wasInstanceSaved) {
            Log.d(TAG, "instance was saved. Do something");
            if (isPictureTaken && cameraImagePath != null) {
                Log.d(TAG, "show image as preview");
                showImageAsPreview(cameraImagePath);
            }
        }
    }

    @Override
    public String getImagePath() {
        // Each call makes a new path, ".../Bradalia/Photo_<millis>.jpg", and stores it as the
        // current image path.
        String timeStampStr = String.valueOf(System.currentTimeMillis());
        cameraImagePath = Environment.getExternalStorageDirectory() + "/Bradalia/Photo_" + timeStampStr + ".jpg";
        return cameraImagePath;
    }

    @Override
    public void pause() {
        // Release happens only if attached, and only then is the camera marked for reopening by
        // resume.
        if (cameraApi.isAttached()) {
            wasCameraRunningBeforePause = true;
            releaseCamera();
        }

        wasInstanceSaved = false;
    }

    @Override
    public void saveState(@NonNull Bundle outState) {
        outState.putBoolean(EXTRA_SEND_BACK_RESULTS, sendBackResults);
        outState.putBoolean(EXTRA_IS_PICTURE_TAKEN, isPictureTaken);
        outState.putBoolean(EXTRA_WAS_CAMERA_RUNNING_BEFORE_PAUSE, wasCameraRunningBeforePause);
        outState.putBoolean(EXTRA_IS_WAITING_FOR_APPROVAL, isWaitingForApproval);
        outState.putBoolean(EXTRA_WAS_GALLERY_OPENED, wasGalleryOpened);

        // Written only when set; restoreState then reads its null default.
        if (cameraImagePath != null) {
            outState.putString(EXTRA_CAMERA_IMAGE_PATH, cameraImagePath);
        }
        outState.putInt(EXTRA_CURRENT_CAMERA_POSITION, currentCameraPosition);
        // Always true in the bundle, so a restored instance can be told apart from a fresh one.
        outState.putBoolean(EXTRA_WAS_INSTANCE_SAVED, true);
        outState.putBoolean(EXTRA_CAMERA_ERROR, hasEncounteredCameraError);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        sendBackResults = savedInstanceState.getBoolean(EXTRA_SEND_BACK_RESULTS);
        isPictureTaken = savedInstanceState.getBoolean(EXTRA_IS_PICTURE_TAKEN);
        wasCameraRunningBeforePause = savedInstanceState.getBoolean(EXTRA_WAS_CAMERA_RUNNING_BEFORE_PAUSE);
        isWaitingForApproval = savedInstanceState.getBoolean(EXTRA_IS_WAITING_FOR_APPROVAL);
        wasGalleryOpened = savedInstanceState.getBoolean(EXTRA_WAS_GALLERY_OPENED);

        cameraImagePath = savedInstanceState.getString(EXTRA_CAMERA_IMAGE_PATH, null);
        wasInstanceSaved = savedInstanceState.getBoolean(EXTRA_WAS_INSTANCE_SAVED);
        // -1 default keeps "no camera chosen" when the key is absent.
        currentCameraPosition = savedInstanceState.getInt(EXTRA_CURRENT_CAMERA_POSITION, -1);
        hasEncounteredCameraError = savedInstanceState.getBoolean(EXTRA_CAMERA_ERROR);

        Log.i(TAG, "restoring state");
        Log.i(TAG, "isWaitingForApproval: " + isWaitingForApproval);
        Log.i(TAG, "isPictureTaken: " + isPictureTaken);
    }

    @Override
    public void switchCamera() {
        // Position 0 becomes 1; any other value, 1 or -1, becomes 0.
        attachCamera(surfaceTexture, currentCameraPosition == 0 ? 1 : 0);
    }

    @Override
    public void openGallery() {
        // The camera is released first; wasGalleryOpened then stops openCamera until the selection
        // is cancelled, editing is cancelled or retake runs.
        releaseCamera();
        wasGalleryOpened = true;
        Log.d(TAG, "opening gallery. wasGalleryOpened: " + wasGalleryOpened);
        cameraView.openGallery();
    }

    @Override
    public void onGalleryImagesLoaded(@NonNull final List<String> images) {
        Log.i(TAG, "gallery images loaded: " + images);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraView.cropAndEditImages(images, isTransitions);
            }
        }, 250);
    }

    @Override
    public void onGallerySelectionCancelled() {
        Log.d(TAG, "gallery selection cancelled");
        wasGalleryOpened = false;
    }

    @Override
    public void onImagesCropped(@NonNull final List<String> croppedImages, @NonNull final List<String> originalImages) {
        // Both branches wait 250 ms on the handler before calling the view; the choice rests only
        // on sendBackResults.
        if (sendBackResults) {
            Log.i(TAG, "Sending back results");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraView.sendBackResult(croppedImages, originalImages);
                }
            }, 250);

        } else {
            AppLog.d(TAG, "navigate to sell");
            AppLog.d(TAG, "instance was saved");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraView.navigateToSell(croppedImages, originalImages, isTransitions, source);
                }
            }, 250);

        }
    }

    @Override
    public void onEditImagesCancelled() {
        Log.d(TAG, "on edit images cancelled");
        cameraView.reset();
        this.isWaitingForApproval = false;
        // Set true so the next resume reopens the camera after its delay, while direct openCamera
        // calls return early until then.
        this.wasCameraRunningBeforePause = true;
        this.wasGalleryOpened = false;
        this.isPictureTaken = false;
        cameraImagePath = null;
    }

    @Override
    public void openCamera(@NonNull SurfaceTexture surfaceTexture) {
        // Stored before the guards so resume, switchCamera and retake still have the texture when
        // this call returns early.
        this.surfaceTexture = surfaceTexture;
        // Guards run in order and each returns without attaching: approval wait, open gallery,
        // pending resume, taken picture, already attached.
        if (isWaitingForApproval) {
            Log.d(TAG, "app is waiting for approval. Don't start camera now");
            return;
        }

        if (wasGalleryOpened) {
            Log.d(TAG, "gallery was opened. Don't start camera now");
            return;
        }

        if (wasCameraRunningBeforePause) {
            Log.d(TAG, "camera was running before pause. resume will handle this");
            return;
        }

        if (isPictureTaken) {
            Log.d(TAG, "picture is already taken. Don't start camera now");
            return;
        }

        if (cameraApi.isAttached()) {
            Log.e(TAG, "camera api is already attached");
            return;
        }

        // When the view reports no permission, nothing is attached in this call.
        if (cameraView.hasCameraPermissionOrAsk(surfaceTexture)) {
            // The first attach defaults to position 0; later calls keep the last position.
            if (currentCameraPosition == -1) {
                this.currentCameraPosition = 0;
            }

            attachCamera(surfaceTexture, currentCameraPosition);
        }
    }

    private void attachCamera(@NonNull SurfaceTexture surfaceTexture, int position) {
        if (hasEncounteredCameraError) {
            Log.d(TAG, "has already encountered camera error");
            cameraView.showFallBackLayout();

        } else {
            Log.d(TAG, "starting camera: " + position);
            // Asks for a 1280x960 size with the view's display size; the outcome comes back
            // through onCameraAttached or onCameraError.
            cameraApi.attach(position, surfaceTexture, new CameraParams.Size(1280, 960),
                    cameraView.getDisplaySize());
        }
    }

    @Override
    public void releaseCamera() {
        // Release and focus do nothing when no camera is attached.
        if (cameraApi.isAttached()) {
            cameraApi.release();
        }
    }

    @Override
    public void doFocus(@NonNull Rect focusRegion) {
        if (cameraApi.isAttached()) {
            cameraApi.focus(focusRegion);
        }
    }

    @Override
    public void takePicture() {
        // A second press confirms: the single path goes to crop if shouldCrop, else back to the
        // caller, else to sell, with null originals in the last two.
        if (isPictureTaken && cameraImagePath != null) {
            List<String> images = new ArrayList<>();
            images.add(cameraImagePath);

            if (shouldCrop) {
                cameraView.cropAndEditImages(images, isTransitions);

            } else if (sendBackResults) {
                cameraView.sendBackResult(images, null);

            } else {
                cameraView.navigateToSell(images, null, isTransitions, source);
            }

            return;
        }

        File image = generateNewFile();
        // The path points at the new cache file before capture; onNext replaces it with the file
        // cameraApi emits.
        cameraImagePath = image.toString();

        // Capture runs on the io scheduler and reports on the main thread; on error the trace is
        // only printed and isPictureTaken stays false.
        cameraApi.takePicture(image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(File output) {
                        cameraImagePath = output.toString();
                        isPictureTaken = true;
                        releaseCamera();
                        cameraView.showImage(null);
                    }
                });

        // Called right after subscribing, without waiting for the capture result.
        cameraView.showProgress(800);
    }

    @Override
    public void retake() {
        Log.d(TAG, "retake");
        cameraView.reset();
        this.isPictureTaken = false;
        this.isWaitingForApproval = false;
        this.wasGalleryOpened = false;
        this.wasCameraRunningBeforePause = false;
        // The captured file is deleted before the path is cleared.
        FileUtils.deleteFile(cameraImagePath);
        cameraImagePath = null;

        // Calls attachCamera directly, skipping openCamera's guards and permission check, with the
        // last position and stored texture.
        attachCamera(surfaceTexture, currentCameraPosition);
    }

    private void showImageAsPreview(@NonNull String src) {
        // The bitmap is read on the io scheduler and shown on the main thread; read errors are
        // only printed.
        BitmapUtils.readBitmapFromFileRx(src, true, 1280)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        cameraView.showImage(bitmap);
                    }
                });
    }

    private File generateNewFile() {
        File cacheDir = cameraView.getCacheDir();
        // Names the file post_<millis>.jpg in the view's cache directory; two calls in the same
        // millisecond give the same name.
        String imageOut = "post_" + System.currentTimeMillis() + ".jpg";
        return new File(cacheDir, imageOut);
    }

    public CameraApi.Callback cameraCallback = new CameraApi.Callback() {
        @Override
        public void onCameraAttached(@NonNull CameraParams cameraParams) {
            // Read back from cameraApi so the stored position matches the camera that actually
            // attached.
            CameraPresenter.this.currentCameraPosition = cameraApi.getCameraPosition();
            cameraView.adjustPreview(cameraParams.getDisplaySize());
            Log.d(TAG, "onCameraAttached");
        }

        @Override
        public void onCameraDetached() {
        }

        @Override
        public void onCameraError(Throwable t) {
            AppLog.w(TAG, "camera error", t);
            // Only the first error is handled; later ones are just logged.
            if (hasEncounteredCameraError) {
                return;
            }

            hasEncounteredCameraError = true;
            // Posted to the handler, so release and view updates run on its Looper thread whatever
            // thread reports the error.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    releaseCamera();
                    cameraView.showToast(R.string.camera_error_info);
                    cameraView.showFallBackLayout();
                }
            });
        }
    };

    @Override
    public void onPictureTakenFromDefaultCamera(boolean isPictureTaken) {
        // Takes the default camera app's result as the picture flag; takePicture then routes
        // cameraImagePath onwards.
        this.isPictureTaken = isPictureTaken;
        isTransitions = false;
    }

    @Override
    public void openDefaultCamera() {
        boolean cameraPermission = cameraView.hasPermission(Manifest.permission.CAMERA);
        boolean writeStoragePermission = cameraView.hasReadWritePermission();

        // With camera permission but no storage permission it asks for storage; without camera
        // permission it does nothing.
        if (cameraPermission && !writeStoragePermission) {
            cameraView.askForReadWritePermission();
        } else if (cameraPermission && writeStoragePermission) {
            cameraView.openCamera();
        }
    }

    @Override
    public boolean onBackRequested() {
        // With a picture shown, back means retake and the event is consumed by returning true.
        if (isPictureTaken) {
            retake();
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void verifyNumber(String number, String code, boolean isCall) {
        // Uses the hook's schedulers rather than Schedulers.io and AndroidSchedulers directly.
        new VolleyVerificationApi(elApiFactory).verifyNumber(number, code, isCall)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ELAPIThrowable with a non-empty message shows that message; any other
                        // failure shows the generic string.
                        if (e instanceof ELAPIThrowable) {
                            String msg = ((ELAPIThrowable) e).getErrorMessage();
                            if (!StringUtils.isNullOrEmpty(msg)) {
                                ToastUtils.showShortToast(msg);
                                return;
                            }
                        }
                        ToastUtils.showShortToast(R.string.something_went_wrong);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // When "success" is missing or not a boolean, getBoolean throws
                        // JSONException, which is caught, and false is reported.
                        Boolean success = false;
                        try {
                            success = jsonObject.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cameraView.onVerificationResult(success);
                    }
                });
    }

    /**
     * Bundle keys shared by saveState and restoreState.
     */
    private static final String EXTRA_SEND_BACK_RESULTS = "send_back_results";
    private static final String EXTRA_IS_PICTURE_TAKEN = "is_picture_taken";
    private static final String EXTRA_WAS_CAMERA_RUNNING_BEFORE_PAUSE = "was_camera_running_before_pause";
    private static final String EXTRA_IS_WAITING_FOR_APPROVAL = "is_waiting_for_approval";
    private static final String EXTRA_WAS_GALLERY_OPENED = "was_gallery_opened";
    private static final String EXTRA_WAS_INSTANCE_SAVED = "was_instance_saved";
    private static final String EXTRA_CAMERA_ERROR = "extra_camera_error";

    private static final String EXTRA_CAMERA_IMAGE_PATH = "camera_image_path";
    private static final String EXTRA_CURRENT_CAMERA_POSITION = "current_camera_position";

    /**
     * Set by getImagePath and takePicture, cleared by retake and onEditImagesCancelled, and saved
     * in the Bundle when non-null.
     */
    private String cameraImagePath;

}
