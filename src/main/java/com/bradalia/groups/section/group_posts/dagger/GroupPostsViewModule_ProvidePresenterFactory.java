/*
 * Wraps GroupPostsViewModule.providePresenter as a Factory the component can chain. The
 * constructor stores the module and seven upstream providers, and nothing is resolved at that
 * point. Each get() pulls one value from every upstream provider in parameter order, hands them to
 * the module and rejects a null result. create is the static entry point the component uses.
 */
package com.bradalia.groups.section.group_posts.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.groups.models.api.GroupsApi;
import com.bradalia.groups.models.api.GroupsFeedApi;
import com.bradalia.groups.section.group_posts.presenter.GroupPostsPresenter;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupPostsViewModule_ProvidePresenterFactory
    implements Factory<GroupPostsPresenter> {
  /**
   * Holds the view, so every presenter made by this factory is bound to the same view.
   */
  private final GroupPostsViewModule module;

  private final Provider<GroupsFeedApi> feedApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<GroupsApi> groupsApiProvider;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<ELEventLogger> loggerProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * The asserts run only when the JVM has assertions enabled. Otherwise a null provider is stored
   * here and surfaces as a NullPointerException on the first get().
   */
  public GroupPostsViewModule_ProvidePresenterFactory(
      GroupPostsViewModule module,
      Provider<GroupsFeedApi> feedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<GroupsApi> groupsApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> loggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    assert module != null;
    this.module = module;
    assert feedApiProvider != null;
    this.feedApiProvider = feedApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert groupsApiProvider != null;
    this.groupsApiProvider = groupsApiProvider;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public GroupPostsPresenter get() {
    // Every call asks each provider again, so the presenter gets whatever the upstream providers
    // return at that moment. A null presenter throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePresenter(
            feedApiProvider.get(),
            productApiProvider.get(),
            groupsApiProvider.get(),
            preferenceHandlerProvider.get(),
            loggerProvider.get(),
            rxSchedulersHookProvider.get(),
            networkUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the Factory type, so callers depend only on
   * get().
   */
  public static Factory<GroupPostsPresenter> create(
      GroupPostsViewModule module,
      Provider<GroupsFeedApi> feedApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<GroupsApi> groupsApiProvider,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<ELEventLogger> loggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new GroupPostsViewModule_ProvidePresenterFactory(
        module,
        feedApiProvider,
        productApiProvider,
        groupsApiProvider,
        preferenceHandlerProvider,
        loggerProvider,
        rxSchedulersHookProvider,
        networkUtilsProvider);
  }
}
