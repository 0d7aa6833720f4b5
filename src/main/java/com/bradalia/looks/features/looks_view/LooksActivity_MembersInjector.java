/*
 * Sets the package-visible presenter field of a LooksActivity from a LooksPresenter Provider. It
 * does this either through an instance made by create and its injectMembers, or through the static
 * injectPresenter.
 */
package com.bradalia.looks.features.looks_view;

import com.bradalia.looks.features.looks_view.presenters.LooksPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LooksActivity_MembersInjector implements MembersInjector<LooksActivity> {
  private final Provider<LooksPresenter> presenterProvider;

  public LooksActivity_MembersInjector(Provider<LooksPresenter> presenterProvider) {
    // The assert only checks when assertions are enabled. Otherwise a null provider fails later,
    // at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LooksActivity> create(Provider<LooksPresenter> presenterProvider) {
    return new LooksActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LooksActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from the provider, whatever scope the provider applies.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      LooksActivity instance, Provider<LooksPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
