/*
 * Injects the presenter field of SearchResultTabFeedFragment using Dagger's MembersInjector
 * contract. One presenter is taken from the held Provider per injection, which is how
 * createPresenter in the fragment obtains the object it returns.
 */
package com.bradalia.search.features.results.resultsection;

import com.bradalia.search.features.results.resultsection.presenter.SearchResultsTabFeedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultTabFeedFragment_MembersInjector
    implements MembersInjector<SearchResultTabFeedFragment> {
  private final Provider<SearchResultsTabFeedPresenter> mPresenterProvider;

  public SearchResultTabFeedFragment_MembersInjector(
      Provider<SearchResultsTabFeedPresenter> mPresenterProvider) {
    // This check runs only when JVM assertions are enabled, so a null provider otherwise surfaces
    // on the first injection.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SearchResultTabFeedFragment> create(
      Provider<SearchResultsTabFeedPresenter> mPresenterProvider) {
    return new SearchResultTabFeedFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SearchResultTabFeedFragment instance) {
    // A null target fails here with an explicit message, before the provider is asked for a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null-target check.
   */
  public static void injectMPresenter(
      SearchResultTabFeedFragment instance,
      Provider<SearchResultsTabFeedPresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
