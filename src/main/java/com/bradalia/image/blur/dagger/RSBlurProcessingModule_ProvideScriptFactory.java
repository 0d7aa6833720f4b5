/*
 * Dagger factory that creates a RenderScript context from the provided Application through
 * RSBlurProcessingModule.provideScript. The Application is resolved on every get call.
 */
package com.bradalia.image.blur.dagger;

import android.app.Application;
import android.renderscript.RenderScript;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RSBlurProcessingModule_ProvideScriptFactory implements Factory<RenderScript> {
    private final RSBlurProcessingModule module;
    private final Provider<Application> appProvider;

    public RSBlurProcessingModule_ProvideScriptFactory(RSBlurProcessingModule module, Provider<Application> appProvider) {
        // Null checks apply only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    @Override
    public RenderScript get() {
        // Each call creates a new RenderScript context. checkNotNull throws NullPointerException
        // if the module returns null.
        return Preconditions.checkNotNull(
                module.provideScript(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RenderScript> create(RSBlurProcessingModule module, Provider<Application> appProvider) {
        return new RSBlurProcessingModule_ProvideScriptFactory(module, appProvider);
    }
}
