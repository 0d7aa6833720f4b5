/*
 * Calls the looks backend can make; each one returns an Observable of the raw JSON response.
 */
package com.bradalia.looks.models.api;

import org.json.JSONObject;

import rx.Observable;

public interface LooksApi {
    /**
     * Request timeout handed to every request factory call, 20 * 1000 = 20000.
     */
    int TIMEOUT = 20 * 1000;

    Observable<JSONObject> getTemplates();
    Observable<JSONObject> createEmptyLook(String templateId);
    Observable<JSONObject> getLookForEdit(String lookId);
    Observable<JSONObject> getLookToShow(String lookId);
    Observable<JSONObject> getMyLooks(String type);
    Observable<JSONObject> putLook(String lookID, String data);
    Observable<JSONObject> deleteALook(String lookId);
}
