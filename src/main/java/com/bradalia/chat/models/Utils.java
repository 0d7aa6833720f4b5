package com.bradalia.chat.models;

import android.support.annotation.NonNull;

/**
 * Helpers for chat ids. A chat is one buyer talking to the seller about one product, so its id
 * is made of the product id and the buyer id.
 */
public class Utils {

    private static final String SEPARATOR = "_";

    public static String getChatId(@NonNull String productId, @NonNull String buyerId) {
        return productId + SEPARATOR + buyerId;
    }

    /** The product id part of a chat id, or null when the id is not a chat id. */
    public static String getProductId(@NonNull String chatId) {
        int index = chatId.lastIndexOf(SEPARATOR);
        return index > 0 ? chatId.substring(0, index) : null;
    }

    /** The buyer id part of a chat id, or null when the id is not a chat id. */
    public static String getBuyerId(@NonNull String chatId) {
        int index = chatId.lastIndexOf(SEPARATOR);
        return index > 0 && index < chatId.length() - 1 ? chatId.substring(index + 1) : null;
    }
}
