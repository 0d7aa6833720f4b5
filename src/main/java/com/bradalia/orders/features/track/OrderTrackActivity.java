/*
 * Shows the tracking details for one order or ship-back request. onCreate first copies any
 * deep-link id into the launch intent, then injects the presenter and binds the views. It then
 * attaches the presenter by parcelable item, order id or sbs id and asks it to load data. The
 * presenter drives the screen back through the OrderTrackView callbacks (showLoading, showContent,
 * showError, showOptions), which switch between the progress bar, error text and list. showContent
 * tints the status bar and a header overlay with the order's latest group colour, and
 * AppbarOffsetListener fades that overlay as the app bar collapses.
 */
package com.bradalia.orders.features.track;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.utils.BGColorPalette;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.orders.features.cancel_order.CancelOrderActivity;
import com.bradalia.orders.features.track.dagger.DaggerOrderTrackComponent;
import com.bradalia.orders.features.track.dagger.OrderTrackViewModule;
import com.bradalia.orders.features.track.presenters.OrderTrackPresenter;
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.OrderTrackItem;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.orders.models.utils.ResourceUtils;
import com.bradalia.sbs.ShipBackRequestActivity;
import com.bradalia.utils.Constants;
import com.bradalia.utils.DimensionUtils;
import com.bradalia.utils.EmailUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import javax.inject.Inject;

public class OrderTrackActivity extends BaseActivity
        implements OrderTrackView{
    private static final String TAG = OrderTrackActivity.class.getSimpleName();

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.icon_imageview)
    ImageView iconImageView;

    @BindView(R.id.product_imageview)
    ImageView productImageView;

    @BindView(R.id.image_overlay_view)
    View imageOverlayView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerview)
    RecyclerView contentRecyclerView;

    @BindView(R.id.error_textview)
    TextView errorTextView;

    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgressBar;

    @Inject
    OrderTrackPresenter presenter;

    /**
     * Screen density read in onCreate and passed to getLargeUrl when choosing the product image
     * URL.
     */
    private int densityDpi;
    /**
     * Starts as the app theme colour and is replaced in showContent by the order's latest active
     * group colour, or by the theme colour again when that value is -1.
     */
    private int themeColor;
    private ImageProvider imageProvider;
    private OrderTrackAdapter adapter;
    /**
     * Kept so the previous listener can be detached before showContent adds a new one, and again
     * in onDestroy.
     */
    private AppbarOffsetListener appbarOffsetListener;

    /**
     * Captured in onCreateOptionsMenu and null until then, which is why the delayed runnable in
     * showOptions checks it before touching any item.
     */
    private Menu menu;
    /**
     * Set by showOptions and read by every option handler in onOptionsItemSelected; it is null
     * until showOptions runs.
     */
    public String orderId;

    /**
     * attachPresenter checks order_item before any id extra, so an intent built here always
     * attaches by the full item as KEY_TYPE_ORDER.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull OrderBoughtItem item, @NonNull String source, int type) {
        Intent intent = new Intent(context, OrderTrackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_item", item);
        return Sources.putSource(intent, source);
    }

    /**
     * Stores the id under order_id only when type equals KEY_TYPE_ORDER and under sbs_id for any
     * other type, which selects the matching branch in attachPresenter.
     */
    public static Intent getIntent(@NonNull Context context, @NonNull String id, @NonNull String source, int type) {
        Intent intent = new Intent(context, OrderTrackActivity.class);
        intent.putExtra("type", type);
        if (type == KEY_TYPE_ORDER) {
            intent.putExtra("order_id", id);
        } else {
            intent.putExtra("sbs_id", id);
        }

        return Sources.putSource(intent, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachPresenter reads the extras: it adds extras to the same Intent
        // object that getIntent returns later.
        injectDeeplinkData(getIntent());
        // The presenter field is filled here, and attachPresenter below needs it.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        setContentView(R.layout.activity_order_track_layout);
        // Binding has to follow setContentView so that the annotated views exist; setupToolbar and
        // the RecyclerView setup below use these fields.
        ButterKnife.bind(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        densityDpi = displayMetrics.densityDpi;
        themeColor = ContextCompat.getColor(this, R.color.theme_app);
        setupToolbar();

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        imageProvider = new GlideImageProvider(this);
        adapter = new OrderTrackAdapter(this);
        adapter.setHasStableIds(true);
        adapter.setClickCallback(new OrderTrackAdapter.ClickCallback() {
            @Override
            public void onActionButtonClicked(String uri) {
                // A null or empty action URI is ignored and nothing is parsed.
                if(StringUtils.isNullOrEmpty(uri)){
                    return;
                }

                Uri parsedUri = Uri.parse(uri);
                if(parsedUri != null){
                    navigateToUri(null, parsedUri, "track_order");
                }
            }
        });
        contentRecyclerView.setAdapter(adapter);

        // With no usable item or id in the extras, the screen shows a toast and closes, and
        // loadData is never called.
        if(!attachPresenter(this.getIntent().getExtras())) {
            onFatalError(R.string.something_went_wrong);
            return;
        }
        presenter.loadData();
    }

    /**
     * Acts only when the URI host equals the order or the track deeplink string and the path is
     * non-empty; otherwise the intent is left unchanged. The cleaned path becomes the id. An order
     * link fills both order_id and sbs_id with KEY_TYPE_ORDER, while a track link fills only
     * sbs_id with KEY_TYPE_SBS.
     */
    private void injectDeeplinkData(@Nullable Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri data = intent.getData();
        String host = data.getHost();
        if (StringUtils.isNullOrEmpty(host) || !(getString(R.string.deeplink_order).equals(host) || getString(R.string.deeplink_track).equals(host))) {
            return;
        }

        String path = data.getPath();
        if (StringUtils.isNullOrEmpty(path)) {
            return;
        }

        path = StringUtils.removeQueryParametersFromPath(StringUtils.removeSlashFromStart(path));

        if (getString(R.string.deeplink_order).equals(host)) {
            // Because order_id is now present, attachPresenter takes its order_id branch for these
            // links and does not reach the sbs_id copy.
            intent.putExtra("order_id", path);
            intent.putExtra("sbs_id", path);
            intent.putExtra("type", KEY_TYPE_ORDER);

        } else if (getString(R.string.deeplink_track).equals(host)) {
            intent.putExtra("sbs_id", path);
            intent.putExtra("type", KEY_TYPE_SBS);
        }
    }

    /**
     * Builds the feature component on top of the app component, passing this activity as the view,
     * and injects the presenter. OrdersApiModule receives two date patterns: one with a literal T,
     * 24-hour kk hours, milliseconds and a literal Z, and one with day, short month and 12-hour
     * time with an AM/PM marker.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerOrderTrackComponent
                .builder()
                .bradaliaComponent(bradaliaComponent)
                .orderTrackViewModule(new OrderTrackViewModule(this))
                .ordersApiModule(new OrdersApiModule("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'",
                        "dd MMM hh:mm aa"))
                .build()
                .inject(this);

    }

    /**
     * Tries the keys in a fixed order: order_item, then order_id, then sbs_id. For the two id
     * keys, the type defaults to that key's own constant when absent. A key that is present but
     * holds null or an empty string returns false without trying later keys, as does a null
     * bundle; onCreate then treats the launch as fatal.
     */
    private boolean attachPresenter(@Nullable Bundle bundle) {
        if(bundle != null){
            if (bundle.containsKey("order_item")) {
                OrderBoughtItem boughtItem = bundle.getParcelable("order_item");
                if (boughtItem != null) {
                    presenter.attachView(boughtItem, KEY_TYPE_ORDER);
                    return true;
                }

            } else if (bundle.containsKey("order_id")) {
                String orderId = bundle.getString("order_id", null);
                int orderIdType = bundle.getInt("type", KEY_TYPE_ORDER);
                if (!StringUtils.isNullOrEmpty(orderId)) {
                    presenter.attachView(orderId, orderIdType);
                    return true;
                }

            } else if (bundle.containsKey("sbs_id")) {
                String sbsId = bundle.getString("sbs_id", null);
                int sbsIdType = bundle.getInt("type", KEY_TYPE_SBS);
                if (!StringUtils.isNullOrEmpty(sbsId)) {
                    presenter.attachView(sbsId, sbsIdType);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached before the image provider is released, so the app bar no longer
        // calls into the overlay view after destruction.
        removeAppbarOffsetListener();
        if (imageProvider != null) {
            imageProvider.release();
        }
    }

    private void removeAppbarOffsetListener() {
        if(appbarOffsetListener != null){
            appBarLayout.removeOnOffsetChangedListener(appbarOffsetListener);
            appbarOffsetListener = null;
        }
    }

    private void setupToolbar() {
        // An empty title leaves the toolbar without text; the navigation icon is routed to
        // onBackPressed below.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            hideError();
            hideContent();

            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent(OrderTrackItem orderTrackItem) {
        if (orderTrackItem != null) {
            themeColor = orderTrackItem.getLatestActiveGroupColorCode();
            // The code treats -1 as "no group colour" and falls back to the app theme colour.
            if(themeColor == -1){
                themeColor = ContextCompat.getColor(this, R.color.theme_app);
            }

            if (Constants.IS_LOLLIPOP_AND_ABOVE) {
                // The status bar gets the theme colour passed through alterColor with 0.8f, and
                // only on Lollipop and above, where Window.setStatusBarColor exists.
                setStatusBarColor(BGColorPalette.alterColor(0.8f, themeColor));
            }

            // Removing the old listener first keeps repeated showContent calls from stacking
            // listeners that paint older colours.
            removeAppbarOffsetListener();
            View bg = this.imageOverlayView;
            int colorCode = this.themeColor;
            // The toolbar height minus the app bar height is the negative offset range the app bar
            // moves through while collapsing. Adding 24dp makes the overlay reach MAX_FACTOR
            // before that end. For example, a 56px toolbar, a 256px app bar and density 2 give
            // -200 + 48 = -152.
            int startHeightDiff = toolbar.getHeight() - appBarLayout.getHeight();

            startHeightDiff += DimensionUtils.dpToPx(24, getResources().getDisplayMetrics().density);
            // 0.5882353f and 1.0f become the listener's MIN_FACTOR and MAX_FACTOR, the alpha range
            // of the overlay tint.
            appbarOffsetListener = new AppbarOffsetListener(bg, colorCode, 0.5882353f, 1.0f, startHeightDiff);
            appBarLayout.addOnOffsetChangedListener(appbarOffsetListener);

            // The header icon is chosen from the latest active group type by ResourceUtils.
            iconImageView.setImageResource(ResourceUtils.getHeaderDrawableResId(orderTrackItem.getLatestActiveGroupType()));

            if (orderTrackItem.getProductImageItem() != null) {
                imageProvider.displayImage(orderTrackItem.getProductImageItem().getLargeUrl(densityDpi),
                        0.3f, productImageView);
            }
        }

        showLoading(false);
        hideError();

        // This runs for a null item too, so the list is emptied in that case.
        adapter.updateDataSet(orderTrackItem);
        adapter.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    @Override
    public void hideContent() {
        adapter.updateDataSet(null);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    public void showError(CharSequence message) {
        showLoading(false);
        hideContent();

        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(@StringRes int messageRes) {
        showLoading(false);
        hideContent();

        errorTextView.setText(messageRes);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void onFatalError(@StringRes int messageRes) {
        ToastUtils.showShortToast(messageRes);
        supportFinishAfterTransition();
    }

    @Override
    public void showOptions(final boolean canCancel, final boolean canComplete, final boolean canReturn, @NonNull String orderId) {
        this.orderId = orderId;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (menu == null) {
                    return;
                }

                MenuItem menuItem;

                menuItem = menu.findItem(R.id.item_cancel);
                if (menuItem != null) {
                    menuItem.setVisible(canCancel);
                }

                menuItem = menu.findItem(R.id.item_return);
                if (menuItem != null) {
                    menuItem.setVisible(canReturn);
                }

                menuItem = menu.findItem(R.id.item_contact_us);
                if (menuItem != null) {
                    menuItem.setVisible(true);
                }

                menuItem = menu.findItem(R.id.item_order_complete);
                if (menuItem != null) {
                    menuItem.setVisible(canComplete);
                }

                menuItem = menu.findItem(R.id.item_track_complete);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }

                menuItem = menu.findItem(R.id.item_request_sbs);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }
        }, 300);
    }

    private void onOrderCompleteRequested(String orderId) {
        navigateToCancelOrder(orderId, false, false, true);
    }

    private void onReturnRequested(String orderId) {
        navigateToCancelOrder(orderId, false, true, false);
    }

    @Override
    public void confirmOrderCancellation(String orderId) {
        navigateToCancelOrder(orderId, true, false, false);
    }

    /**
     * Each caller sets exactly one of the three flags. This screen finishes after starting
     * CancelOrderActivity, so pressing back there does not return to it.
     */
    private void navigateToCancelOrder(String orderId, boolean isCancel, boolean isReturn, boolean isOrderComplete) {
        startActivity(CancelOrderActivity.getIntent(this, "track_order", orderId, isCancel, isReturn, isOrderComplete));
        supportFinishAfterTransition();
    }

    @Override
    public void navigateToUri(String uri) {
        navigateToUri(null, Uri.parse(uri), "track_order");
    }

    @Override
    public void sendEmail(@NonNull String emailInput, @NonNull String orderID) {
        EmailUtils.openOrderEmailIntent(this, emailInput, orderID);
    }


    /**
     * Maps the app bar's vertical offset linearly to an alpha factor, from MIN_FACTOR at offset 0
     * to MAX_FACTOR at offset heightDiff, and paints the overlay with overlayColor at that alpha.
     * isOpaque and isTransparent skip repeat paints while the factor stays clamped at either end.
     */
    private static class AppbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        private final float MIN_FACTOR;
        private final float MAX_FACTOR;
        private final int heightDiff;
        private final View imageOverlay;

        private final int overlayColor;
        private boolean isOpaque = false;
        private boolean isTransparent = false;

        public AppbarOffsetListener(View imageOverlay, int overlayColor, float minValue, float maxValue, int heightDiff){
            this.imageOverlay = imageOverlay;
            this.overlayColor = overlayColor;

            this.MIN_FACTOR = minValue;
            this.MAX_FACTOR = maxValue;

            this.heightDiff = heightDiff;
            // Paints the resting MIN_FACTOR tint before any offset callback arrives.
            changeColor(0);
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            float factor = 0f;
            // An offset of 0 or a zero heightDiff leaves the factor at 0, which clamps to
            // MIN_FACTOR; the heightDiff check also keeps the division from being by zero. For
            // example, with MIN 0.588, MAX 1.0 and heightDiff -152, offset -76 gives 0.412 / -152
            // × -76 + 0.588 ≈ 0.794.
            if (verticalOffset != 0 && heightDiff != 0) {
                factor = (MAX_FACTOR - MIN_FACTOR)/heightDiff * verticalOffset + MIN_FACTOR;
            }

            changeColor(factor);
        }

        private void changeColor(float factor) {
            // Offsets beyond heightDiff give factors above MAX_FACTOR, and these are clamped to
            // it.
            if (factor >= MAX_FACTOR) {
                if (isOpaque) return;

                imageOverlay.setBackgroundColor(BGColorPalette.getColorWithAlpha(MAX_FACTOR, overlayColor));
                isOpaque = true;
                isTransparent = false;

            } else if (factor <= MIN_FACTOR) {
                if (isTransparent) return;

                imageOverlay.setBackgroundColor(BGColorPalette.getColorWithAlpha(MIN_FACTOR, overlayColor));
                isTransparent = true;
                isOpaque = false;

            } else {
                // A value between the bounds always repaints and resets both flags, so the next
                // clamped value paints again.
                isOpaque = false;
                isTransparent = false;

                imageOverlay.setBackgroundColor(BGColorPalette.getColorWithAlpha(factor, overlayColor));
            }
        }
    }

    /**
     * OPTION MENUS
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_order, menu);
        // The menu is kept so that the delayed runnable in showOptions can change item visibility
        // later.
        this.menu = menu;

        // hide options, will be shown based on state of the order
        menu.findItem(R.id.item_cancel).setVisible(false);
        menu.findItem(R.id.item_return).setVisible(false);
        menu.findItem(R.id.item_contact_us).setVisible(false);
        menu.findItem(R.id.item_order_complete).setVisible(false);
        menu.findItem(R.id.item_track_complete).setVisible(false);
        menu.findItem(R.id.item_request_sbs).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handler uses the orderId stored by showOptions. Track-complete is consumed with no
        // action, and unhandled ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.item_cancel:
                confirmOrderCancellation(orderId);
                return true;

            case R.id.item_return:
                onReturnRequested(orderId);
                return true;

            case R.id.item_contact_us:
                presenter.openEmailIntent(orderId);
                return true;

            case R.id.item_order_complete:
                onOrderCompleteRequested(orderId);
                return true;

            case R.id.item_request_sbs:
                presenter.onSBSRequested();
                return true;

            case R.id.item_track_complete:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void navigateToRSBActivity(String userId) {
        // Opens the ship-back request screen for the user id, tagged with the track_order source;
        // unlike the cancel flows, this screen stays open.
        Intent intent = ShipBackRequestActivity.getIntent(this, userId, "track_order");
        ActivityCompat.startActivity(this, intent, null);
    }
}
