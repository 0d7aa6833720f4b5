/*
 * Dagger component for a chat list section. ChatListSellSectionFragment builds it through
 * DaggerChatListSectionViewComponent, passing the app component, the chat API module and new
 * instances of the other modules, and then calls inject once.
 */
package com.bradalia.chat.features.chatlist.section.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.FragmentScope;
import com.bradalia.chat.features.chatlist.section.ChatListSectionFragment;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;

import dagger.Component;

/**
 * Fragment-scoped component whose app-wide dependencies come from BradaliaComponent. Every listed
 * module's bindings are available to the injected fragment.
 */
@FragmentScope
@Component(dependencies = {BradaliaComponent.class},
        modules = {ChatListSectionViewModule.class, ChatApiProviderModule.class,
                ProfileApiModule.class, SearchApiModule.class, ProductApiModule.class,
                SellApiModule.class})
public interface ChatListSectionViewComponent {
    // The parameter is the base fragment type, so only members that Dagger can see on
    // ChatListSectionFragment are injected, even when a subclass is passed in.
    void inject(ChatListSectionFragment fragment);
}
