package com.bradalia.chat.models.providers.request;

import android.support.annotation.NonNull;

import com.bradalia.chat.models.db.WSRequest;

import java.util.List;

/**
 * Websocket requests waiting for the server's acknowledgement.
 */
public interface WSRequestProvider {

    WSRequest getRequest(@NonNull String requestId);

    boolean addOrUpdateRequest(@NonNull WSRequest request);

    /** Marks the request as acknowledged; false when it is unknown. */
    boolean completeRequest(@NonNull String requestId);

    /** Requests of the user not yet acknowledged, oldest first. */
    List<WSRequest> getPendingRequests(@NonNull String userId);

    int deleteCompletedRequests();
}
