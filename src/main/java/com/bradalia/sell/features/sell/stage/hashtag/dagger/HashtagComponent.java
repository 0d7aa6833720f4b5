package com.bradalia.sell.features.sell.stage.hashtag.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.looks.features.edit_look.AddTitleHashtagsFragment;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.stage.hashtag.HashTagFragment;

import dagger.Component;

/**
 * Depends on BradaliaComponent for the API factory, schedulers hook and network utils. Both injected
 * fragments use the same HashTagPresenter binding.
 */
@FragmentScope
@Component(dependencies = { BradaliaComponent.class }, modules = {HashTagModule.class, SellApiModule.class })
public interface HashtagComponent {
    void inject(HashTagFragment hashTagFragment);
    void inject(AddTitleHashtagsFragment addTitleHashtagsFragment);
}
