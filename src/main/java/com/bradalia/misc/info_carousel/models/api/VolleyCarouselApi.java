/*
 * Builds a GET request for carousel JSON through the injected request factory and hands it to
 * ApiHandler, which turns it into an Observable. The caller's path is sanitized and then appended
 * to the fixed API base URL. Nothing is sent until the returned Observable is subscribed.
 */
package com.bradalia.misc.info_carousel.models.api;

import android.support.annotation.NonNull;

import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.base.api.ElApiFactory;
import com.bradalia.misc.info_carousel.models.CarouselItem;
import com.bradalia.utils.ApiHandler;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class VolleyCarouselApi implements CarouselApi {
    private ElApiFactory factory;

    public VolleyCarouselApi(ElApiFactory factory) {
        this.factory = factory;
    }

    @Override
    public Observable<JSONObject> getCarouselData(@NonNull String url) {
        // The relative path is sanitized first and prefixed second, so the base URL itself is
        // never passed through sanitizeUrl.
        url = StringUtils.sanitizeUrl(url);
        url = ELAPIRequest.BASE_URL + url;

        // The shared CarouselApi.TIMEOUT of 30000 ms bounds the request.
        ELAPIRequest request = factory.get(url,
                CarouselApi.TIMEOUT,
                null);


        return ApiHandler.callApi(request);
    }


    private List<CarouselItem> getDummyData(){
        List<CarouselItem> list = new ArrayList<>();

        for(int i = 0;i < 6;i++){
            list.add(new CarouselItem(String.valueOf(i), "Title " + i, "Use natural and bright lighting " +
                    "to avoid blurring the image. " +
                    "Also choose a plain and neat background.",
                    "https://images.example/182164_large_0_1472029158.jpg"));
        }

        return list;
    }
}
