/*
 * Screen where the user enters a referral code and a mobile number, acting as the view half of a
 * presenter pair: it forwards field text to the injected presenter and renders whatever the
 * presenter calls back with. Views are bound and the presenter injected in onCreate before any
 * listener can fire. Submit, a successful return from the verification screen, and a true
 * onVerificationResult all re-run the same presenter check with the current field text. Error
 * labels are cleared as the user types, through watchers that live only between onStart and
 * onStop.
 */
package com.bradalia.profile.features.referral.add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.profile.features.referral.add.dagger.DaggerEnterReferralComponent;
import com.bradalia.profile.features.referral.add.dagger.EnterReferralViewModule;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.editprofile.TextWatchingEditText;

import javax.inject.Inject;

public class EnterReferralActivity extends AppCompatActivity implements EnterReferralView {

    /**
     * Log tag used by onFatalError.
     */
    private final String TAG = "EnterReferralActivity";

    /**
     * Filled by setupComponent, and null until it runs, so injection must happen before the click
     * listener or attachView can use it.
     */
    @Inject
    EnterReferralPresenter presenter;

    @BindView(R.id.submit_textview)
    TextView submitTextView;

    @BindView(R.id.code_edittext)
    TextWatchingEditText codeEditText;

    @BindView(R.id.code_error_textview)
    TextView codeErrorTextView;

    @BindView(R.id.number_edittext)
    TextWatchingEditText numberEditText;

    @BindView(R.id.number_error_textview)
    TextView numberErrorTextView;

    /**
     * Created on the first showProgressDialog call and reused afterwards, so repeated checks share
     * one spinner dialog.
     */
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: ButterKnife.bind needs the content view in place to find the fields, and
        // injection must come before the presenter calls below.
        setContentView(R.layout.enter_referral_layout);
        ButterKnife.bind(this);
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw field text is passed without validation; the presenter decides whether the
                // form is complete and shows the field errors itself.
                presenter.checkReferralCode(codeEditText.getText().toString(),
                    numberEditText.getText().toString());
            }
        });

        // The boolean from attachView gates the initial loadData, which clears both error labels;
        // the presenter implementation shown returns true every time.
        if (presenter.attachView(getIntent().getExtras())) {
            presenter.loadData();
        }
    }

    private void setupComponent(BradaliaComponent component) {
        // Builds this screen's component on top of the application component and hands this
        // activity to the view module, so the presenter gets a reference back to it.
        DaggerEnterReferralComponent.builder()
            .bradaliaComponent(component)
            .verificationApiModule(new VerificationApiModule())
            .enterReferralViewModule(new EnterReferralViewModule(this))
            .editProfileApiModule(new EditProfileApiModule())
            .build()
            .inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Any edit to the code field hides its error label; the watcher is added here and removed
        // in onStop, so a restart starts from fresh listeners.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hideReferralCodeError();
            }
        });

        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hideMobileNumberError();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The null checks guard against fields that an unbind has already cleared.
        if (codeEditText != null) {
            codeEditText.removeAllTextChangedListeners();
        }

        if (numberEditText != null) {
            numberEditText.removeAllTextChangedListeners();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the verification screen retries the referral check; a
        // cancel or any other request code leaves the form as it was.
        if (requestCode == REQUEST_CODE_VERIFY_NUMBER && resultCode == RESULT_OK) {
            presenter.checkReferralCode(codeEditText.getText().toString(),
                numberEditText.getText().toString());
        }
    }

    @Override
    public void showReferralCodeError(@NonNull String error) {
        codeErrorTextView.setText(error);
        codeErrorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReferralCodeError() {
        codeErrorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showMobileNumberError(@NonNull String error) {
        numberErrorTextView.setText(error);
        numberErrorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMobileNumberError() {
        numberErrorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showProgressDialog(@NonNull String content) {

        // progress(true, 0) gives an indeterminate spinner, and cancelable(false) stops the user
        // from dismissing it while a request runs; the text is set on each call by DialogUtils.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .build();
        }
        DialogUtils.showProgressDialog(progressDialog, content);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog(progressDialog);
    }

    /**
     * Two overloads: one shows a message supplied by the server, the other a string resource; both
     * are dismiss-only dialogs that leave the screen open.
     */
    @Override
    public void showErrorDialog(@NonNull @Size(min = 1) String error) {
        new MaterialDialog.Builder(this)
            .content(error)
            .positiveText(R.string.ok)
            .build()
            .show();
    }

    @Override
    public void showErrorDialog(@StringRes int errorRes) {
        new MaterialDialog.Builder(this)
            .content(errorRes)
            .positiveText(R.string.ok)
            .build()
            .show();
    }

    @Override
    public void navigateToVerifyNumber(@NonNull String separatedNumber) {
        // Passes the number under "mobile_number" and sets the "skip_to_verification" flag; the
        // outcome comes back through onActivityResult with REQUEST_CODE_VERIFY_NUMBER.
        Intent intent = new Intent(this, MobileVerificationNewActivity.class);
        intent.putExtra("mobile_number", separatedNumber);
        intent.putExtra("skip_to_verification", true);
        startActivityForResult(intent, REQUEST_CODE_VERIFY_NUMBER);
    }

    @Override
    public void showReferralSuccessDialog(@NonNull String msg) {
        new MaterialDialog.Builder(this)
            .content(msg)
            .positiveText(R.string.ok)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Pressing OK finishes with RESULT_OK, which tells the caller that the
                    // referral was applied.
                    setResult(RESULT_OK);
                    supportFinishAfterTransition();
                }
            })
            .build()
            .show();
    }

    @Override
    public void onFatalError(@NonNull String errorMsg) {
        // Logs the reason and closes with RESULT_CANCELED, so the caller can tell this exit apart
        // from the success path.
        AppLog.e(TAG, "onFatalError due to: " + errorMsg);
        setResult(RESULT_CANCELED);
        supportFinishAfterTransition();
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtils.showShortToast(resId);
    }

    @Override
    public void onVerificationResult(Boolean verificationResult) {
        // Hides the progress dialog first. A true result re-runs the check, which shows its own
        // progress dialog, while a false result just leaves the form for the user.
        hideProgressDialog();
        if (verificationResult) {
            presenter.checkReferralCode(codeEditText.getText().toString(),
                numberEditText.getText().toString());
        }
    }

    /**
     * Explains why SMS access is wanted: Yes requests READ_SMS with the given request code, No
     * only shows a toast saying the code must be typed by hand, and cancelable(false) forces the
     * user to pick one of the two.
     */
    private void showRationaleSMSDialog(CharSequence title, int contentRes,
                                        final int requestCode) {
        new MaterialDialog.Builder(this)
            .cancelable(false)
            .title(title)
            .content(contentRes)
            .positiveText(R.string.yes)
            .negativeText(R.string.no)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    requestPermission(new String[] { Manifest.permission.READ_SMS }, requestCode);
                }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    ToastUtils.showShortToast("Automatic Verification will not work. Please " +
                        "manually enter the code");
                }
            })
            .build()
            .show();
    }

    public void showSmsPermissionRationaleDialog() {
        showRationaleSMSDialog("Read SMS Permission", R.string.read_sms_permission_rationale,
            18);
    }

    private void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void askForReadSmsPermission(boolean requestFromRationale) {
        // When requestFromRationale is true, the system is asked whether an explanation is due: if
        // so the rationale dialog runs first, otherwise this calls itself once with false to
        // request directly. Both paths use request code 18, which onRequestPermissionsResult
        // matches.
        if (requestFromRationale) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_SMS)) {
                showSmsPermissionRationaleDialog();
            } else {
                askForReadSmsPermission(false);
            }
            return;
        }

        requestPermission(new String[]{Manifest.permission.READ_SMS},
            18);
    }

    @Override
    public boolean hasReadSmsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) ==
            PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only a single granted result for code 18 moves on to verification; a denial or an empty
        // result array does nothing.
        if (requestCode == 18 &&
            grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Passes the raw field text straight to the verification screen, not a number the
            // presenter has validated.
            navigateToVerifyNumber(numberEditText.getText().toString());
        }
    }
}
