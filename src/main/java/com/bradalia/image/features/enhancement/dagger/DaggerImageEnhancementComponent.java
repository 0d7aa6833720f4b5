/*
 * Builds the object graph that injects ImageEnhancementActivity. Builder collects the two modules
 * and the parent BradaliaComponent. initialize then links the providers in a chain: the parent's
 * Application feeds the RenderScript provider, RenderScript feeds the ImageProcessor, the
 * processor feeds the ImageProcessingApi, and the API feeds the presenter. The presenter provider
 * and the parent's Answers together form the activity's members injector, and inject simply hands
 * the activity to that injector. build must be called after the view module and the parent
 * component are set.
 */
package com.bradalia.image.features.enhancement.dagger;

import android.app.Application;
import android.support.v8.renderscript.RenderScript;

import com.crashlytics.android.answers.Answers;
import com.bradalia.BradaliaComponent;
import com.bradalia.image.features.enhancement.ImageEnhancementActivity;
import com.bradalia.image.features.enhancement.ImageEnhancementActivity_MembersInjector;
import com.bradalia.image.features.enhancement.presenters.ImageEnhancementPresenter;
import com.bradalia.image.processing.ImageProcessingApi;
import com.bradalia.image.processing.ImageProcessor;
import com.bradalia.image.processing.dagger.ImageProcessingModule;
import com.bradalia.image.processing.dagger.ImageProcessingModule_ProvideIPApiFactory;
import com.bradalia.image.processing.dagger.ImageProcessingModule_ProvideImageProcessorFactory;
import com.bradalia.image.processing.dagger.ImageProcessingModule_ProvideScriptFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the image enhancement activity from the app-wide BradaliaComponent and the two modules.
 * Instances are made only through Builder.
 */
public final class DaggerImageEnhancementComponent implements ImageEnhancementComponent {
  /**
   * Reads the Application from the parent component on each get, and is the root of the
   * RenderScript chain.
   */
  private Provider<Application> appProvider;

  private Provider<RenderScript> provideScriptProvider;

  private Provider<ImageProcessor> provideImageProcessorProvider;

  private Provider<ImageProcessingApi> provideIPApiProvider;

  private Provider<ImageEnhancementPresenter> providePresenterProvider;

  private Provider<Answers> getAnswersProvider;

  private MembersInjector<ImageEnhancementActivity> imageEnhancementActivityMembersInjector;

  /**
   * Private so that only Builder.build, after its null checks, can create the component.
   */
  private DaggerImageEnhancementComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: each create call receives the provider field assigned just before it, so
   * moving a later assignment earlier would hand it a still-null provider.
   */
  private void initialize(final Builder builder) {  
    this.appProvider = new Factory<Application>() {
      // Captures the parent once during initialization, so later changes to the builder do not
      // reach this provider.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public Application get() {  
        // app() is not marked nullable, so a null from the parent is treated as a broken contract
        // and throws NullPointerException with this message instead of flowing into RenderScript
        // creation.
        return Preconditions.checkNotNull(
            bradaliaComponent.app(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.provideScriptProvider =
        ImageProcessingModule_ProvideScriptFactory.create(builder.imageProcessingModule, appProvider);
    this.provideImageProcessorProvider =
        ImageProcessingModule_ProvideImageProcessorFactory.create(
            builder.imageProcessingModule, provideScriptProvider);
    this.provideIPApiProvider =
        ImageProcessingModule_ProvideIPApiFactory.create(
            builder.imageProcessingModule, provideImageProcessorProvider);
    this.providePresenterProvider =
        ImageEnhancementViewModule_ProvidePresenterFactory.create(
            builder.imageEnhancementViewModule, provideIPApiProvider);
    this.getAnswersProvider = new Factory<Answers>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public Answers get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.getAnswers(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Built last because it needs both the presenter provider and the Answers provider.
    this.imageEnhancementActivityMembersInjector =
        ImageEnhancementActivity_MembersInjector.create(providePresenterProvider, getAnswersProvider);
  }

  @Override
  public void inject(ImageEnhancementActivity activity) {  
    imageEnhancementActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ImageProcessingModule imageProcessingModule;

    private ImageEnhancementViewModule imageEnhancementViewModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    /**
     * ImageProcessingModule falls back to a default instance when absent, but the view module and
     * parent component carry outside state, so a missing one fails fast with IllegalStateException
     * naming the class.
     */
    public ImageEnhancementComponent build() {  
      if (imageProcessingModule == null) {
        this.imageProcessingModule =
            new ImageProcessingModule();
      }
      if (imageEnhancementViewModule == null) {
        throw new IllegalStateException(ImageEnhancementViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerImageEnhancementComponent(this);
    }

    public Builder imageEnhancementViewModule(ImageEnhancementViewModule imageEnhancementViewModule) {
      // The setters reject null at once, so build's checks only catch setters that were never
      // called.
      this.imageEnhancementViewModule = Preconditions.checkNotNull(imageEnhancementViewModule);
      return this;
    }

    public Builder imageProcessingModule(ImageProcessingModule imageProcessingModule) {
      this.imageProcessingModule = Preconditions.checkNotNull(imageProcessingModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
