/*
 * Adapts LooksViewModule.providesLooksPresenter to Dagger's Factory interface. The constructor
 * stores the module and one provider per method parameter. get pulls a value from each provider
 * and calls the module method with them. create is the static entry point the component uses to
 * build this factory.
 */
package com.bradalia.looks.features.looks_view.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.looks_view.presenters.LooksPresenter;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LooksViewModule_ProvidesLooksPresenterFactory implements Factory<LooksPresenter> {
  /**
   * Holds the module whose view ends up in every presenter returned by get.
   */
  private final LooksViewModule module;

  private final Provider<PreferenceHandler> preferenceHandlerProvider;

  private final Provider<LooksApi> looksApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

  private final Provider<ELEventLogger> eventLoggerProvider;

  private final Provider<CommentApi> commentApiProvider;

  public LooksViewModule_ProvidesLooksPresenterFactory(LooksViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<LooksApi> looksApiProvider, Provider<ProductApi> productApiProvider, Provider<ProfileApi> profileApiProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<ELEventLogger> eventLoggerProvider, Provider<CommentApi> commentApiProvider) {  
    // These asserts run only when assertions are on; otherwise a null provider shows up as a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert preferenceHandlerProvider != null;
    this.preferenceHandlerProvider = preferenceHandlerProvider;
    assert looksApiProvider != null;
    this.looksApiProvider = looksApiProvider;
    assert productApiProvider != null;
    this.productApiProvider = productApiProvider;
    assert profileApiProvider != null;
    this.profileApiProvider = profileApiProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
    assert rxSchedulersHookProvider != null;
    this.rxSchedulersHookProvider = rxSchedulersHookProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
  }

  @Override
  public LooksPresenter get() {  
    // All eight providers are called in argument order before the module method runs. A null
    // result throws NullPointerException with the message below instead of reaching the activity.
    return Preconditions.checkNotNull(
        module.providesLooksPresenter(preferenceHandlerProvider.get(), looksApiProvider.get(), productApiProvider.get(), profileApiProvider.get(), networkUtilsProvider.get(), rxSchedulersHookProvider.get(), eventLoggerProvider.get(), commentApiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor with no wrapping, so the returned factory calls the module
   * method on every get.
   */
  public static Factory<LooksPresenter> create(LooksViewModule module, Provider<PreferenceHandler> preferenceHandlerProvider, Provider<LooksApi> looksApiProvider, Provider<ProductApi> productApiProvider, Provider<ProfileApi> profileApiProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<ELEventLogger> eventLoggerProvider, Provider<CommentApi> commentApiProvider) {  
    return new LooksViewModule_ProvidesLooksPresenterFactory(module, preferenceHandlerProvider, looksApiProvider, productApiProvider, profileApiProvider, networkUtilsProvider, rxSchedulersHookProvider, eventLoggerProvider, commentApiProvider);
  }
}
