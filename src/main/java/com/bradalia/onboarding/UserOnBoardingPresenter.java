/*
 * Presenter contract for the onboarding screen, extending the paginated presenter over
 * QuestionsFeed. The activity calls attachView with its parsed launch arguments, then forwards
 * Next and Back presses; question lookup and feedback submission are exposed as well.
 */
package com.bradalia.onboarding;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.feedback.models.Feedback;
import com.bradalia.feedback.models.Question;
import com.bradalia.feedback.models.QuestionsFeed;

public interface UserOnBoardingPresenter extends PaginationBasePresenter2<QuestionsFeed, UserOnBoardingView> {

    /**
     * The activity passes its source string as questionType, so the argument order matters.
     */
    void attachView(String questionType, String entityType, String entityId, String category, String profile);

    Question getQuestionAt(int index);

    Question getCurrentQuestion();

    void onNextClick(Question question);

    void onBackPressed();

    void submitFeedback(Feedback feedback);
}
