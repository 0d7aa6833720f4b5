/*
 * Builds the object graph that fills an EditStoreFragment: the Builder collects a parent
 * BradaliaComponent plus four modules, build() checks them and hands itself to the private
 * constructor, and initialize() turns them into a chain of providers ending in a members injector.
 * Eight providers forward to methods of the parent component, and three come from module factory
 * classes. The presenter factory takes nine of these as inputs. The presenter is only built once
 * inject() runs, when the presenter factory asks each of its providers for a value in turn.
 */
package com.bradalia.profile.features.edit_profile.edit_store.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.edit_profile.edit_store.EditStoreFragment;
import com.bradalia.profile.features.edit_profile.edit_store.EditStoreFragment_MembersInjector;
import com.bradalia.profile.features.edit_profile.edit_store.presenter.EditStorePresenter;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule_ProvideApiFactory;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule_ProvideImageApiFactory;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.dagger.FileProviderModule;
import com.bradalia.utils.dagger.FileProviderModule_ProvideFileProviderFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Wires the edit-store screen from BradaliaComponent and the four modules. No provider here caches
 * its result, so each injection builds a fresh presenter.
 */
public final class DaggerEditStoreComponent implements EditStoreComponent {
  /**
   * Each provider field is assigned once in initialize() and never reassigned afterwards; later
   * fields are built from earlier ones, so they are read in the order they are set.
   */
  private Provider<AppLog> loggerProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<FileProvider> provideFileProvider;
  private Provider<JobManager> jobManagerProvider;
  private Provider<ImageApi> provideImageApiProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<EditProfileApi> provideApiProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<EditStorePresenter> providePresenterProvider;
  private MembersInjector<EditStoreFragment> editStoreFragmentMembersInjector;

  /**
   * Only reached from Builder.build() after its checks, so every required module and the parent
   * component are non-null here; the assert itself runs only when the JVM has assertions enabled.
   */
  private DaggerEditStoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new, empty builder on each call, so separate builders never share module settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned before any factory that receives it, e.g.
   * jobManagerProvider and preferenceHandlerProvider before the image API factory, and all nine
   * presenter inputs before the presenter factory. Moving a line up would pass a field that is
   * still null, which the presenter factory only catches when assertions are enabled.
   */
  private void initialize(final Builder builder) {
    this.loggerProvider =
        new Factory<AppLog>() {
          // Reads the parent component once, when the factory is created. Setting a different
          // BradaliaComponent on the builder after build() does not change this component.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public AppLog get() {
            // The parent method is called on every get(), not once, so this returns whatever the
            // parent hands out at that moment; a null from it becomes a NullPointerException
            // carrying this message.
            return Preconditions.checkNotNull(
                bradaliaComponent.logger(), "Cannot return null from a non-@Nullable component method");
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
    // The file provider factory takes only the module instance, with no other provider as input.
    this.provideFileProvider =
        FileProviderModule_ProvideFileProviderFactory.create(builder.fileProviderModule);
    // The job manager is not passed to the presenter directly; its only consumer is the image API
    // factory below.
    this.jobManagerProvider =
        new Factory<JobManager>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public JobManager get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.jobManager(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Takes the module plus the job manager and preference handler providers; the same
    // preferenceHandlerProvider is also handed to the presenter factory, so both consumers draw
    // from one source.
    this.provideImageApiProvider =
        ImageApiModule_ProvideImageApiFactory.create(
            builder.imageApiModule, jobManagerProvider, preferenceHandlerProvider);
    // Like the job manager, this is used only to build EditProfileApi and is not passed to the
    // presenter.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // builder.editProfileApiModule is never null here, because build() fills it with a default
    // instance when it was left unset.
    this.provideApiProvider =
        EditProfileApiModule_ProvideApiFactory.create(
            builder.editProfileApiModule, elApiFactoryProvider);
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
                bradaliaComponent.networkUtils(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.eventBusProvider =
        new Factory<EventBus>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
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
    // Arguments follow the parameter order of providePresenter, minus the view, which the module
    // supplies itself; each get() on this factory calls all nine providers once.
    this.providePresenterProvider =
        EditStoreModule_ProvidePresenterFactory.create(
            builder.editStoreModule,
            loggerProvider,
            preferenceHandlerProvider,
            provideFileProvider,
            provideImageApiProvider,
            provideApiProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider,
            eventBusProvider,
            eventLoggerProvider);
    // Wraps the presenter provider so inject() can fill the fragment's fields from it.
    this.editStoreFragmentMembersInjector =
        EditStoreFragment_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(EditStoreFragment fragment) {
    // Delegates to the members injector built at the end of initialize(), which takes its
    // presenter from providePresenterProvider.
    editStoreFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Setters may be called in any order and more than once, and the last value wins. Each setter
   * rejects null at once, so build() can only report a module whose setter was never called.
   */
  public static final class Builder {
    private ImageApiModule imageApiModule;
    private EditProfileApiModule editProfileApiModule;
    private EditStoreModule editStoreModule;
    private FileProviderModule fileProviderModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Checks run in a fixed order and stop at the first failure. For example, with both
     * editStoreModule and bradaliaComponent unset, the IllegalStateException names only
     * EditStoreModule's canonical name followed by " must be set". Only EditProfileApiModule gets
     * a default.
     */
    public EditStoreComponent build() {
      if (fileProviderModule == null) {
        throw new IllegalStateException(
            FileProviderModule.class.getCanonicalName() + " must be set");
      }
      if (imageApiModule == null) {
        throw new IllegalStateException(ImageApiModule.class.getCanonicalName() + " must be set");
      }
      if (editProfileApiModule == null) {
        // Created with its no-argument constructor, so leaving this module unset is allowed,
        // unlike the other three.
        this.editProfileApiModule = new EditProfileApiModule();
      }
      if (editStoreModule == null) {
        throw new IllegalStateException(EditStoreModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed in; initialize() reads its fields, and each anonymous factory
      // copies bradaliaComponent at that point.
      return new DaggerEditStoreComponent(this);
    }

    public Builder imageApiModule(ImageApiModule imageApiModule) {
      this.imageApiModule = Preconditions.checkNotNull(imageApiModule);
      return this;
    }

    public Builder editProfileApiModule(EditProfileApiModule editProfileApiModule) {
      this.editProfileApiModule = Preconditions.checkNotNull(editProfileApiModule);
      return this;
    }

    public Builder editStoreModule(EditStoreModule editStoreModule) {
      this.editStoreModule = Preconditions.checkNotNull(editStoreModule);
      return this;
    }

    public Builder fileProviderModule(FileProviderModule fileProviderModule) {
      this.fileProviderModule = Preconditions.checkNotNull(fileProviderModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
