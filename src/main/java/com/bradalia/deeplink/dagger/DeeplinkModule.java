/*
 * Dagger module that builds deep-link objects from the DeepLinkRootActivity it is created with. It
 * supplies the activity's application context, a router over that context, and a presenter made
 * from an auth token provider and a preference handler.
 */
package com.bradalia.deeplink.dagger;

import android.content.Context;

import com.bradalia.deeplink.DeepLinkRootActivity;
import com.bradalia.deeplink.DeeplinkPresenter;
import com.bradalia.deeplink.DeeplinkPresenterImpl;
import com.bradalia.deeplink.DeeplinkRouter;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class DeeplinkModule {
    /**
     * Kept only to reach its application context.
     */
    private DeepLinkRootActivity activity;

    public DeeplinkModule(DeepLinkRootActivity activity) {
        this.activity = activity;
    }


    @Provides
    public Context provideContext() {
        return activity.getApplicationContext();
    }

    /**
     * No scope annotation, so every call constructs a new router, and the router is built on the
     * application context rather than on the activity itself.
     */
    @Provides
    public DeeplinkRouter provideRouter(Context context) {
        return new DeeplinkRouter(context);
    }

    @Provides
    public DeeplinkPresenter providePresenter(AuthTokenProvider authTokenProvider,
                                              PreferenceHandler preferenceHandler) {
        return new DeeplinkPresenterImpl(authTokenProvider, preferenceHandler);
    }

}
