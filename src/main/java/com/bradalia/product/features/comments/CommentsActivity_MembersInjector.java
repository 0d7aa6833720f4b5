/*
 * Fills CommentsActivity's presenter field from a Dagger Provider. The component's inject call
 * reaches injectMembers, which takes one instance from the provider on each call.
 */
package com.bradalia.product.features.comments;

import com.bradalia.product.features.comments.presenters.CommentsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsActivity_MembersInjector implements MembersInjector<CommentsActivity> {
  private final Provider<CommentsPresenter> mPresenterProvider;

  public CommentsActivity_MembersInjector(Provider<CommentsPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentsActivity> create(
      Provider<CommentsPresenter> mPresenterProvider) {
    return new CommentsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentsActivity instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Static form that takes the provider per call and does not check the instance for null.
   */
  public static void injectMPresenter(CommentsActivity instance,
      Provider<CommentsPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
