package com.bradalia.chat.features.chatlist.container.dagger;

import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chatlist.container.presenter.ChatListPresenter;
import com.bradalia.chat.features.chatlist.container.presenter.ChatListPresenterImpl;
import com.bradalia.chat.features.chatlist.container.view.ChatListView;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class ChatListViewModule {

    private ChatListView view;

    public ChatListViewModule(ChatListView view) {
        this.view = view;
    }

    @Provides
    public ChatListView provideView() {
        return view;
    }

    @Provides
    public ChatListPresenter providePresenter(ChatListView view, UserProvider userProvider,
                                              EditProfileApi editProfileApi,
                                              MessageProvider messageProvider, EventBus eventBus,
                                              PreferenceHandler preferenceHandler,
                                              RxSchedulersHook rxSchedulersHook) {
        return new ChatListPresenterImpl(view, userProvider, editProfileApi, messageProvider,
                eventBus, preferenceHandler, rxSchedulersHook);
    }
}
