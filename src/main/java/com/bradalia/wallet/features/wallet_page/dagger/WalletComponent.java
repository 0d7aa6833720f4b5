/*
 * Declares the activity-scoped Dagger component that injects WalletActivity, drawing on
 * BradaliaComponent, WalletViewModule and WalletApiModule.
 */
package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.wallet.features.wallet_page.WalletActivity;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {WalletViewModule.class, WalletApiModule.class})
public interface WalletComponent {
    void inject(WalletActivity activity);
}
