/*
 * Shows the paginated feed of bought orders and turns the presenter's calls into screen actions.
 * createPresenter injects the OrderBoughtPresenter through a Dagger component before returning it
 * to the pagination base. initComponents then attaches the view, and createAdapter wires each row
 * click in OrderAdapter2 to a presenter call or to parseDeeplinks. The presenter answers through
 * the OrderBoughtView methods here, which start activities or show a progress dialog or options
 * popup. The search text and the on/off map of mini filters are kept in fields and sent together
 * to the presenter whenever either changes; isPaused, kept by onResume and onPause, stops dialogs
 * and confirmation screens opening while the fragment is not resumed.
 */
package com.bradalia.orders.features.feed.sections;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.orders.features.cancel_order.CancelOrderActivity;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.orders.features.feed.sections.dagger.DaggerOrderBoughtComponent;
import com.bradalia.orders.features.feed.sections.dagger.OrderBoughtViewModule;
import com.bradalia.orders.features.feed.sections.presenters.OrderBoughtPresenter;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.orders.models.CancelReasonItem;
import com.bradalia.orders.models.OrderBoughtFeed;
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.ReturnReasonItemNew;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.sbs.ShipBackRequestActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.EmailUtils;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class OrderBoughtFragment extends PaginationBaseFragment<OrderBoughtFeed> implements OrderBoughtView {

    /**
     * Lets the host show or hide its search and filter menu items; setData calls it with the
     * feed's isSearchable and isFilterable flags each time non-null data arrives.
     */
    public interface ShowMenuItemCallBack{
        void showMenuItem(boolean isSearch, boolean isFilter);
    }

    private static final String TAG = "OrderBoughtFragment";

    /**
     * Filled by the Dagger component built in setupComponent, so it stays null until
     * createPresenter has run.
     */
    @Inject
    OrderBoughtPresenter presenter;

    private ImageProvider imageProvider;
    private OrderAdapter2 mAdapter;
    private ProgressDialog progressDialog;
    private String searchQuery;
    private String orderId;
    /**
     * Maps each mini-filter name to whether it is selected; built once from the first feed that
     * carries a filter list, then changed only by boughtOrdersSearchParams.
     */
    private HashMap<String, Boolean> filterParam;
    private ShowMenuItemCallBack mCallBack;

    /**
     * Starts true, so nothing dialog-like opens before the first onResume; showProgressDialog,
     * confirmOrderCancellation, showConfirmOrderCompletedDialog and confirmOrderReturn all return
     * early while it is true.
     */
    private boolean isPaused = true;

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // Injection has to happen before the return, because the value returned is the field that
        // injection fills.
        setupComponent(BradaliaApp.get(getActivity()).bradaliaComponent());
        return presenter;
    }

    private void setupComponent(BradaliaComponent nukeComponent) {

        DaggerOrderBoughtComponent.builder()
                .bradaliaComponent(nukeComponent)
                .orderBoughtViewModule(new OrderBoughtViewModule(this))
                .ordersApiModule(new OrdersApiModule("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'", "dd MMM hh:mm aa"))
                .build().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initComponents() {
        Log.d("attaching in bought", "true");
        // Connects the already injected presenter to this view.
        presenter.attachView();
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // Kept in a field so onDestroy can release it.
        imageProvider = new GlideImageProvider(this);
        mAdapter = new OrderAdapter2(getContext(), imageProvider);
        // Most clicks only pass the row position to the presenter; the CTA button is handled here
        // through parseDeeplinks, and the CTA API click hands its URL to downLoadShippingLabel.
        mAdapter.setClickCallback(new OrderAdapter2.ClickCallback() {
            @Override
            public void onProductImageClicked(int position) {
                presenter.openProduct(position);
            }

            @Override
            public void onSellerNameClicked(int position) {
                presenter.openProfile(position);
            }

            @Override
            public void onTrackClicked(int position) {
                presenter.openTrack(position);
            }

            @Override
            public void onOptionsClicked(@NonNull View optionsButton, int position) {
                presenter.showOptions(optionsButton, position);
            }

            @Override
            public void onCTAButtonClicked(@NonNull String actionUrl, int position) {
                parseDeeplinks(actionUrl);
            }

            @Override
            public void onCTAApiClicked(@NonNull String actionUrl, int position) {
                presenter.downLoadShippingLabel(actionUrl);
            }
        });

        return mAdapter;
    }

    /**
     * http and https URLs open in the host's web view when the host is a BaseActivity; any other
     * URI goes to OrdersActivity.navigateToUri. With any other host activity the link is dropped
     * without notice. Both paths tag the navigation with the "track_order" source.
     */
    @Override
    public void parseDeeplinks(String s) {
        Uri uri = Uri.parse(s);
        if(URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())){
            if(getActivity() instanceof BaseActivity){
                ((BaseActivity)getActivity()).openWebView(uri.toString(),"track_order");
            }
        }
        else{
            if (getActivity() != null) {
                if (getActivity() instanceof OrdersActivity) {
                    ((OrdersActivity) getActivity()).navigateToUri(null, uri, "track_order");
                }
            }
        }
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void setData(OrderBoughtFeed data) {
        // The base class handles the list first; the steps below run only for non-null data.
        super.setData(data);
        AppLog.d(TAG, "Set data: " + data);
        if(data!=null){
            if(mCallBack!=null) mCallBack.showMenuItem(data.isSearchable(),data.isFilterable());
            // Builds the filter map only once, so later pages or reloads keep the user's
            // selections.
            initFilterParams(data.getMiniFilterList());
            // Closes any progress dialog still showing once data arrives.
            hideProgressDialog();
        }
    }

    /**
     * Builds the map only when none exists yet and the list is non-null, with every filter
     * unselected. Example: a first list ["Active", "Returned"] gives {Active=false,
     * Returned=false}; a later call with a different list changes nothing.
     */
    protected void initFilterParams(List<String> params){
        if(filterParam == null && params!=null) {
            filterParam = new HashMap<>();
            for (String filter : params)
                filterParam.put(filter, false);
        }
    }

    /**
     * Stores the query and sends it at once with the current filter map, which is still null if no
     * feed has arrived.
     */
    public void setSearchQuery(String searchQuery){
        this.searchQuery = searchQuery;
        presenter.setBoughtOrdersFilters(searchQuery,filterParam);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pagination_base_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // From here on, dialogs and confirmation screens may open again.
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the GlideImageProvider created in createAdapter.
        if(imageProvider!=null) imageProvider.release();
    }

    @Override
    public void navigateToTrack(@NonNull OrderBoughtItem item, @NonNull String source) {
        if(getActivity() != null) {
            startActivity(OrderTrackActivity.getIntent(getActivity(), item, source, OrderTrackActivity.KEY_TYPE_ORDER));
        }
    }

    @Override
    public void navigateToProduct(@NonNull String productId, @NonNull String source) {
        if(getActivity() == null){
            return;
        }

        startActivity(ProductActivity2.getIntent(getActivity(), productId, null, source));
    }

    @Override
    public void navigateToProfile(@NonNull String sellerName, @NonNull String source) {
        if(getActivity() == null){
            return;
        }
        startActivity(ProfileActivity.getIntentForUsername(getActivity(), sellerName, null, source));
    }

    @Override
    public void boughtOrdersSearchParams(String tag, boolean isAdded) {
        // Records one filter toggle, then re-sends the query with the whole map; the map must
        // already exist, so a feed with a filter list has to have arrived first.
        filterParam.put(tag,isAdded);
        presenter.setBoughtOrdersFilters(searchQuery,filterParam);
    }

    @Override
    public void navigateToExplore(@NonNull String source) {
        if(getActivity() == null){
            return;
        }

        startActivity(SearchResultTabActivity.getBasicIntent(getActivity(), source, false));
    }

    @Override
    public void showProgressDialog(@StringRes int title, @StringRes int message) {
        // Any earlier dialog is closed first, so progressDialog holds at most one at a time.
        hideProgressDialog();

        // Because the hide runs before this check, a call while paused still clears the old dialog
        // but shows no new one.
        if(isPaused || getActivity() == null){
            return;
        }

        // Indeterminate and not cancelable, so only hideProgressDialog, directly or through
        // setData, closes it.
        progressDialog = ProgressDialog.show(getActivity(), getString(title), getString(message),
                true, false);
    }

    @Override
    public void hideProgressDialog() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showOptions(@NonNull View optionsView,
                            final int position,
                            boolean canCancel,
                            boolean canReturn,
                            boolean canContactUS,
                            boolean canComplete,
                            boolean isSbsVisible) {
        // The popup opens only if cancel, return or contact-us is allowed; canComplete or
        // isSbsVisible alone do not open it. Example: canCancel=false, canReturn=false,
        // canContactUS=false, canComplete=true returns here and shows nothing.
        if(!canCancel && !canReturn && !canContactUS){
            return;
        }

        //noinspection RestrictedApi
        PopupMenu popup = new PopupMenu(getActivity(), optionsView);
        popup.getMenuInflater().inflate(R.menu.menu_order, popup.getMenu());

        // Each item passes the captured row position back to the presenter, except the SBS
        // request, which takes none; returning true marks every click as handled, unknown ids
        // included.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.item_cancel:
                        presenter.onCancelRequested(position);
                        break;

                    case R.id.item_return:
                        presenter.onReturnRequested(position);
                        break;

                    case R.id.item_contact_us:
                        presenter.openEmailIntent(position);
                        break;

                    case R.id.item_order_complete:
                        presenter.onOrderCompleteRequested(position);
                        break;

                    case R.id.item_track_complete:
                        presenter.openTrack(position);
                        break;

                    case R.id.item_request_sbs:
                        presenter.onSBSRequested();
                        break;

                }



                return true;
            }
        });


        //noinspection RestrictedApi
        Menu menu = popup.getMenu();
        if(menu == null){
            return;
        }
        // Each lookup is null-checked, so a menu resource without one of these items still works.
        MenuItem cancel = menu.findItem(R.id.item_cancel);
        if(cancel != null){
            cancel.setVisible(canCancel);
        }

        MenuItem returnOrder = menu.findItem(R.id.item_return);
        if(returnOrder != null){
            returnOrder.setVisible(canReturn);
        }

        MenuItem emailUs = menu.findItem(R.id.item_contact_us);
        if(emailUs != null){
            emailUs.setVisible(canContactUS);
        }

        MenuItem orderCompleted = menu.findItem(R.id.item_order_complete);
        if (orderCompleted != null) {
            orderCompleted.setVisible(canComplete);
        }

        // The track item shows whenever the popup opens, whatever the flags.
        MenuItem trackComplete = menu.findItem(R.id.item_track_complete);
        if (trackComplete != null) {
            trackComplete.setVisible(true);
        }

        MenuItem requestSbs = menu.findItem(R.id.item_request_sbs);
        if (requestSbs != null) {
            requestSbs.setVisible(isSbsVisible);
        }

        popup.show();
    }

    @Override
    public void sendEmail(@NonNull String email, @NonNull String orderId) {
        if(getActivity() == null){
            return;
        }

        EmailUtils.openOrderEmailIntent(getActivity(), email, orderId);
    }

    @Override
    protected void showEmpty() {
        showError(R.string.empty_bought_orders_feed_content,
                R.string.explore_bradalia_button_content);
    }

    @Override
    protected void onRetry() {
        presenter.onRetryButtonClicked();
    }

    @Override
    public void onCancelConfirm(String reason, String remarks) {
        presenter.onCancelConfirmed(reason, remarks);
    }

    @Override
    public void confirmOrderCancellation(@NonNull String orderId) {
        // Ignored while paused or detached, so a late presenter call cannot start
        // CancelOrderActivity in the background.
        if(getActivity() == null || isPaused){
            return;
        }

        this.orderId = orderId;
        // The three flags choose the CancelOrderActivity mode: cancel here, completed in
        // showConfirmOrderCompletedDialog, return in confirmOrderReturn; exactly one is true in
        // each caller.
        navigateToCancelOrder(orderId, true, false, false);
    }

    @Override
    public void showConfirmOrderCompletedDialog(final String orderId) {
        if(getActivity() == null || isPaused){
            return;
        }

        navigateToCancelOrder(orderId, false, false, true);
    }

    /**
     * The cast requires the fragment's context to be a BaseActivity.
     */
    @Override
    public void navigateToUri(String url) {
        ((BaseActivity) getContext()).navigateToUri(null, Uri.parse(url), "track_order");
    }

    /**
     * Shared by the three confirmation paths; each call passes the "track_order" source.
     */
    private void navigateToCancelOrder(String orderId, boolean isCancel, boolean isReturn, boolean isCompleted) {
        startActivity(CancelOrderActivity.getIntent(getContext(), "track_order",
                orderId, isCancel, isReturn, isCompleted));
    }

    @Override
    public void onReturnReasonSelected(@NonNull String additionalComments,
                                       @NonNull ReturnReasonItemNew cancelReasonItem,
                                       @NonNull String orderId) throws JSONException {
    }

    @Override
    public void confirmOrderReturn(@NonNull String orderId, @NonNull List<ReturnReasonItemNew> returnReasons) {
        if(getActivity() == null || isPaused){
            return;
        }

        navigateToCancelOrder(orderId, false, true, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQUEST_CANCEL_ORDER result reloads; OrderSoldFragment reaches this
        // through super before its own pickup check.
        if(requestCode == REQUEST_CANCEL_ORDER && resultCode == Activity.RESULT_OK){
            presenter.reloadData();
        }
    }

    public HashMap<String, Boolean> getFilterParam() {
        return filterParam;
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    public void setCallBack(ShowMenuItemCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * True as soon as any filter is on. Example: {Active=false, Returned=true} gives true; a null
     * or all-false map gives false.
     */
    public boolean isFilterSelected(){
        if(filterParam == null) return false;
        for(boolean b: filterParam.values()){
            if(b) return true;
        }
        return false;
    }

    @Override
    public void navigateToRSBActivity(String userId) {
        // Opens the ship-back request screen for the given user with the "track_order" source and
        // no extra launch options.
        Intent intent = ShipBackRequestActivity.getIntent(getContext(), userId,"track_order");
        ActivityCompat.startActivity(getActivity(), intent, null);
    }

    @Override
    public void navigateToCancelFragment(List<CancelReasonItem> reasons) {

    }
}
