/*
 * Declares what the sell screen's two sides share: keys for the flow's stages, for saved state and
 * for intent extras, request codes, and the Presenter and View interfaces. The View passes user
 * input to Presenter methods, and the Presenter answers through View methods such as updateImages,
 * showLoading or onPostCreated. saveState and restoreState carry the flow's progress as a
 * SellFlowState. attachViewForAdd and attachViewForEdit start the flow either for a new post or
 * for an existing post id.
 */
package com.bradalia.sell.features.sell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bumptech.glide.RequestManager;
import com.bradalia.address.models.AddressItem;
import com.bradalia.base.BaseView;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.sell.models.StockItem;
import com.bradalia.utils.share.ShareIntentProvider;

import java.io.File;
import java.util.List;

public interface SellContract {

    /**
     * Stage tags; all values differ, so a lookup by tag can't match the wrong stage.
     * STATE_SHOW_QUICK_DETAILS has no tag here.
     */
    String STATE_PREVIEW_IMAGES_TAG = "preview_images";
    String STATE_ENTER_TITLE_TAG = "title_stage";
    String STATE_ENTER_PRICE_TAG = "price_stage";
    String STATE_SELECT_SIZE_TAG = "select_size";
    String STATE_SELECT_COLOR_TAG = "select_color";
    String STATE_SELECT_CATEGORY_TAG = "select_category";
    String STATE_ADD_HASH_TAG = "add_hashTag";
    String STATE_MORE_DETAILS_TAG = "more_details";
    String STATE_ADD_ADDRESS_TAG = "add_address";
    String STATE_EDIT_ADDRESS_TAG = "edit_address";
    String STATE_SELECT_ADDRESS_TAG = "select_address";
    String STATE_POST_CONDITION_TAG = "post_condition";

    /**
     * Stage numbers are neither consecutive nor listed in order, but every value is distinct; a
     * new stage needs a number not used here.
     */
    int STATE_PREVIEW_IMAGES = 1;
    int STATE_SHOW_QUICK_DETAILS = 2;
    int STATE_ENTER_TITLE = 13;
    int STATE_SELECT_CATEGORY = 14;
    int STATE_ENTER_PRICE = 15;
    int STATE_SELECT_SIZE = 16;
    int STATE_SELECT_COLOR = 17;
    int STATE_ADD_HASHTAG = 18;
    int STATE_MORE_DETAILS = 21;
    int STATE_ADD_ADDRESS = 32;
    int STATE_SELECT_ADDRESS = 33;
    int STATE_POST_CONDITION = 34;
    int STATE_EDIT_ADDRESS = 31;
    int STATE_UPDATE_STOCK = 30;
    String STATE_UPDATE_STOCK_TAG = "update_stock";
    String DIALOG_FRAG_KEY = "dialog_key";

    String SAVED_SELL_FLOW_STATE = "saved_sell_flow_state";

    String EXTRA_IMAGES = "images";
    String EXTRA_CROPPED_IMAGES = "cropped_images";
    String EXTRA_EDIT_MODE = "edit_mode";
    String EXTRA_POST_ID = "post_id";

    String EXTRA_EDIT_TYPE = "edit_type";
    String EDIT_TYPE_PRICE = "price";
    String EDIT_TYPE_DETAILS = "details";
    String EDIT_TYPE_STOCK = "stock";
    String KEY_IMAGE = "variant_image";

    /**
     * Image request codes differ from one another and from the View's codes (10, 18, 22), so
     * results can be told apart by code alone.
     */
    int REQUEST_CODE_ADD_IMAGES = 914;
    int REQUEST_CODE_EDIT_IMAGES = 915;
    int REQUEST_CODE_ADD_VARIANT_IMAGE = 916;

    /**
     * Holds the post being built. Most of the stage data (title, category, price, size, color,
     * tags, address, stock) has a setter paired with a getter.
     */
    interface Presenter {
        void onMovedTo(int position);
        void detachView();

        /**
         * saveState may return null, while restoreState needs a non-null state, so a caller must
         * check before passing a saved value back.
         */
        @Nullable SellFlowState saveState();
        void restoreState(@NonNull SellFlowState state);

        void uploadImages();
        int getNextStage(int moveState);
        void setMainImage();
        void setVariantImage();
        void onImagesAdded(@NonNull List<String> paths, @NonNull List<String> cropPaths);
        void onImagesEdited(@NonNull List<String> paths, @NonNull List<String> cropPaths);

        List<PostImageItem> getImages();
        void changeImageSelection(int position);
        void showImageCount();
        void deleteImage();
        void editImage();

        void setPostTitle(@NonNull String title);
        String getPostTitle();
        void setSelectedCategory(@NonNull CategoryItem categoryItem);
        CategoryItem getSelectedCategory();
        /**
         * Takes both an int price and a CommissionItem, while getSellingPrice returns only the
         * int.
         */
        void setSellingPrice(int price, @NonNull CommissionItem postPrice);
        int getSellingPrice();
        void setSelectedSize(@NonNull List<SizeItem> selectedSize);
        List<SizeItem> getSelectedSize();
        void setSelectedColor(List<ColorItem> selectedColor);
        List<ColorItem> getSelectedColor();
        void addHashTags(List<PostRequestData.SubjectiveTagsBean> selectedTags);
        List<PostRequestData.SubjectiveTagsBean> getSelectedPostTags();
        void uploadMoreDetails();
        PostRequestData getPostItem();
        void swapImages(int source, int dest);
        /**
         * The address may be set to null and getAddress is nullable, so readers must handle a
         * missing address.
         */
        void setAddress(@Nullable AddressItem addressItem, boolean pickUp);
        void setDefaultPickUpAddress(boolean pickUp);
        @Nullable AddressItem getAddress();
        void updateQuantity(String quantity);
        void updateVariant(List<StockItem> stocks);
        List<StockItem> getStockQuantity();
        void updateCondition(PostRequestData.ConditionBean condition);
        List<PostRequestData.ConditionBean> getPostCondition();
        void selectStoreOrCloset(String type);
        boolean checkAddressValidity();
        boolean updateQuickDetails();
        void updatePostSelectedFor();
        void verifyNumber(String mobileNumber, String countryCode, boolean forCall);
        boolean addQuickDetails();

        boolean isEditMode();
        void updatePostData();
        void loadPostCondition();
        void createNewPost();

        int getStartingStage();
        boolean isPostChanged();
        void setMobileNumberVerified(boolean isVerified);
        void addImage();
        List<PostImageItem> getVariantImages();
        boolean takenVariantImages();
        void deleteVariantImages();
        void clickedVariantImages(String id, String color);
        void getVariantsQuantity();
        void uploadVariantImages();
        boolean hasCreatedNewPost();

        void onCloseRequested();
        void onDeletePostRequested();

        /**
         * The image lists may be null, but source may not.
         */
        boolean attachViewForAdd(@Nullable List<String> originalImages,
                                 @Nullable List<String> localImages,
                                 @NonNull String source);
        /**
         * postId and source must be non-null; editType has no annotation.
         */
        void attachViewForEdit(@NonNull String postId, @NonNull String source, String editType);

        boolean isVariantImageClicked();
        void onVariantImagesAdded(List<String> variantImages, List<String> variantImagesToBeDeleted);

        void shareImage(Context context, RequestManager requestManager, ShareIntentProvider shareIntentProvider);
        void pause();
        void registerForEvents();
        void unregisterForEvents();
        void resume();
    }

    /**
     * Lets a stage ask its host to show the details, category or size screen.
     */
    interface FragmentCallback {
        void showDetailsFragment();

        void showCategoryFragment();

        void showSizeFragment();
    }

    /**
     * Adds three more request codes to the ones above; all of them must stay distinct.
     */
    interface View extends BaseView {
        int REQUEST_CODE_MOBILE_VERIFICATION = 22;
        int REQUEST_CODE_SELECT_ADDRESS = 10;
        int REQUEST_READ_SMS_PERMISSION = 18;

        void showFABProgress(boolean show);
        void sendListingEvent();
        void showRatingDialog();
        void setImage(@NonNull PostImageItem image);
        void setImageNumberText(@NonNull CharSequence text);
        void setImageStatus(@NonNull CharSequence text);
        void updateImages(@NonNull List<PostImageItem> items, int selectedPosition);
        void showLoading(boolean show);

        void onCommissionUpdate(CommissionItem postPriceItem);
        void showError(@StringRes int errorMessage);
        void showCloseConfirmationDialog(boolean show);

        void startCamera(boolean useMulti,  boolean useCropper);
        void startCameraForVariantImage(boolean useMulti,  boolean useCropper);
        void editImages(@NonNull List<String> path);
        void onFatalError();
        void gotoStockFragment();

        void showProgressDialog(@StringRes int title, @StringRes int message);
        void hideProgressDialog();
        void onPostCreated(boolean success);

        void onImagesUploadStarted();
        void onVerificationResult(Boolean isVerified);
        void onImagesUploadCompleted();
        void onPostUploadCompleted(boolean isSuccessful);

        void shareImage(@NonNull File path, ShareItem shareItem);
        void showDeleteImageOption(boolean show);
        void showEditImageOption(boolean show);
        void showTooltip(@StringRes int message);
        void closeAndGoBack();
        void goToSavedState();
        void creatingNewPost();
        /**
         * Nullable, so callers must handle details that are not available.
         */
        @Nullable PostRequestData getMoreDetails();
        void startEditMode(String id);
        void sendResult(boolean isEdited);
        void startDeleteService(@NonNull String postId);
        void shareWithFacebook(@NonNull String url, @NonNull String title,
                               @NonNull String desc,
                               @NonNull String imagePath);
    }

    /**
     * Extends MovableView, which is declared below it; nested types of one interface may refer to
     * each other in any order.
     */
    interface QuickSellView extends MovableView {
        void setCategory(String category);
        void setSize(String size);
    }

    interface MovableView {
        boolean moveForward();
    }
}
