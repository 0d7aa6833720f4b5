/*
 * Adds seller-side actions to the store feed presenter: the Requested methods ask the view to
 * confirm, and editProduct, deleteProduct and changeAvailability carry out the action for the post
 * at that index.
 */
package com.bradalia.profile.features.my_profile.store.sections.presenters;

import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenter;

public interface MyStoreFeedListPresenter extends StoreFeedListPresenter{

    void onEditRequested(int postIndex);
    void onDeleteRequested(int postIndex);

    void editProduct(int postIndex);
    void deleteProduct(int postIndex);

    void changeAvailability(int postIndex, boolean isAvailable);

}
