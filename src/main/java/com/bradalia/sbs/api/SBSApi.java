package com.bradalia.sbs.api;

import com.bradalia.sbs.feature.model.RequestShipBackFeed;
import com.bradalia.sbs.model.ShipBackRequestFeed;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;

public interface SBSApi {

    /**
     * Milliseconds: 30 * 1000 = 30000, passed to every request.
     */
    int TIMEOUT = 30 * 1000;
    String API_SBS = "/sbs";
    String API_TRACK = "tracks";
    String API_TAGS = "/tags";
    /**
     * This one has a trailing slash and no leading one, because the user id is appended
     * right after it, then API_SBS.
     */
    String API_PROFILES = "profiles/";
    String API_BULK_SBS = "bulk/posts/sbs";

    Observable<ShipBackRequestFeed> getSBSDetails (int skip, int limit, String userId);

    Observable<RequestShipBackFeed> getRequestShipBackDetails (ArrayList<String> item_ids);

    Observable<JSONObject> bulkSBSRequest (ArrayList<String> ids, String address_id);

    Observable<Boolean> cancelRequest (String rid);

}
