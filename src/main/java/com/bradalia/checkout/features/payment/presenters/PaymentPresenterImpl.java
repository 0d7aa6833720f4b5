/*
 * Runs the checkout payment screen. It loads checkout details, builds a PaymentModel from them and
 * pushes the model's figures into the payment section view, then recomputes totals as the user
 * toggles credits, applies or cancels coupons and picks COD, Paytm or Razorpay. On pay it asks the
 * server for the payable amount and a payment order id, then starts the matching gateway SDK or
 * confirms COD, and finally places or updates the order. attachView must run before any request,
 * because it creates the subscription container, and loadData must succeed before the user
 * handlers, because they read the shared paymentModel.
 */
package com.bradalia.checkout.features.payment.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.controllers.events.WSDataRequestEvent;
import com.bradalia.checkout.features.payment.PaymentModel;
import com.bradalia.checkout.features.payment.PaymentView;
import com.bradalia.checkout.features.widgets.IPaymentSectionView;
import com.bradalia.checkout.models.CouponItem;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.checkout.models.PaymentItem;
import com.bradalia.checkout.models.PaymentMethod;
import com.bradalia.checkout.models.api.CheckoutApi;
import com.bradalia.checkout.models.api.PaymentApi;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.utils.ApiUrl;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.BradaliaPaytmFactory;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter behind PaymentView and IPaymentSectionView. The protected factories and event-name
 * getters are the points a subclass can override to change which order call is made and how
 * analytics are tagged.
 */
public class PaymentPresenterImpl implements PaymentPresenter {

    /**
     * Limit checked against each gateway's retry counter in updateTransactionStatus; a gateway's
     * retry flag stays true while its counter is below this value.
     */
    private static final int MAX_PAYMENT_RETRY = 2;
    private final String TAG = "PaymentPresenterImpl";
    private PaymentView paymentView;

    protected CheckoutApi checkoutApi;
    protected PaymentApi paymentApi;
    private VerificationApi verificationApi;
    private EventBus eventBus;
    protected ELEventLogger eventLogger;
    protected RxSchedulersHook schedulers;
    protected NetworkUtils networkUtils;
    private PaymentModel paymentModel;
    protected PreferenceHandler preferenceHandler;
    private IPaymentSectionView paymentSectionView;


    protected CompositeSubscription subscriptions;

    /**
     * Paytm retry counter, raised only through increasePaytmCount; the Razorpay counter below
     * works the same way through increaseRazorCount. Neither is reset in this class, so both last
     * for the presenter's lifetime.
     */
    private int paymentRetryCount = 0;
    private int razorPayRetryCount = 0;

    /*
        Razorpay params
     */
    private String paymentId;
    /**
     * Sent as the final price when a Razorpay payment is confirmed. This class never writes it, so
     * its value comes from whoever sets it, or stays 0.
     */
    public int razorPayAmount;
    /**
     * Product image and title feed the Razorpay checkout options; they are set by
     * onRazorpaySelected or setProductDetail.
     */
    private String productImage;
    private String productTitle;
    /**
     * Copied from the checkout details on each load; it decides whether callOrderAddApi updates an
     * existing order or adds a new one.
     */
    private boolean isPrepaidOrder;
    private String prepaidPayment;
    private String selectedPaymentMethod;
    private boolean validItem;

    protected String entrySource;
    @Nullable
    protected String entryDetail;
    protected int densityDpi;

    /**
     * Forwarded to the view along with every successful order.
     */
    protected boolean shouldReturn;
    protected String pendingCode;
    /**
     * Stored by loadData and passed into the PaymentModel built from the response.
     */
    protected String selectedAddressId;

    public PaymentPresenterImpl(PaymentView paymentView, IPaymentSectionView paymentSectionView, CheckoutApi checkoutApi, PaymentApi paymentApi,
                                VerificationApi verificationApi, ELEventLogger eventLogger, RxSchedulersHook schedulers, NetworkUtils networkUtils,
                                PreferenceHandler preferenceHandler, EventBus eventBus) {
        //initializing param fields
        this.paymentView = paymentView;
        this.paymentSectionView = paymentSectionView;
        this.checkoutApi = checkoutApi;
        this.paymentApi = paymentApi;
        this.verificationApi = verificationApi;
        this.eventLogger = eventLogger;
        this.schedulers = schedulers;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.eventBus = eventBus;
    }

    @Override
    public void attachView(@NonNull String entrySource, @Nullable String entryDetail, int densityDpi) {
        // In RxJava 1, a CompositeSubscription that has been unsubscribed immediately unsubscribes
        // anything added to it later. A fresh one is therefore created after a detach, or new
        // requests would be cancelled on arrival.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        this.entrySource = entrySource;
        this.entryDetail = entryDetail;
        this.densityDpi = densityDpi;
        paymentView.showHelpText(preferenceHandler.getCheckoutChatEnable());
    }

    @Override
    public void detachView() {
        // Cancels all in-flight requests so their callbacks no longer reach a detached view;
        // attachView has to run again before new requests will survive.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData(boolean pullToRefresh, String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
        paymentView.showContent(false);
        paymentView.hideError();

        resetData();

        if (!networkUtils.isConnected()) {
            paymentView.showError(R.string.internet_error);
        }
        paymentView.showProgressDialog("Loading data. Please wait.");
        // The request runs on the IO scheduler and starts 300 ms after subscription; results and
        // errors are delivered on the main thread, where the views are touched.
        Subscription subscription = checkoutApi.getCheckoutDetails()
                .subscribeOn(schedulers.getIOScheduler())
                .delaySubscription(300, TimeUnit.MILLISECONDS, schedulers.getIOScheduler())
                .observeOn(schedulers.getMainThreadScheduler())
                .subscribe((PaymentItem myCheckoutDetails) -> {
                    showPaymentDetails(myCheckoutDetails);
                }, (Throwable throwable) -> {
                    // Error path: a non-empty display message from an ELAPIThrowable wins; any
                    // other failure, or an empty message, falls back to the generic server error.
                    throwable.printStackTrace();

                    paymentView.hideProgressDialog();
                    paymentView.onDataUnavailable();
                    if (throwable instanceof ELAPIThrowable) {
                        String errorMessage = ((ELAPIThrowable) throwable).getErrorDisplay();
                        if (!StringUtils.isNullOrEmpty(errorMessage)) {
                            paymentView.showError(errorMessage);
                            return;
                        }
                    }
                    paymentView.showError(R.string.server_error);
                });
        // Needs attachView to have run first, since subscriptions is only created there.
        subscriptions.add(subscription);
    }

    /**
     * Turns a checkout response into model and view state. With no payment methods it shows the
     * failure state and returns before paymentModel is replaced, so any earlier model is kept.
     */
    protected void showPaymentDetails(PaymentItem myCheckoutDetails) {
        paymentView.hideProgressDialog();
        paymentSectionView.clearPaymentOptionCheck();
        List<PaymentMethod> methodList = myCheckoutDetails.getPaymentMethods();
        if (ListUtils.isNullOrEmpty(methodList)) {
            onGetMyCheckoutDetailsFail();
            return;
        }

        // These three values are held on the presenter rather than the model because
        // callOrderAddApi and callGetAmountApi read them directly.
        isPrepaidOrder = myCheckoutDetails.isPrepaidOrder();
        validItem = myCheckoutDetails.getValidItem();
        prepaidPayment = myCheckoutDetails.getPrepaidPayment();

        // Methods are keyed by type; if two share a type, the later one in the list wins. The flag
        // records whether any method is active at all.
        Map<String, PaymentMethod> methodMap = new HashMap<>();
        boolean hasActivePaymentMethod = false;
        for (PaymentMethod method : methodList) {
            methodMap.put(method.getType(), method);
            if (method.isActive()) {
                hasActivePaymentMethod = true;
            }
        }
        myCheckoutDetails.setAtLeastOnePaymentMethodActive(hasActivePaymentMethod);

        int credits = myCheckoutDetails.getCredits();
        if (credits == 0) {
            paymentSectionView.showCreditsLayout(false);
        } else {
            paymentSectionView.setCredits(credits);
            paymentSectionView.showCreditsLayout(true);
        }

        Log.e("amount payment", "" + (myCheckoutDetails.getTotalSellingPrice() + myCheckoutDetails.getInspectionCharges()));

        // The model's subtotal is selling price plus inspection charges, with delivery kept
        // separate. For example, 1000 + 50 gives 1050, and the subtotal shown further down adds
        // delivery of 40 to make 1090.
        paymentModel = new PaymentModel(myCheckoutDetails.getCartId(), methodMap, myCheckoutDetails.getCredits(),
                myCheckoutDetails.getTotalSellingPrice() + myCheckoutDetails.getInspectionCharges(),
                myCheckoutDetails.getDeliveryCharges(),
                myCheckoutDetails.isCouponApplicable(),
                myCheckoutDetails.getUserId(), myCheckoutDetails.getUserEmail(), myCheckoutDetails.getShippingMobileNumber(),
                myCheckoutDetails.getNetbankingMessage(), myCheckoutDetails.getIsMobileNumberVerified(), selectedAddressId);
        // Only the first method flagged as selected by the server is applied to the model; the
        // break skips any later flagged ones.
        for (PaymentMethod method : methodList) {
            if (method.getIsSelected()) {
                paymentModel.updatePaymentMethod(method.getType());
                break;
            }
        }

        paymentSectionView.setPaymentMethod(myCheckoutDetails.getPaymentMethods());
        paymentSectionView.setCredits(paymentModel.getCredits());
        paymentSectionView.setCreditsUsed(paymentModel.getUsedCredits());
        // The credits checkbox starts unchecked on every load; onCreditsCheckboxClicked later
        // copies its state into the model.
        paymentSectionView.setCreditsChecked(false);

        paymentSectionView.showPaymentOptions(true);
        paymentSectionView.showBalanceToBePaid(false);

        if (paymentModel.getCredits() == 0) {
            paymentSectionView.showCreditsLayout(false);
        } else {
            paymentSectionView.showCreditsLayout(true);
        }

        // The keys "cod", "paytm" and "razorpay" must match the types the server sends in
        // PaymentMethod. The same keys drive the dispatch in onPayButtonClicked and
        // callGetAmountApi.
        paymentSectionView.setCODTextName(paymentModel.getPaymentMethodName("cod"));
        paymentSectionView.setPaytmTextName(paymentModel.getPaymentMethodName("paytm"));
        paymentSectionView.setPaytmSubTitle(paymentModel.getSubTitle("paytm"));
        paymentSectionView.setRazorPayTextName(paymentModel.getPaymentMethodName("razorpay"));
        paymentSectionView.setRazorPaySubTitle(paymentModel.getSubTitle("razorpay"));
        paymentSectionView.setNetbankingAvailable(paymentModel.isPaymentMethodAvailable("paytm"), paymentModel.getErrorMessage("paytm"));
        paymentSectionView.setPaytmSelected(paymentModel.isPaymentMethodSelected("paytm"));
        paymentSectionView.setNetbankingRazorPayAvailable(paymentModel.isPaymentMethodAvailable("razorpay"), paymentModel.getErrorMessage("razorpay"));
        paymentSectionView.setRazorPaySelected(paymentModel.isPaymentMethodSelected("razorpay"));
        paymentSectionView.setCODErrorMessage(paymentModel.getErrorMessage("cod"));
        paymentSectionView.setCODSubTitle(paymentModel.getSubTitle("cod"));
        paymentSectionView.setCODAvailable(paymentModel.isPaymentMethodAvailable("cod"));

        paymentSectionView.setSubtotal(paymentModel.getSubTotal() + paymentModel.getDeliveryCharges());
        // A fresh load clears COD charges and any coupon state shown from a previous load.
        paymentSectionView.setCODCharges(0);
        paymentSectionView.showCouponCancelImage(false);
        paymentSectionView.showCouponValidation(false);
        paymentSectionView.setCouponDiscount(0);

        // When a coupon is applicable only the title row is shown; the input row stays hidden in
        // both branches.
        if (myCheckoutDetails.isCouponApplicable()) {
            paymentSectionView.showCouponTitleLayout(true);
            paymentSectionView.showCouponInputLayout(false);
        } else {
            paymentSectionView.showCouponTitleLayout(false);
            paymentSectionView.showCouponInputLayout(false);
        }
        // The total is pushed only after every model setting above is in place, so it reflects the
        // selected method.
        updateTotalPayableView();
        paymentView.showContent(true);
        paymentView.onDataAvailable();
        paymentView.showValidErrorLayout(myCheckoutDetails.isValid(), myCheckoutDetails.getErrorMessage());
    }

    /**
     * Shared failure state used when the response has no payment methods.
     */
    private void onGetMyCheckoutDetailsFail() {
        paymentView.showError(R.string.server_error);
        paymentView.onDataUnavailable();
    }

    /**
     * Syncs the model to the checkbox, then shows the amount left after credits. When credits are
     * on and cover everything (total 500, credits 600, balance 0), COD is forced in the model and
     * the options are hidden, so a method still exists for placing the order.
     */
    @Override
    public void onCreditsCheckboxClicked() {
        paymentModel.setUsingCredits(paymentSectionView.isCreditsChecked());
        updateUsedCreditsView();
        paymentSectionView.setTotalPayable(paymentModel.getTotalCreditPayable());
        int balance = paymentModel.getTotalCreditPayable();
        paymentSectionView.setBalanceToBePaid(balance);

        if (paymentSectionView.isCreditsChecked()) {
            paymentSectionView.setCODCharges(0);
            paymentSectionView.showBalanceToBePaid(true);
            if (balance > 0) {
                paymentSectionView.showPaymentOptions(true);

            } else {
                // This calls the model directly, not the private helper, so used credits, totals
                // and COD charges are not refreshed here.
                paymentModel.updatePaymentMethod("cod");
                paymentSectionView.showPaymentOptions(false);
                paymentSectionView.selectCodRadioButton();
            }

        } else {
            // On unchecking, the section view is re-synced to the method already held in the
            // model, if any, and the options are shown again.
            if (paymentModel.getPaymentMethod() != null) {
                // On unchecking, the section view is re-synced to the method already held in the
                // model, if any, and the options are shown again.
                paymentSectionView.onPaymentMethodSelected(paymentModel.getPaymentMethod().getType());
            }
            paymentSectionView.showBalanceToBePaid(false);
            paymentSectionView.showPaymentOptions(true);
        }
    }

    @Override
    public void onPaytmSelected() {
        // The helper returns false when the model does not accept the change; COD charges are
        // cleared only on an accepted switch.
        if (updatePaymentMethod("paytm")) {
            paymentSectionView.setCODCharges(0);
        }
    }

    @Override
    public void onRazorpaySelected(String name, String image_url) {
        // Title and image are kept for payToRazorpay before the method is switched.
        productTitle = name;
        productImage = image_url;

        if (updatePaymentMethod("razorpay")) {
            paymentSectionView.setCODCharges(0);
        }
    }

    /**
     * COD charges come from the model once the switch is accepted. The mobile check runs whether
     * or not the switch happened, so an unverified number always re-opens verification. This
     * method is also reached from setMobileNumberVerified and from onPayButtonClicked.
     */
    @Override
    public void onCODSelected() {
        if (updatePaymentMethod("cod")) {
            paymentSectionView.setCODCharges(paymentModel.getPaymentCharges("cod"));
        }
        if (!paymentModel.isMobileNumberVerified()) {
            paymentView.showMobileVerification(paymentModel.getMobileNumber());
        }
    }


    @Override
    public boolean isMobileNoVerified() {
        // Reads the model, so it requires a completed load.
        return paymentModel.isMobileNumberVerified();
    }

    @Override
    public void setMobileNumberVerified(boolean status) {
        // Records the verification result, then re-runs COD selection so charges are applied; if
        // the number is still unverified, the prompt shows again.
        if (paymentModel != null) {
            paymentModel.setMobileNumberVerified(status);
        }
        onCODSelected();
    }

    @Override
    public void setProductDetail(String title, String image) {
        productTitle = title;
        productImage = image;
    }

    /**
     * Same switch as onCODSelected, but without the mobile verification prompt.
     */
    @Override
    public void updateCODPayment() {
        if (updatePaymentMethod("cod")) {
            paymentSectionView.setCODCharges(paymentModel.getPaymentCharges("cod"));
        }
    }

    @Override
    public void applyCoupon(String couponCode) {
        if (StringUtils.isNullOrEmpty(couponCode)) {
            AppLog.e(TAG, "coupon code is null or empty");
            return;
        }

        if (paymentModel.getPaymentMethod() == null) {
            AppLog.e(TAG, "payment method not selected");
            ToastUtils.showShortToast(R.string.select_payment_option);
            return;
        }

        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        // The request carries the cart id, the credits checkbox state and the selected method's id
        // alongside the code.
        Observable<CouponItem> couponObservable = paymentApi
                .applyCoupon(couponCode, paymentModel.getCartId(), paymentSectionView.isCreditsChecked(),
                        paymentModel.getPaymentMethod().getId());
        // A null observable from the API gets a snackbar and no request.
        if (couponObservable == null) {
            paymentView.showSnackbar("Unable to process your request. Please try later");
            return;
        }
        paymentView.showProgressDialog("Applying coupon");
        Subscription subscription = couponObservable
                .subscribeOn(schedulers.getIOScheduler())
                .observeOn(schedulers.getMainThreadScheduler())
                .doOnNext(new Action1<CouponItem>() {
                    @Override
                    public void call(CouponItem couponItem) {
                        eventLogger.logCouponApplied(couponCode, getEventSourceName());
                    }
                }).subscribe(new Action1<CouponItem>() {
                    @Override
                    public void call(CouponItem response) {
                        AppLog.d(TAG, "coupon applied: " + response);
                        showCouponApplied(response);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.w(TAG, "coupon failed", throwable);
                        handleCouponError(throwable, couponCode);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Locks the coupon input, shows the server's message as a positive validation, then lets
     * updateCoupon recompute every total.
     */
    protected void showCouponApplied(CouponItem response) {
        paymentView.hideProgressDialog();
        String result_message = response.getMessage();
        paymentSectionView.showCouponCancelImage(true);
        paymentSectionView.setCouponInputEnabled(false);
        paymentSectionView.setCouponValidation(true, result_message);
        paymentSectionView.showCouponValidation(true);
        updateCoupon(response);
    }

    /**
     * Pre-fills the code and swaps the title row for an enabled input row.
     */
    protected void showCouponEditor(String couponCode) {
        paymentSectionView.setCouponCode(couponCode);
        paymentSectionView.showCouponTitleLayout(false);
        paymentSectionView.showCouponInputLayout(true);
        paymentSectionView.setCouponInputEnabled(true);
    }

    /**
     * Expired or invalid coupons show the server's message and clear the coupon in the model. Any
     * other failure shows a generic message and leaves the model's coupon as it was.
     */
    protected void handleCouponError(Throwable throwable, String couponCode) {
        throwable.printStackTrace();
        paymentView.hideProgressDialog();
        boolean errorHandled = false;
        if (throwable instanceof ELAPIThrowable) {
            ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
            int errorType = apiThrowable.getErrorType();

            String errorMsg = apiThrowable.getErrorDisplay();
            if (errorType == ELAPIThrowable.ERROR_EXPIRED_COUPON || errorType == ELAPIThrowable.ERROR_INVALID_COUPON) {
                paymentSectionView.setCouponValidation(false, errorMsg);
                paymentSectionView.showCouponValidation(true);
                paymentModel.setCoupon(null);
                errorHandled = true;
            }
        }

        if (!errorHandled) {
            paymentSectionView.setCouponValidation(false, "Unable to validate coupon. Try again later");
            paymentSectionView.showCouponValidation(true);
        }
    }

    /**
     * Resets the coupon UI, then clears the discount through updateCoupon. The order-related error
     * handlers also call it when the server rejects a coupon as expired or invalid.
     */
    @Override
    public void cancelCoupon() {
        paymentSectionView.showCouponCancelImage(false);
        paymentSectionView.clearCouponInput();
        paymentSectionView.setCouponInputEnabled(true);
        paymentSectionView.showCouponValidation(false);
        updateCoupon(null);

    }

    /**
     * Order matters here: the model's coupon is set before the used-credits, total and balance
     * views are refreshed, because each of them reads values the coupon changes.
     */
    private void updateCoupon(@Nullable CouponItem itemPrice) {
        paymentSectionView.setCouponDiscount(itemPrice != null ? itemPrice.getDiscount() : 0);
        paymentModel.setCoupon(itemPrice);
        updateUsedCreditsView();
        updateTotalPayableView();
        paymentSectionView.setBalanceToBePaid(paymentModel.getTotalPayable());
    }


    /**
     * Returns false without touching any view when the model rejects the method. Otherwise it
     * refreshes credits, total and balance, and hides the options when nothing is left to pay (a
     * total of 0 gives status false).
     */
    private boolean updatePaymentMethod(@NonNull String paymentMethod) {
        if (!paymentModel.updatePaymentMethod(paymentMethod)) {
            return false;
        }
        updateUsedCreditsView();
        updateTotalPayableView();
        paymentSectionView.setBalanceToBePaid(paymentModel.getTotalPayable());

        boolean status = paymentModel.getTotalPayable() > 0;
        paymentSectionView.showPaymentOptions(status);

        return true;
    }

    private void updateUsedCreditsView() {
        paymentSectionView.setCreditsUsed(paymentModel.getPayableCreditsAfterDiscount());
    }

    private void updateTotalPayableView() {
        paymentSectionView.setTotalPayable(paymentModel.getTotalPayable());
    }

    /**
     * Returns true only when a request was started. With an amount due, COD requires a verified
     * mobile number, and all three known types first go through callGetAmountApi; an unknown type
     * returns false. With nothing due, because credits or a coupon cover the total, the order is
     * placed directly with a final price of 0 and no gateway order id. The analytics labels are
     * "cod", "pg" and "ec".
     */
    @Override
    public boolean onPayButtonClicked() {
        int totalPayable = paymentModel.getTotalPayable();

        PaymentMethod selectedMethod = paymentModel.getPaymentMethod();
        if (selectedMethod == null) {
            ToastUtils.showShortToast(R.string.select_payment_option);
            paymentView.scrollToPaymentOptions();
            return false;
        }

        String paymentMethod = selectedMethod.getType();
        AppLog.i(TAG, "totalPayable : " + totalPayable);
        if (totalPayable > 0) {
            if (StringUtils.isNullOrEmpty(paymentMethod)) {
                ToastUtils.showShortToast(R.string.select_payment_option);
                paymentView.scrollToPaymentOptions();
                return false;
            }
            if (paymentMethod.equals("cod")) {
                if (!isMobileNoVerified()) {
                    onCODSelected();
                    return false;
                }
                sendPaymentInitializedEvent("cod");
                callGetAmountApi("cod");
                return true;
            } else if (paymentMethod.equals("paytm")) {
                sendPaymentInitializedEvent("pg");
                callGetAmountApi("paytm");
                return true;
            } else if (paymentMethod.equals("razorpay")) {
                sendPaymentInitializedEvent("pg");
                callGetAmountApi("razorpay");
                return true;
            }

            return false;
        } else {
            sendPaymentInitializedEvent("ec");
            callOrderAddApi(selectedMethod.getId(), paymentModel.getCouponCode(), paymentSectionView.isCreditsChecked(), null, 0, paymentModel.getCartId());
            return true;
        }
    }

    /**
     * The subtotal here includes delivery, and the final price is the model's current total
     * payable.
     */
    private Bundle generateCODConfirmationBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("used_credits", paymentModel.getUsedCredits());
        bundle.putInt("discount", paymentModel.getCouponDiscount());
        bundle.putInt("cod_charges", paymentModel.getPaymentCharges("cod"));
        bundle.putInt("subtotal", paymentModel.getSubTotal() + paymentModel.getDeliveryCharges());
        bundle.putInt("final_price", paymentModel.getTotalPayable());
        return bundle;
    }

    /**
     * Places a COD order with the model's total as final price and no gateway order id; it returns
     * silently when no method is selected. It is reached after the get-amount call for COD and
     * from proceedPayment.
     */
    @Override
    public void onCODConfirmed() {
        PaymentMethod method = paymentModel.getPaymentMethod();
        if (method == null) {
            return;
        }
        callOrderAddApi(method.getId(), paymentModel.getCouponCode(), paymentSectionView.isCreditsChecked(), null, paymentModel.getTotalPayable(), paymentModel.getCartId());
    }

    @Override
    public void onRazorPaySuccess(String paymentId) {
        ToastUtils.showShortToast("Transaction successful");
        // The field this.paymentId, the order id from the get-amount response, is sent with the
        // gateway's payment id, which is the parameter that shadows the field.
        paymentApi.sendRazorPayOrderId(this.paymentId, paymentId)
                .subscribeOn(schedulers.getIOScheduler())
                .observeOn(schedulers.getMainThreadScheduler())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        try {
                            // Only a success value of true places the order. A false value does
                            // nothing more, and a missing key throws a JSONException that is just
                            // logged.
                            boolean success = jsonObject.getBoolean("success");

                            if (success) {
                                // The qualified field access is needed here because the method
                                // parameter has the same name.
                                callOrderAddApi(paymentModel.getPaymentMethod().getId(), paymentModel.getCouponCode(), paymentModel.isUsingCredits(), PaymentPresenterImpl.this.paymentId, razorPayAmount, paymentModel.getCartId());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Expired or invalid coupons toast the server's message and cancel the
                        // coupon; other failures show the server message if it is non-empty, else
                        // the generic get-amount error.
                        String message = null;
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
                            int errorType = apiThrowable.getErrorType();
                            message = apiThrowable.getErrorDisplay();
                            if (errorType == ELAPIThrowable.ERROR_EXPIRED_COUPON || errorType == ELAPIThrowable.ERROR_INVALID_COUPON) {
                                ToastUtils.showShortToast(message);
                                cancelCoupon();
                                return;
                            }
                        }

                        if (!StringUtils.isNullOrEmpty(message)) {
                            paymentView.showError(message);
                        } else {
                            paymentView.showError(R.string.payment_error_get_amount_api);
                        }
                    }
                });
    }


    @Override
    public void onRazorPayFailure(int i, String s) {
        // The error code is ignored, and the gateway's description goes in as the details.
        updateTransactionStatus(false, "payment failed", s, null, null);

    }

    /**
     * Does nothing when success is true. On failure it reports to the view, then offers a retry
     * dialog. The first flag is true while the Paytm counter is below the limit and the second
     * while the Razorpay counter is; for example, Paytm at 2 and Razorpay at 1 gives false, true.
     * The four branches cover every combination.
     */
    public void updateTransactionStatus(boolean success, @NonNull String responseMessage, @NonNull String transactionDetails, @NonNull String cartIdDetails, @NonNull String paytmOrderId) {
        if (!success) {
            onOrderFailed(responseMessage);
            if (paymentModel == null || paymentModel.getPaymentMethod() == null) {
                paymentView.showError(R.string.server_error);
                return;
            }
            if ((paymentRetryCount < MAX_PAYMENT_RETRY && razorPayRetryCount < MAX_PAYMENT_RETRY)) {
                paymentView.showPaymentRetryDialog(paymentModel.isPaymentMethodAvailable("cod"), true, true, paymentModel.getPaymentMethod().getType());
            } else if (paymentRetryCount >= MAX_PAYMENT_RETRY && razorPayRetryCount < MAX_PAYMENT_RETRY) {
                paymentView.showPaymentRetryDialog(paymentModel.isPaymentMethodAvailable("cod"), false, true, paymentModel.getPaymentMethod().getType());
            } else if (paymentRetryCount < MAX_PAYMENT_RETRY && razorPayRetryCount >= MAX_PAYMENT_RETRY) {
                paymentView.showPaymentRetryDialog(paymentModel.isPaymentMethodAvailable("cod"), true, false, paymentModel.getPaymentMethod().getType());
            } else if ((paymentRetryCount >= MAX_PAYMENT_RETRY && razorPayRetryCount >= MAX_PAYMENT_RETRY)) {
                paymentView.showPaymentRetryDialog(paymentModel.isPaymentMethodAvailable("cod"), false, false, paymentModel.getPaymentMethod().getType());
            }
        }
    }

    @Override
    public void increasePaytmCount() {
        paymentRetryCount++;
    }

    @Override
    public void increaseRazorCount() {
        razorPayRetryCount++;
    }


    @Override
    public void onHelpTextClicked() {
        // Opens the chat link stored in preferences.
        paymentView.navigateToFreshChat(preferenceHandler.getCheckoutChatLink());
    }

    /**
     * Starts a Paytm transaction for the amount and order id returned by the get-amount call,
     * using the checksum generation and validation endpoints and the customer details from the
     * model.
     */
    private void payToPaytm(int amount, @NonNull PaymentModel paymentModel, @NonNull String paytmOrder) {

        AppLog.e(TAG, "paytm not yet integrated");

        PaytmPGService Service = BradaliaPaytmFactory.getPaytmPGService();

        Log.v("PaytmDebug", ApiUrl.getEndpointChecksumGeneration() + " " + ApiUrl.getEndpointChecksumValidation());

        PaytmMerchant Merchant = new PaytmMerchant(
                ApiUrl.getEndpointChecksumGeneration(),
                ApiUrl.getEndpointChecksumValidation());

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail106");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        // The amount goes in as its integer text, so 1090 becomes "1090".
        paramMap.put("TXN_AMOUNT", String.valueOf(amount));
        paramMap.put("ORDER_ID", paytmOrder);
        paramMap.put("CUST_ID", paymentModel.getUserId());
        paramMap.put("EMAIL", paymentModel.getEmail());
        paramMap.put("MOBILE_NO", paymentModel.getMobileNumber());


        //Order Object
        PaytmOrder payTMOrder = new PaytmOrder(paramMap);

        //Initialization of Service
        Service.initialize(payTMOrder, Merchant, null);
        // The callback captures the cart id, order id and amount at this point, so a later success
        // places the order for the amount the server returned.
        Service.startPaymentTransaction(paymentView.getViewContextForPaytm(), true, true, new PaytmTransactionCallback(paymentModel.getCartId(), paytmOrder, amount));
    }

    /**
     * Joins every entry as "key : value" followed by a newline; for example, a single key a
     * holding 1 gives "a : 1\n", and an empty bundle gives "".
     */
    public String getBundleData(Bundle bundle) {
        String bundleData = "";
        for (String key : bundle.keySet()) {
            bundleData += key + " : " + bundle.get(key) + "\n";
        }

        return bundleData;
    }

    /**
     * Without network it toasts and returns before showing progress. Prepaid orders use
     * updateOrder, which also takes the cart id, validItem and prepaidPayment; other orders use
     * addOrder.
     */
    public void callOrderAddApi(@Nullable String selectedMethodId, @Nullable String couponCode, boolean isUsingCredits, @Nullable
            String paymentOrderId, int finalPrice, @NonNull String cartId) {
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        paymentView.showProgressDialog("Payment in process. Please wait");
        Observable<OrderSuccessFeed> orderObservable;

        if (isPrepaidOrder) {
            orderObservable = createPrepaidOrderObservable(selectedMethodId, couponCode, isUsingCredits, paymentOrderId, cartId, validItem, prepaidPayment);
        } else {
            orderObservable = createOrderObservable(selectedMethodId, couponCode, isUsingCredits, paymentOrderId);
        }

        // A null observable gets a snackbar and no request.
        if (orderObservable == null) {
            paymentView.showSnackbar("Unable to process your request. Please try later.");
            return;
        }


        Subscription subscription = orderObservable
                .subscribeOn(schedulers.getIOScheduler())
                .observeOn(schedulers.getMainThreadScheduler())
                .subscribe((OrderSuccessFeed orderSuccessFeed) -> {
                    paymentView.hideProgressDialog();
                    onOrderSuccessful(orderSuccessFeed);
                }, (Throwable throwable) -> {
                    AppLog.d(TAG, "unable to create order");
                    throwable.printStackTrace();

                    paymentView.hideProgressDialog();
                    String message = null;
                    if (throwable instanceof ELAPIThrowable) {
                        ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
                        int errorType = apiThrowable.getErrorType();

                        message = apiThrowable.getErrorDisplay();
                        ToastUtils.showShortToast(message);
                        // Coupon rejections cancel the coupon and return early, so onOrderFailed
                        // is not called for them; every other error shows a message and then
                        // reports the failure.
                        if (errorType == ELAPIThrowable.ERROR_EXPIRED_COUPON || errorType == ELAPIThrowable.ERROR_INVALID_COUPON) {
                            cancelCoupon();
                            return;
                        }
                    }

                    if (!StringUtils.isNullOrEmpty(message)) {
                        paymentView.showError(message);
                    } else {
                        paymentView.showError(R.string.payment_error_order_api);
                    }

                    onOrderFailed("Payment failed.");
                });
        subscriptions.add(subscription);
    }

    /**
     * Overridable factory for a new order; a subclass can substitute a different call.
     */
    protected Observable<OrderSuccessFeed> createOrderObservable(@Nullable String selectedMethodId, @Nullable String couponCode, boolean isUsingCredits, @Nullable
    String paymentOrderId) {
        AppLog.d(TAG, "selected payment method id: " + selectedMethodId);
        return paymentApi.addOrder(selectedMethodId, couponCode, isUsingCredits, paymentOrderId);
    }

    /**
     * Overridable factory for completing a prepaid order.
     */
    protected Observable<OrderSuccessFeed> createPrepaidOrderObservable(@Nullable String selectedMethodId, @Nullable String couponCode, boolean isUsingCredits, @Nullable
            String paymentOrderId, String cartId, boolean validItem, String prepaidPayment) {
        AppLog.d(TAG, "selected payment method id: " + selectedMethodId);
        return paymentApi.updateOrder(selectedMethodId, couponCode, isUsingCredits, paymentOrderId, cartId, validItem, prepaidPayment);
    }

    /**
     * Asks the server for the amount to pay, sending the cart, coupon, credits flag, method id,
     * the model's total, the prepaid flag and validItem. It reads data.paid and
     * data.payment_order_id from the response, keeps the order id in the paymentId field and
     * dispatches by method. For COD the returned amount is not used, because onCODConfirmed uses
     * the model's total. Callers make sure a method is selected.
     */
    private void callGetAmountApi(String paymentMethod) {
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        paymentView.showProgressDialog("Payment in process. Please wait");
        Subscription subscription = paymentApi.getPayableAmount(paymentModel.getCartId(), paymentModel.getCouponCode(), paymentModel.isUsingCredits(),
                paymentModel.getPaymentMethod().getId(), paymentModel.getTotalPayable(), isPrepaidOrder, validItem)
                .subscribeOn(schedulers.getIOScheduler())
                .observeOn(schedulers.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();

                        paymentView.hideProgressDialog();

                        String message = null;
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
                            int errorType = apiThrowable.getErrorType();
                            message = apiThrowable.getErrorDisplay();
                            // Same coupon-rejection handling as the order call: toast, cancel the
                            // coupon and stop.
                            if (errorType == ELAPIThrowable.ERROR_EXPIRED_COUPON || errorType == ELAPIThrowable.ERROR_INVALID_COUPON) {
                                ToastUtils.showShortToast(message);
                                cancelCoupon();
                                return;
                            }
                        }

                        if (!StringUtils.isNullOrEmpty(message)) {
                            paymentView.showError(message);
                        } else {
                            paymentView.showError(R.string.payment_error_get_amount_api);
                        }

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        paymentView.hideProgressDialog();
                        try {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            Log.e("JSON", dataObject.toString());
                            int amount = dataObject.getInt("paid");
                            // Stored on the presenter because onRazorPaySuccess sends it back once
                            // Razorpay reports success.
                            paymentId = dataObject.getString("payment_order_id");
                            if (paymentMethod.equals("paytm")) {
                                payToPaytm(amount, paymentModel, paymentId);
                            } else if (paymentMethod.equals("razorpay")) {
                                payToRazorpay(amount, paymentModel, paymentId);
                            } else if (paymentMethod.equals("cod")) {
                                onCODConfirmed();
                            }

                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            paymentView.showError("Unable to process your request. Please try later.");
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Keeps a running count in the event logger by adding the number of items in this order, so 3
     * earlier plus 2 new gives 5. The first-order flag is set only when the prior count is 0 and
     * the DAA alert preference is on. The get(0) call requires at least one item in the feed.
     */
    private void onOrderSuccessful(OrderSuccessFeed successFeed) {
        int currentOrderCount = eventLogger.getParamCount("order_count");
        int newItemCount = successFeed.getOrderSuccessItems().size();
        boolean daaAlert = preferenceHandler.getDAAAlert();
        if (currentOrderCount == 0 && daaAlert) {
            successFeed.setIsFirstOrder(true);
        } else {
            successFeed.setIsFirstOrder(false);
        }
        int totalOrdersAfterThis = newItemCount + currentOrderCount;
        eventLogger.setParamCount("order_count", totalOrdersAfterThis);

        sendOrderSuccessEvent(successFeed.getTotalFinalAmount());
        this.paymentView.sendSucessGoogleEvent(successFeed.getTotalFinalAmount(), successFeed.getCouponCode(), successFeed.getOrderSuccessItems().get(0).getOrderId());
        this.paymentView.sendAdWordPurchaseEvent(successFeed.getFinalAmountValue());

        // A "bought" event is posted once for each item that came from an offer, each carrying the
        // order's final amount as price; two offer items give two posts.
        for (int i = 0; i < successFeed.getOrderSuccessItems().size(); i++) {
            if (successFeed.getOrderSuccessItems().get(i).isFromOffer()) {
                JSONObject object = preferenceHandler.getBoughtEventParam();
                try {
                    object.put("price", successFeed.getFinalAmountValue());
                    eventBus.post(new WSDataRequestEvent(WSDataRequestEvent.TYPE_SEND, object, "bought", null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.paymentView.onOrderSuccess(successFeed, shouldReturn);
    }

    private void onOrderFailed(String message) {
        paymentView.onOrderFail(message);
    }

    private void sendPaymentInitializedEvent(@NonNull String paymentOption) {
        eventLogger.logPaymentInitiated(paymentOption, getEventSourceName());
    }

    private void sendOrderSuccessEvent(int totalAmount) {
        eventLogger.logOrderSuccess(getEventScreen(), getEventSourceName(), totalAmount);
    }

    /**
     * Errors prefer the API's error message, not its display message, and fall back to a generic
     * toast. A response without a readable "success" key reports false to the view.
     */
    @Override
    public void verifyNumber(String mobileNumber, String verificationCode, boolean isResend) {
        Subscription subscription = verificationApi.verifyNumber(mobileNumber, verificationCode, isResend)
                .subscribeOn(schedulers.getIOScheduler())
                .observeOn(schedulers.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable apiThrowable = (ELAPIThrowable) throwable;
                            String errorMsg = apiThrowable.getErrorMessage();
                            if (!StringUtils.isNullOrEmpty(errorMsg)) {
                                ToastUtils.showShortToast(errorMsg);
                                return;
                            }
                        }
                        ToastUtils.showShortToast(R.string.something_went_wrong);
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        Boolean success = false;
                        try {
                            success = response.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        paymentView.onVerificationResult(success);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Opens Razorpay checkout on the view's context, which must be an Activity for the cast to
     * hold.
     */
    private void payToRazorpay(int amount, @NonNull PaymentModel paymentModel, @NonNull String paymentId) {

        final Checkout rzp_checkout = new Checkout();
        JSONObject options = new JSONObject();
        try {
            options.put("name", "Storefront");
            options.put("description", productTitle);
            options.put("currency", "INR");
            options.put("key", "YOUR_RAZORPAY_KEY_ID");
            // Razorpay expects the amount in the smallest currency unit, so 1090 rupees is sent as
            // "109000" paise.
            options.put("amount", String.valueOf(amount * 100));
            options.put("order_id", paymentId);

            JSONObject obj = new JSONObject();
            obj.put("color", "#FF0060");
            options.put("theme", obj);

            JSONObject buyerDetail = new JSONObject();
            buyerDetail.put("email", paymentModel.getEmail());
            buyerDetail.put("contact", paymentModel.getMobileNumber());

            // A product image URL is used when present; otherwise the app icon is set on the
            // checkout instead.
            if (!StringUtils.isNullOrEmpty(productImage)) {
                options.put("image", productImage);
            } else {
                rzp_checkout.setImage(R.drawable.launcher_icon);
            }
            options.put("prefill", buyerDetail);

            rzp_checkout.open((Activity) paymentView.getViewContextForPaytm(), options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the model's method type without regard to case, and returns false before any load.
     * Once a model exists, it expects a method to have been selected.
     */
    public boolean getSelectedPaymentMethod(String paymentMethod) {
        if (paymentModel != null) {
            return paymentModel.getPaymentMethod().getType().equalsIgnoreCase(paymentMethod);
        } else {
            return false;
        }
    }

    /**
     * Acts only for COD, placing the order directly without another get-amount call.
     */
    @Override
    public void proceedPayment() {
        if (getSelectedPaymentMethod("cod")) {
            onCODConfirmed();
        }
    }

    private void resetData() {
    }

    /**
     * Both names are "cart" here; a subclass overrides them to tag analytics for another screen.
     */
    @NonNull
    protected String getEventScreen() {
        return "cart";
    }

    @NonNull
    protected String getEventSourceName() {
        return "cart";
    }

    /**
     * Routes Paytm SDK outcomes. Success places the order using the order id and amount captured
     * at start, together with the model's current method, coupon and credits. Every other callback
     * reports a failure through updateTransactionStatus with a short user message and the SDK's
     * details.
     */
    private class PaytmTransactionCallback implements PaytmPaymentTransactionCallback {
        private final String cartId;
        private final String payTMOrderId;
        private final int amount;

        public PaytmTransactionCallback(String cartId, String payTMOrderId, int amount) {
            super();
            this.cartId = cartId;
            this.payTMOrderId = payTMOrderId;
            this.amount = amount;
        }

        @Override
        public void onTransactionSuccess(Bundle bundle) {
            AppLog.e(TAG, "onTransactionSuccess");
            AppLog.e(TAG, getBundleData(bundle));
            ToastUtils.showShortToast("Transaction successful");

            // The captured amount, not the model's total, is passed as the final price.
            callOrderAddApi(paymentModel.getPaymentMethod().getId(), paymentModel.getCouponCode(), paymentModel.isUsingCredits(), payTMOrderId, amount, paymentModel.getCartId());
        }

        @Override
        public void onTransactionFailure(String s, Bundle bundle) {
            AppLog.e(TAG, "onTransactionFailure : " + s);
            AppLog.e(TAG, getBundleData(bundle));
            updateTransactionStatus(false, s, s + "\n" + getBundleData(bundle), cartId, payTMOrderId);
        }

        @Override
        public void networkNotAvailable() {
            AppLog.e(TAG, "networkNotAvailable");
            // With no network there are no SDK details, so the same text serves as both message
            // and details.
            updateTransactionStatus(false, "Network unavailable", "Network unavailable", cartId, payTMOrderId);
        }

        @Override
        public void clientAuthenticationFailed(String s) {
            AppLog.e(TAG, "clientAuthenticationFailed : " + s);
            updateTransactionStatus(false, "Online payment failed", s, cartId, payTMOrderId);
        }

        @Override
        public void someUIErrorOccurred(String s) {
            AppLog.e(TAG, "someUIErrorOccurred : " + s);
            updateTransactionStatus(false, "Online payment failed", s, cartId, payTMOrderId);
        }

        @Override
        public void onErrorLoadingWebPage(int i, String s, String s1) {
            AppLog.e(TAG, "onErrorLoadingWebPage : " + i + " " + s + " " + s1);
            updateTransactionStatus(false, "Online payment failed", s + "\n" + s1, cartId, payTMOrderId);
        }

        @Override
        public void onBackPressedCancelTransaction() {
            AppLog.e(TAG, "onBackPressed : ");
            // Backing out of the Paytm screen counts as a failed payment, so the retry dialog
            // logic runs as it does for any other failure.
            updateTransactionStatus(false, "Online payment failed", "onBackPressed", cartId, payTMOrderId);
        }
    }

}
