/*
 * Drives one search-results tab: it fetches HomeFeed2 pages from the search API for the tab's
 * redirect URL, query and filter params, and turns item clicks into navigation calls on the view.
 * attachView stores the tab context and creates the Handler, so it must run before the other
 * calls; refreshData swaps in a new query and params and reloads. Like and follow actions flip the
 * item's flag as soon as a request is sent, and the old value is put back if the request errors.
 * Query text changes are debounced through the Handler before a load, and detachView drops any
 * pending load.
 */
package com.bradalia.search.features.results.resultsection.presenter;

import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.BannerItem2;
import com.bradalia.home.models.CollectionItem2;
import com.bradalia.home.models.GroupHeaderItem;
import com.bradalia.home.models.GroupItem2;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.HomeFeedItem;
import com.bradalia.home.models.PostItem2;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.home.models.TimerItem;
import com.bradalia.product.models.ProductImageItem;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.search.features.results.resultsection.SearchResultsView;
import com.bradalia.search.models.SearchTab;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SearchResultsTabFeedPresenterImpl extends PaginationBasePresenter2Impl<HomeFeed2, SearchResultsView> implements SearchResultsTabFeedPresenter {

    private SearchResultsView searchResultsView;
    private final ProfileApi profileApi;
    private SearchApi searchApi;
    private ELEventLogger eventLogger;
    private PreferenceHandler preferenceHandler;
    private RxSchedulersHook rxSchedulersHook;
    private final NetworkUtils networkUtils;
    /**
     * Set in attachView. Its title, tab type and redirect URL feed analytics names, navigation tab
     * types and the search request, and the methods that read it do not check it for null.
     */
    private SearchTab searchTab;
    /**
     * The query and params are read again for every page request, so changing them in refreshData
     * affects every page loaded afterwards.
     */
    private String query;

    private Map<String, String> params;

    private ProductApi productApi;

    private Subscription searchCheckSubscription;

    /**
     * Created in attachView rather than in the constructor, so onQueryTextChanged needs attachView
     * to have run first; detachView checks it for null.
     */
    private Handler handler;
    private String source;
    private boolean isSearchQuery;
    private int densityDpi;
    private String exploreType;
    private boolean isFromHome;

    /**
     * Debounce delay in milliseconds, the unit Handler.postDelayed expects.
     */
    private static final long SEARCH_CHECK_DELAY = 750;

    public SearchResultsTabFeedPresenterImpl(SearchResultsView view, PreferenceHandler preferenceHandler,
                                             SearchApi searchApi, ProductApi productApi, ELEventLogger eventLogger,
                                             RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils,
                                             ProfileApi profileApi) {
        super(view, rxSchedulersHook, networkUtils);
        this.preferenceHandler = preferenceHandler;
        this.searchResultsView = view;
        this.searchApi = searchApi;
        this.productApi = productApi;
        this.eventLogger = eventLogger;
        this.networkUtils = networkUtils;
        this.profileApi = profileApi;
        this.rxSchedulersHook = rxSchedulersHook;
    }

    /**
     * Stores the tab context that createDataObservable and the navigation methods read. It then
     * creates the Handler on the calling thread's looper and hands over to the base presenter.
     */
    @Override
    public void attachView(SearchTab tab, String source, String query, Map<String, String> params,
                           int densityDpi, boolean isSearchQuery, String exploreType, boolean isFromHome) {
        this.searchTab = tab;
        this.query = query;
        this.params = params;
        this.source = source;
        this.exploreType = exploreType;
        this.isFromHome = isFromHome;

        this.densityDpi = densityDpi;

        this.handler = new Handler();

        super.attachView();
    }

    /**
     * Replaces the query and params, re-attaches through the base presenter and calls reloadData,
     * so later pages are requested with the new values.
     */
    @Override
    public void refreshData(Map<String, String> params, String query) {
        this.query = query;
        this.params = params;

        super.attachView();
        reloadData();
    }


    /**
     * Follows or unfollows the profile at position when that item has type 16. After the bounds
     * checks, a logged-out user is sent to forced login and no request is made.
     */
    @Override
    public void onFollowRequested(int position) {
        if (position < 0)
            return;

        if (feed == null || feed.getItems() == null || feed.getItems().size() <= position) {
            return;
        }

        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(9);
            return;
        }

        ProfileItem2 profileItem2 = null;

        // isItemValid guards the cast by confirming the type is 16 and the first content entry is
        // non-null.
        if (isItemValid(position, 16)) {
            profileItem2 = (ProfileItem2) feed.getItems().get(position).getContent().get(0);
        }

        if (profileItem2 == null)
            return;

        // The flag is flipped after followProfile has read the old state, and only when a request
        // was sent. Flipping it first would send the opposite request.
        if (followProfile(profileItem2))
            profileItem2.setIsFollowing(!profileItem2.isFollowing());
    }

    /**
     * Once the base presenter has handled the load, pushes the feed's filter, search and sort
     * flags and its filter URLs to the view.
     */
    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        view.setMetaData(feed.isFilterable(), feed.isSearchable(),
                feed.isSortable(), feed.getFilterUrl(), feed.getFilterResponseUrl());
    }

    /**
     * Builds the tab type from plain "search". In the home flow the lowercased tab title is
     * appended, so a title of "Shoes" gives "search_shoes".
     */
    @Override
    public void openPost(String postId, String imageUrl) {
        String tabType = "search";

        if (isFromHome) {
            tabType += "_" + searchTab.getTitle().toLowerCase();
        }

        view.navigateToPost(postId, tabType, imageUrl);
    }

    /**
     * Reads tab_type from the tab's redirect URL, which is joined to BASE_URL so that Uri can
     * parse its query string. Outside the home flow the value is prefixed, so tab_type=new becomes
     * "search_new".
     */
    @Override
    public void openPost(PostItem2 postItem2, String imageUrl) {
        Uri urlParse = Uri.parse(ELAPIRequest.BASE_URL + searchTab.getRedirectUrl());
        String tabType = urlParse.getQueryParameter("tab_type");

        if (!isFromHome) {
            tabType = "search_" + tabType;
        }

        view.navigateToPost(postItem2, tabType, imageUrl);
    }

    @Override
    public void openButtonUri(String uri) {

        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(1);
            return;
        }

    }

    /**
     * Handles a like or follow on one entry of a multi-entry item. Type 13 items hold PostItem2
     * entries and type 15 items hold ProfileItem2 entries, and subPos picks the entry. Any other
     * type, an out-of-range index or a null entry returns false and sends no request.
     */
    @Override
    public boolean onSubItemFollowedOrLiked(int position, int subPos) {

        if (isInvalidPosition(position))
            return false;

        HomeFeedItem homeFeedItem = feed.getItems().get(position);

        if (homeFeedItem == null || homeFeedItem.getContent() == null
                || homeFeedItem.getContent().size() == 0
                || subPos < 0
                || subPos >= homeFeedItem.getContent().size()) {
            return false;
        }

        int itemType = homeFeedItem.getType();

        if (itemType == 13) {
            PostItem2 postItem2 = (PostItem2) homeFeedItem.getContent().get(subPos);
            if (postItem2 != null) {
                return checkAndLike(postItem2);
            } else
                return false;

        } else if (itemType == 15) {
            ProfileItem2 seller = (ProfileItem2) homeFeedItem.getContent().get(subPos);
            if (seller != null)
                return checkAndFollow(seller);
            else
                return false;

        } else
            return false;
    }

    /**
     * Follows by position through checkAndFollow, which flips the follow flag when a request was
     * sent; items that are not type 16 are ignored.
     */
    @Override
    public void followProfile(int position) {
        if (isItemValid(position, 16)) {
            ProfileItem2 profileItem2 = (ProfileItem2) feed.getItems().get(position).getContent().get(0);
            checkAndFollow(profileItem2);
        }
    }

    /**
     * Flips the follow flag as soon as followProfile has sent a request, so the view shows the new
     * state before the server answers. The onError handler in followProfile puts the old state
     * back.
     */
    private boolean checkAndFollow(@NonNull final ProfileItem2 seller) {
        boolean result = followProfile(seller);
        if (result)
            seller.setIsFollowing(!seller.isFollowing());
        else
            seller.setIsFollowing(seller.isFollowing()); //keep same follow status in case something goes wrong
        return false;
    }

    /**
     * Returns true once the request is subscribed, not once it succeeds. False means the login or
     * network check stopped it and nothing was sent.
     */
    private boolean followProfile(ProfileItem2 seller) {
        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(9);
            return false;
        }

        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return false;
        }

        // The state before the call picks follow or unfollow and is captured for the callbacks.
        // onError restores it, and the analytics event fires only when a follow (not an unfollow)
        // returns true.
        final boolean following = seller.isFollowing();
        Observable<Boolean> call = following ?
                profileApi.unfollow(seller.getId())
                : profileApi.follow(seller.getId());

        // The request runs on the IO scheduler and its callbacks on the main-thread scheduler. The
        // subscription is passed to the base presenter's addSubscription.
        addSubscription(call.subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean && !following) {
                            eventLogger.logSocial("follow", source, searchTab.getTabType());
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
                        seller.setIsFollowing(following);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                })
        );
        return true;
    }

    /**
     * Returns true only when the feed and its item list exist, pos is in range, the item has a
     * non-empty content list whose first entry is non-null, and the item's type equals itemType.
     * Callers rely on this before casting content.get(0).
     */
    private boolean isItemValid(int pos, int itemType) {
        if (feed == null || feed.getItems() == null)
            return false;

        if (pos < 0 || pos >= feed.getItems().size())
            return false;

        HomeFeedItem homeFeedItem = feed.getItems().get(pos);
        if (homeFeedItem == null || homeFeedItem.getContent() == null || homeFeedItem.getContent().size() == 0) {
            return false;
        }

        if (itemType != homeFeedItem.getType()) {
            return false;
        }

        if (homeFeedItem.getContent().get(0) == null) {
            return false;
        }

        return true;
    }

    /**
     * Applies the same immediate flip as checkAndFollow, and returns whether a like or unlike
     * request was sent.
     */
    private boolean checkAndLike(@NonNull final PostItem2 feedItem) {
        boolean result = likeItem(feedItem);
        if (result)
            feedItem.setLiked(!feedItem.isLiked());
        else
            feedItem.setLiked(feedItem.isLiked());
        return result;
    }

    private boolean likeItem(PostItem2 homeFeedItem) {
        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(8);
            return false;
        }

        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return false;
        }

        // The like state before the call chooses like or unlike, is restored on error, and limits
        // the analytics event to a like that returns true.
        final boolean liked = homeFeedItem.isLiked();
        Observable<Boolean> call = liked ?
                productApi.unlike(homeFeedItem.getId())
                : productApi.like(homeFeedItem.getId());

        addSubscription(call.subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean && !liked) {
                            eventLogger.logSocial("like", source, searchTab.getTabType());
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
                        homeFeedItem.setLiked(liked);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                })
        );
        return true;
    }

    /**
     * Dispatches on the item type and casts the first content entry. Type 14 opens a post, 16 a
     * profile and 7 a group, while 18, 12, 20 and 9 open the URI their item carries; any other
     * type does nothing.
     */
    @Override
    public void onItemClicked(int position) {

        if (feed == null || feed.getItems() == null || position < 0 || position >= feed.getItems().size()) {
            return;
        }

        HomeFeedItem homeFeedItem = feed.getItems().get(position);
        if (homeFeedItem == null || homeFeedItem.getContent() == null || homeFeedItem.getContent().size() == 0)
            return;

        int type = homeFeedItem.getType();
        if (type == 14) {
            // Items wider than half the row get the medium image. A widthFactor of 1.0 picks
            // medium, and 0.5 picks small because the comparison is strict.
            openPost((PostItem2) homeFeedItem.getContent().get(0), homeFeedItem.getWidthFactor() > 0.5);
        } else if (type == 16) {
            openProfile((ProfileItem2) homeFeedItem.getContent().get(0));
        } else if (type == 18) {
            openUri(((CollectionItem2) homeFeedItem.getContent().get(0)).getUri());
        } else if (type == 12) {
            BannerItem2 item2 = (BannerItem2) homeFeedItem.getContent().get(0);
            openUri(item2.getRedirectUri());
        } else if (type == 20) {
            openUri(((TimerItem) homeFeedItem.getContent().get(0)).getUri());
        } else if (type == 7) {
            openGroupItem((GroupItem2) homeFeedItem.getContent().get(0));
        } else if (type == 9) {
            openUri(((GroupHeaderItem) homeFeedItem.getContent().get(0)).getUri());
        }
    }

    /**
     * For a profile item, subPos indexes its closet images and its post ids side by side. The
     * image at subPos gives the thumbnail and the post id at subPos is the post that opens, so
     * both lists must be long enough or nothing happens.
     */
    @Override
    public void onSubItemClicked(int pos, int subPos) {
        if (pos < 0)
            return;

        if (feed == null || feed.getItems() == null || feed.getItems().size() <= pos) {
            return;
        }

        Object profileObject = feed.getItems().get(pos).getContent().get(0);
        if (profileObject instanceof ProfileItem2) {
            ProfileItem2 profileItem2 = (ProfileItem2) feed.getItems().get(pos).getContent().get(0);
            if (profileItem2 == null || ListUtils.isNullOrEmpty(profileItem2.getClosetImages()))
                return;

            if (subPos < 0 || subPos >= profileItem2.getClosetImages().size())
                return;

            ProductImageItem imageItem = profileItem2.getClosetImages().get(subPos);
            List<String> posts = profileItem2.getPosts();

            if (ListUtils.isNullOrEmpty(posts) || subPos < 0 || subPos >= posts.size())
                return;

            String postId = posts.get(subPos);

            String imageUrl = null;
            if (imageItem != null) {
                imageUrl = imageItem.getSmallUrl(densityDpi);
            }

            // The prefix is empty in the home flow, so there the redirect URL's tab_type value is
            // passed on unchanged.
            String tabType = isFromHome ? "" : "search_";

            Uri urlParse = Uri.parse(ELAPIRequest.BASE_URL + searchTab.getRedirectUrl());
            String queryTabType = urlParse.getQueryParameter("tab_type");

            view.navigateToPost(postId, tabType + queryTabType, imageUrl);
        }
    }

    @Override
    protected void onLoadSubscribed(Subscription subscription) {

    }

    @Override
    public void openProfile(String profileId, String userImage) {
        view.navigateToProfile(profileId, userImage, searchTab.getTabType());
    }

    /**
     * Only type 14 items can be liked by position, and checkAndLike flips their flag once the
     * request goes out.
     */
    @Override
    public void likeItem(int pos) {
        if (isItemValid(pos, 14)) {
            PostItem2 homeFeedItem = (PostItem2) feed.getItems().get(pos).getContent().get(0);
            checkAndLike(homeFeedItem);
        }
    }


    @Override
    public void openGroup(String groupId, String imageUrl) {
        view.navigateToGroup(groupId, searchTab.getTabType(), imageUrl);
    }

    @Override
    public void openGroupsSection(String uri) {
        view.navigateToUri(uri, searchTab.getTabType());
    }

    /**
     * Requests the given page for the tab's redirect URL with the current query and params. Each
     * emitted feed is checked: page 0 logs an explore event, while every later page increments the
     * product_page_count counter instead.
     */
    @Override
    @Nullable
    protected Observable<HomeFeed2> createDataObservable(final int page, boolean canLoadCache) {
        return searchApi.searchTabProducts(params, query, null, searchTab.getRedirectUrl(), page, 24)
                .doOnNext(new Action1<HomeFeed2>() {
                    @Override
                    public void call(HomeFeed2 homeFeed) {
                        if (page == 0) {
                            // The event is named "Search_" plus the tab title when exploreType is
                            // empty or the tab is in the home flow; otherwise exploreType itself
                            // is the name.
                            if (StringUtils.isNullOrEmpty(exploreType) || isFromHome) {
                                eventLogger.logExplore("Search_" + searchTab.getTitle(), source);
                            } else {
                                eventLogger.logExplore(exploreType, source);
                            }
                            return;
                        }
                        eventLogger.increaseParamCount("product_page_count");
                    }
                });
    }

    /**
     * Open post for grid posts
     * Reads image sized based on viewType i.e. wide or small grid view
     */

    private void openPost(PostItem2 homeFeedItem, boolean wideView) {
        if (homeFeedItem == null) {
            return;
        }

        // A post without an image passes a null URL, and the post still opens.
        String imageUrl;
        if (homeFeedItem.getImage() == null) {
            imageUrl = null;
        } else {
            if (wideView) {
                imageUrl = homeFeedItem.getImage().getMediumUrl(densityDpi);
            } else
                imageUrl = homeFeedItem.getImage().getSmallUrl(densityDpi);
        }

        openPost(homeFeedItem, imageUrl);
    }

    void openGroupItem(GroupItem2 groupItem2) {
        if (groupItem2 == null) {
            return;
        }

        // A missing group image passes a null URL, and the group still opens.
        String imageUrl;
        if (groupItem2.getGroupImage() != null)
            imageUrl = groupItem2.getGroupImage();
        else
            imageUrl = null;

        openGroup(groupItem2.getId(), imageUrl);
    }

    private void openProfile(ProfileItem2 profileItem2) {
        if (profileItem2 == null) {
            return;
        }

        // Navigates by the profile's permalink, not by its id.
        String id = profileItem2.getPermalink();
        view.navigateToProfile(id, profileItem2.getProfileImage(), searchTab.getTabType());
    }

    /**
     * Null or empty URIs are ignored, so a click on an item with no target does nothing.
     */
    private void openUri(@Nullable String uri) {
        if (StringUtils.isNullOrEmpty(uri))
            return;

        view.navigateToUri(uri, searchTab.getTabType());
    }

    /**
     * Removes any pending debounced load and unsubscribes searchCheckSubscription if it is set. It
     * uses handler, so attachView must have run first.
     */
    private void cancelMentionsCheckThreads() {
        handler.removeCallbacks(searchCheckRunnable);
        if (searchCheckSubscription != null) {
            searchCheckSubscription.unsubscribe();
            searchCheckSubscription = null;
        }
    }

    /**
     * Debounced load that runs on the Handler's thread. It loads only when the current query is
     * non-empty.
     */
    private Runnable searchCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (StringUtils.isNullOrEmpty(query)) {

                return;
            }

            loadData();
        }
    };

    /**
     * Each change cancels the pending run and schedules a new one SEARCH_CHECK_DELAY later, so
     * only the last change in a burst loads. For example, changes at 0 ms and 500 ms give a single
     * load at 1250 ms.
     */
    public void onQueryTextChanged() {
        cancelMentionsCheckThreads();
        handler.postDelayed(searchCheckRunnable, SEARCH_CHECK_DELAY);
    }

    /**
     * Removes any pending debounced load so that none runs after detach. The handler is null if
     * attachView never ran.
     */
    @Override
    public void detachView() {
        if (handler != null)
            handler.removeCallbacks(searchCheckRunnable);
        super.detachView();
    }

    @Override
    public String getTabId() {
        return null;
    }
}
