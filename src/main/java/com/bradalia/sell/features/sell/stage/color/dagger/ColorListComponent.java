package com.bradalia.sell.features.sell.stage.color.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.color.ColorFragment;

import dagger.Component;

/**
 * Fragment-scoped graph built from SellApiModule and the app-wide BradaliaComponent. Its only job is
 * injecting ColorFragment.
 */
@FragmentScope
@Component(
        modules = SellApiModule.class,
        dependencies = BradaliaComponent.class)
public interface ColorListComponent {

    void inject(ColorFragment colorFragment);
}
