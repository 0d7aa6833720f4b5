/*
 * Keeps a single lazily created handler around the app's default SharedPreferences so any screen
 * or service can read and write flags, counters, ids, URLs and short text by fixed key names.
 * Callers get the handler from getInstance, and the underlying store is opened and cached the
 * first time getSharedPreferences runs. Almost every setter opens an editor, puts one or a few
 * values and applies them, while a handful commit synchronously instead. Getters return a fixed
 * per-key default that stands for "never stored", and clearUserCredentialsAndSettings drops a
 * chosen group of user keys in one edit so those getters fall back to their defaults.
 */
package com.bradalia.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.util.Log;

import com.bradalia.BradaliaApp;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the key names and the accessors that read and write them. Each key name is the only link
 * between a setter and its getter, so renaming a key's value makes already stored data unreachable
 * on devices that have it.
 */
public class PreferenceHandler {
    /**
     * These four enable/link pairs each hold a boolean flag and a link string. Their save and get
     * methods are further down: the flags default to false and the links to null.
     */
    public static final String PRODUCT_CHAT_ENABLE = "freshchat_product_chat_enabled";
    public static final String PRODUCT_CHAT_LINK = "freshchat_product_deeplink";
    public static final String FRESHCHAT_FAQ_ENABLE = "freshchat_faq_enabled";
    public static final String FRESHCHAT_FAQ_LINK = "freshchat_faq_deeplink";
    public static final String FRESHCHAT_CONVERSATION_ENABLE = "freshchat_chat_enabled";
    public static final String FRESHCHAT_CONVERSATION_LINK = "freshchat_chat_deeplink";
    public static final String CHECKOUT_CHAT_ENABLE = "freshchat_checkout_chat_enabled";
    public static final String CHECKOUT_CHAT_LINK = "freshchat_checkout_deeplink";
    /**
     * Private keys can only be reached through this class's accessors. Public keys can also be
     * passed to the generic key-taking methods such as saveString, retrieveString,
     * saveBooleanValue and getBooleanValue, which share the same store.
     */
    private static final String KEY_CUSTOMER_CARE_NUMER = "customer_care_number";
    private static final String KEY_BASE_URL = "base_url";
    public static final String NOTIFICATION_TAB = "notification_tab";
    public static final String SEARCH_TAB = "search_tab";
    private static final String KEY_PREV_HOME_SYNC_TIMESTAMP = "prev_home_sync_timestamp";
    public static final String KEY_NOTIFICATION_COUNT = "notification_count";
    public static final String KEY_SUPPORT_START_TIME = "support_start_time";
    public static final String KEY_SUPPORT_END_TIME = "support_end_time";
    private static final String KEY_PHONE_CONTACTS_SYNCED_ONCE = "phone_contacts_synced_once";
    private static final String KEY_PHONE_CONTACTS_SYCING = "phone_contacts_syncing";
    public static final String KEY_PARAM_DATA = "param_data";
    public static final String KEY_POST_COUNT = "post_count";
    public static final String KEY_STORE_CAROUSEL_URL = "store_carousel";
    public static final String KEY_CLOSET_CAROUSEL_URL = "closet_carousel";
    public static final String KEY_SCHEDULE_PICKUP_COUNT = "pickup_count";
    public static final String KEY_CASH_OUT_COUNT = "cashout_count";
    /**
     * Written by saveDAAAlert and read by getDAAAlert, which returns true when nothing has been
     * stored.
     */
    public static final String KEY_NOT_SHOW_DIALOG = "daa";
    public static final String KEY_SEARCH_URL = "collection_url";
    public static final String KEY_IS_ABOUT_ENABLED = "is_about_enabled";
    public static final String KEY_IS_ASK_SELLER_ENABLED = "is_ask_seller_enabled";
    public static final String KEY_IS_PRODUCT_SELLER_FEEDBACK_ENABLED = "product_seller_about_enabled";
    public static final String KEY_SEARCH_TEXT = "search_text";
    public static final String KEY_GROUP_DESCRIPTION = "group_description";
    public static final String KEY_GROUP_RULES = "group_rules";
    public static final String KEY_IS_MEMBER = "is_member";
    public static final String KEY_IS_STORE_SELECTED = "store_selected";
    public static final String KEY_STORE_SIZE = "store_count";
    public static final String KEY_STORE_ENABLE = "store_enable";
    /**
     * The store id accessors use KEY_CATALOG_ID, whose stored key is "store_id", while
     * KEY_STORE_SIZE is "store_count". Go by these string values, not the constant names, when
     * reading raw preference data.
     */
    public static final String KEY_CLOSET_Id = "closet_id";
    public static final String KEY_CATALOG_ID = "store_id";
    public static final String KEY_CLOSET_SIZE = "closet_size";
    public static final String KEY_SHOW_SELECTION = "show_selection";
    /**
     * Tab layouts are stored as whole strings. saveClosetTabs and saveStoreTabs overwrite the
     * previous value, and the getters return null until the first save.
     */
    private static final String CLOSET_TABS = "closet_tabs";
    private static final String STORE_TABS = "store_tabs";


    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 milliseconds, which fits in an int (largest 2,147,483,647).
     * Growing the multiplier to 25 days, 2,160,000,000, would overflow int arithmetic, so a longer
     * interval needs long operands.
     */
    public static final int UPDATE_WAIT_INTERVAL = 12 * 60 * 60 * 1000; // 12 hours
    /**
     * This value matches the -1 default returned by getAppUpdateUserResponse, so a device that
     * never stored an answer reads as UPDATE_RESPONSE_NONE.
     */
    public static final int UPDATE_RESPONSE_NONE = -1;
    public static final int UPDATE_RESPONSE_POSITIVE = 1;
    public static final int UPDATE_RESPONSE_LATER = 2;
    public static final int UPDATE_RESPONSE_DONT_SHOW = 3;

    public static final String KEY_UTM_SALES_AGENT = "utm";
    public static final String KEY_UTM_SALES_AGENT_STATUS_SENT = "utm_sales_agent_sent";
    public static final String KEY_SALES_AGENT_JOINED = "sales_agent_joined";
    public static final String KEY_SALES_AGENT_REFERRAL_LINK = "utm_sales_agent_referral_link";
    public static final String KEY_PREFERENCES_DEFAULT_DELIVERY_PINCODE = "default_delivery_pincode";
    public static final String KEY_CLOSET_CAROUSEL_SHOWN = "carousel_shown";
    public static final String KEY_SOLD_COUNT = "sold_count";
    public static final String KEY_ADDRESS_COUNT = "address_count";
    public static final String KEY_SHOW_SEARCH_BUTTON = "show_search_button";
    public static final String KEY_ACTIVE_ORDERS = "Active";
    public static final String KEY_FAILED_ORDERS = "Failed";
    public static final String KEY_CANCELLED_ORDERS = "Cancelled";
    public static final String KEY_RETURNED_ORDERS = "Returned";
    private static final String KEY_CART_AVAILABLE = "cart_available";
    private static final String KEY_CAMPAIGN = "campaign";
    private static final String KEY_CHAT_PRODUCT_SOURCE_PREFIX = "chat_product_source_";
    private static final String KEY_CHAT_PRODUCT_CAMPAIGN_PREFIX = "chat_product_campaign_";
    private static final String KEY_INFO_CAROUSEL_PREFIX = "info_carousel_";
    private static final String KEY_SEND_READ_DELIVERY_DATA = "send_read_delivery_data";
    public static final String KEY_VERIFIED_PINCODE = "verified_pincode";
    private static final String KEY_VACATION_MODE_ON = "vacation_mode_on";
    private static final String KEY_USER_BANk_DETAIL = "bank_details";
    public static final String KEY_SHIPMENT_METHOD_SELECTED = "selected_shipment_method";
    public static final String KEY_USER_BIO = "user_bio";
    public static final String KEY_USER_EMAIL = "user_email";
    public static final String KEY_SELLER_PROFILE = "seller_profile";
    public static final String KEY_BUYER_PROFILE = "buyer_profile";
    public static final String KEY_POST = "post";
    public static final String KEY_CLOSET_URL = "closet_url";
    public static final String KEY_LIKES_URL = "likes_url";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_MOBILE_NUMBER = "mobile_number";
    private static final String KEY_SELL_INFO_CAROUSEL_ID = "sell_info_carousel";
    private static final String KEY_CHAT_NOTIFICATION_ENABLED = "chat_notification_enabled";
    public static final String KEY_SAVED_CREDITS = "credits";
    private static final String IS_PINCODE_SERVICABLE = "is_pincode_serviceable";
    public static final String KEY_PREFERENCES_USER_ONBOARDING_SHOWN_LOCAL = "is_preference_user_onboarding_shown_local";
    public static final String KEY_CHAT_WARNINGS = "chat_warning";
    public static final String KEY_PREFERENCES_USER_ONBOARDING_SHOWN_SERVER = "is_preference_user_onboarding_shown_server";
    private static final String KEY_SHOWED_DIALOGS = "showed_dialogs";
    private static final String KEY_FALLBACK_URL = "fallback";
    public static final String KEY_MAIN_URL = "main_url";
    public static final String KEY_COLLECTION_SEARCH = "collection_search";
    private static final String POST_IMAGE_BASE_URL = "post_image_base_url";
    //Chat_id
    public static final String KEY_CHAT_ID = "chat_id";

    /**
     * Used only as a JSON field name in getBoughtEventParam, where it carries the current user id,
     * and as a key removed by clearBoughtEventKeys.
     */
    public static final String KEY_USER_PROFILE = "User_profile";


    private static final String TAG = "PreferenceHandler";
    /**
     * Assigned inside the private constructor, not by getInstance, so the constructor is what
     * publishes the single instance.
     */
    private static PreferenceHandler mInstance;
    /**
     * Stays null until getSharedPreferences first runs, and is then reused for the lifetime of the
     * instance.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * Instance-level key names play the same role as the static constants but stay private, so
     * callers can only reach these values through the typed accessors below.
     */
    private final String KEY_APP_ONBOARDING_SHOWN = "app_onboarding_shown";
    private final String KEY_EXPLORE_GROUPS_URL = "explore_groups_uri";
    private final String KEY_IS_GROUP_ENABLED = "is_groups_enabled";
    private final String KEY_LOGIN_KEY = "login_key";
    private final String KEY_GUEST_LOGIN_KEY = "guest_login_key";
    private final String KEY_USER_ID = "user_id";
    private final String KEY_DEVICE_ID = "device_id";
    private final String KEY_AUTH_TOKEN = "auth_token";
    private final String KEY_NEW_USER = "new_user";
    private final String KEY_USER_GENDER = "user_gender";
    private final String KEY_USER_IMAGE_URL = "user_image_url";
    private final String KEY_SELLER_ONBOARDING_SHOWN = "seller_onboarding_shown";
    private final String KEY_USER_NUMBER_VERIFIED = "user_number_verified";
    private final String KEY_PUSH_SOUND_ENABLED = "push_sound_enabled";
    private final String KEY_PUSH_VIBRATE_ENABLED = "push_vibrate_enabled";
    private final String KEY_CHAT_PUSH_SOUND_ENABLED = "chat_push_sound_enabled";
    private final String KEY_CHAT_PUSH_VIBRATE_ENABLED = "chat_push_vibrate_enabled";
    private final String KEY_OFFER_PUSH_SOUND_ENABLED = "offer_push_sound_enabled";
    private final String KEY_OFFER_DEFAULT_RINGTONE_ENABLED = "offer_default_ringtone_enabled";
    private final String KEY_OFFER_PUSH_VIBRATE_ENABLED = "offer_push_vibrate_enabled";
    private final String KEY_SAVE_HISTORY_ENABLED = "save_history_enabled";
    private final String KEY_SAVE_SEARCH_ENABLED = "save_search_enabled";
    private final String KEY_REFERRER_DATA_SENT = "referrer_data_sent";
    private final String KEY_REFERRER_DATA = "referrer_data";
    private final String KEY_BETA_FEATURES_ENABLED = "beta_features_enabled";

    private final String KEY_CHAT_EABLED_BY_BRADALIA = "chat_available";
    private final String KEY_CHAT_ENABLED_BY_USER = "chat_enabled";

    /**
     * These three update keys are package-private, and setAppUpdateResponse always writes them
     * together in one commit.
     */
    final String KEY_UPDATE_USER_RESPONSE_VERSION = "update_user_response_version";
    final String KEY_UPDATE_USER_RESPONSE = "update_user_response";
    final String KEY_UPDATE_USER_RESPONSE_TIME = "update_user_response_time";

    final String KEY_FIRST_TIME_USER = "first_time_user";

    private final String KEY_GUEST_LOGIN_ALLOWED = "guest_login_allowed";
    private final String KEY_GUEST_LOGGED_IN = "guest_logged_in";
    private final String KEY_LOGIN_REFERRAL_OPTION_SHOWN = "login_referral_option_shown";
    private final String KEY_SPLASH_PREFILLED_TEXT = "splash_prefilled_text";
    private final String KEY_FRESH_CHAT_INITIATED = "fresh_chat_initiated";
    private final String KEY_GCM_TOKEN = "gcm_token";

    private boolean groupsEnabled;
    private String splashPrefilledText;
    /**
     * The key string includes its trailing space exactly as written. getSynchUrl and setSynchUrl
     * both use this field, so they agree with each other, but raw access under a key without the
     * space would reach a different entry.
     */
    private String KEY_SYNC_URL = "sync_url ";

    /**
     * Storing this into mInstance here lets getInstance create the object with a bare new
     * expression and then return the static field.
     */
    private PreferenceHandler() {
        mInstance = this;
    }

    /**
     * @return instance of {@link PreferenceHandler}
     * */
    public static PreferenceHandler getInstance() {
        // The first call constructs the handler. Every later call returns that same object, so all
        // callers share one cached SharedPreferences reference.
        if (mInstance == null) {
            new PreferenceHandler();
        }

        return mInstance;
    }

    /**
     * Opens the app's default SharedPreferences through the application context on first call and
     * caches it. BradaliaApp.getInstance() must already return the running application when this
     * first runs. Every accessor that reads mSharedPreferences directly instead of calling this
     * method relies on it having run at least once on this instance.
     */
    private SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BradaliaApp.getInstance().getApplicationContext());
        }

        return mSharedPreferences;
    }

    /**
     * apply updates the in-memory preferences at once, so a following IsAppOnboardingShown call
     * sees the new value, while the write to disk finishes in the background.
     */
    public void setAppOnboardingShown(boolean isShown) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_APP_ONBOARDING_SHOWN, isShown);
        editor.apply();
    }

    /**
     * Returns false when the key is absent, so a fresh install counts as not yet onboarded.
     */
    public boolean IsAppOnboardingShown() {
        return getSharedPreferences().getBoolean(KEY_APP_ONBOARDING_SHOWN, false);
    }

    /**
     * SharedPreferences treats putString with a null value as removing the key. So
     * setLoginKey(null) makes getLoginKey return null and isUserLoggedIn return false.
     */
    public void setLoginKey(@Nullable String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_LOGIN_KEY, key);
        editor.apply();
    }

    @Nullable
    public String getLoginKey() {
        return getSharedPreferences().getString(KEY_LOGIN_KEY, null);
    }

    /**
     * The guest key is stored separately from the login key. isUserLoggedIn does not look at it,
     * and clearUserCredentialsAndSettings does not remove it.
     */
    public void setGuestLoginKey(@Nullable String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_GUEST_LOGIN_KEY, key);
        editor.apply();
    }

    @Nullable
    public String getGuestLoginKey() {
        return getSharedPreferences().getString(KEY_GUEST_LOGIN_KEY, null);
    }

    public void setUserId(@Nullable String userId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_USER_ID, userId);
        editor.apply();
    }

    @Nullable
    public String getUserId() {
        return getSharedPreferences().getString(KEY_USER_ID, null);
    }

    /**
     * The device id is not in the clear list, so it survives clearUserCredentialsAndSettings.
     */
    public void setDeviceId(@Nullable String deviceId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_DEVICE_ID, deviceId);
        editor.apply();
    }

    @Nullable
    public String getDeviceId() {
        return getSharedPreferences().getString(KEY_DEVICE_ID, null);
    }

    /**
     * Like the device id, this token is not removed by clearUserCredentialsAndSettings.
     */
    public void setGCMToken(@Nullable String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_GCM_TOKEN, key);
        editor.apply();
    }

    @Nullable
    public String getGCMToken() {
        return getSharedPreferences().getString(KEY_GCM_TOKEN, null);
    }

    /**
     * The flag is removed during clearUserCredentialsAndSettings, after which IsNewUser reads its
     * default again.
     */
    public void setIsNewUser(boolean isCurrentUserNew) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_NEW_USER, isCurrentUserNew);
        editor.apply();
    }

    /**
     * Defaults to true, so both an untouched install and a just-cleared user count as new until
     * setIsNewUser(false) is stored.
     */
    public boolean IsNewUser() {
        return getSharedPreferences().getBoolean(KEY_NEW_USER, true);
    }

    public void setUserName(String userName) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_USER_NAME, userName);
        editor.apply();
    }

    public @Nullable String getUserName() {
        return getSharedPreferences().getString(KEY_USER_NAME, null);
    }

    /**
     * Returns 3 when no gender was saved, including right after clearUserCredentialsAndSettings
     * removed it.
     */
    public int getUserGender() {
        return getSharedPreferences().getInt(KEY_USER_GENDER, 3);
    }

    public void setUserGender(int gender) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(KEY_USER_GENDER, gender);
        editor.apply();
    }

    public void setUserEmail(String userEmail) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_USER_EMAIL, userEmail);
        editor.apply();
    }

    public @Nullable String getUserEmail() {
        return getSharedPreferences().getString(KEY_USER_EMAIL, null);
    }

    /**
     * Annotated non-null, and the getter below pairs it with an empty-string default so callers
     * never see null from an absent key.
     */
    public void setUserImageUrl(@NonNull String userImageUrl) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_USER_IMAGE_URL, userImageUrl);
        editor.apply();
    }

    public @NonNull String getUserImageUrl() {
        return getSharedPreferences().getString(KEY_USER_IMAGE_URL, "");
    }

    /**
     * Both the user id and the login key must pass the StringUtils.isNullOrEmpty check. For
     * example, a stored user id with a removed login key gives false, and the guest key plays no
     * part.
     */
    public boolean isUserLoggedIn() {
        return !StringUtils.isNullOrEmpty(getUserId()) && !StringUtils.isNullOrEmpty(getLoginKey());
    }

    public void setUserNumberVerified(boolean isUserNumberVerified) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_USER_NUMBER_VERIFIED, isUserNumberVerified);
        editor.apply();
    }

    public boolean IsUserNumberVerified() {
        return getSharedPreferences().getBoolean(KEY_USER_NUMBER_VERIFIED, false);
    }

    /**
     * Returns -1 until setAppUpdateResponse has stored a version.
     */
    public int getAppUpdateResponseVersion() {
        return getSharedPreferences().getInt(KEY_UPDATE_USER_RESPONSE_VERSION, -1);
    }

    public int getAppUpdateUserResponse() {
        return getSharedPreferences().getInt(KEY_UPDATE_USER_RESPONSE, -1);
    }

    /**
     * A long is read here because setAppUpdateResponse stores the time with putLong; reading this
     * key with getInt would throw ClassCastException.
     */
    public long getAppUpdateUserResponseTime() {
        return getSharedPreferences().getLong(KEY_UPDATE_USER_RESPONSE_TIME, -1);
    }

    /**
     * All three values go into one editor and are committed synchronously, so they reach storage
     * together and the method returns only after the write. For example, (UPDATE_RESPONSE_LATER,
     * v, t) stores 2, v and t, and the three getters above then return exactly those.
     */
    public void setAppUpdateResponse(int updateResponse, int version, long time) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(KEY_UPDATE_USER_RESPONSE, updateResponse);
        editor.putInt(KEY_UPDATE_USER_RESPONSE_VERSION, version);
        editor.putLong(KEY_UPDATE_USER_RESPONSE_TIME, time);
        editor.commit();
    }

    /**
     * The sent flag uses apply, while setInstallReferrerData below uses commit. So the referrer
     * string is already on disk by the time its setter returns.
     */
    public boolean isInstallReferrerDataSent() {
        return getSharedPreferences().getBoolean(KEY_REFERRER_DATA_SENT, false);
    }

    public void setInstallReferrerDataSent(boolean isSent) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_REFERRER_DATA_SENT, isSent);
        editor.apply();
    }

    public void setInstallReferrerData(@NonNull String referrerData) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_REFERRER_DATA, referrerData);
        editor.commit();
    }

    /**
     * Returns null until setInstallReferrerData has run.
     */
    public @Nullable String getInstallReferrerData() {
        return getSharedPreferences().getString(KEY_REFERRER_DATA, null);
    }

    /**
     * The general, chat and offer sound and vibrate flags all default to true, so notifications
     * make sound and vibrate until the user turns them off. These keys survive
     * clearUserCredentialsAndSettings.
     */
    public boolean isPushSoundEnabled() {
        return getSharedPreferences().getBoolean(KEY_PUSH_SOUND_ENABLED, true);
    }

    public void setPushSoundEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_PUSH_SOUND_ENABLED, isEnabled);
        editor.apply();

    }

    public boolean isPushVibrateEnabled() {
        return getSharedPreferences().getBoolean(KEY_PUSH_VIBRATE_ENABLED, true);
    }

    public void setPushVibrateEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_PUSH_VIBRATE_ENABLED, isEnabled);
        editor.apply();
    }

    public boolean isChatPushSoundEnabled() {
        return getSharedPreferences().getBoolean(KEY_CHAT_PUSH_SOUND_ENABLED, true);
    }

    public void setChatPushSoundEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_CHAT_PUSH_SOUND_ENABLED, isEnabled);
        editor.apply();
    }

    public boolean isChatPushVibrateEnabled() {
        return getSharedPreferences().getBoolean(KEY_CHAT_PUSH_VIBRATE_ENABLED, true);
    }

    public void setChatPushVibrateEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_CHAT_PUSH_VIBRATE_ENABLED, isEnabled);
        editor.apply();
    }

    public boolean isOfferPushSoundEnabled() {
        return getSharedPreferences().getBoolean(KEY_OFFER_PUSH_SOUND_ENABLED, true);
    }

    public void setOfferPushSoundEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_OFFER_PUSH_SOUND_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Unlike the other notification flags, the default-ringtone flag defaults to false.
     */
    public boolean isOfferDefaultRingtoneEnabled() {
        return getSharedPreferences().getBoolean(KEY_OFFER_DEFAULT_RINGTONE_ENABLED, false);
    }

    public void setOfferDefaultRingtoneEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_OFFER_DEFAULT_RINGTONE_ENABLED, isEnabled);
        editor.apply();
    }


    public boolean isOfferPushVibrateEnabled() {
        return getSharedPreferences().getBoolean(KEY_OFFER_PUSH_VIBRATE_ENABLED, true);
    }

    public void setOfferPushVibrateEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_OFFER_PUSH_VIBRATE_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Both history and search saving default to on.
     */
    public boolean isSaveHistoryEnabled() {
        return getSharedPreferences().getBoolean(KEY_SAVE_HISTORY_ENABLED, true);
    }

    public void setSaveHistoryEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_SAVE_HISTORY_ENABLED, isEnabled);
        editor.apply();
    }

    public boolean isSaveSearchEnabled() {
        return getSharedPreferences().getBoolean(KEY_SAVE_SEARCH_ENABLED, true);
    }

    public void setSaveSearchEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_SAVE_SEARCH_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Beta features stay off until setBetaEnabled(true) is stored.
     */
    public boolean isBetaEnabled() {
        return getSharedPreferences().getBoolean(KEY_BETA_FEATURES_ENABLED, false);
    }

    public void setBetaEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_BETA_FEATURES_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Chat availability is split across two keys. This one defaults to false and the user's own
     * choice defaults to true, so a caller needing both must check both.
     * clearUserCredentialsAndSettings removes both keys.
     */
    public boolean isChatEnabledByBradalia() {
        return getSharedPreferences().getBoolean(KEY_CHAT_EABLED_BY_BRADALIA, false);
    }

    public void setChatEnabledByBradalia(boolean chatEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_CHAT_EABLED_BY_BRADALIA, chatEnabled);
        editor.apply();
    }

    /**
     * Logs the stored value at error level and then reads it a second time for the return. Both
     * reads use the default true.
     */
    public boolean isChatEnabledByUser() {
        Log.e(TAG, "isChatEnabledByUser: " + getSharedPreferences().getBoolean(KEY_CHAT_ENABLED_BY_USER, true));
        return getSharedPreferences().getBoolean(KEY_CHAT_ENABLED_BY_USER, true);
    }

    public void setChatEnabledByUser(boolean chatEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_CHAT_ENABLED_BY_USER, chatEnabled);
        editor.apply();
    }

    /**
     * Chat notifications default to enabled and are not part of the clear list.
     */
    public boolean isChatNotificationEnabled() {
        return getSharedPreferences().getBoolean(KEY_CHAT_NOTIFICATION_ENABLED, true);
    }

    public void setChatNotificationEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_CHAT_NOTIFICATION_ENABLED, isEnabled);
        editor.apply();
    }
    public boolean isVacationModeOn() {
        return getSharedPreferences().getBoolean(KEY_VACATION_MODE_ON, false);
    }

    /**
     * Uses commit and returns its result, so the caller learns whether the change was written to
     * storage; true means success.
     */
    public boolean setVacationModeOn(boolean isOn) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_VACATION_MODE_ON, isOn);
        return editor.commit();
    }

    /**
     * The store is treated as enabled until false is stored.
     */
    public boolean isStoreEnable() {
        return getSharedPreferences().getBoolean(KEY_STORE_ENABLE, true);
    }

    public void setIsStoreEnable(boolean isOn) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_STORE_ENABLE, isOn);
        editor.apply();
    }

    /**
     * Shown dialogs are kept as one string set under KEY_SHOWED_DIALOGS. For example, with
     * {"rate", "tour"} stored, isDialogShown("tour") is true, while any name is false when the set
     * has never been written or has been reset.
     */
    public boolean isDialogShown(@NonNull String dialogName) {
        Set<String> showedDialogs = getSharedPreferences().getStringSet(KEY_SHOWED_DIALOGS, null);
        if (showedDialogs == null) {
            Log.e(TAG, "set is null. sending false");
            return false;
        } else {
            return showedDialogs.contains(dialogName);
        }
    }

    /**
     * Records a dialog name by rewriting the whole set. The set from getStringSet must not be
     * modified in place, so a new HashSet copy receives the name. Example: stored {"rate"} plus
     * "tour" commits {"rate","tour"}, and adding "rate" again commits an unchanged set because
     * HashSet ignores duplicates.
     */
    public void setDialogShown(@NonNull String dialogName) {
        Set<String> showedDialogs = getSharedPreferences().getStringSet(KEY_SHOWED_DIALOGS, null);
        Set<String> toWriteSet;
        if (showedDialogs == null) {
            Log.i(TAG, "set is null");
            toWriteSet = new HashSet<>();
        } else {
            toWriteSet = new HashSet<>(showedDialogs);
        }

        toWriteSet.add(dialogName);

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(KEY_SHOWED_DIALOGS, toWriteSet);
        editor.commit();
    }

    /**
     * Putting a null set removes the key, so isDialogShown returns false for every name
     * afterwards. The commit makes that visible to storage before returning.
     */
    public void resetDialogsShown() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putStringSet(KEY_SHOWED_DIALOGS, null);
        editor.commit();
    }

    /**
     * The cart defaults to available. setCartAvailable commits synchronously, and the key is
     * removed on clearUserCredentialsAndSettings.
     */
    public boolean isCartAvailable() {
        return getSharedPreferences().getBoolean(KEY_CART_AVAILABLE, true);
    }

    public void setCartAvailable(boolean isAvailable) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(KEY_CART_AVAILABLE, isAvailable);
        edit.commit();
    }

    /**
     * Guest login defaults to not allowed.
     */
    public boolean isGuestLoginAllowed() {
        return getSharedPreferences().getBoolean(KEY_GUEST_LOGIN_ALLOWED, false);
    }

    public void setGuestLoginAllowed(boolean isAllowed) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_GUEST_LOGIN_ALLOWED, isAllowed);
        editor.apply();
    }

    public boolean isGuestLoggedIn() {
        return getSharedPreferences().getBoolean(KEY_GUEST_LOGGED_IN, false);
    }

    /**
     * This flag is committed, not applied, and clearUserCredentialsAndSettings leaves it in place.
     */
    public void setGuestLoggedIn(boolean isGuestLoggedIn) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_GUEST_LOGGED_IN, isGuestLoggedIn);
        editor.commit();
    }

    /**
     * Defaults to true, so the referral option counts as shown until false is stored.
     */
    public boolean isLoginReferralOptionShown() {
        return getSharedPreferences().getBoolean(KEY_LOGIN_REFERRAL_OPTION_SHOWN, true);
    }

    public void setLoginReferralOptionShown(boolean isLoginReferralOptionShown) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_LOGIN_REFERRAL_OPTION_SHOWN, isLoginReferralOptionShown);
        editor.apply();
    }

    /**
     * Defaults to true. The setter's name orders the words differently from the getter's, but both
     * use KEY_SEND_READ_DELIVERY_DATA.
     */
    public boolean isSendReadAndDeliveryData() {
        return getSharedPreferences().getBoolean(KEY_SEND_READ_DELIVERY_DATA, true);
    }

    public void setReadAndSendDeliveryData(boolean isSend) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_SEND_READ_DELIVERY_DATA, isSend);
        editor.apply();
    }

    public void setCustomerCareNumber(@NonNull @Size(min=8) String number) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_CUSTOMER_CARE_NUMER, number);
        editor.apply();
    }

    /**
     * Falls back to a fixed number in two cases: when the key is absent, through the getString
     * default, and when the stored value fails StringUtils.isNullOrEmpty, such as an empty string
     * saved earlier. That keeps the non-null annotation true.
     */
    public @NonNull
    String getCustomerCareNumber() {
        String number = getSharedPreferences().getString(KEY_CUSTOMER_CARE_NUMER, "08012345678");
        if(StringUtils.isNullOrEmpty(number)) {
            number = "08012345678";
        }
        return number;
    }

    /**
     * The generic key-based methods share the same store as the typed accessors. Writing a string
     * under a key that a typed getter reads as boolean or int makes that getter throw
     * ClassCastException.
     */
    public void saveString(@NonNull String key, @NonNull String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue only when the key is absent; a stored empty string is returned as is.
     */
    public @NonNull
    String retrieveString(@NonNull String key, @NonNull String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public void setCampaign(@NonNull String uri) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_CAMPAIGN, uri);
        editor.apply();
    }

    public @Nullable String getCampaign() {
        return getSharedPreferences().getString(KEY_CAMPAIGN, null);
    }

    /**
     * Removing the key, rather than storing an empty string, makes getCampaign return null again.
     */
    public void resetCampaign() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(KEY_CAMPAIGN);
        editor.apply();
    }

    /**
     * Builds a per-product key by concatenation. For example, productId "42" is stored under
     * "chat_product_source_42", so each product keeps its own source and saving again for the same
     * id overwrites it.
     */
    public void saveChatProductSource(@NonNull String productId, @NonNull String uri) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_CHAT_PRODUCT_SOURCE_PREFIX + productId, uri);
        editor.apply();
    }

    public @Nullable String getChatProductSource(@NonNull String productId) {
        return getSharedPreferences().getString(KEY_CHAT_PRODUCT_SOURCE_PREFIX + productId, null);
    }

    /**
     * Uses the same per-product scheme as saveChatProductSource with the campaign prefix. For
     * example, "42" maps to "chat_product_campaign_42".
     */
    public void saveChatProductCampaign(@NonNull String productId, @NonNull String uri) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_CHAT_PRODUCT_CAMPAIGN_PREFIX + productId, uri);
        editor.apply();
    }

    public @Nullable String getChatProductCampaign(@NonNull String productId) {
        return getSharedPreferences().getString(KEY_CHAT_PRODUCT_CAMPAIGN_PREFIX + productId, null);
    }

    /**
     * Only true is ever written under the info carousel prefix here. Once a carousel id is marked,
     * isInfoCarouselShown stays true for it, and unmarked ids read false.
     */
    public void setInfoCarouselShown(@NonNull String carouselId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_INFO_CAROUSEL_PREFIX + carouselId, true);
        editor.apply();
    }

    public boolean isInfoCarouselShown(@NonNull String carouselId) {
        return getSharedPreferences().getBoolean(KEY_INFO_CAROUSEL_PREFIX + carouselId, false);
    }

    /**
     * Only a single sell carousel id is kept; each save replaces the previous one.
     */
    public void saveSellCarouselInfoId(@NonNull String carouselId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_SELL_INFO_CAROUSEL_ID, carouselId);
        editor.apply();
    }

    public @Nullable String getSellCarouselInfoId() {
        return getSharedPreferences().getString(KEY_SELL_INFO_CAROUSEL_ID, null);
    }

    /**
     * The post count defaults to 0 in getPostCount and is not cleared by
     * clearUserCredentialsAndSettings.
     */
    public void savePostCount(int count) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(KEY_POST_COUNT, count);
        editor.apply();
    }

    public @Nullable String getStoreCarouselUrl() {
        return getSharedPreferences().getString(KEY_STORE_CAROUSEL_URL, null);
    }

    /**
     * Both carousel URLs default to null and are removed by clearUserCredentialsAndSettings.
     */
    public void saveStoreCarouselUrl(String url) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_STORE_CAROUSEL_URL, url);
        editor.apply();
    }

    public @Nullable String getClosetCarouselUrl() {
        return getSharedPreferences().getString(KEY_CLOSET_CAROUSEL_URL, null);
    }

    public void saveClosetCarouselUrl(String url) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_CLOSET_CAROUSEL_URL, url);
        editor.apply();
    }

    public int getPostCount() {
        return getSharedPreferences().getInt(KEY_POST_COUNT, 0);
    }

    /**
     * The pickup and cash-out counts both read 0 when never saved.
     */
    public void savePickUpCount(int count) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(KEY_SCHEDULE_PICKUP_COUNT, count);
        editor.apply();
    }

    public int getPickUpCount()  {
        return getSharedPreferences().getInt(KEY_SCHEDULE_PICKUP_COUNT, 0);
    }

    public void saveCashOutCount(int count) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(KEY_CASH_OUT_COUNT, count);
        editor.apply();
    }

    public int getCashOutCount()  {
        return getSharedPreferences().getInt(KEY_CASH_OUT_COUNT, 0);
    }


    public void saveDAAAlert(boolean show) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_NOT_SHOW_DIALOG, show);
        editor.apply();
    }

    /**
     * Returns true when nothing has been stored under KEY_NOT_SHOW_DIALOG.
     */
    public boolean getDAAAlert()  {
        return getSharedPreferences().getBoolean(KEY_NOT_SHOW_DIALOG, true);
    }

    public void saveSearchUrl(@NonNull String url) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_SEARCH_URL, url);
        editor.apply();
    }

    public @Nullable
    String getSearchUrl()  {
        return getSharedPreferences().getString(KEY_SEARCH_URL, null);
    }

    public void saveCollectionSearch(boolean isSearch) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_COLLECTION_SEARCH, isSearch);
        editor.apply();
    }

    /**
     * Collection search defaults to false.
     */
    public boolean getCollectionSearch()  {
        return getSharedPreferences().getBoolean(KEY_COLLECTION_SEARCH, false);
    }

    public String getGroupDescription() {
        return getSharedPreferences().getString(KEY_GROUP_DESCRIPTION, null);
    }

    /**
     * Group description and rules are committed synchronously and read back with a null default.
     */
    public void setGroupDescription(String description) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_GROUP_DESCRIPTION, description);
        editor.commit();
    }

    public String getGroupRules() {
        return getSharedPreferences().getString(KEY_GROUP_RULES, null);
    }

    public void setGroupRules(String rules) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_GROUP_RULES, rules);
        editor.commit();
    }

    /**
     * Membership defaults to false, and setGroupMember commits its change.
     */
    public boolean isGroupMember() {
        return getSharedPreferences().getBoolean(KEY_IS_MEMBER, false);
    }

    public void setGroupMember(boolean isMember) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(KEY_IS_MEMBER, isMember);
        edit.commit();
    }

    /**
     * Stores the four values in one editor and one apply. A null argument removes that key,
     * because putString treats null as remove, and getBoughtEventParam then reads "" for it.
     */
    public void saveBoughtEventParam(String buyerProfile, String sellerProfile, String post, String chatId){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_BUYER_PROFILE, buyerProfile);
        edit.putString(KEY_SELLER_PROFILE, sellerProfile);
        edit.putString(KEY_POST, post);
        edit.putString(KEY_CHAT_ID, chatId);

        edit.apply();
    }

    /**
     * Builds a new JSONObject on every call from the values saveBoughtEventParam stored, each
     * defaulting to "", plus the current user id under KEY_USER_PROFILE. When getUserId returns
     * null, JSONObject.put drops that name, so the object has four fields instead of five.
     */
    public JSONObject getBoughtEventParam(){
        JSONObject jsonObject = new JSONObject() ;

        String buyerProfile = getSharedPreferences().getString(KEY_BUYER_PROFILE, "");
        String sellerProfile = getSharedPreferences().getString(KEY_SELLER_PROFILE, "");
        String post = getSharedPreferences().getString(KEY_POST, "");
        String chatId = getSharedPreferences().getString(KEY_CHAT_ID, "");
        String userProfile = getUserId();

        try {
            jsonObject.put(KEY_BUYER_PROFILE, buyerProfile);
            jsonObject.put(KEY_SELLER_PROFILE, sellerProfile);
            jsonObject.put(KEY_POST, post);
            jsonObject.put(KEY_USER_PROFILE, userProfile);
            jsonObject.put(KEY_CHAT_ID,chatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void saveISStoreSelected(boolean isStoreSelected) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(KEY_IS_STORE_SELECTED , isStoreSelected);
        edit.apply();
    }

    /**
     * Returns a boxed Boolean built from the primitive getBoolean, so it is never null; the
     * default is true.
     */
    public Boolean getISStoreSelected(){
        return getSharedPreferences().getBoolean(KEY_IS_STORE_SELECTED, true);
    }

    public void saveStoreSize(String size){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_STORE_SIZE, size);
        edit.apply();
    }
    /**
     * The store size is kept as a string, with the string "-1" as its default, not the int -1.
     */
    public String getStoreSize(){
        return getSharedPreferences().getString(KEY_STORE_SIZE, "-1");
    }

    /**
     * A null id removes the key, so getStoreId then returns null again. saveClosetId behaves the
     * same way for the closet id.
     */
    public void saveStoreId(@Nullable String storeId){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_CATALOG_ID, storeId);
        edit.apply();
    }
    public @Nullable  String getStoreId(){
        return getSharedPreferences().getString(KEY_CATALOG_ID, null);
    }

    public void saveClosetId(@Nullable String closetId){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_CLOSET_Id, closetId);
        edit.apply();
    }
    public @Nullable  String getClosetId(){
        return getSharedPreferences().getString(KEY_CLOSET_Id, null);
    }

    public void saveClosetSize(String closetSize){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_CLOSET_SIZE, closetSize);
        edit.apply();
    }
    /**
     * Unlike getStoreSize, the closet size defaults to null.
     */
    public String getClosetSize(){
        return getSharedPreferences().getString(KEY_CLOSET_SIZE, null);
    }

    public void saveShowSelectionFrag(boolean showFrag) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(KEY_SHOW_SELECTION, showFrag);
        edit.apply();
    }

    /**
     * Defaults to true and is removed by clearUserCredentialsAndSettings, so after a clear it
     * reads true again.
     */
    public boolean showSelectionFrag() {
        return getSharedPreferences().getBoolean(KEY_SHOW_SELECTION, true);
    }

    public String getUserMobileNumber() {
        return getSharedPreferences().getString(KEY_USER_MOBILE_NUMBER, null);
    }

    public void saveUserMobileNumber(String  number) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_USER_MOBILE_NUMBER, number);
        edit.apply();
    }

    /**
     * Bank details are kept as a single opaque string and removed by
     * clearUserCredentialsAndSettings.
     */
    public void saveBankAccountDetails(String details){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_USER_BANk_DETAIL, details);
        edit.apply();
    }

    public String  getBankAccountDetails(){
        return getSharedPreferences().getString(KEY_USER_BANk_DETAIL, null);
    }

    public void saveShipmentSelectedMethod(String details){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_SHIPMENT_METHOD_SELECTED, details);
        edit.apply();
    }

    public String  getShipmentSelectedMethod(){
        return getSharedPreferences().getString(KEY_SHIPMENT_METHOD_SELECTED, null);
    }

    /**
     * Stored under KEY_VERIFIED_PINCODE, which the clear removes, and separate from the default
     * delivery pincode stored later in this class.
     */
    public void saveSelectedPinCode(String code){
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_VERIFIED_PINCODE, code);
        edit.apply();
    }

    public String getSelectedPinCode(){
        return getSharedPreferences().getString(KEY_VERIFIED_PINCODE, null);
    }

    public void setFreshChatInitiated(boolean isInitiated) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(KEY_FRESH_CHAT_INITIATED, isInitiated);
        edit.apply();
    }

    public boolean isFreshChatInitiated() {
        return getSharedPreferences().getBoolean(KEY_FRESH_CHAT_INITIATED, false);
    }

    /**
     * The param data string is stored as given; nothing in this class parses it.
     */
    public void saveParamDetails(String details) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(KEY_PARAM_DATA, details);
        edit.apply();
    }

    public String getParamDetails() {
        return getSharedPreferences().getString(KEY_PARAM_DATA, null);
    }

    /**
     * The Boolean parameter is unboxed for putBoolean, so passing null throws
     * NullPointerException. The same applies to saveProductChatEnable, saveFaqEnable and
     * saveConversationEnable.
     */
    public void saveCheckoutChatEnable(Boolean enable) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(CHECKOUT_CHAT_ENABLE, enable);
        edit.apply();
    }

    /**
     * Each of the four enable flags defaults to false and each link to null. None of these eight
     * keys is in the clear list.
     */
    public Boolean getCheckoutChatEnable() {
        return getSharedPreferences().getBoolean(CHECKOUT_CHAT_ENABLE, false);
    }

    public void saveCheckoutChatLink(String link) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(CHECKOUT_CHAT_LINK, link);
        edit.apply();
    }

    public String getCheckoutChatLink() {
        return getSharedPreferences().getString(CHECKOUT_CHAT_LINK, null);
    }

    public void saveProductChatEnable(Boolean enable) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(PRODUCT_CHAT_ENABLE, enable);
        edit.apply();
    }

    public Boolean getProductChatEnable() {
        return getSharedPreferences().getBoolean(PRODUCT_CHAT_ENABLE, false);
    }

    public void saveProductChatLink(String uri) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(PRODUCT_CHAT_LINK, uri);
        edit.apply();
    }

    public String getProductChatLink() {
        return getSharedPreferences().getString(PRODUCT_CHAT_LINK, null);
    }

    public void saveFaqEnable(Boolean enable) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(FRESHCHAT_FAQ_ENABLE, enable);
        edit.apply();
    }

    public Boolean getFaqEnable() {
        return getSharedPreferences().getBoolean(FRESHCHAT_FAQ_ENABLE, false);
    }

    public void saveFaqLink(String uri) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(FRESHCHAT_FAQ_LINK, uri);
        edit.apply();
    }

    public String getFaqLink() {
        return getSharedPreferences().getString(FRESHCHAT_FAQ_LINK, null);
    }

    public void saveConversationEnable(Boolean enable) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(FRESHCHAT_CONVERSATION_ENABLE, enable);
        edit.apply();
    }

    public Boolean getConversationEnable() {
        return getSharedPreferences().getBoolean(FRESHCHAT_CONVERSATION_ENABLE, false);
    }

    public void saveConversationLink(String uri) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(FRESHCHAT_CONVERSATION_LINK, uri);
        edit.apply();
    }

    public String getConversationLink() {
        return getSharedPreferences().getString(FRESHCHAT_CONVERSATION_LINK, null);
    }

    /**
     * Reads the cached mSharedPreferences field instead of calling getSharedPreferences. Removes
     * the buyer, seller and post keys plus KEY_USER_PROFILE, after which getBoughtEventParam
     * returns "" for the first three.
     */
    public void clearBoughtEventKeys(){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.remove(KEY_BUYER_PROFILE);
        edit.remove(KEY_SELLER_PROFILE);
        edit.remove(KEY_POST);
        edit.remove(KEY_USER_PROFILE);
        edit.apply();
    }

    /**
     * Removes all listed keys in one editor and one apply, so readers see them disappear together.
     * Anything not listed, such as the device id, guest key, notification toggles, base URL and
     * app onboarding flag, keeps its value. After this runs, isUserLoggedIn is false and IsNewUser
     * is true.
     */
    public void clearUserCredentialsAndSettings() {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.remove(KEY_LOGIN_KEY);
        edit.remove(KEY_USER_ID);
        edit.remove(KEY_USER_NAME);
        edit.remove(KEY_USER_GENDER);
        edit.remove(KEY_USER_EMAIL);
        edit.remove(KEY_USER_IMAGE_URL);
        edit.remove(KEY_USER_NUMBER_VERIFIED);
        // This key is written as a string literal because it has no constant in this class.
        edit.remove("wallet_balance");
        edit.remove(KEY_NEW_USER);
        edit.remove(KEY_SELLER_ONBOARDING_SHOWN);
        edit.remove(KEY_FIRST_TIME_USER);
        edit.remove(KEY_SHOWED_DIALOGS);
        edit.remove(KEY_CHAT_ENABLED_BY_USER);
        edit.remove(KEY_CHAT_EABLED_BY_BRADALIA);
        edit.remove(KEY_CART_AVAILABLE);
        edit.remove(KEY_VACATION_MODE_ON);
        edit.remove(KEY_VERIFIED_PINCODE);
        edit.remove(KEY_SHIPMENT_METHOD_SELECTED);
        edit.remove(KEY_USER_BANk_DETAIL);
        edit.remove(KEY_SHOW_SELECTION);
        edit.remove(KEY_USER_MOBILE_NUMBER);
        edit.remove(KEY_CLOSET_SIZE);
        edit.remove(KEY_CLOSET_Id);
        edit.remove(KEY_CATALOG_ID);
        edit.remove(KEY_STORE_SIZE);
        edit.remove(KEY_CLOSET_CAROUSEL_URL);
        edit.remove(KEY_STORE_CAROUSEL_URL);
        edit.remove(NOTIFICATION_TAB);
        edit.remove(SEARCH_TAB);
        edit.remove(KEY_SEARCH_TEXT);
        edit.remove(KEY_SHOW_SEARCH_BUTTON);
        edit.remove(KEY_NOTIFICATION_COUNT);
        edit.remove(KEY_SUPPORT_END_TIME);
        edit.remove(KEY_SUPPORT_START_TIME);
        edit.remove(KEY_PREFERENCES_USER_ONBOARDING_SHOWN_SERVER);
        edit.remove(KEY_PREFERENCES_USER_ONBOARDING_SHOWN_LOCAL);
        edit.remove(KEY_SOLD_COUNT);
        edit.remove(KEY_CLOSET_CAROUSEL_SHOWN);
        edit.remove(KEY_SALES_AGENT_JOINED);
        edit.remove(KEY_CHAT_WARNINGS);
        edit.remove(IS_PINCODE_SERVICABLE);
        edit.apply();
    }

    /**
     * The group, about and seller-feedback flags are written through the cached field, and their
     * getters further down default to false.
     */
    public void setGroupsEnabled(boolean isEnabled) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_IS_GROUP_ENABLED, isEnabled);
        edit.apply();
    }

    public void setProductPageAboutEnabled(boolean isEnabled){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_IS_ABOUT_ENABLED, isEnabled);
        edit.apply();
    }

    public void setProductPageSellerFeedbackEnabled(boolean isEnabled){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_IS_PRODUCT_SELLER_FEEDBACK_ENABLED, isEnabled);
        edit.apply();
    }

    /**
     * Ask-seller defaults to false.
     */
    public boolean isAskSellerEnabled(){
        return getSharedPreferences().getBoolean(KEY_IS_ASK_SELLER_ENABLED, false);
    }

    public void setAskSellerEnabled(boolean isEnabled){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_IS_ASK_SELLER_ENABLED, isEnabled);
        edit.apply();
    }


    public boolean getProductPageSellerFeedbackEnabled(){
        return getSharedPreferences().getBoolean(KEY_IS_PRODUCT_SELLER_FEEDBACK_ENABLED, false);
    }

    public boolean getGroupsEnabled() {
        return getSharedPreferences().getBoolean(KEY_IS_GROUP_ENABLED, false);
    }

    public boolean getProductPageAboutEnabled() {
        return getSharedPreferences().getBoolean(KEY_IS_ABOUT_ENABLED, false);
    }

    public void setExploreGroupsUrl(String url) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_EXPLORE_GROUPS_URL, url);
        edit.apply();
    }

    /**
     * Returns "" instead of null when no explore URL was saved.
     */
    public String getExploreGroupsUrl() {
        return getSharedPreferences().getString(KEY_EXPLORE_GROUPS_URL, "");
    }

    public void setSplashPrefilledText(String text) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_SPLASH_PREFILLED_TEXT, text);
        edit.apply();
    }

    /**
     * The default comes from FlavorConstants.getBaseUrl() and is evaluated on every read. It only
     * shows when no text has been saved.
     */
    public String getSplashPrefilledText() {
        return getSharedPreferences().getString(KEY_SPLASH_PREFILLED_TEXT, FlavorConstants.getBaseUrl());
    }

    public void saveNotificationTab(String notificationTab) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(NOTIFICATION_TAB, notificationTab);
        edit.apply();
    }

    /**
     * Both tab getters return null until saved, and both keys are removed by the clear.
     */
    public String getNotificationTab(){
        return getSharedPreferences().getString(NOTIFICATION_TAB, null);
    }

    public void saveSearchTab(String searchTab) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(SEARCH_TAB, searchTab);
        edit.apply();
    }

    public String getSearchTab(){
        return getSharedPreferences().getString(SEARCH_TAB, null);
    }

    public void saveSearchText(String searchText) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_SEARCH_TEXT, searchText);
        edit.apply();
    }

    /**
     * When nothing is saved, or after the clear removed the key, the fixed placeholder text is
     * returned.
     */
    public String getSearchText(){
        return getSharedPreferences().getString(KEY_SEARCH_TEXT, "Search for Products, Brands, People");

    }

    /**
     * The search button defaults to visible.
     */
    public boolean showSearchButton() {
        return getSharedPreferences().getBoolean(KEY_SHOW_SEARCH_BUTTON, true);
    }

    public void saveShowSearchButton(boolean isVisible){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_SHOW_SEARCH_BUTTON, isVisible);
        edit.apply();
    }

    /**
     * The notification count defaults to 0 and is removed by clearUserCredentialsAndSettings.
     */
    public int getNotificationCount() {
        return getSharedPreferences().getInt(KEY_NOTIFICATION_COUNT, 0);

    }

    public void saveNotificationCount(int count){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt(KEY_NOTIFICATION_COUNT, count);
        edit.apply();
    }

    /**
     * Support start and end times are stored as plain strings; nothing here parses or validates
     * their format.
     */
    public void saveSupportStartTime(String startTime){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_SUPPORT_START_TIME, startTime);
        edit.apply();
    }
    public String getSupportStartTime(){
        return getSharedPreferences().getString(KEY_SUPPORT_START_TIME, null);
    }

    public void saveSupportEndTime(String endTime){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_SUPPORT_END_TIME, endTime);
        edit.apply();

    }

    public String getSupportEndTime(){
        return getSharedPreferences().getString(KEY_SUPPORT_END_TIME, null);
    }

    /**
     * The main and fallback URLs are written and read through the cached field, and both getters
     * return "" when unset.
     */
    public void setMainUrl(String url){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_MAIN_URL, url);
        edit.apply();
    }

    public void setFallBack(String url){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_FALLBACK_URL, url);
        edit.apply();

    }

    public String getFallBack(){
        return mSharedPreferences.getString(KEY_FALLBACK_URL, "");
    }

    public String getMainUrl(){
        return mSharedPreferences.getString(KEY_MAIN_URL, "");
    }

    public void setPhoneContactsSyncedOnce(boolean isSynced) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_PHONE_CONTACTS_SYNCED_ONCE, isSynced);
        edit.apply();
    }

    /**
     * Both contact-sync flags default to false.
     */
    public boolean getPhoneContactsSyncedOnce() {
        return getSharedPreferences().getBoolean(KEY_PHONE_CONTACTS_SYNCED_ONCE, false);
    }

    public void setPhoneContactsIsSyncing(boolean isSyncing) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_PHONE_CONTACTS_SYCING, isSyncing);
        edit.apply();
    }


    public boolean getPhoneContactsIsSyncing() {
        return getSharedPreferences().getBoolean(KEY_PHONE_CONTACTS_SYCING, false);
    }


    /**
     * The base URL defaults to "". setBaseUrl commits synchronously, and the value survives the
     * clear.
     */
    public String getBaseUrl() {
        return getSharedPreferences().getString(KEY_BASE_URL, "");
    }

    public void setBaseUrl(String url) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_BASE_URL, url);
        edit.commit();
    }

    /**
     * Uses an inline literal key; getLooksEnabled reads the same literal with default false.
     */
    public void setLooksEnabled(boolean isEnabled) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean("looks_enabled", isEnabled);
        edit.apply();
    }

    public boolean getLooksEnabled() {
        return getSharedPreferences().getBoolean("looks_enabled", false);
    }

    public void setUserOnboardingPreferencesShownLocal(boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_PREFERENCES_USER_ONBOARDING_SHOWN_LOCAL, value);
        editor.apply();
    }

    public void setUserOnboardingPreferencesShownServer(boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_PREFERENCES_USER_ONBOARDING_SHOWN_SERVER, value);
        editor.apply();
    }

    /**
     * The local flag defaults to false but the server flag defaults to true, so a device with
     * neither stored shows as seen on the server side only.
     */
    public boolean getUserOnboardingPreferencesShownLocal() {
        return mSharedPreferences.getBoolean(KEY_PREFERENCES_USER_ONBOARDING_SHOWN_LOCAL, false);
    }

    public boolean getUserOnboardingPreferencesShownServer() {
        return mSharedPreferences.getBoolean(KEY_PREFERENCES_USER_ONBOARDING_SHOWN_SERVER, true);
    }

    /**
     * Returns null until setSynchUrl stores a value under the same space-suffixed key.
     */
    public String getSynchUrl() {
        return getSharedPreferences().getString(KEY_SYNC_URL, null);

    }

    public void setSynchUrl(String url){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_SYNC_URL, url);
        edit.apply();
    }

    public void saveClosetTabs(String tabs){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(CLOSET_TABS, tabs);
        edit.apply();

    }

    public String getClosetTabs(){
        return mSharedPreferences.getString(CLOSET_TABS, null);
    }

    public String getStoreTabs() {
        return mSharedPreferences.getString(STORE_TABS, null);
    }

    public void saveStoreTabs(String storeTabs){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(STORE_TABS, storeTabs);
        edit.apply();
    }

    public void setPostImageBaseUrl(String  url){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(POST_IMAGE_BASE_URL, url);
        edit.apply();
    }

    /**
     * Returns a fixed default base when nothing was stored.
     */
    public String getPostImageBaseUrl(){
        return mSharedPreferences.getString(POST_IMAGE_BASE_URL, "https://static.assets.example/images/");
    }

    /**
     * The sold and address counts are committed synchronously.
     */
    public void saveSoldCount(int soldCount){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt(KEY_SOLD_COUNT, soldCount);
        edit.commit();
    }

    /**
     * The sold count defaults to 0 and is removed by the clear.
     */
    public int getSoldCount(){
        return  mSharedPreferences.getInt(KEY_SOLD_COUNT, 0);
    }

    public void saveAddressCount(int addressCount){
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt(KEY_ADDRESS_COUNT, addressCount);
        edit.commit();
    }

    /**
     * Defaults to -1, unlike getSoldCount's 0, so a caller can tell "never saved" apart from a
     * saved count of zero addresses.
     */
    public int getAddressCount(){
        return mSharedPreferences.getInt(KEY_ADDRESS_COUNT, -1);
    }

    /**
     * This is an overload pair: the one-argument form commits the flag and the no-argument form
     * below reads it with default false.
     */
    public void closetCarouselShown(boolean carouselShown) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_CLOSET_CAROUSEL_SHOWN, carouselShown);
        edit.commit();
    }

    public boolean closetCarouselShown(){
        return mSharedPreferences.getBoolean(KEY_CLOSET_CAROUSEL_SHOWN, false);
    }

    public void setDefaultDeliveryPincode(String pincode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_PREFERENCES_DEFAULT_DELIVERY_PINCODE, pincode);
        editor.apply();
    }

    /**
     * Returns "" when unset. This key is not removed by clearUserCredentialsAndSettings, unlike
     * KEY_VERIFIED_PINCODE.
     */
    public String getDefaultDeliveryPincode() {
        return mSharedPreferences.getString(KEY_PREFERENCES_DEFAULT_DELIVERY_PINCODE, "");
    }

    public void setSalesAgentUtm(String agentUtm) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_UTM_SALES_AGENT, agentUtm);
        editor.apply();
    }

    public String getSalesAgentUtm(String key) {
        return mSharedPreferences.getString(KEY_UTM_SALES_AGENT, "");
    }

    /**
     * The sales agent sent flag and the joined flag both default to false; only the joined flag is
     * in the clear list.
     */
    public void setUtmSalesAgentStatusSent(boolean isSent) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_UTM_SALES_AGENT_STATUS_SENT, isSent);
        editor.apply();
    }

    public boolean isSalesAgentUtmSent() {
        return mSharedPreferences.getBoolean(KEY_UTM_SALES_AGENT_STATUS_SENT, false);
    }

    public void setSalesAgentReferralLink(String referralLink) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_SALES_AGENT_REFERRAL_LINK, referralLink);
        editor.apply();
    }

    /**
     * Returns "" when no referral link has been saved.
     */
    public String getSalesAgentReferralLink() {
        return mSharedPreferences.getString(KEY_SALES_AGENT_REFERRAL_LINK, "");
    }

    public void setSalesAgentJoined(boolean isSalesAgentJoined) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_SALES_AGENT_JOINED, isSalesAgentJoined);
        editor.apply();
    }

    public boolean isSalesAgentJoined() {
        return mSharedPreferences.getBoolean(KEY_SALES_AGENT_JOINED, false);
    }

    /**
     * A null message removes the key, and getStringMessage then returns null.
     */
    public void saveStringMessage(@NonNull String key, String message) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, message);
        editor.apply();
    }

    public String getStringMessage(String key) {
        return mSharedPreferences.getString(key, null);
    }

    public void saveBooleanValue(@NonNull String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Defaults to false for any key that was never written with saveBooleanValue or another
     * boolean setter.
     */
    public boolean getBooleanValue(@NonNull String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void saveIsPincodeServiceable(boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_PINCODE_SERVICABLE, value);
        editor.apply();
    }

    /**
     * Serviceability defaults to false and is removed by the clear.
     */
    public boolean IsPincodeServicable() {
        return mSharedPreferences.getBoolean(IS_PINCODE_SERVICABLE, false);
    }

    public void saveBradaliaCredits(int credits) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_SAVED_CREDITS, credits);
        editor.apply();
    }

    /**
     * Credits default to 0 and are kept across clearUserCredentialsAndSettings, since
     * KEY_SAVED_CREDITS is not in its list.
     */
    public int getBradaliaCredits() {
        return mSharedPreferences.getInt(KEY_SAVED_CREDITS, 0);
    }
}
