/*
 * Fetches report reasons and files reports over HTTP through ElApiFactory and ApiHandler,
 * optionally reading reasons from a cache first. getReportReasons either goes straight to callApi
 * or tries the cache, falling back to callApi when the cached text is missing, empty or cannot be
 * parsed. Both paths share parseJson, which turns a response's data array into ReportReasonItem
 * objects. reportAbuse posts form parameters and signals success with a single true.
 */
package com.bradalia.misc.report.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyReportApi implements ReportApi {

    private CacheStore<String> cacheStore;
    private boolean useCache = false;
    private final String cacheKeyPrefix;
    private final long cacheValidity;
    private ElApiFactory factory;

    public VolleyReportApi(ElApiFactory factory, CacheStore<String> cacheStore,
                           boolean useCache, String cacheKeyPrefix, long cacheValidity) {
        this.cacheStore = cacheStore;
        this.useCache = useCache;
        this.cacheKeyPrefix = cacheKeyPrefix;
        this.cacheValidity = cacheValidity;
        this.factory = factory;
    }

    @Override
    public Observable<List<ReportReasonItem>> getReportReasons(@NonNull final String reasonType) {
        // The cache path needs both the flag and a store; a null store means the network is used
        // every time.
        if (useCache && cacheStore != null) {

            // The cache key is the prefix plus the type, e.g. prefix "reasons_" with type "post"
            // gives "reasons_post"; cacheValidity is passed to the store unchanged.
            return cacheStore.get(cacheKeyPrefix + reasonType, cacheValidity)
                    .map(new Func1<String, JSONObject>() {

                        @Override
                        public JSONObject call(String s) {
                            // Empty or malformed cached text yields null instead of an error, so
                            // the flatMap below can fall back to the network.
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
                    .map(new Func1<JSONObject, List<ReportReasonItem>>() {
                        @Override
                        public List<ReportReasonItem> call(JSONObject jsonObject) {
                            if (jsonObject != null) {
                                try {
                                    // A cached object without a data array also yields null; an
                                    // empty data array yields an empty list, which is not null and
                                    // so is served without a network call.
                                    return parseJson(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }

                            return null;
                        }
                    })
                    .flatMap(new Func1<List<ReportReasonItem>, Observable<List<ReportReasonItem>>>() {
                        @Override
                        public Observable<List<ReportReasonItem>> call(List<ReportReasonItem> reasons) {
                            // This class only reads the cache; the result that callApi fetches is
                            // not stored here.
                            if (reasons != null) {
                                return Observable.just(reasons);
                            }

                            try {
                                return callApi(reasonType);
                            } catch (JSONException e) {
                                return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                            }
                        }
                    });
        } else {
            try {
                return callApi(reasonType);
            } catch (JSONException e) {
                return Observable.error(ELAPIThrowable.createJSONThrowable(e));
            }
        }
    }

    @Override
    public Observable<Boolean> reportAbuse(@NonNull String type, @NonNull String reportedId,
                                           @NonNull String reporterId, @NonNull String reason, @Nullable String remark) {

        // The remark is added only when it is non-null, so an empty string is still sent while
        // null leaves the key out.
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("reported_id", reportedId);
        params.put("reporter_id", reporterId);
        params.put("code", reason);

        if (remark != null) {
            params.put("remark", remark);
        }

        // The response body is ignored: every JSON object that ApiHandler delivers maps to true.
        return ApiHandler.callApi(factory.post(ELAPIRequest.BASE_URL + API_REPORT_ABUSES, params, TIMEOUT, null))
                .map(new Func1<JSONObject, Boolean>() {
            @Override
            public Boolean call(JSONObject jsonObject) {
                return true;
            }
        });
    }

    /**
     * Requires a top-level data array, or the whole call throws; entries that fail to parse are
     * logged and skipped, so three entries with the second missing code give a two-item list.
     */
    private List<ReportReasonItem> parseJson(@NonNull JSONObject jsonObject) throws JSONException {
        List<ReportReasonItem> reportReasonItemList = new ArrayList<>();
        JSONArray dataArray = jsonObject.getJSONArray("data");

        for (int i = 0; i < dataArray.length(); i++) {

            try {
                reportReasonItemList.add(ReportReasonItem.parseJSON(dataArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return reportReasonItemList;
    }

    private Observable<List<ReportReasonItem>> callApi(@NonNull String reasonType) throws JSONException {
        // Builds the filter as JSON, e.g. type "post" gives search={"type":"post"}, which
        // getStringifiedParamsWithUrl adds to the reasons URL.
        JSONObject searchJson = new JSONObject();
        searchJson.put("type", reasonType);

        Map<String, String> params = new HashMap<>();
        params.put("search", searchJson.toString());

        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_REPORT_REASONS, params);
        // Parsing runs inside flatMap, so a missing data array becomes an ELAPIThrowable error on
        // the stream instead of an exception thrown out of the call.
        return ApiHandler.callApi(factory.get(url, TIMEOUT, null)).flatMap(new Func1<JSONObject, Observable<List<ReportReasonItem>>>() {
            @Override
            public Observable<List<ReportReasonItem>> call(JSONObject jsonObject) {
                try {
                    return Observable.just(parseJson(jsonObject));
                } catch (JSONException e) {
                    return Observable.error(ELAPIThrowable.createJSONThrowable(e));
                }
            }
        });
    }
}
