/*
 * Base activity that runs the permission and launch flow for picking an image from the camera or
 * the gallery. askForCameraPermission and askForReadWritePermission first show a rationale dialog.
 * On Yes, takeCameraPermission or takeGalleryPermission either reports success at once or asks the
 * system for the missing permissions. The system's answer arrives in onRequestPermissionsResult,
 * which turns it into onCameraPermissionResult and onGalleryPermissionResult, plus
 * onPermissionPermanentlyDenied when a denial will no longer prompt, for subclasses to handle.
 * openCamera and openGallery start the actual pickers with the request codes from
 * ImageSelectionBaseView.
 */
package com.bradalia.image.image_selection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ImageSelectionBaseActivity extends BaseActivity implements ImageSelectionBaseView {

    /**
     * Called with true when camera and storage write are both granted, and with false at the first
     * denial; called directly from takeCameraPermission when nothing is missing.
     */
    protected abstract void onCameraPermissionResult(boolean granted);
    protected abstract void onGalleryPermissionResult(boolean granted);
    /**
     * Called after a camera or gallery denial when, on API 23 and up, the system would no longer
     * show a rationale for the denied permission.
     */
    protected abstract void onPermissionPermanentlyDenied();

    @Override
    public boolean hasCameraPermission() {

        // Camera counts as granted only when storage write is granted too.
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return (result == PackageManager.PERMISSION_GRANTED) && hasReadWritePermission();
    }

    @Override
    public boolean hasReadWritePermission() {
        // Gallery access is gated on this write permission alone; no separate read permission is
        // checked.
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (result == PackageManager.PERMISSION_GRANTED);

    }

    @Override
    public void askForCameraPermission() {
        // Rationale dialog only: the system request is made from the Yes handler, so No shows a
        // toast and never reaches onRequestPermissionsResult or onCameraPermissionResult.
        new MaterialDialog.Builder(this)
                .title(R.string.camera_permission_title)
                .content(R.string.camera_permission_rationale)
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        takeCameraPermission();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ToastUtils.showShortToast(R.string.camera_permission_denied_prompt);
                    }
                })
                .show();
    }

    private void takeCameraPermission() {
        List<String> requestList = new ArrayList<>();

        // hasCameraPermission also requires storage, so CAMERA is added whenever storage is
        // missing, even if CAMERA itself is granted; camera granted and storage denied gives both
        // entries.
        if (!hasCameraPermission()) {
            requestList.add(Manifest.permission.CAMERA);
        }

        if (!hasReadWritePermission()) {
            requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Nothing is missing, so success is reported without a system round trip.
        if (requestList.isEmpty()) {
            onCameraPermissionResult(true);
        } else {
            // The answer comes back in onRequestPermissionsResult under
            // REQUEST_CODE_CAMERA_PERMISSION.
            ActivityCompat.requestPermissions(this,
                    requestList.toArray(new String[requestList.size()]),
                    REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    @Override
    public void askForReadWritePermission() {
        // As with the camera dialog, No only shows a toast and reports nothing to
        // onGalleryPermissionResult.
        new MaterialDialog.Builder(this)
                .title(R.string.gallery_permission_title)
                .content(R.string.gallery_permission_rationale)
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        takeGalleryPermission();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ToastUtils.showShortToast(R.string.gallery_permission_denied_prompt);

                    }
                })
                .show();
    }

    private void takeGalleryPermission() {
        // Already granted: skip the system request and report success immediately.
        if (hasReadWritePermission()) {
            onGalleryPermissionResult(true);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_GALLERY_PERMISSION);
        }
    }

    @Override
    public void openCamera(@NonNull String filepath) {

        File mFile = new File(filepath);

        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Up to KitKat a file Uri is handed to the camera app. Later versions get a content Uri
        // from FileProvider under the given authority, which must match a FileProvider declared
        // for the app whose paths cover this file.
        Uri mURI = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? Uri.fromFile(mFile) : FileProvider.getUriForFile(ImageSelectionBaseActivity.this, "in.bradalia.app.provider", new File(filepath));

        // EXTRA_OUTPUT makes the camera app write the full photo to filepath, so the result is
        // read from that file rather than from the returned intent.
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mURI);
        startActivityForResult(mIntent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void openGallery() {
        Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser lets the user pick the gallery app each time; the pick arrives under
        // REQUEST_CODE_GALLERY.
        startActivityForResult(Intent.createChooser(mIntent, getString(R.string.select_photo_from)), REQUEST_CODE_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        boolean permanentlyDenied = false;
        boolean permissionGranted = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {

            for (int counter = 0; counter < permissions.length; counter++) {
                // Stops at the first denied permission: only that one sets permanentlyDenied and
                // shows a toast, and onCameraPermissionResult(false) is called exactly once.
                if (grantResults[counter] != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and up, no rationale after a denial means the user chose not
                        // to be asked again; below API 23 permanentlyDenied stays false.
                        permanentlyDenied = !shouldShowRequestPermissionRationale(permissions[counter]);
                    }
                    if (permissions[counter].equals(Manifest.permission.CAMERA)) {
                        ToastUtils.showShortToast(R.string.camera_permission_denied_prompt);
                    } else if (permissions[counter].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showShortToast(R.string.write_permission_denied_prompt);
                    }
                    onCameraPermissionResult(false);
                    permissionGranted = false;
                    break;
                }
            }
            // Reports true only if the loop found no denial. An empty permissions array skips the
            // loop and reports false.
            if (permissionGranted) {
                onCameraPermissionResult(grantResults.length > 0);
            }

        } else if (requestCode == REQUEST_CODE_GALLERY_PERMISSION) {

            // One result is expected since only WRITE_EXTERNAL_STORAGE was requested; an empty
            // array, as after an interrupted request, falls to the denial branch.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGalleryPermissionResult(true);
                return;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
                    permanentlyDenied = !shouldShowRequestPermissionRationale(permissions[0]);
                }
                onGalleryPermissionResult(false);
                ToastUtils.showShortToast(R.string.gallery_permission_denied_prompt);
            }
        }

        // Runs after the per-request false result, so subclasses receive that callback before this
        // one.
        if (permanentlyDenied) {
            onPermissionPermanentlyDenied();
        }
    }
}
