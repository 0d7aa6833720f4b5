package com.bradalia.home.features.home_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.models.api.dagger.HomeFeedProvider2Module;

import dagger.Component;

/**
 * Scoped to ActivityScope. BradaliaComponent must expose every dependency the two modules need but
 * do not provide.
 */
@ActivityScope
@Component(modules = {HomeMainModule.class, HomeFeedProvider2Module.class}, dependencies = {BradaliaComponent.class})
public interface HomeMainComponent {
  void inject(HomeMainActivity activity);
}
