/*
 * Drives the mobile-number verification screen: it validates the typed number, requests a one-time
 * code, runs a 30-second resend countdown, checks the code typed or received as an SMS event, and
 * reports each outcome to the view. With source "login" it uses sendOTP and loginViaOTP; otherwise
 * it first calls isNumberAlreadyVerified and then generateOTP and validateOTP. attachView must run
 * first, because it creates the Handler, the countdown runnable and the subscription set the other
 * calls use, and detachView cancels them. resume and pause track visibility so that dialog
 * dismissals asked for while paused are replayed on resume.
 */
package com.bradalia.misc.mobile_verification.presenter;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.login.models.LoginResponse;
import com.bradalia.misc.mobile_verification.MobileVerificationView;
import com.bradalia.misc.mobile_verification.SMSEvent;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ValidationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter{


    private static final String TAG = "MobileVerifPresenter";


    /**
     * Inclusive bounds for the parsed four-character code; "0123" passes the length check but
     * parses to 123 and is rejected.
     */
    private final int MIN_VERIFICATION_CODE = 1000;
    private final int MAX_VERIFICATION_CODE = 9999;

    private static final String GENERATE_OTP_API_TAG = "generate_otp";
    private static final String VERIFY_OTP_API_TAG = "verify_otp";


    /**
     * True from the moment a code is submitted until its response arrives; verifyCode ignores new
     * submissions while it is set, and cancel and resend check it.
     */
    private boolean isVerificationInProcess = false;
    /**
     * Starts true, so any dialog dismissal requested before the first resume is deferred instead
     * of posted.
     */
    private boolean isPaused = true;

    private final int RESEND_WAIT_INTERVAL = 120;
    /**
     * Seconds left in the resend countdown; reset to 30 on each generated code and decremented
     * once per second by mTimerRunnable.
     */
    private int mResendWaitTime = 30;

    /**
     * Counts resends; only the login send path refuses to send once this reaches 2.
     */
    private int resendCount = 0;


    private String mVerificationCode;
    private String mPreviousMobileNumber;
    private String mMobileNumber;

    private boolean mIsPreviousMobileNumberVerified;
    private Handler mHandler;
    /**
     * True while the countdown runs; it blocks regenerateVerificationCode and makes
     * cancelRequested ask for confirmation.
     */
    private boolean isWaitingForSMS = false;
    private Runnable mTimerRunnable;

    private boolean hasSuppressedDialogShow = false;
    /**
     * Set when a dismissal was skipped because the screen was paused, or when the code step is
     * abandoned; resume clears it and dismisses the dialog.
     */
    private boolean hasSuppressedDialogHide = false;


    /**
     * After a recorded denial, skipToVerificationStep stops asking for SMS permission, and after
     * onRationalResponseDenied the rationale dialog is not offered again.
     */
    private boolean showedRationaleOnce = false;
    private boolean hasOnceDeniedRequest = false;

    private boolean skipToVerification = false;
    /**
     * Screen the view was opened from; "login" switches both sending and checking to the login
     * endpoints, and "edit_profile" sets the profile flag on generateOTP.
     */
    private String source;

    private MobileVerificationView mMobileVerificationView;
    private CompositeSubscription _subscriptions;
    private VerificationApi verificationApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private EventBus mEventBus;

    private final PreferenceHandler preferenceHandler;

    /**
     * Only stores collaborators; the Handler, timer and subscriptions are created later in
     * attachView.
     */
    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView,
                                           VerificationApi verificationApi, RxSchedulersHook rxSchedulersHook,
                                           NetworkUtils networkUtils, EventBus eventBus, PreferenceHandler pref) {
        this.mMobileVerificationView = mobileVerificationView;
        this.verificationApi = verificationApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;

        this.mEventBus = eventBus;
        this.preferenceHandler = pref;
    }

    @Override
    public void attachView(@Nullable String previousMobileNumber, boolean isPreviousMobileNumberVerified, boolean skipVerification, @Nullable String screen) {
        // new Handler() binds to the calling thread's Looper, so the countdown and delayed
        // dismissals run there; detachView assumes this was created.
        mHandler = new Handler();
        source = screen;
        // Guarded so that a repeated attach does not register the same subscriber twice;
        // registration is what lets onSMS receive SMSEvent posts.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }

        // A new set on every attach, because detachView unsubscribes the old one and an
        // unsubscribed CompositeSubscription cancels anything added to it later.
        _subscriptions = new CompositeSubscription();
        this.mPreviousMobileNumber = previousMobileNumber;
        this.mIsPreviousMobileNumberVerified = isPreviousMobileNumberVerified;
        this.skipToVerification = skipVerification;

        if (mPreviousMobileNumber != null) {
            mMobileVerificationView.setMobileNumberText(mPreviousMobileNumber);
        }

        // Countdown tick starting from 30: the first run, one second after generation, shows 29
        // and reposts itself; the run that brings the count to 0 stops reposting, clears
        // isWaitingForSMS and enables resend, about 30 seconds in.
        mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                mResendWaitTime--;

                if (mResendWaitTime > 0) {
                    mMobileVerificationView.setResendText("Resend in "+mResendWaitTime+" seconds", false);
                    mHandler.postDelayed(this, 1000);

                    isWaitingForSMS = true;

                }
                else {
                    isWaitingForSMS = false;
                    mMobileVerificationView.setResendText("Resend", true);
                }
            }
        };

        // Uses the previous number directly, hiding the entry form, but only if that number passes
        // the same checks as typed input.
        if (skipVerification) {
            skipToVerificationStep(mPreviousMobileNumber);
        }
    }

    @Override
    public void detachView() {
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }

        // Stops a running countdown so the tick does not keep reposting after detach.
        mHandler.removeCallbacks(mTimerRunnable);

        if (_subscriptions != null) {
            // Cancels requests still in flight, including a nested generateOTP call, since both
            // stages were added to this set.
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void resume() {
        isPaused = false;
        // Replays a dismissal that was held back while the screen was paused.
        if (hasSuppressedDialogHide) {
            hasSuppressedDialogHide = false;
            dismissProgressDialogAfterDelay();
        }
    }

    @Override
    public void pause() {
        isPaused = true;
    }

    @Override
    public void generateVerificationCode(String mobileNumber) {
        // Checks run in order and stop at the first failure: empty, shorter than 10 characters
        // (e.g. "98765" gets the incomplete-number toast), then ValidationUtils' format check.
        if (mobileNumber == null || mobileNumber.isEmpty()) {
            mMobileVerificationView.showToast("Please Enter Mobile Number");
            return;
        }

        if (mobileNumber.length() < 10) {
            mMobileVerificationView.showToast("Please Enter A Complete Mobile Number");
            return;
        }

        if (!ValidationUtils.isValidMobileNumber(mobileNumber)) {
            mMobileVerificationView.showToast("Please Enter A Valid Mobile Number");
            return;
        }

        // Resubmitting the number already on record and verified is refused; a different number,
        // or the same one while unverified, goes ahead.
        if (mobileNumber.equals(mPreviousMobileNumber) && mIsPreviousMobileNumberVerified) {
            mMobileVerificationView.showToast("You number is already verified");
            return;
        }

        // Stored for later steps: both verify calls, onSmsPermissionGranted and the success
        // handlers read mMobileNumber instead of taking the number again.
        mMobileNumber = mobileNumber;

        // Only the exact source "login" uses the OTP-login endpoints; every other source,
        // including null, goes through callGenerateAPI.
        if(!StringUtils.isNullOrEmpty(source) && source.equals("login")) {
            callLoginOtpApi(mobileNumber);
        } else {
            callGenerateAPI(mobileNumber);
        }
    }

    /**
     * Sends a login code with sendOTP unless two resends are already counted. Trace: the first
     * send goes out at count 0, one resend raises it to 1 and the next send still goes out, a
     * second resend raises it to 2 and later sends are refused.
     */
    private void callLoginOtpApi(String mobileNumber) {

        if (mobileNumber == null || mobileNumber.isEmpty()) {
            mMobileVerificationView.showToast("Something went wrong");
            return;
        }

        if(resendCount >= 2) {
            mMobileVerificationView.showToast(R.string.verification_max_retry_over);
            return;
        }

        if (!networkUtils.isConnected()) {
            mMobileVerificationView.showToast("Unable To Connect. Please check your network connection");
            return;
        }

        mMobileVerificationView.showProgressDialog("Verification", "Requesting Verification Code");

        // The request runs on the IO scheduler and its callbacks arrive on the main thread, where
        // the view may be touched; both schedulers come from RxSchedulersHook.
        Subscription subscription = verificationApi.sendOTP(mobileNumber)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();


                        dismissProgressDialogAfterDelay();

                        // An ELAPIThrowable can carry a server message for display; an empty
                        // message, or any other throwable, falls back to the generic string
                        // resource.
                        if (e instanceof ELAPIThrowable) {
                            String apiError = ((ELAPIThrowable) e).getErrorDisplay();
                            if (StringUtils.isNullOrEmpty(apiError)) {
                                mMobileVerificationView.showToast(R.string.something_went_wrong);
                            } else {
                                mMobileVerificationView.showToast(apiError);
                            }
                        } else {
                            mMobileVerificationView.showToast(R.string.something_went_wrong);
                        }
                    }

                    @Override
                    public void onNext(Boolean isNumberVerified) {

                        // Only a true result opens code entry and starts the countdown.
                        if (!isNumberVerified) {
                            mMobileVerificationView.showToast("We were unable to complete your request. Please" +
                                    "make sure that you have entered a valid number");
                        } else {
                            onVerificationCodeGenerated();
                        }

                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Submits the code with loginViaOTP together with the view's referral checkbox state; a
     * non-null LoginResponse saves the number to preferences and hands the response back to the
     * login screen.
     */
    private void onLoginVerification(String verificationCode){
        if (verificationCode == null || verificationCode.isEmpty()) {
            mMobileVerificationView.showToast("Something went wrong");
            return;
        }

        if (!networkUtils.isConnected()) {
            mMobileVerificationView.showToast("Unable To Connect. Please check your network connection");
            return;
        }

        // Set before the request, so a second submission, such as an SMS-triggered verifyCode
        // arriving while a typed code is pending, is ignored.
        isVerificationInProcess = true;

        mMobileVerificationView.showProgressDialog("Verification", "Verifying Your Mobile Number");

        Subscription subscription = verificationApi.loginViaOTP(mMobileNumber,verificationCode, mMobileVerificationView.isReferralChecked())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<LoginResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error clears the in-progress flag so that another code can be
                        // submitted, and is shown as an incorrect-code message whatever its cause.
                        isVerificationInProcess = false;

                        mMobileVerificationView.showToast("Incorrect Validation Code Provided. " +
                                "Please provide valid code or request new verification code");
                        dismissProgressDialogAfterDelay();
                    }

                    @Override
                    public void onNext(LoginResponse loginResponse) {

                        isVerificationInProcess = false;
                        // Hides the dialog directly, so the paused check in
                        // dismissProgressDialogAfterDelay does not apply on this path.
                        mMobileVerificationView.hideProgressDialog();
                        if (loginResponse!=null){
                            preferenceHandler.saveUserMobileNumber(mMobileNumber);
                            mMobileVerificationView.navigateBackTOLoginScreen(loginResponse);
                        } else {
                            mMobileVerificationView.showToast("We were unable to complete your request. Please" +
                                    "make sure that you have entered a valid number");
                        }

                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Does nothing for an empty, short or invalid number, which leaves the entry form in place.
     * Without SMS permission and no earlier denial it asks for permission and stops;
     * onSmsPermissionGranted(true) then continues through generateVerificationCode with the stored
     * mMobileNumber. Otherwise it hides the form and calls callGenerateAPI directly, whatever the
     * source.
     */
    private void skipToVerificationStep(String mobNumber) {
        if (StringUtils.isNullOrEmpty(mobNumber) || mobNumber.length() < 10 || !ValidationUtils.isValidMobileNumber(mobNumber)) {
            return;
        }

        mMobileNumber = mobNumber;

        if (!mMobileVerificationView.hasReadSmsPermission() && !hasOnceDeniedRequest) {
            mMobileVerificationView.askForReadSmsPermission(true);
            return;
        } else {
            mMobileVerificationView.hideNumberLayout();
            callGenerateAPI(mobNumber);
        }
    }

    @Override
    public void regenerateVerificationCode() {
        // Ignored while a code is being checked or the countdown is running. Otherwise it counts a
        // resend and returns to the number form, and the next code is requested when the number is
        // submitted again.
        if (isVerificationInProcess || isWaitingForSMS) {

        } else {
            resendCount++;
            stopVerificationAndGoBack();
        }
    }

    @Override
    public void cancelRequested() {
        // Asks for confirmation only while a check or the countdown is active; otherwise it leaves
        // the screen at once.
        if (isVerificationInProcess || isWaitingForSMS) {
            mMobileVerificationView.showCancelConfirmationDialog();
        } else {
            mMobileVerificationView.goBack();
        }
    }

    /**
     * Returns to the number-entry state by hiding the dialog, switching off the code screen,
     * clearing the typed code and stopping the countdown; hasSuppressedDialogHide makes the next
     * resume dismiss the dialog once more.
     */
    private void stopVerificationAndGoBack() {
        mMobileVerificationView.hideProgressDialog();
        mMobileVerificationView.showVerificationScreen(false);
        mMobileVerificationView.setVerificationCode("");
        isVerificationInProcess = false;
        hasSuppressedDialogHide = true;

        mHandler.removeCallbacks(mTimerRunnable);
    }

    /**
     * Makes two chained requests: isNumberAlreadyVerified first, then generateOTP only if no other
     * account holds the number. Both subscriptions go into _subscriptions, so detach cancels
     * either stage.
     */
    private void callGenerateAPI(String mobileNumber) {
        if (mobileNumber == null || mobileNumber.isEmpty()) {
            mMobileVerificationView.showToast("Something went wrong");
            return;
        }

        if (!networkUtils.isConnected()) {
            mMobileVerificationView.showToast("Unable To Connect. Please check your network connection");
            return;
        }

        mMobileVerificationView.showProgressDialog("Verification", "Requesting Verification Code");

        // withProfile is true only when source is exactly "edit_profile"; it is copied into a
        // final local so the callback can use it.
        boolean isEditProfileScreen = false;
        if(!StringUtils.isNullOrEmpty(source))
            if(source.equals("edit_profile"))
                isEditProfileScreen = true;
        final boolean withProfile = isEditProfileScreen;

        Subscription subscription = verificationApi.isNumberAlreadyVerified(mobileNumber)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialogAfterDelay();
                        mMobileVerificationView.showToast(R.string.something_went_wrong);
                    }

                    @Override
                    public void onNext(JSONObject resp) {

                        Boolean isAlreadyVerifiedByOtherUser = false;

                        // A response without data.isNumberAlreadyVerified throws JSONException and
                        // leaves the flag false, so the code is still requested.
                        try {
                            isAlreadyVerifiedByOtherUser = resp.getJSONObject("data").getBoolean("isNumberAlreadyVerified");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!isAlreadyVerifiedByOtherUser) {
                            // A number free of other accounts gets its code sent.
                            _subscriptions.add(verificationApi.generateOTP(mobileNumber, withProfile)
                                    .subscribeOn(rxSchedulersHook.getIOScheduler())
                                    .observeOn(rxSchedulersHook.getMainThreadScheduler())
                                    .subscribe(generated -> onVerificationCodeGenerated(), error -> {
                                        // Only an error stops here; any value generateOTP emits
                                        // leads to onVerificationCodeGenerated.
                                        dismissProgressDialogAfterDelay();
                                        mMobileVerificationView.showToast(R.string.something_went_wrong);
                                    }));
                        } else {
                            dismissProgressDialogAfterDelay();
                            mMobileVerificationView.showToast("The number is already verified with another account");
                        }

                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Shared success step for both send paths: it closes the dialog, shows code entry and restarts
     * the countdown from 30, with the first tick one second later.
     */
    private void onVerificationCodeGenerated() {
        dismissProgressDialogAfterDelay();
        mMobileVerificationView.showVerificationScreen(true);
        isWaitingForSMS = true;
        mResendWaitTime = 30;
        mHandler.postDelayed(mTimerRunnable, 1000);
    }

    /**
     * While paused it only records the request for resume; otherwise it hides the dialog 500 ms
     * later on the Handler's thread.
     */
    private void dismissProgressDialogAfterDelay() {
        if (isPaused) {
            hasSuppressedDialogHide = true;
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMobileVerificationView.hideProgressDialog();
            }
        }, 500);
    }

    private void setDisplayMobileText(String mobNum) {
        mMobileVerificationView.setMobileInfoText("We've sent an SMS with a verification " +
                "code to: +91 "+mobNum);
    }

    @Override
    public void verifyCode(String verificationCode) {
        // Returns without a message while a check is in flight, so a duplicate tap or SMS does not
        // start a second request.
        if (isVerificationInProcess) {

            return;
        }

        if (verificationCode == null || verificationCode.isEmpty()) {
            mMobileVerificationView.showToast("Please Enter Verification Code");
            return;
        }

        // Accepts only four characters that parse to 1000–9999: "12a4" fails to parse and leaves
        // code at 0, "0999" parses to 999, and both get the same invalid-code toast.
        if (verificationCode.length() != 4) {
            mMobileVerificationView.showToast("Please Enter Valid Verification Code");
            return;
        }

        int code = 0;

        try {
            code = Integer.valueOf(verificationCode);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        if (code < MIN_VERIFICATION_CODE || code > MAX_VERIFICATION_CODE) {
            mMobileVerificationView.showToast("Please Enter Valid Verification Code");
            return;
        } else {
            // Chooses the check endpoint from source, matching the endpoint used to send the code.
            if(!StringUtils.isNullOrEmpty(source) && source.equals("login")) {
                onLoginVerification(verificationCode);
            } else {
                callVerificationAPI(verificationCode);
            }
        }
    }

    /**
     * Checks the code for the stored mMobileNumber with validateOTP; true marks the user verified
     * and navigates on, while false or an error leave the user on the code screen.
     */
    private void callVerificationAPI(String verificationCode) {
        if (verificationCode == null || verificationCode.isEmpty()) {
            mMobileVerificationView.showToast("Something went wrong");
            return;
        }

        if (!networkUtils.isConnected()) {
            mMobileVerificationView.showToast("Unable To Connect. Please check your network connection");
            return;
        }

        isVerificationInProcess = true;

        mMobileVerificationView.showProgressDialog("Verification", "Verifying Your Mobile Number");

        Subscription subscription = verificationApi.validateOTP(mMobileNumber, verificationCode)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isVerificationInProcess = false;

                        mMobileVerificationView.showToast("Incorrect Validation Code Provided. " +
                                "Please provide valid code or request new verification code");
                        dismissProgressDialogAfterDelay();
                    }

                    @Override
                    public void onNext(Boolean isNumberVerified) {

                        isVerificationInProcess = false;
                        mMobileVerificationView.hideProgressDialog();
                        if (isNumberVerified) {
                            onVerificationSuccessful();
                        } else {
                            mMobileVerificationView.showToast("We were unable to complete your request. Please" +
                                    "make sure that you have entered a valid number");
                        }

                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * The received code always fills the field, but it is submitted automatically only while the
     * screen is visible; when paused, the user submits it after returning.
     */
    private void onSMSCodeReceived(String codeFromSMS) {
        mMobileVerificationView.setVerificationCode(codeFromSMS);
        if (!isPaused) {
            verifyCode(codeFromSMS);
        }
    }

    private void onVerificationSuccessful() {
        // Saves the verified flag before the view navigates away with the number.
        preferenceHandler.setUserNumberVerified(true);
        mMobileVerificationView.navigateOnSuccess(mMobileNumber);
    }

    /**
     * EventBus delivers this on the main thread while the presenter is registered, between
     * attachView and detachView; events other than EVENT_CODE_RECEIVED are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSMS(SMSEvent smsEvent) {
        if (smsEvent.getEvent() == SMSEvent.EVENT_CODE_RECEIVED) {
            onSMSCodeReceived(smsEvent.getContent());
        }
    }

    @Override
    public void onRationalResponseDenied() {
        // The user also declined the rationale, so permission is not asked for again and the
        // rationale dialog is not shown again.
        hasOnceDeniedRequest = true;
        showedRationaleOnce = true;
    }

    @Override
    public void onSmsPermissionGranted(boolean granted) {
        // A grant resumes the skipped flow with full validation of the number stored by
        // skipToVerificationStep; a refusal records the denial and offers the rationale unless it
        // was already declined.
        if (granted) {
            generateVerificationCode(mMobileNumber);

        } else {
            hasOnceDeniedRequest = true;

            if (!showedRationaleOnce) {
                mMobileVerificationView.showSmsPermissionRationaleDialog();
            }
        }
    }


}
