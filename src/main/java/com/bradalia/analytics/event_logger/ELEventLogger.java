package com.bradalia.analytics.event_logger;

import android.support.annotation.NonNull;

import com.bradalia.analytics.tools.AnswersLogger;
import com.bradalia.analytics.tools.FbLogger;
import com.bradalia.analytics.tools.MoEngageLogger;
import com.bradalia.product.models.ProductItem;

import java.util.HashMap;

/**
 * Domain-level events built on the generic EventLogger. Methods here choose the event names and
 * params from ELEventConstant.
 */
public interface ELEventLogger extends EventLogger {

    void logLogin(String type, String source, String message);
    void logProduct(@NonNull String source, ProductItem item);

    /**
     * Receives the raw key/value data of the opened push notification.
     */
    void logPushNotificationOpen(@NonNull HashMap<String, String> pushNotificationData);

    void setJoiningDate(@NonNull String joiningDate);

    void setSignupDate(@NonNull String signupDate);

    void logRegisteredAsSalesAgent();
    void logSchedulePickup(String scheduledDate, String scheduledTime, String pickupMethod);

    /**
     * The attach* methods wire in the outside analytics tools. Events logged before a tool is
     * attached cannot reach that tool.
     */
    void attachMoEngageHelper(@NonNull MoEngageLogger moEngageLogger);
    void attachFbLogger(@NonNull FbLogger fbLogger);
    void attachAnswersLogger(@NonNull AnswersLogger answersLogger);

    void onShipingMethodSelected(String pincode, String shipmentMethod);

    /**
     * Called when an user does social actions like Share profile, follow, follow back, dismiss follow back,
     * product like, share and follow
     *
     * action include : closet_viewed, share_profile,
     *
     * source include : group_admin_list, group_invite, group_member_list, browse, notification, liked page, search
     */
    void logSocial(@NonNull String action, @NonNull String source, @NonNull String where);

    /**
     * this is called when an user entered custom address in address screen
     * and the the address is saved
     *
     * @param source
     */
    void logAddress(@NonNull String source);

    /**
     * Called when an user does Explore actions like follow in group search, browse group, etc
     */
    void exploreNotification(String action);

    void logBuyIntent(@NonNull String type, @NonNull String source);
    /**
     * Same as the two-argument form, with an extra type value such as a TYPE_* constant.
     */
    void logBuyIntent(@NonNull String action, @NonNull String source, @NonNull String pageType);

    /***
     * called when user clicked followback, dismis followback, follow.
     *
     * here source would likley be closet, notification, search.
     *
     * "action" currently not being used, can be used later to identify followback
     *
     * @param action
     * @param source
     */
    void logExplore(@NonNull String action, @NonNull String source);

    /**
     * Counterpart of logExplore, kept as a separate method so callers can choose between the two.
     */
    void logExploreWithoutPageCount(@NonNull String action, @NonNull String source);

    /**
     * At new home funnel, called when select group is selected
     * @param source
     */
    void logInitiateListing(@NonNull String source);

    /***
     * At new home funnel, called when Add photos tab is clicked
     * @param source
     */
    void logConfirmBasicDetails(@NonNull String source);

    /**
     * At listing tab, called when any of the tag is clicked
     * @param source
     */
    void logAddPostDetails(@NonNull String source, @NonNull String type);

    /**
     * The test group is an int chosen by the caller.
     */
    void setTestGroup(int testGroup);

    /**
     * List event, just created or updated
     * @param source
     */
    void logProductConfirmation(@NonNull String source);

    /**
     * Receives the raw slider value as a double, not a formatted percentage string.
     */
    void logClosetDiscountChange(double discountSliderValue);

    void logAddVariants(@NonNull String source, String totalCount, String disabledCount, String priceNotAddedCount);
    void logAddTags(@NonNull String source, @NonNull String tags);

    void logCouponApplied(@NonNull String couponCode, @NonNull String source);

    void joinGroup(@NonNull String groupId);

    void logAppOpen();

    void logInitiatedCheckout(ProductItem productItem);

    void logPaymentInitiated(@NonNull String paymentOption, @NonNull String source);

    /**
     * totalAmount is the order total as an int; it is sent as the price.
     */
    void logOrderSuccess(@NonNull String screen, @NonNull String source, int totalAmount);

    void logSupportEvent(String action, String source);

    void logNotificationClick(String action, String type, String template);

    void logStoreSetup();

    void logRefine(@NonNull String refineType, @NonNull String refineUrl,
                   @NonNull String source, @NonNull String refineValue);

    void logPendingStore();
    void logPendingStoreFailed();
}
