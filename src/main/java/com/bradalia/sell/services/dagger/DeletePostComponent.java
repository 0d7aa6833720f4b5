package com.bradalia.sell.services.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.services.DeletePostService;

import dagger.Component;

/**
 * Dagger component for {@link DeletePostService}
 */

@ServiceScope
@Component(
        dependencies = {BradaliaComponent.class},
        modules = {SellApiModule.class}
)
public interface DeletePostComponent {
    // Fills the injected fields of the given service. SellApi comes from SellApiModule; the other
    // dependencies come from BradaliaComponent.
    void inject(DeletePostService deletePostService);
}
