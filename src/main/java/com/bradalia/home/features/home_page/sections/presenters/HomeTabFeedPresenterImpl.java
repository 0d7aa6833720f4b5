/*
 * Runs one home-screen tab as a paginated feed, turning taps, likes, follows and shares on feed
 * positions into view navigation or API calls. The inherited pagination presenter owns the `feed`
 * field and calls createDataObservable for each page and onDataLoaded after each load. attachView
 * must be called first, because nearly every handler reads the stored tab (mTab.getTag()), source
 * and screen density. Each handler looks up feed.getItems().get(position), checks the bounds and
 * that the content list is non-empty, then branches on the item type and casts content element 0
 * (or the sub-position element) to the matching model. Likes and follows flip the local flag as
 * soon as a request is issued, and their onError handlers put back the value captured before the
 * request.
 */
package com.bradalia.home.features.home_page.sections.presenters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.SyncCollection;
import com.bradalia.chat.models.db.SyncCollectionDao;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.utils.Pair;
import com.bradalia.home.features.home_page.sections.HomeTabFeedView;
import com.bradalia.home.models.BannerItem2;
import com.bradalia.home.models.CollectionItem2;
import com.bradalia.home.models.GenericFeedItem;
import com.bradalia.home.models.GroupHeaderItem;
import com.bradalia.home.models.GroupItem2;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.home.models.HomeTab;
import com.bradalia.home.models.HtmlContentItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.home.models.SyncItem;
import com.bradalia.home.models.TimerItem;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.looks.models.MyLooksItem;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.sales_agent.models.SharableContentItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.sales_agent.SalesAgentApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class HomeTabFeedPresenterImpl extends PaginationBasePresenter2Impl<HomeFeed2, HomeTabFeedView> implements HomeTabFeedPresenter {

    private static final String TAG = "HomeTabFeedPresenter";

    private ProfileApi profileApi;
    private ProductApi productApi;
    private SalesAgentApi salesAgentApi;

    /**
     * Tab being shown, set by attachView. It is null until then; only createDataObservable,
     * getTabId and getTabType guard against that, while the navigation helpers read mTab.getTag()
     * directly.
     */
    private HomeTab mTab;
    /**
     * Source label that attachView receives; passed to event logging and to look navigation in
     * place of the tab tag.
     */
    private String source;
    /**
     * Screen density handed to getSmallUrl/getMediumUrl so that image URLs match the device.
     */
    private int densityDpi;
    /**
     * Sort choice from applySort: first is the field to sort by, second is the order. Null sends
     * both as null to the provider.
     */
    private Pair<String, String> mSortOption;
    private HomeFeedProvider2 mProvider;
    private PreferenceHandler preferenceHandler;
    private ELEventLogger eventLogger;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    /**
     * p_list column of the SyncCollection row keyed by the preference sync URL; sent with every
     * page request and reloaded while it is still empty.
     */
    private String syncData;
    /**
     * Recent-post payload from RecentProductProvider, sent with every page request next to
     * syncData.
     */
    private String recentData;
    private SyncCollectionDao dao;
    private RecentProductProvider recentProductProvider;
    private final ShareApi shareApi;

    public HomeTabFeedPresenterImpl(HomeTabFeedView tabView,
                                    PreferenceHandler preferenceHandler,
                                    HomeFeedProvider2 provider,
                                    ProfileApi profileApi,
                                    ProductApi productApi,
                                    SalesAgentApi salesAgentApi,
                                    ShareApi shareApi,

                                    ELEventLogger eventLogger,
                                    RxSchedulersHook rxSchedulersHook,
                                    NetworkUtils networkUtils, DaoSession daoSession,
                                    RecentProductProvider recentProductProvider) {
        super(tabView, rxSchedulersHook, networkUtils);

        this.mProvider = provider;
        this.profileApi = profileApi;
        this.productApi = productApi;
        this.salesAgentApi = salesAgentApi;
        this.shareApi = shareApi;

        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        // The DAO is taken from the session once, so daoSession must not be null here, even though
        // getSyncData later checks the dao itself for null.
        dao = daoSession.getSyncCollectionDao();
        this.recentProductProvider = recentProductProvider;
    }

    @Override
    public void attachView(@NonNull HomeTab tabData, @NonNull String source, int densityDpi) {
        this.mTab = tabData;
        this.source = source;
        this.densityDpi = densityDpi;

        // Tab, source and density are stored before the base attach runs, so that anything it
        // triggers already sees them set. Sync data is read from the local database right after.
        super.attachView();
        getSyncData();
    }

    /**
     * Fills syncData from the local SyncCollection table, using the stored sync URL as the primary
     * key. When no row exists, syncData keeps its previous value (null on first use). recentData
     * is refreshed on every call, with arguments 0 and 10.
     */
    private void getSyncData() {
        if (dao != null) {
            SyncCollection collection = dao.load(preferenceHandler.getSynchUrl());
            if (collection != null) syncData = collection.getP_list();
        }
        if (recentProductProvider != null) recentData = recentProductProvider.getRecentSyncPost(0,10);
    }

    @Override
    protected Observable<HomeFeed2> createDataObservable(final int page, boolean isForceRefresh) {
        // Without a tab, no request is built and null is returned to the base presenter.
        if (mTab == null) {
            AppLog.e(TAG, "tab is null");
            return null;
        }
        // Retries the database read for each page while no sync payload has been found, so a row
        // that appears after attach is still picked up.
        if (StringUtils.isNullOrEmpty(syncData)) getSyncData();
        // Page size is 24 items, or 10 when the tab title contains "Groups". The check is
        // case-sensitive: "My Groups" gets 10 and "groups" gets 24.
        int limit = 24;
        if (mTab.getTitle().contains("Groups")) {
            Log.e("Groups","true");
            limit = 10;
        }
        Observable<HomeFeed2> observable;
        String sortByField = mSortOption != null ? mSortOption.first : null;
        String sortOrder = mSortOption != null ? mSortOption.second : null;

        // All paging inputs go to the provider in one call: endpoint, optional sort, page index,
        // page size and the two locally cached payloads.
        observable = mProvider.getTabFeed(mTab.getEndPoint(), sortByField, sortOrder, page, limit, syncData, recentData);
        observable = observable.doOnNext(new Action1<HomeFeed2>() {
            @Override
            public void call(HomeFeed2 homeFeed) {
                AppLog.d(TAG, "doOnNext called in HomeTabFeed: " + System.currentTimeMillis());

                // The first page of a tagged tab logs an explore event. Every other emission,
                // including page 0 of a tab without a tag, increments the "product_page_count"
                // parameter. For example, pages 0, 1 and 2 of a tagged tab give one explore event
                // and a count raised by 2.
                if (page == 0 && mTab != null && mTab.getTag() != null) {
                    eventLogger.logExplore(mTab.getTag(), source);
                } else {
                    eventLogger.increaseParamCount("product_page_count");
                }
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only the cause message is logged, and only when both the cause and its message
                // are non-null. The error itself still reaches the base subscriber.
                if(throwable.getCause() != null && throwable.getCause().getMessage()!=null){
                    AppLog.e(TAG, "robin log: "+throwable.getCause().getMessage());
                }
            }
        });
        return observable;
    }

    @Override
    public boolean onWebviewItemClicked(int position) {
        if (feed == null || feed.getItems() == null
                || position < 0 || position >= feed.getItems().size())
            return false;

        HomeFeedItem feedItem = feed.getItems().get(position);
        if (feedItem == null || feedItem.getContent() == null || feedItem.getContent().size() == 0)
            return false;

        int type = feedItem.getType();
        if (type == HomeFeedItem.TYPE_HTML_CONTENT) {
            String targetUrl = ((HtmlContentItem) feedItem.getContent().get(0)).getRedirect_url();
            if (!StringUtils.isNullOrEmpty(targetUrl) && !targetUrl.equalsIgnoreCase("null")) {
                openUri(targetUrl);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClicked(int position) {
        if (feed == null || feed.getItems() == null
                || position < 0 || position >= feed.getItems().size()) {
            return;
        }

        HomeFeedItem feedItem = feed.getItems().get(position);
        if (feedItem == null || feedItem.getContent() == null || feedItem.getContent().size() == 0)
            return;
        int viewType = feedItem.getType();

        if (viewType == HomeFeedItem.TYPE_POST) {
            PostItem2 postItem = (PostItem2) feedItem.getContent().get(0);

            // A width factor above 0.5 asks for the medium image and anything else asks for the
            // small one. For example, 0.6 gives medium and 0.5 gives small.
            boolean isLargeImage = feedItem.getWidthFactor() > 0.5;
            openPost(postItem, isLargeImage);

        } else if (viewType == HomeFeedItem.TYPE_PROFILE) {
            ProfileItem2 profileItem = (ProfileItem2) feedItem.getContent().get(0);
            openProfile(profileItem);

        } else if (viewType == HomeFeedItem.TYPE_COLLECTION){
            CollectionItem2 collectionItem = (CollectionItem2) feedItem.getContent().get(0);
            openUri(collectionItem.getUri());

        } else if (viewType == HomeFeedItem.TYPE_BANNER) {
            BannerItem2 bannerItem = (BannerItem2) feedItem.getContent().get(0);
            String redirectUri = bannerItem.getRedirectUri();
            openUri(redirectUri);
        } else if (viewType == HomeFeedItem.TYPE_HEADER_TIMER) {
            TimerItem timerItem = (TimerItem) feedItem.getContent().get(0);
            String redirectUri = timerItem.getUri();

            openUri(redirectUri);
        }else if (viewType == HomeFeedItem.TYPE_GROUPS){
            GroupItem2 groupItem2 = (GroupItem2) feedItem.getContent().get(0);
            openGroupItem(groupItem2);
        } else if (viewType == HomeFeedItem.TYPE_GROUP_HEADER) {
            GroupHeaderItem groupHeaderItem = (GroupHeaderItem) feedItem.getContent().get(0);
            String redirectUri = groupHeaderItem.getUri();
            openUri(redirectUri);
        }else if (viewType == HomeFeedItem.TYPE_LOOKS){
            MyLooksItem myLooksItem = (MyLooksItem) feedItem.getContent().get(0);
            openLook(myLooksItem);
        }
        else if (viewType == HomeFeedItem.TYPE_SYNC_DB_MULTIPLE) {
            PostItem2 postItem = (PostItem2) feedItem.getContent().get(0);

            boolean isLargeImage = feedItem.getWidthFactor() > 0.5;
            openPost(postItem, isLargeImage);

        } else if(viewType == HomeFeedItem.TYPE_SHARABLE_CONTENT){
            SharableContentItem sharableContentItem = (SharableContentItem) feedItem.getContent().get(0);
            openUri(sharableContentItem.getUri());
        }
        else if (viewType == HomeFeedItem.TYPE_HTML_CONTENT){
            HtmlContentItem htmlContentItem = (HtmlContentItem)  feedItem.getContent().get(0);
            openUri(htmlContentItem.getRedirect_url());
        }
    }

    /**
     * Opens a look by id with its image URL, or with null when it has none. A null item is
     * ignored.
     */
    private void openLook(MyLooksItem item) {
        if (item == null)
            return;
        String imageUrl = null;
        if (item.getImage() != null) {
            imageUrl = item.getImage();
        }
        openLook(item.getId(), imageUrl);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        view.setMetaData(feed.isFilterable(), feed.isSearchable(), feed.isSortable(),feed.isMiniFilterable(),
                feed.getFilterUrl(),feed.getFilterResponseUrl(),feed.getTypeAheadUrl());
    }

    @Override
    public void onSubItemClicked(int position, int subItemPosition) {
        if (feed == null || feed.getItems() == null
                || position < 0 || position >= feed.getItems().size()) {
            return;
        }

        HomeFeedItem feedItem = feed.getItems().get(position);
        if (feedItem == null || feedItem.getContent() == null || feedItem.getContent().size() == 0)
            return;
        int viewType = feedItem.getType();

        if (viewType == HomeFeedItem.TYPE_PROFILE) {
            ProfileItem2 item = (ProfileItem2) feedItem.getContent().get(0);

            //First if subItemPosition is >=0
            //Then check closetimages status
            if (subItemPosition >= 0 && item.getClosetImages() != null &&
                    subItemPosition < item.getClosetImages().size()) {
                ProductImageItem imageItem = item.getClosetImages().get(subItemPosition);

                String postImageUrl = null;
                List<String> posts = item.getPosts();
                // For example, with 3 closet images and 2 post ids, sub-position 2 finds an image
                // but no post, so the profile opens.
                if (ListUtils.isNullOrEmpty(posts) || !(subItemPosition >= 0 && subItemPosition < posts.size())) {
                    openProfile(item);
                    return;
                }
                // A null image entry still opens the post, just with no preview URL.
                if (imageItem != null)
                    postImageUrl = imageItem.getSmallUrl(densityDpi);
                openPost(posts.get(subItemPosition), postImageUrl);

            } else {
                openProfile(item);
            }

        } else {

            // The sub-position must lie inside the content list before any cast. For example, with
            // 4 elements, 4 or -1 returns without doing anything.
            if (subItemPosition < 0 || feedItem.getContent().size() <= subItemPosition)
                return;
            if (viewType == HomeFeedItem.TYPE_POST_MULTIPLE) {
                PostItem2 postItem = (PostItem2) feedItem.getContent().get(subItemPosition);
                openPost(postItem, false);
            } else if (viewType == HomeFeedItem.TYPE_PROFILE_MULTIPLE) {
                ProfileItem2 profileItem = (ProfileItem2) feedItem.getContent().get(subItemPosition);
                openProfile(profileItem);

            } else if (viewType == HomeFeedItem.TYPE_COLLECTION_MULTIPLE) {
                CollectionItem2 collectionItem = (CollectionItem2) feedItem.getContent().get(subItemPosition);
                openUri(collectionItem.getUri());

            }else if (viewType == HomeFeedItem.TYPE_BANNER_MULTIPLE) {
                BannerItem2 bannerItem = (BannerItem2) feedItem.getContent().get(subItemPosition);
                String redirectUri = bannerItem.getRedirectUri();
                openUri(redirectUri);

            }else if(viewType == HomeFeedItem.TYPE_GROUPS_MULTIPLE){

                GroupItem2 groupItem = (GroupItem2) feedItem.getContent().get(subItemPosition);
                openGroupItem(groupItem);

            } else if (viewType == HomeFeedItem.TYPE_SYNC_DB_MULTIPLE) {
                SyncItem syncItem = (SyncItem) feedItem.getContent().get(subItemPosition);
                openPost(syncItem,false);
            }else if (viewType == HomeFeedItem.TYPE_LOOKS_MULTIPLE) {
                MyLooksItem myLooksItem = (MyLooksItem) feedItem.getContent().get(subItemPosition);
                openLook(myLooksItem);
            }else if (viewType == HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE){
                SharableContentItem sharableContentItem = (SharableContentItem) feedItem.getContent().get(subItemPosition);
                openUri(sharableContentItem.getUri());
            }
        }
    }

    /**
     * Same image-size rule as the PostItem2 overload, but it navigates by id and image URL rather
     * than by passing the model.
     */
    private void openPost(SyncItem item, boolean isLargeImage) {
        if (item == null)
            return;

        String imageUrl = null;
        if (item.getImage() != null) {
            if (isLargeImage) {
                imageUrl = item.getImage().getMediumUrl(densityDpi);
            } else {
                imageUrl = item.getImage().getSmallUrl(densityDpi);
            }
        }
        openPost(item.getId(), imageUrl);
    }

    @Override
    public void followProfile(int position) {
        if (!isItemValid(position, HomeFeedItem.TYPE_PROFILE))
            return;

        ProfileItem2 profileItem = (ProfileItem2) feed.getItems().get(position).getContent().get(0);
        checkAndFollow(profileItem);
    }

    /**
     * Flips the local following flag as soon as followProfile has issued a request. When
     * followProfile returns false (logged out or offline), the flag keeps its value.
     */
    private boolean checkAndFollow(@NonNull ProfileItem2 profileItem) {
        if (followProfile(profileItem)) {
            profileItem.setIsFollowing(!profileItem.isFollowing());
        } else {
            profileItem.setIsFollowing(profileItem.isFollowing());
        }
        return false;
    }

    @Override
    public void likeItem(int position) {
        if (!isItemValid(position, HomeFeedItem.TYPE_POST))
            return;

        PostItem2 postItem = (PostItem2) feed.getItems().get(position).getContent().get(0);
        checkAndLike(postItem);
    }

    /**
     * True only when the position is in range, the content is non-empty, the cell type equals the
     * expected type and content element 0 is non-null. Callers can then cast element 0 without
     * further checks.
     */
    private boolean isItemValid(int position, int type) {
        if (feed == null || feed.getItems() == null
                || position < 0 || position >= feed.getItems().size()) {
            return false;
        }

        HomeFeedItem feedItem = feed.getItems().get(position);
        if (feedItem == null || feedItem.getContent() == null || feedItem.getContent().size() == 0)
            return false;

        int viewType = feedItem.getType();
        if (type != viewType)
            return false;
        else if (feedItem.getContent().get(0) == null)
            return false;

        return true;
    }

    /**
     * Returns true and flips the liked flag when likeItem issued a request. It returns false and
     * leaves the flag unchanged when the user is logged out or offline. A later request failure is
     * undone by likeItem's onError.
     */
    private boolean checkAndLike(@NonNull PostItem2 postItem) {
        boolean isSuccess = likeItem(postItem);
        if (isSuccess) {
            postItem.setLiked(!postItem.isLiked());
            return true;
        } else {
            postItem.setLiked(postItem.isLiked());
            return isSuccess;
        }
    }

    @Override
    public boolean onSubItemFollowedOrLiked(int position, int subPosition) {
        if (isInvalidPosition(position))
            return false;

        HomeFeedItem feedItem = feed.getItems().get(position);
        if (feedItem == null || feedItem.getContent() == null || feedItem.getContent().size() == 0)
            return false;
        if (subPosition < 0 || subPosition >= feedItem.getContent().size()) {
            return false;
        }
        int type = feedItem.getType();
        if (type == HomeFeedItem.TYPE_POST_MULTIPLE) {
            PostItem2 postItem = (PostItem2) feedItem.getContent().get(subPosition);
            if (postItem != null) return checkAndLike(postItem);
        } else if (type == HomeFeedItem.TYPE_PROFILE_MULTIPLE) {
            ProfileItem2 profileItem = (ProfileItem2) feedItem.getContent().get(subPosition);
            if (profileItem != null) return checkAndFollow(profileItem);
        } else {
            AppLog.e(TAG, "follow or like not valid with type: " + type);
        }
        return false;
    }

    @Override
    public void openPost(@NonNull String postId, @Nullable String imageUrl) {
        view.navigateToPost(postId, mTab.getTag(), imageUrl);
    }

    @Override
    public void openGroup(@Nullable String groupId, @Nullable String imageUrl) {
        view.navigateToGroup(groupId, mTab.getTag(), imageUrl);
    }

    public void openLook(@Nullable String lookId, @Nullable String imageUrl) {
        // Looks are opened with the presenter's source, unlike posts, groups and profiles, which
        // pass the tab tag.
        view.navigateToLook(lookId, source, imageUrl);
    }

    @Override
    public void openGroupsSection(@NonNull String groupUrl){
        view.navigateToUri(groupUrl, mTab.getTag());
    }

    @Override
    public void openProfile(@NonNull String profileId, @Nullable String profileImageUrl) {
        view.navigateToProfile(profileId, mTab.getTag(), profileImageUrl);
    }

    @Override
    public void openButtonUri(@NonNull String uri) {
        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(1);
            return;
        }
        view.navigateToUri(uri, mTab.getTag());
    }

    @Override
    public @Nullable String getTabId() {
        return mTab != null ? mTab.getId() : null;
    }

    @NonNull
    @Override
    public String getTabType() {
        // Before a tab is attached, this falls back to "tabs".
        return mTab != null ? mTab.getTag() : "tabs";
    }

    @Override
    public void applySort(Pair<String, String> sort) {
        // A new sort setting takes effect only through the reload, which rebuilds page requests
        // with the stored pair. Passing null clears sorting.
        this.mSortOption = sort;
        reloadData();
    }

    @Override
    public String getSelectedProductUrl(int position) {
        // Makes no bounds or type checks: the caller must pass the position of a post cell whose
        // image is non-null, or the cast or dereference throws.
        return ((PostItem2)feed.getItems().get(position).getContent().get(0)).getImage().getMediumUrl(densityDpi);
    }

    @Override
    public String getSelectedProductId(int position) {
        // Has the same precondition as getSelectedProductUrl: the position must hold a post cell.
        return ((PostItem2)feed.getItems().get(position).getContent().get(0)).getId();
    }
    @Override
public void onShareClicked(int position){
    view.showProgressDialog("Creating partner link");
    final SharableContentItem sharableContentItem = (SharableContentItem) feed.getItems().get(position).getContent().get(0);
    eventLogger.logSocial("share", source, "unknown");


    List<String> ids = new ArrayList<>();
    ids.add(sharableContentItem.getId());
    // The share record is subscribed on its own, outside the presenter's subscriptions, and its
    // callbacks are empty.
    shareApi.shareEntity(ids,"partner_link","unknown")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<JSONObject>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(JSONObject o) {

                }
            });

    // With no share image, only the URL is fetched and the text-only intent is opened. For
    // example, the text "Look " and the URL u give "Look u".
    if (StringUtils.isNullOrEmpty(sharableContentItem.getShareImageUrl())) {
        addSubscription(salesAgentApi.getUrl(sharableContentItem.getId(), sharableContentItem.getShareLink())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        String shareText = new StringBuilder(sharableContentItem.getShareText()).append(s).toString();
                        view.open(view.getShareIntent(null, shareText));
                        view.hideProgressDialog();
                    }
                }));
    } else {

        Observable<File> fileObservable = view.getSharableFile(sharableContentItem.getShareImageUrl(), sharableContentItem.getShareLink(), sharableContentItem.getShareText());
        // With a share image, the file and the URL are zipped, so the intent is built only after
        // both have emitted. An error in either one reaches onError, which hides the dialog.
        addSubscription(fileObservable.subscribeOn(AndroidSchedulers.mainThread())
                .zipWith(salesAgentApi.getUrl(sharableContentItem.getId(), sharableContentItem.getShareLink())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        new Func2<File, String, Intent>() {

                            @Override
                            public Intent call(File file, String s) {
                                String shareText = new StringBuilder(sharableContentItem.getShareText()).append(s).toString();
                                return view.getShareIntent(file, shareText);
                            }
                        })
                .subscribe(new Subscriber<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressDialog();
                    }

                    @Override
                    public void onNext(Intent intent) {
                        view.hideProgressDialog();

                        view.open(intent);
                    }
                }));
    }
    }
    /**
     * Chooses the medium or small image variant and passes the whole post model to the view. A
     * null post is ignored, and a post without an image navigates with a null URL.
     */
    private void openPost(PostItem2 post, boolean isLargeImage) {
        if (post == null)
            return;

        String imageUrl = null;
        if (post.getImage() != null) {
            if (isLargeImage) {
                imageUrl = post.getImage().getMediumUrl(densityDpi);
            } else {
                imageUrl = post.getImage().getSmallUrl(densityDpi);
            }
        }

        view.navigateToPost(post, mTab.getTag(), imageUrl);
    }
    @Override
    public void onSubItemShared(int position, int subPosition) {

        if (feed == null || feed.getItems() == null
                || position < 0 || position >= feed.getItems().size()) {
            return;
        }

        HomeFeedItem feedItem = feed.getItems().get(position);
        if (feedItem == null || feedItem.getContent() == null || feedItem.getContent().size() == 0)
            return;
        int viewType = feedItem.getType();

        if (subPosition < 0 || feedItem.getContent().size() <= subPosition)
            return;
        if (viewType == HomeFeedItem.TYPE_SHARABLE_CONTENT_MULTIPLE) {
            view.showProgressDialog("Creating Partner Link");
            final SharableContentItem sharableContentItem = (SharableContentItem) feedItem.getContent().get(subPosition);
            eventLogger.logSocial("share", source, "unknown");

            List<String> ids = new ArrayList<>();
            ids.add(sharableContentItem.getId());
            shareApi.shareEntity(ids, "partner_link", "unknown")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(JSONObject o) {

                        }
                    });

            // Without an image URL, sharing skips the file download and sends the text with the
            // fetched URL only.
            if (StringUtils.isNullOrEmpty(sharableContentItem.getShareImageUrl())) {
                addSubscription(salesAgentApi.getUrl(sharableContentItem.getId(), sharableContentItem.getShareLink())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideProgressDialog();
                            }

                            @Override
                            public void onNext(String s) {
                                view.hideProgressDialog();
                                String shareText = new StringBuilder(sharableContentItem.getShareText()).append(s).toString();
                                view.open(view.getShareIntent(null, shareText));
                            }
                        }));
            } else {

                Observable<File> fileObservable = view.getSharableFile(sharableContentItem.getShareImageUrl(), sharableContentItem.getShareLink(), sharableContentItem.getShareText());
                // The zip emits one intent only when the file and the URL have both arrived, and
                // it passes the file to the share intent.
                addSubscription(fileObservable.subscribeOn(AndroidSchedulers.mainThread())
                        .zipWith(salesAgentApi.getUrl(sharableContentItem.getId(), sharableContentItem.getShareLink())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()),
                                new Func2<File, String, Intent>() {

                                    @Override
                                    public Intent call(File file, String s) {
                                        String shareText = new StringBuilder(sharableContentItem.getShareText()).append(s).toString();
                                        return view.getShareIntent(file, shareText);
                                    }
                                })
                        .subscribe(new Subscriber<Intent>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideProgressDialog();
                            }

                            @Override
                            public void onNext(Intent intent) {
                                view.hideProgressDialog();

                                view.open(intent);
                            }
                        }));
            }
        }

    }

    /**
     * Opens a group by id with its image, or with null when it has none. A null item is ignored.
     */
    void openGroupItem(GroupItem2 item) {
        if (item == null)
            return;

        String groupImage = null;
        if (item.getGroupImage() != null) {
            groupImage = item.getGroupImage();
        }
        openGroup(item.getId(), groupImage);
    }

    /**
     * Navigates with the profile's id and image, using the tab tag as the origin. A null profile
     * is ignored.
     */
    private void openProfile(ProfileItem2 profile) {
        if (profile == null)
            return;
        view.navigateToProfile(profile.getId(), mTab.getTag(), profile.getProfileImage());
    }

    /**
     * Null or empty URIs are dropped silently, so cells without a link do nothing on tap.
     */
    private void openUri(@Nullable String uri) {
        if (StringUtils.isNullOrEmpty(uri))
            return;

        view.navigateToUri(uri, mTab.getTag());
    }

    /**
     * Returns false without any request when the user is logged out (forced login with argument 9)
     * or offline (toast). Otherwise it issues follow or unfollow, based on the flag before the
     * tap, and returns true at once, before the result arrives.
     */
    private boolean followProfile(final ProfileItem2 item) {
        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(9);
            return false;

        } else if (!networkUtils.isConnected()) {
            view.showToast(com.bradalia.R.string.internet_error);
            return false;
        }

        // The prior state is captured before the caller flips the flag, so onError can restore it
        // and the event logger can tell a new follow from an unfollow.
        final boolean wasFollowing = item.isFollowing();

        Observable<Boolean> followObservable;

        if (!wasFollowing) {
            followObservable = profileApi.follow(item.getId());
        } else {
            followObservable = profileApi.unfollow(item.getId());
        }

        addSubscription(followObservable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a successful new follow is logged; unfollows and false results are
                        // not.
                        if (aBoolean && !wasFollowing) {
                            eventLogger.logSocial("follow", source, mTab.getTag());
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
                        // A failed request puts the flag back to its value from before the tap,
                        // undoing the flip done by checkAndFollow.
                        item.setIsFollowing(wasFollowing);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                }));

        return true;
    }

    /**
     * Mirrors followProfile for post likes: logged out gives forced login (argument 8) and offline
     * gives a toast, both returning false. Otherwise it calls like or unlike based on the current
     * flag and returns true once the request is subscribed.
     */
    private boolean likeItem(final PostItem2 item) {
        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(8);
            return false;

        } else if (!networkUtils.isConnected()) {
            view.showToast(com.bradalia.R.string.internet_error);
            return false;
        }

        final boolean wasLiked = item.isLiked();

        Observable<Boolean> likeObservable;
        if (wasLiked) {
            likeObservable = productApi.unlike(item.getId());
        } else {
            likeObservable = productApi.like(item.getId());
        }

        addSubscription(likeObservable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a successful new like is logged, labelled with the tab's type
                        // rather than its tag.
                        if (aBoolean && !wasLiked) {
                            eventLogger.logSocial("like", source, mTab.getTabType());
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
                        // On failure the liked flag goes back to its value from before the tap,
                        // reverting checkAndLike's flip.
                        item.setLiked(wasLiked);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                }));

        return true;
    }
}
