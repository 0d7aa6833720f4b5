/*
 * Builds the find-friends object graph and injects it into FindFriendsActivity. The Builder
 * collects three modules and BradaliaComponent, and build checks them before construction.
 * initialize links providers in dependency order: adapters over BradaliaComponent's app-wide
 * objects come first, then ProfileApi, Gson and FindFriendsApi, then the presenter factory that
 * uses five of them, and last the members injector. No provider here caches, so each get builds or
 * fetches its value again. inject hands the activity to the members injector.
 */
package com.bradalia.findfriends.features.find.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.find.FindFriendsActivity;
import com.bradalia.findfriends.features.find.FindFriendsActivity_MembersInjector;
import com.bradalia.findfriends.features.find.presenters.FindFriendsPresenter;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFindFriendsComponent implements FindFriendsComponent {
  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<FindFriendsApi> provideFindFriendsApiProvider;

  private Provider<FindFriendsPresenter> provideFindFriendsPresenterProvider;

  private MembersInjector<FindFriendsActivity> findFriendsActivityMembersInjector;

  private Provider<Gson> providesGsonProvider;

  /**
   * Only reachable through Builder.build, which has already checked that every module and the
   * dependency are present.
   */
  private DaggerFindFriendsComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
  
    // Each adapter reads BradaliaComponent when get is called, not during initialize. It turns a
    // null into an NPE because the component methods are not marked @Nullable.
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        ElApiFactory provided = bradaliaComponent.elApiFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // Uses the same elApiFactoryProvider that FindFriendsApi gets below, so both APIs draw on one
    // source for ElApiFactory.
    this.provideVolleyProfileApiProvider = ProfileApiModule_ProvideVolleyProfileApiFactory.create(builder.profileApiModule, elApiFactoryProvider);
  
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {  
        RxSchedulersHook provided = bradaliaComponent.rxAndroidSchedulersHook();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.networkUtilsProvider = new Factory<NetworkUtils>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {  
        NetworkUtils provided = bradaliaComponent.networkUtils();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        PreferenceHandler provided = bradaliaComponent.preferenceHandler();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // Gson is set up before FindFriendsApi because that factory takes providesGsonProvider as an
    // input.
    this.providesGsonProvider = FindFriendsApiProviderModule_ProvidesGsonFactory.create(builder.findFriendsApiProviderModule);
  
    this.provideFindFriendsApiProvider = FindFriendsApiProviderModule_ProvideFindFriendsApiFactory.create(builder.findFriendsApiProviderModule, elApiFactoryProvider, providesGsonProvider);
  
    // Must come after all five of its inputs are assigned. A provider still null here would be
    // rejected by the factory's asserts only when assertions are on, and would otherwise fail
    // later at get.
    this.provideFindFriendsPresenterProvider = FindFriendsModule_ProvideFindFriendsPresenterFactory.create(builder.findFriendsModule, provideVolleyProfileApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider, provideFindFriendsApiProvider);
  
    // Both activity fields resolve through these providers on every injection;
    // preferenceHandlerProvider is also the one the presenter receives.
    this.findFriendsActivityMembersInjector = FindFriendsActivity_MembersInjector.create(provideFindFriendsPresenterProvider, preferenceHandlerProvider);
  }

  @Override
  public void inject(FindFriendsActivity findFriendsActivity) {  
    findFriendsActivityMembersInjector.injectMembers(findFriendsActivity);
  }

  public static final class Builder {
    private ProfileApiModule profileApiModule;

    private FindFriendsModule findFriendsModule;

    private FindFriendsApiProviderModule findFriendsApiProviderModule;

    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    /**
     * Modules with no-argument constructors get defaults. FindFriendsModule needs the view and
     * BradaliaComponent supplies the shared objects, so both must be set by the caller.
     */
    public FindFriendsComponent build() {  
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (findFriendsApiProviderModule == null) {
        this.findFriendsApiProviderModule = new FindFriendsApiProviderModule();
      }
      if (findFriendsModule == null) {
        throw new IllegalStateException(FindFriendsModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // Defaults are filled and requirements checked first, so initialize never sees a null module
      // or dependency.
      return new DaggerFindFriendsComponent(this);
    }
  
    /**
     * Each setter rejects null at once through checkNotNull, so an explicit null fails at the call
     * site and not at build.
     */
    public Builder profileApiModule(ProfileApiModule profileApiModule) {  
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }
  
    public Builder findFriendsModule(FindFriendsModule findFriendsModule) {  
      this.findFriendsModule = Preconditions.checkNotNull(findFriendsModule);
      return this;
    }
  
    public Builder findFriendsApiProviderModule(FindFriendsApiProviderModule findFriendsApiProviderModule) {  
      this.findFriendsApiProviderModule = Preconditions.checkNotNull(findFriendsApiProviderModule);
      return this;
    }
  
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
