package com.bradalia.chat.models.api.rest.chat;

import com.bradalia.base.api.ElApiFactory;

import java.text.DateFormat;

/**
 * {@link ChatApi} over the app's Volley request factory.
 */
public class VolleyChatApi implements ChatApi {

    private final ElApiFactory factory;
    private final DateFormat dateFormat;

    public VolleyChatApi(ElApiFactory factory, DateFormat dateFormat) {
        this.factory = factory;
        this.dateFormat = dateFormat;
    }
}
