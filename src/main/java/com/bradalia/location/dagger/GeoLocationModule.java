/*
 * Supplies the geo-location preferences and provider, building each anew per call from the
 * application context. The provider also receives ElApiFactory.
 */
package com.bradalia.location.dagger;

import android.app.Application;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.location.GeoLocationPreferences;
import com.bradalia.location.GeoLocationProvider;
import com.bradalia.location.GoogleGeoLocationProvider;

import dagger.Module;
import dagger.Provides;

@Module
public class GeoLocationModule {

  @Provides
  public GeoLocationPreferences providePreferences(Application application) {
    return new GeoLocationPreferences(application.getApplicationContext());
  }

  @Provides
  public GeoLocationProvider provideGeoLocationProvider(Application application, ElApiFactory elApiFactory) {
    // Binds the GeoLocationProvider interface to GoogleGeoLocationProvider. Swapping the
    // implementation only touches this line.
    return new GoogleGeoLocationProvider(application.getApplicationContext(), elApiFactory);
  }
}
