package com.bradalia.sell.services.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.services.PhotoUploaderService;

import dagger.Component;

/**
 * Dagger component that is used in {@link PhotoUploaderService}
 */

@ServiceScope
@Component(
        dependencies = {BradaliaComponent.class},
        modules = {SellApiModule.class}
)
public interface PhotoUploadServiceComponent {
    // Fills the injected fields of the given service. SellApi comes from SellApiModule; EventBus
    // comes from BradaliaComponent.
    void inject(PhotoUploaderService photoUploaderService);
}
