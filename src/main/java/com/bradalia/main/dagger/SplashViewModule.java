/*
 * Supplies the splash screen's presenter: the module keeps the SplashView given at construction,
 * and each providePresenter call combines that view with five injected collaborators into a new
 * SplashPresenterImpl.
 */
package com.bradalia.main.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.main.SplashView;
import com.bradalia.main.auth_token.AuthTokenProvider;
import com.bradalia.main.presenters.SplashPresenter;
import com.bradalia.main.presenters.SplashPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashViewModule {

    /**
     * Not checked for null; whatever view was passed is handed on to every presenter.
     */
    private SplashView view;

    public SplashViewModule(SplashView view) {
        this.view = view;
    }

    @Provides
    public SplashPresenter providePresenter(final AuthTokenProvider tokenProvider,
                                            final PreferenceHandler preferenceHandler, ELSession session,
                                            final ELEventLogger eventLogger, final NetworkUtils networkUtils){
        // A new presenter is created on each call; this method keeps no instance.
        return new SplashPresenterImpl(view, tokenProvider, preferenceHandler, session, eventLogger, networkUtils);
    }

}
