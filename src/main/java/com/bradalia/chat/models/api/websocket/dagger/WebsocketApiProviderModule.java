package com.bradalia.chat.models.api.websocket.dagger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.chat.models.api.websocket.SocketIOWebsocketApi;
import com.bradalia.chat.models.api.websocket.WebsocketApi;

import javax.inject.Named;

import dagger.Provides;

/**
 * Supplies the chat websocket, the address it connects to and the key it identifies with.
 */
@dagger.Module
public class WebsocketApiProviderModule {

    private final String url;
    private final String apiKey;

    public WebsocketApiProviderModule(@NonNull String url, @Nullable String apiKey) {
        this.url = url;
        this.apiKey = apiKey == null ? "" : apiKey;
    }

    @Provides
    public WebsocketApi provideWebsocketProvider() {
        return new SocketIOWebsocketApi();
    }

    @Provides
    @Named("URL")
    public String provideURL() {
        return url;
    }

    @Provides
    @Named("API_KEY")
    public String provideApiKey() {
        return apiKey;
    }
}
