/*
 * Holds the extra names and values that tag Bundles and Intents with the place a screen or action
 * was opened from, plus helpers that write them. Names such as source and campaign are keys; the
 * long list of other constants are values stored under source, for example HOME or CHECKOUT.
 */
package com.bradalia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Sources {

    /**
     * Extra name for the origin value; every putSource overload writes under this key.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_CAMPAIGN = "campaign";

    /**
     * Further extra names; none of the helpers in this class writes them.
     */
    public static final String KEY_USER_IMAGE_URL = "user_image_url";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_PARENT_SOURCE = "parent_source";
    public static final String KEY_GROUP_ADMINS_LIST = "group_admins_list";
    public static final String KEY_TAGS = "tags";

    /**
     * Origin values stored under KEY_SOURCE.
     */
    public static final String HOME = "home";
    public static final String CLOSET = "closet";
    public static final String CHAT = "chat";
    public static final String COMMENT = "comment";
    public static final String PRODUCT = "product";
    public static final String SELL = "sell";
    public static final String PUSH = "push";
    public static final String NOTIFICATION = "notification";
    public static final String SIGNUP = "signup";
    public static final String EDIT_PROFILE = "edit_profile";
    public static final String EDIT_STORE = "edit_store";
    public static final String USER_FEED = "user_feed";
    public static final String MY_CLOSET = "my_closet";
    public static final String WALLET = "wallet";
    public static final String TRACK_ORDER = "track_order";
    public static final String SCHEDULE_PICKUP = "schedule_pickup";
    public static final String CHECKOUT = "checkout";
    public static final String ORDER_SUCCESS = "order_success";
    public static final String FOLLOWERS_LIST = "followers_list";
    public static final String FOLLOWING_LIST = "following_list";
    public static final String SHIP_BACK_REQUEST = "ship_back_request";
    public static final String JOIN_SALES_PARTNER = "join_sales_partner";
    public static final String POPUP_DIALOG = "popup_dialog";
    public static final String DEEPLINK = "deeplink";
    public static final String BROWSE_CATEGORY = "browse_category";
    public static final String BUY_NOW = "buy_now";
    public static final String OFFERS = "offers";
    public static final String CHAT_LIST = "chat_list";
    public static final String MY_ACCOUNT = "my_account";
    public static final String CURATIONS = "curations";
    public static final String CART = "cart";
    public static final String LOOKS = "looks";
    public static final String MY_PROFILE_MENU = "my_profile_menu";
    public static final String GROUPS = "groups";
    public static final String CLOSET_FEED = "closet_feed";
    public static final String LOGIN = "login";

    public static final String UNKNOWN = "unknown";

    public static final String SEARCH = "search";
    /**
     * HOME_TAB holds the string "tab", not "home_tab".
     */
    public static final String HOME_TAB = "tab";

    /**
     * Writes source, and campaign only when it is non-null, into the given Bundle and returns that
     * same Bundle so calls can be chained. Example: putSource(b, HOME, null) leaves b with
     * source=home and adds no campaign key, while a campaign already in b stays untouched.
     */
    public static Bundle putSource(@NonNull final Bundle bundle, @NonNull final String source,
                                   @Nullable final String campaign) {
        bundle.putString(KEY_SOURCE, source);

        if(campaign != null) {
            bundle.putString(KEY_CAMPAIGN, campaign);
        }

        return bundle;
    }

    /**
     * Same as the three-argument form with a null campaign, so any existing campaign entry in the
     * bundle is left as is.
     */
    public static Bundle putSource(@NonNull final Bundle bundle,
                                   @NonNull final String source) {

        bundle.putString(KEY_SOURCE, source);

        return bundle;
    }

    /**
     * Returns the Intent itself, since Intent.putExtra returns its receiver, so the call can be
     * chained into startActivity.
     */
    public static Intent putSource(@NonNull final Intent intent, @NonNull final String source) {
        return intent.putExtra(KEY_SOURCE, source);
    }
}
