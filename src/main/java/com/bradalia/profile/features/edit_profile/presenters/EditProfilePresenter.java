/*
 * Lifecycle, saved-state, image-result and navigation callbacks of the edit-profile screen. In
 * EditProfilePresenterImpl, attachView returns false when setup fails, and getSource returns the
 * launch source that steers loading, navigation and the save button.
 */
package com.bradalia.profile.features.edit_profile.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public interface EditProfilePresenter {

    public boolean attachView(Bundle bundle);

    public void detachView();

    public void registerForEvents();

    public void unregisterForEvents();

    public void saveInstance(Bundle bundle);

    public void restoreInstance(Bundle bundle);

    public void recordSignupError(@NonNull String message, @NonNull String logMessage);

    public void onCameraImageSelectionResult(@NonNull String imagePath);

    public void onGalleryImageSelectionResult(@NonNull Intent data);

    @NonNull
    public String getSource();

    public void onBackPressed();

    public void onSubmitButtonClicked();

    public void showSaveButton();
}
