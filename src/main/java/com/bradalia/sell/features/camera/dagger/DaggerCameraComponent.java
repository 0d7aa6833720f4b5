/*
 * Wires CameraActivity to four objects supplied by a parent BradaliaComponent. Callers chain
 * builder(), bradaliaComponent(...) and build(). The constructor then runs initialize, which wraps
 * each parent accessor in a provider and hands all four to CameraActivity_MembersInjector.
 * inject() passes the activity to that injector, so nothing is provided until inject is called.
 */
package com.bradalia.sell.features.camera.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.sell.features.camera.CameraActivity;
import com.bradalia.sell.features.camera.CameraActivity_MembersInjector;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds CameraActivity's dependencies by forwarding each one to the BradaliaComponent passed to the
 * builder.
 */
public final class DaggerCameraComponent implements CameraComponent {
  /**
   * Each provider field is assigned once in initialize and never reassigned afterwards.
   */
  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<ElApiFactory> elApiFactoryProvider;

  private MembersInjector<CameraActivity> cameraActivityMembersInjector;

  /**
   * Only Builder.build() calls this, and only after it has checked that the parent is set, so the
   * assert restates that precondition.
   */
  private DaggerCameraComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * If bradaliaComponent(...) is skipped before build(), build() throws IllegalStateException.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider below reads the parent component at initialize time. Every get() asks the parent
   * again and keeps nothing, so any caching is up to BradaliaComponent. A null from the parent fails
   * with a NullPointerException rather than being injected.
   */
  private void initialize(final Builder builder) {  

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      // Copying the parent here fixes which component every later get() consults, even if the same
      // Builder is given another parent afterwards.
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.eventLoggerProvider = new Factory<ELEventLogger>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ELEventLogger get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.eventLogger(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.rxAndroidSchedulersHookProvider = new Factory<RxSchedulersHook>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public RxSchedulersHook get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.rxAndroidSchedulersHook(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {  
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), 
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // This must come after the four assignments above, because the injector is handed these
    // provider objects and a null field here would be passed as null.
    this.cameraActivityMembersInjector = CameraActivity_MembersInjector.create(preferenceHandlerProvider, eventLoggerProvider, rxAndroidSchedulersHookProvider, elApiFactoryProvider);
  }

  @Override
  public void inject(CameraActivity cameraActivity) {  
    // initialize has already run in the constructor, so the injector always exists by the time
    // inject can be called.
    cameraActivityMembersInjector.injectMembers(cameraActivity);
  }

  public static final class Builder {
    private BradaliaComponent bradaliaComponent;

    private Builder() {  
    }

    public CameraComponent build() {  
      // The setter rejects null itself, so a null here can only mean the setter was never called.
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCameraComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null parent fails at
     * this call rather than later at build().
     */
    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {  
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
