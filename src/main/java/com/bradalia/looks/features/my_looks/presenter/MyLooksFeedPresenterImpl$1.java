package com.bradalia.looks.features.my_looks.presenter;

import com.bradalia.looks.features.my_looks.MyLookFeed;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Typed as a flatMap-style step from a raw JSON response to a MyLookFeed stream.
 */
class MyLooksFeedPresenterImpl$1 implements Func1<JSONObject, Observable<MyLookFeed>> {
    MyLooksFeedPresenterImpl$1() {
    }

    public Observable<MyLookFeed> call(JSONObject response) {
        return null;
    }
}
