/*
 * Sets the four injected fields of an UploadPhotoJob from the Providers given to create or to the
 * constructor. injectMembers fills all four in one call, while each static inject method sets a
 * single field. Every call asks its Provider again, so what an instance receives depends on that
 * Provider's own scoping. Because those fields are transient in the job, a job restored by the
 * queue needs this injection before onRun.
 */
package com.bradalia.sell.services;

import com.bradalia.sell.api.db.ImageRequestProvider;
import com.bradalia.utils.AppLog;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class UploadPhotoJob_MembersInjector implements MembersInjector<UploadPhotoJob> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ImageRequestProvider> imageRequestProvider;
    private final Provider<AppLog> loggerProvider;

    /**
     * These asserts check only when Java assertions are enabled; otherwise a null provider
     * surfaces later, at get() inside injectMembers.
     */
    public UploadPhotoJob_MembersInjector(Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider, Provider<ImageRequestProvider> imageRequestProvider, Provider<AppLog> loggerProvider) {  
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert imageRequestProvider != null;
        this.imageRequestProvider = imageRequestProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector<UploadPhotoJob> create(Provider<OkHttpClient> clientProvider, Provider<EventBus> eventBusProvider, Provider<ImageRequestProvider> imageRequestProvider, Provider<AppLog> loggerProvider) {  
        return new UploadPhotoJob_MembersInjector(clientProvider, eventBusProvider, imageRequestProvider, loggerProvider);
    }

    @Override
    public void injectMembers(UploadPhotoJob instance) {  
        // A null job fails here with a named message rather than at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.httpClient = clientProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.imageRequestProvider = imageRequestProvider.get();
        instance.logger = loggerProvider.get();
    }

    /**
     * Each static helper sets one field and does no null check on the instance.
     */
    public static void injectClient(UploadPhotoJob instance, Provider<OkHttpClient> clientProvider) {
        instance.httpClient = clientProvider.get();
    }

    public static void injectEventBus(UploadPhotoJob instance, Provider<EventBus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    public static void injectImageRequestProvider(UploadPhotoJob instance, Provider<ImageRequestProvider> imageRequestProvider) {
        instance.imageRequestProvider = imageRequestProvider.get();
    }

    public static void injectLogger(UploadPhotoJob instance, Provider<AppLog> loggerProvider) {
        instance.logger = loggerProvider.get();
    }
}
