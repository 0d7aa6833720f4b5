/*
 * Injector that fills ConditionListFragment's conditionPresenter field from a Provider, asking the
 * provider for a value on each injection.
 */
package com.bradalia.sell.features.sell.stage;

import com.bradalia.sell.features.sell.stage.condition.ConditionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConditionListFragment_MembersInjector
    implements MembersInjector<ConditionListFragment> {
  private final Provider<ConditionPresenter> presenterProvider;

  public ConditionListFragment_MembersInjector(Provider<ConditionPresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is accepted
    // here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConditionListFragment> create(
      Provider<ConditionPresenter> presenterProvider) {
      return new ConditionListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConditionListFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.conditionPresenter = presenterProvider.get();
  }

  /**
   * Static form of injectMembers without the null-instance check.
   */
  public static void injectPresenter(
      ConditionListFragment instance, Provider<ConditionPresenter> presenterProvider) {
    instance.conditionPresenter = presenterProvider.get();
  }
}
