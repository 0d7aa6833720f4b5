/*
 * Contract between the enhancement presenter and its screen. It also holds the shared keys for the
 * intent extras, the result extras and the saved state, the seekbar mode codes, and the starting
 * seekbar value. The activity implements every method.
 */
package com.bradalia.image.features.enhancement;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.bradalia.utils.OOMException;

import java.io.File;
import java.util.List;

public interface ImageEnhancementView {

    /**
     * KEY_IMAGES names both the input URL list in the launch intent and the original list in the
     * result.
     */
    String KEY_IMAGES = "images";
    String KEY_CROPPED_IMAGES = "cropped_images";
    String SAVED_IMAGES = "saved_images";
    String SAVED_CROPPED_IMAGES = "saved_cropped_images";
    String SAVED_INDEX = "saved_index";

    /**
     * MODE_NONE is -1, distinct from brightness 1 and contrast 2. The activity hides the seekbar
     * for any mode other than these two.
     */
    int MODE_NONE = -1;
    int MODE_BRIGHTNESS = 1;
    int MODE_CONTRAST = 2;

    /**
     * Starting and reset position for both seekbar modes.
     */
    int BRIGHTNESS_MEDIAN = 20;
    int CONTRAST_MEDIAN = 20;

    void setAutoEnhanceActive(boolean isActive, boolean isRefreshIcon);
    void onAutoEnhanceApplied();
    void onNewImage();
    void onImageLoaded();
    void setMaxZoom(float maxZoom);
    void setBitmapToCrop(Bitmap croppedBitmap);
    Bitmap getCroppedBitmap() throws OOMException;
    void showProgressDialog(CharSequence title, CharSequence message);
    void dismissProgressDialog();
    void navigateOnSuccess(List<String> originalList, List<String> croppedList);
    void goBack();
    void onFatalError();

    void showToast(@StringRes int id);
    int getCropperViewWidth();

    /**
     * The activity fixes the maximum at 1, so pos is a 0 to 1 fraction. isLast switches the icon
     * to done.
     */
    void setFabProgress(float pos, boolean isLast);

    void setImageNumber(@NonNull CharSequence text);

    File getCacheFileDir();

    void setImageToCrop(@NonNull String url);

    void setBitmapWithoutMatrixChange(@NonNull Bitmap bitmap);

    void resetSeekbar();
}
