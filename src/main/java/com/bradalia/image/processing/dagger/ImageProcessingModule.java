/*
 * Dagger module that wires the image-processing stack. A RenderScript built from the application
 * context feeds an RSImageProcessor, which RSImageProcessingApi then wraps. None of the provide
 * methods is scoped, so Dagger calls them anew for each request, creating a fresh RenderScript
 * each time.
 */
package com.bradalia.image.processing.dagger;

import android.app.Application;
import android.support.v8.renderscript.RenderScript;

import com.bradalia.image.processing.ImageProcessingApi;
import com.bradalia.image.processing.ImageProcessor;
import com.bradalia.image.processing.RSImageProcessingApi;
import com.bradalia.image.processing.RSImageProcessor;

import dagger.Module;
import dagger.Provides;

@Module
public class ImageProcessingModule {

    @Provides
    public RenderScript provideScript(Application application) {
        // The application context ties the RenderScript to no single activity.
        return RenderScript.create(application.getApplicationContext());
    }

    @Provides
    public ImageProcessor provideImageProcessor(RenderScript script) {
        return new RSImageProcessor(script);
    }

    @Provides
    public ImageProcessingApi provideIPApi(ImageProcessor imageProcessor) {
        return new RSImageProcessingApi(imageProcessor);
    }
}
