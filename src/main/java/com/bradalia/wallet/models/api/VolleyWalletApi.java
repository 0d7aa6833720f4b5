/*
 * Implements WalletApi on top of an ElApiFactory. Each method builds a GET or POST request, runs
 * it through ApiHandler.callApi and maps the resulting JSONObject into model objects inside an
 * RxJava flatMap. Parse failures become Observable.error with an ELAPIThrowable of type ERROR_JSON
 * rather than being thrown. getMyWallet flows through getParamsForPostFeed, getWalletOrder and
 * callApi in that order.
 */
package com.bradalia.wallet.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIGETRequest;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;
import com.bradalia.wallet.models.BankItem;
import com.bradalia.wallet.models.WalletFeed2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class VolleyWalletApi implements WalletApi{

    private ElApiFactory factory;

    public VolleyWalletApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<WalletFeed2> getMyWallet(@NonNull String type, int skip, int limit) {
        return getWalletOrder(getParamsForPostFeed(skip, limit, type));
    }

    private Observable<WalletFeed2> getWalletOrder(Map<String,String> params) {
        // Builds BASE_URL + "profiles/myprofile/wallets/" and appends the params via
        // ELAPIGETRequest. With a type of "all", skip 0 and limit 20, only skip and limit are
        // sent.
        String url = ELAPIGETRequest.getStringifiedParamsWithUrl(ELAPIRequest.BASE_URL + API_PROFILE + API_WALLETS, params);
        return callApi(url);
    }

    private Observable<WalletFeed2> callApi(String url) {
        return ApiHandler.callApi(factory.get(url, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<WalletFeed2>>() {
                    @Override
                    public Observable<WalletFeed2> call(JSONObject jsonObject) {
                        try {
                            // The balances come from the "meta_data" object. The first three are
                            // required, and a missing one ends in the error branch.
                            JSONObject data = jsonObject.getJSONObject("meta_data");
                            int walletBalance = data.getInt("wallet_balance");
                            int promoBalance = data.getInt("promo_balance");
                            int nonPromoBalance = data.getInt("nonpromo_balance");
                            int limit;
                            // cashout_limit is optional and defaults to 0 when it is absent.
                            if(data.has("cashout_limit"))
                                limit = data.getInt("cashout_limit");
                            else
                                limit = 0;
                            WalletFeed2 feed2 = new WalletFeed2(walletBalance, promoBalance, nonPromoBalance, limit);
                            // The whole response, not just meta_data, is handed to the inherited
                            // parseJSON after the balances are set.
                            feed2.parseJSON(jsonObject);
                            return Observable.just(feed2);
                        } catch (JSONException e) {
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                });
    }

    private Map<String,String> getParamsForPostFeed(int skip, int limit,String search) {
        Map<String, String> params = new HashMap<String,String>();
        // A type of "all" adds no search filter. Any other value becomes a JSON object naming it
        // as true; for example, "x" yields search={"x":true}.
        if(!search.equals("all")){
            JSONObject searchObject = new JSONObject();
            try {
                searchObject.put(search, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("search", searchObject.toString());
        }
        // A negative skip or limit leaves that parameter out of the request entirely.
        if(skip >= 0)
            params.put("skip", String.valueOf(skip));
        if(limit >= 0)
            params.put("limit", String.valueOf(limit));
        return params;
    }

    @Override
    public Observable<List<BankItem>> getBanks() {

        return ApiHandler.callApi(factory.get(ELAPIRequest.BASE_URL + API_BANKS, TIMEOUT, null))
                .flatMap(new Func1<JSONObject, Observable<List<BankItem>>>() {
                    @Override
                    public Observable<List<BankItem>> call(JSONObject jsonObject) {
                        try {
                            JSONArray data = jsonObject.getJSONArray("data");
                            List<BankItem> bankItems = new ArrayList<BankItem>();
                            for(int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                BankItem item = BankItem.parseJSON(object);
                                // Banks whose is_supported is false are dropped, so the emitted
                                // list holds only supported banks and may be empty. A single
                                // malformed entry fails the whole list.
                                if(item.isSupported()) {
                                    bankItems.add(item);
                                }
                            }
                            return Observable.just(bankItems);
                        } catch (JSONException e) {
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> withdrawToBank(@NonNull String fullName, @NonNull String accountNumber,
                                              @NonNull String bankName, @NonNull String ifsc, int amount) {
        // The five withdrawal fields are sent as request params, with the amount converted to its
        // decimal string.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_WITHDRAWALS, TIMEOUT, null);
        request.addParam("full_name", fullName)
                .addParam("account_number", accountNumber)
                .addParam("bank_name", bankName)
                .addParam("ifsc", ifsc)
                .addParam("amount", String.valueOf(amount));

        return ApiHandler.callApi(request)
                .flatMap(new Func1<JSONObject, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(JSONObject jsonObject) {
                        // The response body is not inspected, so any response that reaches this
                        // mapping emits true.
                        return Observable.just(true);
                    }
                });
    }
}
