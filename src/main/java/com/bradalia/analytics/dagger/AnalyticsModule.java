/*
 * Dagger module that builds the app's analytics loggers as singletons: wrappers for Answers,
 * Facebook app events, MoEngage and Firebase Analytics, plus ELEventLogger. Each library instance
 * is obtained from the application context. The two constructor values, a preference name and a
 * flag for sending product events to Facebook, are fixed when the module is created. They are
 * passed only to ELEventLoggerImpl, so the graph must be built with a module instance holding the
 * intended values.
 */
package com.bradalia.analytics.dagger;

import android.app.Application;

import com.crashlytics.android.answers.Answers;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.ELEventLoggerImpl;
import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.FirebaseLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.utils.PreferenceHandler;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.moe.pushlibrary.MoEHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class AnalyticsModule {

  private final String prefName;
  private final boolean sendProductEventToFb;

  public AnalyticsModule(String prefName, boolean sendProductEventToFb) {
    this.prefName = prefName;
    this.sendProductEventToFb = sendProductEventToFb;
  }

  @Provides @Singleton
  public Answers getAnswers() {
    return Answers.getInstance();
  }

  /**
   * With Singleton scope there is one logger per component, so prefName and the flag are read here
   * just once.
   */
  @Provides
  @Singleton
  public ELEventLogger provideELEventLogger(Application app, PreferenceHandler preferenceHandler) {
    return new ELEventLoggerImpl(app.getApplicationContext(), preferenceHandler, this.prefName,
        this.sendProductEventToFb);
  }

  @Provides @Singleton
  public FbLogger provideFbLogger(Application application) {
    return new FbLogger(AppEventsLogger.newLogger(application.getApplicationContext()));
  }

  @Provides @Singleton
  public AnswersLogger provideAnswersLogger(Answers answers) {
    return new AnswersLogger(answers);
  }

  @Provides @Singleton
  public MoEngageLogger provideMoEngageLogger(Application application) {
    return new MoEngageLogger(MoEHelper.getInstance(application.getApplicationContext()));
  }

  @Provides @Singleton
  public FirebaseLogger provideFirebaseLogger(Application application) {
    return new FirebaseLogger(FirebaseAnalytics.getInstance(application.getApplicationContext()));
  }
}
