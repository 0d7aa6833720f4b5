package com.bradalia.utils.syncService.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.utils.syncService.SyncService;

import dagger.Component;

/**
 * Service-scoped component that takes shared objects from BradaliaComponent and adds
 * SyncServiceModule.
 */
@ServiceScope
@Component (
        dependencies = BradaliaComponent.class,
        modules = SyncServiceModule.class
)
public interface SyncServiceComponent {
    void inject(SyncService service);
}
