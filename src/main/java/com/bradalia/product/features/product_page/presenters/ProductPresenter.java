package com.bradalia.product.features.product_page.presenters;

import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.ProductItem;
import com.bradalia.utils.share.ShareIntentProvider;

import java.util.List;

/**
 * Contract between the product page view and its logic. The view calls attachView before using the
 * other methods and detachView when it goes away.
 */
public interface ProductPresenter {
    // View Attach Methods
    boolean attachView(@NonNull String source, String campaign, PostItem2 postItem2,
                       @Nullable String previewImageUrl, boolean isLowMemoryDevice, int densityDpi);

    /**
     * Overload without a PostItem2. Here postId must be non-null, unlike campaign in the other overload.
     */
    boolean attachView(@NonNull String source, @NonNull String postId,
                       @Nullable String previewImageUrl, boolean isLowMemoryDevice,  int densityDpi);

    void detachView();

    // Load Data Methods
    void loadData();

    void reloadData();

    void reloadUserId();

    void reloadPostData(String postId);

    // Action Handler methods
    void onEditPriceClicked();

    void onEditProductClicked();

    /**
     * openCart moves to the cart page once the item has been added.
     */
    void addToCart(String cartProductId, boolean openCart);

    void onCarouselPageSelected(int selectedIndex);

    void openProfile(@NonNull String userId, @Nullable String userName);

    void onFollowClicked();

    void onLikeClicked();

    boolean likeClosetPost(int position);

    boolean likeDiscoveryPost(int position);

    void onStatusClicked();

    void checkServiceability(String pincode);

    void onCommentsRequested();

    void onReturnFromGallery(int position);

    // Add Comment Methods
    void onCommentTextChanged(String comment);

    void addComment(String comment);

    void openSellerPage();

    void openDiscoveryPost(int position);

    void openClosetPost(int position);

    void openLook(int position);

    void showAllDiscoveryProducts();

    /**
     * User requested to view the cart page.
     */
    void onCartRequested();

    /**
     * Returned from product page
     *
     * @param postId
     * @param liked
     * @param userId
     * @param followed
     */
    void onReturnFromProduct(@NonNull String postId, boolean liked, @Nullable String userId,
                             boolean followed);

    /**
     * User has returned from profile page
     *
     * @param userId user id in the view
     * @param isFollowing new following state
     */
    void onReturnFromProfile(@NonNull String userId, boolean isFollowing);
    /**
     * Receives the comment list as it stands after the comments screen closes. It may contain
     * additions or removals.
     */
    void onReturnFromComments(List<CommentItem> updatedItems);

    /**
     * Sharing post through image
     *
     * @param shareType share channel
     */
    void shareImage(int shareType, RequestManager glide,
                    ShareIntentProvider shareIntentProvider,
                    FragmentManager fragmentManager);

    /**
     * Adds or removes current item to/from cart.
     */
    void onCartClicked();

    void onBradaliaAssuredLayoutClicked();

    void reportProduct();
    void onDeleteCommentRequested(@NonNull String commentId);
    void onReportCommentRequested(@NonNull String commentId);

    void onChatClicked(String preferredProductId,
                       String source_type);

    // Getters

    String getAuthorId();

    String getSource(); // Returns the source of product

    /**
     * Returns null until a product has been set, for example before loading finishes. Callers must
     * check.
     */
    @Nullable
    ProductItem  getProduct(); // returns product item or null if not set

    boolean isAlreadyInCart();

    boolean isLoggedInUser();

    String getUserName();

    /**
     * Must not return null even when getProduct() is null, so analytics always receives an id.
     */
    @NonNull
    String getProductIdForAnalytics();
}
