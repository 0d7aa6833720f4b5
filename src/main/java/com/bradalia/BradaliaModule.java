/*
 * Supplies app-wide objects for dependency injection: the Application given at construction, a job
 * config built from it, a JobManager built from that config's default configuration, and an
 * OkHttpClient. @Singleton means each is created once per component that uses this module.
 */
package com.bradalia;

import android.app.Application;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.utils.ApiHandler;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public class BradaliaModule {
    private Application app;

    public BradaliaModule(Application application) {
        this.app = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return this.app;
    }

    @Singleton
    @Provides
    public BradaliaJobConfig provideJobConfig() {
        return new BradaliaJobConfig(app);
    }

    @Singleton
    @Provides
    public JobManager providerJobManager(BradaliaJobConfig config) {
        return new JobManager(config.getDefaultConfig());
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return ApiHandler.getDefaultOkHttpClient(true, true);
    }
}
