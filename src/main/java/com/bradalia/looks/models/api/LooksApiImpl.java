/*
 * Builds each looks backend request with the shared ElApiFactory and hands it to
 * ApiHandler.callApi, which returns an Observable of the JSON response. Every path starts from
 * ELAPIRequest.BASE_URL and is followed by either the templates base, the looks base or the
 * my-looks collection path. Each method makes a new request and holds no state between calls
 * beyond the factory.
 */
package com.bradalia.looks.models.api;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.utils.ApiHandler;

import org.json.JSONObject;

import rx.Observable;

public class LooksApiImpl implements LooksApi {

    private static final String API_LOOKS_TEMPLATES_BASE = "look_templates/";
    private static final String API_LOOKS_BASE = "looks/";

    private final ElApiFactory factory;

    public LooksApiImpl (ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getTemplates() {
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + API_LOOKS_TEMPLATES_BASE,
                TIMEOUT, null);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> createEmptyLook(String templateId) {
        // Creates a look by POSTing to the looks base, with the chosen template id sent as the
        // "template" parameter.
        ELAPIRequest request = factory.post(ELAPIRequest.BASE_URL + API_LOOKS_BASE, TIMEOUT, null);
        request.addParam("template", templateId);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> getLookForEdit(String lookId) {
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + API_LOOKS_BASE + lookId,
                TIMEOUT, null);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> getLookToShow(String lookId) {
        // Same look path as getLookForEdit with "/response" added. For example, lookId "42" gives
        // looks/42/response.
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + API_LOOKS_BASE + lookId + "/response",
                TIMEOUT, null);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> getMyLooks(String tabType) {
        // The tab type is placed between literal brackets and quotes without encoding. For
        // example, "draft" gives collections/mylooks/response?status=["draft"].
        ELAPIRequest request = factory.get(ELAPIRequest.BASE_URL + "collections/mylooks" + "/response?status=[\"" + tabType + "\"]",
                TIMEOUT, null);

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> putLook(String lookID, String data) {
        // Unlike the GET and DELETE paths, this one ends in "/". The body goes in the "data"
        // parameter, and the request is marked with a JSON content type.
        ELAPIRequest request = factory.put(ELAPIRequest.BASE_URL + API_LOOKS_BASE + lookID + "/",
                null, TIMEOUT, null);
        request.addParam("data", data);
        request.addHeader("Content-Type", "application/json");

        return ApiHandler.callApi(request);
    }

    @Override
    public Observable<JSONObject> deleteALook(String lookId) {
        ELAPIRequest request = factory.delete(ELAPIRequest.BASE_URL + API_LOOKS_BASE + lookId,
                TIMEOUT, null);

        return ApiHandler.callApi(request);
    }
}
