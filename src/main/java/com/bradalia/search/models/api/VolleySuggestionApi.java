/*
 * Fetches type-ahead search suggestions with an HTTP GET and turns the JSON reply into a list of
 * suggestion rows. The long searchSuggestion overload stores a type-ahead path, builds a
 * string-only parameter map through getApiParams and putParameterAsJson, then hands it to the
 * map-based overload. That overload builds the URL, issues the request through ApiHandler and
 * parses the reply in parseSuggestionItems. The typeAheadUrl field is state shared between calls:
 * once the long overload sets it, later map-based calls on the same instance reuse it. JSON parse
 * failures reach subscribers as an ELAPIThrowable with ERROR_JSON rather than as a thrown
 * exception.
 */
package com.bradalia.search.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.search.models.SearchSuggestionItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleySuggestionApi implements SuggestionApi {

    private ElApiFactory factory;

    /**
     * Relative path appended to ELAPIRequest.BASE_URL; only the long overload sets it, and while
     * it is null or empty the map-based call falls back to "feeds/type_ahead".
     */
    private String typeAheadUrl;

    public VolleySuggestionApi(ElApiFactory factory) {
        this.factory = factory;
    }

    /**
     * Builds the GET URL from BASE_URL plus the type-ahead path and the params, then emits one
     * parsed list per JSON reply.
     */
    @Override
    public Observable<List<SearchSuggestionItem>> searchSuggestion(@Nullable final Map<String, String> params) {
        String suggestUrl = "";
        if (!StringUtils.isNullOrEmpty(typeAheadUrl)){
            suggestUrl = ELAPIRequest.BASE_URL + typeAheadUrl;
        }else {
            suggestUrl = ELAPIRequest.BASE_URL + "feeds/type_ahead";
        }

        // Parsing happens inside flatMap so that a JSONException becomes an error emission on the
        // returned Observable instead of escaping the subscriber.
        return ApiHandler.callApi(factory.get(ELAPIGETRequest.getStringifiedParamsWithUrl(suggestUrl, params), 30 * 1000, null))
                .flatMap(new Func1<JSONObject, Observable<List<SearchSuggestionItem>>>() {
                    @Override
                    public Observable<List<SearchSuggestionItem>> call(JSONObject jsonObject) {
                        try {
                            // The "search" value still carries the double quotes added by
                            // getApiParams; parseSuggestionItems strips them before matching
                            // titles.
                            List<SearchSuggestionItem> items = parseSuggestionItems(jsonObject, params.get("search"));
                            return Observable.just(items);
                        } catch (JSONException e) {
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                });
    }

    /**
     * Remembers typeAheadUrl for this and later calls, converts the typed filters into the string
     * map, and delegates to the map-based overload.
     */
    @Override
    public Observable<List<SearchSuggestionItem>> searchSuggestion(int skip, int limit,
                                                                   @Nullable String categories, @Nullable String sizes,
                                                                   @Nullable String colors, @Nullable String brands,
                                                                   @Nullable String search, @Nullable String sortField,
                                                                   @Nullable String sortOrder, boolean isNwt,
                                                                   @Nullable Map<String, List<String>> filters,
                                                                   @NonNull String typeAheadUrl) {

        this.typeAheadUrl = typeAheadUrl;
        return searchSuggestion(getApiParams(skip, limit, categories, sizes, colors, brands, search, sortField, sortOrder, isNwt, filters));
    }



    /**
     * Every value is a string, and list-like values are JSON-encoded; for example categories "5"
     * becomes the value ["5"] under the key "categories".
     */
    private Map<String, String> getApiParams(int skip, int limit, @Nullable String categories, @Nullable String sizes,
                                                             @Nullable String colors, @Nullable String brands, @Nullable String search,
                                                             @Nullable String sortField, @Nullable String sortOrder, boolean isNwt,
                                                             @Nullable Map<String, List<String>> filters) {

        Map<String, String> params = new HashMap<>();

        // Null arguments add no key, but an empty string is still sent as [""], because
        // putParameterAsJson checks only for null.
        putParameterAsJson(params, "categories", categories);
        putParameterAsJson(params, "sizes", sizes);
        putParameterAsJson(params, "colors", colors);
        putParameterAsJson(params, "brands", brands);

        if (!StringUtils.isNullOrEmpty(search)) {
            // The search term is wrapped in literal quotes, so shoes is sent as "shoes" with the
            // quotes included.
            params.put("search", "\"" + search + "\"");
        }

        // Sort is sent only when both parts are present, for example sortField price and sortOrder
        // asc give [{"price":"asc"}].
        if (!StringUtils.isNullOrEmpty(sortField) && !StringUtils.isNullOrEmpty(sortOrder)) {
            try {
                JSONArray sortArray = new JSONArray();
                JSONObject sortValueJsonObject = new JSONObject();
                sortValueJsonObject.put(sortField, sortOrder);
                sortArray.put(sortValueJsonObject);
                params.put("sort", sortArray.toString());
            } catch (JSONException e) {
                // On a JSON error the sort key is left out and the other parameters are still
                // sent.
                e.printStackTrace();
            }
        }

        // Each filter entry is written under its own key as a JSON array string, so a filter key
        // such as "brands" overwrites the value set above.
        if (filters != null) {
            for (Map.Entry<String, List<String>> entry : filters.entrySet()) {
                JSONArray jsonArray = new JSONArray(entry.getValue());
                params.put(entry.getKey(), jsonArray.toString());
            }
        }

        // Negative skip or limit values leave the key out; 0 is still sent.
        if (skip >= 0) {
            params.put("skip", String.valueOf(skip));
        }

        if (limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }

        // Only true is ever sent, as "true"; when isNwt is false the key is absent.
        if (isNwt) {
            params.put("is_nwt", String.valueOf(isNwt));
        }
        return params;
    }

    /**
     * Wraps one value in a one-element JSON array string; a null value leaves the map unchanged.
     */
    private void putParameterAsJson(@NonNull Map<String, String> params, @NonNull String key, @Nullable String value) {
        JSONArray jsonArray;
        if (value != null) {
            jsonArray = new JSONArray();
            jsonArray.put(value);
            params.put(key, jsonArray.toString());
        }
    }



    /**
     * Expects "data" to be an array whose element at index 1 holds both "items" and "uri"; each
     * item's first "values" object supplies _id and name.
     */
    private List<SearchSuggestionItem> parseSuggestionItems(JSONObject object, String keyword) throws JSONException {
        JSONArray jArr = object.getJSONArray("data").getJSONObject(1).getJSONArray("items");

        SearchSuggestionItem categoryItem, item;
        JSONObject jsonObject;
        // strip the surrounding quotes added in getApiParams
        keyword = keyword.substring(1,keyword.length()-1);
        List<SearchSuggestionItem> list = new ArrayList<>();

        for (int i = 0; i < jArr.length(); i++){
            jsonObject = jArr.getJSONObject(i).getJSONArray("values").getJSONObject(0);
            item = new SearchSuggestionItem();
            categoryItem = new SearchSuggestionItem();

            item.id = jsonObject.getString("_id");
            item.type = SearchSuggestionItem.TYPE_SUGGESTED_PRODUCTS;
            // Every row shares the same uri, read from data[1].
            item.url = object.getJSONArray("data").getJSONObject(1).getString("uri");
            item.drawable = R.drawable.ic_search;

            item.title = jArr.getJSONObject(i).getString("search");
            String title = item.title;

            // bold the keyword where it starts a word of the title
            if (title.contains(keyword)){
                // Example with keyword dr: the title "dress top" starts with it and becomes
                // "<b>dr</b>ess top".
                if (title.indexOf(keyword) == 0){
                    item.dummyTitle = "<b>" + keyword + "</b>" + item.title.substring(keyword.length());
                }else {
                    // Scans each space in turn; for "red dress" the first space is at index 3 and
                    // "dr" is found at index 4, giving "red <b>dr</b>ess". When the keyword only
                    // occurs inside a word, dummyTitle stays unset.
                    int lastIndex = title.indexOf(" ");
                    while (lastIndex >= 0){
                        if (title.indexOf(keyword,lastIndex+1) == (lastIndex+1)){
                            item.dummyTitle = title.substring(0,lastIndex+1) + "<b>" + keyword + "</b>"
                                    + title.substring(lastIndex+keyword.length()+1);
                            break;
                        }
                        lastIndex = title.indexOf(" ",lastIndex+1);
                    }
                }
            }
            list.add(item);

            // Only the first item gets a companion category row, added right after it, so the list
            // runs item0, category0, item1, item2 and so on.
            if (i==0) {
                categoryItem.id = jsonObject.getString("_id");
                categoryItem.type = SearchSuggestionItem.TYPE_SUGGESTED_PRODUCTS;
                categoryItem.url = object.getJSONArray("data").getJSONObject(1).getString("uri");
                categoryItem.categoryId = jsonObject.getString("_id");
                categoryItem.drawable = -1;

                categoryItem.title = jArr.getJSONObject(i).getString("search");

                StringBuilder stringBuilder = new StringBuilder();

                // Pads with one space per title character, so for the title "dress" the text is
                // five spaces and then "in " plus the name, all in bold.
                for(int j=0; j<categoryItem.title.length(); j++){
                    stringBuilder.append(" ");
                }
                categoryItem.dummyTitle = "<b>"+stringBuilder.toString() + "in "+ jsonObject.getString("name") +"</b>";
                list.add(categoryItem);
            }
        }

        return list;
    }

}
