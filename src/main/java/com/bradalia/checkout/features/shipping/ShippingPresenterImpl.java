/*
 * Fetches delivery details for the chosen address and pushes them into the shipping view and its
 * section widget. attachView must come before loadData, which otherwise returns at once, and
 * detachView cancels pending requests. A load hides the header and content and shows an internet
 * error if offline. Otherwise it shows a progress dialog and requests the details. Success fills
 * in the address, address count, delivery time and order total, while failure shows a server error
 * and reports the address as unavailable. The last loaded item backs isAddressAvailable.
 */
package com.bradalia.checkout.features.shipping;

import com.bradalia.R;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.widgets.IShippingSectionView;
import com.bradalia.checkout.models.ShippingItem;
import com.bradalia.checkout.models.api.ShippingApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ShippingPresenterImpl implements ShippingPresenter {

    private final String TAG = "ShippingPresenterImpl";

    private ShippingView shippingView;
    private IShippingSectionView shippingSectionView;

    private ShippingApi shippingApi;

    private RxSchedulersHook rxSchedulersHook;
    /**
     * Recreated in attachView when missing or already unsubscribed, because an unsubscribed
     * CompositeSubscription immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription _subscriptions;
    private NetworkUtils networkUtils;
    private PreferenceHandler preferenceHandler;

    /**
     * Null until a load succeeds and cleared at the start of every online load, so
     * isAddressAvailable reads false while a request is pending.
     */
    private ShippingItem mShippingItem;
    private boolean isViewAttached = false;

    /**
     * Null until setAddressId is called, and passed unchanged to getDeliveryDetails.
     */
    private String addressId = null;

    public ShippingPresenterImpl(ShippingView shippingView,
                                 IShippingSectionView shippingSection,
                                 ShippingApi shippingApi,
                                 RxSchedulersHook rxSchedulersHook,
                                 NetworkUtils networkUtils,
                                 PreferenceHandler preferenceHandler) {
        this.shippingView = shippingView;
        this.shippingSectionView = shippingSection;
        this.shippingApi = shippingApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = preferenceHandler;
    }

    @Override
    public void attachView() {
        if (_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }
        isViewAttached = true;
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
        isViewAttached = false;
    }

    @Override
    public void loadData() {
        if (!isViewAttached) {
            return;
        }
        shippingView.showHeader(false);
        shippingView.showContent(false);
        shippingView.hideError();
        // Offline loads stop before mShippingItem is cleared, so isAddressAvailable still reflects
        // the previous successful load.
        if (!networkUtils.isConnected()) {
            shippingView.showError(R.string.internet_error);
            shippingView.onAddressUnavailable();
            return;
        }

        mShippingItem = null;

        shippingView.showProgressDialog("Loading data. Please wait.");

        // Subscription is delayed 300 ms on the IO scheduler, and the result is delivered on the
        // main thread, where the views are touched.
        Subscription subscription = shippingApi
                .getDeliveryDetails(addressId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delaySubscription(300, TimeUnit.MILLISECONDS, rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<ShippingItem>() {
                    @Override
                    public void call(ShippingItem shippingItem) {
                        // Results arriving after detachView are dropped, leaving the views
                        // untouched.
                        if (!isViewAttached) {
                            return;
                        }
                        shippingView.hideProgressDialog();
                        setShippingData(shippingItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (!isViewAttached) {
                            return;
                        }

                        shippingView.hideProgressDialog();
                        shippingView.showError(R.string.server_error);
                        shippingView.onAddressUnavailable();
                    }
                });

        // Registering the request lets detachView cancel it.
        _subscriptions.add(subscription);
    }

    @Override
    public void reloadData() {
        loadData();
    }

    @Override
    public boolean isAddressAvailable() {
        // For example, a loaded item with a total address count of 0 gives false, and a count of 2
        // gives true.
        return mShippingItem != null && mShippingItem.getTotalAddressCount() > 0;
    }

    @Override
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    @Override
    public void onHelpTextClicked() {
        shippingView.navigateToFreshChat(preferenceHandler.getCheckoutChatLink());
    }

    private void setShippingData(ShippingItem shippingItem) {
        this.mShippingItem = shippingItem;
        AddressItem addressItem = shippingItem.getAddressItem();

        // Either no addresses or no address item leads to the no-address state; the header and
        // content stay hidden from the start of loadData.
        if (shippingItem.getTotalAddressCount() == 0 || addressItem == null) {
            AppLog.e(TAG, "address count is 0");
            shippingSectionView.showAddressLayout(false);
            shippingView.onNoAddressAvailable();
            return;
        }

        // Only reached with a non-null address item, whose presentable text is shown in upper case
        // together with its mobile verification flag.
        shippingSectionView.setAddress(addressItem.getPresentableAddress2().toUpperCase(), addressItem.isMobileNumberVerified());
        shippingSectionView.showAddressLayout(true);
        shippingSectionView.setAddressCount(shippingItem.getTotalAddressCount());
        shippingView.onAddressAvailable();

        shippingSectionView.setDeliveryTime(shippingItem.getDeliveryTime());

        shippingView.setHeaderOrderTotal(shippingItem.getOrderTotal());
        shippingView.showHeader(true);
        shippingView.showContent(true);
        shippingView.showHelpText(preferenceHandler.getCheckoutChatEnable());

        // Runs after onAddressAvailable, so an invalid item with a non-empty error then triggers
        // onAddressUnavailable through the fragment, reversing that state.
        shippingView.showInvalidErrorText(shippingItem.isValid(), shippingItem.getErrorMessage());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
