/*
 * Downloads a JSON config synchronously on the IntentService worker thread and saves its URLs
 * through PreferenceHandler. The intent supplies the config address in "main_urls". It also
 * supplies "UPDATE_ACTIVITY", which defaults to true and decides whether to post a UrlFetchEvent
 * on the default EventBus and update the in-memory base URL in FlavorConstants. A failed request
 * or JSON parse is only printed, and the stored URLs are left unchanged.
 */
package com.bradalia.main;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.PreferenceHandler;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchUrlsService extends IntentService {
    public FetchUrlsService(){
        super("FetchUrlService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("main_urls");
            boolean updateActivity = intent.getBooleanExtra("UPDATE_ACTIVITY",true);
            final OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                String jsonData = response.body().string();
                JSONObject jsonObject = new JSONObject(jsonData);
                // optString yields an empty string when "main" is missing, and that empty value is
                // still saved as both the main and the base URL.
                String mainUrl = jsonObject.optString("main");
                JSONArray fallBackUrls = jsonObject.optJSONArray("fallback");
                PreferenceHandler preferenceHandler = PreferenceHandler.getInstance();
                preferenceHandler.setMainUrl(mainUrl);
                // A missing or non-array "fallback" is saved as "[]" rather than null.
                preferenceHandler.setFallBack(fallBackUrls != null ? fallBackUrls.toString() : new JSONArray().toString());
                preferenceHandler.setBaseUrl(mainUrl);
                if (updateActivity) {
                    EventBus.getDefault().post(new UrlFetchEvent());
                    FlavorConstants.setBaseUrl(mainUrl);
                }


                Log.d("Service", jsonData);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
