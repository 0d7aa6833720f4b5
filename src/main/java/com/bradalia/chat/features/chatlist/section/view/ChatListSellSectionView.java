/*
 * Adds to the base section contract opening a chat tied to a product, with an optional source.
 */
package com.bradalia.chat.features.chatlist.section.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ChatListSellSectionView extends ChatListSectionView {

    void openProductChat(@NonNull String productId, @NonNull String userId,
                         @Nullable String source);
}
