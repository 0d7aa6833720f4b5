/*
 * Fills StoreActivity's presenter field from a Provider that is fixed at construction.
 * injectMembers rejects a null activity before it assigns the field. The static injectMPresenter
 * does the same assignment for a given instance without that null check. Each call asks the
 * provider again, so whether the same presenter comes back depends on the provider.
 */
package com.bradalia.profile.features.my_profile.store;

import com.bradalia.profile.features.my_profile.store.presenters.StorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreActivity_MembersInjector implements MembersInjector<StoreActivity> {
  private final Provider<StorePresenter> mPresenterProvider;

  public StoreActivity_MembersInjector(Provider<StorePresenter> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StoreActivity> create(
      Provider<StorePresenter> mPresenterProvider) {  
    return new StoreActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StoreActivity instance) {  
    // The explicit check fails fast with a clear message rather than a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      StoreActivity instance, Provider<StorePresenter> mPresenterProvider) {
    instance.presenter = mPresenterProvider.get();
  }
}
