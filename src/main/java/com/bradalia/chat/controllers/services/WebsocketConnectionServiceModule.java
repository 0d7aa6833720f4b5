package com.bradalia.chat.controllers.services;

import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.request.WSRequestProvider;
import com.bradalia.chat.models.providers.user.BlockedUserProvider;
import com.bradalia.chat.models.providers.user.UserProvider;

import dagger.Provides;

/**
 * Supplies the WSSHelper of the websocket service, built on the shared chat providers.
 */
@dagger.Module
public class WebsocketConnectionServiceModule {

    @Provides
    public WSSHelper provideWSSHelper(MessageProvider messageProvider, UserProvider userProvider,
                                      ProductProvider productProvider, ChatItemProvider chatItemProvider,
                                      WSRequestProvider wsRequestProvider,
                                      BlockedUserProvider blockedUserProvider) {
        return new WSSHelper(messageProvider, userProvider, productProvider, chatItemProvider,
                wsRequestProvider, blockedUserProvider);
    }
}
