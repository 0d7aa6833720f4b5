/*
 * Contract for a presenter that loads CommentFeed2 pages into a ViewAllSectionView.
 */
package com.bradalia.profile.features.about_page.presenters;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.profile.features.about_page.views.ViewAllSectionView;
import com.bradalia.profile.models.CommentFeed2;

public interface ViewAllFragmentPresenter extends PaginationBasePresenter2<CommentFeed2, ViewAllSectionView> {

    /**
     * Sets the endpoint URL that later page loads are sent to.
     */
    void attachView(String url);

}
