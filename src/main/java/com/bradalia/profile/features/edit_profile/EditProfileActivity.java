package com.bradalia.profile.features.edit_profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.button.MaterialButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.profile.features.edit_profile.dagger.DaggerEditProfileComponent;
import com.bradalia.profile.features.edit_profile.dagger.EditProfileViewModule;
import com.bradalia.profile.features.edit_profile.edit_account.EditAccountFragment;
import com.bradalia.profile.features.edit_profile.edit_store.EditStoreFragment;
import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenter;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.dagger.FileProviderModule;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Hosts one edit form: EditAccountFragment for the user's account, or EditStoreFragment for the
 * store (extra "is_edit_store"). The activity owns the toolbar, the loading bar and the save
 * button; the forms call back into it for permissions, results and navigation.
 */
public class EditProfileActivity extends BaseActivity implements EditProfileView,
        EditStoreFragment.EditDetailInterface {

    private static final String TAG = "EditProfileActivity";

    /**
     * True while the store form is shown. The presenters read it to upload the picture for the
     * store instead of the user.
     */
    public static boolean isFromStore;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.loading_progressbar) ProgressBar loadingProgressBar;
    @BindView(R.id.edit_container) FrameLayout editFragmentContainer;
    @BindView(R.id.save_button) MaterialButton saveButton;

    @Inject EditProfilePresenter presenter;

    private EditAccountFragment editAccountFragment;
    private EditStoreFragment editStoreFragment;

    private MaterialDialog progressDialog;

    /**
     * True when the store form sets up a new store: the save button then asks for the terms first.
     */
    private boolean isStoreSetup;
    private String storeImageUrl;

    private boolean showedCameraRationaleOnce;
    private boolean showedReadWriteRationaleOnce;

    /**
     * Extras for editing the signed-in user's account. The last argument is the tab position the
     * account form reads ("tab_pos"); 0 focuses an unverified mobile number.
     */
    public static Bundle getExtrasForEdit(@Nullable String userId, @Nullable String loginKey,
                                          @Nullable String profileImageUrl, int gender, int tabPosition) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SOURCE, "home");
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_LOGIN_KEY, loginKey);
        bundle.putString(KEY_PROFILE_IMAGE_URL, profileImageUrl);
        bundle.putInt(KEY_GENDER, gender);
        bundle.putInt(KEY_TAB_POS, tabPosition);
        bundle.putBoolean(KEY_IS_STORE, false);
        return bundle;
    }

    /**
     * Extras for setting up the store from the sell flow.
     */
    public static Bundle getExtrasForStore(int tabPosition) {
        return getExtrasForStore(tabPosition, "sell");
    }

    /**
     * Extras for the store form. source is "sell" (first set-up) or "my_account" (editing).
     */
    public static Bundle getExtrasForStore(int tabPosition, @NonNull String source) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SOURCE, source);
        bundle.putInt(KEY_TAB_POS, tabPosition);
        bundle.putBoolean(KEY_IS_STORE, true);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setupToolbar();

        Bundle extras = getIntent().getExtras();
        // The edit store deep link carries only its uri.
        if ((extras == null || !extras.containsKey(KEY_SOURCE)) && getIntent().getData() != null) {
            Bundle storeExtras = getExtrasForStore(0, "my_account");
            if (extras != null) {
                storeExtras.putAll(extras);
            }
            extras = storeExtras;
        }

        isFromStore = extras != null && extras.getBoolean(KEY_IS_STORE, false);

        if (savedInstanceState != null) {
            showedCameraRationaleOnce = savedInstanceState.getBoolean(EXTRA_SHOWED_CAMERA_RATIONALE_ONCE, false);
            showedReadWriteRationaleOnce = savedInstanceState.getBoolean(EXTRA_SHOWED_READ_WRITE_RATIONALE_ONCE, false);
        }

        BradaliaApp app = BradaliaApp.get(this);
        setupComponent(app.bradaliaComponent(), app.getDevideId());
        presenter.restoreInstance(savedInstanceState);

        if (!presenter.attachView(extras)) {
            finish();
            return;
        }

        if (isFromStore) {
            setTitle(presenter.getSource().equals("sell") ? R.string.setup_store : R.string.edit_store_title);
        }

        showForm(extras, savedInstanceState);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void setupComponent(BradaliaComponent component, String deviceId) {
        DaggerEditProfileComponent.builder()
                .bradaliaComponent(component)
                .editProfileViewModule(new EditProfileViewModule(this))
                .imageApiModule(new ImageApiModule(deviceId))
                .editProfileApiModule(new EditProfileApiModule())
                .fileProviderModule(new FileProviderModule(this))
                .build()
                .inject(this);
    }

    /**
     * A recreated activity finds its form again by tag instead of adding a second one.
     */
    private void showForm(@NonNull Bundle extras, @Nullable Bundle savedInstanceState) {
        String tag = isFromStore ? SAVED_EDIT_STORE_FRAGMENT : SAVED_EDIT_ACCOUNT_FRAGMENT;
        Fragment fragment = savedInstanceState != null
                ? getSupportFragmentManager().findFragmentByTag(tag) : null;

        if (isFromStore) {
            editStoreFragment = fragment instanceof EditStoreFragment
                    ? (EditStoreFragment) fragment : EditStoreFragment.newInstance(extras);
            editStoreFragment.setCallBack(this);
            fragment = editStoreFragment;
        } else {
            editAccountFragment = fragment instanceof EditAccountFragment
                    ? (EditAccountFragment) fragment : EditAccountFragment.newInstance(extras);
            fragment = editAccountFragment;
        }

        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.edit_container, fragment, tag)
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.registerForEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterForEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveInstance(outState);
        outState.putBoolean(EXTRA_SHOWED_CAMERA_RATIONALE_ONCE, showedCameraRationaleOnce);
        outState.putBoolean(EXTRA_SHOWED_READ_WRITE_RATIONALE_ONCE, showedReadWriteRationaleOnce);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
        }
        super.onBackPressed();
    }

    void onSaveButtonClicked() {
        hideKeyboard();
        if (isFromStore) {
            if (editStoreFragment == null) {
                return;
            }
            // A new store is only created after the terms dialog; an existing one saves at once.
            if (isStoreSetup) {
                editStoreFragment.onSetUpStoreClicked();
            } else {
                editStoreFragment.onSubmitButtonClick();
            }
        } else if (editAccountFragment != null) {
            editAccountFragment.onSubmitButtonClick();
        }
    }

    //region ==================== Calls from the forms

    public void showSaveProgressBar(boolean show) {
        loadingProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        saveButton.setEnabled(!show);
    }

    public void showSaveButton() {
        presenter.showSaveButton();
    }

    public boolean hasReadWritePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCameraPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With showRationale, the reason is explained once before the system prompt, if the system
     * says a rationale should be shown.
     */
    public void askForReadWritePermission(boolean showRationale) {
        if (showRationale && !showedReadWriteRationaleOnce
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showedReadWriteRationaleOnce = true;
            new MaterialDialog.Builder(this)
                    .title(R.string.gallery_permission_title)
                    .content(R.string.gallery_permission_rationale)
                    .positiveText(R.string.ok)
                    .onPositive((dialog, which) -> askForReadWritePermission(false))
                    .show();
            return;
        }

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CODE_READ_WRITE_PERMISSION);
    }

    /**
     * The camera writes its picture to external storage, so storage is asked for with the camera.
     */
    public void askForCameraPermission(boolean showRationale) {
        if (showRationale && !showedCameraRationaleOnce
                && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            showedCameraRationaleOnce = true;
            new MaterialDialog.Builder(this)
                    .title(R.string.camera_permission_title)
                    .content(R.string.camera_permission_rationale)
                    .positiveText(R.string.ok)
                    .onPositive((dialog, which) -> askForCameraPermission(false))
                    .show();
            return;
        }

        List<String> permissions = new ArrayList<>();
        if (!hasCameraPermission()) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!hasReadWritePermission()) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissions.isEmpty()) {
            onCameraPermissionGranted();
            return;
        }

        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]),
                REQUEST_CODE_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            if (hasCameraPermission() && hasReadWritePermission()) {
                onCameraPermissionGranted();
            } else {
                showShortToast(R.string.camera_permission_denied_prompt);
            }
        } else if (requestCode == REQUEST_CODE_READ_WRITE_PERMISSION) {
            if (hasReadWritePermission()) {
                // The picker the form asked for is opened now that it may read the gallery.
                if (editAccountFragment != null && editAccountFragment.isAdded()) {
                    editAccountFragment.startGalleryIntent();
                }
            } else {
                showShortToast(R.string.gallery_permission_denied_prompt);
            }
        }
    }

    private void onCameraPermissionGranted() {
        if (editAccountFragment != null && editAccountFragment.isAdded()) {
            editAccountFragment.startCameraIntent(this);
        }
    }

    //endregion

    //region ==================== EditStoreFragment.EditDetailInterface

    @Override
    public void showsubmittButton(boolean show) {
        showSubmitButton(show);
    }

    /**
     * The store picture is kept for the store form; this screen has no picture of its own.
     */
    @Override
    public void setImageUrl(String url) {
        storeImageUrl = url;
    }

    //endregion

    //region ==================== EditProfileView

    @Override
    public void navigateToHome(@Nullable Bundle bundle) {
        Intent intent = new Intent(this, HomeMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void showContent(boolean show) {
        editFragmentContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showProgressDialog(String message) {
        hideProgressDialog();
        if (paused) {
            return;
        }

        progressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .content(message)
                .show();
    }

    @Override
    public void setTopTitle(@StringRes int title) {
        setTitle(title);
    }

    @Override
    public void setResultAsOkAndFinish(@Nullable Bundle bundle) {
        Intent data = new Intent();
        if (bundle != null) {
            data.putExtras(bundle);
        }
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public void setResultAsPictureUpdateSuccess() {
        setResult(RESULT_PICTURE_UPDATE_SUCCESS, new Intent());
    }

    /**
     * The picture is shown by the account form.
     */
    @Override
    public void setProfileImage(@NonNull String url, int gender) {
        if (editAccountFragment != null && editAccountFragment.getView() != null) {
            editAccountFragment.setProfileImage(url, gender);
        }
    }

    /**
     * The form shows the error in its own error layout; the activity only drops its own controls.
     */
    @Override
    public void showError(int error) {
        hideProgressDialog();
        showLoadingProgress(false);
        showSubmitButton(false);
    }

    @Override
    public void showError(CharSequence errorMsg) {
        hideProgressDialog();
        showLoadingProgress(false);
        showSubmitButton(false);
    }

    @Override
    public void hideError() {
    }

    @Override
    public void showLoadingProgress(boolean show) {
        if (show) {
            showSubmitButton(false);
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateToUri(@NonNull Uri uri) {
        navigateToUri(null, uri, "edit_profile");
        supportFinishAfterTransition();
    }

    @Override
    public void showSubmitButton(boolean show) {
        saveButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStoreSkipText(int textRes) {
        saveButton.setText(textRes);
    }

    @Override
    public void setSubmitText(@StringRes int submitText) {
        saveButton.setText(submitText);
    }

    @Override
    public void showListDialog(List<Integer> list) {
        List<String> items = new ArrayList<>();
        for (Integer id : list) {
            items.add(getString(id));
        }

        new MaterialDialog.Builder(this)
                .positiveText(R.string.ok)
                .items(items)
                .show();
    }

    @Override
    public void onFatalError(@NonNull String errorMessage) {
        AppLog.e(TAG, "onFatalError due to: " + errorMessage);
        ToastUtils.showShortToast(R.string.app_error);
        supportFinishAfterTransition();
    }

    @Override
    public void showLongToast(@NonNull String message) {
        ToastUtils.showLongToast(message);
    }

    /**
     * Called once the store form may be saved: true while a new store is set up from the sell
     * flow, false when an existing store is edited from my account.
     */
    @Override
    public void hideSaveButton(boolean isPostAuth) {
        isStoreSetup = isPostAuth;
        saveButton.setText(isPostAuth ? R.string.setup_store : R.string.editprofile_update_submit_text);
        showSubmitButton(true);
    }

    @Override
    public void resetViews() {
        showSubmitButton(false);
        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showShortToast(@StringRes int message) {
        ToastUtils.showShortToast(message);
    }

    //endregion
}
