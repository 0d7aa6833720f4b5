/*
 * Abstract base that keeps the MessageProvider passed in at construction and has subclasses
 * implement one handler each for color, size, condition and counter-offer tags.
 */
package com.bradalia.chat.features.chat.quickreply;

import com.bradalia.chat.models.providers.message.MessageProvider;

public abstract class Processor {

    MessageProvider mMessageProvider;

    public Processor(MessageProvider messageProvider) {
        mMessageProvider = messageProvider;
    }

    public abstract void handleColorTag();

    public abstract void handleSizeTag();

    public abstract void handleConditionTag();

    public abstract void handleCounterOfferTag();
}
