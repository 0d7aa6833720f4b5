package com.bradalia;

import android.app.Application;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.analytics.event_logger.SessionRegistrar;
import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.FirebaseLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.chat.controllers.services.UploadImagesJob;
import com.bradalia.chat.controllers.services.UploadImagesJob_MembersInjector;
import com.bradalia.chat.models.db.DaoSession;
import com.bradalia.looks.features.edit_look.jobs.UploadLookImageJob;
import com.bradalia.looks.features.edit_look.jobs.UploadLookImageJob_MembersInjector;
import com.bradalia.orders.features.cancel_order.ReturnOrderUploadImageJob;
import com.bradalia.orders.features.cancel_order.ReturnOrderUploadImageJob_MembersInjector;
import com.bradalia.profile.models.api.UploadProfilePhotoJob;
import com.bradalia.profile.models.api.UploadProfilePhotoJob_MembersInjector;
import com.bradalia.sell.services.UploadPhotoJob;
import com.bradalia.sell.services.UploadPhotoJob_MembersInjector;
import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Application component on top of a BradaliaComponent: every binding but the session registrar is
 * asked from the parent on each get(); the registrar is created once per component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<DaoSession> daoSessionProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<Application> appProvider;

  private Provider<SessionRegistrar> provideSessionRegistrarProvider;

  private Provider<JobManager> jobManagerProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<FbLogger> fbLoggerProvider;

  private Provider<AnswersLogger> answersLoggerProvider;

  private Provider<MoEngageLogger> moEnageLoggerProvider;

  private Provider<FirebaseLogger> firebaseLoggerProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<ImageRequestProvider> imageRequestProvider;

  private Provider<AppLog> loggerProvider;

  private MembersInjector<BradaliaApp> bradaliaAppMembersInjector;

  private MembersInjector<UploadPhotoJob> uploadPhotoJobMembersInjector;

  private MembersInjector<UploadProfilePhotoJob> uploadProfilePhotoJobMembersInjector;

  private MembersInjector<UploadImagesJob> uploadImagesJobMembersInjector;

  private MembersInjector<UploadLookImageJob> uploadLookImageJobMembersInjector;

  private MembersInjector<ReturnOrderUploadImageJob> returnOrderUploadImageJobMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    final BradaliaComponent parent = builder.bradaliaComponent;

    this.daoSessionProvider = new Factory<DaoSession>() {
      @Override
      public DaoSession get() {
        return Preconditions.checkNotNull(
            parent.daoSession(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      @Override
      public ELEventLogger get() {
        return Preconditions.checkNotNull(
            parent.eventLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.appProvider = new Factory<Application>() {
      @Override
      public Application get() {
        return Preconditions.checkNotNull(
            parent.app(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideSessionRegistrarProvider = DoubleCheck.provider(
        ApplicationModule_ProvideSessionRegistrarFactory.create(
            builder.applicationModule, appProvider, eventLoggerProvider));
    this.jobManagerProvider = new Factory<JobManager>() {
      @Override
      public JobManager get() {
        return Preconditions.checkNotNull(
            parent.jobManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      @Override
      public PreferenceHandler get() {
        return Preconditions.checkNotNull(
            parent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.eventBusProvider = new Factory<EventBus>() {
      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(
            parent.eventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.fbLoggerProvider = new Factory<FbLogger>() {
      @Override
      public FbLogger get() {
        return Preconditions.checkNotNull(
            parent.fbLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.answersLoggerProvider = new Factory<AnswersLogger>() {
      @Override
      public AnswersLogger get() {
        return Preconditions.checkNotNull(
            parent.answersLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.moEnageLoggerProvider = new Factory<MoEngageLogger>() {
      @Override
      public MoEngageLogger get() {
        return Preconditions.checkNotNull(
            parent.moEnageLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.firebaseLoggerProvider = new Factory<FirebaseLogger>() {
      @Override
      public FirebaseLogger get() {
        return Preconditions.checkNotNull(
            parent.firebaseLogger(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.okHttpClientProvider = new Factory<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        return Preconditions.checkNotNull(
            parent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.imageRequestProvider = new Factory<ImageRequestProvider>() {
      @Override
      public ImageRequestProvider get() {
        return Preconditions.checkNotNull(
            parent.imageRequestProvider(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.loggerProvider = new Factory<AppLog>() {
      @Override
      public AppLog get() {
        return Preconditions.checkNotNull(
            parent.logger(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.bradaliaAppMembersInjector = BradaliaApp_MembersInjector.create(
        daoSessionProvider,
        eventLoggerProvider,
        provideSessionRegistrarProvider,
        jobManagerProvider,
        preferenceHandlerProvider,
        eventBusProvider,
        fbLoggerProvider,
        answersLoggerProvider,
        moEnageLoggerProvider,
        firebaseLoggerProvider);
    this.uploadPhotoJobMembersInjector = UploadPhotoJob_MembersInjector.create(
        okHttpClientProvider, eventBusProvider, imageRequestProvider, loggerProvider);
    this.uploadProfilePhotoJobMembersInjector = UploadProfilePhotoJob_MembersInjector.create(
        okHttpClientProvider, eventBusProvider, preferenceHandlerProvider);
    this.uploadImagesJobMembersInjector = UploadImagesJob_MembersInjector.create(
        okHttpClientProvider, eventBusProvider);
    this.uploadLookImageJobMembersInjector = UploadLookImageJob_MembersInjector.create(
        okHttpClientProvider, eventBusProvider);
    this.returnOrderUploadImageJobMembersInjector = ReturnOrderUploadImageJob_MembersInjector.create(
        okHttpClientProvider, eventBusProvider);
  }

  @Override
  public void inject(BradaliaApp app) {
    bradaliaAppMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(UploadPhotoJob job) {
    uploadPhotoJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(UploadProfilePhotoJob job) {
    uploadProfilePhotoJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(UploadImagesJob job) {
    uploadImagesJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(UploadLookImageJob job) {
    uploadLookImageJobMembersInjector.injectMembers(job);
  }

  @Override
  public void inject(ReturnOrderUploadImageJob job) {
    returnOrderUploadImageJobMembersInjector.injectMembers(job);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * ApplicationModule defaults to a new instance; BradaliaComponent must be set.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
