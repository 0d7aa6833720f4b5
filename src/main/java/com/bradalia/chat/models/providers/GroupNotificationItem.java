/*
 * Carries the totals of products, senders, chat rooms and messages, plus the product ids, for one
 * notification grouped by product; all values are set once in the constructor, as there are no
 * setters.
 */
package com.bradalia.chat.models.providers;

import java.util.Set;

/**
 * Holder class for storing information about group (product based) notification.
 */

public class GroupNotificationItem {
    /**
     * Nothing rejects negative counts or ties totalProducts to productIds.size().
     */
    private int totalProducts;
    private int totalSenders;
    private int totalChatRooms;
    private int totalMessages;

    private Set<String> productIds;

    public GroupNotificationItem(int totalProducts, int totalSenders, int totalChatRooms, int totalMessages, Set<String> productIds) {
        this.totalProducts = totalProducts;
        this.totalSenders = totalSenders;
        this.totalChatRooms = totalChatRooms;
        this.totalMessages = totalMessages;
        // The set reference is kept and later returned as is, so changes made by the caller show
        // through getProductIds.
        this.productIds = productIds;
    }

    public int getTotalSenders() {
        return totalSenders;
    }

    public int getTotalProducts() {
        return totalProducts;
    }

    public int getTotalChatRooms() {
        return totalChatRooms;
    }

    public int getTotalMessages() {
        return totalMessages;
    }

    public Set<String> getProductIds() {
        return productIds;
    }
}
