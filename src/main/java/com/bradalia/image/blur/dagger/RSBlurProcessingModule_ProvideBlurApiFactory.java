/*
 * Dagger factory that creates a BlurApi by passing the provided BlurProcessor to
 * RSBlurProcessingModule.provideBlurApi. The processor is resolved only when get is called.
 */
package com.bradalia.image.blur.dagger;

import com.bradalia.image.blur.BlurApi;
import com.bradalia.image.blur.BlurProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RSBlurProcessingModule_ProvideBlurApiFactory implements Factory<BlurApi> {
    private final RSBlurProcessingModule module;
    private final Provider<BlurProcessor> blurProcessorProvider;

    public RSBlurProcessingModule_ProvideBlurApiFactory(RSBlurProcessingModule module, Provider<BlurProcessor> blurProcessorProvider) {
        // These null checks only run when Java assertions are enabled; otherwise null arguments
        // are stored as given.
        assert module != null;
        this.module = module;
        assert blurProcessorProvider != null;
        this.blurProcessorProvider = blurProcessorProvider;
    }

    @Override
    public BlurApi get() {
        // Each call resolves a processor and builds a new BlurApi. A null from the module method
        // makes checkNotNull throw NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideBlurApi(blurProcessorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BlurApi> create(RSBlurProcessingModule module, Provider<BlurProcessor> blurProcessorProvider) {
        return new RSBlurProcessingModule_ProvideBlurApiFactory(module, blurProcessorProvider);
    }
}
