/*
 * Dagger factory that produces an ImageApi on each get() call. It pulls a JobManager and a
 * PreferenceHandler from their providers and passes them to ImageApiModule.provideImageApi.
 */
package com.bradalia.sell.api.dagger;

import com.birbit.android.jobqueue.JobManager;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageApiModule_ProvideImageApiFactory implements Factory<ImageApi> {

    private final ImageApiModule module;

    private final Provider<JobManager> jobManagerProvider;

    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    public ImageApiModule_ProvideImageApiFactory(ImageApiModule module,
                                                 Provider<JobManager> jobManagerProvider,
                                                 Provider<PreferenceHandler> preferenceHandlerProvider) {
        this.module = module;
        this.jobManagerProvider = jobManagerProvider;
        this.preferenceHandlerProvider = preferenceHandlerProvider;
    }

    @Override
    public ImageApi get() {
        // Both providers are queried again on every call, job manager first, so each get() runs
        // the module method once more. A null result throws NullPointerException with the message
        // shown.
        return Preconditions.checkNotNull(
                module.provideImageApi(jobManagerProvider.get(), preferenceHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point equivalent to the constructor, for wiring code that holds only the module
     * and its providers.
     */
    public static Factory<ImageApi> create(ImageApiModule module,
                                           Provider<JobManager> jobManagerProvider,
                                           Provider<PreferenceHandler> preferenceHandlerProvider) {
        return new ImageApiModule_ProvideImageApiFactory(module, jobManagerProvider, preferenceHandlerProvider);
    }
}
