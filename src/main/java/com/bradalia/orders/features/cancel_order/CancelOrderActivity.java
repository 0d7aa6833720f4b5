/*
 * Runs the screen where a user cancels, returns or completes an order, with CancelOrderPresenter
 * deciding the mode and calling back through the CancelOrderView methods. The order id and mode
 * come either from intent extras built by getIntent or from a deep link, and both paths hand them
 * to presenter.attachPresenter. Reason rows from the presenter become radio buttons, and the
 * chosen reason plus the typed remark gate the submit button, which confirmOnClick routes back to
 * the presenter by mode. For returns, images come from the camera or the gallery after runtime
 * permission checks; the presenter receives each result and adds it through updateData. Presenter
 * events are registered only between onStart and onStop, and the view is detached in onDestroy.
 */
package com.bradalia.orders.features.cancel_order;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.orders.features.cancel_order.dagger.CancelOrderModule;
import com.bradalia.orders.features.cancel_order.dagger.DaggerCancelOrderComponent;
import com.bradalia.orders.features.cancel_order.presenter.CancelOrderPresenter;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.ReturnReasonItemNew;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.dagger.FileProviderModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Each CancelOrderView override here is a callback the presenter uses to drive the UI, so the
 * presenter owns the flow and this class mostly renders state and forwards user actions.
 */
public class CancelOrderActivity extends BaseActivity implements CancelOrderView {

    private final String TAG = "CancelOrderActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.loading_progressbar)
    ProgressBar progressBarLayout;

    @BindView(R.id.warning_text)
    TextView warningTextView;

    @BindView(R.id.error_textview)
    TextView errorTextView;

    @BindView(R.id.reason_radiogroup)
    RadioGroup radioGroup;

    @BindView(R.id.content_scrollview)
    ScrollView contentScrollView;

    @Inject
    CancelOrderPresenter presenter;

    @BindView(R.id.remarks_edittext)
    EditText mRemarksEditText;

    @BindView(R.id.submit_textview)
    TextView submitButton;

    @BindView(R.id.info_textview)
    TextView infoTextView;

    @BindView(R.id.reason_textview)
    TextView mReasonView;

    @BindView(R.id.attached_images_rv)
    RecyclerView imageRecyclerView;

    /**
     * Shows the attached images in a three-column grid and reports taps on its add tile through
     * its Callback.
     */
    private ReturnOrderImageAdapter adapter;

    /**
     * Image references added through updateData, newest at index 0; the same list is handed to the
     * adapter and sent to onReturnConfirm on submit.
     */
    private List<String> images;

    @BindView(R.id.attachment_text)
    TextView attachmentText;

    private ProgressDialog progressDialog;
    private int selectedIndex;

    /**
     * Assigned only as the last step of onCreate; setCancelReasons and setReturnReason inflate
     * their rows with it.
     */
    private LayoutInflater inflater;

    private String source;

    /**
     * Text of the chosen reason, taken from the clicked radio button's tag or the list dialog;
     * while it is null, submit does nothing in cancel and return modes.
     */
    private String selectedReason;
    /**
     * Latest remarks text, written on every edit; null until the user first types.
     */
    private String selectedRemark;

    /**
     * File the camera app is told to write to; saved and restored with instance state so the
     * result handler can still find it if the activity is recreated while the camera is open.
     */
    private String cameraImagePath;
    /**
     * True when the screen was configured from a deep link, false when it was configured from
     * intent extras.
     */
    private boolean isFromDeeplink;

    /**
     * These two flags let the permission-result handler show each rationale dialog at most once
     * before falling back to a toast; they are saved across recreation.
     */
    private boolean showedCameraRationaleOnce = false;
    private boolean showedReadWriteRationaleOnce = false;


    /**
     * The extra keys written here must match the ones attachPresenter reads, which returns early
     * unless all four are present; at most one of the three mode flags is expected to be true.
     */
    public static Intent getIntent (@NonNull Context context, @NonNull String source, @NonNull String orderId,
                                    boolean isCancelLayout, boolean isReturnLayout, boolean isCompleteLayout) {
        Intent intent = new Intent(context, CancelOrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("source", source);
        intent.putExtra("cancel_order", isCancelLayout);
        intent.putExtra("return_order", isReturnLayout);
        intent.putExtra("complete_order", isCompleteLayout);
        return intent;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // The steps run in a needed order: views are bound before setupAdapter touches the
        // RecyclerView, and the component injects the presenter before attachPresenter and
        // injectDeepLink call it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_activity);
        ButterKnife.bind(this);

        setupComponent(BradaliaApp.get(this).bradaliaComponent(), BradaliaApp.get(this).getDevideId());
        setupToolBar();

        showLoading(false);

        setupAdapter();
        // When the intent carries both extras and a matching deep link, the presenter is attached
        // twice, and the deep link's call comes last.
        attachPresenter(getIntent().getExtras());
        injectDeepLink();
        // Runs after the presenter is attached, and starts with submit disabled even if a mode was
        // set.
        initListener();

        inflater = LayoutInflater.from(this);

    }

    /**
     * The adapter and the images list start empty, and the adapter's add tile opens the
     * camera-or-gallery chooser.
     */
    private void setupAdapter() {

        GlideImageProvider glideImageProvider = new GlideImageProvider(this);

        adapter = new ReturnOrderImageAdapter(getBaseContext(), glideImageProvider);
        adapter.setHasStableIds(true);
        adapter.setImages(null);
        adapter.setCallback(new ReturnOrderImageAdapter.Callback() {

            @Override
            public void onAddImageClicked() {
                CancelOrderActivity.this.onAttachmentButtonClick();
            }
        });
        this.images = new ArrayList<>();

        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setAdapter(adapter);
    }

    private void setupToolBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Submit starts disabled. In return mode each edit recomputes it: it is enabled only when a
     * reason is chosen and the remark is non-empty, so with a reason set, typing "ok" enables it
     * and clearing the field disables it again. In other modes the text is only stored.
     */
    private void initListener() {
        setConfirmationButtonEnabled(false);
        mRemarksEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String text = editable.toString();
                    if (presenter.isReturnOrder()) {
                        if (selectedReason != null && text.length() > 0) {
                            setConfirmationButtonEnabled(true);
                        } else {
                            setConfirmationButtonEnabled(false);
                        }
                    }
                    selectedRemark = text;
                }
            }
        });
    }

    /**
     * Overrides the Activity title setter so the string resource lands on the support action bar;
     * it does nothing when no action bar is set.
     */
    @Override
    public void setTitle(@StringRes int title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String s = getString(title);
            actionBar.setTitle(s);
        }
    }

    /**
     * The activity finishes here, and navigateToOrderActivity then opens the orders list and
     * finishes again.
     */
    @Override
    public void goBack() {
        supportFinishAfterTransition();

        navigateToOrderActivity();
    }

    @Override
    public void setInfoText(int res) {
        infoTextView.setText(res);
    }

    /**
     * Cancel backs out of the screen; the positive button asks the presenter to call the
     * complete-order API.
     */
    @Override
    public void showCompleteOrderDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.order_complete_confirmation_title)
                .content(R.string.order_complete_confirmation_content)
                .negativeText("Cancel")
                .positiveText(R.string.order_complete_confirmation_affirmative)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onBackPressed();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.callOrderCompleteApi();
                    }
                })
                .show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing OrdersActivity in the task,
     * so the user lands on the orders list rather than stacking a new copy on top.
     */
    @Override
    public void navigateToOrderActivity() {
        Intent intent = OrdersActivity.getIntent(this, "home");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    /**
     * Takes a View visibility constant and applies it to both the attachment label and the image
     * grid.
     */
    @Override
    public void showImageAttachmentlayout(int visibility) {
        attachmentText.setVisibility(visibility);
        imageRecyclerView.setVisibility(visibility);
    }

    /**
     * Prepends the new image reference to images, passes the list to the adapter, refreshes
     * position 0 and hides the progress bar; it does nothing if the adapter is not yet created.
     */
    @Override
    public void updateData(String message) {
        if (adapter != null) {
            images.add(0, message);
            adapter.setImages(images);
            adapter.notifyItemChanged(0);
            showLoading(false);
        }

    }

    /**
     * Yes confirms the cancellation with the current reason and remark, passing true where the
     * submit button passes false; No leaves the screen.
     */
    @Override
    public void showDialog(String content) {
        new MaterialDialog.Builder(this)
                .content(content)
                .negativeText("No")
                .positiveText("Yes")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onBackPressed();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.onCancelConfirm(selectedReason, selectedRemark, true);
                    }
                })
                .show();
    }

    /**
     * Acts only when the link host equals the cancel-order deep link string. The path, stripped of
     * its leading slash and any query, becomes the order id, and the type query picks the mode.
     * For example, path "/12345" with type=return attaches order "12345" as a return. Any other
     * type shows an error toast and leaves the presenter unattached.
     */
    private void injectDeepLink() {
        if (getIntent() == null) {
            return;
        }
        Uri data = getIntent().getData();
        if (data == null) {
            return;
        }

        String host = data.getHost();
        if (!StringUtils.isNullOrEmpty(host) && getString(R.string.deeplink_cancel_order_activity).equals(host)) {
            String path = data.getPath();
            String type = data.getQueryParameter("type");

            if (!StringUtils.isNullOrEmpty(path)) {
                path = StringUtils.removeSlashFromStart(path);
                path = StringUtils.removeQueryParametersFromPath(path);
            }

            isFromDeeplink = true;

            if ("cancel".equalsIgnoreCase(type)) {
                contentScrollView.setVisibility(View.VISIBLE);
                this.presenter.attachPresenter(path, true, false, false);
            } else if("return".equalsIgnoreCase(type)){
                contentScrollView.setVisibility(View.VISIBLE);
                this.presenter.attachPresenter(path, false, true, false);
            } else if ("complete".equalsIgnoreCase(type)) {
                contentScrollView.setVisibility(View.GONE);
                this.presenter.attachPresenter(path, false, false, true);
            } else {
                onFatalError(R.string.something_went_wrong);
            }
        }
    }

    /**
     * Builds the screen's Dagger graph from the app component, with this activity as the view;
     * inject(this) fills the presenter field, so nothing may use the presenter before this runs.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent, String deviceId) {
        DaggerCancelOrderComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .cancelOrderModule(new CancelOrderModule(this))
                .ordersApiModule(new OrdersApiModule(
                        "yyyy-MM-dd'T'kk:mm:ss.SSS'Z'",
                        "dd MMM hh:mm aa"))
                .imageApiModule(new ImageApiModule(deviceId))
                .fileProviderModule(new FileProviderModule(this))
                .build().inject(this);
    }

    /**
     * Returns without attaching unless all four extras exist. A null or empty order id still sets
     * the content visibility but skips attaching the presenter. Complete mode hides the scrolling
     * reason form, since it only needs a confirmation.
     */
    private void attachPresenter (@Nullable Bundle bundle) {
        if (bundle == null || !bundle.containsKey("order_id")
                || !bundle.containsKey("cancel_order")
                || !bundle.containsKey("return_order")
                || !bundle.containsKey("complete_order")) {
            return;
        }

        String orderId = bundle.getString("order_id", null);
        Boolean isCancelLayout = bundle.getBoolean("cancel_order", false);
        Boolean isReturnLayout = bundle.getBoolean("return_order", false);
        Boolean isCompleteLayout = bundle.getBoolean("complete_order", false);

        // Marks this screen as configured from extras; injectDeepLink sets it back to true if a
        // matching link follows.
        isFromDeeplink = false;

        if (isCompleteLayout) {
            contentScrollView.setVisibility(View.GONE);
        } else {
            contentScrollView.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isNullOrEmpty(orderId)) {
            this.presenter.attachPresenter(orderId, isCancelLayout, isReturnLayout, isCompleteLayout);
        }

    }

    @Override
    public void showLoading (boolean isLoading) {
        progressBarLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWarningText(boolean visibility) {
        warningTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError (CharSequence error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showError (@StringRes int error) {
        Toast.makeText(this, getString(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the same toast as showError(int); the screen stays open.
     */
    @Override
    public void onFatalError (@StringRes int error) {
        Toast.makeText(this, getString(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the negative button has a callback, which leaves the screen; the positive button has no
     * action of its own here.
     */
    @Override
    public void showCancelDialog () {
        new MaterialDialog.Builder(this)
                .title(R.string.order_cancel_confirmation_title)
                .content(R.string.order_cancel_confirmation_content)
                .negativeText("No")
                .positiveText(R.string.order_cancel_confirmation_affirmative)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Dismisses any open progress dialog first, so at most one exists, then skips showing a new
     * one while the base class's paused flag is set. The dialog is indeterminate and cannot be
     * cancelled by the user.
     */
    @Override
    public void showProgressDialog (@StringRes int title, @StringRes int content) {
        hideProgressDialog();

        if (paused) {
            return;
        }

        progressDialog = ProgressDialog.show(this, getString(title), getString(content), true, false);
    }

    @Override
    public void hideProgressDialog () {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Dialog items are built in the same order as reasons, so the selected index maps straight
     * back to its reason. A reason with null text is shown but does not enable submit.
     */
    private void showReasonListDialog (final List<CancelReasonItem> reasons) {
        if (reasons == null || reasons.isEmpty()) {
            Log.e(TAG, "list is null or empty");
            return;
        }

        String str[] = new String[reasons.size()];
        for (int i = 0; i < reasons.size(); i++) {
            str[i] = reasons.get(i).getText();
        }

        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(str)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        String value = reasons.get(which).getText();
                        setSelectedReason(value);

                        if (value != null) {
                            setConfirmationButtonEnabled(true);
                        }

                        selectedReason = value;
                    }
                })
                .build()
                .show();
    }

    /**
     * Fills the list with each reason's message and, on pick, shows that reason's warning in
     * warningTextView and its message in the reason field. Submit is enabled only if a non-empty
     * remark was already typed.
     */
    public void showReturnReasonListDialog (final List<ReturnReasonItemNew> reasons) {
        if (reasons == null || reasons.isEmpty()) {
            Log.e(TAG, "list is null or empty");
            return;
        }


        List<String> list = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            list.add(reasons.get(i).getMessage());
        }

        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(list)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        ReturnReasonItemNew value = reasons.get(which);
                        warningTextView.setText(reasons.get(which).getWarning());
                        setSelectedReturnReason(value);

                        if (selectedRemark != null && selectedRemark.length() > 0) {
                            setConfirmationButtonEnabled(true);
                        }


                    }

                })
                .build()
                .show();
    }

    private void setSelectedReturnReason (ReturnReasonItemNew reason) {
        mReasonView.setText(reason.getMessage());
    }

    private void setConfirmationButtonEnabled (boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    private void setSelectedReason (String reason) {
        mReasonView.setText(reason);
    }

    /**
     * Routes by the presenter's mode. Cancel and return submit nothing until a reason is chosen,
     * and return also sends the attached images. With no mode set, an error toast is shown.
     */
    @OnClick(R.id.submit_textview)
    void confirmOnClick () {
        if (presenter.isCancelOrder()) {
            if (selectedReason != null) {
                presenter.onCancelConfirm(selectedReason, selectedRemark, false);
            }
        } else if (presenter.isReturnOrder()) {
            if (selectedReason != null) {
                presenter.onReturnConfirm(selectedReason, selectedRemark, images);
            }
        } else if (presenter.isCompleteOrder()) {
            presenter.isCompleteOrder();
        } else {
            onFatalError(R.string.something_went_wrong);
        }
    }

    /**
     * Detaching the view keeps the presenter from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Item order defines the switch below: index 0 is the camera and 1 is the gallery.
     */
    private void onAttachmentButtonClick() {
        final List<String> names = new ArrayList<>();
        names.add(getString(R.string.camera));
        names.add(getString(R.string.gallery));

        new MaterialDialog.Builder(this)
                .title(R.string.select_photo_from)
                .items((CharSequence[]) names.toArray(new String[names.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which) {
                            case 0:
                                openCamera();
                                break;

                            case 1:
                                startGalleryIntent();
                                break;

                            default:
                                ToastUtils.showShortToast(R.string.something_went_wrong);
                        }
                    }
                })
                .show();
    }

    /**
     * Needs both camera and storage permission. Without them it starts the request flow and
     * returns; once both are granted, onRequestPermissionsResult calls this again.
     */
    void openCamera() {
        if (!hasCameraPermission() || !hasReadWritePermission()) {

            requestCameraPermission(true);
            return;
        }
        makeDirectories();
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Millisecond timestamp used to make each photo file name unique.
        String ts = String.valueOf(System.currentTimeMillis());
        // The file name is unique by millisecond timestamp, for example
        // /Bradalia/Photo_1500000000000.jpg under external storage. makeDirectories above must
        // create the folder first.
        cameraImagePath = Environment.getExternalStorageDirectory()
                + "/Bradalia/Photo_" + ts + ".jpg";

        File photoFile = new File(cameraImagePath);
        // Up to KitKat a file URI is passed; later versions get a content URI from FileProvider,
        // whose authority must match the provider registered for the app.
        Uri photoURI = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ? Uri.fromFile(photoFile) :
                FileProvider.getUriForFile(this, "in.bradalia.app.provider", photoFile);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // The camera writes to EXTRA_OUTPUT, so the result handler reads cameraImagePath instead
        // of the returned intent.
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
    }


    boolean hasCameraPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * With the rationale flag set, it first asks the system whether a rationale is due, showing
     * the dialog if so and requesting directly if not. The direct request asks for camera and
     * storage together, so the result arrives as two entries.
     */
    void requestCameraPermission(boolean requestWithRationale) {
        if (requestWithRationale) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                showPermissionRationale("Camera Access",
                        R.string.camera_permission_rationale, REQUEST_CODE_CAMERA_PERMISSION);
            } else {

                // Camera permission has not been granted yet. Request it directly.
                requestCameraPermission(false);
            }
        } else {

            // Camera and storage permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    /**
     * Gallery picking needs only storage permission, and directories are prepared as in openCamera
     * before the chooser for external images opens.
     */
    private void startGalleryIntent() {
        if (!hasReadWritePermission()) {
            askForReadWritePermission(true);
            return;
        }
        makeDirectories();
        Intent defaultPickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(Intent.createChooser(defaultPickIntent,
                getString(R.string.select_photo_from)), REQUEST_CODE_GALLERY);
    }

    private boolean hasReadWritePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Mirrors requestCameraPermission for storage alone, so its result carries a single entry.
     */
    private void askForReadWritePermission(boolean askWithRationale) {
        if (askWithRationale) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale("Gallery Access",
                        R.string.write_permission_rationale, REQUEST_CODE_READ_WRITE_PERMISSION);
            } else {
                askForReadWritePermission(false);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_READ_WRITE_PERMISSION);
        }
    }

    /**
     * The shown-once flag is set before the dialog appears. The dialog cannot be dismissed without
     * a choice; Yes requests directly, with no further rationale check, and No shows a toast
     * pointing to the other image source.
     */
    void showPermissionRationale(CharSequence title, int body, final int REQUEST_CODE) {

        if (REQUEST_CODE == REQUEST_CODE_CAMERA_PERMISSION) {
            showedCameraRationaleOnce = true;
        } else if (REQUEST_CODE == REQUEST_CODE_READ_WRITE_PERMISSION) {
            showedReadWriteRationaleOnce = true;
        }

        new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(title)
                .content(body)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (REQUEST_CODE == REQUEST_CODE_CAMERA_PERMISSION) {
                            requestCameraPermission(false);
                        } else if (REQUEST_CODE == REQUEST_CODE_READ_WRITE_PERMISSION) {
                            askForReadWritePermission(false);
                        }

                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (REQUEST_CODE == REQUEST_CODE_CAMERA_PERMISSION) {
                            ToastUtils.showLongToast("App needs access to Camera. You may choose images from your gallery");
                        } else if (REQUEST_CODE == REQUEST_CODE_READ_WRITE_PERMISSION) {
                            ToastUtils.showLongToast("App needs access to gallery. You may choose take image using the camera");
                        }

                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    /**
     * Camera needs exactly two results, both granted; storage needs exactly one. On a first denial
     * the rationale dialog is shown and its flag is set, so if a second request from that dialog
     * is also denied, only a toast appears. This avoids an endless loop of prompts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            //Camera
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                AppLog.e(TAG, "Write permission not granted");
                if (!showedCameraRationaleOnce) {
                    showPermissionRationale("Camera Access", R.string.camera_permission_rationale, REQUEST_CODE_CAMERA_PERMISSION);
                } else {
                    ToastUtils.showLongToast("App needs access to Camera. You may choose images from your gallery");
                }
            }
        } else if (requestCode == REQUEST_CODE_READ_WRITE_PERMISSION) {
            // Storage permission
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startGalleryIntent();
            } else {
                if (!showedReadWriteRationaleOnce) {
                    showPermissionRationale("Gallery Access", R.string.write_permission_rationale, REQUEST_CODE_READ_WRITE_PERMISSION);
                } else {
                    ToastUtils.showLongToast("App needs access to Gallery to get Pictures. You may choose take images using your camera");
                }
            }
        }
    }

    /**
     * Keeps the pending camera file path and the rationale flags so a recreated activity can
     * finish the camera result and keeps its prompt history.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraImagePath != null) {
            outState.putString("camera_image_path", cameraImagePath);
        }

        outState.putBoolean("showed_camera_rationale_once", showedCameraRationaleOnce);
        outState.putBoolean("showed_read_write_rationale_once", showedReadWriteRationaleOnce);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Each key falls back to the current field value, so a missing entry leaves that field
        // unchanged.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("camera_image_path", cameraImagePath);
            showedCameraRationaleOnce = savedInstanceState.getBoolean("showed_camera_rationale_once", showedCameraRationaleOnce);
            showedReadWriteRationaleOnce = savedInstanceState.getBoolean("showed_read_write_rationale_once", showedReadWriteRationaleOnce);
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled capture or pick adds nothing. A
     * gallery result with no intent is logged and dropped, because the picked image comes from
     * that intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onCameraImageSelectionResult(cameraImagePath);
                }

                break;

            case REQUEST_CODE_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnedIntent == null) {
                        AppLog.e(TAG, "intent is null");
                        return;
                    }
                    presenter.onGalleryImageSelectionResult(imageReturnedIntent);

                }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Presenter events are received only while the activity is started; registration is undone
        // in onStop.
        presenter.registerForEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterForEvents();
    }

    /**
     * Rebuilds the list from scratch each call, leaving it empty for a null or empty list. Each
     * row's button gets id i + 100, so rows are 100, 101 and so on, which onRadiobuttonSelected
     * uses to find the clicked row. The reason text goes into the tag that becomes selectedReason.
     * An empty warning is passed, so cancel rows never show one.
     */
    @Override
    public void setCancelReasons(List<CancelReasonItem> reasons) {

        if (radioGroup.getChildCount() > 0)
            radioGroup.removeAllViews();

        if (!(reasons == null || reasons.size() <= 0)) {
            for (int i = 0; i < reasons.size(); i++) {
                View view = inflater.inflate(R.layout.item_reason_layout, null);
                CancelReasonItem item = reasons.get(i);

                final AppCompatRadioButton button = (AppCompatRadioButton) view.findViewWithTag("radio_button");
                button.setId(i + 100);
                button.setText(item.getText());
                button.setTag(item.getText());
                button.setChecked(item.isSelected());

                view.findViewById(R.id.warning_textview).setVisibility(View.GONE);
                RadioGroup.LayoutParams params =
                        new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                radioGroup.addView(view, params);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onRadiobuttonSelected(v, "");
                    }
                });
            }
        }
    }

    /**
     * Same row building as setCancelReasons, with the message as text and tag; each click passes
     * that reason's own warning so it can appear under the selected row.
     */
    @Override
    public void setReturnReason(List<ReturnReasonItemNew> reasons) {

        if (radioGroup.getChildCount() > 0)
            radioGroup.removeAllViews();

        if (!(reasons == null || reasons.size() <= 0)) {
            for (int i = 0; i < reasons.size(); i++) {
                View view = inflater.inflate(R.layout.item_reason_layout, null);
                final ReturnReasonItemNew reason = reasons.get(i);

                final AppCompatRadioButton button = (AppCompatRadioButton) view.findViewWithTag("radio_button");
                button.setId(i + 100);
                button.setText(reasons.get(i).getMessage());
                button.setTag(reasons.get(i).getMessage());
                button.setChecked(reason.isSelected());

                view.findViewById(R.id.warning_textview).setVisibility(View.GONE);
                RadioGroup.LayoutParams params =
                        new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                radioGroup.addView(view, params);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onRadiobuttonSelected(v, reason.getWarning());
                    }
                });
            }
        }
    }


    /**
     * Single selection is enforced by hand because each button sits inside a row layout rather
     * than directly in the RadioGroup, and RadioGroup only links direct RadioButton children. Each
     * row must have the button at child 0 and the warning text at child 1, or the casts fail.
     * Clicking id 101 checks row 1 and shows its warning if non-empty, and unchecks and hides the
     * warnings of all other rows.
     */
    private void onRadiobuttonSelected(View v, @Nullable String warningMessage) {

        int childCount = radioGroup.getChildCount();
        LinearLayout linearLayout;
        AppCompatRadioButton radioButton;
        TextView textView;
        int id = v.getId();

        for (int i = 0; i < childCount; i++) {


            linearLayout = (LinearLayout) radioGroup.getChildAt(i);
            radioButton = (AppCompatRadioButton) linearLayout.getChildAt(0);
            textView = (TextView) linearLayout.getChildAt(1);

            Log.v("saas", "buttonview id  " + String.valueOf(id) + "  radio id  " + String.valueOf(radioButton.getId()));
            if (radioButton.getId() == id) {
                radioButton.setChecked(true);
                if (!StringUtils.isNullOrEmpty(warningMessage)) {
                    textView.setText(warningMessage);
                    textView.setVisibility(View.VISIBLE);
                }

            } else {
                radioButton.setChecked(false);
                textView.setVisibility(View.GONE);
            }
        }

        // The tag holds the reason text set when the rows were built.
        selectedReason = v.getTag().toString();

        // A return needs a trimmed remark longer than 10 characters here, so "box damaged" (11)
        // enables submit and "damaged" (7) leaves it as it was. Cancel enables submit on any
        // reason pick.
        if (presenter.isReturnOrder()) {

            if (selectedRemark != null && selectedRemark.trim().length() > 10) {
                setConfirmationButtonEnabled(true);
            }

        } else if (presenter.isCancelOrder()) {

            setConfirmationButtonEnabled(true);
        }
    }

}
