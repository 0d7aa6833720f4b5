package com.bradalia.looks.features.choose_template.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.looks.features.choose_template.ChooseTemplateActivity;
import com.bradalia.looks.models.api.dagger.LooksApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;

import dagger.Component;

/**
 * This is an activity-scoped graph. BradaliaComponent supplies preferences, the API factory, network
 * utilities, schedulers and the event logger.
 */
@ActivityScope
@Component(
        modules = {ChooseTemplateModule.class,
                ProfileApiModule.class,
                LooksApiModule.class},
        dependencies = BradaliaComponent.class
)
public interface ChooseTemplateComponent {
    void inject(ChooseTemplateActivity activity);
}
