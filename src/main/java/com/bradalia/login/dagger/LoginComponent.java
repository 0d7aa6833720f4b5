package com.bradalia.login.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.login.LoginActivity;
import com.bradalia.login.models.api.LoginProviderModule;

import dagger.Component;

/**
 * Only objects exposed as methods on BradaliaComponent can be drawn from the parent. LoginViewModule
 * needs a view, so the builder must be given an instance.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class,
    modules = {LoginViewModule.class,
        LoginProviderModule.class,
        GeoLocationModule.class,
        HomeFeedProvider2Module.class})
public interface LoginComponent {

    void inject(LoginActivity loginActivity);
}
