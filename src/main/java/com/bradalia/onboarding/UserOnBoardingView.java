/*
 * Callbacks the onboarding presenter uses to close on success, stay on error, and move forward or
 * back between questions.
 */
package com.bradalia.onboarding;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.feedback.models.QuestionsFeed;

public interface UserOnBoardingView extends PaginationBaseView2<QuestionsFeed> {

    void successAndClose();

    void errorAndStay();

    void goToQuestionAtPosition(int questionPositionInAdapter);

    void goToLastQuestion();
}
