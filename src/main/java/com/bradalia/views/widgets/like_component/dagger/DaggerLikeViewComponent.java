/*
 * Builds the object graph that supplies a LikeButton with its LikePresenter. The Builder collects
 * two modules and the parent component. initialize wires providers in dependency order:
 * ElApiFactory and NetworkUtils from the parent component, then LikeApi from LikeApiModule, then
 * LikePresenter from LikeButtonModule. inject hands the last of these to
 * LikeButton_MembersInjector. None of the providers here caches, so each request builds a new
 * LikeApi and a new LikePresenter.
 */
package com.bradalia.views.widgets.like_component.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.views.widgets.like_component.LikeApi;
import com.bradalia.views.widgets.like_component.LikeButton;
import com.bradalia.views.widgets.like_component.LikeButton_MembersInjector;
import com.bradalia.views.widgets.like_component.presenters.LikePresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLikeViewComponent implements LikeViewComponent {
  /**
   * Each provider field is assigned once in initialize. Later factories store references to
   * earlier fields, so the assignment order there matters.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;
  private Provider<LikeApi> provideLikeApiProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<LikePresenter> providesLikePresenterProvider;
  private MembersInjector<LikeButton> likeButtonMembersInjector;

  /**
   * Reached only through Builder.build, which has already made sure that both required inputs are
   * set.
   */
  private DaggerLikeViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Adapts the parent component's elApiFactory() into a Provider. The null check turns a null
    // return into a NullPointerException with this message at the moment of the request.
    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Read when the factory is created, so this component keeps the parent component the
          // builder held at that time.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Must come after elApiFactoryProvider is assigned, because the factory stores the provider
    // reference it is given here.
    this.provideLikeApiProvider =
        LikeApiModule_ProvideLikeApiFactory.create(
            builder.likeApiModule, elApiFactoryProvider);
    this.networkUtilsProvider =
        new Factory<NetworkUtils>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public NetworkUtils get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.networkUtils(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Combines the LikeApi and NetworkUtils providers. Every presenter request resolves both, so
    // it also builds a fresh LikeApi.
    this.providesLikePresenterProvider =
        LikeButtonModule_ProvidesLikePresenterFactory.create(
            builder.likeButtonModule, provideLikeApiProvider, networkUtilsProvider);
    this.likeButtonMembersInjector =
        LikeButton_MembersInjector.create(providesLikePresenterProvider);
  }

  /**
   * Each call sets the button's injected members again, which includes a newly built presenter.
   */
  @Override
  public void inject(LikeButton likeButton) {
    likeButtonMembersInjector.injectMembers(likeButton);
  }

  /**
   * Collects the inputs for build. Each setter rejects null at once and returns the builder for
   * chaining.
   */
  public static final class Builder {
    private LikeButtonModule likeButtonModule;
    private LikeApiModule likeApiModule;
    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * LikeApiModule is created when absent because it needs no arguments. The other two inputs
     * have no default, so a missing one makes build throw IllegalStateException naming that type.
     */
    public LikeViewComponent build() {
      if (likeApiModule == null) {
        this.likeApiModule = new LikeApiModule();
      }
      if (likeButtonModule == null) {
        throw new IllegalStateException(LikeButtonModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLikeViewComponent(this);
    }

    public Builder likeButtonModule(LikeButtonModule likeButtonModule) {
      this.likeButtonModule = Preconditions.checkNotNull(likeButtonModule);
      return this;
    }

    public Builder likeApiModule(LikeApiModule likeApiModule) {
      this.likeApiModule = Preconditions.checkNotNull(likeApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
