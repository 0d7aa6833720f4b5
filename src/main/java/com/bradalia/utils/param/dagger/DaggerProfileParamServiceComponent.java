/*
 * Implements the service component. Builder collects the module and the parent component, and the
 * private constructor calls initialize. initialize builds the provider graph: wrappers around
 * three parent methods, the module factory for ParamApi, and then the members injector. inject
 * hands the service to that injector.
 */
package com.bradalia.utils.param.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.param.ProfileParamService;
import com.bradalia.utils.param.ProfileParamService_MembersInjector;
import com.bradalia.utils.param.volley.ParamApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the service's ParamApi and NetworkUtils from objects exposed by BradaliaComponent, through
 * ProfileParamServiceModule.
 */
public final class DaggerProfileParamServiceComponent implements ProfileParamServiceComponent {
  /**
   * None of these providers is wrapped in a caching scope, so each get() asks the parent again or
   * calls the module again.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ParamApi> provideApiProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private MembersInjector<ProfileParamService> profileParamServiceMembersInjector;

  private DaggerProfileParamServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each Factory captures builder.bradaliaComponent and asks it again on every get(). A null from
    // the parent component fails at injection, not at build().
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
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

    // Must come after the two provider fields above are assigned, because their current values are
    // captured here; a null at this point would stay null inside the factory.
    this.provideApiProvider =
        ProfileParamServiceModule_ProvideApiFactory.create(
            builder.profileParamServiceModule, elApiFactoryProvider, preferenceHandlerProvider);

    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Depends on both provideApiProvider and networkUtilsProvider being set first, for the same
    // reason.
    this.profileParamServiceMembersInjector =
        ProfileParamService_MembersInjector.create(provideApiProvider, networkUtilsProvider);
  }

  @Override
  public void inject(ProfileParamService service) {
    // Each inject call builds a new ParamApi, because provideApiProvider calls the module every
    // time.
    profileParamServiceMembersInjector.injectMembers(service);
  }

  public static final class Builder {
    private ProfileParamServiceModule profileParamServiceModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new instance, but the parent component is required
     * and its absence throws IllegalStateException.
     */
    public ProfileParamServiceComponent build() {
      if (profileParamServiceModule == null) {
        this.profileParamServiceModule = new ProfileParamServiceModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileParamServiceComponent(this);
    }

    public Builder profileParamServiceModule(ProfileParamServiceModule profileParamServiceModule) {
      // Passing null throws immediately instead of falling back to the default module at build().
      this.profileParamServiceModule = Preconditions.checkNotNull(profileParamServiceModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
