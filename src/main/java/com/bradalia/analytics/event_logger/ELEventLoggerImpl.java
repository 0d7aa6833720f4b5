/*
 * Builds named analytics events for user actions and fans them out to several reporting sinks.
 * Each public method assembles an Event with shared context (test group, current date, minutes
 * since joining, user id, device id, often the campaign) and with running counters kept through
 * the parent's getParamCount, setParamCount and increaseParamCount. logEvent sends an event only
 * to the Facebook and Answers loggers; each method then forwards to the MoEngage, Firebase and
 * Branch sinks on its own. The four logger fields stay null until their attach methods run, and
 * every use of them is guarded by a null check, so sinks attached late simply miss earlier events.
 */
package com.bradalia.analytics.event_logger;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.FirebaseLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.chat.utils.DateUtils;
import com.bradalia.chat.utils.Pair;
import com.bradalia.product.models.ProductItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.moe.pushlibrary.PayloadBuilder;

import io.branch.referral.util.BranchEvent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares its counter and string storage with EventLoggerImpl, so counters written here are also
 * visible through the base class's getters.
 */
public class ELEventLoggerImpl extends EventLoggerImpl implements ELEventLogger {


    private static final String TAG = "ELEventLogger";
    /**
     * Seconds in one day (86400), used to turn the gap between two epoch-second timestamps into
     * whole days.
     */
    private static final int ONE_DAY = 60 * 60 * 24;

    /**
     * Needed by every BranchEvent.logEvent call, which sends the event within this context.
     */
    private final Context context;
    /**
     * Supplies the device id, user id and campaign that are added to almost every event.
     */
    private PreferenceHandler preferenceHandler;

    /**
     * Each sink below starts as null and is only set by its attach method; all sends go through
     * null checks, so an unattached sink is skipped.
     */
    private FbLogger fbLogger;
    private AnswersLogger answersLogger;
    private MoEngageLogger moEngageLogger;
    private FirebaseLogger firebaseLogger;


    /**
     * Gate for the extra Facebook content-view event in logProduct; the generic Product event
     * still goes through logEvent when this is false.
     */
    private boolean sendProductViewEventToFb;

    /**
     * fileName is passed on to the base class together with the context.
     */
    public ELEventLoggerImpl(@NonNull Context context, PreferenceHandler preferenceHandler, @NonNull String fileName, boolean sendProductViewEventToFb) {
        super(context, fileName);
        this.context = context;
        this.preferenceHandler = preferenceHandler;
        this.sendProductViewEventToFb = sendProductViewEventToFb;
        AppLog.d(TAG, "ELEventLogger init");
    }


    @Override
    public void attachFbLogger(@NonNull FbLogger fbLogger) {
        this.fbLogger = fbLogger;
        AppLog.d(TAG, "fbLogger attached");
    }

    @Override
    public void attachAnswersLogger(@NonNull AnswersLogger answersLogger) {
        this.answersLogger = answersLogger;
        AppLog.d(TAG, "answers logger attached");
    }

    @Override
    public void attachMoEngageHelper(@NonNull MoEngageLogger moEngageHelper) {
        this.moEngageLogger = moEngageHelper;
    }

    @Override
    public void setTestGroup(int testGroup) {
        // Stored as a counter, so every event can read it back through getCount("test_group") as a
        // named int param.
        setParamCount("test_group", testGroup);
    }

    @Override
    public void setJoiningDate(@NonNull String date) {
        // Read back by logAppOpen and by getActiveTime, which parses it with DateUtils.parseDate;
        // a value that fails to parse makes minutes_since_install 0.
        setString("joining_date", date);
    }

    @Override
    public void setSignupDate(@NonNull String date) {
        // Only read by logLogin, which attaches it as the signup_date param.
        setString("signup_date", date);
    }

    /*********** Life cycle events *************/
    @Override
    public void logAppOpen() {
        // The stored open count is incremented and saved before the event is built, so the first
        // open reports open_count 1.
        int count = getParamCount("open_count") + 1;
        setParamCount("open_count", count);

        // Epoch seconds as an int, matching the int counters in which last_open_time is kept.
        int currentTime = (int) (System.currentTimeMillis() / 1000);

        // The previous open time must be read before it is overwritten on the next line, or the
        // gap would always be 0.
        int lastTime = getParamCount("last_open_time");
        setParamCount("last_open_time", currentTime);
        saveAppOpenTime("open_time", String.valueOf(currentTime));

        // A stored 0 means no earlier open, which reports 0 days. Otherwise integer division
        // truncates: a gap of 3 × 86400 + 500 seconds gives 3.
        int days = lastTime != 0 ? (currentTime - lastTime) / (ONE_DAY) : 0;
        Event event = new Event("App Open")
                .withParam("open_count", count)
                .withParam("returned_after_days", days)
                .withIntParam(getCount("test_group"))
                .withStringParam(getStringPair("joining_date"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());
        // Reaches only the Facebook and Answers loggers; App Open is not forwarded to MoEngage,
        // Firebase or Branch.
        logEvent(event);
    }

    /**
     * Returns whole minutes between now and the stored joining date. Example: a joining date 2
     * hours and 59 seconds ago gives 179, because the cast truncates.
     */
    private int getActiveTime() {
        String joiningDate = getStringPair("joining_date").second;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date joinDate = null;
            // With an empty joining date, joinDate stays null and 0 is subtracted, so the result
            // is the minutes since the Unix epoch instead of since joining.
            if(!joiningDate.isEmpty()) {
                joinDate = DateUtils.parseDate(joiningDate);
            }
            Calendar calendar = Calendar.getInstance();
            // Milliseconds are divided by 60000 before the int cast, so the whole minutes fit
            // easily in an int.
            return ((int) ((calendar.getTimeInMillis() - (joinDate != null? joinDate.getTime() : 0))/ (1000 * 60)));
        } catch (ParseException e) {
            e.printStackTrace();
            // A joining date that DateUtils cannot parse reports 0 minutes instead of failing the
            // event.
            return 0;
        }
    }

    private String getUserId() {
        // Users with no stored id are reported under the fixed id "guest".
        return preferenceHandler.getUserId() != null? preferenceHandler.getUserId() : "guest";
    }

    @Override
    public void logLogin(String type, String source, String message) {
        // The login counter is incremented and saved first, so the event carries the count that
        // includes this login.
        int count = getParamCount("login_count") + 1;
        setParamCount("login_count", count);

        // Unlike App Open, this event carries signup_date instead of joining_date.
        Event event = new Event("Login")
                .withParam("login_count", count)
                .withParam("source", source)
                .withParam("type", type)
                .withParam("message", message)
                .withIntParam(getCount("test_group"))
                .withStringParam(getStringPair("signup_date"))
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);
    }

    /************* User Visitation *****************/

    @Override
    public void logExplore(@NonNull String page, @NonNull String source) {
        // The shared product_page_count is raised here before delegating, so it grows on every
        // logExplore call in addition to the per-page counter that the delegate raises.
        increaseParamCount("product_page_count");
        logExploreWithoutPageCount(page, source);
    }

    @Override
    public void logExploreWithoutPageCount(@NonNull String page, @NonNull String source) {
        // The counter key is built from the page name. Example: page "search" raises search_count,
        // which the event below then reports including this visit. Pages outside the listed
        // counters are counted but not reported.
        increaseParamCount(page + "_count");
        Event event = new Event("Explore")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withParam("type", page)
                .withIntParam(getCount("closet_count"))
                .withIntParam(getCount("product_page_count"))
                .withIntParam(getCount("search_count"))
                .withIntParam(getCount("tabs_count"))
                .withIntParam(getCount("curation_count"))
                .withIntParam(getCount("notification_count"))
                .withIntParam(getCount("like_count"))
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());
        // Sends to Facebook and Answers; the blocks below add MoEngage, Firebase and Branch for
        // this event.
        logEvent(event);

        if (moEngageLogger != null) {
            // MoEngage receives every param as a String produced by String.valueOf.
            moEngageLogger.getLogger().trackEvent("Explore", getHashMapOfStringFromParams(event));
        }

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
        }

        // Branch receives the event on every call, with no attached logger needed, because it is
        // created and sent directly with the context.
        BranchEvent branchEvent = new BranchEvent("Explore");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);
    }

    /**
     * Pairs a counter key with its stored value, so withIntParam reports it under the same key
     * name.
     */
    private Pair<String, Integer> getCount(@NonNull String key) {
        return new Pair<>(key, getParamCount(key));
    }


    /**
     * Pairs a string key with its stored value, so withStringParam reports it under the same key
     * name.
     */
    private Pair<String, String> getStringPair(@NonNull String key) {
        return new Pair<>(key, getString(key));
    }

    /************** Social Engagement ***************/

    @Override
    public void logSocial(@NonNull String action, @NonNull String source, @NonNull String where) {
        // The action names the counter. Example: action "share" raises share_count, which the
        // event reports including this action. Actions outside the five listed counters are
        // counted but not reported.
        String countKey = action + "_count";
        increaseParamCount(countKey);

        Event event = new Event("Social")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withParam("where", where)
                .withParam("type", action)
                .withIntParam(getCount("like_count"))
                .withIntParam(getCount("follow_count"))
                .withIntParam(getCount("comment_count"))
                .withIntParam(getCount("share_count"))
                .withIntParam(getCount("share_profile_count"))
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());
        logEvent(event);

        if (moEngageLogger != null) {
            // Social is sent to MoEngage and Branch but not to Firebase.
            moEngageLogger.getLogger().trackEvent(event.getName(), getHashMapOfStringFromParams(event));
        }

        BranchEvent branchEvent = new BranchEvent(event.getName());
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);



    }

    /*********** Product Visit Event ************/
    @Override
    public void logProduct(@NonNull String source,ProductItem item) {
        // product_count is incremented and saved before the event, so the first product view
        // reports 1.
        int count = getParamCount("product_count") + 1;
        setParamCount("product_count", count);
        // item.getCategoryItem().getLeaf() is read without null checks, so the item must carry a
        // category with a leaf.
        Event event = new Event("Product")
                .withParam("product_count", count)
                .withParam("source",source)
                .withParam("post_number",item.getPostNumber())
                .withParam("post_id",item.getPostId())
                .withParam("post_title",item.getTitle())
                .withParam("post_author_username",item.getUsername())
                .withParam("post_author_userid",item.getUserId())
                .withParam("post_image_url",item.getProductImagesList() != null && !item.getProductImagesList().isEmpty() ? item.getProductImagesList().get(0).getMediumUrl(0) : "")
                .withParam("post_category_slug",item.getCategoryItem().getLeaf().getSlug())
                .withParam("post_similar_products_deeplink",item.getSimilarProductUrl())
                .withParam("campaign",getCampaign())
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

        // Both an attached Facebook logger and the constructor flag are required. The standard
        // content-view event carries the selling price as its value, in INR, and the post number
        // as the content id.
        if(fbLogger != null && sendProductViewEventToFb){
            Bundle params = new Bundle();
            params.putString("fb_currency", "INR");
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id",item.getPostNumber());
            fbLogger.getLogger().logEvent("fb_mobile_content_view", item.getSellingPrice(),params);
        }

        if(moEngageLogger != null){
            moEngageLogger.getLogger().trackEvent("Product",getHashMapOfStringFromParams(event));
        }

        // Firebase gets the full Product event and also a separate view_item event that carries
        // only the post id.
        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);

            Event viewItemEvent = new Event("view_item").withParam("item_id",item.getPostId());
            firebaseLogger.logEvent(viewItemEvent);

        }
    }
    /************* Buy Intent Event **************/
    @Override
    public void logBuyIntent(@NonNull String action, @NonNull String source, @NonNull String pageType) {
        // The counter key comes from the action. The event reports only made_offer, buy_now,
        // public_offer and add_cart counts, so actions named made_offer, buy_now, public_offer or
        // add_cart show their updated value.
        String countKey = action + "_count";
        increaseParamCount(countKey);

        Event event = new Event("Buy_Intent")
                .withParam("type", action)
                .withParam("source", source)
                .withParam("campaign", pageType)
                .withIntParam(getCount("made_offer_count"))
                .withIntParam(getCount("buy_now_count"))
                .withIntParam(getCount("public_offer_count"))
                .withIntParam(getCount("add_cart_count"))
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

        if (moEngageLogger != null) {
            // MoEngage gets a JSONObject here, which keeps the params' original value types
            // instead of turning them into strings.
            moEngageLogger.getLogger().trackEvent("Buy_Intent", getJSONObject(event));
        }

        BranchEvent branchEvent = new BranchEvent("Buy_Intent");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
        }
    }

    /**************** Payment Initiate **************/
    @Override
    public void logInitiatedCheckout(ProductItem item) {


        // Reuses the Buy_Intent event name with type buy_now for Facebook and Answers but raises
        // no counter. MoEngage and Branch receive the same params under the name
        // initiated_checkout.
        Event event = new Event("Buy_Intent")
                .withParam("event_date", getCurrentDate())
                .withParam("type", "buy_now")
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId())
                .withParam("post_number",item.getPostNumber())
                .withParam("post_id",item.getPostId())
                .withParam("post_title",item.getTitle())
                .withParam("selling_price",item.getSellingPrice())
                .withParam("post_author_username",item.getUsername())
                .withParam("post_author_userid",item.getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("post_image_url",item.getProductImagesList() != null && !item.getProductImagesList().isEmpty() ? item.getProductImagesList().get(0).getMediumUrl(0) : "")
                .withParam("post_category_slug",item.getCategoryItem().getLeaf().getSlug())
                .withParam("post_similar_products_deeplink",item.getSimilarProductUrl());

        logEvent(event);

        // Built once and reused for the Branch loop below.
        HashMap<String,String> params = getHashMapOfStringFromParams(event);

        if(moEngageLogger != null){
            moEngageLogger.getLogger().trackEvent("initiated_checkout", getJSONObject(event));
        }

        BranchEvent branchEvent = new BranchEvent("initiated_checkout");

        for(Map.Entry<String,String> entry : params.entrySet()){
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(),value);
        }
        branchEvent.logEvent(context);

        // Firebase gets three events: the Buy_Intent event, a begin_checkout event with the
        // selling price as value, and an add_to_cart event with category slug, title and post id.
        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);

            Event beginCheckout = new Event("begin_checkout")
                            .withParam("value",item.getSellingPrice());


            Event addToCartEvent = new Event("add_to_cart")
                            .withParam("item_category",item.getCategoryItem().getLeaf().getSlug())
                            .withParam("item_name",item.getTitle())
                            .withParam("item_id",item.getPostId());

            firebaseLogger.logEvent(beginCheckout);
            firebaseLogger.logEvent(addToCartEvent);
        }




    }

    /************* Join Group ***************/

    @Override
    public void joinGroup(@NonNull String source) {

        // Sent to Facebook and Answers through logEvent and to Branch directly; MoEngage and
        // Firebase do not receive it.
        Event event = new Event("join_group")
                .withParam("type", source)
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id",preferenceHandler.getDeviceId());

        logEvent(event);


        BranchEvent branchEvent = new BranchEvent("join_group");
        HashMap<String,String> hashMap = getHashMapOfStringFromParams(event);
        for(Map.Entry<String,String> entry : hashMap.entrySet()){
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(),value);
        }
        branchEvent.logEvent(context);

    }

    /************* Notification Click Events*************/

    @Override
    public void logNotificationClick(String action,String type,String template) {


        // Passed only to logEvent, so Facebook and Answers are the only sinks.
        Event event = new Event("notification_click")
                .withParam("type", type)
                .withParam("action",action)
                .withParam("template", template)
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }

    @Override
    public void exploreNotification(String type) {

        // Passed only to logEvent, so Facebook and Answers are the only sinks.
        Event event = new Event("notification")
                .withParam("type",type)
                .withParam("event_date",getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }


    /***************************** Support Events ***********************************/

    @Override
    public void logSupportEvent(String action,String source){

        // The action argument is reported under the deeplink key; only Facebook and Answers
        // receive it.
        Event event = new Event("support")
                .withParam("source",source)
                .withParam("deeplink",action)
                .withParam("event_date",getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }

    /***************************** Shipping Methods ***********************************/


    @Override
    public void onShipingMethodSelected(String pincode,String shipmentMethod){

        // Event and param names are used exactly as written here; only Facebook and Answers
        // receive it.
        Event event = new Event("shipment_methos")
                .withParam("pincode",pincode)
                .withParam("shiping_method",shipmentMethod)
                .withParam("event_date",getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }

    /***************************** Fail to Store Events ***********************************/

    @Override
    public void logPendingStore() {

        // Carries only the shared context params and is passed to logEvent alone.
        Event event = new Event("pending_store")
                .withParam("event_date",getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }

    @Override
    public void logPendingStoreFailed() {
        // Same shared context as pending_store and the same two sinks, under its own event name.
        Event event = new Event("pending_store_failed")
                .withParam("event_date",getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }

    /***************************** Utils **********************************/


    @NonNull
    private HashMap<String, String> getHashMapOfStringFromParams(Event event) {
        // Every value goes through String.valueOf, so a null param becomes the text "null" and
        // numbers lose their type. Each key keeps one entry because the result is a map.
        Iterator<Map.Entry<String, Object>> entrySet = event.getParams().entrySet().iterator();
        HashMap<String,String> hashMap = new HashMap<>();
        while (entrySet.hasNext()) {
            Map.Entry<String, Object> entry = entrySet.next();
            String val;
            Object object;
            String key;
            object = entry.getValue();
            key = entry.getKey();

            // Example: an int count of 3 becomes "3", and a double discount of 0.2 becomes "0.2".
            val = String.valueOf(object);
            hashMap.put(key, val);
        }
        return hashMap;
    }

    @NonNull
    private JSONObject getJSONObject(Event event) {
        // Keeps the param values' types for sinks that accept JSON, in contrast to the string map
        // above.
        JSONObject jsonObject = new JSONObject();

        Iterator<Map.Entry<String, Object>> entrySet = event.getParams().entrySet().iterator();
        HashMap<String,String> hashMap = new HashMap<>();
        while (entrySet.hasNext()) {
            Map.Entry<String, Object> entry = entrySet.next();
            Object object;
            String key;
            object = entry.getValue();
            key = entry.getKey();

            try {
                // org.json rejects NaN and infinite doubles with JSONException; only that entry is
                // dropped and the loop continues with the rest.
                jsonObject.put(key, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;

    }


    @Override
    public void logBuyIntent(@NonNull String type, @NonNull String source) {
        // Uses the stored campaign, or "no_campaign", where the three-argument form expects a page
        // type.
        logBuyIntent(type, source, getCampaign());
    }

    @Override
    public void logAddress(@NonNull String source) {
        // Unlike most events this one has no minutes_since_install or campaign; only Facebook and
        // Answers receive it.
        Event event = new Event("Address")
                .withParam("source", source)
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }

    @Override
    public void logPaymentInitiated(@NonNull String type, @NonNull String source) {

        // The payment counter is incremented and saved before the event, so the first initiation
        // reports 1.
        int count = getParamCount("pay_initiated_count") + 1;

        setParamCount("pay_initiated_count", count);

        Event event = new Event("Pay_initiated")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withParam("pay_initiated_count", count)
                .withParam("type", type)
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

        // Besides Facebook and Answers, only Branch receives this event.
        BranchEvent branchEvent = new BranchEvent("Pay_initiated");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);


    }

    @Override
    public void logCouponApplied(@NonNull String coupon, @NonNull String source) {
        // Sent to all five sinks: Facebook and Answers through logEvent, then Branch, MoEngage and
        // Firebase.
        Event event = new Event("Apply_Coupon")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withParam("coupon_code", coupon)
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

        BranchEvent branchEvent = new BranchEvent("Apply_Coupon");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);

        if (moEngageLogger != null) {
            moEngageLogger.getLogger().trackEvent("Apply_Coupon", getHashMapOfStringFromParams(event));
        }

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
        }
    }

    @Override
    public void logOrderSuccess(@NonNull String state, @NonNull String payType, int priceValue) {
        // order_count is only read here, never increased, so the event reports whatever value is
        // stored.
        int count = getParamCount("order_count");

        Event event = new Event("Order_Success")
                .withParam("type", state)
                .withParam("source", payType)
                .withParam("campaign", getCampaign())
                .withParam("order_count", count)
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("selling_price",priceValue)
                .withParam("device_id", preferenceHandler.getDeviceId());
        logEvent(event);

        if (fbLogger != null) {
            // Facebook's purchase call receives the int price as a BigDecimal in INR. Example:
            // priceValue 499 is logged as 499 INR.
            BigDecimal bigDecimal = BigDecimal.valueOf(priceValue);
            Currency currency = Currency.getInstance("INR");
            fbLogger.getLogger().logPurchase(bigDecimal, currency);
        }

        if (moEngageLogger != null) {
            HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);
            // MoEngage receives the typed JSONObject; the string map built on the line above is
            // not what is sent.
            moEngageLogger.getLogger().trackEvent("Order_Success", getJSONObject(event));
        }

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);

            // Firebase also gets an ecommerce_purchase event whose only int param is the price
            // under the key value.
            Event firebaseItemEvent = new Event("ecommerce_purchase")
                            .withIntParam(new Pair<>("value",priceValue));
            firebaseLogger.logEvent(firebaseItemEvent);
        }

        BranchEvent branchEvent = new BranchEvent("Order_Success");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);
    }


    @Override
    public void logClosetDiscountChange(double discount) {
        // Only Facebook and Answers receive this; the discount keeps its double type in the event
        // params.
        Event event = new Event("Closet_Discount")
                .withParam("closet_discount_factor", discount)
                .withParam("campaign", getCampaign())
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);


    }

    @Override
    public void logInitiateListing(@NonNull String source) {
        // The listing counter key comes from the source. Example: source "sell" raises
        // sell_list_count; only home, my_profile_menu, sell and deeplink counts appear in the
        // event.
        String countKey = source + "_list_count";
        increaseParamCount(countKey);

        Event event = new Event("S_initiate_listing")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withIntParam(getCount("home_list_count"))
                .withIntParam(getCount("my_profile_menu_list_count"))
                .withIntParam(getCount("sell_list_count"))
                .withIntParam(getCount("deeplink_list_count"))
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

        if (moEngageLogger != null) {
            // MoEngage gets a hand-built payload with only these six attributes, so the list
            // counters and test group are left out, and minutes_since_install is sent as an int.
            PayloadBuilder payloadBuilder = new PayloadBuilder();
            payloadBuilder.putAttrString("source", source);
            payloadBuilder.putAttrString("campaign", getCampaign());
            payloadBuilder.putAttrString("event_date", getCurrentDate());
            payloadBuilder.putAttrInt("minutes_since_install", getActiveTime());
            payloadBuilder.putAttrString("user_crm", getUserId());
            payloadBuilder.putAttrString("device_id", preferenceHandler.getDeviceId());
            moEngageLogger.getLogger().trackEvent("S_initiate_listing", payloadBuilder.build());
        }

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
        }

        BranchEvent branchEvent = new BranchEvent("S_initiate_listing");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);


    }

    @Override
    public void logAddPostDetails(@NonNull String source, @NonNull String type) {
        // Only the shared context plus source and type; Facebook and Answers are the only sinks.
        Event event = new Event("S_details_field")
                .withParam("source", source)
                .withParam("type", type)
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);

    }

    @Override
    public void logConfirmBasicDetails(@NonNull String source) {
        // Raised before the event is built, so the reported listing_basic_details_count includes
        // this confirmation.
        increaseParamCount("listing_basic_details_count");

        Event event = new Event("S_basic_details_confirmation")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withIntParam(getCount("listing_basic_details_count"))
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());

        logEvent(event);


    }

    @Override
    public void logProductConfirmation(@NonNull String source) {
        // Raised before the event is built, so the reported listing_attempt_count includes this
        // attempt.
        increaseParamCount("listing_attempt_count");

        Event event = new Event("S_listing_confirmation")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withIntParam(getCount("listing_attempt_count"))
                .withIntParam(getCount("test_group"))
                .withParam("event_date", getCurrentDate())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId());
        logEvent(event);

        if (fbLogger != null) {
            // Facebook also receives a standard achievement-unlocked event with no params.
            fbLogger.logToolEvent("fb_mobile_achievement_unlocked");
        }

        if (moEngageLogger != null) {
            moEngageLogger.getLogger().trackEvent("S_listing_confirmation", getHashMapOfStringFromParams(event));
        }

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
            // Firebase also gets a parameterless tutorial_begin event after the listing
            // confirmation.
            firebaseLogger.logEvent(new Event("tutorial_begin"));
        }

        BranchEvent branchEvent = new BranchEvent("S_listing_confirmation");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);
    }

    @Override
    public void logEvent(@NonNull Event event) {
        if (fbLogger != null) {
            fbLogger.logEvent(event);
        }

        if (answersLogger != null) {
            answersLogger.logEvent(event);
        }
    }

     /************* Push notification open *************/


    @Override
    public void logPushNotificationOpen(@NonNull HashMap<String, String> params) {

        if (fbLogger != null) {
        }

    }

    @Override
    public void logStoreSetup() {
        // MoEngage receives only the user id; this method does not call logEvent, so Answers never
        // sees store setup.
        if (moEngageLogger != null) {
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("user_crm", getUserId());
            moEngageLogger.getLogger().trackEvent("Setup_Store_Successfully", attributes);
        }

        // The Event exists only for Firebase and Branch, with user_crm as its single param.
        Event event = new Event("Setup_Store_Successfully")
                .withStringParam(new Pair<>("user_crm", getUserId()));

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
        }

        BranchEvent branchEvent = new BranchEvent("Setup_Store_Successfully");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);

    }

    @Override
    public void logSchedulePickup(String date, String time, String method) {
        // This event carries no event_date, device id or minutes_since_install, and it is not
        // passed to logEvent, so Answers never receives it.
        Event event = new Event("Schedule_Pickup")
                .withParam("pickup_method", method)
                .withParam("scheduled_date", date)
                .withParam("scheduled_time", time)
                .withIntParam(getCount("test_group"))
                .withParam("user_crm", getUserId());

        if (moEngageLogger != null) {
            HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);
            moEngageLogger.getLogger().trackEvent("Schedule_Pickup", hashMap);
        }

        if (fbLogger != null) {
            // Facebook gets both the Schedule_Pickup event and a standard tutorial-completion
            // event with the pickup method, date and time.
            fbLogger.logEvent(event);
            Bundle bundle = new Bundle();
            bundle.putString("pickup_method", method);
            bundle.putString("scheduled_time", time);
            bundle.putString("scheduled_date", date);

            fbLogger.getLogger().logEvent("fb_mobile_tutorial_completion", bundle);
        }

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
            // Firebase also gets a parameterless tutorial_complete event.
            firebaseLogger.logEvent(new Event("tutorial_complete"));
        }

        BranchEvent branchEvent = new BranchEvent("Schedule_Pickup");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);

    }

    @Override
    public void flush() {
        // Only the Facebook logger is flushed; the other sinks are not asked to send pending data.
        if (fbLogger != null) {
            fbLogger.flush();
        }
    }

    @Override
    public void attachFireBaseLogger(FirebaseLogger firebaseLogger) {
        // Unlike the other attach methods this one is not annotated @NonNull; a null argument just
        // turns Firebase sends off again.
        this.firebaseLogger = firebaseLogger;
    }

    @NonNull
    private String getCampaign() {
        // StringUtils.isNullOrEmpty covers both a missing and an empty stored campaign.
        String campaign = preferenceHandler.getCampaign();
        return StringUtils.isNullOrEmpty(campaign) ? "no_campaign" : campaign;
    }

    private String getCurrentDate() {
        // Uses the device's default time zone, so near midnight the date can differ from a UTC
        // date.
        final Calendar c = Calendar.getInstance();

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is. Example: noon on
        // the fifth of March of some year formats as that year followed by -03-05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return simpleDateFormat.format(c.getTime());
    }

    @Override
    public void logRefine(@NonNull String refineType, @NonNull String refineUrl,
                          @NonNull String source, @NonNull String refineValue) {
        // Only "sort" or "filter" (in any case) yield a key. Example: refineType "Sort" with value
        // "price_low" adds sort_type=price_low; any other type leaves out refineValue. Neither
        // branch adds event_date.
        String sortTypeKey = getKeyForSortorFilterType(refineType);
        if (StringUtils.isNullOrEmpty(sortTypeKey)) {
            Event event = new Event("refine")
                    .withParam("source", source)
                    .withParam("campaign", getCampaign())
                    .withParam("collection_url", refineUrl)
                    .withParam("minutes_since_install", getActiveTime())
                    .withParam("user_crm", getUserId())
                    .withIntParam(getCount("test_group"))
                    .withParam("device_id", preferenceHandler.getDeviceId())
                    .withParam("type", refineType);
            logEvent(event);
        } else {
            Event event = new Event("refine")
                    .withParam("source", source)
                    .withParam("campaign", getCampaign())
                    .withParam("type", refineType)
                    .withParam("collection_url", refineUrl)
                    .withParam("minutes_since_install", getActiveTime())
                    .withParam("user_crm", getUserId())
                    .withIntParam(getCount("test_group"))
                    .withParam("device_id", preferenceHandler.getDeviceId())
                    .withParam(sortTypeKey, refineValue);
            logEvent(event);
        }
    }

    private String getKeyForSortorFilterType(String refineType) {
        // equalsIgnoreCase on the argument means refineType must be non-null.
        if (refineType.equalsIgnoreCase("sort")) {
            return "sort_type";
        } else if (refineType.equalsIgnoreCase("filter")) {
            return "filter_type";
        } else {
            return "";
        }
    }

    @Override
    public void logAddTags(@NonNull String source, @NonNull String tags) {
        // Tags are counted by splitting on commas before the event is built.
        int count = getTagsCount(tags);
        Event event = new Event("add_tag")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withParam("tags", tags)
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId())
                .withParam("count", count);
        logEvent(event);
    }

    private int getTagsCount(String tags) {
        // String.split drops trailing empty strings: "a,b,c" gives 3, "a,b," gives 2 and "" gives
        // 1, since an empty input yields one empty element.
        String[] split = tags.split(",");
        return split != null ? split.length : 0;
    }

    @Override
    public void logAddVariants(@NonNull String source, String totalCount,
                               String disabledCount, String priceNotAddedCount) {
        // All three counts are passed through as the caller's strings, not parsed, and only
        // Facebook and Answers receive the event.
        Event event = new Event("add_tag")
                .withParam("source", source)
                .withParam("campaign", getCampaign())
                .withParam("total_count", totalCount)
                .withParam("disabled_count", disabledCount)
                .withParam("minutes_since_install", getActiveTime())
                .withParam("user_crm", getUserId())
                .withIntParam(getCount("test_group"))
                .withParam("device_id", preferenceHandler.getDeviceId())
                .withParam("price_count", priceNotAddedCount);
        logEvent(event);
    }

    @Override
    public void logRegisteredAsSalesAgent() {

        // The registration time is epoch milliseconds from new Date(), while event_date stays the
        // yyyy-MM-dd string.
        Event event = new Event("registered_as_sales_agent")
                .withParam("user_crm", getUserId())
                .withParam("device_id", preferenceHandler.getDeviceId())
                .withParam("minutes_since_install", getActiveTime())
                .withParam("sales_agent_register_date", new Date().getTime())
                .withParam("event_date", getCurrentDate());

        logEvent(event);

        if (moEngageLogger != null) {
            // In the MoEngage payload event_date is epoch milliseconds as a long, not the date
            // string used in the event. Each new Date() is taken separately, so the two values can
            // differ by a few milliseconds.
            PayloadBuilder payloadBuilder = new PayloadBuilder();
            payloadBuilder.putAttrLong("event_date", new Date().getTime());
            payloadBuilder.putAttrString("user_crm", getUserId());
            payloadBuilder.putAttrString("device_id", preferenceHandler.getDeviceId());
            payloadBuilder.putAttrLong("sales_agent_register_date", new Date().getTime());
            moEngageLogger.getLogger().trackEvent("registered_as_sales_agent", payloadBuilder.build());
        }

        if (firebaseLogger != null) {
            firebaseLogger.logEvent(event);
        }

        // Branch receives the string form of the event, where the millisecond timestamp becomes
        // its decimal text.
        BranchEvent branchEvent = new BranchEvent("registered_as_sales_agent");
        HashMap<String, String> hashMap = getHashMapOfStringFromParams(event);

        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String value = entry.getValue();
            branchEvent.addCustomDataProperty(entry.getKey(), value);
        }
        branchEvent.logEvent(context);
    }
}
