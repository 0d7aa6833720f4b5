/*
 * Builds the object graph for FreeStyleWithTabActivity: parent-component lookups feed the API
 * factory, which with the preference handler feeds the presenter factory, which feeds the members
 * injector. Builder.build() must run first; it fills defaults and checks required parts, then
 * initialize() chains the providers once. After that, each inject() call pulls a new presenter
 * through the whole chain.
 */
package com.bradalia.freestyle_tab.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.freestyle_tab.FreeStyleWithTabActivity;
import com.bradalia.freestyle_tab.FreeStyleWithTabActivity_MembersInjector;
import com.bradalia.freestyle_tab.models.api.FreestyleTabApi;
import com.bradalia.freestyle_tab.models.api.dagger.FreestyleTabApiModule;
import com.bradalia.freestyle_tab.models.api.dagger.FreestyleTabApiModule_ProvidesFreestyleTabApiFactory;
import com.bradalia.freestyle_tab.presenter.FreestyleTabPresenter;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires FreeStyleWithTabActivity from the two modules and the parent BradaliaComponent. None of
 * these providers caches, so each get() builds a fresh instance.
 */
public final class DaggerFreestyleTabComponent implements FreestyleTabComponent {
  private Provider<PreferenceHandler> preferenceHandlerProvider;
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<FreestyleTabApi> providesFreestyleTabApiProvider;
  private Provider<FreestyleTabPresenter> providesPresenterProvider;
  /**
   * Final link in the chain; inject() only delegates to it.
   */
  private MembersInjector<FreeStyleWithTabActivity> freeStyleWithTabActivityMembersInjector;

  private DaggerFreestyleTabComponent(Builder builder) {
    // Java asserts run only when enabled, so this check may be skipped at runtime.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed into the next one's create(), so a dependency must be
   * assigned before anything that uses it.
   */
  private void initialize(final Builder builder) {

    this.preferenceHandlerProvider = new Factory<PreferenceHandler>() {
      // Keeps the parent component, not the handler, so preferenceHandler() is called again on
      // each get().
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public PreferenceHandler get() {
        // A null from the parent component throws a NullPointerException with this message instead
        // of passing null on to the presenter.
        return Preconditions.checkNotNull(
            bradaliaComponent.preferenceHandler(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.elApiFactoryProvider = new Factory<ElApiFactory>() {
      private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

      @Override
      public ElApiFactory get() {
        return Preconditions.checkNotNull(
            bradaliaComponent.elApiFactory(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Built from the API module plus the ElApiFactory bridge defined just above.
    this.providesFreestyleTabApiProvider = FreestyleTabApiModule_ProvidesFreestyleTabApiFactory.create(builder.freestyleTabApiModule, elApiFactoryProvider);

    // The presenter needs both the handler bridge and the API provider, so it comes after both.
    this.providesPresenterProvider = FreestyleTabViewModule_ProvidesPresenterFactory.create(
        builder.freestyleTabViewModule, preferenceHandlerProvider, providesFreestyleTabApiProvider);

    this.freeStyleWithTabActivityMembersInjector =
        FreeStyleWithTabActivity_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(FreeStyleWithTabActivity freeStyleWithTabActivity) {
    freeStyleWithTabActivityMembersInjector.injectMembers(freeStyleWithTabActivity);
  }

  public static final class Builder {
    private FreestyleTabViewModule freestyleTabViewModule;
    private FreestyleTabApiModule freestyleTabApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {
    }

    public FreestyleTabComponent build() {
      // The API module has a no-argument constructor, so it can be defaulted when not supplied.
      if (freestyleTabApiModule == null) {
        this.freestyleTabApiModule = new FreestyleTabApiModule();
      }
      // The view module has no default because it carries the activity's view; build() fails fast
      // when it or the parent component is missing.
      if (freestyleTabViewModule == null) {
        throw new IllegalStateException(FreestyleTabViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFreestyleTabComponent(this);
    }

    public Builder freestyleTabViewModule(FreestyleTabViewModule freestyleTabViewModule) {
      // Each setter rejects null at once, so build() sees null only for a part that was never set.
      this.freestyleTabViewModule = Preconditions.checkNotNull(freestyleTabViewModule);
      return this;
    }

    public Builder freestyleTabApiModule(FreestyleTabApiModule freestyleTabApiModule) {
      this.freestyleTabApiModule = Preconditions.checkNotNull(freestyleTabApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
