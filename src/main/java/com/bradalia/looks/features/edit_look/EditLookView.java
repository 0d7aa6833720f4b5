/*
 * Callbacks that drive the edit-look screen: a progress dialog, error and success feedback, a
 * dirty-state reset, saving a bitmap locally and showing a look.
 */
package com.bradalia.looks.features.edit_look;

import android.graphics.Bitmap;

import com.bradalia.looks.models.Look;

public interface EditLookView {
    void showProgressDialog(String message);

    void changeProgressDialogText(String message);

    void hideProgressDialog();

    void showErrorToast(String message);

    void showSuccessMessageAndFinish();

    void resetDirty();

    void showSuccessMessageAndStay();

    String saveToLocalStorage(Bitmap bitmap);

    void setLooks(Look look);
}
