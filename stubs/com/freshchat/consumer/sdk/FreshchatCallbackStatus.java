/* Stand-in for the Freshchat SDK (not served here): outcome of an async call. */
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS,
    STATUS_ERROR
}
