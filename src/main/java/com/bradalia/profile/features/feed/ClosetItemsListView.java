/*
 * Contract that the presenter uses to drive the closet list screen, together with the intent extra
 * keys, item-type codes and fallback titles that the activity and its callers share. Each type
 * code from 1 to 13 appears once, so any one of them selects a single listing.
 */
package com.bradalia.profile.features.feed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.home.models.PostItem2;
import com.bradalia.profile.models.ClosetItemFeed2;

public interface ClosetItemsListView extends PaginationBaseView2<ClosetItemFeed2> {

    /**
     * isFromSourceDefault set to true allows the circular reveal on Lollipop and later; false
     * recolours the app bar at once.
     */
    void changeTheme(boolean isDefaultTheme, boolean isFromSourceDefault);

    void setToolbarSubtitle(@NonNull CharSequence subTitle);

    /**
     * One overload opens the product page from an id alone; the other passes the full PostItem2
     * model.
     */
    void navigateToPost(@NonNull String productId, @Nullable String traceId, @NonNull String source);
    void navigateToPost(@NonNull PostItem2 postItem, @Nullable String traceId, @NonNull String source);
    void navigateToSearch();
    void navigateToSell();
    void onFatalError();

    /**
     * EXTRA_TITLE also serves as the query parameter name that is read from deep links.
     */
    String EXTRA_SHOW_ITEMS_TYPE = "show_items_type";
    String EXTRA_USER_ID = "user_id";
    String EXTRA_TITLE = "title";
    String EXTRA_VACATION_MODE_ON = "vacation_mode_on";

    int ALL_ITEMS = 12;
    int ALL_SOLD_ITEMS = 13;
    int CLOSET_ITEMS = 4;
    int DRAFT_ITEMS = 5;
    int REJECTED_ITEMS = 6;
    int CLOSET_APPROVED_ITEMS = 1;

    int SOLD_ITEMS = 2;
    /**
     * LIKED_ITEMS and RECENT_POSTS are the two types that the deep-link hosts map to; RECENT_POSTS
     * is also the only type allowed without a user id.
     */
    int LIKED_ITEMS = 3;
    int RECENT_POSTS = 7;

    int STORE_APPROVED_ITEMS = 8;
    int STORE_DRAFT_ITEMS = 9;
    int STORE_REJECTED_ITEMS = 10;
    int STORE_SOLD_ITEMS = 11;

    String TITLE_SOLD_PRODUCTS = "Your Sold Products";
    /**
     * Used as fallbacks when a likes or history deep link has no title parameter.
     */
    String TITLE_LIKED_ITEMS = "Your Liked Products";
    String TITLE_RECENTLY_VIEWED_PRODUCTS = "Recently Viewed Products";
    String TITLE_YOUR_PRODUCTS = "Your Products";
}
