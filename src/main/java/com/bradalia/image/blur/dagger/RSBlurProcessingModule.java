/*
 * Dagger module wiring the blur chain: the Application gives a RenderScript context, which feeds
 * RSBlurProcessor, which is wrapped by RxBlurApi. With no scope annotations, each request for
 * BlurApi makes a new RenderScript context.
 */
package com.bradalia.image.blur.dagger;

import android.app.Application;
import android.renderscript.RenderScript;

import com.bradalia.image.blur.BlurApi;
import com.bradalia.image.blur.BlurProcessor;
import com.bradalia.image.blur.RSBlurProcessor;
import com.bradalia.image.blur.RxBlurApi;

import dagger.Module;
import dagger.Provides;

@Module
public class RSBlurProcessingModule {

    @Provides
    public RenderScript provideScript(Application app) {
        // Uses the application context, so the RenderScript context is not tied to an Activity.
        return RenderScript.create(app.getApplicationContext());
    }

    @Provides
    public BlurProcessor provideBlurProcessor(RenderScript rs) {
        return new RSBlurProcessor(rs);
    }

    @Provides
    public BlurApi provideBlurApi(BlurProcessor processor) {
        return new RxBlurApi(processor);
    }

}
