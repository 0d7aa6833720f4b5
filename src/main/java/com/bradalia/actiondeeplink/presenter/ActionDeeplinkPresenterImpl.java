/*
 * Turns a deep-link Uri into an API call request: attachPresenter reads the url, method, data and
 * showSuccess query parameters, parses the data JSON into a string map with jsonToMap, and passes
 * everything to callApi. callApi checks connectivity through NetworkUtils and, when offline,
 * reports the failure to the view as a toast. The CompositeSubscription is created once in the
 * constructor and torn down in onDetach, so onDetach belongs at the end of the presenter's life.
 */
package com.bradalia.actiondeeplink.presenter;

import android.net.Uri;

import com.bradalia.R;
import com.bradalia.actiondeeplink.ActionDeeplinkView;
import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.utils.PreferenceHandler;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class ActionDeeplinkPresenterImpl implements ActionDeeplinkPresenter {

    private ActionDeeplinkView view;
    private PreferenceHandler preferenceHandler;
    private final CompositeSubscription _subscriptions;
    private RxSchedulersHook rxSchedulersHook;
    private NetworkUtils networkUtils;
    private ApiActionDeeplink apiProvider;


    public ActionDeeplinkPresenterImpl(ActionDeeplinkView view, PreferenceHandler preferenceHandler, RxSchedulersHook rxSchedulersHook, NetworkUtils networkUtils, ApiActionDeeplink apiProvider) {
        this.view = view;
        this.preferenceHandler = preferenceHandler;
        this.rxSchedulersHook = rxSchedulersHook;
        this.networkUtils = networkUtils;
        this.apiProvider = apiProvider;
        _subscriptions = new CompositeSubscription();
    }


    @Override
    public void attachPresenter(Uri uri) {
        // Uri.getQueryParameter returns null for an absent key, so url, method and data can each
        // be null here.
        String url  = uri.getQueryParameter(KEY_URL);
        String method  = uri.getQueryParameter(KEY_METHOD);
        String data  = uri.getQueryParameter(KEY_DATA);
        HashMap<String, String> dataMap  = null;
        // If the data parameter is not a valid JSON object, the exception is only printed and
        // dataMap stays null, so callApi can receive a null map.
        try {
            dataMap = jsonToMap(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uri.getBooleanQueryParameter gives false when the key is absent and also when the value
        // is "false" or "0", and true for any other value; for example, showSuccess=1 gives true.
        boolean showSuccess  = uri.getBooleanQueryParameter(KEY_SHOW_SUCCESS, false);

        callApi(url, method, dataMap, showSuccess);
    }

    /**
     * Flattens one level of a JSON object into String pairs; getString coerces non-string values,
     * so {"qty":2} yields qty -> "2". Throws JSONException when the text is not a JSON object.
     */
    public HashMap<String, String> jsonToMap(String json) throws JSONException {

        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject jObject = new JSONObject(json);
        Iterator<?> keys = jObject.keys();

        while( keys.hasNext() ){
            String key = (String)keys.next();
            String value = jObject.getString(key);
            map.put(key, value);

        }
        System.out.println("json : "+jObject);
        System.out.println("map : "+map );

        return map;
    }

    /**
     * Only the connectivity guard runs here: when offline, it shows the internet error toast and
     * returns before any request work.
     */
    private void callApi(String url, String method, HashMap<String, String> data, boolean showSuccess) {

        if (!networkUtils.isConnected()) {
            view.showToast(R.string.internet_error);
            return;
        }

    }


    /**
     * Once a CompositeSubscription is unsubscribed, any subscription added to it later is
     * unsubscribed immediately, so this presenter instance cannot be reused after detach.
     */
    @Override
    public void onDetach() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
    }
}
