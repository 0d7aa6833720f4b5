/*
 * Wires ReportActivity's presenter together by hand. initialize wraps each object that
 * BradaliaComponent exposes in a Factory and feeds two of them, plus ReportApiModule, into the API
 * factory. It then feeds that API factory, the other three wrappers and ReportViewModule into the
 * presenter factory, and hands the presenter factory to the activity's members injector. Builder
 * collects the two modules and the parent component, and build will not create a component until
 * all three are present. After construction, inject is the only entry point.
 */
package com.bradalia.misc.report.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.report.ReportActivity;
import com.bradalia.misc.report.ReportActivity_MembersInjector;
import com.bradalia.misc.report.models.ReportApi;
import com.bradalia.misc.report.models.ReportApiModule;
import com.bradalia.misc.report.models.ReportApiModule_ProvideVolleyReportApiFactory;
import com.bradalia.misc.report.presenters.ReportPresenter;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ReportActivity's presenter from the two modules and objects exposed by BradaliaComponent.
 * No provider here is cached, so every get() builds a new presenter and a new API object.
 */
public final class DaggerReportComponent implements ReportComponent {
  private Provider<ReportPresenter> providePresenterProvider;
  private Provider<ReportApi> provideVolleyReportApiProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<CacheStore<String>> stringCacheStoreProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private MembersInjector<ReportActivity> reportActivityMembersInjector;

  /**
   * The assert runs only with Java assertions enabled; build always passes this, so the builder is
   * never null here.
   */
  private DaggerReportComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each create call receives provider fields by value, so every provider must be
   * assigned before any factory that takes it is created, or that factory would be handed null.
   */
  private void initialize(final Builder builder) {  
    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      // Captures the parent component once, when this factory is created, so later changes to the
      // builder do not reach it.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        // If the parent component returns null, this throws NullPointerException with the message
        // below instead of passing null on.
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.stringCacheStoreProvider = new Factory<CacheStore<String>>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public CacheStore<String> get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.stringCacheStore(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Built after its two inputs above; each get() on it asks both for fresh values and then calls
    // ReportApiModule.provideVolleyReportApi.
    this.provideVolleyReportApiProvider = ReportApiModule_ProvideVolleyReportApiFactory.create(
        builder.reportApiModule, elApiFactoryProvider, stringCacheStoreProvider);
    this.networkUtilsProvider = new Factory<NetworkUtils>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public NetworkUtils get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.networkUtils(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(),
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
    // Ends the chain: every get() builds one new ReportApi through the factory above and pulls the
    // other three objects from the parent component.
    this.providePresenterProvider = ReportViewModule_ProvidePresenterFactory.create(
        builder.reportViewModule,
        provideVolleyReportApiProvider,
        networkUtilsProvider,
        rxAndroidSchedulersHookProvider,
        preferenceHandlerProvider);
    this.reportActivityMembersInjector =
        ReportActivity_MembersInjector.create(providePresenterProvider);
  }

  /**
   * Delegates to the members injector, which draws from providePresenterProvider, so each injected
   * activity gets a presenter of its own.
   */
  @Override
  public void inject(ReportActivity activity) {  
    reportActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters reject null at once through checkNotNull; build then rejects any of the three that was
   * never set, naming its type, e.g. "com.bradalia.misc.report.dagger.ReportViewModule must be
   * set".
   */
  public static final class Builder {
    private ReportViewModule reportViewModule;
    private ReportApiModule reportApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * Checks run in the order API module, view module, parent component, so with all three unset
     * the message names ReportApiModule.
     */
    public ReportComponent build() {  
      if (reportApiModule == null) {
        throw new IllegalStateException(ReportApiModule.class.getCanonicalName() + " must be set");
      }
      if (reportViewModule == null) {
        throw new IllegalStateException(ReportViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportComponent(this);
    }

    public Builder reportViewModule(ReportViewModule reportViewModule) {  
      this.reportViewModule = Preconditions.checkNotNull(reportViewModule);
      return this;
    }

    public Builder reportApiModule(ReportApiModule reportApiModule) {  
      this.reportApiModule = Preconditions.checkNotNull(reportApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
