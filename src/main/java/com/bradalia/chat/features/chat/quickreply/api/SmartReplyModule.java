package com.bradalia.chat.features.chat.quickreply.api;

import com.bradalia.base.api.ElApiFactory;

import dagger.Provides;

@dagger.Module
public class SmartReplyModule {

    @Provides
    public SmartReplyProvider providesSmartReplyApi(ElApiFactory factory) {
        return new SmartReplyProviderImpl(factory);
    }
}
