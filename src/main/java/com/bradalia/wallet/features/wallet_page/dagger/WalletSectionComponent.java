package com.bradalia.wallet.features.wallet_page.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.wallet.features.wallet_page.section.WalletSectionFragment;
import com.bradalia.wallet.models.api.dagger.WalletApiModule;

import dagger.Component;

/**
 * The view module and BradaliaComponent must be supplied; WalletApiModule may be left off the
 * builder.
 */
@FragmentScope
@Component(dependencies = BradaliaComponent.class, modules = {WalletApiModule.class, WalletSectionViewModule.class})
public interface WalletSectionComponent {
    void inject(WalletSectionFragment fragment);
}
