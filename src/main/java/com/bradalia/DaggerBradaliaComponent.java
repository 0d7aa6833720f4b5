/*
 * Assembles the app-wide object graph from ten modules and hands its objects out through the
 * BradaliaComponent accessor methods. Builder collects the modules, fills in defaults for the
 * optional ones and passes itself to the private constructor. The constructor runs initialize,
 * which turns each module factory into a Provider field. Providers that need other objects receive
 * earlier fields as arguments, so the fields must be assigned in dependency order. Each accessor
 * only calls get() on its field, so nothing is built until it is first asked for, and a single
 * call may build a whole chain of dependencies.
 */
package com.bradalia;

import android.app.Application;

import com.birbit.android.jobqueue.JobManager;
import com.crashlytics.android.answers.Answers;
import com.bradalia.analytics.dagger.AnalyticsModule;
import com.bradalia.analytics.dagger.AnalyticsModule_GetAnswersFactory;
import com.bradalia.analytics.dagger.AnalyticsModule_ProvideAnswersLoggerFactory;
import com.bradalia.analytics.dagger.AnalyticsModule_ProvideELEventLoggerFactory;
import com.bradalia.analytics.dagger.AnalyticsModule_ProvideFbLoggerFactory;
import com.bradalia.analytics.dagger.AnalyticsModule_ProvideFirebaseLoggerFactory;
import com.bradalia.analytics.dagger.AnalyticsModule_ProvideMoEngageLoggerFactory;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.FirebaseLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.api.dagger.ElApiFactoryModule;
import com.bradalia.base.api.dagger.ElApiFactoryModule_ProvideApiFactoryFactory;
import com.bradalia.base.dagger.BusModule;
import com.bradalia.base.dagger.BusModule_ProvideEventBusFactory;
import com.bradalia.base.dagger.NetworkUtilityModule;
import com.bradalia.base.dagger.NetworkUtilityModule_ProvidesNetworkUtilsFactory;
import com.bradalia.base.dagger.RxSchedulerModule;
import com.bradalia.base.dagger.RxSchedulerModule_ProvideRxAndroidSchedulersHookFactory;
import com.bradalia.base.dagger.SessionModule;
import com.bradalia.base.dagger.SessionModule_ProvidePreferenceHandlerFactory;
import com.bradalia.base.dagger.SessionModule_ProvideSessionFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.chat.models.db.dagger.DatabaseModule;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideBlockedUserDaoProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideChatItemDaoProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideDaoSessionFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideImageRequestProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideMessageDaoProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideProductDaoProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideRecentProductProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideUIChatItemProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideUserDaoProviderFactory;
import com.bradalia.chat.models.db.dagger.DatabaseModule_ProvideWSRequestDaoProviderFactory;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.product.RecentProductProvider;
import com.bradalia.chat.models.providers.request.WSRequestProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.cache.CacheStore;
import com.bradalia.utils.dagger.CacheModule;
import com.bradalia.utils.dagger.CacheModule_ProvideStringCacheStoreFactory;
import com.bradalia.utils.dagger.LoggerModule;
import com.bradalia.utils.dagger.LoggerModule_ProviderLoggerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one Provider per binding exposed by BradaliaComponent. Every provider except the session one
 * is wrapped in DoubleCheck, so its object is created on the first get() and the same instance is
 * returned afterwards. The cache lives in this component, so a second component built from a new
 * Builder gets its own instances.
 */
public final class DaggerBradaliaComponent implements BradaliaComponent {
  /**
   * Passed to the preference, session, database, logger, analytics, cache and network utility
   * factories, so it is the one route by which those objects reach the Application.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<BradaliaJobConfig> provideJobConfigProvider;

  private Provider<JobManager> providerJobManagerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<PreferenceHandler> providePreferenceHandlerProvider;

  private Provider<ELSession> provideSessionProvider;

  /**
   * Shared root of every database provider in this class; each DAO provider and the image request
   * and recent product providers are built from it.
   */
  private Provider<DaoSession> provideDaoSessionProvider;

  private Provider<UserProvider> provideUserDaoProvider;

  private Provider<MessageProvider> provideMessageDaoProvider;

  private Provider<ProductProvider> provideProductDaoProvider;

  private Provider<ChatItemProvider> provideChatItemDaoProvider;

  private Provider<BlockedUserProvider> provideBlockedUserDaoProvider;

  private Provider<WSRequestProvider> provideWSRequestDaoProvider;

  /**
   * Built from three other DAO providers rather than from the DaoSession directly.
   */
  private Provider<UIChatItemProvider> provideUIChatItemProvider;

  private Provider<AppLog> providerLoggerProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<RxSchedulersHook> provideRxAndroidSchedulersHookProvider;

  private Provider<ELEventLogger> provideELEventLoggerProvider;

  private Provider<FbLogger> provideFbLoggerProvider;

  private Provider<MoEngageLogger> provideMoEngageLoggerProvider;

  private Provider<FirebaseLogger> provideFirebaseLoggerProvider;

  private Provider<Answers> getAnswersProvider;

  /**
   * Depends on getAnswersProvider, so both fields refer to one Answers object once created.
   */
  private Provider<AnswersLogger> provideAnswersLoggerProvider;

  private Provider<CacheStore<String>> provideStringCacheStoreProvider;

  private Provider<NetworkUtils> providesNetworkUtilsProvider;

  private Provider<ElApiFactory> provideApiFactoryProvider;

  private Provider<ImageRequestProvider> provideImageRequestProvider;

  private Provider<RecentProductProvider> provideRecentProductProvider;

  /**
   * Only reached through Builder.build(), which has already filled in or rejected each of the ten
   * modules, so initialize never sees a null module.
   */
  private DaggerBradaliaComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starting point: chain the module setters on the returned Builder, then call build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each create call captures the provider fields it is given at that moment, so a dependency must
   * be assigned above its users. Moving the job config line below the job manager line, for
   * example, would hand the job manager factory a null provider. No module method runs here;
   * objects are made later, on the first get().
   */
  private void initialize(final Builder builder) {  
    this.provideApplicationProvider =
        DoubleCheck.provider(BradaliaModule_ProvideApplicationFactory.create(builder.bradaliaModule));

    this.provideJobConfigProvider =
        DoubleCheck.provider(BradaliaModule_ProvideJobConfigFactory.create(builder.bradaliaModule));
    // Receives the cached job config provider, so the JobManager is built from the
    // BradaliaJobConfig instance that provider stores.
    this.providerJobManagerProvider
        = DoubleCheck.provider(BradaliaModule_ProviderJobManagerFactory.create(builder.bradaliaModule, provideJobConfigProvider));

    this.provideOkHttpClientProvider = DoubleCheck.provider(BradaliaModule_ProvideOkHttpClientFactory.create(builder.bradaliaModule));

    // The preference handler is used by the event logger and the API factory below, which is why
    // it is assigned before both.
    this.providePreferenceHandlerProvider =
        DoubleCheck.provider(SessionModule_ProvidePreferenceHandlerFactory.create(builder.sessionModule, provideApplicationProvider));

    // Left unwrapped, so each session() call goes back to the session factory instead of returning
    // a stored object; whether that yields a new ELSession each time depends on SessionModule.
    this.provideSessionProvider = SessionModule_ProvideSessionFactory.create(builder.sessionModule, provideApplicationProvider);

    // Every DAO provider below receives this cached provider, so they all sit on one DaoSession,
    // created by whichever DAO is requested first.
    this.provideDaoSessionProvider = DoubleCheck.provider(DatabaseModule_ProvideDaoSessionFactory.create(builder.databaseModule, provideApplicationProvider));
    this.provideUserDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideUserDaoProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
    this.provideMessageDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideMessageDaoProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
    this.provideProductDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideProductDaoProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
    this.provideChatItemDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideChatItemDaoProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
    this.provideBlockedUserDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideBlockedUserDaoProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
    this.provideWSRequestDaoProvider = DoubleCheck.provider(DatabaseModule_ProvideWSRequestDaoProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
    // Must come after the message, chat item and blocked user fields, which it captures; asking
    // for it first also builds the DaoSession and those three DAOs if they do not exist yet.
    this.provideUIChatItemProvider = DoubleCheck.provider(
        DatabaseModule_ProvideUIChatItemProviderFactory.create(builder.databaseModule,
            provideMessageDaoProvider,
            provideChatItemDaoProvider,
            provideBlockedUserDaoProvider));

    this.providerLoggerProvider =
        DoubleCheck.provider(LoggerModule_ProviderLoggerFactory.create(builder.loggerModule, provideApplicationProvider));

    this.provideEventBusProvider =
        DoubleCheck.provider(BusModule_ProvideEventBusFactory.create(builder.busModule));

    this.provideRxAndroidSchedulersHookProvider =
        DoubleCheck.provider(RxSchedulerModule_ProvideRxAndroidSchedulersHookFactory.create(builder.rxSchedulerModule));

    // Needs both the Application and the preference handler, so its first get() also builds the
    // handler if nothing has asked for it yet.
    this.provideELEventLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideELEventLoggerFactory.create(builder.analyticsModule, provideApplicationProvider, providePreferenceHandlerProvider));
    this.provideFbLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideFbLoggerFactory.create(builder.analyticsModule, provideApplicationProvider));
    this.provideMoEngageLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideMoEngageLoggerFactory.create(builder.analyticsModule, provideApplicationProvider));
    this.provideFirebaseLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideFirebaseLoggerFactory.create(builder.analyticsModule, provideApplicationProvider));
    // Assigned before the Answers logger, which receives this provider; answersLogger() and
    // getAnswers() therefore share one Answers object.
    this.getAnswersProvider = DoubleCheck.provider(AnalyticsModule_GetAnswersFactory.create(builder.analyticsModule));
    this.provideAnswersLoggerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnswersLoggerFactory.create(builder.analyticsModule, getAnswersProvider));

    this.provideStringCacheStoreProvider =
        DoubleCheck.provider(CacheModule_ProvideStringCacheStoreFactory.create(builder.cacheModule, provideApplicationProvider));

    this.providesNetworkUtilsProvider =
        DoubleCheck.provider(NetworkUtilityModule_ProvidesNetworkUtilsFactory.create(builder.networkUtilityModule, provideApplicationProvider));

    // Depends only on the preference handler, not on the Application directly.
    this.provideApiFactoryProvider =
        DoubleCheck.provider(ElApiFactoryModule_ProvideApiFactoryFactory.create(builder.elApiFactoryModule, providePreferenceHandlerProvider));
    // These two database providers also hang off the shared DaoSession provider, even though they
    // are wired last.
    this.provideImageRequestProvider =
        DoubleCheck.provider(DatabaseModule_ProvideImageRequestProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
    this.provideRecentProductProvider =
        DoubleCheck.provider(DatabaseModule_ProvideRecentProductProviderFactory.create(builder.databaseModule, provideDaoSessionProvider));
  }

  @Override
  public Application app() {  
     // The Application comes from BradaliaModule through the cached provider, so every caller sees
     // the same object.
     return provideApplicationProvider.get();
  }

  @Override
  public JobManager jobManager() {  
     // The first call builds BradaliaJobConfig through its own provider before creating the
     // JobManager.
     return providerJobManagerProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {  
     return provideOkHttpClientProvider.get();
  }

  @Override
  public PreferenceHandler preferenceHandler() {  
     return providePreferenceHandlerProvider.get();
  }

  @Override
  public ELSession session() {  
     // Unlike the other accessors, repeated calls are not guaranteed to return the same ELSession,
     // because its provider is uncached.
     return provideSessionProvider.get();
  }

  @Override
  public DaoSession daoSession() {  
     return provideDaoSessionProvider.get();
  }

  @Override
  public UserProvider userProvider() {  
     // The first call through any database accessor creates the shared DaoSession; later DAO
     // accessors reuse it.
     return provideUserDaoProvider.get();
  }

  @Override
  public MessageProvider messageProvider() {
    return provideMessageDaoProvider.get();
  }

  @Override
  public ProductProvider productProvider() {
    return provideProductDaoProvider.get();
  }

  @Override
  public ChatItemProvider chatItemProvider() {
    return provideChatItemDaoProvider.get();
  }

  @Override
  public BlockedUserProvider blockedUserProvider() {
    return provideBlockedUserDaoProvider.get();
  }

  @Override
  public WSRequestProvider wsRequestProvider() {
    return provideWSRequestDaoProvider.get();
  }

  @Override
  public UIChatItemProvider uiChatItemProvider() {
    // On first use this may create the DaoSession and the message, chat item and blocked user DAOs
    // before building the UI chat item provider itself.
    return provideUIChatItemProvider.get();
  }

  @Override
  public AppLog logger() {  
     return providerLoggerProvider.get();
  }

  @Override
  public EventBus eventBus() {
    return provideEventBusProvider.get();
  }

  @Override
  public RxSchedulersHook rxAndroidSchedulersHook() {  
     return provideRxAndroidSchedulersHookProvider.get();
  }

  @Override
  public ELEventLogger eventLogger() {  
     // Goes through both the Application and the preference handler providers on first use.
     return provideELEventLoggerProvider.get();
  }

  @Override
  public FbLogger fbLogger() {  
     return provideFbLoggerProvider.get();
  }

  @Override
  public MoEngageLogger moEnageLogger() {  
     return provideMoEngageLoggerProvider.get();
  }

  @Override
  public FirebaseLogger firebaseLogger() {  
     return provideFirebaseLoggerProvider.get();
  }

  @Override
  public AnswersLogger answersLogger() {  
     // Built around the same cached Answers that getAnswers() returns.
     return provideAnswersLoggerProvider.get();
  }

  @Override
  public Answers getAnswers() {  
     return getAnswersProvider.get();
  }

  @Override
  public CacheStore<String> stringCacheStore() {  
     // Created from the Application on the first call and reused afterwards.
     return provideStringCacheStoreProvider.get();
  }

  @Override
  public NetworkUtils networkUtils() {  
     return providesNetworkUtilsProvider.get();
  }

  @Override
  public ElApiFactory elApiFactory() {
    // The first call also creates the PreferenceHandler if no earlier call has.
    return provideApiFactoryProvider.get();
  }

  @Override
  public ImageRequestProvider imageRequestProvider() {
    return provideImageRequestProvider.get();
  }

  @Override
  public RecentProductProvider recentProductProvider() {
    return provideRecentProductProvider.get();
  }

  /**
   * Collects modules until build(); setters can be called in any order and called again to replace
   * a module, with the last value kept.
   */
  public static final class Builder {
    /**
     * All module fields start null; build() either fills the optional ones with defaults or throws
     * for the required ones.
     */
    private BradaliaModule bradaliaModule;
    private SessionModule sessionModule;
    private DatabaseModule databaseModule;
    private LoggerModule loggerModule;
    private BusModule busModule;
    private RxSchedulerModule rxSchedulerModule;
    private AnalyticsModule analyticsModule;
    private CacheModule cacheModule;
    private NetworkUtilityModule networkUtilityModule;
    private ElApiFactoryModule elApiFactoryModule;
    
    private Builder() {}
    
    /**
     * BradaliaModule, DatabaseModule, AnalyticsModule, CacheModule and ElApiFactoryModule must be
     * supplied, or an IllegalStateException names the missing class. The session, logger, bus, Rx
     * scheduler and network utility modules fall back to a no-argument instance.
     */
    public BradaliaComponent build() {
      // Checks run in field order, so when several required modules are missing only the first
      // one, BradaliaModule, is reported. Defaults assigned before a later throw stay on the
      // Builder: with only DatabaseModule missing, sessionModule already holds a new SessionModule
      // when the exception is raised.
      if (bradaliaModule == null) {
        throw new IllegalStateException(BradaliaModule.class.getCanonicalName() + " must be set");
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }    
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      if (loggerModule == null) {
        this.loggerModule = new LoggerModule();
      }
      if (busModule == null) {
        this.busModule = new BusModule();
      }
      if (rxSchedulerModule == null) {
        this.rxSchedulerModule = new RxSchedulerModule();
      }
      if (analyticsModule == null) {
        throw new IllegalStateException(AnalyticsModule.class.getCanonicalName() + " must be set");
      }
      if (cacheModule == null) {
        throw new IllegalStateException(CacheModule.class.getCanonicalName() + " must be set");
      }
      if (networkUtilityModule == null) {
        this.networkUtilityModule = new NetworkUtilityModule();
      }
      if (elApiFactoryModule == null) {
        throw new IllegalStateException(ElApiFactoryModule.class.getCanonicalName() + " must be set");
      }
      // Each call makes a new component with its own caches, but both receive the modules stored
      // on this Builder, so two build() calls share module instances.
      return new DaggerBradaliaComponent(this);
    }
    
    public Builder bradaliaModule(BradaliaModule bradaliaModule) {
      // Null is rejected here with a NullPointerException, so a module field can only be null by
      // never having been set.
      this.bradaliaModule = Preconditions.checkNotNull(bradaliaModule);
      return this;
    }
    
    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }
    
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
    
    public Builder loggerModule(LoggerModule loggerModule) {
      this.loggerModule = Preconditions.checkNotNull(loggerModule);
      return this;
    }
    
    public Builder busModule(BusModule busModule) {
      this.busModule = Preconditions.checkNotNull(busModule);
      return this;
    }
    
    public Builder rxSchedulerModule(RxSchedulerModule rxSchedulerModule) {
      this.rxSchedulerModule = Preconditions.checkNotNull(rxSchedulerModule);
      return this;
    }
    
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }
    
    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }
    
    public Builder networkUtilityModule(NetworkUtilityModule networkUtilityModule) {
      this.networkUtilityModule = Preconditions.checkNotNull(networkUtilityModule);
      return this;
    }
    
    public Builder elApiFactoryModule(ElApiFactoryModule elApiFactoryModule) {
      this.elApiFactoryModule = Preconditions.checkNotNull(elApiFactoryModule);
      return this;
    }
  }
}
