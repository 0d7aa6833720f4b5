/*
 * Runs the phone number verification screen, where the injected presenter drives the flow and the
 * activity carries out its display, dialog, permission and navigation calls. Launch data arrives
 * as intent extras, built by getIntent or copied in from a matching deeplink URI, and is read once
 * in attachPresenter to start the presenter. Clicks, the OTP widget, lifecycle events, back
 * presses and permission results are all forwarded to the presenter. Two layouts are swapped to
 * move between entering a number and entering the code. The screen ends by returning the number, a
 * login response or a cancel result to its caller.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.login.models.LoginResponse;
import com.bradalia.misc.mobile_verification.dagger.DaggerMobileVerificationComponent;
import com.bradalia.misc.mobile_verification.dagger.MobileVerificationViewModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenter;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.util.Map;

import javax.inject.Inject;

/**
 * The key and request-code constants used below come from the MobileVerificationView interface
 * this class implements.
 */
public class MobileVerificationNewActivity extends AppCompatActivity implements MobileVerificationView {

    private TextView mResendView;
    private Button mSendButton, mVerifyButton;
    private RelativeLayout mVerificationLayout;
    private RelativeLayout mMobileNumberLayout;
    private EditText mMobileEditText;
    private TextView mMobileView;
    private ProgressBar mProgressBar;
    private MaterialDialog mProgressDialog;
    private Toolbar toolbar;

    /**
     * Set from the launch extras only when the source is "login", where it copies the is-verified
     * flag; otherwise it stays false.
     */
    private boolean isReferralChecked = false;
    /**
     * Launch source from the extras; the value "login" changes attachPresenter and "deeplink"
     * changes returnResult.
     */
    private String source = null;
    private OtpLayout otpLayout;

    @Inject
    MobileVerificationPresenter presenter;
    /**
     * Created in onCreate on the main thread, so runnables posted by navigateOnSuccess run on the
     * UI thread.
     */
    private Handler mHandler;

    // Enables the verify button once a 4 digit code has been typed
    private TextWatcher manualCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mVerifyButton.setEnabled(s.toString().length() == 4);
        }
    };

    /**
     * Builds the launch intent; a null or empty number is left out so no number is prefilled,
     * while the verified flag and source are always put, and the intent from Sources.putSource is
     * the one returned.
     */
    public static Intent getIntent(@NonNull Context context, @Nullable String mobileNumber,
                                   boolean isVerified, @NonNull String source) {
        Intent intent = new Intent(context, MobileVerificationNewActivity.class);
        if (!StringUtils.isNullOrEmpty(mobileNumber))
            intent.putExtra(KEY_MOBILE_NUMER, mobileNumber);
        intent.putExtra(KEY_IS_VERIFIED, isVerified);
        intent.putExtra(KEY_SOURCE, source);
        intent = Sources.putSource(intent, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        setContentView(R.layout.activity_mobile_verification_layout);
        // Views must be found before the listeners and toolbar use them, and setupComponent must
        // inject the presenter before attachPresenter hands it the launch data.
        initViews();
        initClickListeners();
        setupToolBar();
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        // Runs before attachPresenter because it writes deeplink values into the same intent whose
        // extras attachPresenter reads.
        injectDeeplinkData(getIntent());
        attachPresenter(getIntent().getExtras());
    }

    private void setupToolBar() {
        // An empty title keeps the toolbar from showing the activity label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The close icon goes through onBackPressed, so it gets the same presenter-driven cancel
        // handling as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initClickListeners() {
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No checking happens here; the raw text of the number field goes to the
                // presenter.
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
                // The code is read from the OTP widget through getManualCode.
                presenter.verifyCode(getManualCode());
            }
        });

        mMobileEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action sends the code and returns true to consume the
                // event; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.generateVerificationCode(getMobileNumber());
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        mVerificationLayout = (RelativeLayout) findViewById(R.id.verification_layout);
        mMobileNumberLayout = (RelativeLayout) findViewById(R.id.number_layout);
        mMobileEditText = (EditText) findViewById(R.id.number_edittext);
        mSendButton = (Button) findViewById(R.id.send_button);
        mMobileView = (TextView) findViewById(R.id.mobile_number_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mVerifyButton = (Button) findViewById(R.id.verfiy_button);
        mResendView = (TextView) findViewById(R.id.resend_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        otpLayout = (OtpLayout) findViewById(R.id.otp_layout);

        // A finished code from the OTP widget goes straight to verifyCode without the verify
        // button; null or empty codes are ignored.
        otpLayout.setCallBack(new OtpLayout.OtpCallBack() {
            @Override
            public void onOtpEntered(String otp) {
                if (!StringUtils.isNullOrEmpty(otp)) {
                    presenter.verifyCode(otp);
                }
            }

            @Override
            public void hideProgressBar(boolean hide) {
                // The flag is inverted, so hide=true calls showProgressBar(false).
                showProgressBar(!hide);
            }
        });
    }

    private void setupComponent(BradaliaComponent component) {
        // Builds the component from the app-wide component, this view and the verification API
        // module, then fills the injected presenter field; click handlers registered earlier only
        // reach presenter when they fire, after this has run.
        DaggerMobileVerificationComponent.builder()
                .bradaliaComponent(component)
                .mobileVerificationViewModule(new MobileVerificationViewModule(this))
                .verificationApiModule(new VerificationApiModule())
                .build()
                .inject(this);
    }

    private void attachPresenter(@Nullable Bundle extras) {
        // Without extras the number stays null; with extras but no number key it becomes an empty
        // string, so the presenter can get either.
        String mobileNumber = null;
        boolean isVerified = false;
        boolean fromDeeplink = false;
        if (extras != null) {
            mobileNumber = extras.getString(KEY_MOBILE_NUMER, "");
            isVerified = extras.getBoolean(KEY_IS_VERIFIED, false);
            // A missing flag reads as false, which is the case for launches not made from a
            // deeplink.
            fromDeeplink = extras.getBoolean(KEY_SKIP_TO_VERIFICATION);

            if (extras.containsKey(KEY_SOURCE)) {
                source = extras.getString(KEY_SOURCE);

                // The referral flag follows isVerified only for the login source, e.g. source
                // "login" with is_verified true makes isReferralChecked() return true.
                if (source.equals("login"))
                    isReferralChecked = isVerified;
            }
        }

        presenter.attachView(mobileNumber, isVerified, fromDeeplink, source);
    }

    /**
     * Only a URI whose host equals the deeplink_phone_no_verification string is handled; any other
     * URI, or none, leaves the intent as it was.
     */
    private void injectDeeplinkData(@NonNull Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            if (!StringUtils.isNullOrEmpty(host) && host.equals(getString(R.string.deeplink_phone_no_verification))) {
                // The skip flag defaults to false when the query has no such parameter; a present
                // value counts as true unless it is "false" or "0".
                intent.putExtra(KEY_SKIP_TO_VERIFICATION, uri.getBooleanQueryParameter(KEY_SKIP_TO_VERIFICATION, false));
                Map<String, String> queryMap = StringUtils.getQueryParams(uri);

                String mobileNo = null;
                if (queryMap != null && queryMap.containsKey(KEY_MOBILE_NUMER))
                    mobileNo = queryMap.get(KEY_MOBILE_NUMER);
                // An empty or absent number in the query is not written, so a number already in
                // the extras is kept.
                if (!StringUtils.isNullOrEmpty(mobileNo))
                    intent.putExtra(KEY_MOBILE_NUMER, mobileNo);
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

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen itself; it only closes when the
        // presenter later calls goBack or another finishing method.
        presenter.cancelRequested();
    }

    @Override
    public void setMobileNumberText(CharSequence text) {
        mMobileEditText.setText(text);
    }

    @Override
    public void setMobileInfoText(CharSequence text) {
        this.mMobileView.setText(text);
    }

    @Override
    public void enableVerifyButton(boolean enable) {
        mVerifyButton.setEnabled(enable);
    }

    @Override
    public String getManualCode() {
        return otpLayout.getOtpText();
    }

    @Override
    public void setResendText(CharSequence text, boolean enable) {
        // GONE removes the resend text from the layout entirely when it is disabled.
        int visibility = (enable ? View.VISIBLE : View.GONE);
        mResendView.setText(text);
        mResendView.setVisibility(visibility);
    }

    @Override
    public void setVerificationCode(CharSequence text) {
        otpLayout.setData(text);
    }

    @Override
    public void showProgressBar(boolean show) {
        // INVISIBLE keeps the bar's space, so hiding it does not shift the surrounding views.
        int visibility = (show ? View.VISIBLE : View.INVISIBLE);
        mProgressBar.setVisibility(visibility);
    }

    @Override
    public String getMobileNumber() {
        return mMobileEditText.getText().toString();
    }

    @Override
    public void hideNumberLayout() {
        mMobileNumberLayout.setVisibility(View.GONE);
    }

    @Override
    public void showVerificationScreen(boolean show) {
        // The two layouts are kept mutually exclusive: show=true hides the number layout and shows
        // the code layout, false does the reverse.
        int visibility = (!show ? View.GONE : View.VISIBLE);
        mMobileNumberLayout.setVisibility((show ? View.GONE : View.VISIBLE));
        mVerificationLayout.setVisibility(visibility);
    }

    @Override
    public void showProgressDialog(CharSequence title, CharSequence body) {
        // progress(true, 0) gives an indeterminate spinner, and setCancelable(false) stops back
        // presses from dismissing it, so hideProgressDialog is what closes it.
        mProgressDialog = new MaterialDialog.Builder(this)
                .title(title)
                .content(body)
                .progress(true, 0)
                .show();
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void hideProgressDialog() {
        // The null check makes repeated hide calls harmless, and clearing the reference marks that
        // no dialog is showing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void showToast(CharSequence title) {
        ToastUtils.showShortToast(title);
    }

    @Override
    public void showToast(@StringRes int res) {
        ToastUtils.showShortToast(res);
    }

    private void returnResult(String mobileNumber) {
        // For a deeplink launch the home screen is started first; the number is then still set as
        // a RESULT_OK extra under KEY_MOBILE_NUMER and this screen finishes.
        if (!StringUtils.isNullOrEmpty(source) && source.equals("deeplink")) {
            navigateToHome();
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_MOBILE_NUMER, mobileNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void navigateToHome() {
        Intent intent = new Intent(this, HomeMainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so home becomes the only activity on
        // the stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void navigateOnSuccess(final String mobileNumber) {
        // The result is returned 1000 ms later on the main thread through mHandler rather than at
        // once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                returnResult(mobileNumber);
            }
        }, 1000);
    }

    @Override
    public void goBack() {
        // Cancellation carries no data, only RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.activity_slide_down_enter, R.anim.activity_slide_down_enter);
        supportFinishAfterTransition();
    }

    @Override
    public void showCancelConfirmationDialog() {
        // Only the negative "Yes, Cancel" button has a callback, which calls goBack; the positive
        // button leaves verification running.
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

    private void showRationaleDialog(CharSequence title, int content, final int reqCode) {
        // Not cancelable, so the user must choose: Yes requests READ_SMS with reqCode, while No
        // only shows a toast and makes no request, so no permission result arrives.
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(title)
                .content(content)
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestPermission(new String[]{Manifest.permission.READ_SMS}, reqCode);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showToast("Automatic Verification will not work. Please manually enter the code");
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_SMS_PERMISSION) {
            // Granted only when exactly one result comes back and it is granted; an empty array,
            // as when the request is interrupted, is reported as denied.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                presenter.onSmsPermissionGranted(true);
            else
                presenter.onSmsPermissionGranted(false);
        }
    }

    private void requestPermission(String[] permissions, int reqCode) {
        ActivityCompat.requestPermissions(this, permissions, reqCode);
    }

    @Override
    public boolean hasReadSmsPermission() {
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        return hasPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showSmsPermissionRationaleDialog() {
        showRationaleDialog("Read SMS Permission", R.string.read_sms_permission_rationale,
                REQUEST_READ_SMS_PERMISSION);
    }

    @Override
    public void navigateBackTOLoginScreen(LoginResponse response) {
        Intent intent = new Intent();
        // The login response goes back under EXTRA_PHONE_RESPONSE with RESULT_OK, at once and with
        // no home navigation, unlike returnResult.
        intent.putExtra(EXTRA_PHONE_RESPONSE, response);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean isReferralChecked() {
        return isReferralChecked;
    }

    @Override
    public void askForReadSmsPermission(boolean showRationale) {
        // With showRationale true, the rationale dialog is shown if the system asks for one;
        // otherwise this calls itself with false, which requests directly, so the recursion is at
        // most one level deep.
        if (showRationale) {
            boolean showRationaleDialog = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_SMS);

            if (showRationaleDialog)
                showSmsPermissionRationaleDialog();
            else
                askForReadSmsPermission(false);
        } else {
            requestPermission(new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS_PERMISSION);
        }
    }
}
