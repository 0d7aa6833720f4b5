/*
 * Drives a product detail screen as the presenter between a ProductView2 and a set of API clients,
 * local database providers, a string cache and user preferences. A screen attaches with a post id
 * or a feed item. Loading first paints cached JSON from the cache store, then fetches the post
 * over the network, saves the raw response back to the cache, parses it into the ProductItem held
 * in mProductItem and pushes each section to the view. After a full load it saves the product to
 * the local database and picks chat, cart, edit, report and share options from the post status and
 * login state. It may also fetch comments, seller feedback, similar products, the seller's other
 * products and looks. User actions such as like, follow, comment, add to cart, share and pincode
 * checks update mProductItem, either optimistically or on success, and call the matching API; most
 * RxJava subscriptions are collected in one CompositeSubscription that detachView cancels.
 */
package com.bradalia.product.features.product_page.presenters;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.Utils;
import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.Message;
import com.bradalia.chat.models.db.Product;
import com.bradalia.chat.models.db.RecentProduct;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.checkout.models.api.CartApi;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.home.models.HomeFeedSubItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.product.features.product_page.ProductView2;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.CommentFeed;
import com.bradalia.product.models.CommentItem;
import com.bradalia.product.models.MentionsItem;
import com.bradalia.product.models.PincodeDeliverySuccess;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.product.models.ProductItem;
import com.bradalia.product.models.ProductTagItem;
import com.bradalia.product.models.ShareItem;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.AboutItem;
import com.bradalia.profile.models.AboutPageSalesSectionFeedbackMetrics;
import com.bradalia.profile.models.AboutPageSalesSectionItem;
import com.bradalia.profile.models.AboutPageSalesSectionSubSectionFeedback;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.models.SearchProductsFeed;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.share.DialogFragmentAction;
import com.bradalia.share.ShareDataModel;
import com.bradalia.share.ShareDialogFragment;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.IntegerUtils;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.utils.ValidationUtils;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Call attachView first, because it creates the placeholder product and the two debounced
 * publishers that the render helpers push into; detachView ends that attach cycle.
 */
public class ProductPresenterImpl implements ProductPresenter {
    /**
     * Log tag passed to each AppLog call in this presenter.
     */
    private final String TAG = "ProductPresenterImpl";

    private static final int LIMIT = 24;

    /**
     * Share dialog callback. fragmentHelper rebuilds it for every share so that it captures that
     * share's type, texts, link and models, and shareProduct hands it to the ShareDialogFragment
     * right after building it.
     */
    public DialogFragmentAction dialogFragmentAction;
    /**
     * isLowMemoryDevice is set in attachView and suppresses the similar, closet and looks requests
     * after a load. showCommentsLayout is set by setStatusDetails and read by loadProductDetails
     * right after onProductDataLoaded, to decide whether comments are fetched.
     */
    private boolean isLowMemoryDevice, showCommentsLayout = false;
    private ProductView2 mProductView;
    /**
     * The product being shown. attachView creates it with only the post id, or with id, title and
     * prices from a feed item, and each cache or network load replaces it with the parsed object.
     * Most actions return early when it is null.
     */
    private ProductItem mProductItem;

    // search
    private String discoveryColorId, discoverySizeId, discoverySortType, discoverySortParam, discoverySubcategoryId, discoveryBrandName;
    /**
     * Lists from the last similar-products and seller-products searches. The positions the view
     * reports index into them for open and like actions, and onReturnFromProduct updates liked
     * flags on them.
     */
    private List<PostItem2> discoveryProducts, closetProducts;
    /**
     * showAddComment goes to the view's comment section and is cleared for incomplete and
     * unapproved posts. loadFromSession makes only the first loadData call read the cache.
     * isLoadingOrLoadedFromSession then stays true, so every later loadData call passes false as
     * showLoading.
     */
    private boolean showAddComment = true, showShareLayout = false, loadFromSession = true, isLoadingOrLoadedFromSession = false;
    /**
     * isMyProduct is recomputed on each load by comparing the post's user id with myUserId.
     * isLoadedOrLoadingData keeps loadData from starting a second network load while one is
     * running; loadProductDetails sets it, and its success and error handlers clear it.
     */
    private boolean isMyProduct = false, isLoadedOrLoadingData = false;

    private ProductApi productApi;
    private CommentApi commentApi;
    private ProfileApi profileApi;
    private CartApi cartApi;
    private SearchApi searchApi;
    private ProfileFeedApi profileFeedApi;
    /**
     * Keyed string cache holding the raw post JSON under "post_" plus the post id. loadFromSession
     * reads it and saveToCache writes it.
     */
    private CacheStore<String> cacheStore;
    private ProductProvider dbProductProvider;
    private ChatItemProvider dbChatItemProvider;
    private PreferenceHandler preferenceHandler;
    private ELEventLogger eventLogger;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;
    /**
     * Created in the constructor with no Looper argument, so it posts to the constructing thread's
     * Looper; it runs mentionCheckRunnable after MENTION_CHECK_DELAY.
     */
    private Handler handler;

    /**
     * Snapshot of the signed-in user from preferences. It is taken in the constructor and
     * refreshed by reloadUserId and reloadData, and it is compared with post author ids to tell
     * the seller's own view apart.
     */
    private String myUserId, userImageUrl;
    /**
     * source is the screen the user came from; it is sent with the post request, analytics events
     * and navigation. campaign is set only by the feed-item attachView.
     */
    private String source, campaign;

    /**
     * Looks parsed by getLookProducts; openLook indexes into this list by the position the view
     * reports.
     */
    public List<MyLooksItem> lookItems;
    /**
     * Debounced channels for images and for the long description. attachView creates them and
     * detachView completes them, so each pair lives from one attach to the following detach.
     */
    private PublishSubject<List<ProductImageItem>> imagePublisher;
    private PublishSubject<ProductItem> detailsPublisher;
    private RecentProductProvider recentProductProvider;

    private MessageProvider dbMessageProvider;
    private UserProvider dbUserProvider;
    /**
     * Kept apart from the composite so that a new follow or like tap can cancel the previous
     * request before starting another; detachView also cancels both.
     */
    private Subscription followApiSubscription;
    private Subscription likeApiSubscription;


    /**
     * Holds most in-flight requests so detachView can cancel them together. Once it is
     * unsubscribed, RxJava cancels anything added to it later, so the loading, comment and cart
     * methods create a fresh one first, while getDiscoveryProducts and getUserProducts skip their
     * work instead.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Screen density passed to the image URL getters to choose image sizes.
     */
    private int densityDpi;
    GroupsApi groupsApi;
    private ShareApi shareApi;

    private SalesAgentApi salesAgentApi;

    /**
     * Stores the collaborators, reads the current user's id and image URL from preferences, and
     * builds the Handler, so it must run on a thread that has a Looper, normally the main thread.
     * No request starts until attachView.
     */
    public ProductPresenterImpl(ProductView2 productView, ProductApi productApi, CommentApi commentApi, ProfileApi profileApi,
                                CartApi cartApi, SearchApi searchApi, ProfileFeedApi profileFeedApi,
                                ProductProvider dbProductProvider, MessageProvider dbMessageProvider,
                                UserProvider dbUserProvider, GroupsApi groupsApi, ShareApi shareApi,
                                SalesAgentApi salesAgentApi,
                                ChatItemProvider dbChatItemProvider, RecentProductProvider recentProductProvider,
                                CacheStore<String> cacheStore, PreferenceHandler preferenceHandler,
                                NetworkUtils networkUtils, ELEventLogger eventLogger, @NonNull RxSchedulersHook rxSchedulersHook) {
        this.mProductView = productView;
        this.productApi = productApi;
        this.commentApi = commentApi;
        this.profileApi = profileApi;
        this.cartApi = cartApi;
        this.searchApi = searchApi;
        this.profileFeedApi = profileFeedApi;
        this.groupsApi = groupsApi;
        this.shareApi = shareApi;
        this.salesAgentApi = salesAgentApi;
        this.cacheStore = cacheStore;
        this.dbProductProvider = dbProductProvider;
        this.dbMessageProvider = dbMessageProvider;
        this.dbUserProvider = dbUserProvider;
        this.dbChatItemProvider = dbChatItemProvider;
        this.recentProductProvider = recentProductProvider;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.networkUtils = networkUtils;

        mCompositeSubscription = new CompositeSubscription();

        userImageUrl = preferenceHandler.getUserImageUrl();
        myUserId = preferenceHandler.getUserId();

        this.rxSchedulersHook = rxSchedulersHook;
        handler = new Handler();
    }

    /**
     * Rebuilds dialogFragmentAction for one share request. Type 1 goes through the view's link
     * share, only when subject, content and link are all non-empty, and logs a share event. Any
     * other type shares the image through the view and reports the post id to the share API, with
     * type 2 or 3 mapped to a channel name and any other type sending an empty one.
     */
    public void fragmentHelper(final int shareType, final String subject, final String content, final String link, final String url, final ArrayList<ShareDataModel> shareDataModels) {
        dialogFragmentAction = new DialogFragmentAction() {
            @Override
            public void onCancel() {
                android.util.Log.d("Cancelled", "ShareCancelled");
            }

            @Override
            public void onShare(Boolean isSalesAgentSelected, Boolean isAffiliateSelected) {

                if (preferenceHandler.isSalesAgentJoined()) {
                    salesAgentApi.getUrl(shareDataModels.get(0).getId(), link);
                }

                if (shareType == 1)
                {
                    if (subject != null && !subject.isEmpty() && content != null && !content.isEmpty() && link != null && !link.isEmpty()) {
                        sendSocialEvent("share");
                        mProductView.shareWithFacebook(subject, content, link, url, shareDataModels, isSalesAgentSelected);
                    }

                }

                else {
                    mProductView.shareImage(shareType, shareDataModels, isSalesAgentSelected, isAffiliateSelected, link);
                    //api call for analytics share other than FB
                    String postId = getProduct().getPostId();
                    List<String> postList = new ArrayList<String>();
                    postList.add(postId);

                    // Stays empty for types other than 2 and 3, so the analytics call still goes
                    // out, with a blank channel.
                    String channelName = "";

                    if (shareType==2)
                        channelName = "whatsapp";

                    else if (shareType==3)
                        channelName = "instagram";

                    // Subscribed without observeOn, so the callbacks run on an IO thread; they
                    // only log and never touch the view. This subscription is not added to
                    // mCompositeSubscription, so detachView does not cancel it.
                    shareApi.shareEntity(postList,"post",channelName).subscribeOn(Schedulers.io()).subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            android.util.Log.e("Share API",e.getLocalizedMessage());

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            android.util.Log.d("Share API","status " +jsonObject.optBoolean("successs"));
                        }
                    });
                }
            }
        };
    }

    /**
     * Images reach the view through a 300 ms debounce on the main thread. When a cached load and a
     * network load push lists within 300 ms of each other, only the later list is drawn. Each
     * attachView call makes a new subject and subscription.
     */
    private void initImagePublisher () {
        imagePublisher = PublishSubject.create();
        imagePublisher.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ProductImageItem>>() {
                    @Override
                    public void call(List<ProductImageItem> productImageItems) {
                        mProductView.setProductImages(productImageItems);
                    }
                });
    }

    /**
     * Same debounce idea for the details section, with 200 ms. The subtitle is appended after the
     * description with a blank line between: description "Cotton top" and subtitle "Worn twice"
     * give "Cotton top\n\nWorn twice", and an empty description gives just the subtitle.
     */
    private void initDetailsPublisher() {
        detailsPublisher = PublishSubject.create();
        detailsPublisher.debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProductItem>() {
                    @Override
                    public void call(ProductItem mProductItem2) {
                        String subtitle = mProductItem2.getPostSubtitle();
                        String description = mProductItem2.getDescription();

                        if (!StringUtils.isNullOrEmpty(subtitle)) {
                            try {
                                // A null description makes isEmpty throw; the catch then leaves
                                // description as it was, and the view still receives it.
                                description += (description.isEmpty() ? "" : "\n\n") + subtitle;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        mProductView.setMoreDetails(description, mProductItem2.getCategoryItem(),
                                mProductItem2.getColorItem(), mProductItem2.getPostCondition(),
                                mProductItem2.getHashTagItemList());
                    }
                });
    }


    /**
     * Returns the current product. Until a load finishes this may be the id-only placeholder from
     * attachView, and it is null before attachView.
     */
    @Nullable
    @Override
    public ProductItem getProduct() {
        return mProductItem;
    }

    @Override
    public void reloadUserId() {
        myUserId = preferenceHandler.getUserId();
    }

    /**
     * Prepares a fresh placeholder product holding only the post id, plus new publishers. With a
     * preview image URL the view only shows the preview, and loading waits for a later loadData
     * call; without one, loading starts at once. Always returns true.
     */
    @Override
    public boolean attachView(@NonNull String source, @NonNull String postId,
                              @Nullable String previewImageUrl, boolean isLowMemoryDevice, int densityDpi) {
        initImagePublisher();
        initDetailsPublisher();
        this.source = source;
        this.isLowMemoryDevice = isLowMemoryDevice;
        this.densityDpi = densityDpi;
        mProductItem = new ProductItem(postId);

        if (!StringUtils.isNullOrEmpty(previewImageUrl)) {
            mProductView.showPreviewImage(previewImageUrl);

        } else {
            loadData();
        }

        return true;
    }

    /**
     * Like the id-only overload, but it also stores campaign and paints the title and price texts
     * from the feed item at once, so the header shows before any load. The price texts follow the
     * same rules as setBasicDetails, except that the delivery line is left empty.
     */
    @Override
    public boolean attachView(@NonNull String source, String campaign, PostItem2 postItem2,
                              @Nullable String previewImageUrl, boolean isLowMemoryDevice, int densityDpi) {
        initImagePublisher();
        initDetailsPublisher();
        this.source = source;
        this.campaign = campaign;
        this.isLowMemoryDevice = isLowMemoryDevice;
        this.densityDpi = densityDpi;
        mProductItem = new ProductItem(postItem2.getId());
        mProductItem.setTitle(postItem2.getTitle());
        int sellingPrice = postItem2.getPrice();
        int purchasePrice = postItem2.getMrp();
        int originalPrice = postItem2.getOriginalPrice();
        // A selling price of 500 gives "₹ 500"; each optional text stays null unless one of the
        // rules below fills it.
        String bottomSubtitle = "", sellingPriceText = "₹ " + sellingPrice, purchasePriceText = null,
                savePercentageText = null, closetDiscountText = null, originalPriceText = null;

        // The save, MRP, original-price and closet-discount texts are built only for a
        // non-negative selling price.
        if (sellingPrice >= 0) {

            int discount = IntegerUtils.calculateDiscount(sellingPrice, purchasePrice);
            if (discount > 0) {
                savePercentageText = "(save " + discount + "%)";
            }

            if (purchasePrice > 0) {
                purchasePriceText = "₹ " + purchasePrice;
            }

            // When the original price differs from the selling price, it is shown separately and
            // the discount against it is appended. For example "₹ 500" becomes "₹ 500 (N% off)",
            // with N from IntegerUtils.calculateDiscount.
            if (originalPrice != sellingPrice) {
                originalPriceText = "₹ " + originalPrice;
                discount = IntegerUtils.calculateDiscount(sellingPrice, originalPrice);
                sellingPriceText = sellingPriceText + " (" + discount + "% off)";
            }

            if (postItem2.getClosetDiscount() > 0) {
                closetDiscountText = postItem2.getClosetDiscount() + "%";
            }
        }

        mProductView.setBasicDetails(mProductItem.getTitle(), sellingPriceText, bottomSubtitle, originalPriceText,
                purchasePriceText, savePercentageText, closetDiscountText);

        if (!StringUtils.isNullOrEmpty(previewImageUrl)) {
            mProductView.showPreviewImage(previewImageUrl);

        } else {
            loadData();
        }

        return true;
    }

    @Override
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }

        if (followApiSubscription != null) {
            followApiSubscription.unsubscribe();
            followApiSubscription = null;
        }

        if (likeApiSubscription != null) {
            likeApiSubscription.unsubscribe();
            likeApiSubscription = null;
        }

        if (imagePublisher != null) {
            imagePublisher.onCompleted();
        }

        if (detailsPublisher != null) {
            detailsPublisher.onCompleted();
        }
    }

    @Override
    public void loadData() {
        if (isLoadedOrLoadingData) {
            return;
        }

        // Only reached before attachView, since both attach overloads create a product.
        if (mProductItem == null) {
            mProductView.showError(R.string.server_error);
            return;
        }

        if (loadFromSession) {
            loadFromSession = false;
            isLoadingOrLoadedFromSession = true;
            loadFromSession(mProductItem.getPostId());
        }

        loadProductDetails(mProductItem.getPostId(), !isLoadingOrLoadedFromSession);
    }

    @Override
    public void reloadData() {
        if (mProductItem == null) {
            mProductView.showError(R.string.server_error);
            return;
        }
        isLoadedOrLoadingData = false;

        userImageUrl = preferenceHandler.getUserImageUrl();
        myUserId = preferenceHandler.getUserId();
        if (!"sell".equals(source)) {
            mProductView.setDiscoveryProducts("", null, false);
            mProductView.setClosetProducts("", null, false);
            AppLog.d(TAG, "reload product details");
            loadProductDetails(mProductItem.getPostId(), true);

        }

    }

    /**
     * Reads the cached raw response for the post on an IO thread and parses it with the same
     * ProductItem.parseJSON used for network data. A missing entry flows through both steps as
     * null and is only logged. Unparsable JSON ends in onError, which just prints the trace. Only
     * a parsed product reaches onProductDataLoadedFromSession, on the main thread.
     */
    private void loadFromSession(@NonNull String postId) {

        if (cacheStore == null) {
            AppLog.e(TAG, "Cache Store is null");
            return;
        }

        // Key format is "post_" plus the id, so post id "abc" reads "post_abc", matching the key
        // saveToCache writes.
        cacheStore.get("post_" + postId, -1L)
                .flatMap(new Func1<String, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(String s) {
                        if (s == null) {
                            return Observable.just(null);
                        }
                        try {
                            return Observable.just(new JSONObject(s));

                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<ProductItem>>() {
                    @Override
                    public Observable<ProductItem> call(@Nullable JSONObject jsonObject) {
                        if (jsonObject == null) {
                            return Observable.just(null);
                        }

                        try {
                            return Observable.just(ProductItem.parseJSON(jsonObject, myUserId));

                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProductItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ProductItem productItem) {
                        if (productItem == null) {
                            AppLog.e(TAG, "unable to get product from cache");
                        } else {
                            AppLog.d(TAG, "Got product data from cache");
                            onProductDataLoadedFromSession(productItem);
                        }
                    }
                });
    }

    /**
     * Writes the whole response, not just its data object, under "post_" plus data._id, so
     * loadFromSession can feed it straight back to parseJSON. Returns false when there is no
     * cache, no data object, no _id, or when the synchronous write throws IOException; the caller
     * only logs that.
     */
    private boolean saveToCache(@NonNull JSONObject jsonObject) {

        if (cacheStore == null) {
            AppLog.e(TAG, "cache store is null");
            return false;
        }

        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return false;
        }

        // A missing _id yields the null fallback and stops the write.
        String postId = data.optString("_id", null);
        if (postId == null) {
            AppLog.e(TAG, "post id is null");
            return false;
        }

        AppLog.d(TAG, "saving to cache: " + postId);

        try {
            cacheStore.putSync("post_" + postId, jsonObject.toString());
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches the post over the network, caches the raw JSON, parses it, and after a 250 ms delay
     * renders it on the main thread through onProductDataLoaded. The offline and empty-id checks
     * return before isLoadedOrLoadingData is set, so a later loadData can still retry. On success
     * it may load comments and the three recommendation rows; any error shows the generic app
     * error. Both a successful render and the error handler hide the content loader and clear the
     * in-progress flag.
     */
    private void loadProductDetails(String mPostId, boolean showLoading) {
        if (!networkUtils.isConnected()) {
            mProductView.showError(R.string.internet_error);
            return;
        }

        if (StringUtils.isNullOrEmpty(mPostId)) {
            AppLog.d(TAG, "post id is null or empty");
            mProductView.showError(R.string.server_error);
            return;
        }

        // Recreated here because a composite that detachView unsubscribed would cancel the new
        // request as soon as it is added.
        if(mCompositeSubscription==null||mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription = new CompositeSubscription();
        }


        isLoadedOrLoadingData = true;
        Subscription disposable = productApi.getPost(mPostId, source, campaign, "true")
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        // A caching failure does not stop the load; the product is still parsed
                        // and shown.
                        if(!saveToCache(jsonObject)) {
                            AppLog.e(TAG, "unable to write to cache");
                        }
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<ProductItem>>() {
                    @Override
                    public Observable<ProductItem> call(JSONObject jsonObject) {
                        try {
                            return Observable.just(ProductItem.parseJSON(jsonObject, myUserId));

                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .delay(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProductItem>() {
                    @Override
                    public void call(final ProductItem productItem) {
                        mProductView.showContentLoading(false);

                        // A null item means parseJSON returned null, and it is shown as a failed
                        // load.
                        if (productItem == null) {
                            mProductView.showError(R.string.app_error);
                            return;
                        }

                        onProductDataLoaded(productItem);
                        // showCommentsLayout was just set by setStatusDetails inside
                        // onProductDataLoaded. The comments request therefore goes out only for
                        // statuses other than incomplete and unapproved. A null status leaves the
                        // previous value, which is false on the first load.
                        if (showCommentsLayout) {
                            loadComments();
                        }
                        // get discovery and closet products
                        if (!productItem.getUserId().equals(myUserId) && productItem.isShowRecommendations() && !isLowMemoryDevice) {
                            getDiscoveryProducts();
                            getUserProducts();
                            getLookProducts(productItem.getLooksForProductUrl());
                        }
                        isLoadedOrLoadingData = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.w(TAG, "", throwable);
                        mProductView.showContentLoading(false);
                        mProductView.showError(R.string.app_error);
                        isLoadedOrLoadingData = false;
                    }
                });

        mCompositeSubscription.add(disposable);
    }

    /**
     * Fetches looks from a relative URL joined to ELAPIRequest.BASE_URL and reads only the content
     * array of the first element of data. Items that fail to parse are skipped one at a time. A
     * missing content array yields an empty list, which onNext still sends to the view under
     * "Featured in Looks". Errors are swallowed, so the looks row simply stays absent.
     */
    private void getLookProducts(String url) {
        url = ELAPIRequest.BASE_URL + url;
        searchApi.getLooks(url)
                .flatMap(new Func1<JSONObject, Observable<List<MyLooksItem>>>() {
                    @Override
                    public Observable<List<MyLooksItem>> call(JSONObject jsonObject) {
                        JSONArray data = jsonObject.optJSONArray("data");

                        if (data != null && data.length() > 0) {
                            List<MyLooksItem> looksItems = new ArrayList<MyLooksItem>();
                            JSONArray onlyJsonArray = null;
                            try {
                                onlyJsonArray = data.getJSONObject(0).getJSONArray("content");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (onlyJsonArray != null) {
                                for (int i = 0; i < onlyJsonArray.length(); i++) {
                                    try {
                                        JSONObject lookObject = onlyJsonArray.getJSONObject(i);
                                        looksItems.add(MyLooksItem.parseJSON(lookObject));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            return Observable.just(looksItems);
                        }

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MyLooksItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<MyLooksItem> myLooksItems) {
                        List<HomeFeedSubItem> subItems = new ArrayList<HomeFeedSubItem>();
                        // Stored before the null check, so openLook indexes into the list the view
                        // was last given.
                        lookItems = myLooksItems;
                        if (myLooksItems != null) {
                            subItems.addAll(myLooksItems);
                            mProductView.setLooksProducts("Featured in Looks", subItems, false);
                        }
                    }
                });
    }


    /**
     * Full render after a network load. Ownership is decided first because the seller, comment and
     * chat logic below reads isMyProduct. The set* helpers fill one Product row, each writing its
     * own fields, and the row is saved once at the end, after setSellerDetails has stored the user
     * row for a foreign seller. The view is shown before the status details, so the menu, share
     * and cart options update a visible screen.
     */
    private void onProductDataLoaded(final ProductItem mProductItem) {
        this.mProductItem = mProductItem;
        // An empty author id counts as not mine, even when myUserId is also empty.
        isMyProduct = !StringUtils.isNullOrEmpty(mProductItem.getUserId()) && mProductItem.getUserId().equals(myUserId);

        //app index - app indexing search
        addAppIndexAction(mProductItem.getPostId(), mProductItem.getTitle());

        // The seller feedback request is gated by a preference flag.
        if (preferenceHandler.getProductPageSellerFeedbackEnabled())
            loadAboutPageDetails(mProductItem);

        Product product = new Product();

        mProductView.setVariant(mProductItem);
        setBasicDetails(mProductItem, product);
        setSellerDetails(mProductItem, product);
        setImages(mProductItem, product);
        setAdditionalDetails(mProductItem, product);
        setLikesAndCartDetails(mProductItem, product);
        mProductView.showContent(true);

        setStatusDetails(mProductItem, product);
        setComments(mProductItem);

        dbProductProvider.addOrUpdateProduct(product);

        // History is recorded with the current time, and only when the user allows saving history.
        if (preferenceHandler.isSaveHistoryEnabled()) {
            RecentProduct recentProduct = new RecentProduct();
            recentProduct.setProduct_id(mProductItem.getPostId());
            recentProduct.setTime_stamp(new Date());
            recentProductProvider.addOrUpdateProduct(recentProduct);
        }


        // enabled/disable offer button according to :
        // chat enabled by bradalia and chat enabled by user
        String status = mProductItem.getStatus();
        String userId = preferenceHandler.getUserId();
        // canChat starts true, so a signed-out user keeps it unless the post, author or chat is
        // unavailable. For a signed-in user, either chat preference being off blocks chat.
        // Otherwise the seller can chat only on an "approved" post and a buyer only on a "buy"
        // post; a buyer on an "onhold" post, for example, gets no chat.
        boolean canChat = true;

        // The ask-seller button is separate from canChat. It needs a foreign product, both chat
        // preferences, chat availability on the post and the ask-seller preference.
        if(!isMyProduct && preferenceHandler.isChatEnabledByBradalia() && preferenceHandler.isChatEnabledByUser()
                && mProductItem.isChatAvailable() && preferenceHandler.isAskSellerEnabled()) {
            mProductView.setVisibilityOfChatWithSeller(View.VISIBLE);
        } else {
            mProductView.setVisibilityOfChatWithSeller(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(userId)) {
            if (!preferenceHandler.isChatEnabledByBradalia() || !preferenceHandler.isChatEnabledByUser()) {
                canChat = false;
            } else {
                if (userId != null && userId.equals(mProductItem.getUserId()))
                    canChat = "approved".equals(status);
                else
                    canChat = "buy".equals(status);
            }
        }


        if (!mProductItem.isAuthorAvailable() || !mProductItem.isPostAvailable()
                || !mProductItem.isChatAvailable()) {
            canChat = false;
        }

        // showChatOption repeats its own availability checks and picks the buyer or the seller
        // layout.
        if (canChat) {
            showChatOption();
        } else {
            mProductView.showChatLayout(false, null, null);
        }

        mProductView.showTooltips();

        recordProductViewEvent(source, mProductItem);

    }


    /**
     * Fetches the seller's about page and keeps only the section whose header is "Sales". Inside
     * it, case-insensitive keys pick the parser: "Feedback" fills the positive, thumbs-up and
     * thumbs-down entries, "Feedback Metrics" builds a list of titles and values with colours, and
     * "Metrics" builds AboutItem rows. getString throws on any missing field, and one
     * JSONException drops the whole section. showSalesSection runs whenever parsing finishes, with
     * an empty item if no Sales header was found; network errors are ignored.
     */
    private void loadAboutPageDetails(ProductItem mProductItem) {
        Subscription disposable = profileApi.getAboutDetails(mProductItem.getUserId())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JSONObject json) {
                        try {
                            JSONArray dataJSONArray = json.getJSONArray("data");
                            AboutPageSalesSectionItem salesSectionItem = new AboutPageSalesSectionItem();
                            for (int i = 0; i < dataJSONArray.length(); i++) {

                                JSONObject dataObject = dataJSONArray.getJSONObject(i);
                                String header = dataObject.getString("header");

                                switch (header) {
                                    case "Sales":
                                        salesSectionItem.setTitle(header);
                                        JSONArray salesDataArray = dataObject.getJSONArray("data");
                                        for (int j = 0; j < salesDataArray.length(); j++) {

                                            JSONObject salesDataObject = salesDataArray.getJSONObject(j);

                                            // Sub-keys are matched ignoring case; for the positive
                                            // entry, the key text itself is stored as the label.
                                            if (salesDataObject.getString("key").equalsIgnoreCase("Feedback")) {
                                                JSONArray salesSubDataArray = salesDataObject.getJSONArray("data");

                                                AboutPageSalesSectionSubSectionFeedback feedback = new AboutPageSalesSectionSubSectionFeedback();

                                                for (int k = 0; k < salesSubDataArray.length(); k++) {
                                                    JSONObject salesSubDataObject = salesSubDataArray.getJSONObject(k);
                                                    if (salesSubDataObject.getString("key").equalsIgnoreCase("Positive feedback")) {
                                                        feedback.setFeedBack(salesSubDataObject.getString("key"));
                                                        feedback.setFeedBackValue(salesSubDataObject.getString("value"));
                                                        feedback.setFeedBackColor(salesSubDataObject.getString("key_color"));
                                                        feedback.setFeedBackValueColor(salesSubDataObject.getString("value_color"));
                                                    } else if (salesSubDataObject.getString("key").equalsIgnoreCase("thumps up")) {
                                                        feedback.setThumsUpIcon(salesSubDataObject.getString("image_icon"));
                                                        feedback.setThumsUpValue(salesSubDataObject.getString("value"));
                                                        feedback.setThumsUpColor(salesSubDataObject.getString("key_color"));
                                                        feedback.setThumsUpValueColor(salesSubDataObject.getString("value_color"));
                                                    } else if (salesSubDataObject.getString("key").equalsIgnoreCase("thumps down")) {
                                                        feedback.setThumsDownIcon(salesSubDataObject.getString("image_icon"));
                                                        feedback.setThumsDownValue(salesSubDataObject.getString("value"));
                                                        feedback.setThumsDownColor(salesSubDataObject.getString("key_color"));
                                                        feedback.setThumsDownValueColor(salesSubDataObject.getString("value_color"));
                                                    }
                                                }

                                                salesSectionItem.setSubSectionFeedback(feedback);
                                            }

                                            // Not an else-if, so every entry is checked against
                                            // each key in turn; the keys differ, so at most one
                                            // branch fills per entry.
                                            if (salesDataObject.getString("key").equalsIgnoreCase("Feedback Metrics")) {

                                                ArrayList<AboutPageSalesSectionFeedbackMetrics> listFeedback = new ArrayList<>();

                                                JSONArray salesSubFeedbackDataArray = salesDataObject.getJSONArray("data");

                                                for (int k = 0; k < salesSubFeedbackDataArray.length(); k++) {
                                                    JSONObject salesSubDataFeedbackObject = salesSubFeedbackDataArray.getJSONObject(k);

                                                    AboutPageSalesSectionFeedbackMetrics metrics = new AboutPageSalesSectionFeedbackMetrics();
                                                    metrics.setTitle(salesSubDataFeedbackObject.getString("key"));
                                                    metrics.setTitleColor(salesSubDataFeedbackObject.getString("key_color"));
                                                    metrics.setValue(salesSubDataFeedbackObject.getString("value"));
                                                    metrics.setValueColor(salesSubDataFeedbackObject.getString("value_color"));

                                                    listFeedback.add(metrics);
                                                }

                                                salesSectionItem.setSubSectionFeedbackMetrics(listFeedback);
                                            }

                                            if (salesDataObject.getString("key").equalsIgnoreCase("Metrics")) {
                                                JSONArray salesSubDataMetricsArray = salesDataObject.getJSONArray("data");
                                                ArrayList<AboutItem> metricsList = new ArrayList<>();
                                                for (int k = 0; k < salesSubDataMetricsArray.length(); k++) {
                                                    JSONObject metricsJsonObject = salesSubDataMetricsArray.getJSONObject(k);
                                                    metricsList.add(AboutItem.parseJson(metricsJsonObject));
                                                }
                                                salesSectionItem.setAboutItems(metricsList);
                                            }
                                        }
                                        break;
                                }
                            }
                            mProductView.showSalesSection(salesSectionItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        mCompositeSubscription.add(disposable);
    }


    /**
     * Quick render of cached data. Every helper gets a null Product, so nothing is written to the
     * database. Menus, status text, chat, app indexing, seller feedback and analytics wait for the
     * network load. From the status, only the share button and the cart control are decided here.
     */
    private void onProductDataLoadedFromSession(final ProductItem mProductItem) {
        isLoadingOrLoadedFromSession = true;
        this.mProductItem = mProductItem;
        isMyProduct = !StringUtils.isNullOrEmpty(mProductItem.getUserId())
                && mProductItem.getUserId().equals(myUserId);

        setBasicDetails(mProductItem, null);
        setSellerDetails(mProductItem, null);
        setImages(mProductItem, null);
        setAdditionalDetails(mProductItem, null);
        setLikesAndCartDetails(mProductItem, null);
        setComments(mProductItem);

        String status = mProductItem.getStatus();
        if (!StringUtils.isNullOrEmpty(status)) {
            setShareOption(status);
        }

        mProductView.showContent(true);
    }

    /**
     * Builds the header texts and tags. When product is non-null, it also copies the title,
     * description, new-with-tags flag, prices, and size and brand tags into the database row.
     * Delivery charges above zero give "+ Delivery ₹ 49" for 49; zero or less give "FREE
     * Delivery".
     */
    private void setBasicDetails(@NonNull ProductItem mProductItem, @Nullable Product product) {
        boolean createOrUpdateProduct = product != null;
        int sellingPrice = mProductItem.getSellingPrice();
        int purchasePrice = mProductItem.getPurchasePrice();
        int originalPrice = mProductItem.getOriginalPrice();
        String bottomSubtitle = null, sellingPriceText = "₹ " + sellingPrice, purchasePriceText = null,
                savePercentageText = null, closetDiscountText = null, originalPriceText = null;

        // Same price rules as the feed-item attachView. The save text needs a positive discount
        // against the purchase price, the MRP text needs a positive purchase price, and the closet
        // text needs a positive closet discount, where 10 gives "10%".
        if (sellingPrice >= 0) {
            int discount = IntegerUtils.calculateDiscount(sellingPrice, purchasePrice);
            if (discount > 0) {
                savePercentageText = "(save " + discount + "%)";
            }

            if (purchasePrice > 0) {
                purchasePriceText = "₹ " + purchasePrice;
            }

            if (originalPrice != sellingPrice) {
                originalPriceText = "₹ " + originalPrice;
                discount = IntegerUtils.calculateDiscount(sellingPrice, originalPrice);
                sellingPriceText = sellingPriceText + " (" + discount + "% off)";
            }

            if (mProductItem.getClosetDiscount() > 0) {
                closetDiscountText = this.mProductItem.getClosetDiscount() + "%";
            }
        }

        List<ProductTagItem> tagItems = getTags(mProductItem);

        if (createOrUpdateProduct) {
            product.setProduct_id(mProductItem.getPostId());
            product.setTitle(mProductItem.getTitle());

            String desc = mProductItem.getDescription();
            if (desc != null) {
                product.setDescription(desc);
            }

            product.setIs_nwt(mProductItem.isNewWithTags());

            // tag type 3 is brand, 2 is size
            for (ProductTagItem tag : tagItems) {
                if (tag.getType() == 3) {
                    product.setBrand(tag.getName());
                    product.setBrand_id(tag.getId());

                } else if (tag.getType() == 2) {
                    product.setSize(tag.getName());
                    product.setSize_id(tag.getId());
                }
            }


            product.setSelling_price(sellingPrice);
            product.setPurchase_price(purchasePrice);
        }

        if (mProductItem.getDeliveryCharges() > 0) {
            bottomSubtitle = "+ Delivery ₹ " + mProductItem.getDeliveryCharges();
        } else {
            bottomSubtitle = "FREE Delivery";
        }

        mProductView.setBasicDetails(mProductItem.getTitle(), sellingPriceText, bottomSubtitle,
                originalPriceText, purchasePriceText, savePercentageText, closetDiscountText);

        mProductView.showDeliveryLayout();
        mProductView.setTags(tagItems);
    }

    /**
     * Sends the image list through the debounced publisher rather than straight to the view, and
     * stores the raw image JSON on the database row when a row is given. It uses imagePublisher,
     * so attachView must have run first.
     */
    private void setImages(@NonNull ProductItem mProductItem, @Nullable Product product) {
        boolean createOrUpdateProduct = product != null;

        List<ProductImageItem> productImageItems = mProductItem.getProductImagesList();
        imagePublisher.onNext(productImageItems);

        if (createOrUpdateProduct) {
            product.setGraphic(mProductItem.getProductImagesJsonData());
        }
    }

    /**
     * Size comes before brand, and each tag is added only when both its name and id are present.
     * The brand name is HTML-decoded and upper-cased, so "H&amp;m" becomes "H&M".
     */
    private List<ProductTagItem> getTags(@NonNull ProductItem productItem) {
        List<ProductTagItem> list = new ArrayList<ProductTagItem>();
        String name, id;

        SizeItem mSizeItem = productItem.getSizeItem();
        if (mSizeItem != null && !StringUtils.isNullOrEmpty(name = mSizeItem.getName())
                && !StringUtils.isNullOrEmpty(id = mSizeItem.getId())) {
            list.add(new ProductTagItem(2, name, id));
        }

        BrandItem mBrandItem = productItem.getBrandItem();
        if (mBrandItem != null && !StringUtils.isNullOrEmpty(name = mBrandItem.getName()) && !StringUtils.isNullOrEmpty(id = mBrandItem.getId())) {
            name = StringUtils.fromHtml(name).toUpperCase();
            list.add(new ProductTagItem(3, name, id));
        }

        return list;
    }

    /**
     * Always refreshes the author header. The follow button is offered only when the author is not
     * the signed-in user, and a closet-discount flag is passed when that discount is positive.
     * With a Product, a foreign author is saved as a User row and linked as the author. The user's
     * own post, or a missing id on either side, stores only the user id. The follow actions call
     * this with null to redraw the header.
     */
    private void setSellerDetails(@NonNull ProductItem mProductItem, @Nullable Product product) {
        String userName = mProductItem.getUsername();
        String location = mProductItem.getUserSubTitle();
        String imageUrl = mProductItem.getUserImageUrl();

        mProductView.setAuthorDetails(userName, location, imageUrl, mProductItem.isUserFollowed(),
                !mProductItem.getUserId().equals(preferenceHandler.getUserId()),
                mProductItem.getClosetDiscount() > 0);
        boolean createOrUpdateProduct = product != null;

        if (!createOrUpdateProduct) {
            return;
        }

        String authorId = mProductItem.getUserId();
        if (authorId != null && myUserId != null && !authorId.equals(myUserId)) {
            User user = new User();
            user.setUsername(mProductItem.getUsername());
            user.setUser_id(mProductItem.getUserId());
            user.setGraphic(mProductItem.getUserImageUrl());
            dbUserProvider.addOrUpdateUser(user);
            product.setAuthor(user);
        } else {
            product.setUser_id(authorId);
        }
    }

    /**
     * Copies colour, category and description to the database row only when a Product is given and
     * the colour or category id is non-empty. It then sends the product through the debounced
     * details publisher, which builds the description text for the view.
     */
    private void setAdditionalDetails(@NonNull ProductItem mProductItem, @Nullable Product product) {
        boolean createOrUpdateProduct = product != null;

        ColorItem mColorItem = mProductItem.getColorItem();
        if (mColorItem != null && !mColorItem.getId().isEmpty() && createOrUpdateProduct) {
            product.setColor_id(mColorItem.getId());
            product.setColor(mColorItem.getName());
        }

        CategoryItem mCategoryItem = mProductItem.getCategoryItem();
        if (mCategoryItem != null && !mCategoryItem.getId().isEmpty() && createOrUpdateProduct) {
            product.setCategory(mCategoryItem.getTitle());
            product.setCategory_id(mCategoryItem.getId());
        }

        String desc = mProductItem.getDescription();
        if (desc != null && createOrUpdateProduct) {
            product.setDescription(desc);
        }

        detailsPublisher.onNext(mProductItem);
    }

    /**
     * Derives the status-based UI from the post status. A null status shows an "INVALID" label,
     * dark grey with white text, and hides both menu options. Otherwise it stores the status on
     * the row, refreshes the cart, sets the comment flags and share button, and chooses the menu
     * items and action button.
     */
    private void setStatusDetails(@NonNull ProductItem mProductItem, @Nullable Product product) {
        String status = mProductItem.getStatus();

        if (status != null) {
            boolean createOrUpdateProduct = product != null;
            if (createOrUpdateProduct) {
                product.setStatus(status);
            }

            setCartInUi(mProductItem);

            switch (status) {
                case "incomplete":
                case "unapproved":
                    showAddComment = false;
                    showCommentsLayout = false;
                    break;
                default:
                    showAddComment = true;
                    showCommentsLayout = true;
            }

            setShareOption(status);

            boolean showEdit = false, showReport = false;

            // Edit and report need a signed-in user. The case list falls into default with no
            // break. For unavailable, approved, onhold, unapproved and incomplete, the owner sees
            // edit and others see report. For any other status only non-owners get report, so
            // "buy" gives the seller no menu item.
            if (preferenceHandler.isUserLoggedIn()) {
                switch (status) {
                    case "unavailable":
                    case "approved":
                    case "onhold":
                    case "unapproved":
                    case "incomplete":
                        showEdit = isMyProduct;
                    default:
                        showReport = !isMyProduct;
                }

            }

            boolean showStatusActionButton = false;
            // Only "buy" and "order_trackable" get an action button; onStatusClicked handles these
            // two and also "incomplete".
            switch (status) {
                case "buy":
                case "order_trackable":
                    showStatusActionButton = true;
                    break;
            }

            mProductView.setMenuOptions(showReport, showEdit);
            mProductView.setStatus(status, mProductItem.getStatusText(),
                    showStatusActionButton, mProductItem.getStatusBgColor(), mProductItem.getStatusTextColor());
        } else {
            mProductView.setMenuOptions(false, false);
            mProductView.setStatus("", "INVALID", false, Color.DKGRAY, Color.WHITE);
        }
    }

    /**
     * Hides sharing for unapproved, incomplete, onhold and rejected posts, and shows it for any
     * other non-null status.
     */
    private void setShareOption(@NonNull String status) {
        switch (status) {
            case "unapproved":
            case "incomplete":
            case "onhold":
            case "rejected":
                showShareLayout = false;
                break;
            default:
                showShareLayout = true;
        }

        mProductView.showShareButton(showShareLayout);
    }

    /**
     * Stores the like count on the row when a row is given, and redraws the cart and like
     * sections.
     */
    private void setLikesAndCartDetails(@NonNull ProductItem mProductItem, @Nullable Product product) {
        boolean createOrUpdateProduct = product != null;
        if (createOrUpdateProduct) {
            product.setLikes(mProductItem.getLikesCount());
        }

        setCartInUi(mProductItem);
        setLikesInUi(mProductItem);
    }

    /**
     * The cart control is offered only for a "buy" post with the cart preference on; the in-cart
     * state is read from the presenter's current product.
     */
    private void setCartInUi(@NonNull ProductItem mProductItem) {
        String status = mProductItem.getStatus();
        mProductView.showCart("buy".equals(status) && preferenceHandler.isCartAvailable(),
                this.mProductItem.isInCart());
    }

    /**
     * Picks the like sentence from the count and from whether the user liked the post. 0 gives the
     * be-the-first text. 1 liked by the user gives "You have liked this product". 2 liked gives
     * "You and 1 other have liked this product", and 5 liked gives "You and 4 other people have
     * liked this product". 5 not liked gives "5 people have liked this product".
     */
    private void setLikesInUi(@NonNull ProductItem mProductItem) {
        mProductView.showLikeButton(true, mProductItem.isLiked());

        String likesText = "";
        if (mProductItem.getLikesCount() == 1) {
            likesText = mProductItem.isLiked() ? "You have liked this product" : "One person has liked this product";
        } else if (mProductItem.getLikesCount() == 0) {
            likesText = "Be the first one to like this product";
        } else if (mProductItem.isLiked()) {
            if (mProductItem.getLikesCount() > 2) {
                likesText = "You and " + (mProductItem.getLikesCount() - 1) + " other people have liked this product";
            } else {
                likesText = "You and 1 other have liked this product";
            }
        } else {
            likesText = mProductItem.getLikesCount() + " people have liked this product";
        }

        mProductView.setLikeFieldText(likesText);
    }

    /**
     * Pushes the current comment list and total to the view, together with the signed-in user,
     * their image, showAddComment, and whether the viewer owns the post. Skips when the author id
     * is unknown, since ownership cannot be decided.
     */
    private void setComments(@NonNull ProductItem mProductItem) {
        if (mProductItem == null || mProductItem.getUserId() == null) {
            return;
        }

        List<CommentItem> commentItems = mProductItem.getCommentsList();
        mProductView.setComments(commentItems,
                mProductItem.getTotalCommentsCount(), preferenceHandler.getUserId(), userImageUrl, showAddComment,
                mProductItem.getUserId().equals(preferenceHandler.getUserId()), mProductItem.getUsername());
    }

    /**
     * The buyer view shows the chat layout with the latest offer for the post from the local
     * message store, plus the post's offer text. The seller view counts active selling chats for
     * this post. With more than one, it shows the count without a specific offer; otherwise it
     * shows the latest offer and a count of 0 or 1.
     */
    private void showChatOption() {
        if (mProductItem == null || mProductItem.getPostId() == null || mProductItem.getUserId() == null || !mProductItem.isChatAvailable()) {
            mProductView.showChatLayout(false, null, null);
            return;
        }

        if (!isMyProduct) {
            Message offerMessage = dbMessageProvider.getLatestOffer(mProductItem.getPostId());
            mProductView.showChatLayout(true, offerMessage, mProductItem.getMakeAnOfferText());
        } else {

            mProductView.setChatViewLayout(mProductItem.getChatBgColor(), mProductItem.getChatTextColor());
            // The count comes back as a long and is narrowed to int for the view.
            int mActiveSellChatsCount = (int) dbChatItemProvider.getActiveSellChatsForProductCount(myUserId, mProductItem.getPostId());
            if (mActiveSellChatsCount > 1) {
                mProductView.showChatLayoutForSeller(true, null, mActiveSellChatsCount);
            } else {
                Message offerMessage = dbMessageProvider.getLatestOffer(mProductItem.getPostId());
                mProductView.showChatLayoutForSeller(true, offerMessage, mActiveSellChatsCount);
            }
        }
    }


    /**
     * Fetches the latest comments from the API, reverses them, and stores them with the total
     * count on mProductItem before redrawing. Returns false without a request when offline or when
     * there is no post id, which lets callers hide a progress dialog that no callback would hide.
     * Returns true once the request has started.
     */
    private boolean loadComments() {
        if (!networkUtils.isConnected() || mProductItem == null) {
            return false;
        }

        final String postId = mProductItem.getPostId();
        if (StringUtils.isNullOrEmpty(postId)) {
            return false;
        }

        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }

        Subscription disposable = commentApi.getComments(postId, "post", 0, 2, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentFeed>() {
                    @Override
                    public void call(CommentFeed commentFeed) {
                        mProductView.hideProgressDialog();
                        List<CommentItem> commentItems = commentFeed.getCommentItems();
                        if (commentItems != null) {
                            // Reversed in place, so the view gets the API's order backwards.
                            Collections.reverse(commentItems);
                        }

                        // Checked after hiding the dialog, so the dialog is hidden even when there
                        // is no product to update.
                        if (mProductItem == null) {
                            return;
                        }

                        mProductItem.setCommentsList(commentItems);
                        mProductItem.setTotalCommentsCount(commentFeed.getTotalCount());

                        setComments(mProductItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProductView.hideProgressDialog();
                        throwable.printStackTrace();
                    }
                });

        mCompositeSubscription.add(disposable);

        return true;
    }

    @Override
    public void reportProduct() {
        if (mProductItem == null) {
            return;
        }

        String postId = mProductItem.getPostId();
        if (StringUtils.isNullOrEmpty(postId)) {
            ToastUtils.showShortToast(R.string.app_error);
            return;
        }

        mProductView.navigateToReportProduct(postId);
    }

    @Override
    public void addComment(final String comment) {
        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(10);
            return;
        }

        if (StringUtils.isBlank(comment)) {
            return;
        }

        // All non-digits are removed before the phone check, so digits split by spaces or dashes
        // still count: "call 98-76 54" is checked as "987654".
        String commentWithoutSpecialChars = comment.replaceAll("[^\\d]", "");
        if (ValidationUtils.containsMobileNumber(commentWithoutSpecialChars)) {
            ToastUtils.showShortToast("Please don't enter phone number in comments");
            return;
        }

        if (ValidationUtils.containsEmailAddress(comment)) {
            ToastUtils.showShortToast("Please don't enter email address in comments");
            return;
        }

        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        String postId = mProductItem.getPostId();

        if (postId == null || postId.isEmpty()) {
            ToastUtils.showShortToast(R.string.app_error);
            return;
        }

        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mProductView.clearCommentField();
        mProductView.showProgressDialog(R.string.add_comment_dialog_content);
        Subscription disposable = commentApi.add(postId, "post", comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CommentItem, Boolean>() {
                    @Override
                    public Boolean call(CommentItem commentItem) {
                        return commentItem != null;
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Buy-intent and social events are logged only for comments on someone
                        // else's product.
                        if (aBoolean && !isMyProduct) {
                            if (ValidationUtils.hasBuyingIntent(comment)) {
                                eventLogger.logBuyIntent("public_offer", source);
                            }
                            sendSocialEvent("comment");
                        }
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                        if (aBoolean) {

                            if (!loadComments()) {
                                mProductView.hideProgressDialog();
                            }

                        } else {
                            ToastUtils.showShortToast("Error while adding comment.");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProductView.hideProgressDialog();
                        throwable.printStackTrace();
                        ToastUtils.showShortToast("Error while adding comment.");
                    }
                });

        mCompositeSubscription.add(disposable);
    }

    @Override
    public void addToCart(@NonNull final String cartProductId, final boolean openCart) {
        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(12);
            return;
        }
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        if(mProductItem==null){
            return;
        }

        if (cartProductId != null && !cartProductId.isEmpty()) {

            if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
                mCompositeSubscription = new CompositeSubscription();
            }

            mProductView.showProgressDialog(R.string.add_cart_progress_content);
            Subscription disposable = cartApi.add(cartProductId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Analytics fire only when the API reports true.
                            if (aBoolean) {
                                sendAddToCartEvent();
                                mProductView.logBuyNowGoogleEvent(mProductItem, false);
                            }
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            mProductView.hideProgressDialog();
                            if(mProductItem==null){
                                return;
                            }
                            mProductItem.setInCart(true);
                            mProductView.showCart(true, true);
                            mProductView.incrementCartCount();

                            ToastUtils.showShortToast("Product successfully added to Cart.");

                            if (openCart) {
                                mProductView.navigateToCart();
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            mProductView.hideProgressDialog();
                            mProductItem.setInCart(false);
                            mProductView.showCart(false, true);
                            ToastUtils.showShortToast("Error while adding product to Cart.");
                        }
                    });

            mCompositeSubscription.add(disposable);


        } else {
            ToastUtils.showShortToast(R.string.app_error);
            return;
        }
    }

    @Override
    public void onLikeClicked() {
        if ("sell".equals(source)) {
            return;
        }

        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(8);
            return;
        }

        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        if (likeApiSubscription != null) {
            likeApiSubscription.unsubscribe();
            likeApiSubscription = null;
        }

        final boolean liked = !mProductItem.isLiked();
        int likes = mProductItem.getLikesCount();
        final int likesCount = likes + (liked ? 1 : -1);
        mProductItem.setLiked(liked);
        mProductView.showLikeButton(true, liked);

        mProductItem.setLikesCount(likesCount);

        // The request direction comes from the new state, so a second tap sends the opposite call.
        Observable<Boolean> observable = liked ? productApi.like(mProductItem.getPostId()) : productApi.unlike(mProductItem.getPostId());
        likeApiSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (liked && aBoolean) {
                            sendSocialEvent("like");
                        }
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (mProductItem == null) {
                            return;
                        }

                        if (!aBoolean) {
                            onLikeFailed(!liked, liked ? likesCount - 1 : likesCount + 1);

                        } else {
                            // On success only the like sentence is redrawn; the button was already
                            // updated before the request.
                            setLikesInUi(mProductItem);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        if (mProductItem == null) {
                            return;
                        }

                        if (throwable instanceof ELAPIThrowable) {
                            int errorType = ((ELAPIThrowable) throwable).getErrorType();
                            if (liked) { // while liking
                                if (errorType != ELAPIThrowable.ERROR_POST_ALREADY_LIKED) {
                                    onLikeFailed(false, likesCount - 1);
                                }

                            } else {
                                if (errorType != ELAPIThrowable.ERROR_POST_ALREADY_UNLIKED) {
                                    onLikeFailed(true, likesCount + 1);
                                }
                            }
                        }
                    }
                });

        mCompositeSubscription.add(likeApiSubscription);
    }

    /**
     * Restores the given like state and count and shows a plain count sentence, so 10 gives "10
     * people like this product", instead of the wording setLikesInUi uses.
     */
    private void onLikeFailed(boolean isLiked, int likesCount) {
        mProductItem.setLiked(isLiked);
        mProductItem.setLikesCount(likesCount);
        mProductView.showLikeButton(true, isLiked);
        mProductView.setLikeFieldText(likesCount + " people like this product");
    }

    @Override
    public void onFollowClicked() {
        if ("sell".equals(source)) {
            return;
        }

        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        if (mProductItem == null) {
            return;
        }

        //first unsubscribe if subscription was running
        if (followApiSubscription != null) {
            followApiSubscription.unsubscribe();
            followApiSubscription = null;
        }

        final boolean following = !mProductItem.isUserFollowed();

        // The button flips before the login check, so a signed-out user briefly sees the new state
        // before it is reset.
        mProductView.setFollowing(following);

        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(9);
            mProductView.setFollowing(false);
            return;
        }

        mProductItem.setUserFollowed(following);

        int _userFollowersCount = mProductItem.getUserFollowersCount();
        _userFollowersCount = (following) ? _userFollowersCount + 1 : _userFollowersCount - 1;

        mProductItem.setUserFollowersCount(_userFollowersCount);

        setSellerDetails(mProductItem, null);

        final int finalUserFollowersCount = _userFollowersCount;


        Observable<Boolean> followObservable = following ? profileApi.follow(mProductItem.getUserId())
                : profileApi.unfollow(mProductItem.getUserId());
        // followApiSubscription is not added to mCompositeSubscription; detachView cancels it
        // directly.
        followApiSubscription = followObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean && following) {
                            sendSocialEvent("follow");
                        }
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            onFollowFailed(!following,
                                    following ? finalUserFollowersCount - 1 : finalUserFollowersCount + 1);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        boolean isELAPIThrowable = throwable instanceof ELAPIThrowable;
                        if (isELAPIThrowable) {
                            throwable.printStackTrace();
                            if (isELAPIThrowable) {
                                int errorType = ((ELAPIThrowable) throwable).getErrorType();
                                if (following) {
                                    if (errorType != ELAPIThrowable.ERROR_POST_ALREADY_FOLLOWED) {
                                        onFollowFailed(false, finalUserFollowersCount - 1);
                                    }

                                } else {
                                    if (errorType != ELAPIThrowable.ERROR_POST_ALREADY_UNFOLLOWED) {
                                        onFollowFailed(true, finalUserFollowersCount + 1);
                                    }
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public String getUserName(){

       if(mProductItem==null){
           return null;
       }


       return this.mProductItem.getUsername();

    }

    /**
     * Puts the given follow state and count back on both the product and the view, and redraws the
     * author header.
     */
    private void onFollowFailed(boolean isFollowing, int followersCount) {
        mProductItem.setUserFollowed(isFollowing);
        mProductView.setFollowing(isFollowing);
        mProductItem.setUserFollowersCount(followersCount);
        setSellerDetails(mProductItem, null);

    }

    @Override
    public void onCarouselPageSelected(int position) {

        if (mProductItem == null) {
            return;
        }

        List<ProductImageItem> imageItems = mProductItem.getProductImagesList();
        if (imageItems == null || imageItems.isEmpty()) {
            return;
        }


        int totalNoOfImages = imageItems.size();

        mProductView.showCarouselIndex(position + 1, totalNoOfImages);
    }

    @Override
    public void onEditProductClicked() {
        if (mProductItem == null) {
            return;
        }

        mProductView.navigateToEditPost(mProductItem.getPostId());
    }

    @Override
    public void onEditPriceClicked() {
        if (mProductItem != null && mProductItem.getUserId() != null && mProductItem.getUserId().equals(myUserId) && mProductItem.getCategoryItem() != null && mProductItem.getCategoryItem().getLeaf() != null) {
            mProductView.showUpdatePriceView(mProductItem.getCategoryItem().getLeaf().getId(), mProductItem.getPostId());
        }
    }

    @Override
    public void openSellerPage() {
        if ("sell".equals(source)) {
            return;
        }

        if (mProductItem != null) {
            mProductView.navigateToProductPage(mProductItem.getAction(), -1);
        }
    }

    @Override
    public void onCommentsRequested() {
        if (mProductItem == null) {
            return;
        }

        String status = mProductItem.getStatus();
        boolean showAddComment = !("incomplete".equals(status) || "rejected".equals(status) || "unapproved".equals(status));
        mProductView.navigateToComments(mProductItem.getPostId(), mProductItem.isLiked(), showAddComment,
                mProductItem.getUserId(), source, mProductItem.getUsername(), mProductItem.getUserImageUrl());
    }

    @Override
    public void onReportCommentRequested(@NonNull String commentId) {
        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(10);
            return;
        }

        if (doesCommentExists(commentId)) {
            mProductView.navigateToReportComment(commentId);
        }
    }

    /**
     * Linear search of the loaded comments by id; an empty or missing list returns false.
     */
    private boolean doesCommentExists(@NonNull String commentId) {
        List<CommentItem> _commentItems = mProductItem.getCommentsList();
        if (_commentItems == null || _commentItems.isEmpty()) {
            return false;
        }
        String _commentId;

        for (CommentItem _commentItem : _commentItems) {
            _commentId = _commentItem.getCommentId();
            if (commentId.equals(_commentId)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDeleteCommentRequested(@NonNull String commentId) {
        if (doesCommentExists(commentId)) {
            String postId = mProductItem.getPostId();
            deleteComment(postId, commentId);
        }
    }

    /**
     * Deletes by comment id and reloads the comments on success. The progress dialog is hidden by
     * loadComments' callbacks, or here when loadComments returns false.
     */
    private void deleteComment(@NonNull String postId, @NonNull final String commentId) {
        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return;
        }

        if (mProductItem == null) {
            return;
        }

        if(mCompositeSubscription==null||mCompositeSubscription.isUnsubscribed()
                ){
            mCompositeSubscription = new CompositeSubscription();
        }
        mProductView.showProgressDialog(R.string.delete_comment_dialog_content);
        Subscription disposable = commentApi.delete(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                        if (aBoolean) {
                            if (!loadComments()) {
                                mProductView.hideProgressDialog();
                            }

                        } else {
                            ToastUtils.showShortToast("Error while deleting comment.");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProductView.hideProgressDialog();
                        throwable.printStackTrace();
                        ToastUtils.showShortToast("Error while deleting comment.");
                    }
                });

        mCompositeSubscription.add(disposable);
    }

    @Override
    public void onChatClicked(String preferredProductId, String source_type) {
        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(14);
            return;
        }

        if (mProductItem.getPostId() == null || mProductItem.getUserId() == null ||
                myUserId == null) {
            return;
        }

        if (isMyProduct) {
            mProductView.navigateToProductChat(mProductItem.getPostId(), myUserId, this.source);
        } else {
            String productId = StringUtils.isNullOrEmpty(preferredProductId) ?
                    mProductItem.getPostId() : preferredProductId;

            String chatId = Utils.getChatId(productId, myUserId);
            ChatItem chatItem = dbChatItemProvider.getChatItem(chatId);

            if (chatItem == null) {
                // construct chatitem and save to db
                String otherUserId = mProductItem.getUserId();
                int activeStatus = 1;
                chatItem = new ChatItem(chatId, myUserId, otherUserId, productId, null,
                        activeStatus, new Date(), new Date(), false);
                dbChatItemProvider.addOrUpdateChatItem(chatItem);
            }

            // A "chat_with_seller" source type, in any letter case, appends "_chat_with_seller" to
            // the source sent to the chat screen, so "search" becomes "search_chat_with_seller".
            if(!StringUtils.isNullOrEmpty(source_type) && source_type.equalsIgnoreCase("chat_with_seller"))
                mProductView.navigateToChat(chatItem.getChat_id(), myUserId, this.source + "_chat_with_seller",source_type);
            else
                mProductView.navigateToChat(chatItem.getChat_id(), myUserId, this.source, source_type);
        }
    }

    @Override
    public void onCartClicked() {
        if(mProductItem==null){
            return;
        }

        if (mProductItem.isInCart()) {
            onCartRequested();

        } else {
            addToCart(mProductItem.getPostId(), false);
        }
    }

    @Override
    public void onCartRequested() {
        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(15);
            return;
        }

        mProductView.navigateToCart();
    }

    @Override
    public void onStatusClicked() {
        if(mProductItem==null){
            return;
        }
        String status = mProductItem.getStatus();
        if (status == null) {
            return;
        }

        switch (status) {
            case "buy":
                if (preferenceHandler.isUserLoggedIn()) {
                    eventLogger.logInitiatedCheckout(getProduct());
                    mProductView.navigateToBuyNow(mProductItem.getPostId(), this.source);
                } else {
                    mProductView.navigateToForcedLogin(11);
                }
                break;
            case "order_trackable":
                mProductView.navigateToTrackOrders();
                break;
            case "incomplete":
                mProductView.navigateToEditPost(mProductItem.getPostId());
                break;
        }
    }

    @Override
    public void onBradaliaAssuredLayoutClicked() {
        if (!"sell".equals(source)) {
            mProductView.navigateToReturnPolicy();
        }
    }

    @Override
    public void onReturnFromGallery(int position) {
        if (mProductItem == null) {
            return;
        }
        List<ProductImageItem> imageItems = mProductItem.getProductImagesList();

        if (imageItems == null || position >= imageItems.size()) {
            return;
        }

        mProductView.setCarouselPage(position);
    }

    @Override
    public void onReturnFromComments(List<CommentItem> commentItems) {
        List<CommentItem> newList = new ArrayList<>();
        if (commentItems != null) {
            newList.addAll(commentItems);
            if (newList.size() >= 2) {
                Collections.swap(newList, 0, 1);
            }
        }

        if (mProductItem != null) {
            mProductItem.setCommentsList(newList);
            setComments(mProductItem);
        }
    }

    @Override
    public void onReturnFromProfile(@NonNull String userId,
                                    boolean followed) {
        if (mProductItem == null
                || !userId.equals(mProductItem.getUserId()) || isMyProduct) {
            return;
        }

        mProductItem.setUserFollowed(followed);
        setSellerDetails(mProductItem, null);
    }

    @Override
    public void onReturnFromProduct(@NonNull String postId, boolean liked, @Nullable String userId,
                                    boolean followed) {
        if (!StringUtils.isNullOrEmpty(userId)) {
            onReturnFromProfile(userId, followed);
        }

        if (!checkAndUpdateProduct(discoveryProducts, postId, liked)) {
            checkAndUpdateProduct(closetProducts, postId, liked);
        }
    }

    /**
     * Returns true at the first match, so a post present in both lists is updated only in the
     * first.
     */
    private boolean checkAndUpdateProduct(@Nullable List<PostItem2> products, @NonNull String postId, boolean liked) {
        if (!ListUtils.isNullOrEmpty(products)) {
            for (PostItem2 model : products) {
                if (postId.equals(model.getId())) {
                    model.setLiked(liked);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String getAuthorId() {
        return this.mProductItem != null ? this.mProductItem.getUserId() : null;
    }


    @Override
    @NonNull
    public String getProductIdForAnalytics() {
        return mProductItem == null ? "" : mProductItem.getPostId();
    }

    @Override
    public void shareImage(final int shareType, RequestManager glide, ShareIntentProvider shareIntentProvider, final FragmentManager fragmentManager) {

        //if sales agent is joined, ask for the tracking link
        if (preferenceHandler.isSalesAgentJoined())
        {

            salesAgentApi.getUrl(mProductItem.getPostId(), "bradalia://post/" + mProductItem.getPostId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String url) {
                            mProductItem.getShareItem().setLink(url);

                            shareProduct(shareType, glide,shareIntentProvider,fragmentManager);
                        }
                    });

        }

        else {

            shareProduct(shareType, glide,shareIntentProvider,fragmentManager);

        }


    }

    /**
     * Prepares the share dialog from the first product image: the large URL goes into the share
     * callback and the thumbnail is the dialog preview. It returns silently when glide, the
     * product, the intent provider, the images, the large URL or the share item is missing.
     * fragmentHelper must run first, because it replaces dialogFragmentAction, which is then
     * handed to the dialog.
     */
    private  void shareProduct(final int shareType, RequestManager glide, ShareIntentProvider shareIntentProvider, final FragmentManager fragmentManager)
    {
        if(glide == null || mProductItem == null || shareIntentProvider == null) {
            return;
        }

        List<ProductImageItem> productImageItems = mProductItem.getProductImagesList();
        if (productImageItems == null || productImageItems.isEmpty()) {
            return;
        }

        ProductImageItem mImageItem = productImageItems.get(0);
        String url = mImageItem.getLargeUrl(densityDpi), thumbnailUrl = mImageItem.getThumbnailUrl(densityDpi);

        final ShareItem shareItem = mProductItem.getShareItem();

        if (url == null || url.isEmpty() || shareItem == null) {
            return;
        }

        String subject = shareItem.getSubject();
        String content = shareItem.getContent();
        String link = shareItem.getLink();

        ShareDataModel dataModel = mProductItem.getShareDataModel();
        ArrayList<ShareDataModel> shareDataModels = new ArrayList<ShareDataModel>();
        shareDataModels.add(dataModel);

        fragmentHelper(shareType, subject, content, link, url, shareDataModels);

        ShareDialogFragment fragment = new ShareDialogFragment();
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(thumbnailUrl);
        fragment.setDialogFragmentAction(dialogFragmentAction, urls);
        fragment.show(fragmentManager, "ShareThese");
    }

    /**
     * Saves the bitmap to a cache file whose name gets ".jpg" appended, so "post1" becomes
     * "post1.jpg", then shares it. The bitmap is recycled on both the success and error paths, so
     * callers must not use it after this call.
     */
    private void saveBitmapToCacheAndShareImageFile(final int shareType, @NonNull final Bitmap bitmap, @NonNull String fileName, @NonNull final ShareItem shareItem, @NonNull ShareIntentProvider shareIntentProvider) {
        fileName += ".jpg";
        shareIntentProvider.saveBitmapToCacheFile(bitmap, fileName, 90)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        bitmap.recycle();
                        mProductView.hideProgressDialog();
                        shareImageFile(shareType, file, shareItem);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bitmap.recycle();
                        throwable.printStackTrace();
                        mProductView.hideProgressDialog();
                        ToastUtils.showShortToast("Error while sharing image");
                    }
                });
    }

    /**
     * The share event is logged as soon as the view is asked to share the file.
     */
    private void shareImageFile(final int shareType, @NonNull File file, ShareItem shareItem) {
        mProductView.shareImage(shareType, file, shareItem);
        sendSocialEvent("share");
    }


    /**
     * Registers the product for app indexing only when both the id and the title are non-empty.
     */
    private void addAppIndexAction(@Nullable String postId, @Nullable String title) {
        if (postId == null || postId.isEmpty() || title == null || title.isEmpty()) {
            return;
        }

        mProductView.addProductToAppIndex(postId, title);
    }

    @Override
    public void openDiscoveryPost(int position) {
        if (discoveryProducts == null || (position < 0 || position >= discoveryProducts.size())) {
            return;
        }

        PostItem2 postItem = discoveryProducts.get(position);
        mProductView.navigateToProduct(postItem, postItem.getImage() != null ?
                postItem.getImage().getMediumUrl(densityDpi) : null, "product");
    }

    @Override
    public boolean likeDiscoveryPost(int position) {
        if (discoveryProducts == null || (position < 0 || position >= discoveryProducts.size())) {
            return false;
        }

        return likeItem(discoveryProducts.get(position));
    }

    @Override
    public void openClosetPost(int position) {
        if (closetProducts == null || (position < 0 || position >= closetProducts.size())) {
            return;
        }

        PostItem2 postItem = closetProducts.get(position);
        mProductView.navigateToProduct(postItem, postItem.getImage() != null ?
                postItem.getImage().getSmallUrl(densityDpi) : null, "product");
    }

    @Override
    public void openLook(int position) {
        if (lookItems == null || (position < 0 || position >= lookItems.size())) {
            return;
        }
        MyLooksItem looksItem = lookItems.get(position);
        mProductView.navigateToLook(looksItem.getId(), looksItem.getImage(), "product");

    }


    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public boolean isAlreadyInCart() {
        if(mProductItem==null)
            return false;
        else
            return mProductItem.isInCart();
    }

    @Override
    public boolean likeClosetPost(int position) {
        if (closetProducts == null || (position < 0 || position >= closetProducts.size())) {
            return false;
        }

        return likeItem(closetProducts.get(position));
    }

    @Override
    public void openProfile(@NonNull String userId, @Nullable String userName) {
        mProductView.navigateToProfile(userId, userName);
    }

    @Override
    public void showAllDiscoveryProducts() {
        mProductView.navigateToSearch(mProductItem.getSimilarProductUrl(), discoverySubcategoryId,
                discoveryColorId, discoverySizeId, null, discoveryBrandName, discoverySortParam, discoverySortType, "Similar Products",
                "browse_similar_products", "product");
    }

    /**
     * Toggles a recommendation's like through the API, choosing like or unlike from its current
     * state. The item's liked flag is not changed here; an error sets it back to the value read
     * before the request. A like event is sent only for a new like while viewing someone else's
     * product. Returns false when login or network is missing, and true once the request starts.
     */
    private boolean likeItem(@NonNull final PostItem2 postItem) {
        if (!preferenceHandler.isUserLoggedIn()) {
            mProductView.navigateToForcedLogin(8);
            return false;
        }

        if (!networkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.internet_error);
            return false;
        }


        final boolean wasLiked = postItem.isLiked();
        Observable<Boolean> likeObservable = postItem.isLiked() ? productApi.unlike(postItem.getId())
                : productApi.like(postItem.getId());
        Subscription disposable = likeObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean && !wasLiked && !isMyProduct) {
                            sendSocialEvent("like");
                        }
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        postItem.setLiked(wasLiked);
                    }

                    @Override
                    public void onNext(Boolean hasLiked) {


                    }
                });
        mCompositeSubscription.add(disposable);
        return true;
    }


    /**
     * Loads similar products for the post after a 300 ms delay. The list is kept even when short,
     * but shown only with at least four items, counted before this post is removed. It is
     * shuffled, the first entry with this post's id is removed, and a see-more flag is set when
     * the total exceeds the returned count; 4 results that include this post show 3. Errors are
     * ignored, and nothing happens when the composite is unsubscribed.
     */
    private void getDiscoveryProducts() {

        if (mProductItem == null) {
            return;
        }


        if(mCompositeSubscription==null||mCompositeSubscription.isUnsubscribed())
        {
            return;
        }

        Subscription disposable = searchApi.searchSimilarProducts(mProductItem.getSimilarProductUrl())
                .subscribeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchProductsFeed>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SearchProductsFeed searchProductsFeed) {
                        discoveryProducts = searchProductsFeed.getItems();
                        if (discoveryProducts != null && discoveryProducts.size() >= 4) {

                            if (mProductItem == null) {
                                return;
                            }

                            Collections.shuffle(discoveryProducts);
                            for (Iterator<PostItem2> iterator = discoveryProducts.iterator(); iterator.hasNext(); ) {
                                PostItem2 item = iterator.next();
                                if (item.getId().equals(mProductItem.getPostId())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            List<HomeFeedSubItem> subItems = new ArrayList<>();
                            subItems.addAll(discoveryProducts);
                            mProductView.setDiscoveryProducts("Similar Products", subItems,
                                    searchProductsFeed.getTotalCount() > searchProductsFeed.getCurrentCount());
                        }
                    }
                });

        mCompositeSubscription.add(disposable);
    }

    private void getUserProducts() {
        if (mProductItem == null) {
            return;
        }


        if(mCompositeSubscription==null||mCompositeSubscription.isUnsubscribed()){
            return;
        }

        final String userId = mProductItem.getUserId();

        Subscription disposable = searchApi.searchSimilarProducts(mProductItem.getMoreProductUrl())
                .subscribeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchProductsFeed>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(SearchProductsFeed searchResponse) {
                        closetProducts = searchResponse.getItems();
                        if (closetProducts != null && closetProducts.size() >= 4) {

                            if (mProductItem == null) {
                                return;
                            }
                            Collections.shuffle(closetProducts);
                            for (Iterator<PostItem2> iterator = closetProducts.iterator(); iterator.hasNext(); ) {
                                PostItem2 item = iterator.next();
                                if (item.getId().equals(mProductItem.getPostId())) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            List<HomeFeedSubItem> subItems = new ArrayList<>();
                            subItems.addAll(closetProducts);
                            String title = mProductItem != null && !StringUtils.isNullOrEmpty(mProductItem.getUsername()) ?
                                    "Products By @" + mProductItem.getUsername() : "Products By " + "User";
                            mProductView.setClosetProducts(title, subItems,
                                    searchResponse.getTotalCount() > searchResponse.getCurrentCount());
                        }
                    }
                });

        mCompositeSubscription.add(disposable);
    }

    /**
     * Logs a product view with the entry source; only the full network render calls this, so
     * cached renders are not logged.
     */
    private void recordProductViewEvent(@NonNull String source, ProductItem mProductItem) {
        eventLogger.logProduct(source, mProductItem);
    }

    /**
     * Every social event carries the entry source and "product" as the screen.
     */
    private void sendSocialEvent(@NonNull String eventName) {
        eventLogger.logSocial(eventName, source, "product");
    }


    /**
     * Add-to-cart is logged as a buy intent of type "add_cart".
     */
    private void sendAddToCartEvent() {
        eventLogger.logBuyIntent("add_cart", source);
    }


    // mentions

    private Subscription mentionsCheckSubscription;
    /**
     * Latest non-empty comment text waiting for a mentions lookup. It is cleared on each change,
     * so an empty edit leaves nothing to look up.
     */
    private String commentQuery;
    /**
     * Quiet time after the last keystroke before mentions are requested.
     */
    private final int MENTION_CHECK_DELAY = 750; // in milliseconds


    @Override
    public void onCommentTextChanged(@NonNull String query) {
        cancelMentionsCheckThreads();
        commentQuery = null;

        if (StringUtils.isNullOrEmpty(query)) {
            return;
        }

        commentQuery = query;
        handler.postDelayed(mentionCheckRunnable, MENTION_CHECK_DELAY);
    }

    private void cancelMentionsCheckThreads() {
        handler.removeCallbacks(mentionCheckRunnable);
        if (mentionsCheckSubscription != null) {
            mentionsCheckSubscription.unsubscribe();
            mentionsCheckSubscription = null;
        }
    }

    /**
     * Requests mentions for the query and sends the list to the view on the main thread through
     * the schedulers hook; no results or an error send null instead. Offline it does nothing,
     * leaving the earlier suggestions.
     */
    private void checkMentionsData(@NonNull @Size(min = 1) String query) {
        if (!networkUtils.isConnected()) {
            return;
        }

        mentionsCheckSubscription = commentApi.getMentions(query, 0, 50)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<List<MentionsItem>>() {
                    @Override
                    public void call(List<MentionsItem> mentionsItems) {
                        if (ListUtils.isNullOrEmpty(mentionsItems)) {
                            mProductView.setMentionData(null);
                            AppLog.v(TAG, "mention list is empty");
                        } else {
                            mProductView.setMentionData(mentionsItems);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProductView.setMentionData(null);
                        if (throwable != null) {
                            AppLog.w(TAG, throwable);
                        }
                    }
                });

        mCompositeSubscription.add(mentionsCheckSubscription);
    }

    /**
     * Reads commentQuery when it fires, not when it was posted, so it uses the text of the last
     * change.
     */
    private Runnable mentionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (StringUtils.isNullOrEmpty(commentQuery)) {
                return;
            }

            checkMentionsData(commentQuery);
        }
    };

    @Override
    public boolean isLoggedInUser() {

        if(preferenceHandler.isUserLoggedIn())
        {
            return true;
        }
        else {
            return false;
        }

    }


    @Override
    public void reloadPostData(String postId) {
        if (StringUtils.isNullOrEmpty(postId)) {
            return;
        }
        loadProductDetails(postId, true);

    }


    @Override
    public void checkServiceability(String pinCode) {

        if (!validatePincode(pinCode))
        {
            mProductView.showErrorToast("Enter a valid Pin Code");
            return;
        }

        Subscription disposable = productApi.checkServiceability(mProductItem.getPostId(),pinCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMessage = e.getMessage();
                        mProductView.showErrorToast(errorMessage);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (jsonObject!=null && jsonObject.optBoolean("success")){

                            JSONObject dataObject = jsonObject.optJSONObject("data");

                            if (dataObject!=null){
                                String serviceable_message = dataObject.optString("serviceable_message");
                                // optString turns a missing field into an empty string, so each
                                // text passed on is non-null.
                                String serviceable_pincode = dataObject.optString("serviceable_pincode");
                                String estimated_date_text = dataObject.optString("estimated_date_text");
                                String estimated_date = dataObject.optString("estimated_date");

                                PincodeDeliverySuccess pincodeDeliverySuccess = new PincodeDeliverySuccess(serviceable_message,serviceable_pincode,estimated_date_text,estimated_date);
                                mProductView.showPinCodeSuccessLayout(pincodeDeliverySuccess);
                            }


                        }
                    }
                });

        mCompositeSubscription.add(disposable);
    }

    /**
     * Accepts any non-empty string of exactly six characters. Only the length is checked, so
     * "560001" passes and "56001" fails.
     */
    private boolean validatePincode(String pincode)
    {

        if (StringUtils.isNullOrEmpty(pincode))
            return false;
        else {

            if (pincode.length()==6)
                return true;
            else
                return false;

        }
    }



}
