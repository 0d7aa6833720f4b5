/*
 * Supplies the presenter for the looks screen. It holds the view given at construction and passes
 * it, together with eight dependencies that Dagger resolves, into a new LooksPresenterImpl.
 */
package com.bradalia.looks.features.looks_view.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.looks.features.looks_view.LooksView;
import com.bradalia.looks.features.looks_view.presenters.LooksPresenter;
import com.bradalia.looks.features.looks_view.presenters.LooksPresenterImpl;
import com.bradalia.looks.models.api.LooksApi;
import com.bradalia.product.models.api.CommentApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class LooksViewModule {
    /**
     * Package-private and not final; the same view goes into every presenter this module creates.
     */
    LooksView looksView;

    public LooksViewModule(LooksView looksView) {
        this.looksView = looksView;
    }

    /**
     * Called on every injection with no caching, so each call returns a new LooksPresenterImpl
     * tied to looksView. The other arguments come from BradaliaComponent or the API modules.
     */
    @Provides
    public LooksPresenter providesLooksPresenter(PreferenceHandler preferenceHandler,
                                                 LooksApi api, ProductApi productApi,
                                                 ProfileApi profileApi, NetworkUtils networkUtils,
                                                 RxSchedulersHook rxSchedulersHook,
                                                 ELEventLogger eventLogger, CommentApi commentApi) {
        // The view is the first argument, ahead of the eight injected dependencies, and the
        // comment API is again last.
        return new LooksPresenterImpl(looksView, preferenceHandler, api, productApi, profileApi,
                networkUtils, rxSchedulersHook, eventLogger, commentApi);
    }

}
