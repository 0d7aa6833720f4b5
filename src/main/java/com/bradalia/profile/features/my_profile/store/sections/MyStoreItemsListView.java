/*
 * View contract that adds the store's dialogs and edit navigation to ClosetItemsListView, so the
 * presenter can ask for confirmation, report uploads in progress and open the product editor.
 */
package com.bradalia.profile.features.my_profile.store.sections;

import android.support.annotation.NonNull;

import com.bradalia.profile.features.feed.ClosetItemsListView;

public interface MyStoreItemsListView extends ClosetItemsListView {

    public void hideProgressDialog();
    public void showProgressDialog(CharSequence title, CharSequence content);
    public void showEditConfirmationDialog(int position);
    public void showDeleteConfirmationDialog(int position);
    public void showImagesBeingUploadedDialog();
    public void navigateToEditProduct(@NonNull String productId);
}
