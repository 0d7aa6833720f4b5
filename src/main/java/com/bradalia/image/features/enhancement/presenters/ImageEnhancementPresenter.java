/*
 * Contract between the enhancement screen and its presenter: lifecycle calls, the state saved and
 * restored across recreation (original paths, cropped paths and the index), and user actions for
 * rotating, adjusting, auto enhancing and stepping through images.
 */
package com.bradalia.image.features.enhancement.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface ImageEnhancementPresenter {
    void attachView(@NonNull List<String> originalImages, boolean isLowMemoryDevice);
    void detachView();
    void resume();
    void pause();

    @NonNull
    List<String> saveOriginalInstance();

    @NonNull
    List<String> saveCroppedInstance();

    int saveCurrentIndex();

    void restoreState(@NonNull List<String> original,
                      @Nullable List<String> cropped, int index);

    void rotateImage();
    void processImage(float exposure, float contrast);
    void autoEnhance();
    boolean isProcessing();
    void onForwardRequested();
    void onBackRequested();
}
