/*
 * Shared base for feed providers. When caching is on and a store exists, getData reads the string
 * cached under cacheKey, turns it into JSON and then into a list through the subclass parseJSON.
 * It falls back to callApi when that yields nothing. callApi fetches API_URL, writes the raw
 * response to the cache while caching is on, and then parses it. Subclasses only pass constructor
 * values and implement parseJSON.
 */
package com.bradalia.sell.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class DetailsItemApiProviderImpl<T> implements DetailsItemApiProvider<T> {
    private static final String TAG = "DetailsItemApiProvider";
    private ElApiFactory factory;
    private CacheStore<String> cacheStore;
    /**
     * The flag is read again on every getData call and on every response, so setUseCache affects
     * only calls made after it.
     */
    private boolean useCache = false;

    private final String cacheKey;
    private final long cacheValidity;
    private final String API_URL;
    private final int TIMEOUT = 30000;

    public DetailsItemApiProviderImpl(ElApiFactory factory, CacheStore<String> cacheStore, boolean useCache, @NonNull String cacheKey, long cacheValidity, @NonNull String apiUrl) {
        this.factory = factory;
        this.cacheStore = cacheStore;
        this.useCache = useCache;
        this.cacheKey = cacheKey;
        this.cacheValidity = cacheValidity;
        this.API_URL = apiUrl;
    }

    @Override
    public Observable<List<T>> getData() {
        AppLog.d(TAG, "get data: " + useCache + ", " + cacheStore);
        if (useCache && cacheStore != null) {
            AppLog.d(TAG, "getting data from cache store: " + cacheValidity + ", " + cacheKey);
            return cacheStore.get(cacheKey, cacheValidity)
                    .map(new Func1<String, JSONObject>() {
                        @Override
                        public JSONObject call(String s) {
                            // Empty strings and malformed JSON map to null instead of an error, so
                            // the flatMap below still reaches the network.
                            if (!StringUtils.isNullOrEmpty(s)) {
                                try {
                                    return new JSONObject(s);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                            return null;
                        }
                    })
                    .map(new Func1<JSONObject, List<T>>() {
                        @Override
                        public List<T> call(JSONObject jsonObject) {
                            try {
                                if (jsonObject != null) {
                                    // A parse failure also becomes null and triggers the network
                                    // call.
                                    return parseJSON(jsonObject);
                                }
                                else return null;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                    })
                    .flatMap(new Func1<List<T>, Observable<List<T>>>() {
                        @Override
                        public Observable<List<T>> call(List<T> data) {
                            // Null here covers cached data that was empty, unparseable or rejected
                            // by parseJSON. The fetched response then rewrites the cache.
                            if (data == null) {
                                AppLog.d(TAG, "null data from cache. calling api");
                                return callApi();
                            }
                            return Observable.just(data);
                        }
                    });
        }
        return callApi();
    }

    private Observable<List<T>> callApi() {
        return ApiHandler.callApi(factory.get(
                API_URL,
                TIMEOUT,
                null
        ))
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject json) {
                        // The raw response is stored before parsing, so a response that parseJSON
                        // later rejects is still cached. The next cached read then parses to null
                        // and calls the network again. A failed write is only logged.
                        if (useCache && cacheStore != null) {
                            try {
                                cacheStore.putSync(cacheKey, json.toString());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<List<T>>>() {
                    @Override
                    public Observable<List<T>> call(JSONObject jsonObject) {
                        try {
                            AppLog.d(TAG, "response: " + jsonObject);
                            return Observable.just(parseJSON(jsonObject));
                        } catch (JSONException e) {
                            // Unlike the cache path, a parse failure here ends the stream with a
                            // JSON error rather than falling back.
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    @Override
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    @Override
    public boolean isUseCache() {
        return useCache;
    }

    /**
     * A thrown JSONException marks the whole response as unusable. The providers in this package
     * skip single bad entries themselves.
     */
    protected abstract List<T> parseJSON(@NonNull JSONObject jsonObject) throws JSONException;
}
