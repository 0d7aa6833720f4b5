/*
 * Dagger factory that creates a BlurProcessor from a provided RenderScript through
 * RSBlurProcessingModule.provideBlurProcessor. It stores the module and provider, and resolves the
 * context on each get call.
 */
package com.bradalia.image.blur.dagger;

import android.renderscript.RenderScript;

import com.bradalia.image.blur.BlurProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RSBlurProcessingModule_ProvideBlurProcessorFactory implements Factory<BlurProcessor> {
    private final RSBlurProcessingModule module;
    private final Provider<RenderScript> rsProvider;

    public RSBlurProcessingModule_ProvideBlurProcessorFactory(RSBlurProcessingModule module, Provider<RenderScript> rsProvider) {
        // The asserts reject null inputs only when assertions are enabled at runtime.
        assert module != null;
        this.module = module;
        assert rsProvider != null;
        this.rsProvider = rsProvider;
    }

    @Override
    public BlurProcessor get() {
        // A null result from the module method is turned into a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                module.provideBlurProcessor(rsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BlurProcessor> create(RSBlurProcessingModule module, Provider<RenderScript> rsProvider) {
        return new RSBlurProcessingModule_ProvideBlurProcessorFactory(module, rsProvider);
    }
}
