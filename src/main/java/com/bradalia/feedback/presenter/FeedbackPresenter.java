/*
 * Contract between the feedback screen and its presenter, built on the paginated presenter for
 * QuestionsFeed. attachView takes the five request parameters, submitFeedback sends a built
 * Feedback and getFeedbackObject exposes it. Answers are recorded per question id, with either one
 * choice or a list.
 */
package com.bradalia.feedback.presenter;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.feedback.FeedbackView;
import com.bradalia.feedback.models.Choice;
import com.bradalia.feedback.models.Feedback;
import com.bradalia.feedback.models.QuestionsFeed;

import java.util.List;

public interface FeedbackPresenter extends PaginationBasePresenter2<QuestionsFeed, FeedbackView> {

    void attachView(String type, String entityType, String entity, String category, String profile);
    void getQuestionList(String type, String entityType, String entity, String category, String profile);
    void submitFeedback(Feedback object);
    Feedback getFeedbackObject();

    void addAnswerToQuestion(String questionId, Choice choice);
    void addAnswerToQuestion(String questionId, List<Choice> choice);

    @Override
    void detachView();
}
