/*
 * Sets ShareReferralActivity's three @Inject fields from providers given at construction.
 * injectMembers fills all three at once, calling get() on each provider every time it runs. The
 * static inject methods each set a single field from a provider passed in. The fields are assigned
 * directly, so the activity must not make them private.
 */
package com.bradalia.profile.features.referral.share;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.models.api.ProfileApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareReferralActivity_MembersInjector
    implements MembersInjector<ShareReferralActivity> {
  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  public ShareReferralActivity_MembersInjector(
      Provider<ProfileApi> profileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later inside
    // injectMembers.
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
  }

  public static MembersInjector<ShareReferralActivity> create(
      Provider<ProfileApi> profileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider) {
    return new ShareReferralActivity_MembersInjector(
        profileApiProvider, networkUtilsProvider, rxSchedulersHookProvider);
  }

  @Override
  public void injectMembers(ShareReferralActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so a provider that throws leaves the fields after it unset.
    instance.profileApi = profileApiProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.rxSchedulersHook = rxSchedulersHookProvider.get();
  }

  public static void injectProfileApi(
      ShareReferralActivity instance, Provider<ProfileApi> profileApiProvider) {
    instance.profileApi = profileApiProvider.get();
  }

  public static void injectNetworkUtils(
      ShareReferralActivity instance, Provider<NetworkUtils> networkUtilsProvider) {
    instance.networkUtils = networkUtilsProvider.get();
  }

  public static void injectRxSchedulersHook(
      ShareReferralActivity instance, Provider<RxSchedulersHook> rxSchedulersHookProvider) {
    instance.rxSchedulersHook = rxSchedulersHookProvider.get();
  }
}
