/*
 * Contract for the presenter behind one search-results tab. It extends the paginated feed
 * presenter over HomeFeed2 pages and adds tab setup, item and sub-item clicks, like and follow
 * actions, and navigation to posts, profiles, groups and URIs. attachView comes first, because it
 * supplies the tab, query and filters that later calls read.
 */
package com.bradalia.search.features.results.resultsection.presenter;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.PostItem2;
import com.bradalia.search.features.results.resultsection.SearchResultsView;
import com.bradalia.search.models.SearchTab;

import java.util.Map;

public interface SearchResultsTabFeedPresenter
        extends PaginationBasePresenter2<HomeFeed2, SearchResultsView> {

    void attachView(SearchTab tab, String source, String query,
                    Map<String, String> map, int densityDpi, boolean isSearchQuery,
                    String exploreType, boolean isFromHome);

    void followProfile(int position);

    String getTabId();

    void likeItem(int position);

    void onFollowRequested(int pos);

    void onItemClicked(int position);

    void onSubItemClicked(int position, int subPosition);

    /**
     * position indexes the feed items, and subPosition picks the entry inside that item's content
     * list.
     */
    boolean onSubItemFollowedOrLiked(int position, int subPosition);

    void openButtonUri(String uri);

    void openGroup(String groupId, String imageUrl);

    void openGroupsSection(String uri);

    void openPost(PostItem2 item, String imageUrl);

    void openPost(String postId, String imageUrl);

    void openProfile(String profileId, String imageUrl);

    void refreshData(Map<String, String> map, String query);
}
