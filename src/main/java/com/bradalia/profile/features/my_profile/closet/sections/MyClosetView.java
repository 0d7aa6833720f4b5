/*
 * Contract that the closet feed screen implements on top of the paged ClosetFeed view. It covers
 * the toolbar and theme, progress dialogs, confirmation dialogs for single posts, sharing, error
 * reporting, and navigation to sell, search, product edit and post screens.
 */
package com.bradalia.profile.features.my_profile.closet.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.home.models.PostItem2;
import com.bradalia.profile.features.my_profile.closet.models.ClosetFeed;
import com.bradalia.profile.features.my_profile.closet.models.UnavailabilityReasonItem;
import com.bradalia.share.ShareDataModel;

import java.util.ArrayList;
import java.util.List;

public interface MyClosetView extends PaginationBaseView2<ClosetFeed> {
    void setToolbarSubtitle(@NonNull CharSequence charSequence);

    void changeTheme(boolean themeDark, boolean animate);

    void showProgressDialog(CharSequence title, CharSequence message);

    void hideProgressDialog();

    void onFatalError();

    /**
     * These confirmation dialogs identify the post by its position in the list rather than by its
     * id.
     */
    void showDeleteConfirmationDialog(int postPosition);

    /**
     * catalogName is the catalog the post at postPosition would move to.
     */
    void showChangeCatalogConfirmation(int postPosition, String catalogName);

    void showEditConfirmationDialog(int postPosition);

    void showChangeAvailabilityConfirmationDialog(int postPosition);

    void callSharingMethod(int shareApp, ArrayList<ShareDataModel> shareDataModel, boolean priceCheck,
                           boolean includeText, String text);

    void updateUnavailabilityReasons(UnavailabilityReasonItem items);

    void navigateToUri(@NonNull String uriString, @NonNull String source);

    void showErrorToast(String message);

    void navigateToSell();

    void closeActionMode();

    /**
     * Takes product ids, unlike the dialogs above, which take positions.
     */
    void removeItems(List<String> deletedProductIds);

    void showImagesBeingUploadedDialog();

    void navigateToEditProduct(@NonNull String productId);

    void navigateToSearch();


    /**
     * navigateToPost has two overloads: one takes the post model and the other only its id. Both
     * take an optional image URL and the name of the screen the user came from.
     */
    void navigateToPost(@NonNull PostItem2 post,
                        @Nullable String imageUrl,
                        @NonNull String fromScreen);

    void navigateToPost(@NonNull String postId,
                        @Nullable String imageUrl,
                        @NonNull String fromScreen);
}
