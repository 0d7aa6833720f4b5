/*
 * Loads and drives a user's closet, store or likes list through the paged base presenter,
 * identifying the user by userId or, if that is empty, by username. attachView must run first: it
 * stores the section and the tab whose endpoint createDataObservable uses for each page, and that
 * observable also pushes the section's filter metadata to the view. Actions by position read the
 * base class's feed. Likes flip the item's flag before the network call finishes, and the call
 * puts the old flag back on error.
 */
package com.bradalia.profile.features.other_profile.sections.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.other_profile.sections.ProfileClosetView2;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.ClosetMetaDataItem;
import com.bradalia.profile.models.ProfileTabItem;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ProfileClosetPresenter2Impl extends PaginationBasePresenter2Impl<ClosetItemFeed2, ProfileClosetView2> implements ProfileClosetPresenter2 {

    private ProfileFeedApi profileFeedApi;
    private ProfileClosetView2 profileClosetView2;
    private ELEventLogger eventLogger;
    private ProductApi productApi;
    private RxSchedulersHook rxSchedulersHook;
    private PreferenceHandler preferenceHandler;
    private NetworkUtils networkUtils;

    /**
     * Set by attachView; isUsingUsername decides which of the two createDataObservable sends as
     * the id.
     */
    private String userId;
    private String username;
    /**
     * True only when attachView received a null or empty userId and a non-empty username; for
     * example, userId "" and username "u1" make requests use "u1".
     */
    private boolean isUsingUsername;
    private String source;
    /**
     * Compared as an exact string in createDataObservable and getEmptyDataText, so it must be
     * non-null before the first load or empty-text lookup, or those calls throw
     * NullPointerException.
     */
    private String section;

    private ProfileTabItem mProfileTabItem;
    /**
     * Screen density passed to the image's getSmallUrl when a post is opened.
     */
    private int densityDpi;

    public ProfileClosetPresenter2Impl(ProfileClosetView2 view,
                                       ProfileFeedApi api,
                                       ProductApi productApi,
                                       PreferenceHandler preferenceHandler,
                                       ELEventLogger eventLogger,
                                       RxSchedulersHook rxSchedulersHook,
                                       NetworkUtils networkUtils) {
        // The base presenter receives the view, schedulers and network helper; this class keeps
        // its own references to the same arguments for its own calls.
        super(view, rxSchedulersHook, networkUtils);
        this.profileFeedApi = api;
        this.profileClosetView2 = view;
        this.eventLogger = eventLogger;
        this.productApi = productApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.preferenceHandler = preferenceHandler;
        this.networkUtils = networkUtils;
    }

    @Override
    public void attachView(@Nullable String userId, @Nullable String username, @NonNull String source, @NonNull ProfileTabItem tabItem, int densityDpi, String section) {
        super.attachView();
        this.userId = userId;
        this.username = username;
        this.mProfileTabItem = tabItem;
        this.source = source;
        this.section = section;
        this.densityDpi = densityDpi;

        // Username is chosen only when userId is null or empty and username is not; when both are
        // empty the flag is left unchanged.
        if (StringUtils.isNullOrEmpty(userId)) {
            if (StringUtils.isNullOrEmpty(username)) {

            } else {
                isUsingUsername = true;
            }
        }
    }

    /**
     * Returns without navigating for a position outside the current items or an item without an
     * id; with 3 items, position 3 is ignored. The image URL is null when the item has no image.
     */
    @Override
    public void openPost(int position) {
        if (position < 0 || feed.getItems() == null
                || position >= feed.getItems().size()) {
            return;
        }

        PostItem2 item = feed.getItems().get(position);
        if (StringUtils.isNullOrEmpty(item.getId())) {
            return;
        }

        String imageUrl = item.getImage() == null ? null : item.getImage().getSmallUrl(densityDpi);
        profileClosetView2.navigateToPost(item.getId(), imageUrl, "closet");
    }

    /**
     * Applies the same bounds and id checks as openPost, then toggles the like through
     * checkAndLike; the boolean result is not used here.
     */
    @Override
    public void onLikeButtonClicked(int position) {
        if (position < 0 || feed.getItems() == null
                || position >= feed.getItems().size()) {
            return;
        }

        PostItem2 post = feed.getItems().get(position);

        if (StringUtils.isNullOrEmpty(post.getId())) {
            return;
        }
        checkAndLike(post);
    }

    /**
     * Flips the local liked flag only when likeItem has started a request, so the item shows its
     * new state before the server answers. Example: an unliked post becomes liked at once and is
     * set back to unliked if the request errors. When likeItem returns false (logged out or
     * offline), the flag keeps its value.
     */
    private boolean checkAndLike(@NonNull PostItem2 post) {
        boolean isExecuted = likeItem(post);
        if (isExecuted) {
            post.setLiked(!post.isLiked());
        } else {
            post.setLiked(post.isLiked());
        }
        return isExecuted;
    }

    @Override
    public boolean isEmpty() {
        // A null feed, a null item list and an empty list all count as empty.
        return feed == null || feed.getItems() == null
                || feed.getItems().isEmpty();
    }

    @Override
    public int getEmptyDataText() {
        // Sections other than the three listed get the generic no-products text; a null section
        // throws NullPointerException from the string switch.
        switch(section) {
            case "closet":
                return R.string.other_closet_empty_data;

            case "shop":
                return R.string.shop_empty_data;

            case "likes":
                return R.string.other_closet_empty_likes_data;

            default:
                return R.string.no_products_available;
        }
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        Boolean isFilterable = new ClosetMetaDataItem().isFilterable();
        Log.d("new class", String.valueOf(isFilterable));

    }

    @Override
    public void onEmptyDataButtonClicked() {
        view.browseProducts();
    }

    /**
     * Stops at the first item whose id equals productId and returns true even if the like state
     * already matched, redrawing the row only when the flag changed. Example: the item at index 2
     * is liked and isLiked is false, so it is set to false, notifyItemChanged(2) runs and the
     * method returns true. Returns false for a null or empty feed, or when no item matches.
     */
    @Override
    public boolean onReturnFromProduct(@NonNull String productId, boolean isLiked) {
        if (feed != null && !ListUtils.isNullOrEmpty(feed.getItems())) {
            List<PostItem2> posts = feed.getItems();
            for(int i = 0 ; i < posts.size() ; i ++) {
                PostItem2 item = posts.get(i);
                if (productId.equals(item.getId())) {
                    if (item.isLiked() != isLiked) {
                        item.setLiked(isLiked);
                        view.notifyItemChanged(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected Observable<ClosetItemFeed2> createDataObservable(int offset, final boolean isRefresh) {
        // The chosen id is sent for every section, in the same argument position.
        String id = isUsingUsername ? username : userId;
        Observable<ClosetItemFeed2> obs;
        // The last argument depends on section: 2 for "closet", 1 for "store" and 3 for anything
        // else; 24 and the tab's endpoint are passed the same way in all three cases.
        if (section.equals("closet")) {
            obs = profileFeedApi.getClosetPosts(mProfileTabItem.getEndPoint(), id, offset, 24, 2);
        }else if (section.equals("store")) {
            obs = profileFeedApi.getClosetPosts(mProfileTabItem.getEndPoint(), id, offset, 24, 1);
        } else {
            obs = profileFeedApi.getClosetPosts(mProfileTabItem.getEndPoint(), id, offset, 24, 3);
        }

        if (offset == 0) { //refresh screen
            // Only the page at offset 0 waits 400 ms before emitting; later pages are not delayed.
            obs = obs.delay(400L, TimeUnit.MILLISECONDS);
        }

        // The request runs on the IO scheduler, and because observeOn comes before doOnNext, the
        // view calls in the callback run on the main-thread scheduler.
        return obs.subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<ClosetItemFeed2>() {
                    @Override
                    public void call(ClosetItemFeed2 closetItemFeed2) {
                        // Each page's metadata goes to the view setter for its section, read from
                        // that section's own fields; the likes setter receives every section other
                        // than "store" and "closet". getClosetMetaDataItem must not return null,
                        // or this callback throws.
                        if (section.equals("store")) {

                            String filterUrl = closetItemFeed2.getClosetMetaDataItem().getShop_filterUrl();
                            String responseUrl = closetItemFeed2.getClosetMetaDataItem().getShop_responseFilterUrl();
                            Boolean filterable = closetItemFeed2.getClosetMetaDataItem().isShop_filterable();
                            Boolean searchable = closetItemFeed2.getClosetMetaDataItem().isShop_searchable();
                            Boolean sortable = closetItemFeed2.getClosetMetaDataItem().isShop_sortable();
                            if (filterUrl != null)
                                Log.d("closet string", filterUrl);
                            view.setShopFilterMetaData(sortable,searchable,filterable,filterUrl,responseUrl);
                        }
                        else if (section.equals("closet")) {
                            String filterUrl = closetItemFeed2.getClosetMetaDataItem().getFilterUrl();
                            String responseUrl = closetItemFeed2.getClosetMetaDataItem().getResponseFilterUrl();
                            Boolean filterable = closetItemFeed2.getClosetMetaDataItem().isFilterable();
                            Boolean searchable = closetItemFeed2.getClosetMetaDataItem().isSearchable();
                            Boolean sortable = closetItemFeed2.getClosetMetaDataItem().isSortable();
                            view.setClosetFilterMetaData(sortable, searchable, filterable, filterUrl, responseUrl);

                        }
                        else {
                            String filterUrl = closetItemFeed2.getClosetMetaDataItem().getLikes_filterUrl();
                            String responseUrl = closetItemFeed2.getClosetMetaDataItem().getLikes_responseFilterUrl();
                            Boolean filterable = closetItemFeed2.getClosetMetaDataItem().isLikes_filterable();
                            Boolean searchable = closetItemFeed2.getClosetMetaDataItem().isLikes_searchable();
                            Boolean sortable = closetItemFeed2.getClosetMetaDataItem().isLikes_sortable();
                            view.setLikesFilterMetaData(sortable, searchable, filterable, filterUrl, responseUrl);
                        }
                        // Incremented once for each loaded page, whatever the section.
                        eventLogger.increaseParamCount("product_page_count");
                    }
                });
    }

    /**
     * Returns false without any request when the user is logged out (after sending the view to
     * forced login) or offline (after a toast). Otherwise it starts an unlike or a like depending
     * on the current flag and returns true at once, before the result arrives.
     */
    private boolean likeItem(final PostItem2 post) {
        if (!preferenceHandler.isUserLoggedIn()) {


            view.navigateToForcedLogin(8);

            return false;
        }

        if (!networkUtils.isConnected()) {
            this.view.showToast(R.string.internet_error);
            return false;
        }

        // Read before checkAndLike flips the flag, so it records both which call is made and the
        // state to restore on error.
        final boolean liked = post.isLiked();

        Observable<Boolean> likeObservable;
        if (liked) {
            likeObservable = productApi.unlike(post.getId());
        } else {
            likeObservable = productApi.like(post.getId());
        }

        this.addSubscription(likeObservable
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        // Only a successful like is logged; unlikes and false results produce no
                        // social event.
                        if (success && !liked) {
                            eventLogger.logSocial("like", source, "closet_feed");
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
                        // Puts back the liked state the post had before the click; the view is not
                        // told to redraw here.
                        post.setLiked(liked);
                    }

                    @Override
                    public void onNext(Boolean liked) {
                    }
                }));
        return true;
    }
}
