/*
 * Adapts EnterReferralViewModule.providePresenter to a Provider. It holds the module and four
 * dependency providers, and each get() pulls a value from every provider and passes them to the
 * module. create() is the entry point that the component's initialize() uses, with arguments in
 * the same order as the module method's parameters.
 */
package com.bradalia.profile.features.referral.add.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.profile.features.referral.add.EnterReferralPresenter;
import com.bradalia.profile.models.api.EditProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnterReferralViewModule_ProvidePresenterFactory
    implements Factory<EnterReferralPresenter> {
  private final EnterReferralViewModule module;

  private final Provider<EditProfileApi> editProfileApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<VerificationApi> verificationApiProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  public EnterReferralViewModule_ProvidePresenterFactory(
      EnterReferralViewModule module,
      Provider<EditProfileApi> editProfileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<VerificationApi> verificationApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider) {
    // These checks run only when assertions are enabled; otherwise a null module or provider
    // surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert editProfileApiProvider != null;
    this.editProfileApiProvider = editProfileApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert verificationApiProvider != null;
    this.verificationApiProvider = verificationApiProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
  }

  @Override
  public EnterReferralPresenter get() {
    // Dependencies are fetched anew on every call, in parameter order, and a null result from the
    // module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePresenter(
            editProfileApiProvider.get(),
            networkUtilsProvider.get(),
            verificationApiProvider.get(),
            rxSchedulersHookProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; it returns the Factory type that the component stores
   * as its presenter provider.
   */
  public static Factory<EnterReferralPresenter> create(
      EnterReferralViewModule module,
      Provider<EditProfileApi> editProfileApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<VerificationApi> verificationApiProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider) {
    return new EnterReferralViewModule_ProvidePresenterFactory(
        module,
        editProfileApiProvider,
        networkUtilsProvider,
        verificationApiProvider,
        rxSchedulersHookProvider);
  }
}
