package com.bradalia.utils;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Maps a JSON object onto a model class with Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T getObjectFromJson(@NonNull JSONObject json, @NonNull Class<T> clazz) {
        return GSON.fromJson(json.toString(), clazz);
    }

    public static <T> T getObjectFromJson(@NonNull String json, @NonNull Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
