/*
 * Builds the object graph for the template chooser. A Builder collects the modules and the parent
 * BradaliaComponent. initialize wires providers that read preferences, the API factory, network
 * utilities, schedulers and the event logger from the parent. It passes the API factory to the
 * profile and looks API factories and chains them all into the presenter factory. inject then
 * fills a ChooseTemplateActivity through a members injector backed by that presenter provider.
 */
package com.bradalia.looks.features.choose_template.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.choose_template.ChooseTemplateActivity;
import com.bradalia.looks.features.choose_template.ChooseTemplateActivity_MembersInjector;
import com.bradalia.looks.features.choose_template.presenters.ChooseTemplatePresenter;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.looks.models.api.dagger.LooksApiModule_ProvidesLooksApiFactory;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule_ProvideVolleyProfileApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChooseTemplateComponent implements ChooseTemplateComponent {
  /**
   * Each provider is assigned once in initialize. None is wrapped in a caching holder, so each
   * get() asks its source again.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<ProfileApi> provideVolleyProfileApiProvider;
  private Provider<LooksApi> providesLooksApiProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<ELEventLogger> eventLoggerProvider;
  private Provider<ChooseTemplatePresenter> providePresenterProvider;
  private MembersInjector<ChooseTemplateActivity> chooseTemplateActivityMembersInjector;

  /**
   * Only Builder.build calls this, after it has checked that the view module and parent component
   * are present.
   */
  private DaggerChooseTemplateComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: a provider must be assigned before any factory that takes it. For example,
   * elApiFactoryProvider comes before both API factories, and all six dependency providers come
   * before the presenter factory; otherwise those factories would capture null fields.
   */
  private void initialize(final Builder builder) {  
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          // Each anonymous factory copies the parent reference when it is built and calls the
          // parent accessor on every get(), so the parent decides whether the same instance comes
          // back; a null from the parent throws NullPointerException with this message.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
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

    // The profile and looks API factories share one ElApiFactory provider, and each uses its own
    // module instance, which build creates if none was set.
    this.provideVolleyProfileApiProvider = ProfileApiModule_ProvideVolleyProfileApiFactory.create(
        builder.profileApiModule, elApiFactoryProvider);

    this.providesLooksApiProvider = LooksApiModule_ProvidesLooksApiFactory.create(
        builder.looksApiModule, elApiFactoryProvider);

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

    // The presenter factory receives the view-holding module directly, so every presenter it makes
    // shares that one ChooseTemplateView.
    this.providePresenterProvider = ChooseTemplateModule_ProvidePresenterFactory.create(
        builder.chooseTemplateModule,
        preferenceHandlerProvider,
        provideVolleyProfileApiProvider,
        providesLooksApiProvider,
        networkUtilsProvider,
        rxAndroidSchedulersHookProvider,
        eventLoggerProvider);

    // The members injector holds the presenter provider, so a presenter is only built when inject
    // runs.
    this.chooseTemplateActivityMembersInjector =
        ChooseTemplateActivity_MembersInjector.create(providePresenterProvider);
  }

  /**
   * Each call fills the given activity's injected members, building a new presenter through the
   * unscoped chain above.
   */
  @Override
  public void inject(ChooseTemplateActivity activity) {  
    chooseTemplateActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the graph inputs; each setter rejects null at once through checkNotNull, returns this
   * for chaining, and a later call replaces an earlier value.
   */
  public static final class Builder {
    private ProfileApiModule profileApiModule;
    private LooksApiModule looksApiModule;
    private ChooseTemplateModule chooseTemplateModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * The two API modules get new default instances when none was set. The view module and parent
     * component have no default: for example, builder().bradaliaComponent(c).build() throws
     * IllegalStateException naming ChooseTemplateModule.
     */
    public ChooseTemplateComponent build() {  
      if (profileApiModule == null) {
        this.profileApiModule = new ProfileApiModule();
      }
      if (looksApiModule == null) {
        this.looksApiModule = new LooksApiModule();
      }
      if (chooseTemplateModule == null) {
        throw new IllegalStateException(ChooseTemplateModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChooseTemplateComponent(this);
    }

    public Builder chooseTemplateModule(ChooseTemplateModule chooseTemplateModule) {  
      this.chooseTemplateModule = Preconditions.checkNotNull(chooseTemplateModule);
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

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
