package com.bradalia.chat.models.api.rest.chat;

/**
 * REST side of chat. Messages themselves travel over the websocket (see WebsocketApi) and chat
 * images are uploaded by UploadImagesJob, so nothing in the app calls it at the moment.
 */
public interface ChatApi {
}
