/*
 * Hosts a cropping screen for a list of image URLs passed in the launch intent, acting as the view
 * for an injected presenter that owns all image work. onCreate inflates and binds the layout,
 * injects the presenter, routes the back and forward buttons to it, and then attaches the
 * presenter with the URL list. The presenter calls back here to load images or bitmaps into the
 * cropper, update the progress button and image counter, and show dialogs or toasts. It finishes
 * through navigateOnSuccess, which returns the original and cropped lists as the result. Saved
 * state is taken from the presenter and handed back to it after recreation.
 */
package com.bradalia.image.features.enhancement;

import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.chat.utils.CustomAnimationUtils;
import com.bradalia.image.cropper.CropperView;
import com.bradalia.image.features.enhancement.dagger.DaggerImageEnhancementComponent;
import com.bradalia.image.features.enhancement.dagger.ImageEnhancementViewModule;
import com.bradalia.image.features.enhancement.presenters.ImageEnhancementPresenter;
import com.bradalia.image.processing.dagger.ImageProcessingModule;
import com.bradalia.sell.widgets.progressfab.ProgressFloatingActionButton;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.OOMException;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.TooltipUtils;
import com.bradalia.views.widgets.image.ImageSeekbar;
import com.fenchtose.tooltip.Tooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class ImageEnhancementActivity extends AppCompatActivity implements ImageEnhancementView{
    private static final String TAG = "ImageEnhancementActivity";
    /**
     * Holds the delayed tooltip subscriptions. It is created lazily by createTooltipSubscription
     * and is unsubscribed and nulled in onDestroy, so a pending tooltip cannot show on a destroyed
     * activity.
     */
    private CompositeSubscription _tooltipSubscriptions;
    @Inject ImageEnhancementPresenter presenter;

    @Inject Answers answers;
    @BindView(R.id.root_layout) ViewGroup root;
    @BindView(R.id.crop_view) CropperView mCropper;
    @BindView(R.id.cropper_help_textview) TextView cropperHelpTextView;

    @BindView(R.id.iv_rotate) View rotateButton;
    @BindView(R.id.iv_snap) View snapButton;
    @BindView(R.id.back_button) ImageView backButton;
    @BindView(R.id.progress_fab) ProgressFloatingActionButton progressFloatingActionButton;

    @BindView(R.id.image_number_view) TextView imageNumberView;

    @BindView(R.id.seekbar_seeker) ImageSeekbar bSeekbar;

    /**
     * Values handed to presenter.processImage when the debounced subject fires.
     */
    private float brightness, contrast;

    /**
     * Saved seekbar positions for each mode. computeSeekbarVisibility writes the one for the
     * current mode back into the seekbar, and onNewImage resets both to the median of 20.
     */
    private int brightnessProgress = ImageEnhancementView.BRIGHTNESS_MEDIAN;
    private int contrastProgress = ImageEnhancementView.CONTRAST_MEDIAN;

    /**
     * Selects which stored progress the seekbar shows. MODE_NONE hides the seekbar.
     */
    private int mode = MODE_NONE;
    /**
     * Toggles between fitToCenter and cropToCenter. A rotation resets it to false, so the next
     * snap fits.
     */
    private boolean isSnappedToCenter = false;
    private PublishSubject<Boolean> seekbarSubject;


    private ProgressDialog mProgressDialog;

    private boolean isLowMemoryDevice;
    private TooltipUtils tooltipUtils;

    /**
     * The list is cast to ArrayList, so the caller must pass an ArrayList or a ClassCastException
     * is thrown.
     */
    public static Intent getIntent(@NonNull Context context,
                                   @NonNull List<String> imageUrls) {
        Intent i = new Intent(context, ImageEnhancementActivity.class);
        i.putStringArrayListExtra(ImageEnhancementView.KEY_IMAGES, (ArrayList<String>) imageUrls);

        return i;
    }

    /**
     * Builds a scene-transition options bundle for the given shared elements, for use with
     * startActivity.
     */
    @SafeVarargs
    public static Bundle getActivityOptions(@NonNull Activity activity,
                                            Pair<View, String>... sharedElements) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The low-memory flag is read before inflation, so a garbage collection can be requested
        // before the heavy layout and bitmaps are created.
        isLowMemoryDevice = BradaliaApp.get(this).isLowMemoryDevice();
        if (isLowMemoryDevice) {
            System.gc();
        }
        setContentView(R.layout.activity_image_enhancement_layout);
        ButterKnife.bind(this);
        mCropper.setPaddingColor(ContextCompat.getColor(this, R.color.image_padding_color));
        // Injection must run before anything below touches the presenter, including the subscriber
        // and the click listeners.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        mCropper.setDebug(false);
        seekbarSubject = PublishSubject.create();
        // Debounce passes a value only after 60 ms with no newer one, and then delivers it on the
        // main thread. A true value starts processing with the current brightness and contrast
        // unless the presenter is already busy, so a burst of changes costs one processing run.
        seekbarSubject.debounce(60, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isDebounceCheck) {
                        if (isDebounceCheck) {
                            if (!presenter.isProcessing()) {
                                presenter.processImage(brightness, contrast);
                            }
                        }
                    }
                });
        // The seekbar starts hidden and the help text shown. With MODE_NONE,
        // computeSeekbarVisibility then reaches hideSeekbar, which returns early because the
        // seekbar is not visible.
        bSeekbar.setVisibility(View.GONE);
        cropperHelpTextView.setVisibility(View.VISIBLE);
        computeSeekbarVisibility();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackRequested();
            }
        });

        progressFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForwardRequested();
            }
        });

        // A missing bundle, or a null or empty URL list, ends the screen through onFatalError.
        // Only a non-empty list reaches attachView, together with the low-memory flag.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            onFatalError();
        } else {
            List<String> imageUrls = bundle.getStringArrayList(ImageEnhancementView.KEY_IMAGES);
            if (imageUrls == null || imageUrls.isEmpty()) {
                onFatalError();
                return;
            }
            presenter.attachView(imageUrls, isLowMemoryDevice);
        }
    }

    /**
     * Combines the app-wide component with a view module wrapping this activity. inject fills the
     * presenter and answers fields.
     */
    private void setupComponent(BradaliaComponent component) {
        DaggerImageEnhancementComponent.builder()
                .bradaliaComponent(component)
                .imageEnhancementViewModule(new ImageEnhancementViewModule(this))
                .imageProcessingModule(new ImageProcessingModule())
                .build().inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
        // A garbage collection is requested again on pause on low-memory devices, after the
        // presenter has paused.
        if (isLowMemoryDevice) {
            System.gc();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's lists are cast to ArrayList for the bundle, so they must be ArrayLists.
        List<String> originalImages = presenter.saveOriginalInstance();
        List<String> croppedImages = presenter.saveCroppedInstance();
        int currentIndex = presenter.saveCurrentIndex();
        outState.putStringArrayList(SAVED_IMAGES, (ArrayList<String>) originalImages);
        outState.putStringArrayList(SAVED_CROPPED_IMAGES, (ArrayList<String>) croppedImages);
        outState.putInt(SAVED_INDEX, currentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so restoreState runs after attachView has already
        // received the intent URLs. State is restored only when both lists are present, and a
        // missing index reads as 0.
        if (savedInstanceState != null) {
            ArrayList<String> savedImages = savedInstanceState.getStringArrayList(SAVED_IMAGES);
            ArrayList<String> savedCroppedImages = savedInstanceState.getStringArrayList(SAVED_CROPPED_IMAGES);
            int currentIndex = savedInstanceState.getInt(SAVED_INDEX);
            if (savedImages != null && savedCroppedImages != null) {
                presenter.restoreState(savedImages, savedCroppedImages, currentIndex);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tooltips are cancelled first, then the cropper is released, then the presenter is
        // detached, so no callback reaches a half-torn-down view.
        unsubscribeTooltipSubscription();
        mCropper.release();
        presenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // The back key goes to the presenter, which decides between its own handling and calling
        // goBack.
        presenter.onBackRequested();
    }

    @Override
    public void goBack() {
        // Marks the result as cancelled before the default back behaviour finishes the activity.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @OnClick(R.id.iv_rotate)
    public void onRotateClicked() {
        // A rotation is ignored while the presenter is processing, and the snap state is left as
        // it is.
        if (presenter.isProcessing()) {
            AppLog.e(TAG, "presenter is processing. skip rotate");
            return;
        }
        presenter.rotateImage();
        isSnappedToCenter = false;
    }

    @OnClick(R.id.iv_snap)
    public void onSnapClicked() {
        // The first snap after a rotation or at start fits the image. Each later press alternates
        // between crop and fit.
        if (isSnappedToCenter) {
            mCropper.cropToCenter();
        } else {
            mCropper.fitToCenter();
        }
        isSnappedToCenter = !isSnappedToCenter;
    }

    @Override
    public void setAutoEnhanceActive(boolean isActive, boolean isRefreshIcon) {
    }

    @Override
    public void onAutoEnhanceApplied() {
        // Logs the event through the Answers singleton, not through the injected field.
        CustomEvent customEvent = new CustomEvent("Auto Enhance Applied");
        Answers.getInstance().logCustom(customEvent);
    }

    @Override
    public void onNewImage() {
        // Each new image starts with no mode and with median brightness and contrast, which hides
        // the seekbar.
        mode = MODE_NONE;
        brightnessProgress = BRIGHTNESS_MEDIAN;
        contrastProgress = CONTRAST_MEDIAN;
        computeSeekbarVisibility();
        setAutoEnhanceActive(true, false);
    }

    @Override
    public void onImageLoaded() {
        // Each tooltip key shows at most once, because showTooltip skips keys already marked as
        // shown.
        showTooltip("cropper_rotate", rotateButton, root);
        showTooltip("cropper_snap", snapButton, root);
    }

    @Override
    public void setMaxZoom(float maxZoom) {
        mCropper.setMaxZoom(maxZoom);
    }

    @Override
    public void setBitmapToCrop(Bitmap croppedBitmap) {
        mCropper.setImageBitmap(croppedBitmap);
    }

    @Override
    public Bitmap getCroppedBitmap() throws OOMException {
        return mCropper.getCroppedBitmap();
    }

    @Override
    public void showProgressDialog(CharSequence title, CharSequence message) {
        // Any open dialog is dismissed first, so only one dialog is ever referenced and none is
        // left on screen.
        if(mProgressDialog != null) {
            dismissProgressDialog();
        }

        mProgressDialog = ProgressDialog.show(this, title, message);
    }

    @Override
    public void dismissProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void navigateOnSuccess(List<String> originalList,
                                  List<String> combinedList) {
        Intent intent = new Intent();
        // Cropped URLs go under KEY_CROPPED_IMAGES and originals under KEY_IMAGES, with RESULT_OK.
        intent.putStringArrayListExtra(KEY_CROPPED_IMAGES, (ArrayList<String>) combinedList);
        intent.putStringArrayListExtra(KEY_IMAGES, (ArrayList<String>) originalList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFatalError() {
        // Shows a fixed toast and finishes, reversing a shared-element transition if one was used.
        ToastUtils.showShortToast("Something went wrong");
        supportFinishAfterTransition();
    }

    @Override
    public void showToast(@StringRes int id) {
        ToastUtils.showShortToast(id);
    }

    @Override
    public int getCropperViewWidth() {
        // Returns 0 when the cropper field is null.
        return mCropper != null ? mCropper.getCropperWidth() : 0;
    }

    @Override
    public void setFabProgress(float progress, boolean showDone) {
        progressFloatingActionButton.setProgress(progress);
        // The maximum is fixed at 1, so progress is a fraction on a 0 to 1 scale. showDone picks
        // the done icon instead of the forward arrow.
        progressFloatingActionButton.setMaxProgress(1f);
        progressFloatingActionButton.setImageResource(showDone ?
                R.drawable.ic_done_theme_app_24dp : R.drawable.ic_arrow_forward_theme_24dp);
    }

    @Override
    public void setImageNumber(@NonNull CharSequence text) {
        imageNumberView.setText(text);
        // Empty text hides the counter, and any other text shows it.
        imageNumberView.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public File getCacheFileDir() {
        return getCacheDir();
    }

    @Override
    public void setImageToCrop(@NonNull String url) {
        mCropper.setImageUrl(url);
    }

    @Override
    public void setBitmapWithoutMatrixChange(@NonNull Bitmap bitmap) {
        mCropper.replaceBitmap(bitmap);
    }

    @Override
    public void resetSeekbar() {
        // Only the stored values change here. The seekbar itself moves the next time
        // computeSeekbarVisibility runs.
        brightnessProgress = ImageEnhancementView.BRIGHTNESS_MEDIAN;
        contrastProgress = ImageEnhancementView.CONTRAST_MEDIAN;
    }

    private void resetMode() {
        mode = MODE_NONE;
        computeSeekbarVisibility();
    }

    /**
     * Shows the seekbar with the stored progress for the brightness or contrast mode, and hides it
     * for any other mode. Both paths animate.
     */
    private void computeSeekbarVisibility() {
        if (mode == MODE_BRIGHTNESS) {
            showSeekbar(true);
            bSeekbar.setProgress(brightnessProgress);
        } else if (mode == MODE_CONTRAST) {
            showSeekbar(true);
            bSeekbar.setProgress(contrastProgress);
        } else {
            hideSeekbar(true);
        }
    }

    private void showSeekbar(boolean animate) {
        // Acts only when the seekbar is not yet visible. The seekbar slides in while the help text
        // slides out, and the help text is set to GONE once its animation ends.
        if (bSeekbar.getVisibility() != View.VISIBLE) {
            bSeekbar.setVisibility(View.VISIBLE);
            if (!animate) {
                cropperHelpTextView.setVisibility(View.GONE);
            } else {
                CustomAnimationUtils.slide(bSeekbar, 400, 0, 300);
                CustomAnimationUtils.slide(cropperHelpTextView, 0, -400, 300).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cropperHelpTextView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    private void hideSeekbar(boolean animate) {
        // Returns when the seekbar is already hidden. The help text is made visible at once so it
        // can slide back in while the seekbar slides out, and the seekbar becomes GONE when its
        // animation ends.
        if (bSeekbar.getVisibility() != View.VISIBLE) {
            return;
        }
        cropperHelpTextView.setVisibility(View.VISIBLE);
        if (!animate) {
            bSeekbar.setVisibility(View.GONE);
        } else {
            CustomAnimationUtils.slide(bSeekbar, 0, 400, 300).addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    bSeekbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            CustomAnimationUtils.slide(cropperHelpTextView, -400, 0, 300);
        }
    }

    private void unsubscribeTooltipSubscription() {
        if(_tooltipSubscriptions!= null && !_tooltipSubscriptions.isUnsubscribed()) {
            // Nulling the field lets createTooltipSubscription build a fresh container later.
            _tooltipSubscriptions.unsubscribe(); _tooltipSubscriptions = null;
        }
    }

    private void createTooltipSubscription() {
        // A new container is made when there is none or the old one is unsubscribed, because an
        // unsubscribed CompositeSubscription would immediately unsubscribe anything added to it.
        if(_tooltipSubscriptions == null || _tooltipSubscriptions.isUnsubscribed()) {
            _tooltipSubscriptions = new CompositeSubscription();
        }
    }

    private TooltipUtils getTooltipUtils() {
        if(tooltipUtils == null) {
            tooltipUtils = new TooltipUtils(this);
        }

        return tooltipUtils;
    }

    /**
     * Returns false when the key was already shown. Otherwise it schedules the tooltip after a
     * delay of 1000 and returns true. true means the tooltip was scheduled, not that it is already
     * visible.
     */
    private boolean showTooltip(final String tooltipKey, @NonNull View view,
                                @NonNull ViewGroup layoutGroup) {

        // Called for its side effect of initialising the tooltipUtils field that the next line
        // reads.
        getTooltipUtils();
        if(tooltipUtils.isShown(tooltipKey)) {
            return false;
        }

        createTooltipSubscription();
        _tooltipSubscriptions.add(tooltipUtils.getTooltipObservableWithDelay(tooltipKey, view, layoutGroup, 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Tooltip.Builder>() {
                    @Override
                    public void call(Tooltip.Builder builder) {
                        Tooltip tooltip = builder.show();
                        int elevation = getResources().getDimensionPixelOffset(
                                R.dimen.tooltip_home_screen_search_elevation);
                        ViewCompat.setElevation(tooltip, elevation);
                       // The key is marked as shown only after the tooltip actually appears, so a
                       // subscription cancelled before then leaves it eligible to show again.
                       getTooltipUtils().setShown(tooltipKey, true);
                    }
                }));

        return true;
    }
}
