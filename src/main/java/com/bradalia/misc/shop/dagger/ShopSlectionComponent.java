package com.bradalia.misc.shop.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.misc.shop.ShopSelectionFragment;

import dagger.Component;

/**
 * The parent BradaliaComponent must supply NetworkUtils, RxSchedulersHook and PreferenceHandler for
 * the module.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class,
        modules = ShopSelectionModule.class)
public interface ShopSlectionComponent  {
    void inject(ShopSelectionFragment shopSelectionFragment);
}
