package com.bradalia.main.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.category.api.CategoryProviderModule;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.location.dagger.GeoLocationModule;
import com.bradalia.main.SplashActivity;
import com.bradalia.main.auth_token.AuthTokenProviderModule;

import dagger.Component;

/**
 * Activity-scoped. Anything from BradaliaComponent is available only through its exposed methods,
 * and SplashViewModule must be supplied to the builder.
 */
@ActivityScope
@Component(
        dependencies = BradaliaComponent.class,
        modules = {
                SplashViewModule.class,
                CategoryProviderModule.class,
                AuthTokenProviderModule.class,
                GeoLocationModule.class
        }
)
public interface SplashComponent {
    void inject(SplashActivity activity);
}
