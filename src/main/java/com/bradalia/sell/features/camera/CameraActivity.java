/*
 * Abstract camera screen that shows a live preview and lets the user capture or pick photos, then
 * crop them or hand them on to the sell flow, or return them to the caller. Subclasses supply the
 * camera backend through getCameraApi. A CameraPresenter makes the decisions and calls back into
 * this activity through the CameraContract.View methods to update the UI and launch other screens.
 * Before selling, moveForWard checks the pincode and store setup stored in PreferenceHandler and
 * sends the user to those screens until both are complete. Info carousel and shop selection
 * fragments are shown over the camera in fragment_container, with delays posted on the shared
 * main-thread handler.
 */
package com.bradalia.sell.features.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.PopupMenu;
import android.transition.Fade;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.image.cropper.CropperOverlay;
import com.bradalia.image.features.enhancement.ImageEnhancementActivity;
import com.bradalia.image.image_selection.ImageSelectionBaseActivity;
import com.bradalia.misc.info_carousel.InfoCarouselFragment;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.misc.shop.ShopSelectionFragment;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.sell.features.camera.dagger.DaggerCameraComponent;
import com.bradalia.sell.features.permissions.PermissionFragment;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.widgets.CameraPreviewView;
import com.bradalia.sell.widgets.progressfab.ProgressFloatingActionButton;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses only choose the CameraApi; the preview lifecycle, permission prompts, result routing
 * and onboarding gates are all handled here.
 */
public abstract class CameraActivity extends ImageSelectionBaseActivity implements
        CameraContract.View {

    private static final String TAG = "CameraActivity";

    @BindView(R.id.progress_fab)
    com.bradalia.sell.widgets.progressfab.ProgressFloatingActionButton progressFloatingActionButton;

    @Inject
    RxSchedulersHook schedulersHook;

    @Inject
    ELEventLogger eventLogger;

    /**
     * Created in onCreate with the injected collaborators. The texture listener and
     * onActivityResult null-check it because they can fire around its creation and teardown.
     */
    private CameraContract.Presenter presenter;

    @Inject
    ElApiFactory apiFactory;

    @Inject
    PreferenceHandler preferenceHandler;

    @BindView(R.id.reveal_view)
    View revealView;

    @BindView(R.id.reveal_view_bg)
    View revealViewBg;

    /**
     * Request codes for screens launched from this activity. They must not collide with the
     * CameraContract codes or 2000, because onActivityResult dispatches only on the code.
     */
    private int REQUEST_CODE_MOBILE_VERIFICATION = 100;
    private int REQUEST_CODE_PINCODE = 101;
    /**
     * Type keys that match the deep link path segment and the carousel type argument. They also
     * pick which stored carousel URL to read.
     */
    private String store = "store";
    private String closet = "closet";
    /**
     * Main-thread handler used for every delayed UI step: the camera open, preview adjustment, and
     * fragment show/hide animations.
     */
    private Handler handler;

    @BindView(R.id.retake_button)
    ImageView retakeButton;

    @BindView(R.id.gallery_button)
    ImageView galleryButton;

    @BindView(R.id.fallback_layout)
    FrameLayout fallBackLayout;

    @BindView(R.id.switch_camera_button)
    ImageView switchCameraButton;

    @BindView(R.id.preview_imageview)
    ImageView previewImageView;

    @BindView(R.id.preview_view)
    CameraPreviewView previewView;

    @BindView(R.id.camera_overlay)
    CropperOverlay cameraOverlay;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.root)
    ViewGroup root;

    private static final String CAROUSEL_FRAGMENT_TAG = "carousel_fragment";
    private static final String STORE_SELECTING_FRAGMENT_TAG = "store_selecting_fragment";

    /**
     * Set from the launch extras in attachPresenter, and overwritten with "chat" when a sell deep
     * link is handled.
     */
    private String source;
    /**
     * Store id read once in onCreate. checkShowStoreSelectingFragment uses this cached value,
     * while moveForWard re-reads the preference each time.
     */
    private String storeId;

    /**
     * Ties the camera to the TextureView lifecycle: the camera opens once a surface exists and is
     * released when the surface goes away.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int i, int i1) {
            if (presenter != null) {
                AppLog.d(TAG, "surface texture is available. open camera");
                // Opening is deferred by 20 ms on the main handler instead of running inside the
                // callback. The presenter is captured, so it must still be usable when the
                // runnable fires.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.openCamera(surfaceTexture);
                    }
                }, 20);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            AppLog.d(TAG, "surface texture destroyed");

            if (presenter != null) {
                presenter.releaseCamera();
            }


            // Returning true tells the TextureView it may release the SurfaceTexture itself, so no
            // further rendering happens on it after the camera is released above.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Builds the extras that attachPresenter and injectDeepLink read back: "send_results", "crop"
     * and an optional "uri" string. A null data Uri simply omits "uri", which makes injectDeepLink
     * return early.
     */
    protected static Bundle createLaunchBundle(boolean sendResult, boolean crop, @NonNull String source, Uri data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("send_results", sendResult);
        bundle.putBoolean("crop", crop);
        if(data != null) {
            bundle.putString("uri", String.valueOf(data));
        }
        return Sources.putSource(bundle, source);

    }

    /**
     * Called once in onCreate, before the presenter is built; the returned backend is passed
     * straight into the CameraPresenter constructor.
     */
    protected abstract CameraApi getCameraApi();

    @Override
    protected void onGalleryPermissionResult(boolean granted) {
        if (granted) {
            makeDirectories();

            openCamera(presenter.getImagePath());
        }
    }

    @Override
    protected void onPermissionPermanentlyDenied() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: Dagger injection must finish before the presenter is built from the
        // injected fields, and ButterKnife binding must finish before any view is touched.
        super.onCreate(savedInstanceState);
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        AppLog.d(TAG, "onCreate");
        handler = new Handler();

        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // Replaces the injected PreferenceHandler with the singleton instance; every later
        // preference read in this class goes through this object.
        preferenceHandler = PreferenceHandler.getInstance();
        storeId = preferenceHandler.getStoreId();
        // The overlay stays hidden until adjustPreview knows the preview size and can fit the crop
        // frame to it.
        cameraOverlay.setVisibility(View.INVISIBLE);
        previewView.setSurfaceTextureListener(surfaceTextureListener);

        fallBackLayout.setVisibility(View.GONE);
        CameraApi cameraApi = getCameraApi();
        // The presenter gets the view, camera backend, logger, API factory and schedulers.
        // attachPresenter must follow immediately so the presenter knows the launch mode before
        // any camera callback arrives.
        presenter = new CameraPresenter(this, cameraApi, eventLogger, apiFactory, schedulersHook);
        attachPresenter();
        // Runs after attachPresenter, so a "chat" source set by a deep link changes only this
        // activity's field, not the value already passed to attachView.
        injectDeepLink();

        // A tap on the preview is forwarded as a focus rectangle; the presenter decides how to
        // drive the camera with it.
        previewView.setCallback(new CameraPreviewView.TouchCallback() {
            @Override
            public void onTouchFocus(@NonNull Rect rect) {
                presenter.doFocus(rect);
            }
        });

        if(!StringUtils.isNullOrEmpty(source)) {
            source.equalsIgnoreCase("chat");
        }
        // Runs the pincode and store checks on every creation, so an unverified user is sent to
        // PincodeVerificationActivity or store setup right away.
        moveForWard();

        progressFloatingActionButton.setImageResource(R.drawable.ic_camera_alt_white_24dp);
    }

    private void navigateTOMobileVerification() {
        String mobNumber = preferenceHandler.getUserMobileNumber();
        Intent intent = MobileVerificationNewActivity.getIntent(this, mobNumber, false, "sell");
        startActivityForResult(intent, REQUEST_CODE_MOBILE_VERIFICATION);
    }

    /**
     * True only when the stored flag asks for the selection fragment and no store id was cached at
     * creation.
     */
    private boolean checkShowStoreSelectingFragment() {
        return preferenceHandler.showSelectionFrag()
                && StringUtils.isNullOrEmpty(storeId);
    }

    private boolean checkClosetCarouselShown() {
        return preferenceHandler.closetCarouselShown();
    }

    private void setupComponent(BradaliaComponent component) {
        DaggerCameraComponent
                .builder()
                .bradaliaComponent(component)
                .build()
                .inject(this);
    }

    /**
     * Reads the launch mode from the extras. Without extras, the defaults are no result, no crop
     * and source "unknown". With extras but no "source" key, source becomes null instead of
     * "unknown".
     */
    private void attachPresenter() {
        Bundle bundle = getIntent().getExtras();
        boolean sendResults = false;
        boolean crop = false;
        source = "unknown";
        if(bundle != null) {
            sendResults = bundle.getBoolean("send_results", false);
            crop = bundle.getBoolean("crop", false);
            source = bundle.getString("source", null);
        }

        presenter.attachView(sendResults, crop, source);
    }

    @OnClick(R.id.default_camera_button)
    public void onClick(View v) {
        presenter.openDefaultCamera();
    }

    @OnClick(R.id.default_gallery_button)
    public void onGalleryClick(View v) {
        presenter.openGallery();
    }

    /**
     * Used after the system camera returns OK: the presenter is first told the picture came from
     * the default camera, then asked to process it as a capture.
     */
    private void takePicture() {
        presenter.onPictureTakenFromDefaultCamera(true);
        presenter.takePicture();
    }

    @Override
    public void showFallBackLayout() {
        fallBackLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    /**
     * The presenter gets first refusal. It returns true when it handled back itself, for example
     * by going back to the live preview, and only otherwise does the activity close.
     */
    @Override
    public void onBackPressed() {
        if(!presenter.onBackRequested()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns the controls to live-capture mode: preview image cleared and hidden, retake hidden,
     * gallery and switch shown, and the FAB icon back to the camera.
     */
    @Override
    public void reset() {
        previewImageView.setImageBitmap(null);
        previewImageView.setVisibility(View.GONE);

        retakeButton.setVisibility(View.GONE);
        galleryButton.setVisibility(View.VISIBLE);
        switchCameraButton.setVisibility(View.VISIBLE);
        progressFloatingActionButton.setImageResource(R.drawable.ic_camera_alt_white_24dp);
    }

    /**
     * Switches to review mode: the FAB progress is cleared and its icon becomes a done check, and
     * retake replaces gallery and switch. A null bitmap hides the preview image but still shows
     * the review controls.
     */
    @Override
    public void showImage(Bitmap bitmap) {
        progressFloatingActionButton.reset();
        progressFloatingActionButton.hideProgress();
        previewImageView.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        previewImageView.setImageBitmap(bitmap);
        retakeButton.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.GONE);
        switchCameraButton.setVisibility(View.GONE);
        progressFloatingActionButton.setImageResource(R.drawable.ic_done_white_24dp);
    }

    @Override
    public void showToast(@StringRes int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * May be called from a camera thread, so the work is posted to the main handler. Nothing
     * happens if the view is gone or the size is unknown.
     */
    @Override
    public void adjustPreview(@Nullable final CameraParams.Size size) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (previewView != null && size != null) {
                    previewView.setAspectRatio(size.getWidth(), size.getHeight());
                    // Ratio of the preview's height to its width. For a 1280x720 size this is
                    // 720/1280 = 0.5625.
                    float vhRatio = size.getHeight()/ (float) size.getWidth();
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    DimensionUtils.dpToPx(240, displayMetrics.density);
                    int width = cameraOverlay.getMeasuredWidth();
                    cameraOverlay.setHeightRatio(vhRatio);
                    cameraOverlay.requestLayout();
                    cameraOverlay.setHorizontalMargin(0);
                    // Vertical margin is half the difference between the frame height and the
                    // overlay width. For width 1080 and ratio 0.5625: (607 - 1080) / 2 = -236,
                    // after the int cast and integer division.
                    int hMargin = ((int) (width*vhRatio) - width)/2;
                    cameraOverlay.setVerticalMargin(hMargin);
                    cameraOverlay.invalidate();
                    cameraOverlay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The casts require the presenter to pass ArrayList instances; any other List type throws
     * ClassCastException. Cropped images are added only when present, so callers must handle a
     * missing "cropped_images" key.
     */
    @Override
    public void sendBackResult(@NonNull List<String> resultImages, @Nullable List<String> croppedImages) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("result_images", (ArrayList<String>) resultImages);

        if (croppedImages != null) {
            bundle.putStringArrayList("cropped_images", (ArrayList<String>) croppedImages);
        }

        Intent intent = new Intent();
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        supportFinishAfterTransition();
    }

    /**
     * Both the images and their cropped versions go to SellActivity2. The FAB and preview are
     * paired as shared elements only when useTransitions is set. The options bundle is built
     * either way but ignored in the plain branch.
     */
    @Override
    public void navigateToSell(@NonNull List<String> images, @NonNull List<String> croppedImages, boolean useTransitions,@NonNull String origin) {
        AppLog.d(TAG, "navigate to sell: " + images);
        Intent intent = SellActivity2.getIntentForAdd(this, images, croppedImages,origin);

        Bundle bundle = SellActivity2.getActivityOptions(this, new Pair<View, String>(progressFloatingActionButton, getString(R.string.fab_transition_name)),
                new Pair<View, String>(previewView, getString(R.string.transition_preview_image)));
        if (useTransitions) {
            ActivityCompat.startActivityForResult(this, intent, CameraContract.REQUEST_CODE_SELL, bundle);
        } else {
            startActivityForResult(intent, CameraContract.REQUEST_CODE_SELL);
        }
        AppLog.d(TAG, "start activity called");
    }

    /**
     * Checks the current grant state only and never prompts; the OrAsk variants below add the
     * prompt.
     */
    @Override
    public boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Creates the output directories, then launches the inherited camera intent with the
     * presenter's file path. The result comes back under REQUEST_CODE_CAMERA.
     */
    @Override
    public void openCamera() {
        makeDirectories();

        openCamera(presenter.getImagePath());
    }

    /**
     * Returns the current grant at once. When it is missing, a priming PermissionFragment is
     * shown, and a later grant re-enters presenter.openGallery. A false return therefore means the
     * caller should stop and wait for the callback.
     */
    @Override
    public boolean hasReadWritePermissionOrAsk() {
        boolean hasPermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!hasPermission) {
            new PermissionFragment.Builder(this)
                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withPriming(getString(R.string.gallery_permission_rationale))
                    .withImageId(R.drawable.ic_insert_photo_light_green_18dp)
                    .withCallback(new PermissionFragment.BuilderCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            presenter.openGallery();
                        }

                        @Override
                        public void onPermissionsDenied() {
                            AppLog.i(TAG, "permissiong denied");
                        }

                        @Override
                        public void onCancelled() {
                            AppLog.i(TAG, "permission cancelled");
                        }
                    }).show(R.id.permissions_container);
        }

        return hasPermission;

    }

    /**
     * Asks for storage along with camera, since captures are written to disk. A grant reopens the
     * camera on the same surface, a denial finishes the activity, and a cancel leaves the screen
     * as it is.
     */
    @Override
    public boolean hasCameraPermissionOrAsk(@NonNull final SurfaceTexture surfaceTexture) {
        boolean hasPermission = hasPermission(Manifest.permission.CAMERA);

        if (!hasPermission) {
            new PermissionFragment.Builder(this)
                    .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withPriming(getString(R.string.camera_permission_rationale))
                    .withImageId(R.drawable.ic_photo_camera_light_green_18dp)
                    .withCallback(new PermissionFragment.BuilderCallback() {
                        @Override
                        public void onPermissionsGranted() {
                            AppLog.d(TAG, "permission has been granted. Open Camera");
                            presenter.openCamera(surfaceTexture);
                        }

                        @Override
                        public void onPermissionsDenied() {
                            AppLog.i(TAG, "permissiong denied");
                            finish();
                        }

                        @Override
                        public void onCancelled() {
                            AppLog.i(TAG, "permission cancelled");
                        }
                    }).show(R.id.permissions_container);
        }

        return hasPermission;
    }

    /**
     * Opens the multi-image picker with a selection limit of 5. Its result arrives under request
     * code 2000 and carries an "images" extra that onGalleryResult reads.
     */
    @Override
    public void openGallery() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 5);
        startActivityForResult(intent, 2000);
    }

    /**
     * Without transitions an empty Bundle is passed instead of null. The result returns under
     * REQUEST_CODE_EDIT_IMAGES and is handled by onCropResult.
     */
    @Override
    public void cropAndEditImages(@NonNull List<String> resultImages, boolean useTransitions) {
        Bundle bundle = new Bundle();
        if(useTransitions) {
            bundle = ImageEnhancementActivity.getActivityOptions(this,
                    new Pair<View, String>(previewView, getString(R.string.transition_preview_image)),
                    new Pair<View, String>(progressFloatingActionButton, getString(R.string.fab_transition_name)));
        }

        Intent intent = ImageEnhancementActivity.getIntent(this, resultImages);

        ActivityCompat.startActivityForResult(this, intent, CameraContract.REQUEST_CODE_EDIT_IMAGES, bundle);
    }

    /**
     * Resets the FAB, sets its scale to 100 and requests full progress over the given duration, so
     * the ring fills across that time.
     */
    @Override
    public void showProgress(int duration) {
        progressFloatingActionButton.reset();
        progressFloatingActionButton.setMaxProgress(100);
        progressFloatingActionButton.setProgressDuration(duration);
        progressFloatingActionButton.setIndeterminate(false);
        progressFloatingActionButton.setProgress(100);
    }

    /**
     * Returns height first, then width: on a 1080x1920 portrait window the size is built as (1920,
     * 1080). The presenter must read it in that order.
     */
    @Override
    public CameraParams.Size getDisplaySize() {
        Point point = new Point();
        Display d = getWindowManager().getDefaultDisplay();
        d.getSize(point);
        AppLog.i(TAG, "window display size: " + point.y + " ," + point.x);
        return new CameraParams.Size(point.y, point.x);
    }

    /**
     * Each branch tests a request code and result pair, and the first match wins. Pairs that match
     * none, such as a gallery RESULT_OK with null data under code 2000, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.d(TAG, "onActivityResult: " + requestCode + ", " + resultCode + ", " + data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CameraContract.REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            onGalleryResult(data);
        } else if (requestCode == CameraContract.REQUEST_CODE_EDIT_IMAGES && resultCode == Activity.RESULT_OK) {
            onCropResult(data);

        } else if (requestCode == CameraContract.REQUEST_CODE_EDIT_IMAGES && resultCode == Activity.RESULT_CANCELED) {
            AppLog.d(TAG, "edit images cancelled");
            if(presenter != null) {
                presenter.onEditImagesCancelled();
            }
        } else if (requestCode == CameraContract.REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_CANCELED) {
            AppLog.d(TAG, "gallery cancelled");
            if(presenter != null) {
                presenter.onGallerySelectionCancelled();
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The system camera has written to the path given in openCamera, so it is treated like
            // an in-app capture.
            takePicture();
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            onGalleryResult(data);
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_CANCELED) {
            if(presenter != null) {
                presenter.onGallerySelectionCancelled();
            }
        } else if (requestCode == CameraContract.REQUEST_CODE_SELL) {
            if (resultCode == RESULT_CANCELED) {
                closeAndGoBack();
            }
        }
        else if(requestCode == ACTIVITY_EDIT_PROFILE) {
            if(resultCode == RESULT_OK) {
                hideInfoCarouselFragment();
            } else if(resultCode == RESULT_CANCELED) {
                // When no store was chosen, the user stays on the camera screen; otherwise
                // cancelling store setup closes the flow.
                if(!preferenceHandler.getISStoreSelected()) {
                    return;
                }
                closeAndGoBack();
            }
        }
        else if(requestCode == REQUEST_CODE_PINCODE) {
            // Only OK re-runs moveForWard; every other result closes the activity, so selling
            // cannot continue without a serviceable pincode.
            if(resultCode == RESULT_OK) {
                moveForWard();
            } else if(resultCode == RESULT_CANCELED) {
                closeAndGoBack();
            } else {
                closeAndGoBack();
            }


        }
    }

    /**
     * Opens profile editing in its store mode with argument 1. Its result is handled under
     * ACTIVITY_EDIT_PROFILE.
     */
    private void navigateToStoreSetup() {
        Intent intent = new Intent(this, EditProfileActivity.class);
        intent.putExtras(EditProfileActivity.getExtrasForStore(1));
        startActivityForResult(intent, ACTIVITY_EDIT_PROFILE);
    }

    /**
     * Finishes with RESULT_CANCELED and an empty intent, so a caller waiting for images gets
     * neither extra.
     */
    private void closeAndGoBack() {
        setResult(RESULT_CANCELED, new Intent());
        supportFinishAfterTransition();

    }

    /**
     * Accepts three result shapes in this order: a single data Uri, a ClipData list of Uris, or
     * the picker's "images" parcelable list. Each Uri is turned into a file path before all paths
     * go to the presenter together.
     */
    private void onGalleryResult(@NonNull Intent data) {
        AppLog.i(TAG, "intent: " + data);
        AppLog.i(TAG, "extras: " + data.getExtras());

        List<String> imagePaths = new ArrayList<String>();
        if (data.getData() != null) {
            imagePaths.add(BitmapUtils.getFilePathFromUri(getApplicationContext(), data.getData()));
        } else {
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    imagePaths.add(BitmapUtils.getFilePathFromUri(getApplicationContext(), item.getUri()));
                }
            } else {
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    imagePaths.add(images.get(i).path);
                }

            }
        }

        presenter.onGalleryImagesLoaded(imagePaths);
    }

    /**
     * Needs both lists; if the intent or either extra is missing, the result is dropped without
     * telling the presenter. On success the preview is made visible again.
     */
    private void onCropResult(@Nullable Intent data) {
        if (data == null) {
            return;
        }
        ArrayList<String> resultImages = data.getStringArrayListExtra("images");
        ArrayList<String> croppedImages = data.getStringArrayListExtra("cropped_images");

        if (resultImages == null || croppedImages == null) return;

        presenter.onImagesCropped(resultImages, croppedImages);
        previewView.setVisibility(View.VISIBLE);
    }

    /**
     * The same FAB is used to capture and, in review mode, to confirm; the presenter decides which
     * based on its own state.
     */
    @OnClick(R.id.progress_fab)
    public void onFABClicked() {
        presenter.takePicture();
    }

    @OnClick(R.id.switch_camera_button)
    public void onSwitchButtonClicked() {
        presenter.switchCamera();
    }

    @OnClick(R.id.gallery_button)
    public void onGalleryButtonClicked() {
        presenter.openGallery();
    }

    @OnClick(R.id.retake_button)
    public void onRetakeButtonClicked() {
        presenter.retake();
    }

    @OnClick(R.id.close_button)
    public void onCloseButtonClicked() {
        onBackPressed();
    }

    /**
     * Builds the popup each time it is clicked. Only the default camera item triggers an action,
     * and every click is reported as consumed.
     */
    @OnClick(R.id.options_button)
    public void onOptionsButtonClicked(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        Menu menu = popupMenu.getMenu();
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_camera, menu);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if(menuItem.getItemId() == R.id.action_default_camera) {
                    presenter.openDefaultCamera();
                }

                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Clears the container by replacing its content with an empty Fragment instead of removing the
     * tagged one. With delay, the container is hidden 500 ms later so exit transitions can play.
     */
    private void removeFragment(boolean delay) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new Fragment();

        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

        if (!delay) {
            fragmentContainer.setVisibility(View.GONE);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentContainer.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * An explicit "show_ftue" extra wins. Otherwise the carousel is shown only when a carousel id
     * is stored and has not yet been marked shown; with no intent or no id the result is false.
     */
    private boolean checkShowSellInfoCarousel() {
        boolean showCarousel = false;

        Intent intent = getIntent();
        if(intent != null) {
            showCarousel = getIntent().getBooleanExtra("show_ftue", false);

            if(!showCarousel) {
                String sellInfoCarouselId = preferenceHandler.getSellCarouselInfoId();
                if(sellInfoCarouselId != null) {
                    return !preferenceHandler.isInfoCarouselShown(sellInfoCarouselId);
                }
            }
        }

        return showCarousel;
    }

    /**
     * Handles a sell deep link passed as the "uri" extra. The host must equal the deeplink_sell
     * string, and the first path segment picks store or closet. For a path "/store" with a url
     * query parameter, the url is saved, the store flag set, and the store carousel shown after a
     * delay.
     */
    private void injectDeepLink() {
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            return;
        }

        String uri = getIntent().getExtras().getString("uri", null);

        if(uri == null) {
            return;
        }

        Uri parsedUri = Uri.parse(uri);

        String host = parsedUri.getHost();
        if(StringUtils.isNullOrEmpty(host)) {
            return;
        } else if(getString(R.string.deeplink_sell).equals(host)) {
        } else {
            return;
        }


        String url;
        // The path is stripped of its leading slash and any query text, so "/closet" compares
        // equal to the closet key.
        String path = parsedUri.getPath();
        source = "chat";
        url = parsedUri.getQueryParameter("url");
        if(!StringUtils.isNullOrEmpty(path)) {
            path = StringUtils.removeSlashFromStart(path);
            path = StringUtils.removeQueryParametersFromPath(path);
        }

        if(path.equalsIgnoreCase(store) && !StringUtils.isNullOrEmpty(url)) {
            preferenceHandler.saveStoreCarouselUrl(url);
            preferenceHandler.saveISStoreSelected(true);
            showSellInfoCarousel(true, true, store);

        } else if(path.equalsIgnoreCase(closet) && !StringUtils.isNullOrEmpty(url)) {
            preferenceHandler.saveClosetCarouselUrl(url);
            preferenceHandler.saveISStoreSelected(false);
            showSellInfoCarousel(true, true, closet);
        }

    }

    /**
     * With delay, the fragment is added 800 ms later on the main handler; by then
     * addInfoCarouselFragment may skip it if the paused flag is set.
     */
    private void showSellInfoCarousel(boolean delay, final boolean allowSwipeToDismiss, final String type) {
        if (delay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addInfoCarouselFragment(allowSwipeToDismiss, type);
                }
            }, 800);
        } else {
            addInfoCarouselFragment(allowSwipeToDismiss, type);
        }
    }

    /**
     * Lets an existing InfoCarouselFragment play its dismiss animation for 200 ms before the
     * container is cleared. removeFragment then waits another 500 ms before hiding it. Without a
     * carousel the container is cleared straight away.
     */
    private void hideInfoCarouselFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(CAROUSEL_FRAGMENT_TAG);

        boolean showAnim = false;

        if (fragment != null) {
            if (fragment instanceof InfoCarouselFragment) {

                InfoCarouselFragment infoCarouselFragment = (InfoCarouselFragment) fragment;
                infoCarouselFragment.dismiss(true);

                showAnim = true;
            }
        }

        if (showAnim) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeFragment(true);
                }
            }, 200);
        } else {
            removeFragment(true);
        }
    }

    /**
     * Returns early when the inherited paused flag is set. The container is made visible before
     * the URL check, so an empty URL leaves a visible but empty container.
     */
    private void addInfoCarouselFragment(boolean allowSwipeToDismiss, final String type) {
        if (paused) {
            return;
        }

        fragmentContainer.setVisibility(View.VISIBLE);
        boolean isStore = false;
        String url = null;

        // Store and closet carousels differ only in the stored URL, the isStore flag and the title
        // string; any other type leaves url null and returns.
        if(type.equals(store)) {
            isStore = true;
            url = preferenceHandler.getStoreCarouselUrl();
        } else if(type.equals(closet)) {
            url = preferenceHandler.getClosetCarouselUrl();
        }

        if(StringUtils.isNullOrEmpty(url)) {
            return;
        }
        InfoCarouselFragment fragmentInstance = InfoCarouselFragment.newInstance(url, allowSwipeToDismiss, isStore, isStore ? getString(R.string.setup_store) : getString(R.string.setup_closet));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragmentInstance, CAROUSEL_FRAGMENT_TAG);

        // Fade transitions are set only on API 21 and above, where the framework Transition
        // classes exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade enterTransition = new Fade();
            enterTransition.setDuration(500);

            Fade exitTransition = new Fade();
            exitTransition.setDuration(500);

            fragmentInstance.setEnterTransition(enterTransition);
            fragmentInstance.setExitTransition(exitTransition);
        }

        fragmentTransaction.commit();

        // The root view and dismiss listener are set after commit. This still works because the
        // transaction is applied asynchronously, later on the main thread.
        fragmentInstance.setActivityRootView(root);
        fragmentInstance.setDismissListener(new InfoCarouselFragment.OnDismissListener() {
            @Override
            public void onSwipeDismissed() {
                hideInfoCarouselFragment();
                moveForWard();
            }

            // Skipping or choosing closet clears the store flag before moveForWard, so the store
            // carousel is not taken as chosen later.
            @Override
            public void onSkip() {
                hideInfoCarouselFragment();
                if(preferenceHandler.getISStoreSelected()) {
                    preferenceHandler.saveISStoreSelected(false);
                }
                
                moveForWard();
            }

            // Unlike the other callbacks, this one does not hide the carousel first; moveForWard
            // opens store setup, and a later OK result hides it.
            @Override
            public void setUpStoreClicked() {
                moveForWard();
            }

            @Override
            public void closetSelected() {
                hideInfoCarouselFragment();
                if(preferenceHandler.getISStoreSelected()) {
                    preferenceHandler.saveISStoreSelected(false);
                }
                moveForWard();

            }
        });

    }

    /**
     * Each call takes the first unmet step: pincode verification, then store setup if the store id
     * or size is empty or the size is "-1". Only when both are set are the overlays hidden and the
     * camera used directly.
     */
    private void moveForWard() {
        if(!preferenceHandler.IsPincodeServicable()) {
            navigateToPinCodeVerification();
        } else if(StringUtils.isNullOrEmpty(preferenceHandler.getStoreId())
                || StringUtils.isNullOrEmpty(preferenceHandler.getStoreSize())
                || preferenceHandler.getStoreSize().equals("-1")) {
            navigateToStoreSetup();
        } else {
            hideInfoCarouselFragment();
        }
    }

    /**
     * True only when store details are incomplete by the same test as moveForWard, yet a shipment
     * method has already been stored.
     */
    private boolean isStorePartiallySetup() {
        if(StringUtils.isNullOrEmpty(preferenceHandler.getStoreId())
                || StringUtils.isNullOrEmpty(preferenceHandler.getStoreSize())
                || preferenceHandler.getStoreSize().equals("-1")) {

            if(!StringUtils.isNullOrEmpty(preferenceHandler.getShipmentSelectedMethod())) {
                return true;
            }
        }


        return false;
    }

    /**
     * With checkRationale, the rationale dialog is shown when the system asks for one; otherwise
     * it recurses with false to request READ_SMS directly under code 18.
     */
    public void askForReadSmsPermission(boolean checkRationale) {
        if (checkRationale) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)) {
                showSmsPermissionRationaleDialog();
            } else {
                askForReadSmsPermission(false);
            }
        } else {
            requestPermission(new String[]{Manifest.permission.READ_SMS}, 18);
        }
    }

    private void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private void navigateToMobileLogin() {
        Intent mobileVerificationIntent = new Intent(this, MobileVerificationNewActivity.class);
        startActivityForResult(mobileVerificationIntent, REQUEST_CODE_MOBILE_VERIFICATION);
    }

    public boolean hasReadSmsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public void showSmsPermissionRationaleDialog() {
        showRationaleDialog("Read SMS Permission", R.string.read_sms_permission_rationale, 18);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must choose yes or no.
     * Yes re-requests READ_SMS with the given code, and no only shows a toast.
     */
    private void showRationaleDialog(CharSequence title, @StringRes int messageResId, final int requestCode) {
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(title)
                .content(messageResId)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestPermission(new String[] {Manifest.permission.READ_SMS}, requestCode);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ToastUtils.showShortToast("Automatic Verification will not work. Please manually enter the code");
                    }
                })
                .build().show();
    }

    /**
     * Started without extras. Its result is handled under REQUEST_CODE_PINCODE, where only OK lets
     * the flow continue.
     */
    private void navigateToPinCodeVerification() {
        Intent pincodeVerification = new Intent(this, PincodeVerificationActivity.class);
        startActivityForResult(pincodeVerification, REQUEST_CODE_PINCODE);
    }

    /**
     * The delayed path waits 500 ms on the main handler before adding the fragment.
     */
    private void showStoreSelectingFragment(boolean delay) {
        if (delay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addStoreSelectingFragment();
                }
            }, 500);
        } else {
            addStoreSelectingFragment();
        }
    }

    /**
     * Waits 600 ms for a ShopSelectionFragment's dismiss animation before clearing the container;
     * otherwise it clears at once.
     */
    private void hideStoreSelectingFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(STORE_SELECTING_FRAGMENT_TAG);

        boolean showAnim = false;

        if (fragment != null) {
            if (fragment instanceof ShopSelectionFragment) {

                ShopSelectionFragment selectionFragment = (ShopSelectionFragment) fragment;
                selectionFragment.dismiss(true);

                showAnim = true;
            }
        }

        if (showAnim) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeFragment(true);
                }
            }, 600);
        } else {
            removeFragment(true);
        }
    }

    /**
     * Like the carousel, this returns early when the paused flag is set and shows the container
     * before adding. The transaction uses CAROUSEL_FRAGMENT_TAG, so a lookup by
     * STORE_SELECTING_FRAGMENT_TAG does not find it.
     */
    private void addStoreSelectingFragment() {
        if (paused) {
            return;
        }

        fragmentContainer.setVisibility(View.VISIBLE);
        ShopSelectionFragment fragmentInstance = ShopSelectionFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragmentInstance, CAROUSEL_FRAGMENT_TAG);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade enterTransition = new Fade();
            enterTransition.setDuration(500);

            Fade exitTransition = new Fade();
            exitTransition.setDuration(500);

            fragmentInstance.setEnterTransition(enterTransition);
            fragmentInstance.setExitTransition(exitTransition);
        }

        fragmentTransaction.commit();

        // Either choice records the store flag, then opens the matching info carousel after the
        // 800 ms delay, which replaces this fragment in the container.
        fragmentInstance.setSelectionListener(new ShopSelectionFragment.onSelectionListener() {
            @Override
            public void onClosetSelected() {
                preferenceHandler.saveISStoreSelected(false);
                showSellInfoCarousel(true, true, closet);
            }

            @Override
            public void onStoreSelected() {
                preferenceHandler.saveISStoreSelected(true);
                showSellInfoCarousel(true, true, store);
            }
        });

    }


    /**
     * Only a successful verification is acted on: the number is marked verified and the pincode
     * and store checks run again. A failure changes nothing.
     */
    @Override
    public void onVerificationResult(boolean success) {
        if(success) {
            preferenceHandler.setUserNumberVerified(true);
            moveForWard();
        }
    }

    @Override
    protected void onCameraPermissionResult(boolean granted) {

    }

    private void showMiniSwitch(boolean show) {
    }
}
