/*
 * Fetches filter sections over HTTP for a given feed path and turns the response into
 * FilterContract.FilterSection objects. The constructor seeds url from the stored preference.
 * getFilters replaces url with BASE_URL plus the sanitized feedUrl before each request, so the
 * preference value lasts only until the first call with a non-empty feedUrl. The response's data
 * array is walked entry by entry, and each entry with items becomes a SimpleFilterSection.
 */
package com.bradalia.search.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.features.filter.FilterContract;
import com.bradalia.search.features.filter.sections.SimpleFilterSection;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyFilterApi implements FilterApi {

    private static final String TAG = "VolleyFilterApi";
    private ElApiFactory factory;
    private String url;
    PreferenceHandler preferenceHandler;
    JSONArray tetst;
    private String VALUE_COLLECTION = "collections";
    JSONObject test;

    public VolleyFilterApi(ElApiFactory factory, PreferenceHandler handler) {
        this.factory = factory;
        this.preferenceHandler = handler;

        url = ELAPIRequest.BASE_URL +
                StringUtils.sanitizeUrl(handler.retrieveString(KEY_FEED_URL, FALLBACK_API));
    }

    @Override
    public Observable<List<FilterContract.FilterSection>> getFilters(@NonNull String feedUrl,
                                                                     @Nullable Map<String,String> filters) {
        // A null or empty feedUrl returns null instead of an Observable, so callers must check the
        // result before subscribing.
        if (StringUtils.isNullOrEmpty(feedUrl)) {
            return null;
        }
        url = ELAPIRequest.BASE_URL + StringUtils.sanitizeUrl(feedUrl);
        // The filters map, which may be null, goes with url to getStringifiedParamsWithUrl to form
        // the GET target.
        ELAPIRequest request = factory.get(
                ELAPIGETRequest.getStringifiedParamsWithUrl(url, filters),
                TIMEOUT, null);

        AppLog.v(TAG, String.valueOf(request));

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<List<FilterContract.FilterSection>>>() {
                    @Override
                    public Observable<List<FilterContract.FilterSection>> call(JSONObject jsonObject) {
                        try {

                            // A response without a data array makes the whole result a JSON error
                            // instead of a partial list. So does any entry without items or
                            // without an integer type.
                            JSONArray data = jsonObject.getJSONArray("data");
                            tetst=data;
                            List<FilterContract.FilterSection> sections = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject datum = data.getJSONObject(i);
                                JSONArray items=datum.getJSONArray("items");
                                // An entry with an empty items array produces no section, so three
                                // entries with the second one empty give two sections.
                                if(items.length()==0)
                                    continue;
                                tetst=items;
                      //get section type

                                int type = datum.getInt("type");


                                    sections.add(SimpleFilterSection.parseJSON(datum));
                            }

                            return Observable.just(sections);
                        } catch (JSONException e) {
                            return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                        }
                    }
                });
    }




}
