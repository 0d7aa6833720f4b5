package com.bradalia.sell.features.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.image.image_selection.ImageSelectionBaseView;

import java.io.File;
import java.util.List;

/**
 * Pairs the camera screen's view with its presenter. The constants at the end are intent extra
 * keys and request codes used by both.
 */
public interface CameraContract {

    interface View extends ImageSelectionBaseView {

        String KEY_URL = "url";

        void reset();
        void openCamera();

        @Override
        void openGallery();

        File getCacheDir();
        boolean hasPermission(String permission);

        void showProgress(int duration);

        /**
         * Adjusts the preview view to the given size
         * @param previewSize size to adjust
         */
        void adjustPreview(@Nullable CameraParams.Size previewSize);

        /**
         * images must not be null, but croppedImages may be.
         */
        void sendBackResult(@NonNull List<String> images, @Nullable List<String> croppedImages);

        boolean hasCameraPermissionOrAsk(@NonNull SurfaceTexture texture);

        boolean hasReadWritePermissionOrAsk();

        void cropAndEditImages(@NonNull List<String> imageUrls, boolean useTransitions);

        /**
         * Unlike sendBackResult, every argument here must be non-null, including the cropped list
         * and origin.
         */
        void navigateToSell(@NonNull List<String> images, @NonNull List<String> croppedImages, boolean useTransitions, @NonNull String origin);

        void onVerificationResult(boolean isVerified);

        void showImage(Bitmap bitmap);

        void showFallBackLayout();

        CameraParams.Size getDisplaySize();

        void showToast(@StringRes int messageResId);
    }

    interface Presenter {

        /**
         * Attach view and setup presenter
         */
        void attachView(boolean doNotGoToSell, boolean shouldCrop, @NonNull String source);

        /**
         * Detaches the view
         */
        void detachView();
        void pause();
        void resume();
        void takePicture();
        void openCamera(@NonNull SurfaceTexture surfaceTexture);
        void openGallery();
        void retake();
        void switchCamera();

        void openDefaultCamera();

        void onPictureTakenFromDefaultCamera(boolean fallBack);

        /**
         * Saves the state when needed
         * @param outState bundle
         */
        void saveState(Bundle outState);

        /**
         * Restores the state when needed
         * @param savedInstanceState bundle
         */
        void restoreState(Bundle savedInstanceState);

        /**
         * Called when images have been cropped
         * @param images cropped Images which have to be marked edited
         * @param rawImages paths of raw Images existing in the disk already
         */
        void onImagesCropped(@NonNull List<String> images, @NonNull List<String> rawImages);

        /**
         * Called when editing images was cancelled
         */
        void onEditImagesCancelled();

        /**
         * Called when images have been loaded from the gallery
         * @param images all the images loaded from Gallery
         */
        void onGalleryImagesLoaded(@NonNull List<String> images);

        /**
         * Called when selection from gallery is cancelled
         */
        void onGallerySelectionCancelled();


        /**
         * Releases the camera
         */
        void releaseCamera();

        /**
         * Back Pressed Event, return true if event consumed
         */
        boolean onBackRequested();

        String getImagePath();

        void doFocus(@NonNull Rect focusRegion);

        void verifyNumber(String validationCode, String number, boolean isGoogle);
    }

    /**
     * These strings are the actual keys stored in intents, so changing a value breaks any sender
     * or reader still using the old string.
     */
    String EXTRA_SEND_RESULTS = "send_results";
    String EXTRA_CROPPED_IMAGES = "cropped_images";
    String EXTRA_RESULT_IMAGES = "result_images";
    String EXTRA_CROP = "crop";

    String EXTRA_START_X = "x";
    String EXTRA_START_Y = "y";
    String EXTRA_START_RADIUS = "start_radius";

    String EXTRA_URI = "uri";

    String EXTRA_SHOW_FTUE = "show_ftue";

    /**
     * Request codes must differ from each other so each returned result can be matched to the
     * request that started it.
     */
    int REQUEST_CODE_GALLERY = 11;
    int REQUEST_CODE_EDIT_IMAGES = 12;
    int REQUEST_CODE_SELL = 13;

}
