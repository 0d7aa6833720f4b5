/*
 * Contract for screens that take an image from the camera or gallery, implemented by
 * ImageSelectionBaseActivity; the constants tell activity and permission results apart by request
 * code.
 */
package com.bradalia.image.image_selection;

import android.support.annotation.NonNull;

import com.bradalia.base.BaseView;

public interface ImageSelectionBaseView extends BaseView {

    int REQUEST_CODE_CAMERA = 21;
    int REQUEST_CODE_GALLERY = 22;
    int REQUEST_CODE_CAMERA_PERMISSION = 201;
    int REQUEST_CODE_GALLERY_PERMISSION = 202;
    public static final int ACTIVITY_EDIT_PROFILE = 23;

    boolean hasCameraPermission();
    boolean hasReadWritePermission();
    void askForCameraPermission();
    void askForReadWritePermission();
    void openCamera(@NonNull String filepath);
    void openGallery();

}
