/*
 * Sets the injected presenter field of GroupPostsFragment from a Dagger Provider. create and the
 * constructor wrap a provider, injectMembers fills a given fragment, and the static
 * injectMPresenter does the same for a caller-supplied provider.
 */
package com.bradalia.groups.section.group_posts;

import com.bradalia.groups.section.group_posts.presenter.GroupPostsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills mPresenter in GroupPostsFragment from the provider, calling get() again on each injection.
 */
public final class GroupPostsFragment_MembersInjector implements MembersInjector<GroupPostsFragment> {
  private final Provider<GroupPostsPresenter> mPresenterProvider;

  public GroupPostsFragment_MembersInjector(Provider<GroupPostsPresenter> mPresenterProvider) {
    // The assert only checks when assertions are enabled, so otherwise a null provider fails
    // later, inside injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GroupPostsFragment> create(Provider<GroupPostsPresenter> mPresenterProvider) {
      return new GroupPostsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GroupPostsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this performs no null check on instance, so a null fragment surfaces as
   * a NullPointerException on the assignment.
   */
  public static void injectMPresenter(GroupPostsFragment instance, Provider<GroupPostsPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
