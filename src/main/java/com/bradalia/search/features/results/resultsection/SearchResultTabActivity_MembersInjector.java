/*
 * Injects the presenter field of SearchResultTabActivity using Dagger's MembersInjector contract.
 * A Provider is held at construction, and each injection takes one presenter from it and assigns
 * it to the activity's presenter field.
 */
package com.bradalia.search.features.results.resultsection;

import com.bradalia.search.features.results.presenters.SearchResultTabPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultTabActivity_MembersInjector
    implements MembersInjector<SearchResultTabActivity> {
  /**
   * Supplies the presenter on every injection. Whether repeated get() calls return the same
   * instance depends on how the provider is scoped.
   */
  private final Provider<SearchResultTabPresenter> mPresenterProvider;

  public SearchResultTabActivity_MembersInjector(
      Provider<SearchResultTabPresenter> mPresenterProvider) {
    // This check runs only when JVM assertions are enabled, so a null provider otherwise fails
    // later inside injectMembers.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchResultTabActivity> create(
      Provider<SearchResultTabPresenter> mPresenterProvider) {
    return new SearchResultTabActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchResultTabActivity instance) {
    // A null target is rejected here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Static variant that performs the same assignment without the null-target check.
   */
  public static void injectMPresenter(
      SearchResultTabActivity instance, Provider<SearchResultTabPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
