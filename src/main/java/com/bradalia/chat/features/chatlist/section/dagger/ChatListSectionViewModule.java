package com.bradalia.chat.features.chatlist.section.dagger;

import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.features.chatlist.section.presenter.ChatListSectionPresenter;
import com.bradalia.chat.features.chatlist.section.presenter.ChatListSectionPresenterImpl;
import com.bradalia.chat.features.chatlist.section.view.ChatListSectionView;
import com.bradalia.chat.models.api.rest.chat.ChatDetailsApi;
import com.bradalia.chat.models.providers.chat.ChatItemProvider;
import com.bradalia.chat.models.providers.chat.UIChatItemProvider;
import com.bradalia.chat.models.providers.product.ProductProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import dagger.Provides;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Module of a chat list section. The type says which chats it lists: {@link #TYPE_SELL},
 * {@link #TYPE_BUY} or {@link #TYPE_SELL_PRODUCT}.
 */
@dagger.Module
public class ChatListSectionViewModule {

    public static final int TYPE_SELL = 1;
    public static final int TYPE_BUY = 2;
    public static final int TYPE_SELL_PRODUCT = 3;

    private final ChatListSectionView view;
    private final int type;

    public ChatListSectionViewModule(ChatListSectionView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Provides
    public ChatListSectionView provideView() {
        return view;
    }

    @Provides
    public TimeZone provideTimezone() {
        return TimeZone.getDefault();
    }

    @Provides
    public ChatListSectionPresenter providePresenter(ChatListSectionView view, UserProvider userProvider,
                                                     ProductProvider productProvider,
                                                     ChatItemProvider chatItemProvider,
                                                     UIChatItemProvider uiChatItemProvider,
                                                     ChatDetailsApi chatDetailsApi,
                                                     RxSchedulersHook rxSchedulersHook, EventBus eventBus,
                                                     PreferenceHandler preferenceHandler, AppLog appLog,
                                                     TimeZone timeZone) {
        return new ChatListSectionPresenterImpl(type, view, userProvider, productProvider,
                chatItemProvider, uiChatItemProvider, chatDetailsApi, rxSchedulersHook, eventBus,
                preferenceHandler, appLog, timeZone);
    }
}
