package com.bradalia.sell.features.sell.stage.size.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.size.SizeListFragment;

import dagger.Component;

/**
 * Fragment-scoped. It depends on BradaliaComponent for the API factory, string cache and
 * preferences.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class, modules = SellApiModule.class)
public interface SizeListComponent {
    void inject(SizeListFragment listFragment);
}
