package com.bradalia.wallet.features.cash_out.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.wallet.features.cash_out.CashOutActivity;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {CashOutViewModule.class, WalletApiModule.class})
public interface CashOutComponent {
    // Injects the presenter into the activity; BradaliaComponent must supply the API factory,
    // schedulers, network and preference helpers.
    void inject(CashOutActivity cashOutActivity);
}
