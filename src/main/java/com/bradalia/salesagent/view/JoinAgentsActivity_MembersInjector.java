/*
 * Supplies JoinAgentsActivity's presenter from a Provider. create wraps the provider.
 * injectMembers rejects a null activity and assigns a fresh provider.get() to the package-visible
 * presenter field. injectPresenter makes the same assignment without the null check.
 */
package com.bradalia.salesagent.view;

import com.bradalia.salesagent.presenter.JoinAgentsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinAgentsActivity_MembersInjector implements MembersInjector<JoinAgentsActivity> {
  private final Provider<JoinAgentsPresenter> presenterProvider;

  public JoinAgentsActivity_MembersInjector(Provider<JoinAgentsPresenter> presenterProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails later on get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JoinAgentsActivity> create(
      Provider<JoinAgentsPresenter> presenterProvider) {
    return new JoinAgentsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(JoinAgentsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(JoinAgentsActivity instance, Provider<JoinAgentsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
