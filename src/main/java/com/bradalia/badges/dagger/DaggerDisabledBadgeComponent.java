/*
 * Builds the object graph that injects a DisabledBadgesActivity. The Builder collects the
 * view-carrying DisabledBadgesModule, an optional ProfileApiModule and the parent
 * BradaliaComponent, and the private constructor then wires providers in initialize. Four
 * providers read shared services from BradaliaComponent. The ProfileApi provider is built from
 * ProfileApiModule and the ElApiFactory provider, and all of these feed the presenter factory.
 * inject hands the activity to a members injector built on that presenter provider, so
 * builder().build() must run before any injection.
 */
package com.bradalia.badges.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.badges.DisabledBadgesActivity;
import com.bradalia.badges.DisabledBadgesActivity_MembersInjector;
import com.bradalia.badges.presenter.DisabledBadgesPresenter;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDisabledBadgeComponent implements DisabledBadgeComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<DisabledBadgesPresenter> provideDisabledBadgesPresenterProvider;

  private MembersInjector<DisabledBadgesActivity> disabledBadgesActivityMembersInjector;

  /**
   * Only Builder.build calls this, after it has checked that both required inputs are set, so
   * initialize reads the builder's fields without its own null checks.
   */
  private DaggerDisabledBadgeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each provider is passed to the next factory at creation time;
   * moving a line above a field it reads would hand that factory a null provider. The chain runs
   * from ElApiFactory to ProfileApi, then the four inputs to the presenter factory, then the
   * presenter provider to the members injector.
   */
  private void initialize(final Builder builder) {
    // Captures the parent component once; get() asks it again on every call, caches nothing, and
    // throws NullPointerException with the message if the parent returns null.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    // This provider and the next two follow the same pattern for the scheduler hook, the network
    // utilities and the preference handler.
    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Unscoped, so each get() builds a new presenter from fresh calls to its four input providers.
    this.provideDisabledBadgesPresenterProvider =
        DisabledBadgesModule_ProvideDisabledBadgesPresenterFactory.create(
            builder.disabledBadgesModule,
            provideVolleyProfileApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider);

    this.disabledBadgesActivityMembersInjector =
        DisabledBadgesActivity_MembersInjector.create(provideDisabledBadgesPresenterProvider);
  }

  @Override
  public void inject(DisabledBadgesActivity disabledBadgesActivity) {
    // Delegates to the members injector built in initialize, which was given only the presenter
    // provider.
    disabledBadgesActivityMembersInjector.injectMembers(disabledBadgesActivity);
  }

  public static final class Builder {
    private DisabledBadgesModule disabledBadgesModule;

    private ProfileApiModule profileApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * ProfileApiModule falls back to its no-argument constructor. DisabledBadgesModule carries the
     * view and BradaliaComponent supplies the shared services, so both must be set or build throws
     * IllegalStateException.
     */
    public DisabledBadgeComponent build() {
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (disabledBadgesModule == null) {
        throw new IllegalStateException(
            DisabledBadgesModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDisabledBadgeComponent(this);
    }

    /**
     * The setters reject a null argument at once with NullPointerException, while a module that
     * was never set is caught only by build; calling a setter again overwrites the earlier value.
     */
    public Builder disabledBadgesModule(DisabledBadgesModule disabledBadgesModule) {
      this.disabledBadgesModule = Preconditions.checkNotNull(disabledBadgesModule);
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
