package com.bradalia.chat.features.chatlist.container.presenter;

import android.support.annotation.NonNull;

import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.controllers.events.WSResponseEvent;
import com.bradalia.chat.features.chatlist.container.view.ChatListView;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Chat list screen: shows the buying and selling sections of the signed-in user and turns chat
 * on or off on the server.
 */
public class ChatListPresenterImpl implements ChatListPresenter {

    private ChatListView view;
    private final UserProvider userProvider;
    private final EditProfileApi editProfileApi;
    private final MessageProvider messageProvider;
    private final EventBus eventBus;
    private final PreferenceHandler preferenceHandler;
    private final RxSchedulersHook rxSchedulersHook;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ChatListPresenterImpl(ChatListView view, UserProvider userProvider,
                                 EditProfileApi editProfileApi, MessageProvider messageProvider,
                                 EventBus eventBus, PreferenceHandler preferenceHandler,
                                 RxSchedulersHook rxSchedulersHook) {
        this.view = view;
        this.userProvider = userProvider;
        this.editProfileApi = editProfileApi;
        this.messageProvider = messageProvider;
        this.eventBus = eventBus;
        this.preferenceHandler = preferenceHandler;
        this.rxSchedulersHook = rxSchedulersHook;
    }

    @Override
    public void attachView(boolean justLoggedIn) {
        String userId = preferenceHandler.getUserId();
        if (StringUtils.isNullOrEmpty(userId)) {
            view.showSnackbar("Please login to chat");
            return;
        }
        if (justLoggedIn) {
            saveMyself(userId);
        }
        view.loadChatSections(userId, false);
    }

    /** Stores the signed-in user, so own messages show a name and picture. */
    private void saveMyself(@NonNull String userId) {
        User user = new User(userId);
        user.setUsername(preferenceHandler.getUserName());
        user.setGraphic(preferenceHandler.getUserImageUrl());
        userProvider.addOrUpdateUser(user);
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void registerForEvents() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebsocketResponse(WSResponseEvent event) {
        if (view != null && event.getEvent() == WSResponseEvent.EVENT_ERROR) {
            view.showSnackbar("Unable to send, will retry when connected");
        }
    }

    @Override
    public void reloadData() {
        String userId = preferenceHandler.getUserId();
        if (view != null && !StringUtils.isNullOrEmpty(userId)) {
            view.loadChatSections(userId, true);
        }
    }

    @Override
    public void enableChat(final boolean enableChat) {
        if (view == null) {
            return;
        }
        view.showProgressDialog(true);
        Subscription subscription = editProfileApi.setChatMode(enableChat)
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        if (view == null) {
                            return;
                        }
                        view.showProgressDialog(false);
                        if (!Boolean.TRUE.equals(success)) {
                            view.onChatModeChangeError(enableChat);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        view.showProgressDialog(false);
                        view.onChatModeChangeError(enableChat);
                    }
                });
        subscriptions.add(subscription);
    }
}
