/*
 * Drives the owner's own store list on top of the shared store feed presenter. Showing, editing
 * and deleting a post are refused with a dialog while that post still has incomplete image
 * uploads. Edit and delete run in two steps: the Requested method asks the view for confirmation,
 * and the view then calls editProduct or deleteProduct. Deletion removes the post locally only
 * after the API succeeds. An availability change flips the post locally at once while the API call
 * runs.
 */
package com.bradalia.profile.features.my_profile.store.sections.presenters;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenterImpl;
import com.bradalia.profile.features.my_profile.store.sections.MyStoreItemsListView;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import rx.functions.Action1;

public class MyStoreFeedListPresenterImpl extends StoreFeedListPresenterImpl implements MyStoreFeedListPresenter {

    private static final String TAG = "MyClosetFeedPresenter";
    protected MyStoreItemsListView listView;
    private ImageRequestProvider imageRequestProvider;

    public MyStoreFeedListPresenterImpl(MyStoreItemsListView listView, PreferenceHandler preferenceHandler,
                                        ProfileFeedApi clientProfileApi, ProductApi product, ImageRequestProvider imageRequestProvider,
                                        ELEventLogger eventLogger, NetworkUtils networkUtils, RxSchedulersHook rxSchedulersHook, RecentProductProvider recentProductProvider) {
        super(listView, preferenceHandler, clientProfileApi, product, eventLogger, networkUtils, rxSchedulersHook, recentProductProvider);
        this.listView = listView;
        this.imageRequestProvider = imageRequestProvider;
    }

    @Override
    public void showProduct(int postIndex) {
        // The index is checked before the feed list is read, so a stale index from a tap never
        // reaches feed.getItems().get().
        if (isInvalidPosition(postIndex)) return;

        if (isPostImagesBeingUploaded(postIndex)) {
            listView.showImagesBeingUploadedDialog();
        }else {
            super.showProduct(postIndex);
        }
    }

    @Override
    public void onEditRequested(int postIndex) {
        if (isInvalidPosition(postIndex)) return;
        if (isPostImagesBeingUploaded(postIndex)) {
            listView.showImagesBeingUploadedDialog();
        } else {
            // Only asks for confirmation; navigation happens later in editProduct, which the view
            // calls once the user agrees.
            listView.showEditConfirmationDialog(postIndex);
        }
    }

    @Override
    public void onDeleteRequested(int postIndex) {
        if (isInvalidPosition(postIndex)) return;
        if (isPostImagesBeingUploaded(postIndex)) {
            listView.showImagesBeingUploadedDialog();
        } else {
            listView.showDeleteConfirmationDialog(postIndex);

        }
    }

    @Override
    public void editProduct(int postIndex) {
        if (isInvalidPosition(postIndex)) return;

        PostItem2 item = feed.getItems().get(postIndex);
        // The feed can hold null entries, which are ignored.
        if (item == null) return;

        listView.navigateToEditProduct(item.getId());
    }

    @Override
    public void deleteProduct(int postIndex) {
        if (isInvalidPosition(postIndex)) return;

        final PostItem2 item = feed.getItems().get(postIndex);
        if (item == null) return;

        // When offline, the request is not sent and no progress dialog appears, just an error
        // toast.
        if (!networkUtils.isConnected()) {
            listView.showToast(R.string.internet_error);
            return;
        }

        // The delete runs on the IO scheduler, and both callbacks run on the main thread so they
        // can touch the view.
        addSubscription(productApi.delete(item.getId())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        listView.hideProgressDialog();

                        if (feed != null && feed.getItems() != null) {
                            // The post is removed by reference rather than by index, so the right
                            // post is removed even if the list shifted while the request was in
                            // flight.
                            feed.getItems().remove(item);
                            listView.notifyDatasetChanged();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        listView.showToast(R.string.closet_delete_post_failed);
                        listView.hideProgressDialog();
                    }
                }));

        // Both the success and the error callback hide this dialog, so it closes whichever way the
        // request ends.
        listView.showProgressDialog("Remove Product", "Processing your request");
    }

    @Override
    public void changeAvailability(int postIndex, boolean isAvailable) {
        if (isInvalidPosition(postIndex)) return;

        PostItem2 item = feed.getItems().get(postIndex);
        // Asking for the state the post already has does nothing. Example: an available post with
        // isAvailable true returns here.
        if (item == null || item.isAvailable() == isAvailable) return;

        AppLog.e(TAG, "change availability API not integrated yet");
        // After the guard above, !item.isAvailable() equals the requested isAvailable, so the API
        // receives the new state.
        addSubscription(productApi.changeAvailability(item.getId(), !item.isAvailable())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        AppLog.d(TAG, "changed availability");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        listView.showToast(R.string.closet_post_availability_change_failed);
                    }
                }));

        // The post flips locally before the API answers, so the row updates at once. On failure
        // only a toast is shown.
        item.setIsAvailable(!item.isAvailable());
        listView.notifyItemChanged(postIndex);

    }

    /**
     * A null post counts as not uploading, and any nonzero count of incomplete image requests for
     * the post's id blocks the action.
     */
    private boolean isPostImagesBeingUploaded(int postIndex) {
        PostItem2 item = feed.getItems().get(postIndex);
        return item != null && imageRequestProvider.getIncompleteRequestsCount(item.getId()) != 0;
    }




}
