/*
 * A checkout screen for buying one product. It turns launch intents or a matching deep link into
 * extras, has Dagger inject a BuyNowPresenter, and attaches that presenter in one of three modes
 * chosen from those extras. After that, clicks on the shipping section, payment section, checkout
 * button and help text go to the presenter, which drives the screen back through the BuyNowView
 * methods. Address, mobile-verification and order-success activities report back by request code
 * in onActivityResult, and Razorpay reports through PaymentResultListener. A cash-on-delivery
 * confirmation fragment sits in an overlay frame that back presses close before leaving the
 * screen.
 */
package com.bradalia.checkout.features.buy_now;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.widgets.AddressCardLayout;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.SnackbarUtils;
import com.bradalia.checkout.features.buy_now.presenters.BuyNowPresenter;
import com.bradalia.checkout.features.dagger.DaggerPaymentComponent;
import com.bradalia.checkout.features.dagger.PaymentViewModule;
import com.bradalia.checkout.features.order_success.OrderSuccessActivityNew;
import com.bradalia.checkout.features.payment.CODConfirmationFragment;
import com.bradalia.checkout.features.widgets.IPaymentSectionView;
import com.bradalia.checkout.features.widgets.IShippingSectionView;
import com.bradalia.checkout.features.widgets.PaymentSectionView;
import com.bradalia.checkout.features.widgets.ShippingSectionView;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.checkout.models.api.dagger.CheckoutApiModule;
import com.bradalia.checkout.models.api.dagger.PaymentApiModule;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.DialogUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.razorpay.PaymentResultListener;

import javax.inject.Inject;

public class BuyNowActivity extends BaseActivity implements BuyNowView, PaymentResultListener {
    /**
     * Log tag passed to AppLog in onFatalError.
     */
    private String TAG = "BuyNowActivity";
    /**
     * Number set by showMobileVerification and read again in onRequestPermissionsResult, so
     * verification can open once the READ_SMS permission is granted.
     */
    private String addressMobileNumber;
    private DisplayMetrics displayMetrics;
    /**
     * Starts as 112 and is multiplied by the display density in onCreate, giving a pixel offset
     * used in scrollToPaymentOptions; at density 2.0 it becomes 224.
     */
    private int paymentGroupPosition = 112;
    private int profileImageSize;
    /**
     * The last image URL and title given by the presenter, cached so they can be handed back to
     * presenter.onRazorpaySelected.
     */
    private String productImage;
    private int productImageSize;
    private String productTitle;

    /**
     * Filled by setupComponent, which onCreate calls before anything reads the presenter; the null
     * checks in the listeners guard against calls arriving before injection.
     */
    @Inject
    BuyNowPresenter presenter;
    private ImageProvider imageProvider;
    private MaterialDialog progressDialog;
    private Snackbar snackbar;

    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgressBar;

    @BindView(R.id.selling_price_textview)
    TextView sellingPriceTextView;
    @BindView(R.id.delivery_charges_textview)
    TextView deliveryChargesTextView;
    @BindView(R.id.specs_textview) TextView specsTextView;
    @BindView(R.id.product_title_textview)
    TextView productTitleTextView;

    @BindView(R.id.product_imageview)
    ImageView productImageView;
    @BindView(R.id.profile_imageview)
    ImageView profileImageView;
    @BindView(R.id.checkout_textview)
    TextView checkoutTextView;

    @BindView(R.id.payment_section_view)
    PaymentSectionView paymentSectionView;

    @BindView(R.id.shipping_section_view)
    ShippingSectionView shippingSectionView;

    @BindView(R.id.content_scrollview)
    NestedScrollView contentScrollView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.need_help_text) TextView needHelpText;

    @BindView(R.id.cod_confirmation_layout) FrameLayout mCODConfirmationLayout;
    /**
     * Set to true whenever the READ_SMS rationale dialog is shown.
     */
    private boolean mShowedRationaleOnce = false;

    /**
     * Builds the extras for getIntentForProduct; parent_source is added only when non-null, and
     * the source key is written by Sources.putSource, whose returned bundle replaces the local
     * one.
     */
    private static Bundle getExtras(@NonNull String productId,
                                    @NonNull String source,
                                    @Nullable String parentSource) {
        Bundle extras = new Bundle();
        extras.putString("post_id", productId);

        if (parentSource != null) {
            extras.putString("parent_source", parentSource);
        }

        extras = Sources.putSource(extras, source);

        return extras;
    }

    /**
     * Launches the plain buy-now flow, which attachPresenter picks when there is neither an
     * offer_id nor a payments extra.
     */
    public static Intent getIntentForProduct(@NonNull Context context,
                                             @NonNull String productId,
                                             @NonNull String source,
                                             @Nullable String parentSource) {
        return new Intent(context, BuyNowActivity.class)
                .putExtras(getExtras(productId, source, parentSource));
    }

    /**
     * Launches the offer flow; offer_id being present is what makes attachPresenter call
     * attachViewForOffer, and should_return is always true here. No parent_source is set, so
     * attachPresenter falls back to the source value.
     */
    public static Intent getIntentForOffer(@NonNull Context context,
                                           @NonNull String offerId,
                                           int offerPrice,
                                           @NonNull String productId,
                                           @NonNull String source) {
        Intent intent = new Intent(context, BuyNowActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("post_id", productId);
        intent.putExtra("offer_price", offerPrice);
        intent.putExtra("offer_id", offerId);
        intent.putExtra("should_return", true);
        return intent;
    }

    /**
     * Logs the error and leaves through onBackPressed, which first closes the COD overlay if that
     * overlay is visible.
     */
    @Override
    public void onFatalError() {
        AppLog.e(TAG, "onFatalError");
        onBackPressed();
    }

    /**
     * Copies deep-link data into the launch intent's extras so attachPresenter can read deep links
     * and in-app launches the same way; it does nothing unless the host equals the
     * deeplink_buy_now string and the path is non-empty.
     */
    private void injectDeeplinkData(@NonNull Intent intent) {
        Uri deepLinkUri = intent.getData();

        if (deepLinkUri == null) {
            return;
        }

        String host = deepLinkUri.getHost();
        if (!StringUtils.isNullOrEmpty(host) && host.equals(getString(R.string.deeplink_buy_now))) {
            String path = deepLinkUri.getPath();
            if (StringUtils.isNullOrEmpty(path)) {
                return;
            }

            // The URI path, with its start passed through StringUtils.removeSlashFromStart,
            // becomes the product id.
            intent.putExtra("post_id", StringUtils.removeSlashFromStart(path));

            String offerID = deepLinkUri.getQueryParameter("offer_id");
            String offerPrice = deepLinkUri.getQueryParameter("offer_price");
            String voucherCode = deepLinkUri.getQueryParameter("voucher_code");
            String payments = deepLinkUri.getQueryParameter("payments");
            boolean isCredits = deepLinkUri.getBooleanQueryParameter("is_credits", false);
            boolean hideAddress = deepLinkUri.getBooleanQueryParameter("hide_address", false);
            String cartId = deepLinkUri.getQueryParameter("cart_id");

            boolean isValidItem = deepLinkUri.getBooleanQueryParameter("valid_item", false);

            // offer_id is stored only when offer_price parses as an int; a non-numeric price such
            // as "abc" leaves out both extras, so the offer flow is not chosen.
            if (!StringUtils.isNullOrEmpty(offerPrice)) {
                try {
                    int offerPriceInt = Integer.valueOf(offerPrice);

                    intent.putExtra("offer_id", offerID);
                    intent.putExtra("offer_price", offerPriceInt);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (!StringUtils.isNullOrEmpty(voucherCode)) {
                intent.putExtra("voucher_code", voucherCode);
            }

            // is_credits is written only together with a non-empty payments value, since
            // attachPresenter reads it only in the coupon flow that payments selects.
            if (!StringUtils.isNullOrEmpty(payments)) {
                intent.putExtra("payments", payments);
                intent.putExtra("is_credits", isCredits);
            }

            if (!StringUtils.isNullOrEmpty(cartId)) {
                intent.putExtra("cart_id", cartId);
            }

            // Both flags are always written once the host and path match, as false when the query
            // leaves them out.
            intent.putExtra("valid_item", isValidItem);
            intent.putExtra("hide_address", hideAddress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isLowMemoryDevice comes from BaseActivity; when it returns true, a garbage collection is
        // requested before the layout is inflated.
        if (isLowMemoryDevice()) System.gc();

        // This must run before attachPresenter, because it writes the deep-link values into the
        // same intent whose extras attachPresenter reads.
        if (getIntent() != null) {
            injectDeeplinkData(getIntent());
        }
        setContentView(R.layout.buy_now_activity_layout);

        ButterKnife.bind(this);

        needHelpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onHelpTextClicked();
            }
        });

        // Converts the dp value to pixels once; onCreate runs again on recreation and the field
        // starts again at 112, so the scaling is not applied twice.
        paymentGroupPosition = (int) (paymentGroupPosition * getResources().getDisplayMetrics().density);

        setupToolbar();
        hideCODConfirmationFragment();

        imageProvider = new GlideImageProvider(this);
        displayMetrics = getResources().getDisplayMetrics();

        productImageSize = getResources().getDimensionPixelSize(R.dimen.buy_now_product_size);
        profileImageSize = getResources().getDimensionPixelSize(R.dimen.buy_now_profile_size);

        // Each address-card action is forwarded to the presenter, which decides whether to open
        // the select or add address screen.
        shippingSectionView.setAddressCallback(new AddressCardLayout.AddressCallback() {
            @Override
            public void onChangeAddressClicked() {
                if (presenter != null) {
                    presenter.onChangeAddressClicked();
                }
            }

            @Override
            public void onAddAddressClicked() {
                if (presenter != null) {
                    presenter.onAddAddressClicked();
                }
            }
        });

        // Payment-section events are forwarded one-to-one to the presenter; Razorpay selection
        // also passes the cached product title and image.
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
                    presenter.onRazorpaySelected(productTitle, productImage);
                }
            }

            @Override
            public void onCODSelected() {
                if (presenter != null) {
                    presenter.onCODSelected();
                }
            }

            @Override
            public void onCouponApplyRequested(@NonNull String code) {
                if (presenter != null) {
                    presenter.applyCoupon(code);
                }
            }

            @Override
            public void onCreditsCheckboxClicked() {
                if (presenter != null) {
                    presenter.onCreditsCheckboxClicked();
                }
            }
        });

        checkoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onPayButtonClicked();
                }
            }
        });

        // Swallows clicks so they don't reach the content behind the COD confirmation overlay
        mCODConfirmationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The section views are handed to PaymentViewModule so the injected presenter can drive
        // them directly, alongside this activity as the BuyNowView.
        setupComponent(BradaliaApp.get(this).bradaliaComponent(), shippingSectionView, paymentSectionView);

        // Data is loaded only when a presenter mode could be attached; with no extras or no
        // product id the screen stays without data.
        if (attachPresenter(getIntent().getExtras(), getResources().getDisplayMetrics().densityDpi)) {
            presenter.loadData(false, null);
        }
    }

    @Override
    public void onDataAvailable() {

    }

    @Override
    public void onDataUnavailable() {

    }

    private void setupComponent(BradaliaComponent bradaliaComponent,
                                IShippingSectionView shippingSectionView,
                                IPaymentSectionView paymentSectionView) {
        DaggerPaymentComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .checkoutApiModule(new CheckoutApiModule())
                .verificationApiModule(new VerificationApiModule())
                .paymentApiModule(new PaymentApiModule())
                .paymentViewModule(new PaymentViewModule(this, shippingSectionView, paymentSectionView))
                .build()
                .inject(this);
    }

    /**
     * Reads the launch extras and attaches the presenter. Precedence is: an offer_id gives the
     * offer mode, otherwise a non-empty payments value gives the coupon mode, otherwise the plain
     * mode. It returns false, attaching nothing, when extras are missing, empty or lack a post_id.
     */
    private boolean attachPresenter(@Nullable Bundle extras, int densityDpi) {
        if(extras == null || extras.isEmpty()) return false;

        String productId = extras.getString("post_id", null);
        String offerId = extras.getString("offer_id", null);
        boolean shouldReturn = extras.getBoolean("should_return", false);
        // -1 is what the offer mode receives when no offer_price extra was stored.
        int offerPrice = extras.getInt("offer_price", -1);

        String voucherCode = extras.getString("voucher_code", null);
        String payments = extras.getString("payments", null);
        boolean isCredits = extras.getBoolean("is_credits", false);
        boolean hideAddress = extras.getBoolean("hide_address", false);
        String cartId = extras.getString("cart_id", null);
        boolean isValidItem = extras.getBoolean("valid_item", false);

        if (StringUtils.isNullOrEmpty(productId)) return false;

        // source falls back to "unknown", and parentSource falls back to whatever source resolved
        // to.
        String source = extras.getString("source", "unknown");
        String parentSource = extras.getString("parent_source", source);

        if (offerId != null) {
            presenter.attachViewForOffer(productId, offerId, offerPrice, source, parentSource, shouldReturn, densityDpi);
        } else if (!StringUtils.isNullOrEmpty(payments)) {
            presenter.attachViewForCoupon(productId, source, parentSource, shouldReturn, densityDpi, voucherCode,
                    payments, isCredits, hideAddress, cartId, isValidItem);
        } else {
            presenter.attachView(productId, source, parentSource, shouldReturn, densityDpi);
        }

        return true;
    }

    /**
     * Sets the title and makes both the up arrow and the toolbar navigation icon go through
     * onBackPressed.
     */
    private void setupToolbar() {
        toolbar.setTitle("Buy Now");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes come from BaseActivity; each branch passes the child screen's outcome back
        // to the presenter or leaves this screen.
        switch (requestCode) {
            case REQUEST_CODE_ADD_ADDRESS: //add address
                // Only an OK result with data hands the address on; RESULT_CANCELED closes this
                // screen through goBack, and any other result code is reported as a cancelled add.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    AddressItem item = extras.getParcelable("address_item");
                    presenter.onAddressAdded(item);
                } else if (resultCode == RESULT_CANCELED) {
                    goBack();
                } else {
                    presenter.onAddAddressCancelled();
                }
                break;

            case REQUEST_CODE_SELECT_ADDRESS: //select address
                // An OK result without data is ignored. SelectAddressActivity.RESULT_NO_ADDRESS
                // tells the presenter that no address exists.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        AddressItem item = extras.getParcelable("address_item");
                        presenter.onAddressSelected(item);
                    }
                } else if (resultCode == SelectAddressActivity.RESULT_NO_ADDRESS) {
                    presenter.onEmptyAddress();
                } else if (resultCode == RESULT_CANCELED) {
                    goBack();
                }
                break;

            case REQUEST_CODE_SUCCESS_ACTIVITY: //order success activity result
                // When the success screen finishes with OK, this screen finishes as well; any
                // other result keeps the buyer here.
                if (resultCode == RESULT_OK) {
                    goBack();
                }
                break;

            case REQUEST_CODE_MOBILE_VERIFICATION: //mobile verification result
                // Any result other than OK, including a back press in the verification screen,
                // unchecks the chosen payment option.
                if (resultCode == RESULT_OK) {
                    presenter.setMobileNumberVerified(true);
                } else {
                    paymentSectionView.clearPaymentOptionCheck();
                }
                break;
        }
    }

    @Override
    public void goBack() {
        setResult(RESULT_OK, getIntent());
        supportFinishAfterTransition();
    }


    @Override
    protected void onDestroy() {
        // The presenter can be null if injection never ran, so detaching is guarded.
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroy();
    }

    @Override
    public void showLoadingProgress(boolean isLoading) {
        loadingProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressDialog(String content) {
        // The dialog is built once and reused, so the content text from the first call stays on
        // every later call.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(content)
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }

        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        DialogUtils.hideProgressDialog(progressDialog);
    }

    /**
     * Any error hides the loaders, content and checkout button, then shows a blocking dialog whose
     * only action leaves the screen.
     */
    @Override
    public void showError(int resId) {
        hideProgressDialog();
        showLoadingProgress(false);
        showContent(false);
        showCheckoutButton(false);

        showErrorDialog(getString(resId));
    }

    @Override
    public void showError(String error) {
        hideProgressDialog();
        showLoadingProgress(false);
        showContent(false);
        showCheckoutButton(false);
        showErrorDialog(error);
    }

    @Override
    public void hideError() {
        hideSnackbar();
    }

    /**
     * The snackbar is indefinite and its OK action leaves the screen; the field keeps only the
     * latest one, which is the one hideSnackbar dismisses.
     */
    @Override
    public void showSnackbar(CharSequence message) {
        snackbar = SnackbarUtils.buildIndefiniteSnackbar(contentScrollView, message)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        snackbar.show();
    }

    private void showSnackbar(int messageId) {
        snackbar = SnackbarUtils.buildIndefiniteSnackbar(contentScrollView, messageId)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        snackbar.show();
    }

    private void hideSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showContent(boolean show) {
        // INVISIBLE rather than GONE keeps the scroll view's space in the layout while the content
        // is hidden.
        contentScrollView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showCheckoutButton(boolean show) {
        checkoutTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProductImage(@NonNull String imageUrl) {
        // The URL is cached before loading so the Razorpay selection can reuse it.
        productImage = imageUrl;
        imageProvider.displayImage(imageUrl, 0.3f, productImageSize,
                productImageSize, R.color.holder_bg_dark_grey, -1, productImageView);
    }

    @Override
    public void setProductTitle(String title) {
        // The raw title, which may be null, is cached; only the displayed text is replaced with an
        // empty string.
        productTitle = title;
        if (title == null) {
            title = "";
        }
        productTitleTextView.setText(title);
    }

    /**
     * Joins whichever parts are present: size "M" with brand "B" gives "Size: M | Brand: B", brand
     * alone gives "Brand: B", and neither gives an empty string.
     */
    @Override
    public void setProductSpecs(String size, String brand) {
        String specs = "";

        if (!StringUtils.isNullOrEmpty(size)) {
            specs = "Size: " + size;
        }

        if (!StringUtils.isNullOrEmpty(brand)) {
            if (!specs.isEmpty()) specs += " | ";

            specs += "Brand: " + brand;
        }

        specsTextView.setText(specs);
    }

    /**
     * Shows the price with a rupee sign, for example "₹ 499"; a delivery charge of 40 gives "+
     * Delivery ₹ 40", and zero or a negative charge gives "Free Delivery".
     */
    @Override
    public void setProductSellingPrice(int price, int deliveryCharges) {
        sellingPriceTextView.setText("\u20B9 " + price);

        String deliveryText =
                deliveryCharges > 0 ? "+ Delivery \u20B9 " + deliveryCharges
                        : "Free Delivery";
        deliveryChargesTextView.setText(deliveryText);
    }

    @Override
    public void setProfileImage(String imageUrl) {
        imageProvider.displayImage(imageUrl, 0.3f, profileImageSize, profileImageSize,
                R.drawable.image_placeholder_profile, -1, profileImageView);
    }

    /**
     * Puts a new COD confirmation fragment into the overlay frame and shows the frame. The slide
     * transitions need Lollipop or later, and a confirmation closes the overlay before the
     * presenter is told.
     */
    @Override
    public void showCODConfirmationDialog(Bundle extras) {
        CODConfirmationFragment fragment = new CODConfirmationFragment();
        fragment.setArguments(extras);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.TOP));
            fragment.setExitTransition(new Slide(Gravity.BOTTOM));
        }

        fragment.setCallback(new CODConfirmationFragment.ConfirmationCallback() {
            @Override
            public void onInvalidParams() {
                hideCODConfirmationFragment();
            }

            @Override
            public void onConfirmed(int finalPrice) {
                hideCODConfirmationFragment();
                if (presenter != null) {
                    presenter.onCODConfirmed();
                }
            }
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cod_confirmation_layout, fragment)
                .commit();

        mCODConfirmationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps in an empty Fragment instead of removing the old one, and hides the frame;
     * onBackPressed uses the frame's visibility to tell whether the overlay is open.
     */
    private void hideCODConfirmationFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cod_confirmation_layout, new Fragment())
                .commit();

        mCODConfirmationLayout.setVisibility(View.GONE);
    }

    @Override
    public void onOrderSuccess(OrderSuccessFeed feed, boolean shouldReturn) {
        // Resets the cart badge through BaseActivity, then opens the success screen for a result;
        // an OK result from it closes this screen.
        updateCartCount(0);

        Intent intent = new Intent(BuyNowActivity.this, OrderSuccessActivityNew.class);
        intent.putExtra("order_success_feed", feed);
        intent.putExtra("should_return", shouldReturn);

        startActivityForResult(intent, REQUEST_CODE_SUCCESS_ACTIVITY);
    }

    /**
     * After a failed order, the toast is shown, the data is reloaded for the current address and
     * the current coupon code is applied again.
     */
    @Override
    public void onOrderFail(String message) {
        ToastUtils.showShortToast(message);

        if (presenter != null) {
            presenter.reloadData(presenter.getAddressId());
        }

        if (presenter != null) {
            presenter.applyCoupon(presenter.getCouponCode());
        }
    }

    @Override
    public void navigateToSelectAddress() {
        // The result is handled under REQUEST_CODE_SELECT_ADDRESS in onActivityResult.
        startActivityForResult(SelectAddressActivity.getIntent(BuyNowActivity.this, "buy_now", false), REQUEST_CODE_SELECT_ADDRESS);
    }

    @Override
    public void navigateToAddAddress(String postId) {
        startActivityForResult(AddAddressActivity.getAddAddressIntent(BuyNowActivity.this, "buy_now"), REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * Non-cancelable, so the buyer must either add an address or leave; any open snackbar is
     * dismissed right after the dialog is shown.
     */
    @Override
    public void showNavigateToAddAddressDialog(final String source) {
        new MaterialDialog.Builder(BuyNowActivity.this)
                .cancelable(false)
                .content("You need to add an address before you can checkout.")
                .positiveText("ADD ADDRESS")
                .negativeText("GO BACK")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        navigateToAddAddress(source);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        onBackPressed();
                    }
                })
                .build().show();


        hideError();
    }

    /**
     * Passes the event to BaseActivity.sendFBEvent with no parameters.
     */
    @Override
    public void sendEventToFb(@NonNull String event) {
        sendFBEvent(event, null);
    }

    @Override
    public void sendEventToGoogle(int price) {
        new Bundle();
    }

    /**
     * This and sendAdWordPurchaseEvent near the end of the class both serve BuyNowView, each
     * calling a different BaseActivity helper.
     */
    @Override
    public void sendAdwordsPurchaseEvent(@Nullable String orderId) {
        sendAdwordBuyKnowEvent(orderId);
    }

    @Override
    public void sendSucessGoogleEvent(int transactionId, String affiliation, String revenue) {

    }

    /**
     * The channel or tag string is parsed as a URI and opened through BaseActivity.navigateToUri
     * with "buy_now" as the source.
     */
    @Override
    public void navigateToFreshChat(String channelOrTag) {
        navigateToUri(null, Uri.parse(channelOrTag), "buy_now");
    }

    @Override
    public void showHelpText(boolean show) {
        needHelpText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPayButtonClicked() {
        if (presenter != null) {
            presenter.onPayButtonClicked();
        }
    }

    @Override
    public void disableBuyButton(boolean disabled) {
        checkoutTextView.setEnabled(disabled);
    }

    /**
     * Posted to the current thread's looper so the scroll runs after pending layout work, once the
     * radio group's bottom is known. A bottom of 800 px plus the 224 px offset at density 2.0
     * scrolls to y = 1024.
     */
    @Override
    public void scrollToPaymentOptions() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (paymentSectionView.getPaymentRadioGroup().getVisibility() == View.VISIBLE
                        && displayMetrics != null) {
                    int y = paymentSectionView.getPaymentRadioGroup().getBottom()
                            + paymentGroupPosition;

                    contentScrollView.smoothScrollTo(0, y);
                }
            }
        });
    }

    /**
     * Back first closes an open COD overlay; the screen itself is left only when no overlay is
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (mCODConfirmationLayout.getVisibility() == View.VISIBLE) {
            hideCODConfirmationFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Offers to retry after a failed online payment. Nothing is shown if no method is available,
     * and selectedPaymentOption must be non-null because equalsIgnoreCase is called on it. Content
     * text is set only when the failed option was paytm or razorpay.
     */
    @Override
    public void showPaymentRetryDialog(boolean isCodAvailable, final boolean isPaytmAvailable,
                                       final boolean isRazorAvailable, final String selectedPaymentOption) {
        if(!isCodAvailable && !isPaytmAvailable && !isRazorAvailable) return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .cancelable(false)
                .neutralText(R.string.payment_retry_neutral_text)
                .neutralColor(ContextCompat.getColor(BuyNowActivity.this, R.color.black_40_percent));

        if(selectedPaymentOption.equalsIgnoreCase("paytm")){
            builder.content(R.string.payment_paytm_retry_dialog_content);
        } else if(selectedPaymentOption.equalsIgnoreCase("razorpay")){
            builder.content(R.string.payment_razorpay_retry_dialog_content);
        }

        // With both online methods available, "Try again" repeats whichever method failed; when
        // only one is available, the retry uses that method whatever was selected.
        if(isPaytmAvailable && isRazorAvailable){
            builder.positiveText("Try again")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            // The Paytm retry selects, pays and then counts, while the Razorpay
                            // retry counts first and then selects and pays; the Razorpay selection
                            // needs the cached title and image.
                            if(selectedPaymentOption.equalsIgnoreCase("paytm")){
                                presenter.onPaytmSelected();
                                presenter.onPayButtonClicked();
                                presenter.increasePaytmCount();
                            } else if(selectedPaymentOption.equalsIgnoreCase("razorpay")){
                                presenter.increaseRazorCount();
                                presenter.onRazorpaySelected(productTitle,productImage);
                                presenter.onPayButtonClicked();                            }
                        }
                    });
        } else if(isPaytmAvailable && !isRazorAvailable){
            builder.positiveText(R.string.payment_retry_positive_text)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            presenter.onPaytmSelected();
                            presenter.onPayButtonClicked();
                            presenter.increasePaytmCount();
                        }
                    });
        } else if(!isPaytmAvailable && isRazorAvailable){
            builder.positiveText(R.string.payment_retry_positive_text)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            presenter.increaseRazorCount();
                            presenter.onRazorpaySelected(productTitle,productImage);
                            presenter.onPayButtonClicked();
                        }
                    });
        }

        // The COD button reads the verification state before selecting COD, and pays at once only
        // if the number was already verified. Without COD, the option is turned off in the payment
        // section.
        if(isCodAvailable) {
            builder.negativeColor(ContextCompat.getColor(BuyNowActivity.this, R.color.theme_app))
                    .negativeText(R.string.payment_retry_negative_text)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            boolean isNumberVerified = presenter.isMobileNoVerified();
                            presenter.onCODSelected();
                            if(isNumberVerified) {
                                presenter.onPayButtonClicked();
                            }
                        }
                    });
        } else {
            paymentSectionView.setCODAvailable(false);
        }

        builder.show();
    }

    /**
     * Razorpay SDK callback for a completed payment; the payment id is passed to the presenter.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        presenter.onRazorPaySuccess(razorpayPaymentID);
    }

    /**
     * Razorpay SDK callback for a failed or dismissed payment; the code and response are logged
     * and then passed to the presenter.
     */
    @Override
    public void onPaymentError(int code, String response) {
        Log.e("jdoe", "code "+String.valueOf(code)+" response "+response);
        presenter.onRazorPayFailure(code, response);
    }

    /**
     * The presenter gets this activity as the Context it uses for the Paytm flow.
     */
    @Override
    public Context getViewContextForPaytm() {
        return this;
    }

    @Override
    public void onCODConfirmation(String hashCode) {

    }

    /**
     * The outcome comes back under REQUEST_CODE_MOBILE_VERIFICATION in onActivityResult.
     */
    @Override
    public void navigateToMobileVerification(@Nullable String mobileNumber) {
        startActivityForResult(MobileVerificationNewActivity.getIntent(this, mobileNumber, false, "buy_now"),
                REQUEST_CODE_MOBILE_VERIFICATION);
    }

    /**
     * On success, the data is reloaded for the current address and payment then proceeds; on
     * failure, the chosen payment option is unchecked.
     */
    @Override
    public void onVerificationResult(boolean result) {
        if (result) {
            String addressId = presenter.getAddressId();
            presenter.reloadData(addressId);
            presenter.proceedPayment();
        } else {
            paymentSectionView.clearPaymentOptionCheck();
        }
    }

    /**
     * Stores the number before showing the dialog so the permission callback can open verification
     * with it; the dialog can be cancelled, and that does nothing further.
     */
    @Override
    public void showMobileVerification(final String addressMobileNumber) {
        String content = "Please verify your mobile number, " + addressMobileNumber + " to place a Cash On Delivery order.";
        setAddressMobileNumber(addressMobileNumber);

        new MaterialDialog.Builder(BuyNowActivity.this)
                .cancelable(true)
                .content(content)
                .positiveText("Verify")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        navigateToMobileVerification(addressMobileNumber);
                    }
                })
                .build().show();

    }

    public void setAddressMobileNumber(String addressMobileNumber) {
        this.addressMobileNumber = addressMobileNumber;
    }

    public boolean hasReadSmsPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With forceAsk true, the rationale dialog is shown if the platform asks for one; otherwise
     * the method calls itself with false, which requests READ_SMS directly. Both paths use request
     * code 18, which onRequestPermissionsResult matches.
     */
    public void askForReadSmsPermission(boolean forceAsk) {
        if (forceAsk) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_SMS)) {
                showSmsPermissionRationaleDialog();
            } else {
                // Otherwise, directly ask for permission
                askForReadSmsPermission(false);
            }
        } else {
            requestPermission(new String[]{Manifest.permission.READ_SMS},
                    18);
        }
    }

    public void showSmsPermissionRationaleDialog() {
        showRationaleDialog("Read SMS Permission", R.string.read_sms_permission_rationale,
                18);
    }


    private void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Marks the rationale as shown. Yes requests READ_SMS with the given code, and No only shows a
     * toast saying the code must be entered by hand.
     */
    private void showRationaleDialog(CharSequence title, int content,
                                     final int requestCode) {
        mShowedRationaleOnce = true;

        new MaterialDialog.Builder(this)
                .cancelable(false)
                .title(title)
                .content(content)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        requestPermission(new String[]{Manifest.permission.READ_SMS},
                                requestCode);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                                        @NonNull DialogAction which) {
                        ToastUtils.showShortToast("Automatic Verification will not work. Please manually enter the code");
                    }
                })
                .build().show();
    }

    /**
     * Only a single granted READ_SMS result for code 18 opens verification with the stored number;
     * a denial does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode ==
                18) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                navigateToMobileVerification(addressMobileNumber);
            }
        }
    }

    @Override
    public void sendAdWordPurchaseEvent(@Nullable String orderId) {
        sendAdWordsPurchaseEvent(orderId);
    }

    /**
     * Non-cancelable, so Go Back is the only way out; it runs onBackPressed, which closes the COD
     * overlay first if that overlay is open.
     */
    public void showErrorDialog(@NonNull String content){
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(content)
                .positiveText("Go Back")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onBackPressed();
                    }
                })
                .show();
    }

    @Override
    public void showValidErrorLayout(boolean show, String errMessage) {

    }
}
