/*
 * Actions the product page screen exposes to the code that drives it. These cover rendering
 * product details, comments, images, chat and cart state, related product rows and sharing, and
 * opening other screens. It also holds shared constants: string keys, request codes for screens
 * opened for a result, and result codes for finishing. Most methods receive ready values, and the
 * nullability annotations mark which ones may be absent.
 */
package com.bradalia.product.features.product_page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.base.BaseView;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.chat.models.db.Message;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.product.models.PincodeDeliverySuccess;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.product.models.ProductItem;
import com.bradalia.product.models.ProductTagItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.profile.models.AboutPageSalesSectionItem;
import com.bradalia.sell.features.sell.stage.ConditionItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.share.ShareDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ProductView2 extends BaseView {

    float DISCOVERY_PRODUCT_PAGE_WIDTH = 0.4f;
    /**
     * Keys under which product data is stored and read; writer and reader must use the same text,
     * so change a key on both sides together.
     */
    String KEY_PRODUCT_ITEM = "productItem";
    String KEY_AUTHOR_ID = "author_id";
    String KEY_POST_ID = "post_id";
    String KEY_IS_POST_LIKED = "is_post_liked";
    String KEY_IS_AUTHOR_FOLLOWED = "is_author_followed";
    String KEY_PREVIEW_IMAGE_URL = "preview_image_url";

    String KEY_ADDRESS_ID = "addressId";
    String KEY_SHIPPING_CRITERIA_ID = "shippingCriteriaId";
    String KEY_IS_BEING_ADDED = "isBeingAdded";

    /**
     * Request codes 1 to 8 are all distinct, so a returning screen can be matched to the one
     * request that opened it.
     */
    int REQUEST_CODE_CART = 1;
    int REQUEST_CODE_GALLERY = 2;
    int REQUEST_CODE_PROFILE = 3;
    int REQUEST_CODE_COMMENTS = 4;
    int REQUEST_CODE_EDIT = 5;
    int REQUEST_CODE_VERIFY_NUMBER = 6;
    int REQUEST_CODE_BUY_NOW = 7;
    int REQUEST_CODE_PRODUCT = 8;

    /**
     * Result codes form a separate space from request codes, so the shared value 2 means add
     * another here but the gallery request above.
     */
    int RESULT_CODE_ADD_ANOTHER = 2;
    int RESULT_CODE_ADD_EDIT_POST_FAIL = 3;

    void showTooltips();
    void showAddProductSuccessDialog(boolean isSellerReferral, @NonNull String userName);

    /**
     * Each show method takes a flag, so one call can either show or hide.
     */
    void showPageLoading(boolean show);
    void showContentLoading(boolean show);
    void showContent(boolean show);
    /**
     * showError takes a string resource id; showErrorToast takes ready text.
     */
    void showError(@StringRes int msg);
    void showErrorToast(String msg);
    void showSalesSection(AboutPageSalesSectionItem item);
    void showLikeButton(boolean show, boolean liked);
    void setLikeFieldText(@NonNull String likeField);
    void setFollowing(boolean isFollowing);
    /**
     * show and added are two independent flags.
     */
    void showCart(boolean show, boolean added);
    /**
     * latestMessage and text may be null when there is no conversation or no offer
     * text.
     */
    void showChatLayout(boolean show, @Nullable Message latestMessage, @Nullable String text);
    /**
     * The seller variant takes a count in place of offer text.
     */
    void showChatLayoutForSeller(boolean show, @Nullable Message message, int count);
    void showProgressDialog(@StringRes int msg);
    void hideProgressDialog();

    void setResultAndFinish(int resultCode);

    /**
     * comments may be null. commentCount is passed separately, so it need not equal the list
     * size.
     */
    void setComments(@Nullable List<CommentItem> comments, int commentCount, @Nullable String currentUserId,
                     @Nullable String userImageUrl, boolean showAddComment, boolean isPostAuthor, String authorName);
    void showComments(boolean visible);
    void clearCommentField();

    /**
     * setCarouselPage moves to a page, while showCarouselIndex only shows the position from
     * currentIndex and count.
     */
    void setCarouselPage(int pageNo);
    void showCarouselIndex(int currentIndex, int count);
    void setProductImages(@Nullable List<ProductImageItem> productImages);
    void showPreviewImage(@NonNull String url);

    /**
     * Takes a visibility int rather than a boolean, unlike the show methods above.
     */
    void setVisibilityOfChatWithSeller(int visibility);

    void setAuthorDetails(@NonNull final String userName, @NonNull String location,
                          @Nullable String userImageUrl, boolean isFollowing,
                          boolean showFollow,boolean showBadge);
    /**
     * Only title and price are required; the other price fields may be null.
     */
    void setBasicDetails(@NonNull final String title, @NonNull String price, @Nullable String bottomSubtitle,
                         @Nullable String originalPrice, @Nullable String purchasePrice, @Nullable String savePercentage, @Nullable String closetDiscount);
    void setMentionData(List<MentionsItem> mentions);
    /**
     * Receives the whole ProductItem rather than ready variant values.
     */
    void setVariant(ProductItem product);
    /**
     * bgColor and textColor are ints passed with the status text.
     */
    void setStatus(@NonNull String status, @NonNull String statusText, boolean enabled, int bgColor, int textColor);

    void setMoreDetails(@Nullable String description, @Nullable CategoryItem categoryItem, @Nullable ColorItem colorItem, ConditionItem conditionItem,
                        List<HashTagItem> tags);

    void setTags(@Nullable List<ProductTagItem> tags);

    /**
     * Two independent flags turn the report and edit menu entries on or off.
     */
    void setMenuOptions(boolean reportPost, boolean editPost);

    void onFatalError();

    void onFollowRequested();

    void navigateToCart();

    /**
     * followerId may be null, while productId carries no annotation.
     */
    void navigateToChat(@NonNull String authorId, @NonNull String authorUserName,
                        @Nullable String followerId, String productId);

    void navigateToProductChat(@NonNull String productId, @NonNull String sellerId, @Nullable String followerId);

    void navigateToVerifyNumber(String message);

    void navigateToReportProduct(@NonNull String productId);
    void navigateToReportComment(@NonNull String commentId);

    void navigateToEditPost(@NonNull String postId);

    /**
     * colorId is required; colorName is unannotated.
     */
    void navigateSize(@NonNull String colorId, String colorName);

    void logBuyNowGoogleEvent(ProductItem product, boolean new_user);



    void addProductToAppIndex(@NonNull String postId, @NonNull String title);
    void endProductAppIndex();

    /**
     * All seven arguments are marked non-null.
     */
    void navigateToComments(@NonNull String postId, boolean isLiked, boolean showAddComment, @NonNull String authorId, @NonNull String source, @NonNull String userName, @NonNull String userImageUrl);

    void navigateToProfile(@NonNull String userId, @Nullable String userName);

    /**
     * Overload by post id; the one below takes a full PostItem2 instead.
     */
    void navigateToProduct(@NonNull String postId, @Nullable String userImageUrl, @NonNull String source);

    void navigateToProduct(@NonNull PostItem2 product, @Nullable String userImageUrl, @NonNull String source);

    void navigateToProductPage(String url, int key);

    void navigateToBuyNow(@NonNull String productId, @Nullable String addressId);

    void navigateToTrackOrders();
    void navigateToLook(String lookId, String previewImageUrl, String source);
    /**
     * Only the last two, feedType and screen, are required; feed_type and feedType are separate
     * parameters despite the similar names.
     */
    void navigateToSearch(String keyword, @Nullable String authorId, @Nullable String criteria, @Nullable String source,
                          @Nullable String category,@Nullable String listingType, @Nullable String sort, @Nullable String feed_type,
                          @Nullable String source_screen, @NonNull String feedType,
                          @NonNull String screen);
    void navigateToReturnPolicy();

    /**
     * Colours are passed as plain ints, as in setStatus.
     */
    void setChatViewLayout(int bgColor, int textColor);
    /**
     * Closet, discovery and looks rows share the shape title, items, showMore; the looks variant
     * carries no nullability annotations.
     */
    void setClosetProducts(@NonNull String title, @Nullable List<HomeFeedSubItem> subItems,
                           boolean showMore);

    void setDisable(boolean disable);

    void incrementCartCount();

    void setDiscoveryProducts(@NonNull String title, @Nullable List<HomeFeedSubItem> subItems,
                              boolean showMore);
    void setLooksProducts(String title, List<HomeFeedSubItem> subItems, boolean showMore);
    void openColorFragment(@NonNull String id, String name);
    /**
     * Two shareImage overloads: one shares a single File with its ShareItem, the other a list of
     * ShareDataModel with boxed Boolean flags that can be null.
     */
    void shareImage(int type,@NonNull File file, ShareItem item);
    void shareImage(int type, ArrayList<ShareDataModel> bitmapArray, Boolean add, Boolean hideMenu, String source);
    void shareWithFacebook(@NonNull String filePath,@NonNull String type, @NonNull String productId, @NonNull String userProfileImage, ArrayList<ShareDataModel> bitmapArray, Boolean hideMenu);


    // Product Services Functionality
    void showUpdatePriceView(@NonNull String leafCategoryId,@NonNull String postId);
    /**
     * Takes a show flag, while the two layout methods below take no flag and only show.
     */
    void showShareButton(boolean show);
    void showDeliveryLayout();
    void showPinCodeSuccessLayout(PincodeDeliverySuccess obj);
}
