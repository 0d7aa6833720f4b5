/*
 * Drives the phone-number verification screen: the user enters a number, requests a code, and the
 * code is either typed into a four-character field or obtained through the presenter once READ_SMS
 * permission is settled. The activity is a passive view that forwards button clicks, lifecycle
 * callbacks, back presses and permission results to the injected presenter. The presenter calls
 * back through the view methods to swap layouts, show progress, toasts and dialogs, and finish.
 * onCreate must bind views, inject the presenter and copy deeplink data into the launch intent, in
 * that order, before the presenter is attached with the intent extras. The caller gets RESULT_OK
 * with either the verified number or a login response, or RESULT_CANCELED.
 */
package com.bradalia.misc.mobile_verification;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.button.MaterialButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.login.models.LoginResponse;
import com.bradalia.misc.mobile_verification.dagger.DaggerMobileVerificationComponent;
import com.bradalia.misc.mobile_verification.dagger.MobileVerificationViewModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenter;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import javax.inject.Inject;

public class MobileVerificationActivity extends AppCompatActivity implements MobileVerificationView {


    private RelativeLayout mVerificationLayout;
    private RelativeLayout mMobileNumberLayout;
    private EditText mMobileEditText;
    private MaterialButton mSendButton;
    private TextView mMobileView;
    private ProgressBar mProgressBar;
    private EditText mCodeEditText;
    private MaterialButton mVerifyButton;
    private TextView mResendView;
    private MaterialDialog mProgressDialog;


    /**
     * Assigned by setupComponent in onCreate and null until then. It is package-private so the
     * members injector can set it directly.
     */
    @Inject
    MobileVerificationPresenter presenter;


    /**
     * Attached to the code field in onCreate. It also reacts to text set by setVerificationCode,
     * so "123" leaves the verify button disabled and "1234" enables it.
     */
    private TextWatcher manualCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // verification codes are four characters long
            mVerifyButton.setEnabled(s.toString().length() == 4);
        }
    };


    /**
     * Created in onCreate on the UI thread, so runnables posted by navigateOnSuccess run on that
     * thread.
     */
    private Handler mHandler;

    /**
     * Resend text colors, resolved once in onCreate from theme_app and black_40_percent;
     * setResendText picks between them.
     */
    private int mActiveColor;
    private int mInactiveColor;
    /**
     * True only when the launch source is "login" and the is_verified extra is true; the presenter
     * reads it through isReferralChecked.
     */
    private boolean isReferralChecked = false;

    /**
     * Builds the launch intent that attachPresenter reads back. The number is added only when
     * non-empty, and attachPresenter then falls back to "". The source is stored under "source"
     * and also passed through Sources.putSource. This static overload takes parameters, so the
     * no-argument getIntent() calls in onCreate still reach the activity's own launch intent.
     */
    public static Intent getIntent(@NonNull Context context, @Nullable String mobileNo, boolean mobileStatus, @NonNull String source) {
        Intent intent = new Intent(context, MobileVerificationActivity.class);
        if (!StringUtils.isNullOrEmpty(mobileNo)) {
            intent.putExtra("mobile_number", mobileNo);
        }
        intent.putExtra("is_verified", mobileStatus);
        intent.putExtra("source", source);
        intent = Sources.putSource(intent, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        setContentView(R.layout.activity_mobile_verification_layout);
        // Views must be bound before listeners and the text watcher are attached, or those calls
        // would hit null fields.
        initViews();
        initClickListeners();
        mCodeEditText.addTextChangedListener(manualCodeWatcher);
        mActiveColor = ContextCompat.getColor(this, R.color.theme_app);
        mInactiveColor = ContextCompat.getColor(this, R.color.black_40_percent);
        // Injection must come before attachPresenter, which is the first use of presenter.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        // Runs before attachPresenter because it writes skip_to_verification into the same intent
        // whose extras are read next.
        injectDeeplinkData(getIntent());
        attachPresenter(getIntent().getExtras());
    }

    private void initClickListeners() {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.generateVerificationCode(getMobileNumber());
            }
        });

        mResendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.regenerateVerificationCode();
            }
        });

        mVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initViews() {
        mVerificationLayout = (RelativeLayout) findViewById(R.id.verification_layout);
        mMobileNumberLayout = (RelativeLayout) findViewById(R.id.number_layout);
        mMobileEditText = (EditText) findViewById(R.id.number_edittext);
        mSendButton = (MaterialButton) findViewById(R.id.send_button);
        mMobileView = (TextView) findViewById(R.id.mobile_number_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mCodeEditText = (EditText) findViewById(R.id.code_edittext);
        mVerifyButton = (MaterialButton) findViewById(R.id.verfiy_button);
        mResendView = (TextView) findViewById(R.id.resend_view);
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerMobileVerificationComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .mobileVerificationViewModule(new MobileVerificationViewModule(this))
                .verificationApiModule(new VerificationApiModule())
                .build()
                .inject(this);
    }

    /**
     * Collects the launch extras for the presenter. With no extras the presenter gets a null
     * number, false flags and a null source. With extras but no number it gets "".
     */
    private void attachPresenter(@Nullable Bundle extras) {
        String mobileNo = null;
        boolean isVerified = false;
        boolean isCallFromDeeplink = false;
        String source = null;
        if (extras != null) {
            mobileNo = extras.getString("mobile_number", "");
            isVerified = extras.getBoolean("is_verified", false);
            isCallFromDeeplink = extras.getBoolean("skip_to_verification");

            if (extras.containsKey("source")) {
                source = extras.getString("source");
                if (source.equals("login")) {
                    isReferralChecked = isVerified;
                }
            }
        }

        presenter.attachView(mobileNo, isVerified, isCallFromDeeplink, source);
    }

    /**
     * Handles a deeplink whose host equals the deeplink_phone_no_verification string by copying
     * the skip_to_verification query flag into the intent as a boolean extra.
     * getBooleanQueryParameter gives false when the parameter is absent or is "false" or "0", and
     * true otherwise, so ?skip_to_verification=1 becomes true. Other hosts, or no URI, leave the
     * intent unchanged.
     */
    private void injectDeeplinkData(@NonNull Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            if(!StringUtils.isNullOrEmpty(host)) {
                if(host.equals(getString(R.string.deeplink_phone_no_verification))) {
                    String skipParam = "skip_to_verification";
                    boolean skip = uri.getBooleanQueryParameter(skipParam, false);
                    intent.putExtra(skipParam, skip);
                }
            }
        }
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
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * super is not called, so the back key does not close the screen by itself; the presenter
     * decides whether to confirm through showCancelConfirmationDialog or leave through goBack.
     */
    @Override
    public void onBackPressed() {
        presenter.cancelRequested();
    }

    @Override
    public void setMobileNumberText(CharSequence text) {
        mMobileEditText.setText(text);
    }

    @Override
    public void setMobileInfoText(CharSequence text) {
        mMobileView.setText(text);
    }

    @Override
    public void enableVerifyButton(boolean enable) {
        mVerifyButton.setEnabled(enable);
    }

    @Override
    public String getManualCode() {
        return mCodeEditText.getText().toString();
    }

    @Override
    public void setResendText(CharSequence text, boolean isActive) {
        mResendView.setText(text);
        mResendView.setTextColor(isActive ? mActiveColor : mInactiveColor);
    }

    @Override
    public void setVerificationCode(CharSequence text) {
        mCodeEditText.setText(text);
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when it
     * toggles.
     */
    @Override
    public void showProgressBar(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public String getMobileNumber() {
        return mMobileEditText.getText().toString();
    }

    /**
     * Hides only the number form; unlike showVerificationScreen, it leaves the verification
     * layout's visibility unchanged.
     */
    @Override
    public void hideNumberLayout() {
        mMobileNumberLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the two layouts mutually exclusive: true shows the code entry and false returns to the
     * number form.
     */
    @Override
    public void showVerificationScreen(boolean show) {
        mMobileNumberLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mVerificationLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new indeterminate dialog on each call and stores it for hideProgressDialog. Making
     * it non-cancelable stops back presses or outside touches from dismissing it.
     */
    @Override
    public void showProgressDialog(CharSequence title, CharSequence content) {
        mProgressDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .progress(true, 0)
                .show();

        mProgressDialog.setCancelable(false);
    }

    @Override
    public void hideProgressDialog() {
        // Covers calls made before any progress dialog was shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void showToast(CharSequence text) {
        ToastUtils.showShortToast(text);
    }

    @Override
    public void showToast(@StringRes int id) {
        ToastUtils.showShortToast(id);
    }

    /**
     * Returns the number as RESULT_OK under "mobile_number", the same key the launch intent uses.
     */
    private void returnResult(String mobileNumber) {
        Intent data = new Intent();
        data.putExtra("mobile_number", mobileNumber);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Waits 1000 ms before finishing, so the screen stays visible for a second after success. The
     * runnable captures the number.
     */
    @Override
    public void navigateOnSuccess(final String mobileNumber) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                returnResult(mobileNumber);
            }
        }, 1000L);
    }

    @Override
    public void goBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only the negative "Yes, Cancel" action leaves, through goBack with RESULT_CANCELED. The
     * positive action has no callback, so it just closes the dialog and verification carries on.
     */
    @Override
    public void showCancelConfirmationDialog() {
        new MaterialDialog.Builder(this)
                .title("Cancel Verification")
                .content("Are you sure you want to cancel verification process?")
                .positiveText("No, I'll wait")
                .negativeText("Yes, Cancel")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goBack();
                    }
                })
                .show();
    }

    /**
     * Non-cancelable, so the user must choose. Yes issues the READ_SMS request with the given
     * code, and the answer arrives in onRequestPermissionsResult. No tells the presenter and shows
     * a toast saying the code must be typed.
     */
    private void showRationaleDialog(CharSequence title, @StringRes int content, final int requestCode) {
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(title)
                .content(content)
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestPermission(new String[]{Manifest.permission.READ_SMS}, requestCode);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.onRationalResponseDenied();
                        showToast("Automatic Verification will not work. Please manually enter the code");
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // REQUEST_READ_SMS_PERMISSION is the request code passed by askForReadSmsPermission and
        // showSmsPermissionRationaleDialog. Results with any other code are ignored.
        if (requestCode == REQUEST_READ_SMS_PERMISSION) {
            // Counts as granted only if exactly one result came back and it is PERMISSION_GRANTED.
            // An empty array, which Android returns when the request is interrupted, counts as
            // denied.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.onSmsPermissionGranted(true);
            } else {
                presenter.onSmsPermissionGranted(false);
            }
        }
    }

    private void requestPermission(String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }

    @Override
    public boolean hasReadSmsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showSmsPermissionRationaleDialog() {
        showRationaleDialog("Read SMS Permission", R.string.read_sms_permission_rationale, REQUEST_READ_SMS_PERMISSION);
    }

    /**
     * Finishes with RESULT_OK and the login response under "response" instead of a number.
     */
    @Override
    public void navigateBackTOLoginScreen(LoginResponse response) {
        Intent data = new Intent();
        data.putExtra("response", response);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean isReferralChecked() {
        return isReferralChecked;
    }

    /**
     * With isFromRationale true, shows the rationale dialog when Android reports that one should
     * be shown; otherwise it recurses once with false. With false it requests READ_SMS directly.
     * The recursion is therefore at most one level deep.
     */
    @Override
    public void askForReadSmsPermission(boolean isFromRationale) {
        if(isFromRationale) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)) {
                showSmsPermissionRationaleDialog();
            } else {
                askForReadSmsPermission(false);
            }
        } else {
            requestPermission(new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS_PERMISSION);
        }
    }
}
