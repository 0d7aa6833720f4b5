/*
 * Backs a paged list of ship-back requests for one user. attachPresenter stores the user id and
 * source, and the base pagination class calls createDataObservable to fetch pages of 24. The
 * per-row methods look items up by position in the inherited feed and pass ids or items to the
 * view. Each row action first checks the position with the inherited guard and returns quietly
 * when it fails. Cancelling takes two steps: onCancelRequested asks the view to confirm, then
 * onCancelConfirm calls the API and reloads the list on success.
 */
package com.bradalia.sbs.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sbs.ShipBackRequestView;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.model.ShipBackRequestFeed;
import com.bradalia.sbs.model.ShipBackRequestItem;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ShipBackRequestPresenterImpl extends PaginationBasePresenter2Impl<ShipBackRequestFeed, ShipBackRequestView>
        implements ShipBackRequestPresenter {

    private final ShipBackRequestView view;
    private final SBSApi sbsApi;
    private final PreferenceHandler preferenceHandler;
    private final RxSchedulersHook rxSchedulersHook;
    private final NetworkUtils networkUtils;
    private final ELEventLogger eventLogger;
    private CompositeSubscription _subscriptions;
    /**
     * userId and source stay null until attachPresenter runs, and both createDataObservable and
     * the navigation calls read them.
     */
    private String userId;
    private String source;

    public ShipBackRequestPresenterImpl(ShipBackRequestView view, PreferenceHandler preferenceHandler,
                                        SBSApi sbsApi, NetworkUtils networkUtils, RxSchedulersHook rxSchedulersHook,
                                        ELEventLogger eventLogger) {
        super(view, rxSchedulersHook, networkUtils);

        this.view = view;
        this.sbsApi = sbsApi;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void reloadData() {
        super.reloadData();
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    public void attachPresenter(@NonNull String UserId, @NonNull String source) {
        super.attachView();
        this.userId = UserId;
        this.source = source;
    }

    @Override
    public void openProduct(int position) {
        if (isInvalidPosition(position))
            return;

        String postId = feed.getItems().get(position).getPostId();
        view.navigateToProduct(postId, source);
    }

    @Override
    public void openProfile(int position) {
        if (isInvalidPosition(position))
            return;

        // The user name serves as the profile id. A null or empty name opens nothing.
        String profileId = feed.getItems().get(position).getUserName();
        // The profile screen is opened with the fixed tag "track_order" instead of the stored
        // source.
        if (!StringUtils.isNullOrEmpty(profileId))
            view.navigateToProfile(profileId, "track_order");
    }

    @Override
    public void openTrack(int position) {
        if (isInvalidPosition(position))
            return;
        ShipBackRequestItem shipBackRequestItem = feed.getItems().get(position);
        view.navigateToTrack(shipBackRequestItem, source);
    }


    @Override
    public void showOptions(@NonNull View anchorView, int position) {
        if (isInvalidPosition(position)) {
            return;
        }
        ShipBackRequestItem requestItem = feed.getItems().get(position);
        // A null slot in the feed is skipped, and the last argument to view.showOptions is always
        // true.
        if (requestItem == null) {
            return;
        }
        view.showOptions(anchorView, position, requestItem.IsCancellable(), requestItem.IsTrackable(), true);
    }

    @Override
    public void onCancelRequested(int position) {
        if (isInvalidPosition(position))
            return;
        ShipBackRequestItem requestItem = feed.getItems().get(position);
        // Only cancellable items get a confirmation prompt, keyed by the item's sbs id, and other
        // items are ignored without feedback.
        if (!requestItem.IsCancellable()) return;
        view.confirmOrderCancellation(requestItem.getSbsId());
    }

    @Override
    public void onTrackRequested(int position) {
        if (isInvalidPosition(position))
            return;
        ShipBackRequestItem requestItem = feed.getItems().get(position);
        // This follows the same shape as cancel: a non-trackable item does nothing, and a
        // trackable one asks the view to confirm tracking with its sbs id.
        if (!requestItem.IsTrackable()) return;
        view.confirmShipmentTracking(requestItem.getSbsId());
    }


    @Override
    public void openEmailIntent(int pos) {
        if (isInvalidPosition(pos)) {
            return;
        }
        ShipBackRequestItem requestItem = feed.getItems().get(pos);
        if (requestItem == null) {
            return;
        }

        String shipItemId = requestItem.getSbsId();
        String shipItemNumber = requestItem.getSbsNumber();
        // Both the sbs id and the sbs number are required, and if either is null or empty an error
        // toast is shown and the method stops.
        if (StringUtils.isNullOrEmpty(shipItemId) || StringUtils.isNullOrEmpty(shipItemNumber)) {
            view.showToast(R.string.order_id_missiong_error);
            return;
        }
        // The support URI from the item's display details is used only when the conversation
        // preference is also on. Otherwise, including when that URI is null, the view is asked to
        // send an email with the id and number.
        if (requestItem.getDisplayDetails().getSupport() != null && preferenceHandler.getConversationEnable()) {
           view.navigateToUri(requestItem.getDisplayDetails().getSupport());
        } else {
            String msg = "Acme Order Query : [Order Number: " + shipItemNumber + "] ";
            view.sendEmail(shipItemId,shipItemNumber);
        }
    }

    @Override
    public void onCancelConfirm(String RequestId) {
        // Connectivity is checked before the id, so being offline with an empty id shows the
        // internet error rather than the generic one.
        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return;
        }
        if (StringUtils.isNullOrEmpty(RequestId)) {
            view.showToast(R.string.something_went_wrong);
            return;
        }
        view.showProgressDialog("Progress ...");
        // The cancel call runs on the IO scheduler and its result arrives on the main thread,
        // where the view can be touched. The subscription is handed to the base class through
        // addSubscription.
        addSubscription(
                sbsApi.cancelRequest(RequestId).subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                                view.hideProgressDialog();
                                // A true result reloads the list from the start. False and errors
                                // both hide the progress dialog and show the generic error.
                                if (success) {
                                    reloadData();
                                } else {
                                    view.showToast(R.string.something_went_wrong);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideProgressDialog();
                                view.showToast(R.string.something_went_wrong);
                            }
                        })
        );

    }

    @Override
    public void detachView() {
        if (_subscriptions != null)
            _subscriptions.unsubscribe();
    }


    @Nullable
    @Override
    protected Observable<ShipBackRequestFeed> createDataObservable(int nextPage, boolean cancelOngoingRequests) {
        // Fetches the requested page with a fixed page size of 24 for the stored user, and
        // cancelOngoingRequests is not used here.
        return sbsApi.getSBSDetails(nextPage, 24, userId);
    }
}
