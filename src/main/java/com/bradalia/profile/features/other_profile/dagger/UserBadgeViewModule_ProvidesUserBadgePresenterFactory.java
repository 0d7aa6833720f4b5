/*
 * Adapts UserBadgeViewModule.providesUserBadgePresenter to the provider interface. On every get()
 * it fetches the share API and then the profile API from their providers and passes both to the
 * module.
 */
package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.other_profile.UserBadgePresenter;
import com.bradalia.profile.models.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserBadgeViewModule_ProvidesUserBadgePresenterFactory implements Factory<UserBadgePresenter> {
  private final UserBadgeViewModule module;

  private final Provider<ShareApi> shareApiProvider;

  private final Provider<ProfileApi> profileApiProvider;

  /**
   * These null checks are asserts and only run when assertions are enabled.
   */
  public UserBadgeViewModule_ProvidesUserBadgePresenterFactory(UserBadgeViewModule module, Provider<ShareApi> shareApiProvider, Provider<ProfileApi> profileApiProvider) {  
    assert module != null;
    this.module = module;
    assert shareApiProvider != null;
    this.shareApiProvider = shareApiProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public UserBadgePresenter get() {  
    // Each call builds a new presenter. A null from the module throws NullPointerException with
    // the message given.
    return Preconditions.checkNotNull(
        module.providesUserBadgePresenter(shareApiProvider.get(), profileApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserBadgePresenter> create(UserBadgeViewModule module, Provider<ShareApi> shareApiProvider, Provider<ProfileApi> profileApiProvider) {  
    return new UserBadgeViewModule_ProvidesUserBadgePresenterFactory(module, shareApiProvider, profileApiProvider);
  }
}
