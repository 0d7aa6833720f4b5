/*
 * Runs a screen that fetches details for a list of post ids and then sends one bulk request for
 * those ids with the chosen pickup address. attachView stores the ids. loadData fetches the feed
 * on the IO scheduler and renders it on the main thread. reloadData swaps the address on the
 * cached feed, and onSBSRequested sends the ids with that address. Every request subscription goes
 * into one CompositeSubscription that detachView unsubscribes. The cached feed is set only by a
 * load that returns items, so a submit needs such a load to have happened first.
 */
package com.bradalia.sbs.feature.presenter;

import android.view.View;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.PostItem2;
import com.bradalia.sbs.api.SBSApi;
import com.bradalia.sbs.feature.RequestShipBackView;
import com.bradalia.sbs.feature.model.RequestShipBackFeed;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RequestShipBackPresenterImpl implements RequestShipBackPresenter {

    private final RequestShipBackView requestShipBackView;
    /**
     * Collects every request subscription so one unsubscribe call stops all pending callbacks.
     */
    private final CompositeSubscription _subscription;
    private final SBSApi sbsApi;
    private final RxSchedulersHook rxSchedulersHook;
    private final NetworkUtils networkUtils;

    /**
     * Set by attachView and sent unchanged by both loadData and onSBSRequested.
     */
    private ArrayList<String> postIds;
    /**
     * Last feed that arrived with at least one item; it stays null until then, and both reloadData
     * and onSBSRequested depend on it.
     */
    private RequestShipBackFeed mFeed;
    private final PreferenceHandler preferenceHandler;
    private final ELEventLogger eventLogger;

    public RequestShipBackPresenterImpl(RequestShipBackView requestShipBackView,
                                        PreferenceHandler preferenceHandler,
                                        SBSApi sbsApi,
                                        NetworkUtils networkUtils,
                                        RxSchedulersHook rxSchedulersHook, ELEventLogger eventLogger) {

        this.requestShipBackView = requestShipBackView;
        _subscription = new CompositeSubscription();
        this.sbsApi = sbsApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
    }


    /**
     * Keeps the caller's list itself; a null or empty list makes the next loadData report a fatal
     * error instead of fetching.
     */
    @Override
    public void attachView(ArrayList<String> postIds) {
        this.postIds = new ArrayList<>();
        this.postIds = postIds;
    }

    /**
     * The flag chooses between a blocking dialog and clearing the screen to show inline progress
     * while the request runs.
     */
    @Override
    public void loadData(boolean showProgressDialog, final String address) {
        // Without ids there is nothing to ask for, so no request is made and no progress UI is
        // shown.
        if(ListUtils.isNullOrEmpty(postIds)) {
            requestShipBackView.onFatalError();
            return;
        }

        // The network check comes before any UI change, so an offline call leaves the current
        // content on screen.
        if(!networkUtils.isConnected()) {
            requestShipBackView.showError(R.string.internet_error);
            return;
        }

        if(showProgressDialog) {
            requestShipBackView.showProgressDialog("Loading data. Please wait");
        } else {
            // In inline mode the old content and the button are removed so stale data is not shown
            // during the reload.
            requestShipBackView.setContent(null);
            requestShipBackView.showShipBackButton(View.GONE);
            requestShipBackView.showLoadingProgress(true);
        }

        // The request starts about 300 ms after this call and is then delivered on the main
        // thread, because every callback touches the view.
        Subscription subscription = sbsApi.getRequestShipBackDetails(postIds)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<RequestShipBackFeed>() {
                    @Override
                    public void call(RequestShipBackFeed feed) {
                        // Both indicators are hidden whichever mode started the load, since the
                        // callback does not know which one was used.
                        requestShipBackView.hideProgressDialog();
                        requestShipBackView.showLoadingProgress(false);
                        requestShipBackView.showShipBackButton(View.VISIBLE);
                        // The button starts disabled and becomes enabled only if some item is
                        // still unrequested.
                        requestShipBackView.enableShipBackButton(false);

                        // A null feed, a null list and an empty list all give the same error, and
                        // mFeed keeps its earlier value in those cases.
                        if(feed == null || feed.getItems() == null || feed.getItems().size() <= 0) {
                            requestShipBackView.showErrorLayout("No item found");
                            return;
                        }

                        mFeed = feed;
                        List<PostItem2> items = feed.getItems();
                        // For example, items flagged requested as [true, false, true] enable the
                        // button, while [true, true] leave it disabled.
                        for(int i=0;i<items.size();i++) {
                            PostItem2 item = items.get(i);
                            if(!item.isSbsRequested()) {
                                requestShipBackView.enableShipBackButton(true);
                            }
                        }
                        requestShipBackView.setContent(feed);
                    }
                }, new Action1<Throwable>() {
                    // Unlike the success path, the button is not made visible here, so after an
                    // inline load fails it stays hidden.
                    @Override
                    public void call(Throwable e) {
                        requestShipBackView.hideProgressDialog();
                        requestShipBackView.showLoadingProgress(false);
                        // An API error with non-empty display text shows that text; any other
                        // error, or empty text, falls back to the generic message.
                        if (e instanceof ELAPIThrowable) {
                            String errorMessage = ((ELAPIThrowable) e).getErrorDisplay();
                            if (!StringUtils.isNullOrEmpty(errorMessage)) {
                                requestShipBackView.showErrorLayout(errorMessage);
                                return;
                            }
                        }
                        requestShipBackView.showErrorLayout("something went wrong");
                    }
                });

        _subscription.add(subscription);
    }

    /**
     * In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added later, so
     * loads or submits after this deliver nothing.
     */
    @Override
    public void detachView() {
        if(_subscription != null) {
            _subscription.unsubscribe();
        }
    }

    /**
     * Does nothing before a successful load; otherwise it replaces the address on the cached feed
     * and re-renders the whole feed, and onSBSRequested later reads that address.
     */
    @Override
    public void reloadData(AddressItem item) {
        if(mFeed == null) {
            return;
        }
        mFeed.setAddressItem(item);

        requestShipBackView.setContent(mFeed);
    }

    @Override
    public String getUserId() {
        return preferenceHandler.getUserId();
    }

    @Override
    public void onAddOrSelectAddressCancelled() {

    }

    /**
     * Checks run in order (loaded feed, network, address), so a missing feed reports a fatal error
     * even when offline.
     */
    @Override
    public void onSBSRequested() {

        if(mFeed == null) {
            requestShipBackView.onFatalError();
            return;
        }

        if(!networkUtils.isConnected()) {
            requestShipBackView.showError(R.string.internet_error);
            return;
        }

        if(mFeed.getAddressItem() == null) {
            requestShipBackView.showError("Please add a pickup address");
            return;
        }
        // The submit sends the ids from attachView, not the items in the feed, together with the
        // address id on the cached feed.
        Subscription subscription = sbsApi.bulkSBSRequest(postIds, mFeed.getAddressItem().getAddressId())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject object) {
                        // The indicators are hidden here even though this method did not show them
                        // itself.
                        requestShipBackView.hideProgressDialog();
                        requestShipBackView.showLoadingProgress(false);
                        if (object != null && object.length() > 0) {
                            // A missing "message" counts as empty, so the generic toast is shown
                            // and the navigation still follows "success".
                            try {
                                String message = object.optString("message");
                                // A missing or non-boolean "success" throws before any message is
                                // shown, so the catch leaves the screen as it is and does not
                                // navigate.
                                Boolean status = object.getBoolean("success");
                                if (!StringUtils.isNullOrEmpty(message)) {
                                    requestShipBackView.showError(message);
                                } else {
                                    requestShipBackView.showError("something went wrong");
                                }
                                // The message is shown either way; only a true "success" leaves
                                // the screen for home with the stored user id.
                                if(status) {
                                    requestShipBackView.gotoHome(preferenceHandler.getUserId());
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            requestShipBackView.showError("something went wrong");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Same fallback as the load error, but the text goes to showError and the
                        // default is the server error resource.
                        requestShipBackView.hideProgressDialog();
                        requestShipBackView.showLoadingProgress(false);
                        if(e instanceof ELAPIThrowable) {
                            String message = ((ELAPIThrowable)e).getErrorDisplay();
                            if(!StringUtils.isNullOrEmpty(message)) {
                                requestShipBackView.showError(message);
                                return;
                            }
                        }

                        requestShipBackView.showError(R.string.server_error);
                    }
                });

        _subscription.add(subscription);
    }
}
