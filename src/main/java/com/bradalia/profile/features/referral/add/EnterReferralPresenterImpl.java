/*
 * Holds the referral screen's logic: it validates the form, checks connectivity, sends the code
 * and number to the profile API and turns the reply into view calls. Network work runs on the IO
 * scheduler and results return on the main-thread scheduler, both taken from the injected hook, so
 * callbacks can touch the view. Every request's subscription joins one CompositeSubscription,
 * which detachView unsubscribes. A reply demanding number verification is routed to the view's
 * verification screen, whose success makes the view call checkReferralCode again.
 */
package com.bradalia.profile.features.referral.add;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EnterReferralPresenterImpl implements EnterReferralPresenter {

    private final String TAG = "EnterReferralPresenterImpl";

    private EnterReferralView enterReferralView;
    /**
     * Collects every in-flight request; once a CompositeSubscription is unsubscribed, anything
     * added to it later is unsubscribed at once, so requests made after detachView never deliver.
     */
    private CompositeSubscription _subscriptions;
    private EditProfileApi editProfileApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private VerificationApi verificationApi;

    public EnterReferralPresenterImpl(EnterReferralView enterReferralView,
                                      EditProfileApi editProfileApi, NetworkUtils networkUtils,
                                      VerificationApi verificationApi,
                                      RxSchedulersHook rxSchedulersHook) {
        this.enterReferralView = enterReferralView;
        this.editProfileApi = editProfileApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.verificationApi = verificationApi;

        _subscriptions = new CompositeSubscription();
    }

    @Override
    public boolean attachView(Bundle bundle) {
        // Ignores the bundle and returns true, so the view goes on to loadData every time.
        return true;
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData() {
        // The form starts with both error labels hidden.
        enterReferralView.hideReferralCodeError();
        enterReferralView.hideMobileNumberError();
    }

    @Override
    public void checkReferralCode(@NonNull final String code,
                                  @NonNull final String separatedNumber) {

        // Validation runs before the connectivity check, so field errors show even when offline.
        if (!isFormComplete(code, separatedNumber)) {
            return;
        }

        // When offline, a submit only shows a toast; no dialog opens and no request is sent.
        if (!networkUtils.isConnected()) {
            enterReferralView.showToast(R.string.internet_error);
            return;
        }

        // The dialog is not cancelable, so the success and error branches below each hide it.
        enterReferralView.showProgressDialog("Checking referral code. Please wait.");

        Subscription subscription = editProfileApi
            .putReferralCode(code, separatedNumber)
            .subscribeOn(rxSchedulersHook.getIOScheduler())
            .observeOn(rxSchedulersHook.getMainThreadScheduler())
            .subscribe(new Action1<JSONObject>() {
                @Override
                public void call(JSONObject response) {
                    enterReferralView.hideProgressDialog();

                    try {
                        // Success expects a body of the form {"data": {"message": ...}}; a missing
                        // key or a wrong type throws JSONException, which is shown as a generic
                        // server error.
                        JSONObject jsonObject = response.getJSONObject("data");
                        String msg = jsonObject.getString("message");
                        enterReferralView.showReferralSuccessDialog(msg);
                    } catch (JSONException e) {
                        AppLog.w(TAG, e);
                        enterReferralView.showErrorDialog(R.string.server_error);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    AppLog.w(TAG, throwable);
                    enterReferralView.hideProgressDialog();

                    // A verify-mobile error opens verification instead of a dialog. Other API
                    // errors show their display text only when it is non-empty and otherwise show
                    // nothing, and any other throwable gets the generic server error.
                    if (throwable instanceof ELAPIThrowable) {
                        ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;

                        // The number must be verified before the referral code can be applied
                        if (apiThrowable.getErrorType() == ELAPIThrowable.ERROR_VERIFY_MOBILE_NUMBER) {
                            enterReferralView.navigateToVerifyNumber(separatedNumber);
                        } else {
                            String error = apiThrowable.getErrorDisplay();
                            if (!StringUtils.isNullOrEmpty(error)) {
                                enterReferralView.showErrorDialog(error);
                            }
                        }
                    } else {
                        enterReferralView.showErrorDialog(R.string.server_error);
                    }
                }
            });

        _subscriptions.add(subscription);
    }

    @Override
    public void verifyNumber(String separatedNumber, String verificationCode, final boolean fromSms) {
        // Errors go to toasts, using the API's own message when it is non-empty and a generic
        // string otherwise; the view is called only when a response arrives.
        Subscription subscription = verificationApi.verifyNumber(separatedNumber, verificationCode, fromSms)
            .subscribeOn(rxSchedulersHook.getIOScheduler())
            .observeOn(rxSchedulersHook.getMainThreadScheduler())
            .subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ELAPIThrowable) {
                        String message = ((ELAPIThrowable) e).getErrorMessage();
                        if (!StringUtils.isNullOrEmpty(message)) {
                            ToastUtils.showShortToast(message);
                            return;
                        }
                    }
                    ToastUtils.showShortToast(R.string.something_went_wrong);
                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    // Starts at false, so a reply without a boolean "success" counts as not
                    // verified instead of failing; for example, {"success": true} yields true and
                    // the view re-runs the referral check.
                    Boolean verificationResult = false;
                    try {
                        verificationResult = jsonObject.getBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    enterReferralView.onVerificationResult(verificationResult);
                }
            });
        _subscriptions.add(subscription);
    }

    /**
     * Clears both labels, then checks every field without stopping early so that all errors show
     * at once; for example, an empty code and an empty number set both errors and return false.
     */
    private boolean isFormComplete(@NonNull String code, @NonNull String separatedNumber) {
        enterReferralView.hideReferralCodeError();
        enterReferralView.hideMobileNumberError();

        boolean isComplete = true;

        if (code.isEmpty()) {
            enterReferralView.showReferralCodeError("Please enter a referral code");
            isComplete = false;
        }

        // The validity check runs only on a non-empty number, so an empty field gets the "enter"
        // message rather than the "valid" one.
        if (separatedNumber.isEmpty()) {
            enterReferralView.showMobileNumberError("Please enter your mobile number");
            isComplete = false;
        } else {
            if (!ValidationUtils.isValidMobileNumber(separatedNumber)) {
                enterReferralView.showMobileNumberError("Please enter a valid 10-digit mobile " +
                    "number");
                isComplete = false;
            }
        }

        return isComplete;
    }
}
