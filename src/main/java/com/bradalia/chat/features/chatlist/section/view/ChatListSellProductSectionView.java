/*
 * Extends the chat list section contract with a product header: its visibility, image, title,
 * specifications, and a regular or offer price.
 */
package com.bradalia.chat.features.chatlist.section.view;

import android.support.annotation.NonNull;

public interface ChatListSellProductSectionView extends ChatListSectionView {

    void showProductLayout(boolean available);

    void setImage(@NonNull String imageUrl);

    void setTitle(@NonNull CharSequence text);

    void setSpecifications(@NonNull CharSequence specifications);

    void setPrice(@NonNull CharSequence price);

    void setOfferPrice(@NonNull CharSequence offerPrice, @NonNull CharSequence price);

}
