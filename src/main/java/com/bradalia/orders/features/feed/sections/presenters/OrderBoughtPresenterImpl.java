/*
 * Drives the bought-orders feed. It supplies the paged request to the pagination base class and
 * turns row taps and dialog results into view navigation or order API calls. Items are found
 * either by list position, checked by isValidPosition, or by order id through getItemFromOrderId,
 * and both read the inherited feed. Cancel, complete and return calls run on the IO scheduler and
 * deliver on the main thread; on success they flip a flag on the cached item and ask the view to
 * redraw instead of reloading. Filter changes are debounced through a Handler before reloadData
 * runs, and cancellation needs onCancelRequested before onCancelConfirmed because the order id is
 * kept in a field between them.
 */
package com.bradalia.orders.features.feed.sections.presenters;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.orders.features.feed.sections.OrderBoughtView;
import com.bradalia.orders.models.OrderBoughtFeed;
import com.bradalia.orders.models.OrderBoughtItem;
import com.bradalia.orders.models.OrderSoldItem;
import com.bradalia.orders.models.ReturnReasonItemNew;
import com.bradalia.orders.models.api.OrdersApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class OrderBoughtPresenterImpl extends PaginationBasePresenter2Impl<OrderBoughtFeed, OrderBoughtView> implements OrderBoughtPresenter {

    private OrdersApi ordersApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private PreferenceHandler preferenceHandler;

    /**
     * Set only by onCancelRequested and read by onCancelConfirmed; the other flows pass their id
     * as a parameter and leave this field unchanged.
     */
    private String orderId;
    private List <ReturnReasonItemNew> returnReasons;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built the
     * presenter, and that thread must have a Looper.
     */
    protected Handler handler;
    private String search_query = null;
    /**
     * Empty until the view sets filters, and sent as is with every page request.
     */
    private Map<String, Boolean> bought_filter = Collections.emptyMap();
    private Map<String, Boolean> sold_filter = Collections.emptyMap();
    /**
     * Debounce delay in milliseconds for reloads triggered by filter changes.
     */
    protected long reloadDelay = 600;

    // Posted with a delay so that quick filter changes cause a single reload
    protected Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            reloadData();
        }
    };
    private ELEventLogger eventLogger;

    /**
     * Keeps its own references to the API, schedulers and network helper while also passing the
     * latter two to the base class; preferences come from the PreferenceHandler singleton.
     */
    public OrderBoughtPresenterImpl(OrderBoughtView view, OrdersApi ordersApi,
                                    RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                    ELEventLogger eventLogger) {
        super(view, rxSchedulersHook, networkUtils);
        this.ordersApi = ordersApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = PreferenceHandler.getInstance();
        handler = new Handler();
        this.eventLogger = eventLogger;
    }

    @Override
    protected Observable<OrderBoughtFeed> createDataObservable(int page, boolean isRefresh) {
        // Requests pages of 24 orders filtered by the current search query and bought filter;
        // isRefresh does not change the request.
        return ordersApi.getBoughtOrders(page, 24, search_query, bought_filter);
    }

    /**
     * True only when position indexes an existing item: with 3 loaded items, 0 to 2 pass while -1
     * and 3 fail, and every position fails when the feed or its list is null or empty.
     */
    private boolean isValidPosition(int position){
        return !(position<0 || feed == null || feed.getItems()==null || feed.getItems().isEmpty() || feed.getItems().size()<=position);
    }

    @Override
    public void openProduct(int position) {
        if(!isValidPosition(position)) return;
        String postId = feed.getItems().get(position).getPostId();
        // The source tag is a literal here rather than getTrackingSource(), so a subclass
        // overriding that method does not change it.
        view.navigateToProduct(postId, "track_order");
    }

    @Override
    public void openProfile(int position) {
        if(!isValidPosition(position)) return;
        OrderBoughtItem item = feed.getItems().get(position);
        String userId = null;

        // A buy order links to its seller; otherwise only an OrderSoldItem has a counterpart, its
        // buyer, and any other item leaves userId null so nothing opens.
        if (item.isBuyOrder()){
            userId = item.getSeller();
        } else if (item instanceof OrderSoldItem){
            OrderSoldItem soldItem = (OrderSoldItem) item;
            userId = soldItem.getBuyer();
        }

        if (userId != null) {
            view.navigateToProfile(userId, "track_order");
        }
    }

    @Override
    public void openTrack(int position) {
        if(!isValidPosition(position)) return;
        OrderBoughtItem item = feed.getItems().get(position);
        view.navigateToTrack(item, getTrackingSource());
    }

    @Override
    public void showOptions(@NonNull View anchorView, int position) {
        if(!isValidPosition(position)) return;
        OrderBoughtItem item = feed.getItems().get(position);

        if (item == null) return;

        // Menu entries follow the item's own flags; the fifth argument is always true.
        view.showOptions(anchorView, position, item.isCancellable(),
                item.isReturnable(), true, item.isCompleted(), item.isSBS());
    }

    @Override
    public void setBoughtOrdersFilters(String search_query, Map<String, Boolean> bought_filter) {
        this.search_query = search_query;
        this.bought_filter = bought_filter;

        System.out.println("reloads data");
        // Removing the pending runnable before reposting it means two calls 200 ms apart give one
        // reload, 600 ms after the last call, using the latest query and filter.
        handler.removeCallbacks(reloadRunnable);
        handler.postDelayed(reloadRunnable, reloadDelay);
    }

    @Override
    public void setSoldOrdersFilters(String search_query, Map<String, Boolean> sold_filter) {
        //do nothing, as  business logic will be overridden by OrderSoldPresenterImpl
    }

    @Override
    public void onCancelRequested(int position) {
        if(!isValidPosition(position)) return;

        OrderBoughtItem item = feed.getItems().get(position);

        // Items that are not cancellable are ignored silently; this is the only place the orderId
        // field is set for the confirmation step.
        if (!item.isCancellable()) return;

        orderId = item.getOrderId();
        view.confirmOrderCancellation(orderId);
    }

    @Override
    public void onCancelConfirmed(@NonNull String reason, String remarks) {

        // The network check comes first, so offline use always gets a toast; a missing id, as when
        // onCancelRequested was skipped, returns silently.
        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return;
        }

        if (StringUtils.isNullOrEmpty(orderId)) return;

        // Null when the stored id no longer matches any loaded item, for example after the feed
        // was replaced by one without that order.
        final OrderBoughtItem orderItem = getItemFromOrderId(orderId);

        if (orderItem == null) {
            view.showToast(R.string.something_went_wrong);
            return;
        }

        view.showProgressDialog(R.string.order_cancel_progress_title, R.string.order_cancel_progress_content);

        // Callbacks run on the main thread. A true result marks the cached item cancelled and
        // redraws without refetching, while false or an error only shows the failure toast.
        addSubscription(ordersApi.cancelSchedulePickup(orderId, reason, remarks, false)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        view.hideProgressDialog();
                        if (success) {
                            orderItem.setCancelled(true);
                            view.notifyDatasetChanged();
                        } else {
                            view.showToast(R.string.order_cancel_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        view.hideProgressDialog();
                        view.showToast(R.string.order_cancel_failed);
                    }
                }));
    }

    @Override
    public void onReturnRequested(int position) {
        if(!isValidPosition(position)) return;
        OrderBoughtItem item = feed.getItems().get(position);

        // The dialog offers whatever return reasons the current feed holds.
        if (!item.isReturnable()) return;

        String orderId = item.getOrderId();
        view.confirmOrderReturn(orderId, feed.getReturnReasons());
    }

    @Override
    public void onOrderCompleteRequested(int position) {
        if(!isValidPosition(position)) return;
        OrderBoughtItem item = feed.getItems().get(position);
        if (!item.isCompleted()) return;
        String orderId = item.getOrderId();
        view.showConfirmOrderCompletedDialog(orderId);
    }

    @Override
    public void onOrderCompleteConfirmed(@NonNull String orderId) {
        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return;
        }

        // Same guard order as cancellation: network first, then the id must match a loaded item.
        final OrderBoughtItem orderItem = getItemFromOrderId(orderId);

        if (orderItem == null) {
            view.showToast(R.string.something_went_wrong);
            return;
        }
        view.showProgressDialog(R.string.order_complete_progress_title, R.string.order_return_progress_content);
        // On success the cached item is marked completed and the list redrawn; false or an error
        // shows the completion-failed toast.
        addSubscription(ordersApi.completeOrder(orderId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        view.hideProgressDialog();
                        if (success) {
                            orderItem.setCompleted(true);
                            view.notifyDatasetChanged();
                        } else {
                            view.showToast(R.string.order_complete_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        view.hideProgressDialog();
                        view.showToast(R.string.order_complete_failed);
                    }
                }));
    }

    @Override
    public void onReturnConfirmed(@NonNull String orderId, @NonNull ReturnReasonItemNew reasonId, @NonNull String comment) throws JSONException {
        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return;
        }

        final OrderBoughtItem orderItem = getItemFromOrderId(orderId);

        if (orderItem == null) {
            view.showToast(R.string.something_went_wrong);
            return;
        }
        view.showProgressDialog(R.string.order_return_progress_title, R.string.order_return_progress_content);

        // Sends the reason's message text rather than the reason object, and null for the last
        // parameter.
        addSubscription(ordersApi.returnOrder(orderId,reasonId.getMessage(),comment,null)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        view.hideProgressDialog();
                        if (success) {
                            orderItem.setReturned(true);
                            view.notifyDatasetChanged();
                        } else {
                            view.showToast(R.string.order_return_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        view.hideProgressDialog();
                        view.showToast(R.string.order_return_failed);
                    }
                }));
    }

    @Override
    public void downLoadShippingLabel(String apiUrl) {
        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return;
        }
        // Unlike the network check, an empty URL returns without any message.
        if (StringUtils.isNullOrEmpty(apiUrl)) return;

        view.showProgressDialog(R.string.shipping_label_progress_title, R.string.order_return_progress_content);
        addSubscription(ordersApi.generateShippingLabel(apiUrl)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject object) {
                        view.hideProgressDialog();
                        // Expects a data object holding a url string, and that URL goes to the
                        // view's deep-link handling. A missing key throws JSONException, which is
                        // only printed, and a null response does nothing, so in both cases the
                        // user sees no message after the dialog closes.
                        if (object != null){
                            JSONObject data = null;
                            String url = null;
                            try {
                                data = object.getJSONObject("data");
                                url = data.getString("url");
                                view.parseDeeplinks(url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        view.hideProgressDialog();
                        view.showToast(R.string.something_went_wrong);
                    }
                }));
    }

    @Override
    public void openEmailIntent(int position) {
        if(!isValidPosition(position)) return;

        OrderBoughtItem item = feed.getItems().get(position);

        if (item == null) return;

        String orderId = item.getOrderId(), orderNumber = item.getOrderNumber();

        // Both ids are needed on either support path, so a missing one stops with a toast before
        // anything is logged.
        if (StringUtils.isNullOrEmpty(orderId) || StringUtils.isNullOrEmpty(orderNumber)) {
            view.showToast(R.string.order_id_missiong_error);
            return;
        }


        // The item's support link is used only when it exists and conversations are enabled in
        // preferences. Otherwise an email is composed and the logged title holds the order number,
        // so order number 1234 gives a title ending in [Order Number: 1234].
        if(item.getDisplayDetails().getSupport()!=null && preferenceHandler.getConversationEnable()) {
            eventLogger.logSupportEvent(item.getDisplayDetails().getSupport(), "track_order");
            view.navigateToUri(item.getDisplayDetails().getSupport());
        }else {
            String title = "Examplemart Order Query : [Order Number: " + orderNumber + "] ";
            eventLogger.logSupportEvent(title, "track_order");
            view.sendEmail(orderId, orderNumber);
        }
    }

    @Override
    public void onSBSRequested() {
        view.navigateToRSBActivity(preferenceHandler.getUserId());
    }

    @Nullable
    private OrderBoughtItem getItemFromOrderId(@NonNull String orderId) {
        if (feed == null || feed.getItems() == null || feed.getItems().isEmpty()) return null;

        for (OrderBoughtItem item : feed.getItems()) {
            if (item.getOrderId().equals(orderId)) return item;
        }
        return null;
    }

    /**
     * The sold presenter overrides this to open the sell screen instead.
     */
    protected void openExplore(){
        view.navigateToExplore(getTrackingSource());
    }

    /**
     * Used by openTrack and openExplore; other navigation calls pass the same literal directly.
     */
    protected String getTrackingSource(){
        return "track_order";
    }

    @Override
    public void onCancelConfirmClick(){
        view.navigateToCancelFragment(feed.getCancelReasonItems());
    }

    @Override
    public void onRetryButtonClicked() {
        // isDataLoaded comes from the base class: once data has loaded, the retry button opens
        // explore, and otherwise it retries the load.
        if(isDataLoaded){
            openExplore();
        }else {
            reloadData();
        }
    }


}
