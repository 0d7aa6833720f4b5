/*
 * Sets FeedbackActivity's feedbackPresenter field from a provider. injectMembers does this with a
 * null check, and the static injectFeedbackPresenter does the same assignment for a given
 * instance.
 */
package com.bradalia.feedback;

import com.bradalia.feedback.presenter.FeedbackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackPresenter> feedbackPresenterProvider;

  public FeedbackActivity_MembersInjector(Provider<FeedbackPresenter> feedbackPresenterProvider) {  
    assert feedbackPresenterProvider != null;
    this.feedbackPresenterProvider = feedbackPresenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackPresenter> feedbackPresenterProvider) {  
    return new FeedbackActivity_MembersInjector(feedbackPresenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {  
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.feedbackPresenter = feedbackPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this has no null check, so a null instance fails on the field
   * assignment.
   */
  public static void injectFeedbackPresenter(FeedbackActivity instance, Provider<FeedbackPresenter> feedbackPresenterProvider) {  
    instance.feedbackPresenter = feedbackPresenterProvider.get();
  }
}
