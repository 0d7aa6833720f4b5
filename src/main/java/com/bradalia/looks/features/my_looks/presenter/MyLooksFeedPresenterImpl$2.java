package com.bradalia.looks.features.my_looks.presenter;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Side-effect callback for each JSON response; it gives nothing back to the stream.
 */
class MyLooksFeedPresenterImpl$2 implements Action1<JSONObject> {
    MyLooksFeedPresenterImpl$2() {
    }

    public void call(JSONObject response) {
    }
}
