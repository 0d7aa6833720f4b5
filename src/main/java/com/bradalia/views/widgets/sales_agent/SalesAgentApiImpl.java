/*
 * Implements the sales-agent calls on top of an ElApiFactory request builder and
 * ApiHandler.callApi. Each method builds its request when it is called and returns an Observable
 * that maps the JSON response to the result type.
 */
package com.bradalia.views.widgets.sales_agent;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.sales_agent.models.SalesAgentModel;
import com.bradalia.utils.ApiHandler;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class SalesAgentApiImpl implements SalesAgentApi {
    ElApiFactory apiFactory;
    public SalesAgentApiImpl(ElApiFactory apiFactory){
        this.apiFactory = apiFactory;
    }

    @Override
    public Observable<String> getUrl(final String id, String value) {
        ELAPIRequest request = apiFactory.post(ELAPIRequest.BASE_URL + "generate-deep-link", null, 30000, null);
        JSONObject object = new JSONObject();
        try {
            // The single id-to-value pair is sent as a JSON string in the "data" parameter. If put
            // throws, the stack trace is printed and the empty object is sent anyway.
            object.put(id, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addParam("data", object.toString());
        Observable<JSONObject> apiObservable = ApiHandler.callApi(request);
        return  apiObservable.flatMap(new Func1<JSONObject, Observable<String>>() {
            @Override
            public Observable<String> call(JSONObject jsonObject) {
                String url = "";
                // The link is read back under the same id key that was used in the request. A
                // response without success, or with no data object, gives an empty string instead
                // of an error.
                if (jsonObject.optBoolean("success") && jsonObject.optJSONObject("data") != null){
                    url = jsonObject.optJSONObject("data").optString(id);

                }
                return Observable.just(url);
            }
        });
    }

    @Override
    public Observable<SalesAgentModel> getDataForSalesAgent() {
        ELAPIRequest request = apiFactory.get(ELAPIRequest.BASE_URL + "profiles/myprofile/referral_page", 30000, null);
        Observable<JSONObject> apiObservable = ApiHandler.callApi(request);
        return apiObservable.flatMap(new Func1<JSONObject, Observable<SalesAgentModel>>() {
            @Override
            public Observable<SalesAgentModel> call(JSONObject jsonObject) {
                // The whole response object is handed to SalesAgentModel.parseJson, and the result
                // is emitted as a single item.
                return Observable.just(SalesAgentModel.parseJson(jsonObject));
            }
        });
    }
}
