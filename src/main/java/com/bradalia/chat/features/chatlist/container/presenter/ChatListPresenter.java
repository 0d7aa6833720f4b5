/*
 * Contract the chat list screen drives: view attachment, event subscription, data reloading and
 * enabling chat.
 */
package com.bradalia.chat.features.chatlist.container.presenter;

public interface ChatListPresenter {

    void attachView(boolean justLoggedIn);
    void detachView();

    void registerForEvents();
    void unregisterForEvents();

    void reloadData();

    void enableChat(boolean enableChat);

}
