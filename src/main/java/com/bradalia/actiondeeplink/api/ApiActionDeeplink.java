/*
 * Declares four verb-named calls, each taking a relative url, two also a string map, and returning
 * an Observable of Boolean.
 */
package com.bradalia.actiondeeplink.api;

import java.util.HashMap;

import rx.Observable;

public interface ApiActionDeeplink {

    public Observable<Boolean> getApi(String url);
    public Observable<Boolean> putApi(String url, HashMap<String, String> map);
    public Observable<Boolean> postApi(String url, HashMap<String, String> map);
    public Observable<Boolean> deleteApi(String url);

}
