/*
 * Supplies the FreestyleTabApi implementation, built around the ElApiFactory that the component
 * takes from its parent.
 */
package com.bradalia.freestyle_tab.models.api.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.freestyle_tab.models.api.FreestyleTabApi;
import com.bradalia.freestyle_tab.models.api.FreestyleTabApiImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class FreestyleTabApiModule {

  @Provides
  FreestyleTabApi providesFreestyleTabApi(ElApiFactory elApiFactory) {
    // Each call creates a new implementation.
    return new FreestyleTabApiImpl(elApiFactory);
  }
}
