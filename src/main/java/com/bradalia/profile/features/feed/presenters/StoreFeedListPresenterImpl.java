/*
 * Presents one paged product list whose kind is fixed by the type passed to attachView, along with
 * the user id, title, analytics source and screen density. The base pagination class asks
 * createDataObservable for a page at an offset, and the type routes that request to
 * recentProductProvider or one of the ProfileFeedApi endpoints, each asking for 24 items. Once a
 * page lands, onDataLoaded writes the server's total count as the toolbar subtitle. Likes flip an
 * item's flag locally at once and send a like or unlike call, and a failed call restores the flag.
 * The same type also picks the empty-state text, button label and button action, so attachView
 * must run before any load.
 */
package com.bradalia.profile.features.feed.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.home.models.PostItem2;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.features.feed.ClosetItemsListView;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class StoreFeedListPresenterImpl extends PaginationBasePresenter2Impl<ClosetItemFeed2, ClosetItemsListView>
        implements StoreFeedListPresenter {

    /**
     * Kept alongside the reference given to the base class; only onRetryButtonClicked uses it,
     * while the other methods use the inherited view.
     */
    private ClosetItemsListView closetItemsListView;
    protected ProfileFeedApi profileFeedApi;
    protected ProductApi productApi;
    private PreferenceHandler preferenceHandler;
    private ELEventLogger eventLogger;
    protected NetworkUtils networkUtils;
    protected RxSchedulersHook rxSchedulersHook;
    private RecentProductProvider recentProductProvider;

    /**
     * One of the ClosetItemsListView list constants; it picks the data source, the empty-state
     * strings and the retry action.
     */
    private int mItemsType;
    private String userId;
    private String mTitle;
    /**
     * Analytics source given by the caller and attached to explore and like events; showProduct
     * builds its own local source instead.
     */
    private String source;
    /**
     * Read from preferences on each attachView; only the STORE_* list types send it to the API.
     */
    private String storeId;

    /**
     * Screen density used to choose the small image URL handed to the product screen.
     */
    private int densityDpi;

    /**
     * Dependencies are passed in rather than built; networkUtils and rxSchedulersHook also go to
     * the base class, which drives loading.
     */
    public StoreFeedListPresenterImpl(ClosetItemsListView closetItemsListView,
                                        PreferenceHandler preferenceHandler,
                                        ProfileFeedApi profileFeedApi,
                                        ProductApi productApi,
                                        ELEventLogger eventLogger,
                                        NetworkUtils networkUtils,
                                        RxSchedulersHook rxSchedulersHook,
                                        RecentProductProvider recentProductProvider) {
        super(closetItemsListView, rxSchedulersHook, networkUtils);

        this.closetItemsListView = closetItemsListView;
        this.profileFeedApi = profileFeedApi;
        this.productApi = productApi;
        this.preferenceHandler = preferenceHandler;
        this.eventLogger = eventLogger;
        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.recentProductProvider = recentProductProvider;
    }

    /**
     * Calls the base attachView first, then stores the list settings; storeId is read again from
     * preferences on each call, so a changed store is picked up on the next attach.
     */
    @Override
    public void attachView(int type, @NonNull String userId, @Nullable String title, @NonNull String source, int densityDpi) {

        super.attachView();

        this.mItemsType = type;
        this.userId = userId;
        this.mTitle = title;
        this.source = source;
        this.densityDpi = densityDpi;

        storeId = preferenceHandler.getStoreId();
    }

    /**
     * Builds the request for one page starting at offset; isLoadMore is not used here.
     * RECENT_POSTS is checked before the user id, so it works with an empty id, while every other
     * type needs a non-empty userId and otherwise reaches the final return of null.
     */
    @Override
    protected Observable<ClosetItemFeed2> createDataObservable(final int offset, boolean isLoadMore) {
        // recently viewed products
        if(mItemsType == ClosetItemsListView.RECENT_POSTS) {
            // The doOnNext logs an explore event only for the first page (offset 0); later pages,
            // for example offset 24 or 48, just bump the product_page_count counter.
            return recentProductProvider.getRecentPost(offset, 24).doOnNext(new Action1<ClosetItemFeed2>() {
                @Override
                public void call(ClosetItemFeed2 closetItemFeed) {
                    if(offset == 0)
                        eventLogger.logExplore("recent_products", source);
                    else
                        eventLogger.increaseParamCount("product_page_count");
                }
            });
        }
        // Any type other than RECENT_POSTS needs a user id; a null or empty id skips all the API
        // branches.
        if(userId != null && !userId.isEmpty()) {
            if(mItemsType == ClosetItemsListView.LIKED_ITEMS) {
                // Liked products use the same first-page and later-page logging as the recent
                // list, under liked_page.
                return profileFeedApi.getLikedProducts(userId, offset, 24, mItemsType)
                        .doOnNext(new Action1<ClosetItemFeed2>() {
                            @Override
                            public void call(ClosetItemFeed2 closetItemFeed) {

                                if(offset == 0)
                                    eventLogger.logExplore("liked_page", source);
                                else
                                    eventLogger.increaseParamCount("product_page_count");
                            }
                        });

            } else if(mItemsType == ClosetItemsListView.SOLD_ITEMS) {
                // Only the recent and liked lists log paging events; this and the remaining
                // branches return the API stream unchanged.
                return profileFeedApi.getSoldProducts(userId, offset,
                        24);

            } else if(mItemsType == ClosetItemsListView.CLOSET_ITEMS) {
                return profileFeedApi.getClosetItems(userId, offset, 24, mItemsType);

            } else if(mItemsType == ClosetItemsListView.DRAFT_ITEMS) {
                // Every page of the draft list is held back 250 ms before it is emitted.
                return profileFeedApi.getIncompleteProducts(userId, offset, 24)
                        .delay(250, TimeUnit.MILLISECONDS);

            } else if(mItemsType == ClosetItemsListView.REJECTED_ITEMS) {
                return profileFeedApi.getRejectedProducts(userId, offset, 24);

            } else if(mItemsType == ClosetItemsListView.STORE_APPROVED_ITEMS) {
                // Store lists send the storeId read in attachView alongside the user id.
                return profileFeedApi.getStoreApprovedProducts(userId, storeId, offset, 24);

            } else if(mItemsType == ClosetItemsListView.STORE_DRAFT_ITEMS) {
                return profileFeedApi.getStoreIncompleteProducts(userId, storeId, offset, 24);

            } else if(mItemsType == ClosetItemsListView.STORE_REJECTED_ITEMS) {
                return profileFeedApi.getStoreRejectedProducts(userId, storeId, offset, 24);

            } else if(mItemsType == ClosetItemsListView.STORE_SOLD_ITEMS) {
                return profileFeedApi.getStoreSoldProducts(userId, storeId, offset, 24);

            } else if(mItemsType == ClosetItemsListView.ALL_ITEMS) {
                return profileFeedApi.getAllProducts(userId, offset, 24);

            } else if(mItemsType == ClosetItemsListView.ALL_SOLD_ITEMS) {
                return profileFeedApi.getAllSoldProducts(userId, offset, 24);

            } else {
                // Any type not matched above, CLOSET_APPROVED_ITEMS included, gets the available
                // products list.
                return profileFeedApi.getAvailableProducts(userId, offset, 24);

            }
        }

        return null;
    }


    /**
     * Opens the product at pos from the loaded feed, doing nothing for an invalid position or a
     * null entry.
     */
    @Override
    public void showProduct(int pos) {
        if(isInvalidPosition(pos)) return;

        PostItem2 postItem = feed.getItems().get(pos);
        if(postItem == null) return;

        // The navigation source depends only on the list type: liked_page or recent_products for
        // those two lists and closet for all others; the source field is not used.
        String source = "closet";
        if(mItemsType == ClosetItemsListView.LIKED_ITEMS)
            source = "liked_page";
        else if(mItemsType == ClosetItemsListView.RECENT_POSTS)
            source = "recent_products";

        // A product without an image is opened with a null image URL.
        String imageUrl = postItem.getImage() != null ? postItem.getImage().getSmallUrl(densityDpi) : null;
        view.navigateToPost(postItem, imageUrl, source);

    }

    /**
     * Logged-out users are sent to forced login before the item is read. With a valid item and a
     * connection, the like state is flipped in the list right away, while callLikeAPI gets the old
     * state to choose between like and unlike.
     */
    @Override
    public void onLikeRequested(int pos) {
        if (isInvalidPosition(pos)) return;

        if(!preferenceHandler.isUserLoggedIn()) {
            view.navigateToForcedLogin(8);
            return;
        }

        PostItem2 postItem = feed.getItems().get(pos);
        if(postItem == null) return;

        if(!networkUtils.isConnected()) {

        } else {
            // Order matters: the call takes isLiked before the flip, so a liked item (true) sends
            // unlike and its flag ends up false.
            callLikeAPI(postItem.getId(), postItem.isLiked());
            postItem.setLiked(!postItem.isLiked());

        }

    }

    /**
     * Falls back to "Products" when attachView got a null title.
     */
    @Override
    public CharSequence getToolbarTitle() {
        String title = "Products";
        if (mTitle != null) title = mTitle;

        return title;

    }

    @StringRes
    @Override
    public int getErrorText() {
        // Maps the list type to its empty-state message; sold and all-sold lists share one string,
        // the store lists reuse the draft, rejected and sold strings, and any other type gets
        // something_went_wrong.
        if (mItemsType == ClosetItemsListView.LIKED_ITEMS) {
            return R.string.empty_wishlist_error_text;

        } else if (mItemsType == ClosetItemsListView.SOLD_ITEMS ||
                mItemsType == ClosetItemsListView.ALL_SOLD_ITEMS) {
            return R.string.empty_sold_products_error_text;

        } else if (mItemsType == ClosetItemsListView.CLOSET_ITEMS) {
            return R.string.empty_closet_error_text;

        } else if (mItemsType == ClosetItemsListView.DRAFT_ITEMS) {
            return R.string.empty_draft_products_error_text;

        } else if (mItemsType == ClosetItemsListView.REJECTED_ITEMS) {
            return R.string.empty_rejected_products_error_text;

        } else if (mItemsType == ClosetItemsListView.CLOSET_APPROVED_ITEMS) {
            return R.string.empty_closet_error_text;

        } else if (mItemsType == ClosetItemsListView.RECENT_POSTS) {
            return R.string.empty_browsing_history_error_text;

        } else if (mItemsType == ClosetItemsListView.STORE_APPROVED_ITEMS) {
            return R.string.empty_store_error_text;

        } else if (mItemsType == ClosetItemsListView.STORE_DRAFT_ITEMS) {
            return R.string.empty_draft_products_error_text;

        } else if (mItemsType == ClosetItemsListView.STORE_REJECTED_ITEMS) {
            return R.string.empty_rejected_products_error_text;

        } else if (mItemsType == ClosetItemsListView.STORE_SOLD_ITEMS) {
            return R.string.empty_sold_products_error_text;

        } else if (mItemsType == ClosetItemsListView.ALL_ITEMS) {
            return R.string.empty_products_error_text;

        }

        return R.string.something_went_wrong;

    }

    @StringRes
    @Override
    public int getRetryButtonText () {
        // Only the liked and recent lists get their own labels; every other listed type shows
        // start_selling, and an unlisted type shows try_again.
        if (mItemsType == ClosetItemsListView.LIKED_ITEMS) {
            return R.string.start_shopping;

        } else if (mItemsType == ClosetItemsListView.SOLD_ITEMS ||
                mItemsType == ClosetItemsListView.ALL_SOLD_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.CLOSET_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.DRAFT_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.REJECTED_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.CLOSET_APPROVED_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.RECENT_POSTS) {
            return R.string.error_action_text_explore_bradalia;

        } else if (mItemsType == ClosetItemsListView.STORE_APPROVED_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.STORE_DRAFT_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.STORE_REJECTED_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.STORE_SOLD_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.ALL_ITEMS) {
            return R.string.start_selling;

        } else if (mItemsType == ClosetItemsListView.ALL_SOLD_ITEMS) {
            return R.string.start_selling;

        }

        return R.string.try_again;

    }

    @Override
    public void onRetryButtonClicked() {
        // Liked and recent lists go to search and every other listed type goes to sell; only an
        // unlisted type reloads the data, matching its try_again label.
        if (mItemsType == ClosetItemsListView.LIKED_ITEMS) {
            closetItemsListView.navigateToSearch();

        } else if (mItemsType == ClosetItemsListView.SOLD_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.CLOSET_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.DRAFT_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.REJECTED_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.CLOSET_APPROVED_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.RECENT_POSTS) {
            closetItemsListView.navigateToSearch();

        } else if (mItemsType == ClosetItemsListView.STORE_APPROVED_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.STORE_DRAFT_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.STORE_REJECTED_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.STORE_SOLD_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.ALL_ITEMS) {
            closetItemsListView.navigateToSell();

        } else if (mItemsType == ClosetItemsListView.ALL_SOLD_ITEMS) {
            closetItemsListView.navigateToSell();

        } else {
            reloadData();

        }
    }

    /**
     * isLiked is the state before the tap: false sends like, true sends unlike. The request runs
     * on the IO scheduler with results on the main thread, and the subscription is handed to the
     * base class through addSubscription rather than kept here.
     */
    private void callLikeAPI(final String postId, final boolean isLiked) {
        Observable<Boolean> observable;

        if(!isLiked) {
            observable = productApi.like(postId);
        } else {
            observable = productApi.unlike(postId);
        }

        Subscription subscription = observable.subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a true result for a new like is logged; unlikes and false results
                        // log nothing.
                        if(aBoolean) {
                            if(!isLiked)
                                eventLogger.logSocial("like", source, "closet_feed");
                        }
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Rolls back the local flip by setting every item with this id back to isLiked
                    // and refreshing that row; matching by id rather than by position finds the
                    // item even if its index changed meanwhile. A null feed or item list skips the
                    // rollback.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(feed != null && feed.getItems() != null) {
                            for(int i = 0; i < feed.getItems().size(); i++) {
                                PostItem2 item = feed.getItems().get(i);
                                if(item != null && postId != null && postId.equals(item.getId())) {
                                    item.setLiked(isLiked);
                                    view.notifyItemChanged(i);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });

        addSubscription(subscription);

    }

    /**
     * Runs the base handling first, then shows the server total rather than the loaded count: a
     * total of 1 gives "1 Product", while 0 or 25 gives "0 Products" or "25 Products".
     */
    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();

        if(feed != null) {
            view.setToolbarSubtitle(feed.getTotalCount() + (feed.getTotalCount() == 1 ? " Product" : " Products"));
        }
    }

    /**
     * Writes the same count subtitle on demand; nothing happens before the first feed exists.
     */
    @Override
    public void setDefaultToolbarSubTitle() {

        if(feed != null) {
            view.setToolbarSubtitle(feed.getTotalCount() + (feed.getTotalCount() == 1 ? " Product" : " Products"));
        }
    }
}
