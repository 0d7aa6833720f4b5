/*
 * Shows a paged list of ship back requests for one user and turns list taps and menu choices into
 * presenter calls and screen navigation. createPresenter builds the dependency component and
 * injects shipBackRequestPresenter before returning it. setupData relies on that having run first:
 * it reads user_id and source from the launching intent and passes them to attachPresenter, or
 * ends the screen through onFatalError when they are missing. The adapter's click callback
 * forwards item positions to the presenter, which calls back into the view methods here to open
 * products, profiles, tracking, deeplinks, email, option menus and confirmation dialogs.
 */
package com.bradalia.sbs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseActivity;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.sbs.api.SBSApiModule;
import com.bradalia.sbs.dagger.DaggerSBSComponent;
import com.bradalia.sbs.dagger.SBSModule;
import com.bradalia.sbs.model.ShipBackRequestFeed;
import com.bradalia.sbs.model.ShipBackRequestItem;
import com.bradalia.sbs.presenter.ShipBackRequestPresenter;
import com.bradalia.utils.EmailUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import javax.inject.Inject;

public class ShipBackRequestActivity extends PaginationBaseActivity<ShipBackRequestFeed>
implements ShipBackRequestView{
    /**
     * Null until setupComponent's inject call runs inside createPresenter; every click and menu
     * handler here dereferences it.
     */
    @Inject
    ShipBackRequestPresenter shipBackRequestPresenter;

    /**
     * Returned unchanged by getToolbarTitle.
     */
    private String TOOLBAR_TITLE = "Ship Back Requests";
    protected ShipBackRequestAdapter shipBackRequestAdapter;
    /**
     * Non-null only while a progress dialog is on screen; showProgressDialog and
     * hideProgressDialog keep that rule.
     */
    private MaterialDialog progressDialog;
    private CoordinatorLayout root;
    private GlideImageProvider mImageProvider;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_results_layout;
    }

    @Override
    protected void initViews() {
        root = (CoordinatorLayout)findViewById(R.id.root_layout);
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // Injection must happen before the return, or this method would return the still-null
        // field.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        return shipBackRequestPresenter;
    }

    @Override
    protected void setupData() {
        Bundle extras = getIntent().getExtras();
        // Without extras there is no user id to load, so the screen stops here instead of
        // attaching the presenter.
        if (extras == null) {
            onFatalError();
            return;
        }
        // A missing user_id defaults to null, so a missing id and an empty one both take the
        // isNullOrEmpty path below; a missing source falls back to "unknown".
        String userId = extras.getString("user_id", null);
        String source = extras.getString("source", "unknown");
        if (StringUtils.isNullOrEmpty(userId)) {
            onFatalError();
            return;
        }
        shipBackRequestPresenter.attachPresenter(userId, source);
    }

    @Override
    public void onFatalError() {
        ToastUtils.showShortToast(R.string.app_error);
        // The Handler is bound to the current thread's looper, so the activity finishes 500 ms
        // after the toast is shown rather than right away.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ShipBackRequestActivity.this.finish();
            }
        }, 500);
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // The component receives the application component, an API module built with two date
        // patterns and a module holding this activity, then injects this activity's fields. The
        // first pattern has a literal T and Z and kk hours (1 to 24); the second is a 12-hour
        // pattern with an AM/PM marker.
        DaggerSBSComponent.builder().bradaliaComponent(bradaliaComponent).sBSApiModule(new SBSApiModule("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'",
                "dd MMM hh:mm aa")).sBSModule(new SBSModule(this)).build().inject(this);
    }

    @Override
    public void showError(String title, String message) {
        showError("You do not have any ship back request.", "");
    }

    /**
     * The extras added here are the ones setupData reads back when the activity starts.
     */
    public static Intent getIntent(Context packageContext, String userId, String source) {
        Intent intent = new Intent(packageContext, ShipBackRequestActivity.class);
        intent.putExtras(getExtrasBundle(userId, source));
        return intent;
    }

    public static Bundle getExtrasBundle(@NonNull String userId, @NonNull String source) {
        Bundle extras = new Bundle();
        // The key must stay "user_id" to match the key setupData reads; the source is added by
        // Sources.putSource.
        extras.putString("user_id", userId);
        return Sources.putSource(extras, source);
    }

    @Override
    public void showDisableStatus(int disabledStatus) {
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return this.TOOLBAR_TITLE;
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // A new image provider and adapter are made on each call, and the callback is attached
        // before the adapter is returned.
        mImageProvider = new GlideImageProvider(this);
        shipBackRequestAdapter = new ShipBackRequestAdapter(this, mImageProvider);
        // Item clicks, generic button clicks, CTA API clicks and likes do nothing; product,
        // seller, track and options clicks pass their position to the presenter.
        shipBackRequestAdapter.setCallback(new ShipBackRequestAdapter.ClickCallback() {
            @Override
            public void onItemClicked(@Nullable View sharedElement, int position) {

            }

            @Override
            public void onProductImageClicked(int position) {
                shipBackRequestPresenter.openProduct(position);
            }

            @Override
            public void onSellerNameClicked(int position) {
                shipBackRequestPresenter.openProfile(position);
            }

            @Override
            public void onTrackClicked(int position) {
                shipBackRequestPresenter.openTrack(position);
            }

            @Override
            public void onOptionsClicked(@NonNull View anchor, int position) {
                shipBackRequestPresenter.showOptions(anchor, position);
            }

            @Override
            public void onButtonClicked(@NonNull String eventData) {

            }

            @Override
            public void onCTAButtonClicked(@NonNull String url, int position) {
                // Only the URL is used; the position is ignored.
                parseDeeplinks(url);
            }

            @Override
            public void onCTAApiClicked(@NonNull String url, int position) {

            }

            @Override
            public void onLikeClicked(int position) {

            }
        });
        return shipBackRequestAdapter;
    }

    // Web links open in a web view, anything else is handled as an in-app deeplink.
    public void parseDeeplinks(String deeplink) {
        Uri deeplinkUri = Uri.parse(deeplink);
        // A value with an http or https scheme goes to openWebView tagged "track_order"; any other
        // scheme is treated as an in-app link and passed to navigateToUri with the same tag.
        if (URLUtil.isHttpUrl(deeplinkUri.toString()) || URLUtil.isHttpsUrl(deeplinkUri.toString())) {
            if (this instanceof BaseActivity) {
                openWebView(deeplinkUri.toString(), "track_order");
            }
        } else if (this instanceof ShipBackRequestActivity) {
            navigateToUri(null, deeplinkUri, "track_order");
        }
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void showProgressDialog(@NonNull String text) {
        // hideProgressDialog first dismisses and nulls any existing dialog, so the null check
        // below always passes and a new dialog with the new text replaces the old one;
        // cancelable(false) stops the user dismissing it.
        hideProgressDialog();
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0).cancelable(false).content(text).show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            // Nulling the field after dismiss lets the next showProgressDialog create a fresh
            // dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void navigateToProduct(String productId, String source) {
        startActivity(ProductActivity2.getIntent(this, productId, null, source));
    }

    @Override
    public void navigateToTrack(ShipBackRequestItem sbsItem, String source) {
        // Tracking opens by the request's sbs id with KEY_TYPE_SBS, so the tracking screen treats
        // it as a ship back request rather than an order.
        startActivity(OrderTrackActivity.getIntent(this, sbsItem.getSbsId(), source, OrderTrackActivity.KEY_TYPE_SBS));
    }

    @Override
    public void navigateToProfile(String username, String source) {
        startActivity(ProfileActivity.getIntentForUsername(this, username, null, source));
    }

    @Override
    public void showOptions(View anchor, final int position, boolean showCancel,
                            boolean showTrack, boolean showContactUs) {
        // When all three flags are false the menu would be empty, so nothing is shown.
        if (!(showCancel || showTrack || showContactUs)) {
            return;
        }

        PopupMenu popupMenu = new PopupMenu(this, anchor);
        // The menu resource is inflated with all its items, and each item's visibility is set from
        // its flag below; the listener returns true for any item, so the click counts as handled.
        popupMenu.getMenuInflater().inflate(R.menu.menu_sbs, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_cancel:
                        shipBackRequestPresenter.onCancelRequested(position);
                        break;
                    case R.id.item_track:
                        shipBackRequestPresenter.onTrackRequested(position);
                        break;
                    case R.id.item_contact_us:
                        shipBackRequestPresenter.openEmailIntent(position);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });


        Menu items = popupMenu.getMenu();
        // Guards the visibility steps; without a menu, the popup is not shown.
        if (items == null) {
            return;
        }

        MenuItem item = items.findItem(R.id.item_cancel);
        if (item != null) {
            item.setVisible(showCancel);
        }

        item = items.findItem(R.id.item_track);
        if (item != null) {
            item.setVisible(showTrack);
        }

        item = items.findItem(R.id.item_contact_us);
        if (item != null) {
            item.setVisible(showContactUs);
        }

        popupMenu.show();
    }

    @Override
    public void confirmOrderCancellation(final String sbsId) {
        // "No" only dismisses the dialog; "Yes" passes the sbs id captured here to the presenter's
        // onCancelConfirm.
        new MaterialDialog.Builder(this)
                .title("Cancel Request")
                .content("Are you sure you want to cancel the Ship Back Request?")
                .negativeText("No")
                .positiveText("Yes")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        shipBackRequestPresenter.onCancelConfirm(sbsId);
                    }
                })
                .show();
    }

    @Override
    public void confirmShipmentTracking(String sbsId) {
        // Unlike navigateToTrack, this uses the fixed source "ship_back_request" instead of one
        // passed in by the presenter.
        startActivity(OrderTrackActivity.getIntent(this, sbsId, "ship_back_request", OrderTrackActivity.KEY_TYPE_SBS));
    }

    @Override
    public void navigateToUri(String url) {
        // The string is parsed into a Uri and opened as an in-app link tagged "ship_back_request".
        navigateToUri(null, Uri.parse(url), "ship_back_request");
    }

    @Override
    public void sendEmail(String sbsId, String tag) {
        // Opens an email intent filled from the sbs id and tag.
        EmailUtils.openOrderEmailIntent(this, sbsId, tag);
    }

    @Override
    public void showDisableView(boolean disabledView) {
    }
}
