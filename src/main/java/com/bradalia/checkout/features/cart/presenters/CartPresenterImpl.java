/*
 * Drives the cart screen: it fetches the cart feed through CartApi on the IO scheduler, delivers
 * results on the main-thread scheduler, stores the feed and pushes it with item-count and total
 * texts to the view, and maps failures to view messages. Position-based actions read the stored
 * feed, so they return false or do nothing until a load has stored one. attachView must run before
 * any load or removal, since both add their subscriptions to the composite it creates, and
 * detachView cancels everything in flight.
 */
package com.bradalia.checkout.features.cart.presenters;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.checkout.features.cart.CartView;
import com.bradalia.checkout.models.CartFeed;
import com.bradalia.checkout.models.CartItem;
import com.bradalia.checkout.models.api.CartApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CartPresenterImpl implements CartPresenter {
    private static final String TAG = "CartPresenter";
    private CartView cartView;
    private CartApi cartApi;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;

    /**
     * Created in attachView and cancelled in detachView; getData and callApiToDeleteItem add to
     * it, so it is null before the first attachView.
     */
    private CompositeSubscription _subscriptions;

    /**
     * Guards loadData against refetching; reloadData clears it.
     */
    private boolean isDataLoaded = false;

    /**
     * Last feed received; null until the first successful load, and the source for all position
     * lookups.
     */
    private CartFeed feed;

    public CartPresenterImpl(CartView cartView, CartApi cartApi,
                             RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils) {
        this.cartView = cartView;
        this.cartApi = cartApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void attachView() {
        // An unsubscribed composite cannot be reused, because RxJava 1 unsubscribes anything added
        // to it at once, so a fresh one is made after a detach.
        if (_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void loadData() {
        if (isDataLoaded) {
            return;
        }

        // Offline, the fetch is not attempted and the view gets the internet error instead.
        if (!networkUtils.isConnected()) {
            cartView.showError(R.string.internet_error);
            return;
        }

        getData();
    }

    @Override
    public void reloadData() {
        // Clearing the flag lets loadData pass its first guard; the connectivity check still
        // applies.
        isDataLoaded = false;
        loadData();
    }

    @Override
    public boolean requestRemoveItemFromCart(int position) {
        // Shows the confirmation dialog only for an in-range item with a non-empty post id,
        // returning true in that case; the deletion itself happens in removeItemFromCart.
        if (position >= 0 && feed != null
                && feed.getItems() != null && feed.getItems().size() > position) {

            CartItem item = feed.getItems().get(position);
            if (item != null && item.getPostId() != null && !item.getPostId().isEmpty()) {
                cartView.showDeleteDialog(position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeItemFromCart(int position) {
        // Out-of-range positions are ignored silently, and offline the user gets a snackbar rather
        // than the full error view.
        if (position >= 0 && feed != null
                && feed.getItems() != null && feed.getItems().size() > position) {

            if (!networkUtils.isConnected()) {
                cartView.showSnackBar(R.string.internet_error);
                return;
            }

            CartItem item = feed.getItems().get(position);
            if (item != null && item.getPostId() != null && !item.getPostId().isEmpty()) {
                callApiToDeleteItem(item.getPostId());
                // The dialog is shown after the call is started; the error path hides it again.
                cartView.showProgressDialog(true);
            }
        }
    }

    private void setFeed(CartFeed feed) {
        this.feed = feed;
        cartView.setData(this.feed);

        // For example 1 item gives ITEM(1) and 3 give ITEMS(3); zero switches the view to the
        // empty-cart state and skips both texts.
        int itemsCount = this.feed.getItemCount();
        if (itemsCount == 0) {
            cartView.showEmptyCart();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("ITEM");
            if (itemsCount > 1) {
                builder.append("S");
            }

            builder.append("(").append(String.valueOf(this.feed.getItemCount())).append(")");

            cartView.setItemsText(builder.toString());
            // The parentheses make the two amounts combine before the string is built; with
            // numeric 1200 and 50 the text reads ORDER TOTAL: ₹ 1250.
            cartView.setOrderTotal("ORDER TOTAL: ₹ " + String.valueOf(this.feed.getTotalSellingPrice() + this.feed.getInspectionCharges()));
        }
    }

    private void getData() {
        // The request starts 500 ms after subscription; results and errors arrive on the
        // main-thread scheduler, where the view may be touched.
        Subscription subscription = cartApi.getFeed()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .delaySubscription(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<CartFeed>() {
                    @Override
                    public void call(CartFeed feed) {
                        setFeed(feed);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        if (throwable instanceof ELAPIThrowable) {
                            ELAPIThrowable elapiThrowable = (ELAPIThrowable)throwable;
                            String error_msg = elapiThrowable.getErrorDisplay();

                            // Execution, JSON and unknown errors show the server's display message
                            // when present and a generic server error otherwise; timeouts show
                            // nothing.
                            switch (elapiThrowable.getErrorType()) {
                                case ELAPIThrowable.ERROR_EXECUTION:
                                case ELAPIThrowable.ERROR_JSON:
                                case ELAPIThrowable.ERROR_UNKNOWN:
                                    if (!StringUtils.isNullOrEmpty(error_msg)) {
                                        cartView.showError(error_msg);
                                    } else {
                                        cartView.showError(R.string.server_error);
                                    }
                                    break;

                                case ELAPIThrowable.ERROR_TIMEOUT:
                                    break;

                                // Both this and an invalid cart are shown as an empty cart rather
                                // than as errors.
                                case ELAPIThrowable.ERROR_SUCCESS_FAILURE:
                                    cartView.showEmptyCart();
                                    break;

                                // The message is shown before the view's authentication handler
                                // runs.
                                case ELAPIThrowable.ERROR_AUTHENTICATION:
                                    if (!StringUtils.isNullOrEmpty(error_msg)) {
                                        cartView.showError(error_msg);
                                    } else {
                                        cartView.showError(R.string.server_error);
                                    }

                                    cartView.onAuthenticationError();
                                    break;
                                case ELAPIThrowable.ERROR_CART_NOT_VALID:
                                    cartView.showEmptyCart();
                                    break;

                                default:
                                    cartView.showError(R.string.server_error);
                                    break;
                            }
                        } else {
                            // Any throwable other than ELAPIThrowable gets the generic server
                            // error.
                            cartView.showError(R.string.server_error);
                        }

                    }
                });

        _subscriptions.add(subscription);
    }

    private void callApiToDeleteItem(String post_id) {
        Subscription subscription = cartApi.remove(post_id)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isDeleted) {
                        // Any emitted value, true or false, triggers a full reload of the feed and
                        // the success snackbar.
                        reloadData();

                        cartView.showSnackBar("Product removed from your cart");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure the progress dialog is hidden and the stored feed is left
                        // unchanged.
                        cartView.showProgressDialog(false);
                        cartView.showSnackBar("Unable to remove the product. Please try again later");
                    }
                });

        _subscriptions.add(subscription);
    }

    @Override
    public boolean navigateToPost(int position) {
        // Returns false for a bad position or missing feed, but true even when the item at that
        // position is null, in which case no navigation happens.
        if (position < 0 || feed == null || position >= feed.getItems().size()) {
            AppLog.e(TAG, "invalid position");
            return false;
        }

        CartItem item = feed.getItems().get(position);
        if (item != null) {
            cartView.navigateToPost(item.getPostId(), "cart");
        }
        return true;
    }

    @Override
    public boolean navigateToProfile(int position) {
        // Same bounds rule as navigateToPost, without logging; the seller id is passed on as it
        // is.
        if (position < 0 || feed == null || position >= feed.getItems().size()) {
            return false;
        }

        CartItem item = feed.getItems().get(position);
        if (item != null) {
            String sellerId = item.getSellerUserId();
            cartView.navigateToProfile(sellerId, "cart");
        }

        return true;
    }

    @Override
    public boolean canMoveForward() {
        // Moving forward needs a loaded feed with at least one item and no invalid items.
        return (feed != null && feed.getItems() != null &&
                !feed.getItems().isEmpty() && !feed.hasInvalidItems());
    }
}
