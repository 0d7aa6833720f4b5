package com.bradalia.utils.syncService.volley;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import org.json.JSONObject;

import rx.Observable;

public class CollectionSyncApiProvider implements CollectionSyncApi {

    private final ElApiFactory factory;

    public CollectionSyncApiProvider(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getSyncCollectionData(@NonNull String url) {
        String completeUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url : ELAPIRequest.BASE_URL + StringUtils.sanitizeUrl(url);
        return ApiHandler.callApi(factory.get(completeUrl, TIMEOUT, null));
    }
}
