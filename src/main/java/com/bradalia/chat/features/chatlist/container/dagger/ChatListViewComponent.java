package com.bradalia.chat.features.chatlist.container.dagger;

import com.bradalia.BradaliaComponent;
import com.bradalia.base.scopes.ActivityScope;
import com.bradalia.chat.features.chatlist.container.ChatListActivity;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;

import dagger.Component;

/**
 * Lives for one activity; UserProvider, MessageProvider, EventBus and other shared objects come
 * from the BradaliaComponent it depends on.
 */
@ActivityScope
@Component(dependencies = BradaliaComponent.class, modules = {ChatListViewModule.class, EditProfileApiModule.class})
public interface ChatListViewComponent {
    // Fills the activity's injected fields; call once the component is built.
    void inject(ChatListActivity activity);
}
