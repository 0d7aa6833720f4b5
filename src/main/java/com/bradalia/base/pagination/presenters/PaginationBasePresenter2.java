package com.bradalia.base.pagination.presenters;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.base.pagination.models.PaginationFeed;

/**
 * Contract for presenters that load a PaginationFeed into a PaginationBaseView2 page by page.
 */
public interface PaginationBasePresenter2 <T extends PaginationFeed, V extends PaginationBaseView2> {

    /** The start skip number.
     * Value {@value #PAGINATION_START_SKIP_NUM}*/
    int PAGINATION_START_SKIP_NUM  = 0;

    /** String key used to store and fetch model in state*/
    String KEY_FEED = "feed";

    /** Loads data directly. It check if the data was already loaded or is being loaded.*/
    void loadData();

    /** reloads data.*/
    void reloadData();

    /**
     * Marks the next loadData call as a reload.
     */
    void setReload();
    
    /** loads more data. Can be called for pagination list.*/
    void loadMoreData();

    /**
     * Cancels running loads; call when the view stops.
     */
    void detachView();

    /**
     * The feed is stored under KEY_FEED, and restoreInstance reads the same key.
     */
    void saveInstance(@Nullable Bundle onSaveInstanceState);

    void restoreInstance(@Nullable Bundle savedInstanceState);
}
