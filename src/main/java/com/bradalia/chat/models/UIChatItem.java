package com.bradalia.chat.models;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.ChatItem;
import com.bradalia.chat.models.db.Message;

/**
 * A chat as shown in the chat list: the stored chat plus its latest message, the offer to show,
 * the unread count and, for a seller, how many other buyers made offers on the product.
 */
public class UIChatItem {

    private final ChatItem chatItem;
    private Message latestMessage;
    private Message displayOffer;
    private int unreadMessages;
    private int otherOffers;
    private boolean isBlocked;

    public UIChatItem(@NonNull ChatItem chatItem) {
        this.chatItem = chatItem;
    }

    public ChatItem getChatItem() {
        return chatItem;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public Message getDisplayOffer() {
        return displayOffer;
    }

    public void setDisplayOffer(Message displayOffer) {
        this.displayOffer = displayOffer;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public int getOtherOffers() {
        return otherOffers;
    }

    public void setOtherOffers(int otherOffers) {
        this.otherOffers = otherOffers;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }
}
