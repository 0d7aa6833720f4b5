package com.bradalia.checkout.features;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.button.MaterialButton;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.SnackbarUtils;
import com.bradalia.checkout.features.cart.CartFragment;
import com.bradalia.checkout.features.order_success.OrderSuccessActivityNew;
import com.bradalia.checkout.features.payment.CODConfirmationFragment;
import com.bradalia.checkout.features.payment.PaymentFragment;
import com.bradalia.checkout.features.shipping.ShippingFragment;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.utils.ToastUtils;
import com.razorpay.PaymentResultListener;

/**
 * Cart checkout in three steps shown one at a time in the fragment container: cart, shipping
 * address, payment. The bottom button moves to the next step, or pays on the payment step
 * (CheckoutPresenter2 decides which). Back returns to the previous step. After an order is
 * placed the success screen opens, and its RESULT_OK is passed on to the caller.
 */
public class CheckoutActivity2 extends BaseActivity implements CheckoutView2, PaymentResultListener {

    private static final String TAG = "CheckoutActivity2";

    private static final int STEP_CART = 0;
    private static final int STEP_SHIPPING = 1;
    private static final int STEP_PAYMENT = 2;

    private static final int REQUEST_CODE_ADD_ADDRESS = 1;
    private static final int REQUEST_CODE_SELECT_ADDRESS = 2;

    private static final String TAG_CART = "cart";
    private static final String TAG_SHIPPING = "shipping";
    private static final String TAG_PAYMENT = "payment";

    private static final String SAVED_ADDRESS_ID = "address_id";

    @BindView(R.id.root_layout)
    CoordinatorLayout mRootLayout;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.cod_confirmation_fragment_container)
    FrameLayout mCODConfirmationFragmentContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bottom_action_button)
    MaterialButton mActionButton;
    @BindView(R.id.progress_view)
    TextView mTopProgressView;

    private CheckoutPresenter2 presenter;

    private int currentStep = STEP_CART;

    /**
     * Address picked or added on the shipping step. Null means the server's default address.
     */
    @Nullable
    private String addressId;

    /**
     * Title and image of the cart (a single item's, or "Multiple Products"), shown by Razorpay.
     */
    private String cartHeader;
    private String cartImageUrl;

    public static Intent getIntent(@NonNull Context context, @NonNull String source) {
        Intent intent = new Intent(context, CheckoutActivity2.class);
        return Sources.putSource(intent, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity2_layout);
        ButterKnife.bind(this);

        setupToolbar();

        presenter = new CheckoutPresenter2Impl(this);
        String source = getIntent().getStringExtra(Sources.KEY_SOURCE);
        presenter.attachView(source != null ? source : Sources.UNKNOWN);

        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onActionButtonClicked();
            }
        });

        // Swallows clicks so they don't reach the content behind the COD confirmation overlay
        mCODConfirmationFragmentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                onStepShown(getSupportFragmentManager().getBackStackEntryCount());
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, CartFragment.newInstance(), TAG_CART)
                    .commit();
        } else {
            addressId = savedInstanceState.getString(SAVED_ADDRESS_ID);
        }

        mCODConfirmationFragmentContainer.setVisibility(View.GONE);
        onStepShown(getSupportFragmentManager().getBackStackEntryCount());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_ADDRESS_ID, addressId);
    }

    /**
     * Callbacks live only in fields of the fragments, so they are set again on every attach,
     * including fragments restored by the fragment manager.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof CartFragment) {
            ((CartFragment) fragment).setCallback(cartCallback);
        } else if (fragment instanceof ShippingFragment) {
            ((ShippingFragment) fragment).setCallback(shippingCallback);
        } else if (fragment instanceof PaymentFragment) {
            ((PaymentFragment) fragment).setCallback(paymentCallback);
            ((PaymentFragment) fragment).setPostDetail(cartHeader, cartImageUrl);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The step follows the back stack: the cart is the root, shipping and payment are pushed on
     * top of it.
     */
    private void onStepShown(int step) {
        currentStep = step;

        @StringRes int title;
        switch (step) {
            case STEP_SHIPPING:
                title = R.string.checkout_title_shipping;
                // Enabled once the shipping fragment reports an address.
                disableBottomButton(true, getString(R.string.checkout_continue));
                break;
            case STEP_PAYMENT:
                title = R.string.checkout_title_payment;
                // Enabled once the payment fragment has its data.
                disableBottomButton(true, getString(R.string.checkout_pay));
                break;
            case STEP_CART:
            default:
                title = R.string.checkout_title_cart;
                showBottomButton(false, canMoveForward());
                break;
        }

        mToolbar.setTitle(title);
        mTopProgressView.setText(getString(R.string.checkout_progress_format, step + 1, 3, getString(title)));
    }

    @Override
    public void showBottomButton(boolean isPayButton, boolean enable) {
        mActionButton.setVisibility(View.VISIBLE);
        mActionButton.setText(isPayButton ? R.string.checkout_pay : R.string.checkout_continue);
        mActionButton.setEnabled(enable);
    }

    @Override
    public void disableBottomButton(boolean shouldShow, CharSequence text) {
        mActionButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        mActionButton.setText(text);
        mActionButton.setEnabled(false);
    }

    @Override
    public void addAddress() {
        startActivityForResult(AddAddressActivity.getAddAddressIntent(this, Sources.CART), REQUEST_CODE_ADD_ADDRESS);
    }

    @Override
    public void editAddress() {
        startActivityForResult(SelectAddressActivity.getIntent(this, Sources.CART, false), REQUEST_CODE_SELECT_ADDRESS);
    }

    @Nullable
    public String getAddressId() {
        return addressId;
    }

    @Override
    public boolean canMoveForward() {
        switch (currentStep) {
            case STEP_CART:
                CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(TAG_CART);
                return cartFragment != null && cartFragment.canMoveForward();
            case STEP_SHIPPING:
                ShippingFragment shippingFragment = (ShippingFragment) getSupportFragmentManager().findFragmentByTag(TAG_SHIPPING);
                return shippingFragment != null && shippingFragment.isAddressAvailable();
            default:
                return false;
        }
    }

    @Override
    public boolean isAtPaymentStep() {
        return currentStep == STEP_PAYMENT;
    }

    @Override
    public void moveForward() {
        Fragment next;
        String tag;
        if (currentStep == STEP_CART) {
            next = new ShippingFragment();
            tag = TAG_SHIPPING;
        } else if (currentStep == STEP_SHIPPING) {
            next = PaymentFragment.newInstance(Sources.CART);
            tag = TAG_PAYMENT;
        } else {
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, next, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void onPayButtonClicked() {
        PaymentFragment paymentFragment = getPaymentFragment();
        if (paymentFragment != null) {
            paymentFragment.onPayButtonClicked();
        }
    }

    @Nullable
    private PaymentFragment getPaymentFragment() {
        return (PaymentFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAYMENT);
    }

    public void showSnackbar(CharSequence message) {
        SnackbarUtils.buildShortSnackbar(mRootLayout, message).show();
    }

    @Override
    public void onBackPressed() {
        // While the COD overlay is visible, back only dismisses it.
        if (mCODConfirmationFragmentContainer.getVisibility() == View.VISIBLE) {
            hideCODConfirmationFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_ADD_ADDRESS:
            case REQUEST_CODE_SELECT_ADDRESS:
                // The shipping step reads the id again and reloads when it resumes.
                if (resultCode == RESULT_OK && data != null) {
                    AddressItem item = data.getParcelableExtra(KEY_ADDRESS_ITEM);
                    if (item != null) {
                        addressId = item.getAddressId();
                    }
                } else if (resultCode == SelectAddressActivity.RESULT_NO_ADDRESS) {
                    addressId = null;
                }
                break;

            case REQUEST_CODE_SUCCESS_ACTIVITY:
                setResult(RESULT_OK);
                supportFinishAfterTransition();
                break;
        }
    }

    /**
     * Razorpay reports to the activity it was opened from; the result goes to the payment step.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentId) {
        PaymentFragment paymentFragment = getPaymentFragment();
        if (paymentFragment != null) {
            paymentFragment.onRazorPaySuccess(razorpayPaymentId);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        PaymentFragment paymentFragment = getPaymentFragment();
        if (paymentFragment != null) {
            paymentFragment.onRazorPayFailure(code, response);
        }
    }

    private void showCODConfirmationFragment(Bundle args, final String hashCode) {
        CODConfirmationFragment fragment = CODConfirmationFragment.newInstance();
        fragment.setArguments(args);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.TOP));
            fragment.setExitTransition(new Slide(Gravity.BOTTOM));
        }

        fragment.setCallback(new CODConfirmationFragment.ConfirmationCallback() {
            @Override
            public void onConfirmed(int finalPrice) {
                hideCODConfirmationFragment();
                PaymentFragment paymentFragment = getPaymentFragment();
                if (paymentFragment != null) {
                    paymentFragment.onCODConfirmation(hashCode);
                }
            }

            @Override
            public void onInvalidParams() {
                hideCODConfirmationFragment();
            }
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cod_confirmation_fragment_container, fragment)
                .commit();

        mCODConfirmationFragmentContainer.setVisibility(View.VISIBLE);
    }

    private void hideCODConfirmationFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cod_confirmation_fragment_container, new Fragment())
                .commit();

        mCODConfirmationFragmentContainer.setVisibility(View.GONE);
    }

    private void showAddAddressRequiredDialog() {
        new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(R.string.checkout_address_required)
                .positiveText(R.string.checkout_add_address)
                .negativeText(R.string.checkout_go_back)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        addAddress();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onBackPressed();
                    }
                })
                .build()
                .show();
    }

    private final CartFragment.Callback cartCallback = new CartFragment.Callback() {
        @Override
        public void onCartItemsLoaded(int quantity, boolean failCriteria, String header, String imageUrl) {
            cartHeader = header;
            cartImageUrl = imageUrl;
            updateCartCount(quantity);
            if (currentStep == STEP_CART) {
                showBottomButton(false, quantity > 0 && !failCriteria);
            }
        }

        @Override
        public void onEmptyCart() {
            updateCartCount(0);
            if (currentStep == STEP_CART) {
                mActionButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError() {
            if (currentStep == STEP_CART) {
                mActionButton.setVisibility(View.GONE);
            }
        }
    };

    private final ShippingFragment.Callback shippingCallback = new ShippingFragment.Callback() {
        @Override
        public void onChangeAddressRequested() {
            editAddress();
        }

        @Override
        public void onAddAddressRequested() {
            addAddress();
        }

        @Override
        public void onFatalError() {
            supportFinishAfterTransition();
        }

        @Override
        public void onAddressAvailable() {
            if (currentStep == STEP_SHIPPING) {
                showBottomButton(false, true);
            }
        }

        @Override
        public void onAddressUnavailable() {
            if (currentStep == STEP_SHIPPING) {
                disableBottomButton(true, getString(R.string.checkout_continue));
            }
        }

        @Override
        public void onNoAddressAvailable() {
            if (currentStep == STEP_SHIPPING) {
                disableBottomButton(true, getString(R.string.checkout_continue));
                showAddAddressRequiredDialog();
            }
        }

        @Override
        public void onNeedHelpClicked(String url) {
            navigateToUri(null, Uri.parse(url), Sources.CART);
        }
    };

    private final PaymentFragment.Callback paymentCallback = new PaymentFragment.Callback() {
        @Override
        public void onDataAvailable() {
            if (currentStep == STEP_PAYMENT) {
                showBottomButton(true, true);
            }
        }

        @Override
        public void onDataUnavailable() {
            if (currentStep == STEP_PAYMENT) {
                disableBottomButton(true, getString(R.string.checkout_pay));
            }
        }

        @Override
        public void showCODConfirmation(Bundle bundle, String hashCode) {
            showCODConfirmationFragment(bundle, hashCode);
        }

        @Override
        public void onOrderSuccess(OrderSuccessFeed orderSuccessfeed, boolean shouldReturn) {
            updateCartCount(0);

            Intent intent = new Intent(CheckoutActivity2.this, OrderSuccessActivityNew.class);
            intent.putExtra("order_success_feed", orderSuccessfeed);
            intent.putExtra("should_return", true);
            startActivityForResult(intent, REQUEST_CODE_SUCCESS_ACTIVITY);
        }

        @Override
        public void onOrderFail(String errorMsg) {
            ToastUtils.showShortToast(errorMsg);
        }

        @Override
        public void sendGoogleEvent(int totalAedAmount, String premiumOrderId, String currencyCode) {

        }

        @Override
        public void sendPurchaseEvent(String premiumOrderId) {
            sendAdWordsPurchaseEvent(premiumOrderId);
        }

        @Override
        public void onFatalError() {
            supportFinishAfterTransition();
        }

        @Override
        public void onNeedHelpClicked(String tag) {
            navigateToUri(null, Uri.parse(tag), Sources.CART);
        }
    };
}
