/*
 * Declares the activity-scoped Dagger graph that builds the chat screen's dependencies and injects
 * them into the activity. Because it depends on BradaliaComponent, an instance of that component
 * must be supplied when this one is built, together with a ChatViewModule carrying the view.
 */
package com.bradalia.chat.features.chat.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chat.quickreply.api.SmartReplyModule;
import com.bradalia.chat.models.api.rest.chat.dagger.ChatApiProviderModule;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.sell.api.dagger.SellApiModule;

import dagger.Component;

/**
 * Activity-scoped graph for the chat screen. Bindings come from the listed modules plus whatever
 * BradaliaComponent exposes to dependents.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class,
        modules = {ChatViewModule.class, ChatApiProviderModule.class, ProfileApiModule.class, SearchApiModule.class, ProductApiModule.class, SellApiModule.class, SmartReplyModule.class, ImageApiModule.class}
)
public interface ChatViewComponent {
    // Fills the given activity's injectable members from this graph; the activity must call it
    // before using any of those members.
    void inject(ChatActivity chatActivity);
}
