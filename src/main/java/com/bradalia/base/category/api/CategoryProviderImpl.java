/*
 * Loads categories through CacheStore when caching is on, and from the HTTP feed when caching is
 * off, the store is absent, or the cached string is null, empty or not parseable. The network path
 * can write the raw JSON back under the same fixed key before parsing it into a CategoryItem. The
 * feed URL is built once in the constructor from preferences, so later preference changes do not
 * reach an existing instance.
 */
package com.bradalia.base.category.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class CategoryProviderImpl implements CategoryProvider {

    private static final String TAG  = "CategoryProvider";
    private static final String CATEGORY_API_TAG = "category_api";

    private ElApiFactory factory;
    private CacheStore<String> cacheStore;
    /**
     * The constructor always overwrites this initial value.
     */
    private boolean useCache    = true;

    /**
     * BASE_URL plus the sanitized preference value, with FALLBACK_API passed to retrieveString as
     * the default for KEY_FEED_URL.
     */
    private final String url;

    public CategoryProviderImpl(ElApiFactory factory,
                                CacheStore<String> cacheStore,
                                boolean useCache,
                                PreferenceHandler preferences) {
        this.factory    = factory;
        this.cacheStore = cacheStore;
        this.useCache   = useCache;

        url = ELAPIRequest.BASE_URL +
                StringUtils.sanitizeUrl(
                        preferences.retrieveString(CategoryProvider.KEY_FEED_URL,
                                CategoryProvider.FALLBACK_API));
    }

    @Override
    public Observable<CategoryItem> getAllCategories(final int timeoutMs) {
        // With caching off or no store, fetch directly and pass false so the response is never
        // written back.
        if (!useCache || cacheStore == null)
            return getCategoriesFromApi(timeoutMs, false);

        // The key is fixed, so every call reads and writes the same cache entry.
        return cacheStore
                .get("categories", DateUtils.DAY_IN_MILLIS)
                .map(new Func1<String, JSONObject>() {
                    @Override
                    public JSONObject call(@Nullable String s) {
                        // A null or empty string becomes null, and malformed JSON also becomes
                        // null after its stack trace is logged; the later steps carry that null
                        // through to the network fallback.
                        if (!StringUtils.isNullOrEmpty(s))
                            try {
                                return new JSONObject(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        return null;
                    }
                })
                .map(new Func1<JSONObject, CategoryItem>() {
                    @Override
                    public CategoryItem call(@Nullable JSONObject object) {
                        if (object != null) {
                            try {
                                // A parse failure here also yields null rather than an error, so a
                                // bad cache entry leads to a network fetch instead of failing the
                                // stream.
                                return CategoryItem.parseJSONSuper(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        return null;
                    }
                })
                .flatMap(new Func1<CategoryItem, Observable<CategoryItem>>() {
                    @Override
                    public Observable<CategoryItem> call(CategoryItem item) {
                        // A null item means the cache gave nothing usable; useCache must be true
                        // to reach this point, so the fresh response will be stored.
                        if (item != null)
                            return Observable.just(item);

                        return getCategoriesFromApi(timeoutMs, useCache);
                    }
                });
    }

    @NonNull
    private Observable<CategoryItem> getCategoriesFromApi(final int timeoutMs, final boolean shouldCache) {
        return callCategoriesApi(timeoutMs)
                .map(new Func1<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject call(JSONObject object) {
                        // The raw response is stored synchronously before parsing, so a response
                        // that later fails to parse is still written; an IOException from the
                        // write is only logged and the JSON still flows on.
                        if (shouldCache && cacheStore != null)
                            try {
                                cacheStore.putSync("categories", object.toString());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        return object;
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<CategoryItem>>() {
                    @Override
                    public Observable<CategoryItem> call(JSONObject object) {
                        // Unlike the cache path, a parse failure here surfaces as an error built
                        // by ELAPIThrowable.createJSONThrowable.
                        try {
                            return Observable.just(CategoryItem.parseJSONSuper(object));
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }

    /**
     * Builds the request for the fixed URL with the caller's timeout and a null third argument,
     * and hands it to ApiHandler, which supplies the JSON stream.
     */
    private Observable<JSONObject> callCategoriesApi(final int timeoutMs) {
        return ApiHandler.callApi(factory.get(url, timeoutMs, null));
    }

}
