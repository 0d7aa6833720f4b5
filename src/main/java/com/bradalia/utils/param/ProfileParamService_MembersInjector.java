/*
 * Assigns ProfileParamService's package-visible paramApi and networkUtils fields from the two
 * providers it holds. injectMembers sets both fields, and the static helpers set one field each.
 */
package com.bradalia.utils.param;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.utils.param.volley.ParamApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileParamService_MembersInjector
    implements MembersInjector<ProfileParamService> {
  private final Provider<ParamApi> paramApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public ProfileParamService_MembersInjector(
      Provider<ParamApi> paramApiProvider, Provider<NetworkUtils> networkUtilsProvider) {
    this.paramApiProvider = paramApiProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<ProfileParamService> create(
      Provider<ParamApi> paramApiProvider, Provider<NetworkUtils> networkUtilsProvider) {
    return new ProfileParamService_MembersInjector(paramApiProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(ProfileParamService instance) {
    // Fails fast on a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether the service receives a fresh object depends on
    // the provider's scoping.
    instance.paramApi = paramApiProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectParamApi(
      ProfileParamService instance, Provider<ParamApi> paramApiProvider) {
    instance.paramApi = paramApiProvider.get();
  }

  public static void injectNetworkUtils(
      ProfileParamService instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }
}
