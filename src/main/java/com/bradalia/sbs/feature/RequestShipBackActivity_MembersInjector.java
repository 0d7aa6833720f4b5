/*
 * Assigns the activity's presenter field from a Dagger Provider. The component gives its provider
 * to create, then calls injectMembers with the activity. Each call takes a value from
 * provider.get(), and a null activity raises NullPointerException. injectPresenter makes the same
 * assignment for a given provider but skips the null check.
 */
package com.bradalia.sbs.feature;

import com.bradalia.sbs.feature.presenter.RequestShipBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestShipBackActivity_MembersInjector
    implements MembersInjector<RequestShipBackActivity> {
  private final Provider<RequestShipBackPresenter> presenterProvider;

  public RequestShipBackActivity_MembersInjector(
      Provider<RequestShipBackPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RequestShipBackActivity> create(
      Provider<RequestShipBackPresenter> presenterProvider) {
    return new RequestShipBackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RequestShipBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      RequestShipBackActivity instance, Provider<RequestShipBackPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
