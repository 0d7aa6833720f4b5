/*
 * Callbacks the feedback presenter makes to its screen, added on top of the paginated feed view
 * contract. FeedbackActivity implements them, and finish() is met by the activity's own finish().
 */
package com.bradalia.feedback;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.feedback.models.ItemDetails;
import com.bradalia.feedback.models.QuestionsFeed;

public interface FeedbackView extends PaginationBaseView2<QuestionsFeed> {
    void showProgressDialog(String message);
    void hideProgressDialog();

    void showItemDetails(ItemDetails details);

    void showOnlyFirstQuestion();

    void showSuccess(String message);
    void showError(String message);

    void showImageDetails();
    void hideImageDetails();

    void navigateToProfile(String userId, String imageUrl);

    void finish();
}
