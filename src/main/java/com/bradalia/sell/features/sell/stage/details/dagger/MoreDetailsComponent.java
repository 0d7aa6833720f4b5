package com.bradalia.sell.features.sell.stage.details.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.details.MoreDetailsFragment;

import dagger.Component;

/**
 * BradaliaComponent supplies the API factory, string cache and preference handler; the two modules
 * turn them into the sell and groups APIs.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class,
        modules = {
                SellApiModule.class,GroupsApiModule.class
        }
)
public interface MoreDetailsComponent {
    void inject(MoreDetailsFragment moreDetailsFragment);
}
