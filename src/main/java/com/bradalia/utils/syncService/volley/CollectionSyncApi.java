package com.bradalia.utils.syncService.volley;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import rx.Observable;

/**
 * Fetches a collection to keep offline (a home-tabs "sync" url).
 */
public interface CollectionSyncApi {

    int TIMEOUT = 30 * 1000;

    /**
     * The url is relative to ELAPIRequest.BASE_URL, or absolute.
     */
    Observable<JSONObject> getSyncCollectionData(@NonNull String url);
}
