/*
 * Holds the server's device registration reply. parseJSON reads identity and token fields from
 * "data", optional version, image-base and checksum settings from "meta_data", referral codes from
 * "data", and endpoint names with URLs from "apis". Instances are made only by parseJSON.
 */
package com.bradalia.main.auth_token;

import android.support.annotation.NonNull;

import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrationItem {

    private String deviceId;
    private String authToken;
    private boolean isGuestLoginAllowed;
    private int testGroup;
    private String joiningDate;
    private int latestVersion;
    private int minVersion;
    private String appUpdateContent;

    private List<ApiUrl> urls;
    private String postImageBaseUrl;
    private List<String> referrals;

    private DeviceRegistrationItem() {
    }


    public static DeviceRegistrationItem parseJSON(JSONObject jsonObject) throws JSONException {
        DeviceRegistrationItem item = new DeviceRegistrationItem();

        // Only "data" and its device_id, access_token and allow_guest are required; a missing one
        // throws JSONException and no item is returned. test_group falls back to 0 and created_on
        // to the empty string.
        JSONObject json = jsonObject.getJSONObject("data");
        item.deviceId = json.getString("device_id");
        item.authToken = json.getString("access_token");
        item.isGuestLoginAllowed = json.getBoolean("allow_guest");
        item.testGroup = json.optInt("test_group", 0);
        item.joiningDate = json.optString("created_on", "");

        JSONObject metaData = jsonObject.optJSONObject("meta_data");
        if (metaData != null) {
            // Once "android" is present, its latest, minimum and app_update_content must all be
            // present or the whole parse throws. Without it, latestVersion and minVersion stay 0
            // and appUpdateContent stays null.
            if (metaData.has("android")) {
                JSONObject versionJSON = metaData.optJSONObject("android");
                item.latestVersion = versionJSON.getInt("latest");
                item.minVersion = versionJSON.getInt("minimum");
                item.appUpdateContent = versionJSON.getString("app_update_content");
            }

            if (metaData.has("post_image_base_url")) {
                item.postImageBaseUrl = metaData.optString("post_image_base_url");
            }


            // Unlike the other fields, these two strings are written into static FlavorConstants
            // during parsing, so they change global settings. They are skipped when the "android"
            // block above has already thrown.
            if (metaData.has("paytm")) {
                JSONObject paytmJSON = metaData.optJSONObject("paytm");
                String validator = paytmJSON.getString("validator");
                String generator = paytmJSON.getString("generator");

                FlavorConstants.setEndpointPaytmChecksumGeneration(generator);
                FlavorConstants.setEndpointPaytmChecksumValidation(validator);
            }
        }

        // Referrals are read from "data", not "meta_data". Entries that are not objects or have an
        // empty refer_code are dropped, and the list stays null when the key is absent.
        if (json.has("referrals")) {
            JSONArray referralsArray = json.optJSONArray("referrals");
            item.referrals = new ArrayList<>();
            for (int index = 0; index < referralsArray.length(); index++) {
                JSONObject referObject = referralsArray.optJSONObject(index);
                if (referObject != null) {
                    String refer_code = referObject.optString("refer_code");
                    if (!StringUtils.isNullOrEmpty(refer_code)) {
                        item.referrals.add(refer_code);
                    }
                }
            }
        }


        // A bad entry is skipped on its own: for apis
        // [{"name":"a","redirect_url":"u"},{"name":"b"}] the list holds one ApiUrl with key a and
        // url u. When "apis" is missing or empty, getUrls returns null.
        JSONArray urlArray = jsonObject.optJSONArray("apis");
        if (urlArray != null && urlArray.length() > 0) {

            item.urls = new ArrayList<>();
            for (int index = 0; index < urlArray.length(); index++) {
                try {
                    JSONObject urlJSON = urlArray.getJSONObject(index);
                    item.urls.add(ApiUrl.parseJSON(urlJSON));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return item;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public boolean isGuestLoginAllowed() {
        return isGuestLoginAllowed;
    }

    public int getTestGroup() {
        return testGroup;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public String getAppUpdateContent() {
        return appUpdateContent;
    }

    public List<ApiUrl> getUrls() {
        return urls;
    }

    public String getPostImageBaseUrl() {
        return postImageBaseUrl;
    }

    public List<String> getReferrals() {
        return referrals;
    }

    /**
     * Pairs an endpoint name (key) with its redirect URL; parseJSON throws when either
     * "redirect_url" or "name" is missing.
     */
    public static class ApiUrl {
        private String url;
        private String key;

        public static ApiUrl parseJSON(@NonNull JSONObject data) throws JSONException {
            ApiUrl dataObject = new ApiUrl();
            dataObject.url = data.getString("redirect_url");
            dataObject.key = data.getString("name");
            return dataObject;
        }

        public String getUrl() {
            return url;
        }

        public String getKey() {
            return key;
        }

    }
}
