/*
 * Builds the object graph that gives a GroupPostsFragment its presenter. The Builder collects the
 * two API modules, the view module and the parent BradaliaComponent. The constructor then calls
 * initialize once, which links providers in dependency order: ElApiFactory from the parent feeds
 * the three API providers, those and four more parent-backed providers feed the presenter factory,
 * and that factory feeds the fragment's members injector. After build, inject is the only entry
 * point, and it draws a presenter through that chain.
 */
package com.bradalia.groups.section.group_posts.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsApiFactory;
import com.bradalia.groups.models.api.dagger.GroupsApiModule_ProvideVolleyGroupsFeedApiFactory;
import com.bradalia.groups.section.group_posts.GroupPostsFragment;
import com.bradalia.groups.section.group_posts.GroupPostsFragment_MembersInjector;
import com.bradalia.groups.section.group_posts.presenter.GroupPostsPresenter;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.product.models.api.dagger.ProductApiModule_ProvideVolleyProductApiFactory;
import com.bradalia.utils.PreferenceHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the group posts fragment. The API modules, the view module and the app-wide
 * BradaliaComponent feed the providers that build its GroupPostsPresenter.
 */
public final class DaggerGroupPostsComponent implements GroupPostsComponent {
  /**
   * Reads ElApiFactory from BradaliaComponent. The feed, product and groups API providers all take
   * this one provider.
   */
  private Provider<ElApiFactory> elApiFactoryProvider;

  private Provider<GroupsFeedApi> provideVolleyGroupsFeedApiProvider;

  private Provider<ProductApi> provideVolleyProductApiProvider;

  private Provider<GroupsApi> provideVolleyGroupsApiProvider;

  private Provider<PreferenceHandler> preferenceHandlerProvider;

  private Provider<ELEventLogger> eventLoggerProvider;

  private Provider<RxSchedulersHook> rxAndroidSchedulersHookProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Calls GroupPostsViewModule.providePresenter on each get() and asks every upstream provider
   * again, because nothing in this class caches the result.
   */
  private Provider<GroupPostsPresenter> providePresenterProvider;

  /**
   * Created last because it needs providePresenterProvider. inject delegates to it.
   */
  private MembersInjector<GroupPostsFragment> groupPostsFragmentMembersInjector;

  /**
   * Only reached through Builder.build, which has already rejected a missing view module or parent
   * component, so initialize reads the builder fields without checking them.
   */
  private DaggerGroupPostsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each create() receives the current value of the provider fields it
   * is given, so a provider must be assigned before anything that takes it; moving one later would
   * capture null.
   */
  private void initialize(final Builder builder) {

    this.elApiFactoryProvider =
        new Factory<ElApiFactory>() {
          // Copied from the builder when initialize runs, so the provider keeps its own reference
          // and later builder changes do not reach it.
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ElApiFactory get() {
            // Asks the parent on every get() rather than once. A null from the parent throws
            // NullPointerException with this message instead of reaching an API module.
            return Preconditions.checkNotNull(
                bradaliaComponent.elApiFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The groups module here is either the caller's or the default that build() filled in. The
    // groups API provider below shares the same instance.
    this.provideVolleyGroupsFeedApiProvider =
        GroupsApiModule_ProvideVolleyGroupsFeedApiFactory.create(
            builder.groupsApiModule, elApiFactoryProvider);

    this.provideVolleyProductApiProvider =
        ProductApiModule_ProvideVolleyProductApiFactory.create(
            builder.productApiModule, elApiFactoryProvider);

    this.provideVolleyGroupsApiProvider =
        GroupsApiModule_ProvideVolleyGroupsApiFactory.create(
            builder.groupsApiModule, elApiFactoryProvider);

    // The next four providers follow the same pattern: they ask BradaliaComponent on every get() and
    // reject null.
    this.preferenceHandlerProvider =
        new Factory<PreferenceHandler>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public PreferenceHandler get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.preferenceHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventLoggerProvider =
        new Factory<ELEventLogger>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public ELEventLogger get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.eventLogger(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.rxAndroidSchedulersHookProvider =
        new Factory<RxSchedulersHook>() {
          private final BradaliaComponent bradaliaComponent = builder.bradaliaComponent;

          @Override
          public RxSchedulersHook get() {
            return Preconditions.checkNotNull(
                bradaliaComponent.rxAndroidSchedulersHook(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Arguments must follow the factory constructor's order: feed API, product API, groups API,
    // preferences, logger, schedulers, then network utils.
    this.providePresenterProvider =
        GroupPostsViewModule_ProvidePresenterFactory.create(
            builder.groupPostsViewModule,
            provideVolleyGroupsFeedApiProvider,
            provideVolleyProductApiProvider,
            provideVolleyGroupsApiProvider,
            preferenceHandlerProvider,
            eventLoggerProvider,
            rxAndroidSchedulersHookProvider,
            networkUtilsProvider);

    this.groupPostsFragmentMembersInjector =
        GroupPostsFragment_MembersInjector.create(providePresenterProvider);
  }

  /**
   * Each call runs the members injector, which asks providePresenterProvider for a presenter for
   * this fragment.
   */
  @Override
  public void inject(GroupPostsFragment groupPostsFragment) {
    groupPostsFragmentMembersInjector.injectMembers(groupPostsFragment);
  }

  /**
   * groupPostsViewModule and bradaliaComponent are required; the two API modules fall back to
   * no-argument instances.
   */
  public static final class Builder {
    private GroupsApiModule groupsApiModule;

    private GroupPostsViewModule groupPostsViewModule;

    private ProductApiModule productApiModule;

    private BradaliaComponent bradaliaComponent;

    private Builder() {}

    /**
     * Defaults are filled in before the required parts are checked. Example: a builder given only
     * groupPostsViewModule and bradaliaComponent gets fresh GroupsApiModule and ProductApiModule
     * instances. A builder without groupPostsViewModule throws IllegalStateException naming that
     * class.
     */
    public GroupPostsComponent build() {
      if (groupsApiModule == null) {
        this.groupsApiModule = new GroupsApiModule();
      }
      if (productApiModule == null) {
        this.productApiModule = new ProductApiModule();
      }
      if (groupPostsViewModule == null) {
        throw new IllegalStateException(
            GroupPostsViewModule.class.getCanonicalName() + " must be set");
      }
      if (bradaliaComponent == null) {
        throw new IllegalStateException(BradaliaComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGroupPostsComponent(this);
    }

    /**
     * Every setter rejects null at once through checkNotNull, so passing null cannot clear a
     * module. The only way to get a default API module is to not call its setter.
     */
    public Builder groupsApiModule(GroupsApiModule groupsApiModule) {
      this.groupsApiModule = Preconditions.checkNotNull(groupsApiModule);
      return this;
    }

    public Builder groupPostsViewModule(GroupPostsViewModule groupPostsViewModule) {
      this.groupPostsViewModule = Preconditions.checkNotNull(groupPostsViewModule);
      return this;
    }

    public Builder productApiModule(ProductApiModule productApiModule) {
      this.productApiModule = Preconditions.checkNotNull(productApiModule);
      return this;
    }

    public Builder bradaliaComponent(BradaliaComponent bradaliaComponent) {
      this.bradaliaComponent = Preconditions.checkNotNull(bradaliaComponent);
      return this;
    }
  }
}
