package com.bradalia.sell.features.sell.stage.price.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.price.PriceFragment;
import com.bradalia.sell.features.sell.stage.price.ProductScreenPriceFragment;

import dagger.Component;

/**
 * Depends on BradaliaComponent for ElApiFactory. The two modules supply SellApi and the presenter.
 * No binding here is scoped, so the fragment scope caches nothing.
 */
@FragmentScope
@Component (
        dependencies = BradaliaComponent.class,
        modules = {
                PriceViewModule.class,
                SellApiModule.class
        }
)
public interface PriceComponent {

    void inject(PriceFragment fragment);
    void inject(ProductScreenPriceFragment fragment);
}
