/*
 * Dagger injector that fills BradaliaApp's ten @Inject fields from providers supplied when it is
 * built. The component passes one provider per field to create or to the constructor;
 * injectMembers then calls get on each provider and writes the result straight into the field, in
 * declaration order. Direct assignment works only because the fields are package-private and this
 * class is in the same package, so making a field private breaks compilation. Each static inject
 * method sets a single field from a given provider and leaves the others untouched.
 */
package com.bradalia;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.SessionRegistrar;
import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.FirebaseLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BradaliaApp_MembersInjector implements MembersInjector<BradaliaApp> {
  /**
   * Supplies the daoSession field, as injectMembers shows.
   */
  private final Provider<DaoSession> mDaoSessionProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<SessionRegistrar> sessionRegistrarProvider;

  private final Provider<JobManager> jobManagerProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FbLogger> fbLoggerProvider;

  private final Provider<AnswersLogger> answersLoggerProvider;

  private final Provider<MoEngageLogger> moEngageLoggerProvider;

  private final Provider<FirebaseLogger> firebaseLoggerProvider;

  /**
   * Each assert runs only when assertions are enabled. With them off, a null provider is stored
   * anyway, and the failure shows up later as a NullPointerException at get() in injectMembers.
   */
  public BradaliaApp_MembersInjector(
      Provider<DaoSession> mDaoSessionProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<SessionRegistrar> sessionRegistrarProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FbLogger> fbLoggerProvider,
      Provider<AnswersLogger> answersLoggerProvider,
      Provider<MoEngageLogger> moEngageLoggerProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    assert mDaoSessionProvider != null;
    this.mDaoSessionProvider = mDaoSessionProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert sessionRegistrarProvider != null;
    this.sessionRegistrarProvider = sessionRegistrarProvider;
    assert jobManagerProvider != null;
    this.jobManagerProvider = jobManagerProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert fbLoggerProvider != null;
    this.fbLoggerProvider = fbLoggerProvider;
    assert answersLoggerProvider != null;
    this.answersLoggerProvider = answersLoggerProvider;
    assert moEngageLoggerProvider != null;
    this.moEngageLoggerProvider = moEngageLoggerProvider;
    assert firebaseLoggerProvider != null;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
  }

  /**
   * Static factory with the same ten parameters in the same order. It only forwards them to the
   * constructor, so both paths build the same injector.
   */
  public static MembersInjector<BradaliaApp> create(
      Provider<DaoSession> mDaoSessionProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<SessionRegistrar> sessionRegistrarProvider,
      Provider<JobManager> jobManagerProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FbLogger> fbLoggerProvider,
      Provider<AnswersLogger> answersLoggerProvider,
      Provider<MoEngageLogger> moEngageLoggerProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider) {
    return new BradaliaApp_MembersInjector(
        mDaoSessionProvider,
        eventLoggerProvider,
        sessionRegistrarProvider,
        jobManagerProvider,
        preferenceHandlerProvider,
        eventBusProvider,
        fbLoggerProvider,
        answersLoggerProvider,
        moEngageLoggerProvider,
        firebaseLoggerProvider);
  }

  @Override
  public void injectMembers(BradaliaApp instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.daoSession = mDaoSessionProvider.get();
    instance.eventLogger = eventLoggerProvider.get();
    instance.sessionRegistrar = sessionRegistrarProvider.get();
    instance.jobManager = jobManagerProvider.get();
    instance.preferenceHandler = preferenceHandlerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.fbLogger = fbLoggerProvider.get();
    instance.answersLogger = answersLoggerProvider.get();
    instance.moEngageLogger = moEngageLoggerProvider.get();
    instance.firebaseLogger = firebaseLoggerProvider.get();
  }

  /**
   * Reads the provider once and sets only daoSession; a null instance makes the field write throw
   * NullPointerException. The methods below follow the same one-field pattern.
   */
  public static void injectMDaoSession(
      BradaliaApp instance, Provider<DaoSession> mDaoSessionProvider) {
    instance.daoSession = mDaoSessionProvider.get();
  }

  public static void injectEventLogger(
      BradaliaApp instance, Provider<ELEventLogger> eventLoggerProvider) {
    instance.eventLogger = eventLoggerProvider.get();
  }

  public static void injectSessionRegistrar(
      BradaliaApp instance, Provider<SessionRegistrar> sessionRegistrarProvider) {
    instance.sessionRegistrar = sessionRegistrarProvider.get();
  }

  public static void injectJobManager(
      BradaliaApp instance, Provider<JobManager> jobManagerProvider) {
    instance.jobManager = jobManagerProvider.get();
  }

  public static void injectPreferenceHandler(
      BradaliaApp instance, Provider<PreferenceHandler> preferenceHandlerProvider) {
    instance.preferenceHandler = preferenceHandlerProvider.get();
  }

  public static void injectEventBus(BradaliaApp instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectFbLogger(BradaliaApp instance, Provider<FbLogger> fbLoggerProvider) {
    instance.fbLogger = fbLoggerProvider.get();
  }

  public static void injectAnswersLogger(
      BradaliaApp instance, Provider<AnswersLogger> answersLoggerProvider) {
    instance.answersLogger = answersLoggerProvider.get();
  }

  public static void injectMoEngageLogger(
      BradaliaApp instance, Provider<MoEngageLogger> moEngageLoggerProvider) {
    instance.moEngageLogger = moEngageLoggerProvider.get();
  }

  public static void injectFirebaseLogger(
      BradaliaApp instance, Provider<FirebaseLogger> firebaseLoggerProvider) {
    instance.firebaseLogger = firebaseLoggerProvider.get();
  }
}
