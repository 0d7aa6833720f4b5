/*
 * Fetches tabs by slug through the shared ElApiFactory request and ApiHandler, then maps the
 * returned JSONObject onto FreestyleTabResponse with Moshi.
 */
package com.bradalia.freestyle_tab.models.api;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.freestyle_tab.models.FreestyleTabResponse;
import com.bradalia.utils.ApiHandler;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class FreestyleTabApiImpl implements FreestyleTabApi {

  ElApiFactory elApiFactory;

  public FreestyleTabApiImpl(ElApiFactory elApiFactory) {
    this.elApiFactory = elApiFactory;
  }

  @Override
  public Observable<FreestyleTabResponse> getTabs(String slug) {
    // The URL is BASE_URL with the slug appended as-is, so the slug must already be in path form;
    // 30000 and null are passed through to the factory unchanged.
    return ApiHandler.callApi(elApiFactory.get(ELAPIRequest.BASE_URL + slug,
        30000, null))
        .flatMap(new Func1<JSONObject, Observable<FreestyleTabResponse>>() {
          @Override
          public Observable<FreestyleTabResponse> call(JSONObject jsonObject) {

            // A new Moshi instance and adapter are built for every response.
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<FreestyleTabResponse> responseJsonAdapter = moshi.adapter(FreestyleTabResponse.class);
            try {
              // The JSONObject is turned back into text so Moshi can parse it into the response
              // type.
              return Observable.just(responseJsonAdapter.fromJson(jsonObject.toString()));
            } catch (IOException e) {
              e.printStackTrace();
              // A parse failure is printed and emitted as a null item, not as an error, so
              // subscribers must handle null in onNext.
              return Observable.just(null);
            }
          }
        });
  }
}
