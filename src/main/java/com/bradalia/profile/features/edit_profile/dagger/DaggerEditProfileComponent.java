/*
 * Wires the object graph that hands EditProfileActivity its presenter. The Builder collects four
 * modules and the parent BradaliaComponent, and build checks them. The private constructor then
 * runs initialize, which creates one provider per dependency and chains them so the presenter
 * provider pulls its eight inputs from the others. inject passes the activity to a members
 * injector built around that presenter provider. No provider is wrapped in a cache here, so each
 * get on the presenter provider calls providePresenter again.
 */
package com.bradalia.profile.features.edit_profile.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.edit_profile.EditProfileActivity_MembersInjector;
import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenter;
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
 * Supplies EditProfileActivity's presenter from the four modules plus the app-wide
 * BradaliaComponent.
 */
public final class DaggerEditProfileComponent implements EditProfileComponent {
  /**
   * Each provider field is set once in initialize and is consumed only by a provider or injector
   * created later in that method.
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

  private Provider<EditProfilePresenter> providePresenterProvider;

  private MembersInjector<EditProfileActivity> editProfileActivityMembersInjector;

  private DaggerEditProfileComponent(Builder builder) {  
    // This is checked only when the JVM runs with assertions enabled; build is the only caller and
    // always passes its own non-null builder.
    assert builder != null;
    initialize(builder);
  }

  /**
   * The Builder constructor is private, so outside this class this is the only way to obtain one.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The order matters: each create call receives providers assigned earlier in this method, so
   * moving a line above the providers it uses would hand a null provider to that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Each parent binding is wrapped in a Factory that asks BradaliaComponent on every get(), so
    // nothing is cached here. A null from the parent throws NullPointerException when the value is
    // first requested, not at build time.
    this.loggerProvider = new Factory<AppLog>(){
      private final BradaliaComponent bradaliaComponent;

      { 
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public AppLog get() {  
        AppLog provided = bradaliaComponent.logger();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){
      private final BradaliaComponent bradaliaComponent;

      { 
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public PreferenceHandler get() {  
        PreferenceHandler provided = bradaliaComponent.preferenceHandler();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // Uses the builder's FileProviderModule, which build has already required to be set.
    this.provideFileProvider = FileProviderModule_ProvideFileProviderFactory.create(builder.fileProviderModule);
  
    this.jobManagerProvider = new Factory<JobManager>(){
      private final BradaliaComponent bradaliaComponent;

      { 
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public JobManager get() {  
        JobManager provided = bradaliaComponent.jobManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // The image API depends on two parent bindings, so jobManagerProvider and
    // preferenceHandlerProvider must already be assigned when this line runs.
    this.provideImageApiProvider = ImageApiModule_ProvideImageApiFactory.create(builder.imageApiModule, jobManagerProvider, preferenceHandlerProvider);
  
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      private final BradaliaComponent bradaliaComponent;

      { 
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public ElApiFactory get() {  
        ElApiFactory provided = bradaliaComponent.elApiFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // The module passed here may be the default instance that build creates when none was
    // supplied.
    this.provideApiProvider = EditProfileApiModule_ProvideApiFactory.create(builder.editProfileApiModule, elApiFactoryProvider);
  
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>(){
      private final BradaliaComponent bradaliaComponent;

      { 
        this.bradaliaComponent = builder.bradaliaComponent;
      }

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
      private final BradaliaComponent bradaliaComponent;

      { 
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public NetworkUtils get() {  
        NetworkUtils provided = bradaliaComponent.networkUtils();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    this.eventBusProvider = new Factory<EventBus>(){
      private final BradaliaComponent bradaliaComponent;

      { 
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public EventBus get() {  
        EventBus provided = bradaliaComponent.eventBus();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
  
    // The arguments match the factory's constructor parameters one for one: logger, preferences,
    // file provider, image API, profile API, schedulers, network utils and event bus.
    this.providePresenterProvider = EditProfileViewModule_ProvidePresenterFactory.create(builder.editProfileViewModule, loggerProvider, preferenceHandlerProvider, provideFileProvider, provideImageApiProvider, provideApiProvider, rxAndroidSchedulersHookProvider, networkUtilsProvider, eventBusProvider);
  
    // This comes last because it needs the finished presenter provider.
    this.editProfileActivityMembersInjector = EditProfileActivity_MembersInjector.create(providePresenterProvider);
  }

  @Override
  public void inject(EditProfileActivity activity) {  
    // Delegates to the injector built in initialize; the component holds no per-activity state, so
    // every inject call goes through the same provider chain.
    editProfileActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Every setter rejects null at once, and build reports whichever required piece is still
   * missing.
   */
  public static final class Builder {
    private ImageApiModule imageApiModule;

    private EditProfileApiModule editProfileApiModule;

    /**
     * Carries the view the presenter is built for, so it has no default and build requires it.
     */
    private EditProfileViewModule editProfileViewModule;

    private FileProviderModule fileProviderModule;

    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    /**
     * The checks run in a fixed order, so when several pieces are missing the exception names the
     * first: file provider module, then image API module, then view module, then the parent
     * component. Only EditProfileApiModule is optional; it falls back to its no-argument
     * constructor.
     */
    public EditProfileComponent build() {  
      if (fileProviderModule == null) {
        throw new IllegalStateException(FileProviderModule.class.getCanonicalName() + " must be set");
      }
      if (imageApiModule == null) {
        throw new IllegalStateException(ImageApiModule.class.getCanonicalName() + " must be set");
      }
      if (editProfileApiModule == null) {
        this.editProfileApiModule = new EditProfileApiModule();
      }
      if (editProfileViewModule == null) {
        throw new IllegalStateException(EditProfileViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditProfileComponent(this);
    }
  
    public Builder imageApiModule(ImageApiModule imageApiModule) {  
      // checkNotNull throws as soon as a null is passed, so the mistake is reported at the setter
      // call.
      this.imageApiModule = Preconditions.checkNotNull(imageApiModule);
      return this;
    }
  
    public Builder editProfileApiModule(EditProfileApiModule editProfileApiModule) {  
      this.editProfileApiModule = Preconditions.checkNotNull(editProfileApiModule);
      return this;
    }
  
    public Builder editProfileViewModule(EditProfileViewModule editProfileViewModule) {  
      this.editProfileViewModule = Preconditions.checkNotNull(editProfileViewModule);
      return this;
    }
  
    public Builder fileProviderModule(FileProviderModule fileProviderModule) {  
      this.fileProviderModule = Preconditions.checkNotNull(fileProviderModule);
      return this;
    }
  
    /**
     * The parent supplies seven bindings: logger, preferences, job manager, API factory,
     * schedulers, network utils and event bus.
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
