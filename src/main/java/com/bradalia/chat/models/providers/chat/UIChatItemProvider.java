/*
 * Declares reactive operations that map stored ChatItem lists to UIChatItem lists for buyer,
 * seller and single-product views, and that archive or delete chats by seller, buyer or product
 * id, each returning an rx Observable.
 */
package com.bradalia.chat.models.providers.chat;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.UIChatItem;
import com.bradalia.chat.models.db.ChatItem;

import java.util.List;

import rx.Observable;

public interface UIChatItemProvider {

    Observable<Integer> deleteEmptyChats(@NonNull List<ChatItem> items);

    Observable<List<UIChatItem>> getUIBuyChats2(@NonNull List<ChatItem> chats, @NonNull String buyerId);
    Observable<List<UIChatItem>> getUISellChats3(@NonNull List<ChatItem> items, @NonNull String sellerId);
    Observable<List<UIChatItem>> getUISellChatsForProduct2(@NonNull String productId, @NonNull List<ChatItem> chats, @NonNull String sellerId);

    Observable<Boolean> archiveSellerChats(@NonNull String sellerId);
    Observable<Boolean> archiveBuyerChats(@NonNull String buyerId);
    Observable<Boolean> archiveProductChats(@NonNull String productId);

    Observable<Boolean> deleteSellerChats(@NonNull String sellerId);
    Observable<Boolean> deleteBuyerChats(@NonNull String buyerId);
    Observable<Boolean> deleteProductChats(@NonNull String productId);
}
