/*
 * Runs the checkout payment step: binds the layout's views with ButterKnife, builds a Dagger
 * component that injects a PaymentPresenter, attaches it with the source values and screen
 * density, and asks it to load data. User actions from the PaymentSectionView, the help text and
 * the dialogs go to the presenter, and the presenter drives the screen back through the
 * PaymentView methods (errors, progress, dialogs, scrolling). Outcomes that belong to the host are
 * passed to a Callback set by the host: data availability, COD confirmation, order success or
 * failure, analytics events, help requests and fatal errors. Razorpay results arrive through
 * PaymentResultListener, and mobile verification results through onActivityResult or
 * onVerificationResult, and both end in presenter calls.
 */
package com.bradalia.checkout.features.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.checkout.features.CheckoutActivity2;
import com.bradalia.checkout.features.dagger.DaggerPaymentComponent;
import com.bradalia.checkout.features.dagger.PaymentViewModule;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenter;
import com.bradalia.checkout.features.widgets.PaymentSectionView;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.checkout.models.api.dagger.CheckoutApiModule;
import com.bradalia.checkout.models.api.dagger.PaymentApiModule;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.utils.StringUtils;
import com.razorpay.PaymentResultListener;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.inject.Inject;

public class PaymentFragment extends Fragment implements PaymentView, PaymentResultListener {

    private final String TAG = "PaymentFragment";
    @BindView(R.id.content_scrollview)
    ScrollView contentScrollView;
    @BindView(R.id.error_textview)
    TextView errorTextView;
    @BindView(R.id.payment_section_view)
    PaymentSectionView paymentSectionView;
    @BindView(R.id.need_help_text)
    TextView needHelpText;

    @BindView(R.id.invalid_error_textview)
    TextView invalidErrorText;

    @Inject
    PaymentPresenter presenter;
    private Callback callback;
    private MaterialDialog progressDialog;
    /**
     * Starts true and is false only between onViewCreated and onDestroyView; showError checks it
     * so error text is not written while no view is shown.
     */
    private boolean isViewDestroyed = true;
    /**
     * Offset in dp added below the payment radio group when scrolling. onCreateView turns it into
     * pixels by multiplying by the screen density: 112 at density 2.0 becomes 224, and at 1.5
     * becomes 168, with any fraction dropped by the int assignment.
     */
    private int paymentGroupPosition = 112;
    /**
     * Token issued with the latest COD confirmation request; onCODConfirmation goes ahead only
     * when the token handed back equals this one.
     */
    private String mUniqueHashcode;

    /**
     * Product details set by setPostDetail and passed to the presenter whenever Razorpay is
     * chosen, including from the retry dialog; both are null until setPostDetail is called.
     */
    private String productTitle;
    private String productImage;

    public PaymentFragment() {
    }

    /**
     * Stores the caller's source in the arguments for onCreateView, which reads getArguments()
     * directly, so the fragment has to be created through this method.
     */
    public static PaymentFragment newInstance(@NonNull String source) {
        Bundle bundle = new Bundle();
        Sources.putSource(bundle, source);

        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the payment component on top of the app component and injects presenter.
     * PaymentViewModule receives this fragment as the view and the bound paymentSectionView, so
     * this must run after ButterKnife.bind or the module would get a null section view.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerPaymentComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .checkoutApiModule(new CheckoutApiModule())
                .verificationApiModule(new VerificationApiModule())
                .paymentApiModule(new PaymentApiModule())
                .paymentViewModule(new PaymentViewModule(this, paymentSectionView))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.payment_fragment_layout, container, false);
        // Binding has to come before setupComponent, which hands paymentSectionView to the Dagger
        // module.
        ButterKnife.bind(this, rootView);

        BradaliaApp app = BradaliaApp.get(getActivity());
        BradaliaComponent bradaliaComponent = app.bradaliaComponent();
        setupComponent(bradaliaComponent);

        String source = getArguments().getString("source", "unknown");
        // When the arguments lack them, source falls back to "unknown" and parent_source falls
        // back to source.
        String parentSource = getArguments().getString("parent_source", source);

        presenter.attachView(source, parentSource, getResources().getDisplayMetrics().densityDpi);
        paymentGroupPosition *= getResources().getDisplayMetrics().density;
        // Each section event is forwarded to the presenter; the null checks stop a failed
        // injection from crashing on user input.
        paymentSectionView.setCallback(new PaymentSectionView.PaymentCallback() {
            @Override
            public void onCouponCancelClicked() {
                if (presenter != null) {
                    presenter.cancelCoupon();
                }
            }

            @Override
            public void onPaytmSelected() {
                if (presenter != null) {
                    presenter.onPaytmSelected();
                }
            }

            @Override
            public void onRazorpaySelected() {
                if (presenter != null) {
                    presenter.onRazorpaySelected(productTitle,productImage);
                }
            }

            @Override
            public void onCODSelected() {
                if (presenter != null) {
                    presenter.onCODSelected();
                }
            }

            @Override
            public void onCouponApplyRequested(@NonNull String couponCode) {
                if (presenter != null) {
                    presenter.applyCoupon(couponCode);
                }
            }

            @Override
            public void onCreditsCheckboxClicked() {
                if (presenter != null) {
                    presenter.onCreditsCheckboxClicked();
                }
            }
        });

        // Without a presenter the screen cannot load, so the host is told through onFatalError.
        // Otherwise the first load starts here, before onViewCreated has cleared isViewDestroyed.
        if (presenter == null) {
            Log.e(TAG, "presenter is null");
            onFatalError();
        } else {
            presenter.loadData(true, null);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewDestroyed = false;
        needHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onHelpTextClicked();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isViewDestroyed = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter stays attached across view recreation and is detached only when the
        // fragment itself is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public Context getViewContextForPaytm() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onFatalError() {
        if (callback != null) {
            callback.onFatalError();
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        // Any earlier dialog is dismissed first, so at most one progress dialog is held. Nothing
        // is shown while the fragment has no activity.
        hideProgressDialog();

        if (getActivity() != null) {
            // The dialog is indeterminate and not cancelable, so it stays until hideProgressDialog
            // is called.
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .content(msg)
                    .cancelable(false)
                    .show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showError(int errorRes) {
        if (isViewDestroyed) return;

        errorTextView.setText(errorRes);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        if (isViewDestroyed) return;

        errorTextView.setText(msg);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showSnackbar(CharSequence message) {
        // Shown only when the host is CheckoutActivity2; under any other activity the message is
        // dropped.
        if (getActivity() != null && getActivity() instanceof CheckoutActivity2) {
            ((CheckoutActivity2) getActivity()).showSnackbar(message);
        }
    }

    @Override
    public void showContent(boolean shouldShow) {
        contentScrollView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataAvailable() {
        if (callback != null) {
            callback.onDataAvailable();
        }
    }

    @Override
    public void onDataUnavailable() {
        if (callback != null) {
            callback.onDataUnavailable();
        }
    }

    @Override
    public void disableBuyButton(boolean disable) {

    }

    @Override
    public void onPayButtonClicked() {
        if (presenter == null) {
            Log.e(TAG, "presenter is null");
            return;
        }

        presenter.onPayButtonClicked();
    }

    @Override
    public void showCODConfirmationDialog(Bundle bundle) {
        if (callback != null) {
            SecureRandom random = new SecureRandom();
            mUniqueHashcode = new BigInteger(130, random).toString();
            callback.showCODConfirmation(bundle, mUniqueHashcode);
        }
    }

    @Override
    public void onCODConfirmation(String hashCode) {
        // A null or mismatched token is ignored, so COD is placed only for the confirmation that
        // answers the most recent request.
        if (hashCode != null && hashCode.equals(mUniqueHashcode)) {
            if (presenter != null) {
                presenter.onCODConfirmed();
            }
        }
    }

    @Override
    public void onOrderSuccess(OrderSuccessFeed orderSuccessFeed, boolean shouldReturn) {
        if (callback != null) {
            callback.onOrderSuccess(orderSuccessFeed, shouldReturn);
        }
    }

    @Override
    public void onOrderFail(String errorMsg) {
        if (callback != null) {
            callback.onOrderFail(errorMsg);
        }
    }

    @Override
    public void scrollToPaymentOptions() {
        // Posting to a Handler on the calling thread's looper puts off the scroll until the
        // current work ends, so getBottom() reads the updated layout. For example, a radio group
        // bottom of 800 px plus an offset of 224 px scrolls to y = 1024.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Nothing scrolls while the radio group is hidden.
                if (paymentSectionView.getPaymentRadioGroup().getVisibility() == View.VISIBLE) {
                    int newY = paymentSectionView.getPaymentRadioGroup().getBottom();
                    newY += paymentGroupPosition;
                    contentScrollView.smoothScrollTo(0, newY);
                }
            }
        });
    }

    @Override
    public void showForcedLogOutDialog(@Nullable String error) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showForcedLogOutDialog(error);
        }
    }

    @Override
    public void showPaymentRetryDialog(boolean showCODOption, boolean showRetryOption, boolean showSwitchOption, String selectedPaymentType) {
        if (getActivity() == null) return;

        // When no COD, retry or switch option is offered, no dialog is shown at all.
        if (!showCODOption && !showRetryOption && !showSwitchOption) {
            return;
        }

        final String methodType = selectedPaymentType;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .neutralText(R.string.payment_retry_neutral_text)
                .neutralColor(ContextCompat.getColor(getActivity(), R.color.black_40_percent));

        // Only "paytm" and "razorpay" get explanatory content; any other type gets a dialog with
        // buttons only.
        if (methodType.equalsIgnoreCase("paytm")) {
            builder.content(R.string.payment_paytm_retry_dialog_content);
        }
        else if(methodType.equalsIgnoreCase("razorpay")){
            builder.content(R.string.payment_razorpay_retry_dialog_content);
        }

        // The retry button runs the same method again: it raises that method's retry counter,
        // selects it again and pays. For any other method type the button does nothing more.
        if (showRetryOption || showSwitchOption) {
            builder.positiveText(R.string.payment_retry_positive_text)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (methodType.equalsIgnoreCase("paytm")) {
                                presenter.increasePaytmCount();
                                presenter.onPaytmSelected();
                                presenter.onPayButtonClicked();
                            }
                            else if (methodType.equalsIgnoreCase("razorpay")) {
                                presenter.increaseRazorCount();
                                presenter.onRazorpaySelected(productTitle,productImage);
                                presenter.onPayButtonClicked();
                            }

                        }
                    });
        }

        // The COD button switches both the section view and the presenter to COD and pays at once.
        // When COD is not offered, it is also marked unavailable in the section view.
        if (showCODOption) {
            builder.negativeColor(ContextCompat.getColor(getActivity(), R.color.theme_app))
                    .negativeText(R.string.payment_retry_negative_text)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            paymentSectionView.selectCodRadioButton();
                            presenter.onCODSelected();
                            presenter.onPayButtonClicked();
                        }
                    });
        } else {
            paymentSectionView.setCODAvailable(false);
        }

        builder.show();
    }

    /**
     * Set by the host; until then every host notification from this fragment is dropped.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Razorpay's PaymentResultListener callbacks; both go straight to the presenter, so the
     * presenter must have been injected by then.
     */
    @Override
    public void onPaymentSuccess(String s) {
        presenter.onRazorPaySuccess(s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        presenter.onRazorPayFailure(i, s);
    }

    /**
     * Public equivalents of the listener methods, with the same effect.
     */
    public void onRazorPaySuccess(String razorId) {
        presenter.onRazorPaySuccess(razorId);
    }

    public void onRazorPayFailure(int i, String s) {
        presenter.onRazorPayFailure(i, s);
    }

    public void setPostDetail(String productTitle,String productImage){
        this.productImage = productImage;
        this.productTitle = productTitle;
    }

    @Override
    public void navigateToMobileVerification(@Nullable String mobileNumber) {
        startActivityForResult(MobileVerificationNewActivity.getIntent(getContext(), mobileNumber, false, "buy_now"), REQUEST_CODE_MOBILE_VERIFICATION);
    }

    @Override
    public void showMobileVerification(final String mobileNumber) {
        // Accepting starts the verification screen, whose outcome returns through
        // onActivityResult; dismissing the dialog leaves the current payment choice as it is.
        final String msg = "Please verify your mobile number, " + mobileNumber + " to place a Cash On Delivery order.";

        new MaterialDialog.Builder(getContext())
                .cancelable(true)
                .content(msg)
                .positiveText("Verify")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        navigateToMobileVerification(mobileNumber);
                    }
                })
                .build()
                .show();
    }

    @Override
    public void sendSucessGoogleEvent(int totalAedAmount, String premiumOrderId, String currencyCode) {
        if (callback != null) {
            callback.sendGoogleEvent(totalAedAmount, premiumOrderId, currencyCode);
        }
    }

    @Override
    public void sendAdWordPurchaseEvent(String premiumOrderId) {
        if (callback != null) {
            callback.sendPurchaseEvent(premiumOrderId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful verification marks the number verified in the presenter; any other result
        // clears the chosen payment option, so the user has to pick again.
        if (requestCode == REQUEST_CODE_MOBILE_VERIFICATION) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.setMobileNumberVerified(true);
            } else {
                paymentSectionView.clearPaymentOptionCheck();
            }
        }
    }

    @Override
    public void navigateToFreshChat(String tag) {
        if (callback != null) {
            callback.onNeedHelpClicked(tag);
        }
    }

    @Override
    public void showHelpText(boolean shouldShow) {
        needHelpText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVerificationResult(boolean isVerified) {
        // Handles a verification outcome delivered directly, in the same way as onActivityResult.
        if (isVerified) {
            presenter.setMobileNumberVerified(true);
        } else {
            paymentSectionView.clearPaymentOptionCheck();
        }
    }

    @Override
    public void showValidErrorLayout(boolean isValid, String errorMsg) {
        // An invalid state with a null or empty message leaves the error text as it was. An
        // invalid state with a message shows it and also tells the host that data is unavailable.
        if ( isValid ) {
            invalidErrorText.setVisibility(View.GONE);
        } else if ( !StringUtils.isNullOrEmpty(errorMsg) ){
            invalidErrorText.setVisibility(View.VISIBLE);
            invalidErrorText.setText(errorMsg);
            if ( callback != null) {
                callback.onDataUnavailable();
            }
        }
    }

    /**
     * Contract for the host screen; every call this fragment makes through it is skipped while no
     * callback is set.
     */
    public interface Callback {
        void onDataAvailable();

        void onDataUnavailable();

        /**
         * For a COD order to be placed, the same hashCode has to come back to onCODConfirmation.
         */
        void showCODConfirmation(Bundle bundle, String hashCode);

        void onOrderSuccess(OrderSuccessFeed orderSuccessfeed, boolean shouldReturn);

        void onOrderFail(String errorMsg);

        void sendGoogleEvent(int totalAedAmount, String premiumOrderId, String currencyCode);

        void sendPurchaseEvent(String premiumOrderId);

        void onFatalError();

        void onNeedHelpClicked(String tag);

    }

}
