/*
 * Supplies the presenter for the freestyle tab screen by binding a view, held from construction,
 * to the handler and API that Dagger passes in.
 */
package com.bradalia.freestyle_tab.dagger;

import com.bradalia.freestyle_tab.FreestyleTabView;
import com.bradalia.freestyle_tab.models.api.FreestyleTabApi;
import com.bradalia.freestyle_tab.presenter.FreestyleTabPresenter;
import com.bradalia.freestyle_tab.presenter.FreestyleTabPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class FreestyleTabViewModule {

  /**
   * Set once at construction; every presenter this module builds shares this view.
   */
  FreestyleTabView view;

  public FreestyleTabViewModule(FreestyleTabView view) {
    this.view = view;
  }

  @Provides
  public FreestyleTabPresenter providesPresenter(PreferenceHandler handler, FreestyleTabApi freestyleTabApi) {
    // Each call returns a new presenter, since nothing here caches it.
    return new FreestyleTabPresenterImpl(view, handler, freestyleTabApi);
  }
}
