/*
 * Dagger members injector for CollectionShareActivity that sets its salesAgentPresenter field from
 * a provider.
 */
package com.bradalia.sales_agent;

import com.bradalia.views.widgets.sales_agent.SalesAgentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionShareActivity_MembersInjector
    implements MembersInjector<CollectionShareActivity> {
  private final Provider<SalesAgentPresenter> presenterProvider;

  public CollectionShareActivity_MembersInjector(Provider<SalesAgentPresenter> presenterProvider) {
    // The assert only runs when Java assertions are enabled; otherwise a null provider passes and
    // fails later in get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectionShareActivity> create(
      Provider<SalesAgentPresenter> presenterProvider) {
    return new CollectionShareActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectionShareActivity instance) {
    // A null target fails at once with a clear message rather than later during field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.salesAgentPresenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper skips the null check and takes the provider as an
   * argument.
   */
  public static void injectPresenter(
      CollectionShareActivity instance, Provider<SalesAgentPresenter> presenterProvider) {
    instance.salesAgentPresenter = presenterProvider.get();
  }
}
