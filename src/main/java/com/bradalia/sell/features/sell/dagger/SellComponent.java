/*
 * Each module listed here becomes a setter on DaggerSellComponent.Builder. BradaliaComponent's
 * methods supply the objects those modules take but do not create, such as the JobManager,
 * EventBus and ElApiFactory.
 */
package com.bradalia.sell.features.sell.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.address.models.api.dagger.AddressApiModule;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.misc.mobile_verification.module.api.dagger.VerificationApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.sell.SellActivity2;

import dagger.Component;

/**
 * Activity-scoped graph that draws shared objects from BradaliaComponent and whose only job is
 * injecting SellActivity2.
 */
@ActivityScope
@Component(
    dependencies = {
        BradaliaComponent.class
    },
    modules = {
        SellViewModule.class,
        SellApiModule.class,
        AddressApiModule.class,
        ImageApiModule.class,
        VerificationApiModule.class
    })
public interface SellComponent {
  // Fills the activity's injected presenter; call it before the activity uses that presenter.
  void inject(SellActivity2 activity);
}
