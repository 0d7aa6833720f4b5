package com.bradalia.sell.features.sell.stage.condition.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.ConditionListFragment;

import dagger.Component;

/**
 * Fragment-scoped graph that takes shared objects from BradaliaComponent and adds the presenter and
 * the sell API.
 */
@FragmentScope
@Component (
        dependencies = BradaliaComponent.class,
        modules = {ConditionModule.class, SellApiModule.class}
)
public interface ConditionComponent {
    // Sets the fragment's injected members, including the presenter.
    void inject(ConditionListFragment fragment);
}
