/*
 * Wires the about page dependencies and injects them into AboutPageActivity. Builder collects the
 * two modules and BradaliaComponent. build() checks them and calls the private constructor, which
 * runs initialize once to chain the providers. BradaliaComponent lookups and the profile API
 * provider feed the presenter factory, which in turn feeds the members injector. inject() only
 * delegates to that injector.
 */
package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.about_page.presenters.AboutPagePresenter;
import com.bradalia.profile.features.about_page.views.AboutPageActivity;
import com.bradalia.profile.features.about_page.views.AboutPageActivity_MembersInjector;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAboutPageComponent implements AboutPageComponent {
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<ProfileApi> provideVolleyProfileApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<AboutPagePresenter> providePresenterProvider;
  private MembersInjector<AboutPageActivity> aboutPageActivityMembersInjector;

  private DaggerAboutPageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters because each create call reads the provider fields as they
   * are at that moment. The profile API provider must follow elApiFactoryProvider, the presenter
   * provider must follow all five service providers, and the members injector must come last.
   * Moving any of them earlier would pass null.
   */
  private void initialize(final Builder builder) {

    // Asks BradaliaComponent again on every get(). A null answer throws instead of being injected.
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // The component reference is copied from the builder when this factory is made, so setting a
      // different component on the Builder afterwards does not change this graph.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Profile API lookups go through the module instance the builder holds, which is the fallback
    // ProfileApiModule when none was set.
    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The five providers are passed in the order of AboutPageModule.providePresenter's parameters.
    // The presenter factory calls each of them on every get(), so each presenter triggers new
    // BradaliaComponent lookups.
    this.providePresenterProvider =
        AboutPageModule_ProvidePresenterFactory.create(
            builder.aboutPageModule,
            provideVolleyProfileApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            preferenceHandlerProvider,
            eventLoggerProvider);

    this.aboutPageActivityMembersInjector =
        AboutPageActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(AboutPageActivity aboutPageActivity) {
    // All the work is delegated to the injector built from providePresenterProvider, and this
    // component keeps no presenter of its own.
    aboutPageActivityMembersInjector.injectMembers(aboutPageActivity);
  }

  public static final class Builder {
    private ProfileApiModule profileApiModule;
    private AboutPageModule aboutPageModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Only ProfileApiModule has a fallback instance. The about page module and BradaliaComponent
     * must be supplied, or build() throws IllegalStateException.
     */
    public AboutPageComponent build() {
      // The default module is written back into the builder, so a second build() on the same
      // Builder reuses that instance.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (aboutPageModule == null) {
        throw new IllegalStateException(AboutPageModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // Building twice from one Builder gives two components that share the same AboutPageModule
      // and therefore the same view.
      return new DaggerAboutPageComponent(this);
    }

    public Builder aboutPageModule(AboutPageModule aboutPageModule) {
      // Null is rejected here with a NullPointerException, so the IllegalStateException in build()
      // only means this setter was never called.
      this.aboutPageModule = Preconditions.checkNotNull(aboutPageModule);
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
