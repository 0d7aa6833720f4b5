/*
 * Runs the listing flow for creating a new post or editing an existing one. It keeps one draft
 * PostRequestData, which view callbacks change and SellApi calls send to the server. Each request
 * runs on the IO scheduler, reports back on the main thread and is added to one
 * CompositeSubscription, which detachView cancels. In add mode, attachViewForAdd seeds the images
 * and createNewPost gets a server id, which later updates and uploads need. In edit mode,
 * attachViewForEdit loads the post and keeps a baseline copy to detect changes. getNextStage
 * chooses each step, and image upload progress arrives as sticky EventBus events once
 * registerForEvents has run.
 */
package com.bradalia.sell.features.sell;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bradalia.R;
import com.bradalia.address.models.AddressFeed;
import com.bradalia.address.models.AddressItem;
import com.bradalia.address.models.api.AddressApi;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.ImageRequest;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.product.models.ShareItem;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.SellApi;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.sell.features.flow.Flow;
import com.bradalia.sell.features.sell.models.PostImageItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.CommissionItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.sell.models.StockItem;
import com.bradalia.sell.services.UploadPhotoJob;
import com.bradalia.sell.utils.FileUtils;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.share.ShareIntentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static com.bradalia.utils.StringUtils.isNullOrEmpty;

/**
 * The flag fields below decide the step order and guard against repeated requests, so they must
 * stay consistent with the draft; restoreState overwrites most of them at once.
 */
public class SellPresenter implements SellContract.Presenter{

    private static final String TAG = "SellPresenter";
    /**
     * Caps loadDefaultAddress attempts. addressApiCount rises before each request, so with 3 the
     * trace is: attempt 1 fails (1 < 3, retry), attempt 2 fails (2 < 3, retry), attempt 3 fails (3
     * >= 3, error shown). That makes three requests in all.
     */
    private static final int MAX_ADDRESS_API_COUNT = 3;

    /**
     * Set only by onPostDataLoaded in edit mode, as a separate copy of the loaded post.
     * isPostChanged compares the draft against it, and while it is null every post counts as
     * changed.
     */
    private PostRequestData originalPostItem;
    private SellContract.View sellView;
    private SellApi sellApi;
    private ImageApi imageApi;
    private ImageRequestProvider imageRequestProvider;
    private VerificationApi verificationApi;
    private AddressApi addressApi;
    private PreferenceHandler preferenceHandler;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private ELEventLogger eventLogger;

    /**
     * Every request subscription is added here and detachView unsubscribes them together. An
     * RxJava 1 CompositeSubscription that has been unsubscribed also unsubscribes anything added
     * to it later, so requests made after detachView are dropped at once.
     */
    private CompositeSubscription _subscriptions;
    private EventBus eventBus;

    /**
     * The draft that all getters and setters work on. restoreState and onPostDataLoaded replace
     * the object itself, so a reference taken earlier may point to an older draft.
     */
    private PostRequestData postRequestData;

    /**
     * Passed to every analytics call made here. It is set by the two attach methods and is not
     * part of the saved state.
     */
    private String source;
    /**
     * Set to true by shareImage when a matching share target is found. Nothing shown resets it, so
     * it stays true for the rest of this presenter's life.
     */
    private boolean facebookAppFound=false;
    final PackageManager packageManager = null;
    /**
     * Values written to postSelectedFor. updateQuickDetails compares the lowercased value with
     * "shop" to decide whether to bump the stored store size.
     */
    private String KEY_SHOP="shop";
    private String KEY_CLOSET="closet";

    /**
     * Index of the shown image. It points into the variant image list while a variant image is
     * clicked, and into the main image list otherwise. deleteImage keeps it at 0 or above.
     */
    private int selectedIndex;

    /**
     * Set before the create request goes out, so a second tap while it is in flight is ignored.
     * Only the create error callback clears it, which lets the user retry after a failure.
     */
    private boolean isCreatingOrHasCreatedPost; // to stop multiple create calls
    /**
     * Set when at least one image upload is queued. updateImageOptions reads it to hide the edit
     * option on the more-details step, and it survives saveState and restoreState.
     */
    private boolean isUploadingImages;
    /**
     * Blocks overlapping uploadMoreDetails requests. Both the success and error callbacks clear
     * it, together with the FAB progress.
     */
    private boolean isUploadingMoreDetails;
    /**
     * Set by onMovedTo once the quick-details step is reached. From then on, most add-mode stages
     * in getNextStage jump straight back to quick details instead of walking the whole chain
     * again.
     */
    private boolean hasFilledNecessaryDetails;
    /**
     * Set only through restoreState, because saveState always stores true. resume reads it to call
     * goToSavedState, and pause clears it so that an ordinary pause and resume does not do so.
     */
    private boolean wasInstanceSaved;

    /**
     * uploadedImageCount rises once per matching success event. imagesToBeUploadedCount is reset
     * and recounted on every upload call, so it reflects only the latest batch.
     */
    private int uploadedImageCount;
    private int imagesToBeUploadedCount;

    /**
     * Compared case-insensitively with "stock" to decide whether edit mode opens on the
     * stock/variants step or finishes through the normal result. It defaults to "details".
     */
    private String editType;
    private boolean isEditMode;

    /**
     * Number of default-address requests made so far. It is never reset here, so the retry cap
     * covers this presenter's whole lifetime.
     */
    private int addressApiCount;
    /**
     * Filled by loadPostCondition and returned as is by getPostCondition; it is empty until that
     * request succeeds.
     */
    private List<PostRequestData.ConditionBean> postConditions;

    /**
     * Starts with all flags false, selection at 0, editType "details" and an empty draft. No
     * request is made until one of the attach methods or createNewPost runs.
     */
    public SellPresenter(SellContract.View view, SellApi sellApi, AddressApi addressApi,
                         ImageApi imageApi, ImageRequestProvider imageRequestProvider,
                         PreferenceHandler preferenceHandler,
                         RxSchedulersHook rxSchedulersHook,
                         NetworkUtils networkUtils, EventBus eventBus, ELEventLogger eventLogger,
                         VerificationApi verificationApi){
        selectedIndex = 0;

        isCreatingOrHasCreatedPost = false;
        isUploadingImages = false;
        isUploadingMoreDetails = false;
        hasFilledNecessaryDetails = false;
        wasInstanceSaved = false;

        uploadedImageCount = 0;
        imagesToBeUploadedCount = 0;

        isEditMode = false;

        addressApiCount = 0;

        sellView = view;
        this.sellApi = sellApi;
        this.imageApi = imageApi;
        this.imageRequestProvider = imageRequestProvider;
        this.addressApi = addressApi;
        this.preferenceHandler = preferenceHandler;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;

        // An empty draft with no id. hasCreatedNewPost, updatePostData and verifyPostCompletion
        // all treat a missing id as "no server post yet".
        postRequestData = new PostRequestData();

        this.eventBus = eventBus;

        this.eventLogger = eventLogger;

        editType = "details";

        this.verificationApi = verificationApi;

        postConditions = new ArrayList<>();
        _subscriptions = new CompositeSubscription();
    }

    // ------------------------------- Lifecycle methods start here -------------------------- //

    @Override
    public void attachViewForEdit(@NonNull String postId, @NonNull String source, String editType) {
        // Edit mode is switched on before the load starts, so every callback and stage decision
        // taken after this sees edit mode. Until the load returns, the draft is still the empty
        // one from the constructor.
        this.source = source;
        isEditMode = true;
        this.editType = editType;
        loadPostData(postId);
    }

    /**
     * Pairs the two lists by index into new images with no server id. For example, local [a, b]
     * and original [A, B] give items (a, A) and (b, B). It returns false and leaves the images
     * untouched if either list is null or empty, or if their sizes differ (for example 2 and 3).
     */
    @Override
    public boolean attachViewForAdd(@Nullable List<String> originalImages, @Nullable List<String> localImages,
                                    @NonNull String source) {
        this.source = source;
        isEditMode = false;

        if (localImages == null || originalImages == null
                || localImages.isEmpty() || originalImages.isEmpty()){
            return false;
        }

        if (localImages.size() != originalImages.size()){
            return false;
        }

        List<PostImageItem> imageItems = new ArrayList<>();
        for (int i=0; i<localImages.size(); i++){
            imageItems.add(new PostImageItem(null, localImages.get(i), originalImages.get(i), null));
        }
        // Replaces any previous image list instead of appending to it.
        postRequestData.setImages(imageItems);

        return true;
    }


    @Override
    public void detachView() {
        // Cancels every pending request. Callbacks that have not yet fired will not reach the view
        // after this.
        _subscriptions.unsubscribe();
    }

    @Override
    public void pause() {
        // Cleared so that a plain pause and resume does not send the view back to its saved state;
        // only a restoreState in between sets it again.
        wasInstanceSaved = false;
    }

    @Override
    public void resume() {
        // Runs after restoreState has set the flag. The view returns to its saved step first, and
        // then the selected image is drawn again.
        if (wasInstanceSaved){
            sellView.goToSavedState();
        }

        showImage();
    }

    @Nullable
    @Override
    public SellFlowState saveState() {
        // The fourth argument is always true, which is what makes the next resume call
        // goToSavedState. Edit mode, editType, source and the baseline copy are not part of this
        // state.
        return new SellFlowState(postRequestData,
                selectedIndex, isUploadingImages, hasFilledNecessaryDetails, true,
                uploadedImageCount, imagesToBeUploadedCount);
    }

    @Override
    public void restoreState(@NonNull SellFlowState state) {
        // Replaces the whole draft, including its images, with the saved one. selectedIndex is
        // restored from the same state so that it matches the restored list.
        postRequestData = state.getSellPostItem();

        selectedIndex = state.getSelectedIndex();
        isUploadingImages = state.isUploadingImages();
        wasInstanceSaved = state.isWasInstanceSaved();
        hasFilledNecessaryDetails = state.isHasFilledNecessaryDetails();

        uploadedImageCount = state.getUploadedImagesCount();
        imagesToBeUploadedCount = state.getImagesToBeUploadedCount();
    }

    @Override
    public void registerForEvents() {
        // The check is there because greenrobot EventBus throws if the same subscriber registers
        // twice. Registering delivers any sticky upload event that was posted while this presenter
        // was not listening.
        if (!eventBus.isRegistered(this)){
            eventBus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        if (eventBus.isRegistered(this)){
            eventBus.unregister(this);
        }
    }


    /**
     * ------------------------------------ Image Pickers Start Here ------------------------------------ **/

    @Override
    public List<PostImageItem> getImages() {
        // Returns the draft's list as held. deleteImage and onImagesAdded change the list they get
        // from here in place, so callers share that list.
        return postRequestData.getImages();
    }

    @Override
    public List<PostImageItem> getVariantImages() {
        return postRequestData.getVariantImages();
    }

    @Override
    public void showImageCount() {
        // Shows a 1-based position, for example selectedIndex 1 with 3 images gives "2/3". With
        // one image the label is blank.
        if (postRequestData.getImages().size() > 1){
            sellView.setImageNumberText((selectedIndex+1) + "/" + postRequestData.getImages().size());
        } else {
            sellView.setImageNumberText("");
        }
    }

    /**
     * Does nothing while the main image list is empty, even in variant mode. In variant mode the
     * index is checked against the variant list; if it is out of range nothing is drawn, and there
     * is no fallback to the main list.
     */
    private void showImage() {
        if (selectedIndex < 0){
            return;
        }

        if (postRequestData.getImages() == null || postRequestData.getImages().size() == 0){
            return;
        }
        if (postRequestData.isVariantImageClicked()){
            if (postRequestData.getVariantImages() != null && postRequestData.getVariantImages().size() > selectedIndex){
                sellView.setImage(postRequestData.getVariantImages().get(selectedIndex));
            }
        }else{
            sellView.setImage(postRequestData.getImages().get(selectedIndex));

        }

    }

    @Override
    public void changeImageSelection(int index) {
        // The caller must pass a valid index for the main list. It is stored as is, and the image,
        // the counter and the preview options are all refreshed from it.
        selectedIndex = index;

        showImage();
        showImageCount();
        updateImageOptions(SellContract.STATE_PREVIEW_IMAGES);
    }

    @Override
    public void swapImages(int from, int to) {
        // Only the selection changes here, moving to index to; from is not read and the list is
        // not reordered by this method.
        selectedIndex = to;

        showImage();
        showImageCount();
        updateImageOptions(SellContract.STATE_PREVIEW_IMAGES);
    }

    @Override
    public void deleteImage() {
        // Removes the selected image. An image without a local path has only a server copy, so the
        // delete API is called for it; a locally picked image has its file deleted instead.
        List<PostImageItem> images = postRequestData.getImages();
        if (images == null){
            return;
        }

        if (selectedIndex < 0 || selectedIndex >= images.size()){
            return;
        }

        // The image is taken out of the list before the server delete runs. A failed API call is
        // only logged and does not put it back.
        PostImageItem item = images.remove(selectedIndex);
        String localPath = item.getLocalPath();
        if (StringUtils.isNullOrEmpty(localPath)){
            callDeleteImageApi(item);
        } else {
            FileUtils.deleteFile(localPath);
        }
        postRequestData.setImages(images);

        // Selection moves to the previous image. For example, deleting index 2 of 4 selects index
        // 1, and deleting index 0 stays at 0, which is now the old second image.
        selectedIndex--;
        if (selectedIndex < 0){
            selectedIndex = 0;
        }

        sellView.updateImages(images, selectedIndex);
        showImageCount();
        showImage();
        updateImageOptions(SellContract.STATE_PREVIEW_IMAGES);
    }

    @Override
    public void deleteVariantImages() {
        // Works only in edit mode. It gathers the image ids of the stock item whose id matches the
        // current variant id and asks the server to delete them under that variant. The guard
        // checks the post id, not the variant id.
        if (!isEditMode) {
            return;
        }

        List<String> elements = new ArrayList<>();

        if (postRequestData == null || postRequestData.getId() == null){
            AppLog.e(TAG, "variant item id is not available. Can't delete image");
            return;
        }
        List<StockItem> stockItems;
        // If no variant is set, no stock items exist, or none matches, the elements array is sent
        // empty.
        if(postRequestData.getVariantId() != null && postRequestData.getStockItem().size() > 0) {
            stockItems = postRequestData.getStockItem();
            for (int i = 0; i < stockItems.size(); i++) {
                if (stockItems.get(i).getId().equals(postRequestData.getVariantId())) {
                    for (int j = 0; j < stockItems.get(i).getImages().size(); j++) {
                        elements.add(stockItems.get(i).getImages().get(j).getId());
                    }
                    break;
                }
            }
        }

        Subscription subscription = sellApi.deletePhoto(postRequestData.getVariantId(),elements.toArray(new String[elements.size()]))
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        AppLog.i(TAG, "image deleted");
                    }
                });

        _subscriptions.add(subscription);
    }

    @Override
    public void updateQuantity(String qntyvalue) {

        // Integer.parseInt throws NumberFormatException for blank or non-numeric text, so the
        // caller must pass digits only, for example "3".
        postRequestData.setQuantity(Integer.parseInt(qntyvalue));

    }

    @Override
    public void updateCondition(PostRequestData.ConditionBean condition) {

        // Only stored in the draft; it reaches the server with the next full update.
        postRequestData.setCondition(condition);
    }

    @Override
    public void setMainImage() {
        // The caller must ensure at least one image exists, because get(0) on an empty list
        // throws.
        if (postRequestData.getImages().get(0) != null){
            sellView.setImage(postRequestData.getImages().get(0));
        }

    }

    @Override
    public void setVariantImage() {

        // Clears the pending variant images without touching the variant id, color or clicked
        // flag.
        postRequestData.setVariantImages(null);
    }

    /**
     * A server delete needs both the image's id and the post's id; if either is missing it only
     * logs. Success and failure are both only logged, and the local list has already changed by
     * then.
     */
    private void callDeleteImageApi(@NonNull final PostImageItem item){
        if (item.getId() == null){
            AppLog.e(TAG, "image id is null. Can't delete");
            return;
        }

        if (postRequestData == null || postRequestData.getId() == null){
            AppLog.e(TAG, "post item id is not available. Can't delete image");
            return;
        }

        Subscription subscription = sellApi.deletePhoto(postRequestData.getId(), item.getId())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        AppLog.i(TAG, "image deleted");
                    }
                });

        _subscriptions.add(subscription);
    }

    @Override
    public void editImage() {
        List<PostImageItem> images = postRequestData.getImages();
        if (images == null){
            return;
        }

        if (selectedIndex < 0 || selectedIndex >= images.size()){
            return;
        }

        // Hands the editor the original path. onImagesEdited replaces only the local path, so the
        // original stays available to edit again.
        String editPath = images.get(selectedIndex).getOriginalPath();
        List<String> imagesToBeEdited = new ArrayList<>();
        imagesToBeEdited.add(editPath);

        // The edit result comes back through onImagesEdited.
        sellView.editImages(imagesToBeEdited);
    }

    @Override
    public void onImagesEdited(@NonNull List<String> originalImages, @NonNull List<String> editedImages) {
        // editImage always sends exactly one path, so any other count means the editor returned
        // something unexpected.
        if (editedImages.size() != 1){
            sellView.showError(R.string.sell_image_edit_error);
            return;
        }

        String editedImagePath = editedImages.get(0);
        List<PostImageItem> images = postRequestData.getImages();
        // The selection may have changed or gone out of range while the editor was open, so it is
        // checked again before writing.
        if (images == null || images.size() <= selectedIndex){
            sellView.showError(R.string.sell_image_edit_error);
            return;
        }

        PostImageItem item = images.get(selectedIndex);
        // The value returned by updateLocalPath is what gets stored back at the same index.
        item = item.updateLocalPath(editedImagePath);
        images.set(selectedIndex, item);

        postRequestData.setImages(images);

        // Draws the edited image and its counter again at the unchanged index.
        changeImageSelection(selectedIndex);
        updateImageOptions(SellContract.STATE_PREVIEW_IMAGES);
    }

    @Override
    public void addImage() {
        // The variant flag chooses which camera flow opens. The chosen images come back through
        // onVariantImagesAdded or onImagesAdded respectively.
        if(postRequestData.isVariantImageClicked()) {
            sellView.startCameraForVariantImage(true, true);
        }
        else{
            sellView.startCamera(true, true);
        }
    }

    @Override
    public void onImagesAdded(@NonNull List<String> originalImages, @NonNull List<String> editedImages) {
        // Appends new images, each with no server id, to the draft's existing list; it assumes
        // that list is not null. The selection stays where it was, and uploadImages picks the new
        // items up later.
        if (originalImages.size() != editedImages.size()){
            AppLog.e(TAG, "images are null or mismatch in size");
            return;
        }
        List<PostImageItem> images = postRequestData.getImages();
        for (int i=0; i<editedImages.size(); i++){
            PostImageItem item = new PostImageItem(null, editedImages.get(i), originalImages.get(i), null);
            images.add(item);
        }

        postRequestData.setImages(images);

        sellView.updateImages(images, selectedIndex);
        showImageCount();
        updateImageOptions(SellContract.STATE_PREVIEW_IMAGES);
    }

    /**
     * ------------------------------------ Navigation Logic Start Here ------------------------------------ **/

    private void updateImageOptions(int stage) {
        // Edit starts shown and delete hidden. The quick-details and stock steps keep those
        // defaults, and any stage not listed hides edit.
        boolean shouldShowEdit = true;
        boolean shouldShowDelete = false;

        switch(stage){
            case SellContract.STATE_SHOW_QUICK_DETAILS:
            case SellContract.STATE_UPDATE_STOCK: {
                break;
            }

            case SellContract.STATE_MORE_DETAILS: {
                // On the more-details step, edit is shown only in edit mode and only when no
                // upload is running. Delete stays hidden there.
                if (!isEditMode || isUploadingImages) {
                    shouldShowEdit = false;
                }
                shouldShowDelete = false;
                break;
            }

            // In preview, edit needs an original path to reopen. Delete needs at least two images,
            // so the last image cannot be removed; for example, one image gives edit only.
            case SellContract.STATE_PREVIEW_IMAGES: {
                List<PostImageItem> images = postRequestData.getImages();
                if (selectedIndex >= 0 && images != null && images.size() > selectedIndex) {
                    String originalPath = images.get(selectedIndex).getOriginalPath();
                    if (!StringUtils.isNullOrEmpty(originalPath)) {
                        shouldShowEdit = true;
                    } else {
                        shouldShowEdit = false;
                    }

                    if (images.size() > 1){
                        shouldShowDelete = true;
                    } else {
                        shouldShowDelete = false;
                    }
                } else {
                    shouldShowEdit = false;
                    shouldShowDelete = false;
                }
                break;
            }

            default:{
                shouldShowEdit = false;
                break;
            }
        }

        sellView.showEditImageOption(shouldShowEdit);
        sellView.showDeleteImageOption(shouldShowDelete);
    }

    @Override
    public void createNewPost() {
        // Returns quietly when a create is already running or done, when offline (with a message),
        // or when the user has neither a store id nor a closet id. In that last case nothing is
        // shown at all.
        if (isCreatingOrHasCreatedPost){
            AppLog.i(TAG, "is creating or has created post");
            return;
        }

        if(!networkUtils.isConnected()){
            sellView.showError(R.string.internet_error);
            return;
        }

        String shopId = preferenceHandler.getStoreId();
        String closetId = preferenceHandler.getClosetId();
        if (StringUtils.isNullOrEmpty(shopId)
                && StringUtils.isNullOrEmpty(closetId)){
            return;
        }

        sellView.creatingNewPost();
        // Set before subscribing so that a second call during the 800 ms delay and the request
        // itself is ignored.
        isCreatingOrHasCreatedPost = true;

        Subscription subscription
                = sellApi.createPost()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delaySubscription(800, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<PostRequestData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error lets the user try creating the post again.
                        isCreatingOrHasCreatedPost = false;
                        e.printStackTrace();
                        sellView.onPostCreated(false);
                        onApiError(e);
                    }

                    @Override
                    public void onNext(PostRequestData postItem) {
                        onPostCreated(postItem);
                    }
                });

        _subscriptions.add(subscription);
    }

    private void onPostCreated(@NonNull PostRequestData postItem) {
        // Only the server id is copied into the draft; other fields the user has already entered
        // stay as they are. The default pickup address is fetched before the view hears of the
        // success.
        isCreatingOrHasCreatedPost = true;

        postRequestData.setId(postItem.getId());

        loadDefaultAddress();

        sellView.onPostCreated(true);
    }

    private void loadDefaultAddress() {
        // Counts the attempt first, so retries from onError add to the same total. The feed is
        // flattened into one list and only its first item is used.
        addressApiCount++;

        Subscription subscription
                = addressApi.getAddresses("pickup")
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .flatMap(new Func1<AddressFeed, Observable<AddressItem>>() {
                    @Override
                    public Observable<AddressItem> call(AddressFeed addressFeed) {
                        return Observable.from(addressFeed.getItems());
                    }
                }).toList()
                .subscribe(new Subscriber<List<AddressItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Retries by calling this method again, which is a new request with the
                        // count raised by one.
                        if (addressApiCount >= MAX_ADDRESS_API_COUNT){
                            sellView.showError(R.string.sell_address_load_error);
                        } else {
                            loadDefaultAddress();
                        }
                    }

                    @Override
                    public void onNext(List<AddressItem> addressItems) {
                        // With no saved addresses nothing is set, and getNextStage then routes
                        // quick details to the add-address step.
                        if (addressItems == null || addressItems.isEmpty()){
                            return;
                        }

                        // The default flag comes from the first address, which is also the one
                        // that becomes the pickup address.
                        postRequestData.setHasDefaultPickUpAddress(addressItems.get(0).isDefaultPickUp());

                        setAddress(addressItems.get(0), false);
                    }
                });

        _subscriptions.add(subscription);
    }


    @Override
    public boolean hasCreatedNewPost() {
        // True once createNewPost has succeeded or an edited post has loaded, because both of
        // these set the id.
        return postRequestData.getId() != null;
    }

    @Override
    public PostRequestData getPostItem() {
        return postRequestData;
    }

    @Override
    public String getPostTitle() {
        return postRequestData.getTitle();
    }

    @Override
    public void setPostTitle(@NonNull String title) {
        // The title is stored and the whole draft is sent at once.
        postRequestData.setTitle(title);

        updatePostData();
    }

    @Override
    public void updatePostData(){
        // Sends the whole draft and ignores the result. Offline, or before the server id exists,
        // it quietly does nothing, so earlier changes reach the server only with a later full
        // update. Errors are only logged.
        if (!networkUtils.isConnected()){
            return;
        }

        if (postRequestData == null || postRequestData.getId() == null){
            return;
        }

        Subscription subscription =
                sellApi.updatePostData(postRequestData)
                        .subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler())
                        .subscribe(new Action1<JSONObject>() {
                            @Override
                            public void call(JSONObject jsonObject) {
                                Log.v(TAG, "updated successfully");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable.getMessage() != null){
                                    Log.e(TAG, throwable.getMessage());
                                } else {
                                    Log.e(TAG, "updated error");
                                }
                            }
                        });

        _subscriptions.add(subscription);
    }

    @Override
    public boolean checkAddressValidity() {
        // Both conditions must hold: the chosen address can be picked up from, and the draft is
        // marked as having a default pickup address. With no address the result is false.
        if(postRequestData == null ||postRequestData.getAddressItem() == null)
            return false;
        else
            return postRequestData.getAddressItem().isPickUpServicable() && postRequestData.hasDefaultPickUpAddress();

    }

    @Override
    public int getSellingPrice() {
        return postRequestData.getSelling_price();
    }

    @Override
    public void setSellingPrice(int price, @NonNull CommissionItem commissionItem) {
        // -1 means "no price" (setSelectedCategory sets it and verifyPostCompletion rejects it).
        // The event is logged only for a real price that differs from the current one, for example
        // 500 after 400, but not 500 after 500.
        if (price != -1 && price != postRequestData.getSelling_price()){
            logAddPostDetailsEvent("selling price");
        }

        // Commission and price are both stored before the single server update.
        postRequestData.setCommissionItem(commissionItem);

        postRequestData.setSelling_price(price);

        updatePostData();
    }

    @Override
    public List<SizeItem> getSelectedSize() {
        return postRequestData.getSizeList();
    }

    @Override
    public void setSelectedSize(@NonNull List<SizeItem> size) {
        postRequestData.setSizeList(size);

        updatePostData();
    }

    @Override
    public CategoryItem getSelectedCategory() {
        return postRequestData.getCategoryItem();
    }

    @Override
    public void setSelectedCategory(@NonNull CategoryItem categoryItem) {
        // Price, commission, sizes, colors and the variants flag all depend on the category, so
        // all of them are cleared whenever a category is set. The user must enter them again.
        AppLog.i(TAG, "set selected category item");

        postRequestData.setCategoryItem(categoryItem);
        postRequestData.setSelling_price(-1);

        // reset all stuff related to selling_price
        postRequestData.setCommissionItem(null);

        // reset size, if something was previously selected
        postRequestData.setSizes(null);
        postRequestData.setSizeList(null);

        postRequestData.setColors(null);
        postRequestData.setColorList(null);
        postRequestData.setVariants(false);
        if (categoryItem != null){
            logAddPostDetailsEvent("category");
        }

        // The draft's category id is the leaf's id, not the id of the item passed in.
        postRequestData.setCategory(categoryItem.getLeaf().getId());

        updatePostData();
    }

    @Override
    public void setAddress(@Nullable AddressItem item, boolean isDefaultAddress) {
        // Only stored in the draft with its id; the server receives it with the next full update.
        // A null item is ignored. This also runs for the automatically loaded default address,
        // which logs the same analytics event.
        AppLog.i(TAG, "Set address in presenter: " + item);

        if (item == null){
            return;
        }
        postRequestData.setAddressItem(item);

        logAddPostDetailsEvent("pickup address");

        postRequestData.setPickup_address(item.getAddressId());
    }

    @Override
    @Nullable
    public AddressItem getAddress() {
        return postRequestData != null ? postRequestData.getAddressItem() : null;
    }

    @Override
    public boolean updateQuickDetails() {
        // In edit mode it returns true without any request. Otherwise true means the request was
        // sent, not that it succeeded; false means there is no connection.
        if (isEditMode){
            AppLog.d(TAG, "edit mode. Not updating quick details");
            return true;
        }

        if (!networkUtils.isConnected()){
            sellView.showError(R.string.internet_error);
            return false;
        }

        Subscription subscription =
                sellApi.updatePostData(postRequestData)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onApiError(e);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        AppLog.i(TAG, "updated quick details: " + jsonObject.optBoolean("success"));
                        // Runs analytics and the store-count bump only for a successful add-mode
                        // update.
                        if (jsonObject.optBoolean("success") && !isEditMode()) {

                            eventLogger.logConfirmBasicDetails(source);
                            if(postRequestData.getSubjective_tags() != null && postRequestData.getSubjective_tags().size() > 0){
                                eventLogger.logAddTags(source,getStringifiedTags(postRequestData.getSubjective_tags()));
                            }
                            try {
                                // getJSONObject throws when "share_content" is missing, which
                                // jumps to the catch and also skips the store count increment
                                // below.
                                setShareContent(jsonObject.getJSONObject("share_content"));
                                //Increase post count in store.
                                if(postRequestData.getPostSelectedFor().toLowerCase().equals("shop")){
                                    // The stored store size is a string, and null counts as 0. For
                                    // example, "4" becomes "5", and a missing value becomes "1".
                                    int storeSize = 0;
                                    if(preferenceHandler.getStoreSize() != null) {
                                        storeSize = Integer.parseInt(preferenceHandler.getStoreSize());
                                    }
                                    storeSize++;
                                    preferenceHandler.saveStoreSize(String.valueOf(storeSize));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        _subscriptions.add(subscription);
        return true;
    }

    private void setShareContent(JSONObject share_content) throws JSONException {
        // A missing or empty object leaves any earlier share item in place.
        if(share_content != null && share_content.length()>0){
            ShareItem item = ShareItem.parseJSON(share_content);
            postRequestData.setShareItem(item);
        }
    }

    /**
     * Joins the tag names with ", " after making sure each starts with "#". For example, "sale"
     * and "#new" give "#sale, #new". Null or empty input gives null.
     */
    private String getStringifiedTags(List<PostRequestData.SubjectiveTagsBean> tags){
        if(tags != null && tags.size()>0){
            String tagValues = null;
            for(PostRequestData.SubjectiveTagsBean tag : tags){
                if(!isNullOrEmpty(tagValues)){
                    tagValues +=", ";
                    tagValues +=sanitizeHashTag(tag.getName());
                }
                else{
                    tagValues = sanitizeHashTag(tag.getName());
                }
            }
            return tagValues;

        }
        return null;
    }

    /**
     * Adds "#" only when the text has no "#" anywhere in it, so "a#b" comes back unchanged.
     */
    private String sanitizeHashTag(@NonNull String hashTag) {
        if (!hashTag.contains("#")) {
            hashTag = "#" + hashTag;
        }

        return hashTag;
    }


    @Override
    public boolean addQuickDetails() {
        // Same guards and return meaning as updateQuickDetails. The reply is read for "success"
        // and data.variants, and when both are true the stock quantities are fetched, which leads
        // on to the stock step.
        if (isEditMode) {
            AppLog.d(TAG, "edit mode. Not adding quick details");
            return true;
        }

        if(!networkUtils.isConnected()){
            sellView.showError(R.string.internet_error);
            return false;
        }

        Subscription subscription =
                sellApi.updatePostData(postRequestData)
                        .subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                onApiError(e);
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                AppLog.i(TAG, "updated quick details: ");
                                try {
                                    // Holds the two flags read from the reply. A missing "data"
                                    // object or "variants" key throws and is caught, so the flow
                                    // stays where it is.
                                    JSONObject result = new JSONObject();
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    result.put("success",jsonObject.optBoolean("success"));
                                    result.put("variants", data.getBoolean("variants"));

                                    if (result.optBoolean("success") && result.optBoolean("variants")) {
                                        getVariantsQuantity();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

        _subscriptions.add(subscription);
        return true;
    }

    @Override
    public void getVariantsQuantity() {
        if(!networkUtils.isConnected()){
            sellView.showError(R.string.internet_error);
            return;
        }

        Subscription subscription = sellApi.getStockQnty(postRequestData)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<List<StockItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ELAPIThrowable) {
                            ELAPIThrowable error = (ELAPIThrowable) e;
                            if (error.getErrorDisplay() != null) {
                                ToastUtils.showShortToast(error.getErrorDisplay());
                            }
                        }
                    }

                    @Override
                    public void onNext(List<StockItem> stockItems) {
                        postRequestData.setStockItem(stockItems);

                        if(!isNullOrEmpty(editType) && editType.equalsIgnoreCase("stock")){
                            sellView.startEditMode(editType);
                            showImage();
                            showImageCount();
                        }
                        else {
                            sellView.gotoStockFragment();
                        }
                    }
                });

        _subscriptions.add(subscription);
    }

    @Override
    public void updateVariant(final List<StockItem> stockItems) {

        if(!networkUtils.isConnected()){
            sellView.showError(R.string.internet_error);
            return;
        }

        // Sends the stock items under the post id. In add mode a successful reply does nothing
        // beyond logging the analytics event.
        Subscription subscription = sellApi.updateStockVariants(stockItems, postRequestData.getId())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        sellView.showError(R.string.something_went_wrong);
                        onApiError(e);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        sendAddVariantsEvent(stockItems);
                        // In edit mode, a successful variant update sends the result back unless
                        // editType is "stock". Errors show a message.
                        if(isEditMode && !editType.equalsIgnoreCase("stock")){
                            sellView.sendResult(true);
                        }
                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Example: three items, one active and two with a non-empty price, are logged as "3", "1",
     * "2".
     */
    private void sendAddVariantsEvent(List<StockItem> stockItems) {
        int numberOfVariantsEdited = stockItems.size();
        int numberOfVariantsHavingDifferentPricing = 0;
        int numberOfVariantsActive = 0;
        for (int i=0;i<stockItems.size();i++){
            StockItem item = stockItems.get(i);
            if(item.isActive()) {
                numberOfVariantsActive += 1;
            }
            // Any item with a non-empty price string counts as having a different price, whatever
            // its value.
            if(!isNullOrEmpty(item.getPrice())) {
                numberOfVariantsHavingDifferentPricing += 1;
            }
        }
        eventLogger.logAddVariants(source,String.valueOf(numberOfVariantsEdited),String.valueOf(numberOfVariantsActive),String.valueOf(numberOfVariantsHavingDifferentPricing));
    }

    @Override
    public boolean isVariantImageClicked() {

        return postRequestData.isVariantImageClicked();
    }

    @Override
    public void addHashTags(List<PostRequestData.SubjectiveTagsBean> added_hash_tags) {
        // Stores the list reference as given; the tags reach the server with the next full update.
        postRequestData.setSubjective_tags(added_hash_tags);
    }

    @Override
    public List<PostRequestData.SubjectiveTagsBean> getSelectedPostTags(){
        return postRequestData.getSubjective_tags();
    }

    // note: call this method only when going to upload images stage
    @Override
    public void uploadVariantImages() {

        // Queues one upload per variant image that has an id and an image file, skipping the rest.
        // Each queued image gets an ImageRequest from the provider, whose id goes to imageApi with
        // the variant id. The count is reset first, so it reflects only this batch.
        List<PostImageItem> images = postRequestData.getVariantImages();
        imagesToBeUploadedCount = 0;
        if (images != null) {
            for (PostImageItem image : images) {
                if (image.getId() == null || StringUtils.isNullOrEmpty(image.getImageFile())) {
                    continue;
                }

                ImageRequest request = imageRequestProvider.createRequest(image, postRequestData.getVariantId());
                imageApi.uploadPhoto(request.getId(), image, postRequestData.getVariantId());
                imagesToBeUploadedCount++;
                // The clicked flag is cleared only when at least one image is queued. It is set
                // again on every pass, and the list is cleared afterwards either way.
                postRequestData.setVariantImageClicked(false);
            }
        }

        if (imagesToBeUploadedCount > 0){
            isUploadingImages = true;

        }
        postRequestData.setVariantImages(null);
    }

    // note: call this method only when going to upload images stage
    @Override
    public void uploadImages() {
        // Edit mode queues only images without a server id that have an image file. For example, 5
        // images with 3 already on the server and 2 new ones give a count of 2. Add mode queues
        // every image with a local path and assumes the list is not null.
        AppLog.d(TAG, "upload image");
        List<PostImageItem> images = postRequestData.getImages();
        imagesToBeUploadedCount = 0;

        if (isEditMode) {
            if (images != null) {
                for (PostImageItem image : images) {
                    if (image.getId() != null || StringUtils.isNullOrEmpty(image.getImageFile())) {
                        continue;
                    }

                    ImageRequest request = imageRequestProvider.createRequest(image, postRequestData.getId());
                    imageApi.uploadPhoto(request.getId(), image, postRequestData.getId());
                    imagesToBeUploadedCount++;
                }
            }
        } else {
            AppLog.d(TAG, "upload image for add mode");
            for (PostImageItem image : images) {
                AppLog.d(TAG, "image local path: " + image.getLocalPath());
                if (image.getLocalPath() != null) {
                    ImageRequest request = imageRequestProvider.createRequest(image, postRequestData.getId());
                    imageApi.uploadPhoto(request.getId(), image, postRequestData.getId());
                    imagesToBeUploadedCount++;
                }
            }
        }


        // The view is told only when something was queued. Progress then comes back through
        // onUploadPhotoEvent.
        if (imagesToBeUploadedCount > 0){
            isUploadingImages = true;

            sellView.onImagesUploadStarted();
            sellView.setImageStatus("Uploading your listing");
        }
    }

    // note: call this method when upload finally clicked
    @Override
    public void uploadMoreDetails() {
        // Copies the view's more-details fields into the draft, then checks in order: the post is
        // complete, something changed (edit mode only), and there is a connection. Only then is
        // the update sent. Because the fields are copied before the change check, an edited
        // description alone counts as a change.
        if (isUploadingMoreDetails){
            AppLog.e(TAG, "already uploading more images");
            return;
        }

        PostRequestData item = sellView.getMoreDetails();
        if (item == null){
            AppLog.e(TAG, "more details is null");
            return;
        }

        postRequestData.setDescription(item.getDescription());
        postRequestData.setPurchase_price(item.getPurchase_price());
        postRequestData.setBrandItem(item.getBrandItem());
        postRequestData.setSku(item.getSku());

        if (!verifyPostCompletion()){
            return;
        }

        // An edit with no changes ends at once with a false result and sends no request.
        if (isEditMode() && !isPostChanged()){
            sellView.sendResult(false);
            return;
        }

        // Check network connectivity
        if(!networkUtils.isConnected()){
            sellView.showError(R.string.internet_error);
            return;
        }

        isUploadingMoreDetails = true;
        sellView.showFABProgress(true);

        Subscription subscription =
                sellApi.updatePostData(postRequestData)
                        .subscribeOn(rxSchedulersHook.getIOScheduler())
                        .observeOn(rxSchedulersHook.getMainThreadScheduler())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                isUploadingMoreDetails = false;
                                sellView.showFABProgress(false);
                                sellView.showError(R.string.sell_update_more_details_error);
                                onApiError(e);
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                isUploadingMoreDetails = false;
                                sellView.showFABProgress(false);
                                boolean variants = false;
                               try {
                                       // variants is read before share_content, so a missing share
                                       // object still leaves the flag set. A missing "data" leaves
                                       // it false.
                                       variants= jsonObject.getJSONObject("data").getBoolean("variants");
                                    setShareContent(jsonObject.getJSONObject("data").getJSONObject("share_content"));

                               } catch (JSONException e) {
                                    e.printStackTrace();
                               }
                                // An edit of a post that has variants, opened for something other
                                // than stock, continues to the stock step instead of finishing.
                                if (variants && isEditMode && !editType.equalsIgnoreCase("stock")) {
                                    getVariantsQuantity();
                                }
                            else {
                                    if(postRequestData.getSubjective_tags() != null && postRequestData.getSubjective_tags().size() > 0){
                                        eventLogger.logAddTags(source,getStringifiedTags(postRequestData.getSubjective_tags()));
                                    }
                                    if(!isEditMode()){
                                        sellView.sendListingEvent();
                                        eventLogger.logProductConfirmation(source);
                                    }

                                    // Code to check for showing rating dialog
                                    int postCount = preferenceHandler.getPostCount();
                                    boolean daaAlertCount = preferenceHandler.getDAAAlert();
                                    if (postCount == 0 && daaAlertCount && !isEditMode()) {
                                        postCount++;
                                        preferenceHandler.savePostCount(postCount);
                                        sellView.showRatingDialog();
                                    }
                                    else{
                                        sellView.onPostUploadCompleted(isEditMode);
                                    }
                                }
                            }
                        });

        _subscriptions.add(subscription);
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    @Override
    public boolean isPostChanged() {
        // Relies on PostRequestData.equals. With no baseline, as in add mode, it always reports a
        // change.
        return originalPostItem == null || postRequestData == null || !originalPostItem.equals(postRequestData);
    }

    @Override
    public int getStartingStage() {
        // Edit mode starts with no stage and waits for the loaded post to start edit mode; add
        // mode starts at the image preview.
        return isEditMode ? Flow.NO_STATE : SellContract.STATE_PREVIEW_IMAGES;
    }

    @Override
    public int getNextStage(int currentStage) {
        // In add mode the chain is preview, title, then condition (closet) or category (store),
        // then price, the size/color/hashtag steps as the category leaf requires, quick details,
        // an address if none is set, more details, and the end. In edit mode most stages jump
        // straight to more details, and once quick details has been reached, most stages go back
        // to it.
        switch (currentStage){
            case SellContract.STATE_PREVIEW_IMAGES: {
                if (isEditMode){
                    return SellContract.STATE_MORE_DETAILS;
                }

                if (hasFilledNecessaryDetails){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }

                return SellContract.STATE_ENTER_TITLE;
            }

            case SellContract.STATE_SHOW_QUICK_DETAILS: {
                if (postRequestData.getAddressItem() == null){
                    return SellContract.STATE_ADD_ADDRESS;
                }
                return SellContract.STATE_MORE_DETAILS;
            }

            case SellContract.STATE_ENTER_TITLE:{
                if (isEditMode){
                    return SellContract.STATE_MORE_DETAILS;
                }

                if (hasFilledNecessaryDetails){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }

                // A store post goes straight to category, while a closet post asks for its
                // condition first and then reaches category from there.
                if(preferenceHandler.getISStoreSelected()) {
                    return SellContract.STATE_SELECT_CATEGORY;
                }
                else{
                    return SellContract.STATE_POST_CONDITION;
                }
            }

            case SellContract.STATE_SELECT_CATEGORY: {
                if (isEditMode){
                    return SellContract.STATE_MORE_DETAILS;
                }

                if (hasFilledNecessaryDetails){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }

                return SellContract.STATE_ENTER_PRICE;
            }

            case SellContract.STATE_ENTER_PRICE:{
                if (isEditMode){
                    return SellContract.STATE_MORE_DETAILS;
                }

                if (hasFilledNecessaryDetails){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }

                // The price step branches on the leaf's specification values. No value equal to 2
                // gives quick details; size not 2 with color 2 gives color; size not 2 with
                // hashtag 2 gives hashtag. Size 2, or no category or leaf, gives size.
                if (postRequestData.getCategoryItem() != null &&
                        postRequestData.getCategoryItem().getLeaf() != null
                        && postRequestData.getCategoryItem().getLeaf().getSizeSpecification() != 2
                        && postRequestData.getCategoryItem().getLeaf().getColorSpecification() != 2
                        && postRequestData.getCategoryItem().getLeaf().getHashTagSpecification()!=2){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }
                else if(postRequestData.getCategoryItem() != null &&
                        postRequestData.getCategoryItem().getLeaf() != null
                        && postRequestData.getCategoryItem().getLeaf().getSizeSpecification() != 2
                        && postRequestData.getCategoryItem().getLeaf().getColorSpecification() ==2){
                    return SellContract.STATE_SELECT_COLOR;
                }
                else if(postRequestData.getCategoryItem() != null &&
                        postRequestData.getCategoryItem().getLeaf() != null
                        && postRequestData.getCategoryItem().getLeaf().getSizeSpecification() != 2
                        && postRequestData.getCategoryItem().getLeaf().getHashTagSpecification()==2){
                    return SellContract.STATE_ADD_HASHTAG;
                }
                return SellContract.STATE_SELECT_SIZE;
            }

            case SellContract.STATE_SELECT_SIZE:{
                if (isEditMode){
                    return SellContract.STATE_MORE_DETAILS;
                }

                if (hasFilledNecessaryDetails){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }

                // From size: neither color nor hashtag equal to 2 gives quick details; color 2
                // gives color; hashtag 2 gives hashtag. The color fallback is reached only when
                // the category or leaf is missing.
                if (postRequestData.getCategoryItem() != null &&
                        postRequestData.getCategoryItem().getLeaf() != null
                        && postRequestData.getCategoryItem().getLeaf().getColorSpecification() != 2
                        && postRequestData.getCategoryItem().getLeaf().getHashTagSpecification() !=2 ){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }
                else if(postRequestData.getCategoryItem() != null &&
                        postRequestData.getCategoryItem().getLeaf() != null
                        && postRequestData.getCategoryItem().getLeaf().getColorSpecification() == 2){
                    return SellContract.STATE_SELECT_COLOR;
                }
                else if(postRequestData.getCategoryItem() != null &&
                        postRequestData.getCategoryItem().getLeaf() != null
                        && postRequestData.getCategoryItem().getLeaf().getHashTagSpecification() == 2){
                    return SellContract.STATE_ADD_HASHTAG;
                }
                return SellContract.STATE_SELECT_COLOR;
            }

            case SellContract.STATE_SELECT_COLOR:{
                if (isEditMode){
                    return SellContract.STATE_MORE_DETAILS;
                }

                // The hashtag requirement is checked before the shortcut, so a leaf with hashtag 2
                // still shows the hashtag step after quick details has been reached. Otherwise add
                // mode continues to hashtag.
                if (postRequestData.getCategoryItem() != null &&
                        postRequestData.getCategoryItem().getLeaf() != null
                        && postRequestData.getCategoryItem().getLeaf().getHashTagSpecification() == 2 ){
                    return SellContract.STATE_ADD_HASHTAG;
                }
                if (hasFilledNecessaryDetails){
                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }
                return SellContract.STATE_ADD_HASHTAG;


            }

            case SellContract.STATE_ADD_HASHTAG:{
                if (isEditMode){

                    return SellContract.STATE_MORE_DETAILS;
                }

                if (hasFilledNecessaryDetails){

                    return SellContract.STATE_SHOW_QUICK_DETAILS;
                }
                // Both add-mode branches lead to quick details.
                return SellContract.STATE_SHOW_QUICK_DETAILS;


            }

            case SellContract.STATE_POST_CONDITION:{
                 if (isEditMode){
                     return SellContract.STATE_MORE_DETAILS;
                 }

                 if (hasFilledNecessaryDetails){
                     return SellContract.STATE_SHOW_QUICK_DETAILS;
                 }
                 // Condition is reached only from title for closet posts, and it leads on to
                 // category.
                 return SellContract.STATE_SELECT_CATEGORY;
            }

            case SellContract.STATE_MORE_DETAILS:
                return Flow.NO_STATE;

            // Address and stock steps are side trips that always return to more details.
            case SellContract.STATE_UPDATE_STOCK:
            case SellContract.STATE_EDIT_ADDRESS:
            case SellContract.STATE_ADD_ADDRESS:
            case SellContract.STATE_SELECT_ADDRESS:
                return SellContract.STATE_MORE_DETAILS;
        }

        // Any stage not listed above is treated as a programming error.
        throw new IllegalArgumentException("Invalid stage: " + currentStage);
    }

    @Override
    public void onMovedTo(int stage) {
        // Reaching quick details once switches on the shortcut for the rest of the flow; only
        // restoreState can change it again.
        if (stage == SellContract.STATE_SHOW_QUICK_DETAILS){
            hasFilledNecessaryDetails = true;
        }

        updateImageOptions(stage);
    }

    @Override
    public void onCloseRequested() {
        // The dialog is told whether this is a new post (true) or an edit (false).
        sellView.showCloseConfirmationDialog(!isEditMode);
    }

    @Override
    public void onDeletePostRequested() {
        // Without a server id nothing exists to delete, so the screen just closes. Otherwise the
        // delete is handed to the view's service by id.
        String postId = postRequestData.getId();

        if (StringUtils.isNullOrEmpty(postId)){
            sellView.closeAndGoBack();
        } else {
            sellView.startDeleteService(postId);
        }
    }

    /**
     * Shows a progress dialog, and delays the reply by 200 ms before reaching the main thread. The
     * dialog is hidden on both paths. Any reply value, true or false, closes the screen when
     * shouldGoBack is set; an error only hides the dialog.
     */
    private void deletePost(@NonNull String postId, final boolean shouldGoBack) {
        if(!networkUtils.isConnected()){
            sellView.showError(R.string.internet_error);
            return;
        }

        sellView.showProgressDialog(R.string.sell_delete_post_progress_dialog_title,
                R.string.sell_delete_post_progress_dialog_content);

        Subscription subscription = sellApi.deletePost(postId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .delay(200, TimeUnit.MILLISECONDS)
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        sellView.hideProgressDialog();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        sellView.hideProgressDialog();

                        if (shouldGoBack){
                            sellView.closeAndGoBack();
                        }
                    }
                });

        _subscriptions.add(subscription);
    }





    /**
     * ------------------------------------ Internal Logic Start Here ------------------------------------ **/

    private void loadPostData(@NonNull String postId) {
        // A load error is treated as fatal for the screen, after an error message is shown.
        sellView.showLoading(true);

        Subscription subscription = sellApi.editPost(postId)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<PostRequestData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        sellView.showError(R.string.sell_edit_post_load_data_error);
                        sellView.onFatalError();

                        onApiError(e);
                    }

                    @Override
                    public void onNext(PostRequestData postItem) {
                        onPostDataLoaded(postItem);
                    }
                });

        _subscriptions.add(subscription);
    }


    private void onPostDataLoaded(PostRequestData item) {
        // Two separate copy() results are kept: one is edited as the draft, and the other stays as
        // the baseline that isPostChanged compares against.
        postRequestData = item.copy();
        originalPostItem = item.copy();

        // A stock edit of a post with variants fetches stock first; getVariantsQuantity then
        // starts edit mode itself, because editType is "stock". Every other case starts edit mode
        // at once.
        if (postRequestData.isVariants() && editType.equalsIgnoreCase("stock")){
            getVariantsQuantity();
        }
        else {
            sellView.startEditMode(editType);
            showImage();
            showImageCount();
        }
    }

    /**
     * Matches the uploaded image by local path and counts at most one per event. Images without a
     * local path never match.
     */
    private void onImageUploaded(@NonNull PostImageItem item) {
        List<PostImageItem> images = postRequestData.getImages();
        if (images != null) {
            for (PostImageItem image : images) {
                if (image.getLocalPath() != null && image.getLocalPath().equals(item.getLocalPath())) {
                    uploadedImageCount++;
                    break;
                }
            }
        }

    }

    /**
     * Completion is shown when the id matches either the post id or the current variant id.
     */
    private void onImageUploadCompleted(@NonNull String postItemId) {
        if (postRequestData != null && postItemId.equals(postRequestData.getId())){
            sellView.onImagesUploadCompleted();
            sellView.setImageStatus("Your listing is submitted");
        }
        if (postRequestData != null && postItemId.equals(postRequestData.getVariantId())){
            sellView.onImagesUploadCompleted();
            sellView.setImageStatus("Your listing is submitted");
        }
    }


    /**
     * ------------------------------------ Events Start Here ------------------------------------ **/

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUploadPhotoEvent(UploadPhotoJob.UploadPhotoEvent event){
        // The event is sticky, so one posted while the presenter was not registered still arrives
        // on registration. It is removed right away so that it is not delivered again after a
        // later re-register. Events for any other post id are logged and ignored.
        AppLog.d(TAG, "event: " + event);
        eventBus.removeStickyEvent(event);

        String postItemId = event.getPostId();
        if (postItemId == null || postRequestData == null || !postItemId.equals(postRequestData.getId())){
            AppLog.e(TAG, "invalid post id for upload event: " + postItemId);
            return;
        }

        // Only per-image success and all-uploaded events are handled; any other event type is
        // ignored.
        switch (event.getEvent()){
            // one image uploaded
            case UploadPhotoJob.UploadPhotoEvent.EVENT_SUCCESS:{
                PostImageItem image = event.getImage();
                onImageUploaded(image);
                break;
            }

            // all images uploaded
            case UploadPhotoJob.UploadPhotoEvent.EVENT_ALL_UPLOADED:{
                onImageUploadCompleted(event.getPostId());
                break;
            }
        }
    }

    /**
     * ------------------------------------ Validations Start Here ------------------------------------ **/

    private boolean verifyPostCompletion(){
        // The checks run in a fixed order and the first failure decides which tooltip appears. A
        // missing server id shows the title tooltip. -1 (no price) is caught before the
        // minimum-price check, sizes and colors are required only when the leaf's specification
        // equals 2, and the address is checked last.
        if (StringUtils.isNullOrEmpty(postRequestData.getId())){
            sellView.showTooltip(R.string.sell_tooltip_title);
            return false;
        }

        if (StringUtils.isNullOrEmpty(postRequestData.getTitle())) {
            sellView.showTooltip(R.string.sell_tooltip_title);
            return false;
        }

        if (postRequestData.getCategoryItem() == null || postRequestData.getCategoryItem().getLeaf() == null) {
            sellView.showTooltip(R.string.sell_tooltip_category);
            return false;
        }

        if (postRequestData.getSelling_price() == -1){
            sellView.showTooltip(R.string.sell_tooltip_price_empty);
            return false;
        }

        if (postRequestData.getSelling_price() < PostRequestData.PRICE_MIN){
            sellView.showTooltip(R.string.sell_tooltip_price_min);
            return false;
        }

        if (postRequestData.getCategoryItem().getLeaf().getSizeSpecification() == 2){
            if (postRequestData.getSizes() == null){
                sellView.showTooltip(R.string.sell_tooltip_size);
                return false;
            }
        }

        if (postRequestData.getCategoryItem().getLeaf().getColorSpecification() == 2){
            if (postRequestData.getColors() == null){
                sellView.showTooltip(R.string.sell_tooltip_color);
                return false;
            }
        }

        if (postRequestData.getAddressItem() == null){
            sellView.showTooltip(R.string.sell_add_address_prompt);
            return false;
        }

        return true;
    }

    private void logAddPostDetailsEvent(@NonNull String whatDetails) {
        // Analytics for adding details are sent only while creating a post, never during an edit.
        if (isEditMode()){
            return;
        }

        eventLogger.logAddPostDetails(source, whatDetails);
    }

    @Override
    public void shareImage(Context context, RequestManager glideInstance, ShareIntentProvider shareIntentProvider) {
        // Looks through ACTION_SEND handlers for a package name containing "facebook"; the first
        // match sets the flag and targets the intent at that package.
        final PackageManager packageManager = context.getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfos) {
            String packageName = resInfo.activityInfo.packageName;
            if (packageName.contains("facebook")) {
                android.util.Log.d("facebook found","true");
                shareIntent.setPackage(packageName);
                facebookAppFound = true;
                break;
            }
        }
        if(glideInstance == null || postRequestData == null || shareIntentProvider == null){
            return;
        }

        List<PostImageItem> images = postRequestData.getImages();
        if(images == null || images.isEmpty()){
            return;
        }
        PostImageItem image = images.get(0);
        String content;
        // Edit mode shares the server's large image, while add mode shares the locally picked
        // original. Sharing stops if there is no image, no content or no share item.
        if(isEditMode){
           content = image.getLargeImage();
        }
        else{
            content = image.getOriginalPath();
        }

        ShareItem item = postRequestData.getShareItem();
        if(content == null || content.isEmpty() || item == null){
            return;
        }

        if(facebookAppFound){
            String subject = item.getSubject();
            android.util.Log.d("sell presenter",subject);
            System.out.println(subject);
            final String shareContentFacebook = item.getContent();
            String shareLinkFacebook = item.getLink();
            // The Facebook path needs a non-empty subject, content and link, or it stops without
            // sharing.
            if(subject == null || subject.isEmpty() || shareContentFacebook == null || shareContentFacebook.isEmpty() || shareLinkFacebook == null || shareLinkFacebook.isEmpty()){
                return;
            }
            sendSocialEvent("share");
            sellView.shareWithFacebook(shareLinkFacebook,subject,shareContentFacebook,content);
        }
        else {
            final String postItemId = postRequestData.getId();
            // A cached "<postId>.jpg" is shared directly, so the image is not downloaded again.
            final File imageFile = shareIntentProvider.isImageCached(postItemId + ".jpg");
            if (imageFile != null) {
                shareImageFile(imageFile, item);

                return;
            }

            sellView.showProgressDialog(R.string.loading_please_wait, R.string.product_share_image_dialog_content);
            final ShareItem shareItem = item;
            // Otherwise the image is loaded as a bitmap through Glide, and the progress dialog
            // stays up until it has been saved and shared, or until it fails.
            glideInstance.load(content)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            saveBitmapToCacheAndShareImageFile(resource, postItemId, shareItem, shareIntentProvider);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            e.printStackTrace();

                            sellView.hideProgressDialog();
                            ToastUtils.showShortToast("Error while sharing image");
                        }
                    });
        }
    }

    private void saveBitmapToCacheAndShareImageFile(@NonNull final Bitmap bitmap, @NonNull String postItemId,
                                                    @NonNull final ShareItem shareItem, @NonNull ShareIntentProvider shareIntentProvider){
        String fileName = postItemId + ".jpg";
        // Saves the bitmap as "<postId>.jpg" so that the cache check in shareImage finds it next
        // time. The bitmap is recycled on both success and failure, so it must not be used after
        // this call.
        shareIntentProvider.saveBitmapToCacheFile(bitmap, fileName, 90)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            bitmap.recycle();

                            sellView.hideProgressDialog();
                            shareImageFile(file, shareItem);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            bitmap.recycle();

                            throwable.printStackTrace();
                            sellView.hideProgressDialog();
                            ToastUtils.showShortToast("Error while sharing image");
                        }
                    });
    }

    private void shareImageFile(@NonNull File imageFile, ShareItem item) {
        // The share analytics event is sent after the file has been handed to the view.
        sellView.shareImage(imageFile, item);
        sendSocialEvent("share");
    }

    private void sendSocialEvent(@NonNull String eventName){
        eventLogger.logSocial(eventName, source, "product");
    }

    @Override
    public void setSelectedColor(List<ColorItem> colorList) {
        // Only stored in the draft, with no server update here; the colors are sent with the next
        // full update.
        postRequestData.setColorList(colorList);
        logAddPostDetailsEvent("color");
    }

    @Override
    public List<ColorItem> getSelectedColor() {
        return postRequestData.getColorList();
    }

    @Override
    public List<StockItem> getStockQuantity() {
        return postRequestData.getStockItem();
    }

    @Override
    public void onVariantImagesAdded(List<String> originalImages, List<String> editedImages) {
        // Keeps the existing variant images only if the first one's id equals the current variant
        // color; otherwise it starts a new list. For example, adding more for "red" appends, while
        // switching to "blue" replaces the list. Each new item takes the color as its id.
        if (originalImages.size() != editedImages.size()){
            AppLog.e(TAG, "images are null or mismatch in size");
            return;
        }
        List<PostImageItem> images = postRequestData.getVariantImages();
        if(images != null && images.size() > 0) {
            if(!images.get(0).getId().equals(postRequestData.getVariantColor())) {
                images = new ArrayList<PostImageItem>();
            }
        }else{
            images = new ArrayList<PostImageItem>();
        }

        for (int i=0; i<editedImages.size(); i++){
            PostImageItem item = new PostImageItem(postRequestData.getVariantColor(),editedImages.get(i), originalImages.get(i), null);
            images.add(item);
        }

        postRequestData.setVariantImages(images);

        updateImageOptions(SellContract.STATE_UPDATE_STOCK);
    }

    @Override
    public void clickedVariantImages(String id,String color) {
        // Must run before addImage, showImage or uploadVariantImages so that they use the variant
        // lists and this variant's id.
        postRequestData.setVariantId(id);
        postRequestData.setVariantColor(color);
        postRequestData.setVariantImageClicked(true);
    }

    @Override
    public void selectStoreOrCloset(String value) {
        // "store" in any case gives the shop value, and any other non-empty text gives the closet
        // value. Null or empty leaves the current value unchanged.
        if(!isNullOrEmpty(value)){
            if(value.toLowerCase().equals("store")){
                postRequestData.setPostSelectedFor(KEY_SHOP);
            }
            else{
                postRequestData.setPostSelectedFor(KEY_CLOSET);
            }
        }
    }

    @Override
    public void updatePostSelectedFor() {
        if (preferenceHandler.getISStoreSelected()){
            postRequestData.setPostSelectedFor(KEY_SHOP);
        }
        else{
            postRequestData.setPostSelectedFor(KEY_CLOSET);
        }
    }

    @Override
    public void setDefaultPickUpAddress(boolean hasDefaultPickUpAddress) {
        // Can only switch the flag on: once it is true, later calls are ignored, so true followed
        // by false stays true.
        if(postRequestData == null || postRequestData.hasDefaultPickUpAddress()){
            return;
        }

        postRequestData.setHasDefaultPickUpAddress(hasDefaultPickUpAddress);
    }

    @Override
    public void verifyNumber(String countryCode, String number, boolean forCall) {
        if (countryCode == null || number == null){
            sellView.onFatalError();
        }

        Subscription subscription
                = verificationApi.verifyNumber(countryCode, number, forCall)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A server error message is shown if the error carries one; otherwise a
                    // generic message is shown.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ELAPIThrowable){
                            ELAPIThrowable elapiThrowable = (ELAPIThrowable) e;
                            String errorDisplay = elapiThrowable.getErrorMessage();
                            if (!StringUtils.isNullOrEmpty(errorDisplay)) {
                                ToastUtils.showShortToast(errorDisplay);
                                return;
                            }
                        }

                        ToastUtils.showShortToast(R.string.something_went_wrong);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A reply without a boolean "success" counts as failed verification.
                        boolean success = false;
                        try {
                            success = jsonObject.getBoolean("success");
                        }catch(JSONException ex){
                            ex.printStackTrace();
                        }
                        sellView.onVerificationResult(success);
                    }
                });

        _subscriptions.add(subscription);
    }

    @Override
    public void loadPostCondition() {
        // Offline, it returns without loading. On success the full list is kept and its first
        // entry becomes the draft's default condition. Errors are ignored, so the list stays as it
        // was.
        if(!networkUtils.isConnected()){
            return;
        }

        Subscription subscription = sellApi.getPostConditions()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<PostRequestData.ConditionBean>>() {
                    @Override
                    public void call(List<PostRequestData.ConditionBean> model) {
                        postConditions = model;
                        postRequestData.setCondition(model.get(0));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

                _subscriptions.add(subscription);
    }

    @Override
    public void setMobileNumberVerified(boolean success) {
        // Passes an outside verification result to the view the same way verifyNumber does.
        sellView.onVerificationResult(success);
    }

    @Override
    public List<PostRequestData.ConditionBean> getPostCondition() {
        return postConditions;
    }

    private void onApiError(@NonNull Throwable e){
    }

    @Override
    public boolean takenVariantImages() {
        return false;
    }
}
