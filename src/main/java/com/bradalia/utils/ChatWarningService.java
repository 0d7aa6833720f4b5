package com.bradalia.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the chat notices (a JSON file: the warnings shown in chat) and stores them under
 * PreferenceHandler.KEY_CHAT_WARNINGS. A failed fetch keeps what was stored before.
 */
public class ChatWarningService extends IntentService {

    private static final String TAG = "ChatWarningService";
    private static final String EXTRA_URL = "url";

    public ChatWarningService() {
        super("ChatWarningService");
    }

    public static void startChatWarningService(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, ChatWarningService.class);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra(EXTRA_URL);
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }

        Request request = new Request.Builder().url(url).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                AppLog.e(TAG, "chat notices not fetched: " + response.code());
                response.close();
                return;
            }
            String body = response.body().string();
            // Only a JSON object is stored.
            new JSONObject(body);
            PreferenceHandler.getInstance().saveString(PreferenceHandler.KEY_CHAT_WARNINGS, body);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            AppLog.w(TAG, "chat notices not fetched", e);
        }
    }
}
