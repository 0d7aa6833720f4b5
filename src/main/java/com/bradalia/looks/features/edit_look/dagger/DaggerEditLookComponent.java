/*
 * Assembles the edit-look graph by hand. Values from the parent component are wrapped as
 * factories, module factories are layered on top of them, and the presenter factory backs the
 * activity's members injector. Builder.build() validates its inputs before the private constructor
 * runs initialize() once, and after that inject() is the only operation. The presenter provider is
 * not wrapped in any caching provider, so every get() on it calls EditLookModule.providePresenter
 * again.
 */
package com.bradalia.looks.features.edit_look.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.looks.features.edit_look.EditLookActivity_MembersInjector;
import com.bradalia.looks.features.edit_look.presenters.EditLookPresenter;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.looks.models.api.dagger.LooksApiModule_ProvidesLooksApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule_ProvideImageApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the edit-look graph. Values from BradaliaComponent and four modules feed one presenter,
 * which is injected into EditLookActivity.
 */
public final class DaggerEditLookComponent implements EditLookComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  /**
   * Built from profileApiModule and elApiFactoryProvider, so it depends on the parent's
   * ElApiFactory.
   */
  private Provider<ProfileApi> provideVolleyProfileApiProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<JobManager> jobManagerProvider;

  /**
   * Built from imageApiModule together with the job manager and preference handler providers.
   */
  private Provider<ImageApi> provideImageApiProvider;

  private Provider<LooksApi> providesLooksApiProvider;

  private Provider<EventBus> eventBusProvider;

  /**
   * Takes eight of the ten providers above; elApiFactoryProvider and jobManagerProvider reach it
   * only through the API providers built on them.
   */
  private Provider<EditLookPresenter> providePresenterProvider;

  /**
   * Receives only the presenter provider, so the presenter is the only dependency that inject()
   * supplies to the activity.
   */
  private MembersInjector<EditLookActivity> editLookActivityMembersInjector;

  /**
   * Reached only through Builder.build(), after its null checks; the assert runs only when
   * assertions are enabled.
   */
  private DaggerEditLookComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starting point: set the modules and the parent component, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory stores the provider references it is given. A
   * provider used by a later factory must already be assigned, or that factory receives null. For
   * example, elApiFactoryProvider is set before both the profile and the looks API providers that
   * take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each of these wrappers calls bradaliaComponent on every get(). Nothing here caches, so what
    // the parent returns is what callers get each time.
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          // Read from the builder when the wrapper is created, so the wrapper keeps its parent
          // even if the builder changes later.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            // A null from the parent becomes a NullPointerException with this message at the time
            // of the get() call, not during build().
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Reads the default ProfileApiModule that build() creates when none was set.
    this.provideVolleyProfileApiProvider =
        ProfileApiModule_ProvideVolleyProfileApiFactory.create(
            builder.profileApiModule, elApiFactoryProvider);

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

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.jobManagerProvider =
        new Factory<JobManager>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public JobManager get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.jobManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // jobManagerProvider and preferenceHandlerProvider are both assigned above, as this call
    // needs.
    this.provideImageApiProvider =
        ImageApiModule_ProvideImageApiFactory.create(
            builder.imageApiModule, jobManagerProvider, preferenceHandlerProvider);

    // Uses the default LooksApiModule from build() when none was set.
    this.providesLooksApiProvider =
        LooksApiModule_ProvidesLooksApiFactory.create(builder.looksApiModule, elApiFactoryProvider);

    this.eventBusProvider =
        new Factory<EventBus>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Runs last among the providers because it takes eight of them, passed in the order of
    // providePresenter's parameters.
    this.providePresenterProvider =
        EditLookModule_ProvidePresenterFactory.create(
            builder.editLookModule,
            preferenceHandlerProvider,
            provideVolleyProfileApiProvider,
            networkUtilsProvider,
            rxAndroidSchedulersHookProvider,
            eventLoggerProvider,
            provideImageApiProvider,
            providesLooksApiProvider,
            eventBusProvider);

    // Assigned last, once the presenter provider it depends on exists.
    this.editLookActivityMembersInjector =
        EditLookActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(EditLookActivity editLookActivity) {
    // Each call hands the activity to the members injector, which draws on the presenter provider
    // built in initialize().
    editLookActivityMembersInjector.injectMembers(editLookActivity);
  }

  /**
   * Holds the inputs until build(); all five fields start null.
   */
  public static final class Builder {
    private EditLookModule editLookModule;

    private ProfileApiModule profileApiModule;

    private LooksApiModule looksApiModule;

    private ImageApiModule imageApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * profileApiModule and looksApiModule get default instances when unset. imageApiModule,
     * editLookModule and bradaliaComponent have no default: build() throws IllegalStateException if
     * any is missing.
     */
    public EditLookComponent build() {
      // Only these two modules have defaults, made by their no-argument constructors. Once
      // defaulted, the builder keeps them, so a later build() reuses the same instances.
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (imageApiModule == null) {
        throw new IllegalStateException(ImageApiModule.class.getCanonicalName() + " must be set");
      }
      if (looksApiModule == null) {
        this.looksApiModule = new LooksApiModule();
      }
      if (editLookModule == null) {
        throw new IllegalStateException(EditLookModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // The new component reads the builder's fields during construction.
      return new DaggerEditLookComponent(this);
    }

    public Builder editLookModule(EditLookModule editLookModule) {
      // Rejects null at once with a NullPointerException, so a null never reaches build() to be
      // mistaken for an unset module; a second call replaces the first value.
      this.editLookModule = Preconditions.checkNotNull(editLookModule);
      return this;
    }

    public Builder profileApiModule(ProfileApiModule profileApiModule) {
      this.profileApiModule = Preconditions.checkNotNull(profileApiModule);
      return this;
    }

    public Builder looksApiModule(LooksApiModule looksApiModule) {
      this.looksApiModule = Preconditions.checkNotNull(looksApiModule);
      return this;
    }

    public Builder imageApiModule(ImageApiModule imageApiModule) {
      this.imageApiModule = Preconditions.checkNotNull(imageApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
