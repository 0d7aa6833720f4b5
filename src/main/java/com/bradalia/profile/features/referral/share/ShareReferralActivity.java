/*
 * Shows the user's own referral code and message and lets them share the message through the
 * system chooser. onCreate injects dependencies, then either shows the ReferralItem passed in the
 * intent or starts a fetch. callReferralApi loads the item on the IO scheduler, shows it through
 * setReferralItem or reports a failure through showError, and keeps the subscription in
 * _subscriptions. onStop cancels that subscription, and onStart restarts it while the screen is
 * still loading, using the visibility of the loading frame and progress bar as shared state.
 */
package com.bradalia.profile.features.referral.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.models.ReferralItem;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.views.widgets.CustomProgressBar;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShareReferralActivity extends BaseActivity{

    /**
     * Intent extra key that onCreate reads with getParcelable as a ReferralItem.
     */
    public static final String EXTRA_REFERRAL_ITEM = "referral_item";

    @BindView(R.id.code_view)
    TextView mCodeView;

    @BindView(R.id.message_view)
    TextView mMessageView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.loading_frame)
    FrameLayout mLoadingFrame;

    @BindView(R.id.progress_bar)
    CustomProgressBar mProgressBar;

    @BindView(R.id.error_view)
    TextView mErrorView;

    @BindView(R.id.share_button)
    Button mShareButton;

    @Inject
    ProfileApi profileApi;

    @Inject
    NetworkUtils networkUtils;

    @Inject
    RxSchedulersHook rxSchedulersHook;

    /**
     * Created in onCreate before any fetch, because callReferralApi adds to it and would throw if
     * it were still null.
     */
    private CompositeSubscription _subscriptions;

    /**
     * Null until an item arrives from the intent or the server; the share button reads it.
     */
    private ReferralItem referralItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_referral_layout);
        ButterKnife.bind(this);

        BradaliaApp app = BradaliaApp.get(this);
        BradaliaComponent component = app.bradaliaComponent();

        // Injection must happen before callReferralApi below, which uses networkUtils, profileApi
        // and rxSchedulersHook.
        setupComponent(component);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            referralItem = extras.getParcelable(EXTRA_REFERRAL_ITEM);
        }

        _subscriptions = new CompositeSubscription();

        mToolbar.setTitle("Refer Your Friends");
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fetch the referral from the server unless the passed item already has a code and a message
        if (referralItem == null
                || referralItem.getMyReferralCode() == null
                || referralItem.getMyReferralCode().isEmpty()
                || referralItem.getReferralCodeScreenMessage() == null
                || referralItem.getReferralCodeScreenMessage().isEmpty()) {
            // Example: an item with code "ABC" but an empty screen message still triggers a fetch,
            // with the progress bar shown and the share button hidden until the result arrives.
            mLoadingFrame.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.GONE);
            callReferralApi();
        } else {
            // Shown from the intent alone with no request; the loading frame is hidden, so
            // onStart's retry check never passes.
            setReferralItem(referralItem);
        }
    }

    private void setupComponent(BradaliaComponent component) {
        ShareReferralComponent shareReferralComponent = DaggerShareReferralComponent.builder()
                .bradaliaComponent(component)
                .profileApiModule(new ProfileApiModule())
                .build();

        shareReferralComponent.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starts again a fetch that onStop cancelled while it was still loading.
        if (mLoadingFrame.getVisibility() == View.VISIBLE
                && mProgressBar.getVisibility() == View.VISIBLE
                && !_subscriptions.hasSubscriptions()) {
            // Example: if the device is offline at start, showError hides the progress bar, so
            // this check is false and a later onStart does not retry; only a fetch cut off by
            // onStop is resumed.
            callReferralApi();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This cancels a pending fetch, which onStart starts again.
        if (_subscriptions != null) {
            // clear() unsubscribes and removes the pending subscription but leaves the composite
            // usable, so hasSubscriptions() is false until the next callReferralApi adds one.
            _subscriptions.clear();
        }
    }

    /**
     * Hiding the loading frame is what stops onStart from fetching again; the share button becomes
     * visible only here.
     */
    private void setReferralItem(@NonNull ReferralItem referralItem) {
        this.referralItem = referralItem;

        mLoadingFrame.setVisibility(View.GONE);
        mShareButton.setVisibility(View.VISIBLE);

        mMessageView.setText(this.referralItem.getReferralCodeScreenMessage());
        mCodeView.setText(this.referralItem.getMyReferralCode());
    }

    /**
     * Leaves the loading frame visible but hides the progress bar, so onStart's retry condition no
     * longer holds and the error stays for as long as this activity instance lives.
     */
    private void showError(int errorMessageId) {
        mLoadingFrame.setVisibility(View.VISIBLE);
        mShareButton.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setText(errorMessageId);
    }

    @OnClick(R.id.share_button)
    public void onShareButtonClicked() {
        // Checks getReferralCodeMessage, which onCreate never looks at; when it is null or empty,
        // the click does nothing.
        if (referralItem.getReferralCodeMessage() == null
                || referralItem.getReferralCodeMessage().isEmpty()) return;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, referralItem.getReferralCodeMessage());
        sharingIntent.putExtra(Intent.EXTRA_TITLE, "Join Bradalia");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bradalia - Buy & Sell in a Snap");
        // Wrapping the intent in a chooser shows the app picker with this title instead of going
        // to a default handler.
        startActivity(Intent.createChooser(sharingIntent, "Invite Friends Via"));
    }

    private void callReferralApi() {
        // When offline, no request is made and no subscription is added.
        if (!networkUtils.isConnected()) {
            showError(R.string.internet_error);
            return;
        }

        // The request runs on the IO scheduler and results are delivered on the main-thread
        // scheduler, where setReferralItem and showError update views.
        Subscription subscription = profileApi.getMyReferral()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<ReferralItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any failure shows the server error message; the stack trace goes only to
                        // standard error.
                        showError(R.string.server_error);
                    }

                    @Override
                    public void onNext(ReferralItem item) {
                        setReferralItem(item);
                    }
                });
        // Kept so that onStop can cancel it and onStart can see that a fetch is already running.
        _subscriptions.add(subscription);
    }
}
