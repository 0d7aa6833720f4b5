/*
 * Turns CommentsViewModule.providePresenter into a Provider: the constructor keeps the module and
 * five dependency providers, and each get() resolves all five afresh, calls the module, and
 * rejects a null result. Nothing is cached, so every get() yields whatever new presenter the
 * module builds. The static create method is the entry point used by the component wiring.
 */
package com.bradalia.product.features.comments.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.features.comments.presenters.CommentsPresenter;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommentsViewModule_ProvidePresenterFactory implements Factory<CommentsPresenter> {
  /**
   * Holds the view that every presenter built here is bound to.
   */
  private final CommentsViewModule module;
  private final Provider<PreferenceHandler> preferenceHandlerProvider;
  private final Provider<CommentApi> commentApiProvider;
  private final Provider<ELEventLogger> eventLoggerProvider;
  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
  private final Provider<NetworkUtils> networkUtilsProvider;

  public CommentsViewModule_ProvidePresenterFactory(
      CommentsViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<CommentApi> commentApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    // These asserts only run with JVM assertions enabled; otherwise a null argument is stored and
    // fails later, at get().
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public CommentsPresenter get() {  
    // Providers are resolved in parameter order before the module runs; a null presenter from the
    // module throws NullPointerException with the message below instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.providePresenter(
            preferenceHandlerProvider.get(), 
            commentApiProvider.get(), 
            eventLoggerProvider.get(), 
            rxSchedulersHookProvider.get(), 
            networkUtilsProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards straight to the constructor, returning the instance under the Factory interface.
   */
  public static Factory<CommentsPresenter> create(
      CommentsViewModule module,
      Provider<PreferenceHandler> preferenceHandlerProvider,
      Provider<CommentApi> commentApiProvider,
      Provider<ELEventLogger> eventLoggerProvider,
      Provider<RxSchedulersHook> rxSchedulersHookProvider,
      Provider<NetworkUtils> networkUtilsProvider) {  
    return new CommentsViewModule_ProvidePresenterFactory(
        module, 
        preferenceHandlerProvider, 
        commentApiProvider, 
        eventLoggerProvider, 
        rxSchedulersHookProvider, 
        networkUtilsProvider);
  }
}
