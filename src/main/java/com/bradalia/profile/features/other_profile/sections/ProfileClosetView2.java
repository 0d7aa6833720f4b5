/*
 * Defines the contract between the closet presenter and its screen, on top of the paginated view
 * contract. It also holds the constants shared by both sides: numeric section types, argument keys
 * and section names.
 */
package com.bradalia.profile.features.other_profile.sections;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.profile.models.ClosetItemFeed2;

public interface ProfileClosetView2 extends PaginationBaseView2<ClosetItemFeed2> {

    /**
     * Numeric codes for the three sections; the string names below identify sections in bundles
     * and intents.
     */
    public static final int SECTION_TYPE_SHOP = 1;
    public static final int SECTION_TYPE_CLOSET = 2;
    public static final int SECTION_TYPE_LIKES = 3;

    /**
     * Bundle keys that the fragment's newInstance writes and initComponents reads.
     */
    public static final String EXTRA_TABS = "tabs";
    public static final String EXTRA_TAB_TYPE = "tab_type";
    public static final String EXTRA_SECTION = "section";

    /**
     * initComponents uses this as the default section, and browseProducts uses it as the search
     * target.
     */
    public static final String SECTION_CLOSET = "closet";
    public static final String SECTION_LIKES = "likes";
    public static final String SECTION_SHOP = "shop";
    public static final String SECTION_STORE = "store";

    void navigateToPost(@NonNull String postId, @Nullable String transitionId, @NonNull String source);
    boolean isEmpty();
    void browseProducts();
    /**
     * The parameters come in sortable, searchable, filterable order, which differs from
     * OnDataPass, so implementations must map them by name.
     */
    void setClosetFilterMetaData(Boolean sortable, Boolean searchable, Boolean filterable, String filterUrl, String responseUrl);
    void setShopFilterMetaData(Boolean sortable, Boolean searchable, Boolean filterable, String filterUrl, String responseUrl);
    void setLikesFilterMetaData(Boolean sortable, Boolean searchable, Boolean filterable, String filterUrl, String responseUrl);
    void setSwipeToRefreshEnabled(boolean isEnabled);
    boolean onReturnFromProduct(@NonNull String postId, boolean fromLike);

}
