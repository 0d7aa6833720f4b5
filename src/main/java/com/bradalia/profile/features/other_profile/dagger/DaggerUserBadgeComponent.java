/*
 * Wires BadgeDialogActivity. The only service taken from the parent component is the API factory,
 * which the share and profile API modules use to build their APIs. UserBadgeViewModule wraps those
 * two APIs with its view in a UserBadgePresenterImpl, and the members injector sets that presenter
 * on the activity. The component can only be created through its Builder.
 */
package com.bradalia.profile.features.other_profile.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.product.features.share.dagger.ShareApiModule;
import com.bradalia.product.features.share.dagger.ShareApiModule_ProvidedShareApiFactory;
import com.bradalia.profile.features.other_profile.BadgeDialogActivity;
import com.bradalia.profile.features.other_profile.BadgeDialogActivity_MembersInjector;
import com.bradalia.profile.features.other_profile.UserBadgePresenter;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserBadgeComponent implements UserBadgeComponent {
  /**
   * This is assigned first in initialize because the share and profile API factories receive its
   * value when they are created.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ShareApi> providedShareApiProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  /**
   * This factory is unscoped, so every get() calls providesUserBadgePresenter and builds a new
   * presenter.
   */
  private Provider<UserBadgePresenter> providesUserBadgePresenterProvider;

  private MembersInjector<BadgeDialogActivity> badgeDialogActivityMembersInjector;

  private DaggerUserBadgeComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each create call captures the provider fields as they stand at that moment, so this order of
   * assignments must be kept. Moving a line above its inputs would hand null to the factory.
   */
  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;
    
          @Override
          public ElApiFactory get() {    
            // A null API factory from the parent fails with NullPointerException only when an API
            // is requested, not at build time.
            return Preconditions.checkNotNull(bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providedShareApiProvider = ShareApiModule_ProvidedShareApiFactory.create(builder.shareApiModule, elApiFactoryProvider);

    this.provideVolleyProfileApiProvider = ProfileApiModule_ProvideVolleyProfileApiFactory.create(builder.profileApiModule, elApiFactoryProvider);

    this.providesUserBadgePresenterProvider = UserBadgeViewModule_ProvidesUserBadgePresenterFactory.create(builder.userBadgeViewModule, providedShareApiProvider, provideVolleyProfileApiProvider);

    // Built last, since it needs the finished presenter provider.
    this.badgeDialogActivityMembersInjector = BadgeDialogActivity_MembersInjector.create(providesUserBadgePresenterProvider);
  }

  @Override
  public void inject(BadgeDialogActivity badgeDialogActivity) {  
    // Works only on a component made by build(), which is the sole caller of the private
    // constructor.
    badgeDialogActivityMembersInjector.injectMembers(badgeDialogActivity);
  }

  public static final class Builder {
    private BradaliaComponent bradaliaComponent;
  
    private UserBadgeViewModule userBadgeViewModule;
  
    private ShareApiModule shareApiModule;
  
    private ProfileApiModule profileApiModule;
  
    private Builder() {  
    }
  
    /**
     * shareApiModule and profileApiModule default to new instances. userBadgeViewModule holds the
     * view and bradaliaComponent the shared services, so both must be set or build throws
     * IllegalStateException.
     */
    public UserBadgeComponent build() {  
      if (shareApiModule == null) {
        this.shareApiModule = new ShareApiModule();
      }
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (userBadgeViewModule == null) {
        throw new IllegalStateException(UserBadgeViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserBadgeComponent(this);
    }
  
    /**
     * Setters throw NullPointerException at once on null and return the builder for chaining. A
     * second call replaces the earlier module.
     */
    public Builder userBadgeViewModule(UserBadgeViewModule userBadgeViewModule) {  
      this.userBadgeViewModule = Preconditions.checkNotNull(userBadgeViewModule);
      return this;
    }
  
    public Builder shareApiModule(ShareApiModule shareApiModule) {  
      this.shareApiModule = Preconditions.checkNotNull(shareApiModule);
      return this;
    }
  
    public Builder profileApiModule(ProfileApiModule profileApiModule) {  
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }
  
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
