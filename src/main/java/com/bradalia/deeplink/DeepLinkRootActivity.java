/*
 * Receives a deep link URI, makes sure a session exists, turns the link into an activity launch
 * and then finishes itself. onCreate injects dependencies and stops with a logout dialog for
 * banned sessions. Otherwise it either runs proceed() directly or first starts SplashActivity for
 * a result when no guest or user is logged in; onActivityResult resumes proceed() for request code
 * 1. proceed() merges intent extras with query parameters and records campaign and partner data in
 * PreferenceHandler. It then asks DeeplinkRouter for a DeepLink, builds the target Intent and
 * launches it either plainly or with its parent stack through TaskStackBuilder.
 */
package com.bradalia.deeplink;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.ELSession;
import com.bradalia.deeplink.dagger.DaggerDeeplinkComponent;
import com.bradalia.deeplink.dagger.DeeplinkModule;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.features.home_style.HomeStyleFeedActivity;
import com.bradalia.login.LoginActivity;
import com.bradalia.main.PlatformCallService;
import com.bradalia.main.SplashActivity;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.Map;

import javax.inject.Inject;

public class DeepLinkRootActivity extends AppCompatActivity {
    private static final String TAG = "DeepLinkRoot";
    /**
     * This extra is read back in proceed(); when it is absent it defaults to true, so the target
     * opens with its parent stack.
     */
    public static final String KEY_OPEN_NEW_TASK = "open_new_task";
    /**
     * Set to true on the SplashActivity intent that is started when nobody is logged in.
     */
    public static final String FROM_DEEPLINK_ACTIVITY = "is_from_deeplink";

    @Inject PreferenceHandler preferenceHandler;
    @Inject ELSession session;
    @Inject DeeplinkRouter router;
    @Inject DeeplinkPresenter presenter;

    /**
     * Kept in a field so tests can reach the dialog through getLogoutDialog().
     */
    @VisibleForTesting private MaterialDialog logoutDialog;

    /**
     * Set in proceed() from PreferenceHandler and passed to the router.
     */
    private String userId;

    /**
     * Builds the launching Intent: the link goes in the data field, and source and the new-task
     * flag go in extras that proceed() reads. A source query parameter on the link still overrides
     * the source extra.
     */
    public static Intent getIntent (@NonNull Context context, @NonNull Uri uri, @NonNull String source, boolean openInNewTask) {
        Intent intent = new Intent(context, DeepLinkRootActivity.class);
        intent.setData(uri);
        intent.putExtra("source", source);
        intent.putExtra(KEY_OPEN_NEW_TASK, openInNewTask);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BradaliaComponent bradaliaComponent = BradaliaApp.getInstance().bradaliaComponent();
        // This must run before session and preferenceHandler are read below, because those fields
        // stay null until injection.
        setupComponent(bradaliaComponent);

        // A banned session never reaches routing; the dialog's only button finishes the activity.
        if (session.isBanned()) {
            showForcedLogOutDialog(getString(R.string.ban_content));
            return;
        }

        if (!preferenceHandler.isGuestLoggedIn() && !preferenceHandler.isUserLoggedIn()) {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            splashIntent.putExtra(FROM_DEEPLINK_ACTIVITY, true);

            // Request code 1 is the value onActivityResult checks to resume routing after the
            // splash flow.
            startActivityForResult(splashIntent, 1);
        } else {
            proceed();
        }
    }

    private void setupComponent (BradaliaComponent bradaliaComponent) {
        DaggerDeeplinkComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .deeplinkModule(new DeeplinkModule(this))
                .build()
                .inject(this);
    }

    /**
     * Starts the target together with the parents declared for its component, so Back walks up
     * that chain rather than leaving the app.
     */
    private void startActivityWithStack(@NonNull Intent intent) {
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
        taskStackBuilder.addParentStack(intent.getComponent());
        taskStackBuilder.addNextIntent(intent);

        startActivities(taskStackBuilder.getIntents());
    }

    private void openActivity(@NonNull Intent intent, @NonNull String source, boolean openInNewTask) {
        intent.putExtra("source", source);
        if (openInNewTask) {
            startActivityWithStack(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Works like startActivityWithStack, but also attaches destinationExtras to one intent in the
     * built stack.
     */
    private void openActivityWithParentHierarchy(@NonNull Intent destinationIntent, @NonNull String source,
                                                 @NonNull Bundle destinationExtras) {
        destinationIntent.putExtra("source", source);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
        taskStackBuilder.addParentStack(destinationIntent.getComponent());
        taskStackBuilder.addNextIntent(destinationIntent);

        // the parent activity gets the given extras
        if (taskStackBuilder.getIntentCount() >= 2) {
            // Index 1 is the second intent counted from the stack root. With fewer than two
            // intents the extras are not attached anywhere.
            taskStackBuilder.editIntentAt(1).putExtras(destinationExtras);
        }

        startActivities(taskStackBuilder.getIntents());

    }

    public void showForcedLogOutDialog (@NonNull String content) {

        // The dialog is stored in logoutDialog before it is shown; pressing OK dismisses it and
        // finishes the activity.
        logoutDialog = new MaterialDialog.Builder(this)
                .content(content)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        supportFinishAfterTransition();
                    }
                }).show();

    }

    @VisibleForTesting public MaterialDialog getLogoutDialog() {
        return logoutDialog;
    }

    /**
     * Every path through this method ends in finish(), so the activity never stays on screen after
     * routing.
     */
    public void proceed () {
        Intent intent = getIntent();

        // Without a data URI there is nothing to route, so the activity just closes.
        if (intent == null || intent.getData() == null) {
            Log.e(TAG, "Intent is null. call finish()");
            finish();
            return;
        }


        // These defaults apply when the intent has no extras: open with the parent stack, with
        // source set to deeplink.
        boolean openInNewTask = true;
        String source = "deeplink";
        String campaign = null;
        String queryCampaign = null;
        String appReferrerUtm = null;

        Bundle intentExtras;
        int notificationId = 0;
        if ((intentExtras = intent.getExtras()) != null) {
            openInNewTask = intentExtras.getBoolean(KEY_OPEN_NEW_TASK, true);
            source = intentExtras.getString("source", "deeplink");
            campaign = intentExtras.getString("campaign");
            // getInt returns 0 when the key is missing, so 0 means there is no notification to
            // cancel.
            notificationId = intentExtras.getInt("notification_id");
        }

        if (notificationId != 0) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }


        Uri uri = intent.getData();
        // getQueryParams may return null, which leaves both query values null.
        Map<String, String> params = StringUtils.getQueryParams(uri);
        Log.v(TAG, String.valueOf(uri));

        if (params != null) {
            queryCampaign = params.get("campaign");
            appReferrerUtm = params.get("partner_id");
        }

        String querySource = uri.getQueryParameter("source");

        // A non-empty partner_id is saved together with the full link, and PlatformCallService is
        // then started; a null or empty value skips this step.
        if (!StringUtils.isNullOrEmpty(appReferrerUtm)) {
            preferenceHandler.setSalesAgentUtm(appReferrerUtm);
            preferenceHandler.setSalesAgentReferralLink(uri.toString());
            Intent sendUtmIntent = new Intent(this, PlatformCallService.class);
            startService(sendUtmIntent);
        }

        // Query parameters win over extras. For example, a campaign extra of a with ?campaign=b
        // stores b, and ?source=push replaces any source extra.
        if (querySource != null) {
            source = querySource;
        }

        if (queryCampaign != null) {
            campaign = queryCampaign;
        }

        // Only a non-null campaign is written, so a link without one leaves the stored campaign as
        // it was.
        if (campaign != null) {
            preferenceHandler.setCampaign(campaign);
        }

        userId = preferenceHandler.getUserId();
        boolean isLoggedIn = preferenceHandler.isUserLoggedIn();

        router = new DeeplinkRouter(this);
        // route() receives the raw URI plus the login state and user id; a null result falls
        // through to SplashActivity below.
        DeeplinkRouter.DeepLink deepLink = router.route(uri, isLoggedIn, userId);

        Intent mainIntent = null;
        if (deepLink != null) {
            // This is the fallback when the DeepLink names neither an activity nor both an action
            // and a URI.
            mainIntent = new Intent(this, SplashActivity.class);
            Class<?> activityClass = deepLink.getRoutingActivity();

            if (activityClass != null) {
                mainIntent = new Intent(this, activityClass);
                Uri dataUri = deepLink.getUri();
                // mainIntent is built from a class, so without a DeepLink URI the target gets no
                // data at all.
                if (dataUri != null) {
                    mainIntent.setData(dataUri);
                }

                // Only these two home screens receive the campaign as an extra, and the value may
                // be null.
                if (activityClass == HomeMainActivity.class) {
                    mainIntent.putExtra("campaign", campaign);
                } else if (activityClass == HomeStyleFeedActivity.class) {
                    mainIntent.putExtra("campaign", campaign);

                }

                Bundle extrasBundle = null;
                if (activityClass == LoginActivity.class) {
                    // The bundle is built from the DeepLink destination and the original URI, not
                    // from the DeepLink's own URI.
                    extrasBundle = LoginActivity.getExtrasForDeeplinkLogin(deepLink.getDestination(), uri);
                    mainIntent.putExtras(extrasBundle);
                } else if (activityClass == CommentsActivity.class) {
                     // For a new task, the parent ProductActivity2 gets extras built from the link
                     // path without its leading slash. This branch copies push_data and calls
                     // finish() itself before returning.
                     if (openInNewTask) {
                         extrasBundle = ProductActivity2.getExtrasBundle(StringUtils.removeSlashFromStart(uri.getPath()), null, source);
                         if (intent.hasExtra("push_data")) {
                             mainIntent.putExtra("push_data", intent.getSerializableExtra("push_data"));
                         }
                         openActivityWithParentHierarchy(mainIntent, source, extrasBundle);
                         finish();
                         return;
                     }
                }

            } else if (deepLink.getAction() != null && deepLink.getUri() != null) {
                // An Intent built from an action and a URI names no component, so it is started
                // directly without a parent stack.
                openInNewTask = false;
                mainIntent = new Intent(deepLink.getAction(), deepLink.getUri());
            }
        }

        // Reached when route() returned null, or when the DeepLink held neither an activity class
        // nor both an action and a URI.
        if (mainIntent == null) {
            mainIntent = new Intent(this, SplashActivity.class);
        }

        // push_data from the launching intent is passed on to whichever activity is started.
        if (getIntent() != null
                && getIntent().hasExtra("push_data")) {
            mainIntent.putExtra("push_data", getIntent().getSerializableExtra("push_data"));
        }

        // openActivity adds source as an extra, and finish() then keeps this activity off the back
        // stack.
        openActivity(mainIntent, source, openInNewTask);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the splash flow resumes routing, including a cancelled one.
        if (requestCode == 1) {
            proceed();
        }
    }


}
