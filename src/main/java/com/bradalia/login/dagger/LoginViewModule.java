/*
 * Module that turns a LoginView, fixed at construction, plus nine injected dependencies into a
 * LoginPresenterImpl; the presenter factory calls providePresenter each time a presenter is
 * requested.
 */
package com.bradalia.login.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.ELSession;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.login.LoginView;
import com.bradalia.login.models.api.UsersApi;
import com.bradalia.login.presenters.LoginPresenter;
import com.bradalia.login.presenters.LoginPresenterImpl;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

@dagger.Module
public class LoginViewModule {

    /**
     * Set once by the constructor and passed unchanged into every presenter this module builds, so
     * all presenters from one module instance share the view.
     */
    private LoginView view;

    public LoginViewModule(LoginView view){
        this.view = view;
    }

    /**
     * Builds a new LoginPresenterImpl on every call; the view comes from the field and everything
     * else from the arguments.
     */
    @Provides
    public LoginPresenter providePresenter(AppLog logger,
                                           ELSession session,
                                           GeoLocationPreferences geoLocationPreferences,
                                           PreferenceHandler preferenceHandler,
                                           NetworkUtils networkUtils,
                                           RxSchedulersHook rxSchedulersHook,
                                           ELEventLogger eventLogger,
                                           UsersApi usersApi,
                                           HomeFeedProvider2 homeFeedProvider2){
        return new LoginPresenterImpl(view, logger, session, geoLocationPreferences, preferenceHandler, networkUtils, rxSchedulersHook, eventLogger, usersApi, homeFeedProvider2);
    }
}
