/*
 * Builds the object graph that gives EditAccountFragment its presenter. The Builder collects five
 * modules and the parent BradaliaComponent, checks which ones are required, and passes itself to
 * the private constructor. initialize wraps each parent getter in an anonymous Factory and
 * combines those with the module factories. It feeds them all into the presenter factory and then
 * into the fragment's members injector. No provider here holds on to an instance, so every lookup
 * reaches the module or parent again. Fields must be assigned in dependency order, because each
 * factory captures the provider references it is given at construction.
 */
package com.bradalia.profile.features.edit_profile.edit_account.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule_ProvideApiFactory;
import com.bradalia.profile.features.edit_profile.edit_account.EditAccountFragment;
import com.bradalia.profile.features.edit_profile.edit_account.EditAccountFragment_MembersInjector;
import com.bradalia.profile.features.edit_profile.edit_account.presenter.EditAccountPresenter;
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
 * Wires EditAccountFragment's presenter from the modules set on the Builder and the objects
 * exposed by BradaliaComponent. The provider graph is built once, in the constructor. Each inject
 * call then walks that graph again.
 */
public final class DaggerEditAccountComponent implements EditAccountComponent {
  /**
   * Each provider field is assigned exactly once, in initialize, and stays null until then; the
   * component has no other setter.
   */
  private Provider<AppLog> loggerProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<FileProvider> provideFileProvider;
  private Provider<JobManager> jobManagerProvider;
  private Provider<ImageApi> provideImageApiProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<VerificationApi> provideApiProvider;
  /**
   * Holds the EditProfileApi factory, while provideApiProvider holds the VerificationApi one; both
   * come from module methods named provideApi.
   */
  private Provider<EditProfileApi> provideApiProvider2;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<EditAccountPresenter> providePresenterProvider;
  /**
   * Assigned last because it needs providePresenterProvider to exist already.
   */
  private MembersInjector<EditAccountFragment> editAccountFragmentMembersInjector;

  /**
   * Only Builder.build calls this, after its null checks, so the assert (active only when
   * assertions are enabled) never sees a null from that path.
   */
  private DaggerEditAccountComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starts with every module and the parent unset; build decides which are mandatory.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: jobManagerProvider and preferenceHandlerProvider are assigned before the
   * ImageApi factory, elApiFactoryProvider before both API factories, and all ten before the
   * presenter factory. Moving a consumer above its dependency would pass a still-null field into
   * that factory's create call.
   */
  private void initialize(final Builder builder) {  this.loggerProvider = new Factory<AppLog>(){
      private final BradaliaComponent bradaliaComponent;

      {
        // Copies the parent reference into a final field when the Factory is created, so later
        // changes to the Builder do not reach this provider.
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public AppLog get() {    
        // Nothing is cached here. Every get() asks BradaliaComponent again, so the object has
        // whatever lifetime the parent gives it.
        AppLog returnedLog = bradaliaComponent.logger();
        // A null from the parent is not caught by build; it surfaces only here, as a
        // NullPointerException at the first inject.
        if (returnedLog == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedLog;
      }
    };
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>(){
      private final BradaliaComponent bradaliaComponent;

      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public PreferenceHandler get() {    
        PreferenceHandler returnedPreference = bradaliaComponent.preferenceHandler();
        if (returnedPreference == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedPreference;
      }
    };
    // Takes only the module; build has already rejected a missing FileProviderModule, so the
    // module passed here is never null.
    this.provideFileProvider = FileProviderModule_ProvideFileProviderFactory.create(builder.fileProviderModule);
    this.jobManagerProvider = new Factory<JobManager>(){
      private final BradaliaComponent bradaliaComponent;

      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public JobManager get() {    
        JobManager returnedJobManager = bradaliaComponent.jobManager();
        if (returnedJobManager == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedJobManager;
      }
    };
    // Each ImageApi lookup pulls a JobManager and a PreferenceHandler through the two
    // parent-backed providers above.
    this.provideImageApiProvider = ImageApiModule_ProvideImageApiFactory.create(builder.imageApiModule, jobManagerProvider, preferenceHandlerProvider);
    this.elApiFactoryProvider = new Factory<ElApiFactory>(){
      private final BradaliaComponent bradaliaComponent;

      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public ElApiFactory get() {    
        ElApiFactory returnedElApiFactory = bradaliaComponent.elApiFactory();
        if (returnedElApiFactory == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedElApiFactory;
      }
    };
    // The VerificationApi and EditProfileApi factories share the same elApiFactoryProvider, so
    // both ask the parent for its ElApiFactory separately.
    this.provideApiProvider = VerificationApiModule_ProvideApiFactory.create(builder.verificationApiModule, elApiFactoryProvider);
    this.provideApiProvider2 = EditProfileApiModule_ProvideApiFactory.create(builder.editProfileApiModule, elApiFactoryProvider);
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>(){
      private final BradaliaComponent bradaliaComponent;

      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public RxSchedulersHook get() {    
        RxSchedulersHook returnedRxSchedulersHook = bradaliaComponent.rxAndroidSchedulersHook();
        if (returnedRxSchedulersHook == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedRxSchedulersHook;
      }
    };
    this.networkUtilsProvider = new Factory<NetworkUtils>(){
      private final BradaliaComponent bradaliaComponent;

      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public NetworkUtils get() {    
        NetworkUtils returnedNetworkUtils = bradaliaComponent.networkUtils();
        if (returnedNetworkUtils == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedNetworkUtils;
      }
    };
    this.eventBusProvider = new Factory<EventBus>(){
      private final BradaliaComponent bradaliaComponent;

      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public EventBus get() {    
        EventBus returnedEventBus = bradaliaComponent.eventBus();
        if (returnedEventBus == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedEventBus;
      }
    };
    this.eventLoggerProvider = new Factory<ELEventLogger>(){
      private final BradaliaComponent bradaliaComponent;

      {
        this.bradaliaComponent = builder.bradaliaComponent;
      }

      @Override
      public ELEventLogger get() {    
        ELEventLogger returnedEventLogger = bradaliaComponent.eventLogger();
        if (returnedEventLogger == null) {      
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return returnedEventLogger;
      }
    };
    // The ten providers follow the parameter order of providePresenter. One get on this factory
    // therefore makes ten dependency lookups: eight parent calls plus the FileProvider and
    // ImageApi module factories, and ImageApi itself makes two more parent calls.
    this.providePresenterProvider = EditAccountVIewModule_ProvidePresenterFactory.create(builder.editAccountVIewModule, loggerProvider, preferenceHandlerProvider, provideFileProvider, provideImageApiProvider, provideApiProvider, provideApiProvider2, rxAndroidSchedulersHookProvider, networkUtilsProvider, eventBusProvider, eventLoggerProvider);
    // The injector reads providePresenterProvider on every injectMembers call.
    this.editAccountFragmentMembersInjector = EditAccountFragment_MembersInjector.create(providePresenterProvider);
  }

  /**
   * providePresenter constructs a new EditAccountPresenterImpl each time, so injecting the same
   * fragment twice gives it a second, different presenter.
   */
  @Override
  public void inject(EditAccountFragment fragment) {  editAccountFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Every setter rejects null at once through Preconditions.checkNotNull. Calling a setter again
   * replaces the earlier value, so the last call wins.
   */
  public static final class Builder {
    private ImageApiModule imageApiModule;
    private EditProfileApiModule editProfileApiModule;
    private EditAccountVIewModule editAccountVIewModule;
    private FileProviderModule fileProviderModule;
    private VerificationApiModule verificationApiModule;
    private BradaliaComponent bradaliaComponent;
  
    private Builder() {  
    }
  
    /**
     * Checks run in a fixed order: FileProviderModule, ImageApiModule, EditAccountVIewModule, then
     * BradaliaComponent must be set, while the verification and edit-profile modules are
     * defaulted. For example, builder().bradaliaComponent(c).build() fails first with an
     * IllegalStateException naming FileProviderModule.
     */
    public EditAccountComponent build() {  
      if (fileProviderModule == null) {    
        throw new IllegalStateException(FileProviderModule.class.getCanonicalName() + " must be set");
      }
      if (imageApiModule == null) {    
        throw new IllegalStateException(ImageApiModule.class.getCanonicalName() + " must be set");
      }
      if (verificationApiModule == null) {    
        // VerificationApiModule and EditProfileApiModule have no-argument constructors, so they
        // can be created here when the caller leaves them unset.
        this.verificationApiModule = new VerificationApiModule();
      }
      if (editProfileApiModule == null) {    
        this.editProfileApiModule = new EditProfileApiModule();
      }
      if (editAccountVIewModule == null) {    
        throw new IllegalStateException(EditAccountVIewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {    
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditAccountComponent(this);
    }
  
    public Builder imageApiModule(ImageApiModule imageApiModule) {  
      // A null argument throws NullPointerException here rather than the IllegalStateException
      // from build.
      this.imageApiModule = Preconditions.checkNotNull(imageApiModule);
      return this;
    }
  
    public Builder editProfileApiModule(EditProfileApiModule editProfileApiModule) {  
      this.editProfileApiModule = Preconditions.checkNotNull(editProfileApiModule);
      return this;
    }
  
    public Builder editAccountVIewModule(EditAccountVIewModule editAccountVIewModule) {  
      this.editAccountVIewModule = Preconditions.checkNotNull(editAccountVIewModule);
      return this;
    }
  
    public Builder fileProviderModule(FileProviderModule fileProviderModule) {  
      this.fileProviderModule = Preconditions.checkNotNull(fileProviderModule);
      return this;
    }
  
    public Builder verificationApiModule(VerificationApiModule verificationApiModule) {  
      this.verificationApiModule = Preconditions.checkNotNull(verificationApiModule);
      return this;
    }
  
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
