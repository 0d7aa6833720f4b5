/*
 * Shows the result of a placed order. onCreate builds the injection graph, binds views and wires
 * the list adapter, then reads intent extras and any deep link before the presenter calls back
 * through OrderSuccessView methods such as setData and showError. isFromDeeplink is set by
 * attachPresenter and injectDeepLink. It chooses the bottom button label and how goBack leaves,
 * and it is handed to the adapter. presenter.shouldReturn() decides whether Continue, Back and
 * fatal errors go home or return to the caller. setupComponent must run before the presenter is
 * touched, and onDestroy detaches it.
 */
package com.bradalia.checkout.features.order_success;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.BaseActivity;
import com.bradalia.checkout.features.order_success.dagger.DaggerOrderSucessComponent;
import com.bradalia.checkout.features.order_success.dagger.OrderSucessModule;
import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenter;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.rate_app.RateDialogFragment;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;

import javax.inject.Inject;

public class OrderSuccessActivity extends BaseActivity implements OrderSuccessView{

    /**
     * Log tag shared by every AppLog.e call in this class.
     */
    private final String TAG = "OrderSuccessActivity";

    private ImageProvider imageProvider;
    /**
     * Created once in onCreate and shown by showRateDialogFragment after a first order's data is
     * set.
     */
    private RateDialogFragment rateDialogFragment;

    /**
     * Null until setupComponent injects it, so onCreate injects before attachPresenter and
     * injectDeepLink use it.
     */
    @Inject OrderSuccessPresenter presenter;

    @BindView(R.id.content_recyclerView) RecyclerView contentRecyclerView;
    @BindView(R.id.error_textview) TextView errorTextView;


    private ELEventLogger eventLogger;

    private ProgressDialog progressDialog;


    private OrderSuccessAdapter orderSuccessAdapter;

    @BindView(R.id.continue_button) TextView continueButton;

    /**
     * Bound through the view binding; it defers to onContinueButtonClicked so both entry points
     * share one navigation rule.
     */
    @OnClick(R.id.continue_button) void continueOnClick() {
        onContinueButtonClicked();
    }

    private boolean shouldReturn;
    /**
     * Set only from a feed in the extras; when true, setData asks for the rate dialog.
     */
    private boolean isFirstOrder;
    /**
     * True when the order-success deep link opened the screen; attachPresenter clears it when the
     * extras carry a feed.
     */
    private boolean isFromDeeplink = false;
    private OrderSuccessFeed orderSuccessFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app-wide component is the parent of this screen's component.
        BradaliaComponent component = BradaliaApp.get(this).bradaliaComponent();
        setupComponent(component);

        setContentView(R.layout.activity_order_success);

        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        imageProvider = new GlideImageProvider(this);

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentRecyclerView.setHasFixedSize(true);

        orderSuccessAdapter = new OrderSuccessAdapter(this, imageProvider);

        orderSuccessAdapter.setCallback(new OrderSuccessAdapter.Callback() {
            @Override
            public void onTrackOrdersClicked(@NonNull String orderId) {
                goToTrackOrders(orderId);
            }
        });

        orderSuccessAdapter.setHasStableIds(true);
        contentRecyclerView.setAdapter(orderSuccessAdapter);

        rateDialogFragment = new RateDialogFragment();
        // Extras are read before the deep link, so when both are present the deep link's
        // isFromDeeplink = true wins over the reset in attachPresenter.
        attachPresenter(getIntent().getExtras());
        injectDeepLink();
        if(presenter.shouldReturn()) {
            continueButton.setText("GO BACK TO CHAT");
        }
        setBottomButton();
    }

    /**
     * The label depends only on isFromDeeplink: go_back for a deep-link launch, continue_shopping
     * otherwise.
     */
    private void setBottomButton() {
        if(isFromDeeplink)
            continueButton.setText(R.string.go_back);
        else
            continueButton.setText(R.string.continue_shopping);
    }

    /**
     * Acts only when the intent has data whose host equals the deeplink_order_success_activity
     * string; a missing intent, data or host, or a different host, leaves the screen untouched.
     */
    private void injectDeepLink() {
        if(getIntent() == null)
            return;
        Uri uri = getIntent().getData();
        if(uri == null) {
            return;
        }
        String action = uri.getHost();

        if(StringUtils.isNullOrEmpty(action)) {
            return;
        }

        if(getString(R.string.deeplink_order_success_activity).equals(action)) {
            String dataUrl = uri.getPath();
            String type = uri.getQueryParameter("type");
            // getPath can be null or empty, in which case dataUrl is passed on unchanged.
            if(!StringUtils.isNullOrEmpty(dataUrl)) {
                dataUrl = StringUtils.removeQueryParametersFromPath(
                        StringUtils.removeSlashFromStart(dataUrl));
            }
            // Set whenever the host matches, even when no load follows.
            isFromDeeplink = true;
            // Only type=details, in any letter case, starts a load; the true argument goes to the
            // presenter with the cleaned path.
            if("details".equalsIgnoreCase(type)) {
                presenter.callApi(dataUrl, true);
            }
        }
    }

    /**
     * With missing or empty extras, nothing is attached. Extras without an order_success_feed
     * parcel still record should_return but leave the presenter unattached.
     */
    private void attachPresenter(@Nullable Bundle extras) {
        if(extras == null || extras.isEmpty()) {
            return;
        }

        orderSuccessFeed = extras.getParcelable("order_success_feed");
        shouldReturn = extras.getBoolean("should_return", false);

        if(orderSuccessFeed == null) {
            return;
        }

        isFromDeeplink = false;
        isFirstOrder = orderSuccessFeed.getIsFirstOrder();
        presenter.attachView(orderSuccessFeed, shouldReturn);

    }

    @Override
    public void onFatalError() {
        AppLog.e(TAG, "onFatalError");
        if(!presenter.shouldReturn()) {
            goToHome();
        }
        else {
            goBack();
        }
    }

    @Override
    public void showError(String errorMessage) {
        errorTextView.setText(errorMessage);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(int messageResId) {
        errorTextView.setText(getString(messageResId));
        errorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Any open dialog is dismissed first, so at most one is tracked. While the inherited paused
     * flag is set, no new dialog is shown. The dialog is indeterminate and cannot be cancelled by
     * the user.
     */
    @Override
    public void showProgressDialog(int titleResId, int messageResId) {
        hideProgressDialog();
        if(paused) {
            return;
        }

        progressDialog = ProgressDialog.show(this, getString(titleResId), getString(messageResId),
                true, false);
    }

    @Override
    public void hideProgressDialog() {
        if(progressDialog != null) {
            // Nulling the field lets repeated calls and the next showProgressDialog skip a dialog
            // that is already dismissed.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showVerifyNumberDialog(@Nullable final String mobileNumber) {
        // Non-cancelable, so Back and outside taps do not close it; the close icon and the verify
        // button are the only ways out.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.dialog_order_success_verify_number, true).build();

        View view = dialog.getCustomView();

        // getCustomView can return null, in which case the dialog is never shown.
        if(view == null) {
            AppLog.e(TAG, "dialog view is null");
            return;
        }

        ImageView closeImageView = (ImageView) view.findViewById(R.id.close_imageview);
        Button verifyButton = (Button) view.findViewById(R.id.verify_button);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void navigateToVerifyNumber(@Nullable String mobileNumber) {
        Intent mobileNumberVerifyIntent = MobileVerificationNewActivity.getIntent(OrderSuccessActivity.this,
                mobileNumber, false, "order_success");
        startActivity(mobileNumberVerifyIntent);
    }


    /**
     * A missing adapter, a null feed, or a null or empty item list each shows the server_error
     * text and leaves the list as it was. Only a feed with items clears the error and refreshes
     * the adapter.
     */
    @Override
    public void setData(OrderSuccessFeed orderSuccessFeed) {

        if(orderSuccessAdapter == null) {
            AppLog.e(TAG, "adapter is null");
            showError(getString(R.string.server_error));
            return;
        }

        if(orderSuccessFeed == null) {
            AppLog.e(TAG, "orderSuccessFeed is null");
            showError(getString(R.string.server_error));
            return;
        }

        if(ListUtils.isNullOrEmpty(orderSuccessFeed.getOrderSuccessItems())) {
            AppLog.e(TAG, "order success items list is null or empty");
            showError(getString(R.string.server_error));
            return;
        }

        hideError();
        orderSuccessAdapter.setFeed(orderSuccessFeed, isFromDeeplink);
        // A full refresh follows setFeed, and the stable ids set in onCreate let the RecyclerView
        // keep matching item views.
        orderSuccessAdapter.notifyDataSetChanged();

        // isFirstOrder comes only from a feed in the extras, so a deep-link-only launch never asks
        // for the rate dialog.
        if(isFirstOrder) {
            showRateDialogFragment();
        }
    }

    @Override
    public void onContinueButtonClicked() {
        if(!presenter.shouldReturn()) {
            goToHome();
        } else
            goBack();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setData() {
        if(orderSuccessFeed == null)
            return;

    }

    /**
     * Back never simply pops this screen; it follows the same home-or-return rule as Continue.
     */
    @Override
    public void onBackPressed() {
        if(!presenter.shouldReturn()) {
            goToHome();
        }
        else {
            goBack();
        }
    }

    /**
     * CLEAR_TOP brings an existing home activity forward and removes the activities above it;
     * finish then removes this one.
     */
    private void goToHome() {
        Intent intent = new Intent(this, HomeMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * A deep-link launch finishes and runs any exit transition. Otherwise the caller gets
     * RESULT_OK, with the launching intent sent back as the result data.
     */
    private void goBack() {
        if(isFromDeeplink) {
            supportFinishAfterTransition();
        } else {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * addParentStack places OrderTrackActivity's declared parent activities under it, so Back from
     * tracking goes there rather than here; this screen then finishes.
     */
    private void goToTrackOrders(@NonNull String orderId) {
        Intent orderTrackIntent = OrderTrackActivity.getIntent(this, orderId,
                "order_success", OrderTrackActivity.KEY_TYPE_ORDER);

        orderTrackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
        taskStackBuilder.addParentStack(orderTrackIntent.getComponent());
        taskStackBuilder.addNextIntent(orderTrackIntent);
        startActivities(taskStackBuilder.getIntents());

        finish();
    }

    /**
     * Show rate dialog if dialog will be shown.
     */
    public void showRateDialogFragment() {

        // The runnable runs 200 ms later on the current thread's looper. showDialogFrag decides
        // whether the rating prompt is due, and only then is the fragment shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OrderSuccessActivity orderSuccessActivity = OrderSuccessActivity.this;
                if (orderSuccessActivity.rateDialogFragment.showDialogFrag(getApplicationContext())) {
                    orderSuccessActivity.rateDialogFragment.show(orderSuccessActivity.getSupportFragmentManager(), orderSuccessActivity.rateDialogFragment.getTag());
                }
            }
        }, 200);
    }


    /**
     * Returning to a stopped screen re-runs the no-argument setData.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown runs.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Builds this screen's component on top of the app component, using OrdersApiModule with two
     * date pattern strings and OrderSucessModule holding this view, then injects the presenter
     * field.
     */
    public void setupComponent(BradaliaComponent component) {

        DaggerOrderSucessComponent.builder()
                .bradaliaComponent(component)
                .ordersApiModule(new OrdersApiModule("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'", "dd MMM hh:mm aa"))
                .orderSucessModule(new OrderSucessModule(this))
                .build().inject(this);
    }
}
