package com.bradalia.chat.features.chatlist.section.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ChatListSellSectionView extends ChatListSectionView {

    /**
     * Argument order is nickname then chatId, the reverse of openChat.
     */
    void openProductChat(@NonNull String nickname, @NonNull String chatId,
                         @Nullable String userStatus);
}
