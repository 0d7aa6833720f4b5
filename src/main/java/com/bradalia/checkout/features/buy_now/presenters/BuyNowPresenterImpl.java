/*
 * Drives a one-item quick-checkout screen. An attach method records which post is being bought,
 * plus an optional chat offer or coupon and prepaid context. loadData then fetches a BuyNowItem
 * from the checkout API, and setBuyNowItem pushes the product, payment, shipping and coupon
 * details into the view and the shipping section. Coupon handling, payment selection and order
 * placement come from the inherited payment presenter; createOrderObservable supplies the
 * quick-order request it uses. Address callbacks feed back into reloadData so the screen
 * re-fetches with the chosen address id. An attach call must come before loadData, because
 * loadData returns early while the post or offer id is missing.
 */
package com.bradalia.checkout.features.buy_now.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.buy_now.BuyNowView;
import com.bradalia.checkout.features.payment.presenters.PaymentPresenterImpl;
import com.bradalia.checkout.features.widgets.IPaymentSectionView;
import com.bradalia.checkout.features.widgets.IShippingSectionView;
import com.bradalia.checkout.models.BuyNowItem;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.checkout.models.PaymentItem;
import com.bradalia.checkout.models.ShippingItem;
import com.bradalia.checkout.models.api.CheckoutApi;
import com.bradalia.checkout.models.api.PaymentApi;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.product.models.ProductItem;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Shares state with PaymentPresenterImpl: selectedAddressId, pendingCode, shouldReturn,
 * entryDetail and densityDpi are inherited fields that this class reads and writes.
 */
public class BuyNowPresenterImpl extends PaymentPresenterImpl implements BuyNowPresenter {

    private String TAG = "BuyNowPresenterImpl";

    private BuyNowView mBuyNowView;
    private BuyNowItem mBuyNowItem;
    private String mPostId;
    /**
     * Negative means no offer price was given; getData returns null for a chat offer while this is
     * below zero, and loadData then shows the generic error.
     */
    private int offerPrice = -1;
    private String offerId;

    private IShippingSectionView shippingSectionView;
    /**
     * Selects the offer endpoint in getData and the "buy_now_chat" names for events, the event
     * screen and the event source.
     */
    private boolean isChatOffer = false;
    /**
     * A non-empty value makes getData use the coupon endpoint; it is also copied onto the
     * PaymentItem before payment details are shown.
     */
    private String prepaidPayment;
    private String voucherCode;
    private boolean isCredit;
    private String cartId;
    private boolean validItem;
    private VerificationApi verificationApi;
    /**
     * This flag and the address flag below are never cleared, so each event is logged at most once
     * per presenter, even across reloads.
     */
    private boolean isBuyIntentEventSent = false;
    private boolean isAddressEventSent = false;
    private boolean isPrepaid;

    public BuyNowPresenterImpl(BuyNowView buyNowView,
                               IShippingSectionView shippingSectionView, IPaymentSectionView paymentSectionView,
                               CheckoutApi checkoutApi,
                               PaymentApi paymentApi, VerificationApi verificationApi,
                               ELEventLogger eventLogger,
                               RxSchedulersHook rxSchedulers,
                               NetworkUtils networkUtils,
                               PreferenceHandler preferenceHandler,
                               EventBus bus) {
        super(buyNowView, paymentSectionView, checkoutApi, paymentApi, verificationApi, eventLogger, rxSchedulers, networkUtils, preferenceHandler, bus);

        this.mBuyNowView = buyNowView;

        this.shippingSectionView = shippingSectionView;
    }

    @Override
    public void attachView(@NonNull String postId, @NonNull String entrySource,
                           @Nullable String entryDetail, boolean shouldReturn, int densityDpi) {
        super.attachView(entrySource, entryDetail, densityDpi);
        this.mPostId = postId;

        this.shouldReturn = shouldReturn;

        // Cleared so that a presenter reused after an offer attach takes the non-offer branches in
        // getData and the event names.
        isChatOffer = false;

        // On a first attach no item has loaded yet, so only the two Facebook events fire; the
        // price events need mBuyNowItem.
        sendOpenBuyNowEvent(mPostId);
    }

    @Override
    public void attachViewForOffer(@NonNull String postId, @NonNull String offerId,
                                   int offerPrice, @NonNull String entrySource,
                                   @Nullable String entryDetail, boolean shouldReturn, int densityDpi) {
        super.attachView(entrySource, entryDetail, densityDpi);
        this.mPostId = postId;
        this.offerId = offerId;
        this.offerPrice = offerPrice;

        isChatOffer = true;

        sendOpenBuyNowEvent(mPostId);
    }

    @Override
    public void attachViewForCoupon(String postId, String entrySource, String entryDetail,
                                    boolean shouldReturn, int densityDpi,
                                    String voucherCode,
                                    String prepaidPayment, boolean isCredit,
                                    boolean isPrepaid, String cartId,
                                    boolean validItem) {
        super.attachView(entrySource, entryDetail, densityDpi);
        this.mPostId = postId;

        this.shouldReturn = shouldReturn;

        isChatOffer = false;

        sendOpenBuyNowEvent(mPostId);

        // getData and setBuyNowItem read these coupon and prepaid fields, so they must be set
        // before loadData runs.
        this.voucherCode = voucherCode;
        this.prepaidPayment = prepaidPayment;
        this.isCredit = isCredit;
        this.isPrepaid = isPrepaid;
        this.cartId = cartId;
        this.validItem = validItem;
    }

    @Override
    public void loadData(boolean reloading, String addressId) {
        // With no live subscription container there is nowhere to track the request, so the call
        // does nothing and the view is left unchanged.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            return;
        }

        // Recorded before validation, so getAddressId returns the latest requested id even if the
        // request is skipped below.
        this.selectedAddressId = addressId;

        // Offer checkouts are keyed by offer id, while every other flow needs the post id.
        if (isChatOffer) {
            if (StringUtils.isNullOrEmpty(offerId)) {
                return;
            }
        } else {
            if (mPostId == null || mPostId.isEmpty()) {
                return;
            }
        }

        if (!networkUtils.isConnected()) {
            mBuyNowView.showError(R.string.internet_error);
            return;
        }

        // A reload keeps the current content on screen behind a progress dialog; a first load
        // hides the content and the checkout button and shows inline progress instead.
        if (reloading) {
            mBuyNowView.showProgressDialog("Loading data. Please wait.");
        } else {
            mBuyNowView.showContent(false);
            mBuyNowView.hideError();
            mBuyNowView.showCheckoutButton(false);
            mBuyNowView.showLoadingProgress(true);
        }

        Observable<BuyNowItem> cartItemObservable = getData(addressId);

        // Null here only comes from a chat offer with a negative offerPrice.
        if (cartItemObservable == null) {
            mBuyNowView.showError(R.string.something_went_wrong);
            mBuyNowView.hideProgressDialog();
            return;
        }

        // Runs the request on the IO scheduler after a 300 ms delay and delivers results on the
        // main thread, so the view callbacks below run on the UI thread.
        Subscription subscription = cartItemObservable
                .subscribeOn(Schedulers.io())
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BuyNowItem>() {
                    @Override
                    public void call(BuyNowItem buyNowItem) {
                        // doOnNext runs before the validity check in subscribe, so the buy-intent
                        // event is logged on the first response even when that item is invalid.
                        if (!isBuyIntentEventSent) {
                            if (!isChatOffer) {
                                eventLogger.logBuyIntent("buy_now", entryDetail);
                            } else {
                                eventLogger.logBuyIntent("buy_now_chat", entryDetail);
                            }
                            isBuyIntentEventSent = true;
                        }
                    }
                })
                .subscribe(new Action1<BuyNowItem>() {
                    @Override
                    public void call(BuyNowItem buyNowItem) {
                        // Clearing mBuyNowItem makes onAddAddressCancelled ignore later
                        // cancellations until a valid item arrives.
                        if (!buyNowItem.isValid()) {
                            mBuyNowItem = null;
                            if (StringUtils.isNullOrEmpty(buyNowItem.getErrorMessage())) {
                                mBuyNowView.showError(R.string.buy_now_not_valid_error);
                            } else {
                                mBuyNowView.showError(buyNowItem.getErrorMessage());
                            }
                            return;
                        }
                        setBuyNowItem(buyNowItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mBuyNowItem = null;

                        // API errors show their own message. Other throwables show a generic
                        // error. A 401 forces logout before any display message is considered.
                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable apiError = (ELAPIThrowable) throwable;

                            String addressError = apiError.getErrorDisplay();
                            // The authentication check comes first, so a 401 forces logout even
                            // when the error also carries a display message.
                            if (((ELAPIThrowable) throwable).getErrorType() == ELAPIThrowable.ERROR_AUTHENTICATION) {
                                mBuyNowView.showForcedLogOutDialog(null);
                            } else if (!StringUtils.isNullOrEmpty(addressError)) {
                                mBuyNowView.showError(addressError);
                            } else {
                                mBuyNowView.showError(R.string.server_error);
                            }
                        } else {
                            mBuyNowView.showError(R.string.something_went_wrong);
                            mBuyNowView.hideProgressDialog();
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    private void setBuyNowItem(@NonNull BuyNowItem buyNowItem) {

        // Whether the help text shows is read from preferences on each successful load.
        mBuyNowView.showHelpText(preferenceHandler.getCheckoutChatEnable());

        mBuyNowView.hideProgressDialog();
        mBuyNowView.showLoadingProgress(false);

        this.mBuyNowItem = buyNowItem;

        ProductItem productItem = buyNowItem.getProductItem();
        // Replaced with the post id from the response, so later order, add-address and coupon
        // calls use the id the server returned.
        mPostId = productItem.getPostId();
        List<ProductImageItem> productImageItemList = productItem.getProductImagesList();
        if (ListUtils.isNullOrEmpty(productImageItemList)) {
            // With no images, an empty URL is passed. Otherwise the first image's small URL is
            // picked using densityDpi.
            mBuyNowView.setProductImage("");
        } else {
            // The first image's small URL is chosen to match the screen density captured at attach
            // time.
            mBuyNowView.setProductImage(productImageItemList.get(0).getSmallUrl(densityDpi));
        }

        mBuyNowView.setProductTitle(productItem.getTitle());

        SizeItem sizeItem = productItem.getSizeItem();
        BrandItem brandItem = productItem.getBrandItem();
        mBuyNowView.setProductSpecs(sizeItem.getName(), brandItem.getName());

        mBuyNowView.setProfileImage(productItem.getUserImageUrl());

        PaymentItem paymentItem = buyNowItem.getPaymentItem();
        // These values from the attach call override whatever the server set on the PaymentItem
        // before showPaymentDetails renders it.
        paymentItem.setPrepaidOrder(isPrepaid);
        paymentItem.setValidItem(validItem);
        paymentItem.setPrepaidPayment(prepaidPayment);
        mBuyNowView.setProductSellingPrice(productItem.getSellingPrice(), paymentItem.getDeliveryCharges());
        showPaymentDetails(paymentItem);

        // When no payment method is active the checkout button stays hidden, so the user cannot
        // start an order.
        if (paymentItem != null && !paymentItem.isAtLeastOnePaymentMethodActive()) {
            mBuyNowView.showCheckoutButton(false);
        } else {
            mBuyNowView.showCheckoutButton(true);
        }
        mBuyNowView.showContent(true);

        ShippingItem shippingItem = buyNowItem.getShippingItem();

        // A non-zero count with no address chosen sends the user to address selection and returns
        // early, so the shipping section and the coupon block below are not filled in that case.
        if (shippingItem.getTotalAddressCount() != 0) {
            AddressItem addressItem = shippingItem.getAddressItem();

            if (addressItem == null) {
                onChangeAddressClicked();
                return;
            }

            shippingSectionView.setAddress(addressItem.getPresentableAddress2(), addressItem.isMobileNumberVerified());
            shippingSectionView.setAddressCount(shippingItem.getTotalAddressCount());
            shippingSectionView.setDeliveryTime(shippingItem.getDeliveryTime());
            // Prepaid orders hide the address edit button.
            shippingSectionView.hideEditButton(isPrepaid);

            if (!isAddressEventSent) {
                eventLogger.logAddress("existing");
                isAddressEventSent = true;
            }

        } else {
            // Zero saved addresses clears the shipping section and opens the add-address screen.
            onEmptyAddress();
        }

        if (buyNowItem.getCouponItem() != null) {
            showCouponEditor(buyNowItem.getCouponItem().getCode());

            if (buyNowItem.getCouponItem().isSuccess()) {
                showCouponApplied(buyNowItem.getCouponItem());
            } else {
                // A failed coupon goes through the shared coupon error path: the server message is
                // wrapped in a Throwable and passed with the code "700".
                handleCouponError(new Throwable(buyNowItem.getCouponItem().
                        getMessage()), String.valueOf(700));
            }
        }
    }

    /**
     * Chooses an endpoint in priority order: chat offer, then prepaid coupon, then an explicit
     * address, then the plain post lookup. For example, a non-empty prepaidPayment together with
     * an address id uses the coupon endpoint and passes the address along with it.
     */
    private Observable<BuyNowItem> getData(String addressId) {
        Observable<BuyNowItem> cartItemObservable = null;

        if (isChatOffer) {
            if (offerPrice < 0) {
                return null;
            }

            cartItemObservable = checkoutApi.getQuickCheckoutDetailsForOffer(mPostId, offerId, offerPrice, addressId);

        } else if (!StringUtils.isNullOrEmpty(prepaidPayment)) {
            cartItemObservable = checkoutApi
                    .getQuickCheckoutDetailsForCoupon(mPostId, addressId,
                            isCredit, prepaidPayment, voucherCode, cartId, validItem);
        } else if (!StringUtils.isNullOrEmpty(addressId)) {
            cartItemObservable = checkoutApi.getQuickCheckoutDetailsForAddress(mPostId, addressId);
        } else {
            cartItemObservable = checkoutApi.getQuickCheckoutDetails(mPostId);
        }

        return cartItemObservable;
    }

    @Override
    public void reloadData(String addressId) {
        // A reload is a normal load with the progress-dialog style of feedback.
        loadData(true, addressId);
    }

    @Override
    public void onChangeAddressClicked() {
        mBuyNowView.navigateToSelectAddress();
    }

    @Override
    public void onAddAddressClicked() {
        mBuyNowView.navigateToAddAddress(mPostId);
    }

    @Override
    public void onAddAddressCancelled() {
        // Nothing has loaded successfully yet, so there is no address count to decide on.
        if (mBuyNowItem == null) {
            return;
        }

        ShippingItem shippingItem = mBuyNowItem.getShippingItem();
        if (shippingItem == null) {
            return;
        }

        // With no addresses the checkout cannot proceed, so the screen closes; otherwise it
        // reloads with a null address and the plain endpoint picks the shipping address.
        if (shippingItem.getTotalAddressCount() == 0) {
            mBuyNowView.goBack();
        } else {
            reloadData(null);
        }
    }

    @Override
    public void onAddressAdded(AddressItem addressItem) {
        // Logged as "added" only if no address event was sent earlier, for example "existing" from
        // the first load.
        if (!isAddressEventSent) {
            eventLogger.logAddress("added");
            isAddressEventSent = true;
        }

        // An address without an id is ignored, and the screen keeps its current data.
        if (addressItem != null && !StringUtils.isNullOrEmpty(addressItem.getAddressId())) {
            reloadData(addressItem.getAddressId());
        }
    }

    @Override
    public void onAddressSelected(@NonNull AddressItem addressItem) {
        if (!isAddressEventSent) {
            // Selecting an address is logged under the same "added" label as creating one.
            eventLogger.logAddress("added");
            isAddressEventSent = true;
        }

        if (addressItem != null && !StringUtils.isNullOrEmpty(addressItem.getAddressId())) {
            selectedAddressId = addressItem.getAddressId();
            reloadData(selectedAddressId);
        }
    }

    @Override
    public void onEmptyAddress() {
        // The shipping section is blanked before leaving, so no stale address shows on return.
        shippingSectionView.setAddress("", false);
        shippingSectionView.setAddressCount(0);
        shippingSectionView.setDeliveryTime("");

        mBuyNowView.navigateToAddAddress(mPostId);
    }

    @Override
    public void onHelpTextClicked() {
        mBuyNowView.navigateToFreshChat(preferenceHandler.getCheckoutChatLink());
    }

    @Override
    public String getAddressId() {
        // Holds the last address id passed to loadData or picked in onAddressSelected, which may
        // be null.
        return selectedAddressId;
    }

    @Override
    public String getCouponCode() {
        // pendingCode is set only by applyCoupon below.
        return pendingCode;
    }

    @Override
    public void applyCoupon(String couponCode) {
        // Coupons are ignored until a post id exists, because the quick order is tied to that
        // post.
        if (mPostId == null) return;

        this.pendingCode = couponCode;
        super.applyCoupon(couponCode);
    }

    @Override
    protected Observable<OrderSuccessFeed> createOrderObservable(@Nullable String selectedMethodId,
                                                                 @Nullable String couponCode,
                                                                 boolean isUsingCredits,
                                                                 @Nullable String paymentOrderId) {
        // Places the order against the current post; offerId is passed as well, and it stays null
        // unless an offer attach has set it.
        return paymentApi.addQuickOrder(mPostId, selectedMethodId, couponCode, isUsingCredits, paymentOrderId, offerId);
    }

    @Override
    public boolean onPayButtonClicked() {
        // When the parent reports that something is missing, the view scrolls to the payment
        // options so the user can complete them.
        boolean allPresent = super.onPayButtonClicked();

        if (!allPresent) {
            mBuyNowView.scrollToPaymentOptions();
        }

        return allPresent;
    }

    private void sendOpenBuyNowEvent(String postId) {
        //send fb event
        JSONObject payload = new JSONObject();
        try {
            // Only the post id goes into this payload; the Facebook events below are sent by name
            // alone.
            payload.put("post_id", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mBuyNowView.sendEventToFb("fb_mobile_initiated_checkout");
        mBuyNowView.sendEventToFb("fb_mobile_add_to_cart");

        //send adwords purchase value event and google event if buynowitem is not null
        if (mBuyNowItem != null && mBuyNowItem.getProductItem() != null) {
            // The purchase-value events need a loaded item, so they fire only when the item is
            // already in memory at attach time.
            mBuyNowView.sendAdwordsPurchaseEvent(String.valueOf(mBuyNowItem.getProductItem().getSellingPrice()));
            mBuyNowView.sendEventToGoogle(mBuyNowItem.getProductItem().getSellingPrice());
        }
    }

    @Override
    @NonNull
    protected String getEventScreen() {
        // Screen names used for analytics are "buy_now_chat" for offers and "buy_now" otherwise.
        return isChatOffer ? "buy_now_chat" : "buy_now";
    }

    @NonNull
    @Override
    protected String getEventSourceName() {
        // entryDetail wins when present; otherwise the source is "chat" for offers and "product"
        // for normal buys, so a chat offer with no entry detail reports "chat".
        return entryDetail != null ? entryDetail : isChatOffer ? "chat" : "product";
    }

    @Override
    public void verifyNumber(String mobileNumber, String verificationCode, boolean isResend) {
        // Forwards to the payment presenter's verification unchanged.
        super.verifyNumber(mobileNumber, verificationCode, isResend);
    }

}
