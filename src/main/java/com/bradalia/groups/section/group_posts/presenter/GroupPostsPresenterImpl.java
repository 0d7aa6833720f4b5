/*
 * Drives the group posts list. The pagination base loads pages through createDataObservable, and
 * the tap handlers act by position on the items held in feed. Likes and flags first require a
 * logged-in user and a connection, then change the item at once and send the request on the IO
 * scheduler. The old state is restored on an error, and for flags also on a response without
 * success. attachView stores groupId, source and densityDpi, which the feed request, flag
 * requests, like logging and post opening read.
 */
package com.bradalia.groups.section.group_posts.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.GroupPostsFeedItem;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.section.group_posts.GroupPostsView;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class GroupPostsPresenterImpl
        extends PaginationBasePresenter2Impl<GroupPostsFeedItem, GroupPostsView>
        implements GroupPostsPresenter {

    private GroupsFeedApi groupsFeedApi;
    private GroupsApi groupsApi;
    private ProductApi productApi;
    private ELEventLogger eventLogger;
    private GroupPostsView groupPostsView;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    /**
     * Stored as given, even null or empty, and passed unchanged to the feed and flag requests.
     */
    private String groupId;
    private int densityDpi;
    private String source;
    private PreferenceHandler preferenceHandler;

    public GroupPostsPresenterImpl(GroupPostsView groupPostsView,
                                   GroupsFeedApi groupsFeedApi,
                                   ProductApi productApi,
                                   GroupsApi groupsApi,
                                   PreferenceHandler prefsHandler,
                                   ELEventLogger eventLogger,
                                   RxSchedulersHook rxSchedulersHook,
                                   NetworkUtils networkUtils) {
        super(groupPostsView, rxSchedulersHook, networkUtils);
        this.groupPostsView = groupPostsView;
        this.groupsFeedApi = groupsFeedApi;
        this.eventLogger = eventLogger;
        this.productApi = productApi;
        this.groupsApi = groupsApi;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.preferenceHandler = prefsHandler;
    }

    @Override
    public void attachView(@Nullable String groupId, @NonNull String source, int dpi) {
        super.attachView();
        // Stored before the groupId check, so all three values are set even when groupId is null
        // or empty.
        this.groupId = groupId;
        this.source = source;
        this.densityDpi = dpi;


        if(StringUtils.isNullOrEmpty(groupId)) {
            return;
        }


    }


    @Override
    public void openPost(int position) {
        // Stale positions are ignored; for example, position 5 in a three-item feed does nothing.
        // A post without an id is ignored as well.
        if(position >= 0 && feed.getItems() != null && position < feed.getItems().size()) {
            PostItem2 post = feed.getItems().get(position);
            if(StringUtils.isNullOrEmpty(post.getId())) {
                return;
            }
            // The image URL is chosen for the screen density. A post without an image navigates
            // with a null URL.
            String imageUrl = post.getImage() != null ? post.getImage().getSmallUrl(densityDpi) : null;
            groupPostsView.navigateToPost(post, imageUrl, "groups");
        }
    }

    /**
     * Flips liked only when likeItem started a request, so the list shows the new state before the
     * server answers. likeItem has already captured the old value, which its error handler
     * restores.
     */
    private boolean checkAndLike(@NonNull PostItem2 item) {
        boolean canLike = likeItem(item);
        if (canLike) {
            item.setLiked(!item.isLiked());
        } else {
            item.setLiked(item.isLiked());
        }
        return canLike;
    }

    private boolean likeItem(final PostItem2 post) {
        // When the user is not logged in, the view opens login and false is returned, so the item
        // stays unchanged.
        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(8);
            return false;
        }

        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return false;
        }

        // Captured before checkAndLike flips the item, so it holds the pre-click state; it picks
        // like or unlike and is the value restored on error. Example: an unliked post sends like
        // and shows as liked, then goes back to unliked if the call errors.
        final boolean liked = post.isLiked();
        Observable<Boolean> o;
        if (liked) {
            o = productApi.unlike(post.getId());
        } else {
            o = productApi.like(post.getId());
        }

        // The request runs on the IO scheduler and its callbacks on the main thread.
        // addSubscription hands the subscription to the base presenter.
        addSubscription(o.subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // Only a successful like is logged. Unlikes and false results log nothing.
                        if (result && !liked) {
                            eventLogger.logSocial("like", source,
                                    "closet_feed");
                        }
                    }
                }).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        post.setLiked(liked);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // nothing
                    }
                }));
        // True means a request was started, not that it succeeded.
        return true;
    }

    @Override
    public void onLikeButtonClicked(int position) {

        // Uses the same guard as openPost: out-of-range positions and posts without an id are
        // ignored.
        if(!isItemValid(position, 14)) {
            return;
        }
        PostItem2 item = feed.getItems().get(position);

        checkAndLike(item);

    }

    @Override
    public boolean isEmpty() {
        return feed == null || feed.getItems() == null || feed.getItems().isEmpty();
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
    }

    @Override
    public void onEmptyDataButtonClicked() {
        view.browseProducts();
    }

    @Override
    public boolean onReturnFromProduct(@NonNull String productId, boolean liked) {
        // Example: returning with productId p1 and liked true, when the post at index 2 has id p1
        // and liked false, sets it liked, notifies index 2 and returns true. It returns false if
        // the feed is empty or no id matches.
        if(feed != null && !ListUtils.isNullOrEmpty(feed.getItems())) {
            List<PostItem2> posts = feed.getItems();
            for(int i = 0; i < posts.size(); i++) {
                PostItem2 item = posts.get(i);
                // Matches the product id against each post id. Only the first match is handled;
                // the view is notified only when the state actually changes.
                if(productId.equals(item.getId())) {
                    if(item.isLiked() != liked) {
                        item.setLiked(liked);
                        view.notifyItemChanged(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onFlagButtonClicked(int position) {
        if(!isItemValid(position, 14)) {
            return;
        }

        checkAndFlag(feed.getItems().get(position));
    }

    @Override
    public void onSharerNameClicked(int position) {
        if(!isItemValid(position, 14)) {
            return;
        }

        openProfile(feed.getItems().get(position).getShareUserId());
    }

    private void openProfile(String userId) {
        view.navigateToProfile(userId, null, "groups");
    }

    private boolean isItemValid(int position, int itemType) {
        if(position >= 0 && feed.getItems() != null && position < feed.getItems().size()) {
            PostItem2 item = feed.getItems().get(position);
            if(StringUtils.isNullOrEmpty(item.getId())) {
                return false;
            }
            else
                return true;
        }
        return false;
    }

    /**
     * Does for the flag state what checkAndLike does for likes: the item flips as soon as flagItem
     * has started a request.
     */
    private boolean checkAndFlag(@NonNull PostItem2 item) {
        boolean canFlag = flagItem(item);
        if (canFlag) {
            item.setFlagged(!item.isFlagged());
        } else {
            item.setFlagged(item.isFlagged());
        }
        return canFlag;
    }

    private boolean flagItem(final PostItem2 post) {
        if (!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(8);
            return false;
        }

        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return false;
        }

        // Pre-click state: it chooses flag or unflag for the current groupId and is the value
        // restored on failure.
        final boolean flagged = post.isFlagged();
        Observable<JSONObject> o;
        if (flagged) {
            o = groupsApi.unflag(post.getId(), groupId);
        } else {
            o = groupsApi.flag(post.getId(), groupId);
        }

        addSubscription(o.subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject result) {
                        // A response without a success key counts as failure. Example: success
                        // false resets the flag and shows the failure message. Success true
                        // without a data key keeps the new state and shows nothing.
                        boolean success = result.has("success") ? result.optBoolean("success") : false;
                        if (success) {
                            if (result.has("data")) {
                                // The shown message is data.message, and optString gives an empty
                                // string when it is missing.
                                String msg = result.optJSONObject("data").optString("message");
                                groupPostsView.showGroupsFlagSuccessful(msg);
                            }
                        } else {
                            post.setFlagged(flagged);
                            groupPostsView.showGroupsFlagFailed();
                        }
                    }
                }).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Request errors restore the previous flag; a response whose success is
                        // false restores it in doOnNext.
                        post.setFlagged(flagged);
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        // nothing
                    }
                }));
        return true;
    }

    @Nullable
    @Override
    protected Observable<GroupPostsFeedItem> createDataObservable(int nextOffset, boolean pullToRefresh) {
        // Requests posts for the current groupId from nextOffset, with a fixed 24 as the third
        // argument.
        Observable<GroupPostsFeedItem> o = groupsFeedApi.getGroupPosts(groupId, nextOffset, 24);
        // Only for offset 0, emission is held back 400 ms. RxJava's delay emits on another
        // scheduler, so observeOn returns to the main thread before the doOnNext below touches the
        // view.
        if (nextOffset == 0) {
            o = o.delay(400, TimeUnit.MILLISECONDS)
                    .observeOn(rxSchedulersHook.getMainThreadScheduler());
        }

        return o.doOnNext(new Action1<GroupPostsFeedItem>() {
            @Override
            public void call(GroupPostsFeedItem groupPostsFeedItem) {
                // Metadata is read from every page, so the view's sort, search and filter settings
                // follow the latest response. The counter below is increased even for a null item.
                if (groupPostsFeedItem != null) {
                    String filterUrl = groupPostsFeedItem.getGroupPostMetaDataItem().getFilterUrl();
                    String responsefilterUrl = groupPostsFeedItem.getGroupPostMetaDataItem().getResponsefilterUrl();
                    boolean searchable = groupPostsFeedItem.getGroupPostMetaDataItem().isSearchable();
                    boolean filterable = groupPostsFeedItem.getGroupPostMetaDataItem().isFilterable();
                    boolean sortable = groupPostsFeedItem.getGroupPostMetaDataItem().isSortable();
                    view.setGroupPostsMetaData(sortable, searchable, filterable, filterUrl, responsefilterUrl);
                }

                eventLogger.increaseParamCount("product_page_count");
            }
        });
    }

    @Override
    public int getEmptyDataText() {
        return R.string.empty_group_posts;
    }
}
