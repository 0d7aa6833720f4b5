/*
 * Dagger module that supplies the two chat REST APIs: a ChatDetailsApi assembled from the profile,
 * search, product and sell APIs, and a ChatApi assembled from an ElApiFactory plus the DateFormat
 * held by the module. The constructor must supply the DateFormat before provideChatApi runs.
 * Neither provider method carries a scope, so each call builds a new instance.
 */
package com.bradalia.chat.models.api.rest.chat.dagger;

import com.bradalia.base.api.ElApiFactory;
import com.bradalia.chat.models.api.rest.chat.ChatApi;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.api.rest.chat.VolleyChatApi;
import com.bradalia.chat.models.api.rest.chat.VolleyChatDetailsApi;
import com.bradalia.product.models.api.ProductApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.search.models.api.SearchApi;
import com.bradalia.sell.api.SellApi;

import dagger.Provides;

import java.text.DateFormat;

@dagger.Module
public class ChatApiProviderModule {

    private boolean isDev = true;

    /**
     * Handed to every VolleyChatApi this module creates, so all of them share this one DateFormat
     * object.
     */
    private DateFormat dateFormat;

    /**
     * The caller's isDev value always replaces the field's default of true.
     */
    public ChatApiProviderModule(boolean isDev, DateFormat dateFormat) {
        this.isDev = isDev;
        this.dateFormat = dateFormat;
    }

    @Provides
    public ChatDetailsApi provideVolleyChatApiProvider(ProfileFeedApi profileFeedApi, SearchApi searchApi,
                                                       ProductApi productApi, SellApi sellApi) {
        return new VolleyChatDetailsApi(profileFeedApi, searchApi, productApi, sellApi);
    }

    @Provides
    public ChatApi provideChatApi(ElApiFactory factory) {
        return new VolleyChatApi(factory, dateFormat);
    }

}
