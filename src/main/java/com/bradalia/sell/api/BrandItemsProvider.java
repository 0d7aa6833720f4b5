/*
 * Fetches the brand feed, whose path comes from preferences, and filters it by name for
 * autocomplete. Fetching and caching under the key "brands" come from the base class getData. This
 * class adds the URL, parseJSON over the "data" array, and provideData, which drops brands whose
 * names lack the query and returns the rest.
 */
package com.bradalia.sell.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sell.features.details.autocomplete.AutoCompleteProvider;
import com.bradalia.sell.models.BrandItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class BrandItemsProvider extends DetailsItemApiProviderImpl<BrandItem> implements DetailsItemApiProvider<BrandItem>, AutoCompleteProvider<BrandItem> {

    private static final String TAG = "BrandItemsProvider";
    private static final String KEY_FEED_URL = "brand_feed";
    private static final String FALLBACK_API = "/feeds/brands";

    public BrandItemsProvider(ElApiFactory factory, CacheStore<String> cacheStore, boolean useCache, PreferenceHandler preferenceHandler) {
        // The URL is built once from BASE_URL and the stored feed path, with FALLBACK_API as the
        // default, so a path saved later does not reach this instance. Unlike the color and size
        // feeds, no skip or limit is added.
        super(factory, cacheStore, useCache, "brands", 86400000L, ELAPIRequest.BASE_URL +
                StringUtils.sanitizeUrl(preferenceHandler.retrieveString(KEY_FEED_URL, FALLBACK_API)));
    }

    @Override
    protected List<BrandItem> parseJSON(@NonNull JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        List<BrandItem> brandItemList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An entry that BrandItem.parseJSON rejects is only logged and skipped, so three
                // entries with one bad one give two brands. A missing "data" array throws out of
                // the whole parse.
                BrandItem brandItem = BrandItem.parseJSON(jsonArray.getJSONObject(i));
                brandItemList.add(brandItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return brandItemList;
    }

    @Override
    public List<BrandItem> provideData(@NonNull final String query) {
        // The returned list is filled inside onNext, so it holds results at return only if the
        // stream emits before subscribe returns.
        Observable<List<BrandItem>> brandItemObservable = getData();
        final List<BrandItem> brandItemList = new ArrayList<>();

        brandItemObservable.doOnNext(new Action1<List<BrandItem>>() {
            @Override
            public void call(List<BrandItem> brandItems) {
                Iterator<BrandItem> itr = brandItems.iterator();
                while (itr.hasNext()) {
                    BrandItem item = itr.next();
                    // The match is a case-insensitive substring test that removes items from the
                    // emitted list itself. Query "NI" keeps "Nike" and drops "Puma". An empty
                    // query keeps every brand, since every string contains "".
                    if (!item.getName().toLowerCase().contains(query.toLowerCase())) {
                        itr.remove();
                    }
                }
            }
        }).subscribe(new Subscriber<List<BrandItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<BrandItem> brandItems) {
                AppLog.d(TAG, "got brands data");
                brandItemList.addAll(brandItems);
            }
        });

        return brandItemList;
    }
}
