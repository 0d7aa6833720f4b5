/*
 * Presenter that loads the user's saved addresses and turns list-position taps into delete, edit,
 * select and make-default actions on the view. attachView must run first, because it creates the
 * CompositeSubscription that every request is added to and stores the source string that picks the
 * address type; detachView cancels all pending requests. loadData caches the fetched list in
 * addressList, which each position-based method indexes, and it runs again after a successful
 * delete or default change so the cache and the screen match the server. Each request runs on the
 * hook's IO scheduler and delivers its callbacks on the hook's main-thread scheduler, where they
 * update the view.
 */
package com.bradalia.address.features.select.presenters;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bradalia.R;
import com.bradalia.address.features.select.SelectAddressView;
import com.bradalia.address.models.AddressFeed;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.AddressUtil;
import com.bradalia.utils.StringUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SelectAddressPresenterImpl implements SelectAddressPresenter {

    private final String TAG = "SelctAddrssPresentrImpl";
    private boolean hasDefaultDeliveryAddress = false;
    private boolean hasDefaultPickUpAddress = false;
    /**
     * Recomputed by each successful non-empty load. It is false when no item is default pick-up,
     * and otherwise takes the serviceability of the last default pick-up item in list order.
     */
    private boolean isDefaultPickUpServiceable = false;

    private SelectAddressView selectAddressView;
    private AddressApi addressApi;
    /**
     * Cache from the last successful load. Positions passed in by the view index into it, so they
     * only mean something against the list last given to showContent.
     */
    private List<AddressItem> addressList;
    /**
     * Holds every in-flight request so detachView can cancel them together. It is made in
     * attachView, so attachView must come before loadData and the other request methods.
     */
    private CompositeSubscription _subscriptions;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;

    /**
     * Set by attachView; AddressUtil.getDefaultType maps it to the address type, and
     * showAddAddress compares it with "sell".
     */
    private String source;
    private boolean mIsPickUpCheckNeeded;

    public SelectAddressPresenterImpl(SelectAddressView selectAddressView,
                                      AddressApi addressApi,
                                      RxSchedulersHook rxSchedulersHook,
                                      NetworkUtils networkUtils) {

        this.selectAddressView = selectAddressView;
        this.addressApi = addressApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public boolean isDefaultPickUpServiceable() {
        return isDefaultPickUpServiceable;
    }

    @Override
    public void attachView(@NonNull String source, boolean isPickUpCheckNeeded) {
        // A CompositeSubscription cannot be reused once unsubscribed, because later adds are
        // unsubscribed at once, so a fresh one is made when attaching again after detachView.
        if(_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }

        this.source = source;
        this.mIsPickUpCheckNeeded = isPickUpCheckNeeded;
    }

    @Override
    public boolean showAddAddress() {
        // Case-insensitive, so "Sell" and "SELL" also return true; source must already be set by
        // attachView.
        return source.equalsIgnoreCase("sell");
    }

    @Override
    public void detachView() {
        // Cancelling the pending requests keeps late callbacks off a detached view; the composite
        // stays unsubscribed until the next attachView replaces it.
        if(_subscriptions != null)
            _subscriptions.unsubscribe();
    }

    @Override
    public void loadData() {
        // Content is hidden first so an old list never shows beside the loading indicator or an
        // error.
        selectAddressView.hideContent();
        // When offline, the spinner stops and the connection error shows without any API call.
        if(!networkUtils.isConnected()) {
            selectAddressView.showLoading(false);
            selectAddressView.showError(R.string.internet_error);
            return;
        } else {
            selectAddressView.hideError();
            selectAddressView.showLoading(true);
        }

        // The fetch runs on the IO scheduler and its callbacks on the main-thread scheduler,
        // because both callbacks touch the view.
        Subscription subscription = addressApi.getAddresses(null)
            .subscribeOn(rxSchedulersHook.getIOScheduler())
            .observeOn(rxSchedulersHook.getMainThreadScheduler())
            .subscribe(new Action1<AddressFeed>() {
                @Override
                public void call(AddressFeed addressFeed) {
                    selectAddressView.showLoading(false);
                    // The cache is replaced even when the feed is empty, so the range checks then
                    // reject any position.
                    addressList = addressFeed.getItems();
                    if(addressList == null || addressList.isEmpty()) {
                        selectAddressView.onEmptyList();
                    } else {
                        // Both flags are reset before the scan so values from an earlier load do
                        // not survive a list that has no default pick-up address.
                        hasDefaultPickUpAddress = false;
                        isDefaultPickUpServiceable = false;
                        for(AddressItem item: addressList) {
                            if(item.isDefaultPickUp()) {
                                hasDefaultPickUpAddress = true;
                                // When several items are default pick-up, the last one wins. For
                                // example, [A default and serviceable, B default and not
                                // serviceable] gives false.
                                isDefaultPickUpServiceable = item.isPickUpServicable();
                            }
                        }
                        selectAddressView.showContent(addressList, hasDefaultPickUpAddress);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Every failure, parse errors included, ends in the generic server error, and
                    // the content stays hidden from the start of loadData.
                    throwable.printStackTrace();
                    selectAddressView.showLoading(false);
                    selectAddressView.showError(R.string.server_error);
                }
            });
        // Kept so detachView can cancel the fetch while the response is still pending.
        _subscriptions.add(subscription);
    }

    @Override
    public void deleteAddress(int position) {
        // The offline check comes before the range check, so an invalid position while offline
        // still shows the internet toast.
        if(!networkUtils.isConnected()) {
            selectAddressView.showShortToast(R.string.internet_error);
            return;
        }

        if(position < 0 || addressList == null || addressList.size() <= position)
            return;

        // The id is captured now because the callback runs later and reports this id, while
        // loadData may have replaced addressList in the meantime.
        final String addressId = addressList.get(position).getAddressId();

        selectAddressView.showProgressDialog("Deleting address");
        Subscription subscription = addressApi.deleteAddress(addressId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean status) {
                        selectAddressView.hideProgressDialog();
                        // On true, the view is told which id was removed and the list reloads so
                        // the cache drops the item; on false, the cache and list stay as they are.
                        if(status) {
                            selectAddressView.onAddressDeleted(addressId);
                            loadData();
                        } else
                            selectAddressView.showShortToast(R.string.delete_address_error);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // onNonBlockingApiError also hides the progress dialog opened above.
                        onNonBlockingApiError(throwable, R.string.delete_address_error);
                    }
                });
        _subscriptions.add(subscription);
    }

    @Override
    public void selectAddress(int position) {
        // Out-of-range positions and a list not yet loaded are ignored without any message.
        if(position < 0 || addressList == null || addressList.size() <= position)
            return;

        AddressItem item = addressList.get(position);

        // A type equal to "pickup", in any case, requires pick-up serviceability; any other type
        // is checked for delivery serviceability.
        String addressType = AddressUtil.getDefaultType(source);
        if(addressType.equalsIgnoreCase("pickup")) {
            if(item.isPickUpServicable())
                selectAddressView.onAddressSelected(item);
            else
                selectAddressView.showShortToast(R.string.pickup_checkbox_not_serviceable_text);
        } else {
            if(item.isDeliveryServicable())
                selectAddressView.onAddressSelected(item);
            else
                selectAddressView.showShortToast(R.string.delivery_checkbox_not_serviceable_text);
        }

        
    }

    /**
     * Shared error handler for requests that show a progress dialog. It hides the dialog, then
     * shows "Error : " plus the ELAPIThrowable's display text when that text is non-empty;
     * otherwise it falls back to the given string resource.
     */
    private void onNonBlockingApiError(Throwable throwable, int fallbackRes) {
        throwable.printStackTrace();
        selectAddressView.hideProgressDialog();

        if(throwable instanceof ELAPIThrowable) {
            ELAPIThrowable e = (ELAPIThrowable) throwable;
            if (!StringUtils.isNullOrEmpty(e.getErrorDisplay())) {
                selectAddressView.showShortToast("Error : " + e.getErrorDisplay());
                return;
            }
        }

        selectAddressView.showShortToast(fallbackRes);
    }

    @Override
    public void editAddress(int position) {
        // The current source goes to the edit screen along with the item.
        if(addressList == null || position < 0 || addressList.size() <= position)
            return;

        AddressItem item = addressList.get(position);
        selectAddressView.navigateToEditAddress(item, source);
    }

    @Override
    public void showOptions(ImageView anchorView, int position) {
        if(!isValidPosition(position))
            return;

        AddressItem item = addressList.get(position);
        // A null entry in the list gets no options menu.
        if(item == null)
            return;

        // shouldShowUnsetOption is true only when the item is neither default delivery nor default
        // pick-up. For example, an item that is default for delivery only gets delivery false,
        // pick-up true and unset false.
        boolean shouldShowUnsetOption = false;
        if(!item.isDefaultDelivery() && !item.isDefaultPickUp()) {
            shouldShowUnsetOption = true;
        }
        selectAddressView.showOptions(anchorView,
                position,
                !item.isDefaultDelivery(),
                !item.isDefaultPickUp(),
                shouldShowUnsetOption);
    }

    @Override
    public void onDefaultPickupRequested(int position) {
        // Ignores out-of-range positions and null entries.
        if(position < 0 || addressList.size() <= position
                || addressList.get(position) == null)
            return;

        AddressItem item = addressList.get(position);
        // Only the pick-up flag changes here, so the current delivery flag is passed below as its
        // own previous value.
        boolean wasDefaultPickUp = item.isDefaultPickUp();
        // The flag is set on the cached item before sending, because makeDefaultAddress sends the
        // item's own flags as default_type. A failed request sets it back.
        item.setDefaultPickUp(true);
        makeDefaultAddress(item, wasDefaultPickUp, item.isDefaultDelivery());
    }

    @Override
    public void onDefaultDeliveryRequested(int position) {
        if(position<0 || addressList.size() <= position
                || addressList.get(position) == null)
            return;

        AddressItem item = addressList.get(position);
        boolean wasDefaultDelivery = item.isDefaultDelivery();
        // The delivery flag is set on the cached item before sending, and wasDefaultDelivery lets
        // a failure restore it; pick-up passes through unchanged.
        item.setDefaultDelivery(true);
        makeDefaultAddress(item, item.isDefaultPickUp(), wasDefaultDelivery);
    }

    /**
     * Sends the whole item through editAddress, with the address type derived from source. The
     * defaults travel in the item's flags; a failed request puts back the flags it had before.
     */
    private void makeDefaultAddress(@NonNull final AddressItem address, final boolean wasDefaultPickUp, final boolean wasDefaultDelivery) {
        // When non-empty, this type goes to the server as the form's address_type field.
        String addressType = AddressUtil.getDefaultType(source);
        // When offline, nothing is sent, so both flags are rolled back at once and the error shows
        // on the screen rather than as a toast.
        if(!networkUtils.isConnected()) {
            address.setDefaultPickUp(wasDefaultPickUp);
            address.setDefaultDelivery(wasDefaultDelivery);
            selectAddressView.showError(R.string.internet_error);
            return;
        } else {
            selectAddressView.showLoading(true);
        }

        Subscription subscription = addressApi.editAddress(address, addressType)
            .subscribeOn(rxSchedulersHook.getIOScheduler())
            .observeOn(rxSchedulersHook.getMainThreadScheduler())
            .subscribe(new Action1<AddressItem>() {
                @Override
                public void call(AddressItem addressItem) {
                    selectAddressView.showLoading(false);
                    // The view learns whether the item now holds default pick-up. loadData then
                    // replaces the cached item, whose flags were changed locally, with the
                    // server's copy.
                    selectAddressView.setDefaultAddress(address.isDefaultPickUp());
                    loadData();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    selectAddressView.showLoading(false);
                    // Both flags are restored before the view is told, so setDefaultAddress gets
                    // the pick-up state from before the request; the throwable's raw message is
                    // what gets shown.
                    address.setDefaultPickUp(wasDefaultPickUp);
                    address.setDefaultDelivery(wasDefaultDelivery);
                    selectAddressView.setDefaultAddress(address.isDefaultPickUp());
                    selectAddressView.showError(throwable.getMessage());
                }
            });
        _subscriptions.add(subscription);
    }

    /**
     * True when position indexes an element of a loaded, non-empty addressList; for example, a
     * size of 3 accepts 0 to 2.
     */
    private boolean isValidPosition(int position) {
        return !(position < 0 || addressList == null
                || addressList.size() == 0 || addressList.isEmpty()
                || addressList.size() <= position);
    }


}
