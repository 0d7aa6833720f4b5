package com.bradalia.chat.controllers.services;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ServiceScope;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.chat.models.api.websocket.dagger.WebsocketApiProviderModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;

import dagger.Component;

/**
 * Graph of the websocket service; the shared database and providers come from BradaliaComponent.
 */
@ServiceScope
@Component(dependencies = BradaliaComponent.class,
        modules = {WebsocketConnectionServiceModule.class, ChatApiProviderModule.class,
                WebsocketApiProviderModule.class, ProfileApiModule.class, SearchApiModule.class,
                ProductApiModule.class, SellApiModule.class})
public interface WebsocketConnectionServiceComponent {
    void inject(WebsocketConnectionService service);
}
