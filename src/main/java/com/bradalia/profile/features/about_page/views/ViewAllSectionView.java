package com.bradalia.profile.features.about_page.views;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.profile.models.CommentFeed2;

/**
 * View contract for the paged thank-you notes list. The paging calls of PaginationBaseView2 are
 * all it needs.
 */
public interface ViewAllSectionView extends PaginationBaseView2<CommentFeed2> {
}
