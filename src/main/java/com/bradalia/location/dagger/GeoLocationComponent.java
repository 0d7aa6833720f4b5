/*
 * Declares the injection entry point for GetLocationDataService. It combines GeoLocationModule's
 * bindings with those of a parent BradaliaComponent under ApplicationScope.
 */
package com.bradalia.location.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ApplicationScope;
import com.bradalia.location.GetLocationDataService;

import dagger.Component;

/**
 * Requires BradaliaComponent for Application, ElApiFactory, PreferenceHandler and NetworkUtils.
 */
@ApplicationScope
@Component(dependencies = BradaliaComponent.class,
        modules = GeoLocationModule.class)
public interface GeoLocationComponent {

  void inject(GetLocationDataService getLocationDataService);
}
