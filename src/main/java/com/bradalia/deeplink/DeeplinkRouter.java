/*
 * Maps an incoming link URI to a DeepLink value that names the screen to open and carries the data
 * that screen needs. route checks the scheme. A custom-scheme URI is matched by its host against
 * string resources in getRoutingIntent. Any other URI is matched by path fragments in
 * getHTTPRoutingIntent, which rebuilds a custom-scheme URI from the last path segment. Screens
 * that need an account are gated on the caller's logged_in flag; guests get a login DeepLink that
 * keeps the original URI and an int destination. The router only builds DeepLink objects; starting
 * the activity is left to whoever reads them.
 */
package com.bradalia.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.R;
import com.bradalia.actiondeeplink.ActionDeeplinkActivity;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chatlist.container.ChatListActivity;
import com.bradalia.checkout.features.CheckoutActivity2;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.checkout.features.order_success.OrderSuccessActivity;
import com.bradalia.feedback.FeedbackActivity;
import com.bradalia.freestyle_tab.FreeStyleWithTabActivity;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.features.home_style.HomeStyleFeedActivity;
import com.bradalia.login.LoginActivity;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.looks.features.my_looks.MyLooksActivity;
import com.bradalia.main.SplashActivity;
import com.bradalia.misc.info_carousel.InfoCarouselActivity;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.misc.rate_app.RateAppActivity;
import com.bradalia.misc.video_page.VideoDummyActivity;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.notifications.features.notification_page.NotificationsActivity;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.orders.features.cancel_order.CancelOrderActivity;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupActivity;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.features.about_page.views.AboutPageActivity;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.feed.ClosetItemsListActivity;
import com.bradalia.profile.features.my_profile.closet.ClosetActivity;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.features.referral.share.ShareReferralActivity;
import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.salesagent.view.JoinAgentsActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.bradalia.wallet.features.cash_out.CashOutActivity;
import com.bradalia.wallet.features.wallet_page.WalletActivity;

/**
 * Stateless apart from the Context, so one instance can route any number of URIs; every lookup
 * re-reads string resources through that Context.
 */
public class DeeplinkRouter {
    /**
     * Used only to resolve string resources, so it must be non-null before any routing method is
     * called.
     */
    private Context context;
    /**
     * Path fragments matched with String.contains in getHTTPRoutingIntent, so they can appear
     * anywhere in the path, not only at its start.
     */
    private static final String PROFILE_DEEP_LINK = "/users/";
    private static final String PROFILE_DEEP_LINK1 = "/user/";
    private static final String POST_DEEP_LINK = "/post/";
    private static final String GROUP_DEEP_LINK = "/group/";
    private static final String LOOK_DEEP_LINK = "/look/";
    private static final String MY_LOOKS_DEEP_LINK = "/mylook/";
    private static final String GROUP_MEMBERS_DEEP_LINK = "/group_members/";
    private static final String FEEDBACK_QUESTIONS = "/questions/";
    private static final String ONBOARDING_QUESTIONS = "/onboarding/";

    public DeeplinkRouter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the URI cannot be routed (empty path or host, or an unknown host), so
     * callers must handle a null result.
     */
    public DeepLink route(@NonNull Uri uri, boolean logged_in, @Nullable String userId) {
        if (isDeeplink(uri)) {
            return getRoutingIntent(uri, logged_in, userId);
        } else {
            return getHTTPRoutingIntent(uri);
        }
    }

    /**
     * A null scheme, as in a relative URI, never equals the resource string, so such a URI is sent
     * down the HTTP branch.
     */
    public boolean isDeeplink(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        return getString(R.string.deeplink_scheme).equals(scheme);
    }

    private @NonNull String getString(@StringRes int stringRes) {
        return context.getString(stringRes);
    }

    /**
     * Non-custom-scheme links are turned into the matching custom-scheme link so both kinds of
     * link reach the same screens. For example, a path of /users/jane gives id jane, which is
     * appended to the user URI. Only that last segment is carried over: the original host, other
     * segments and query parameters are dropped.
     */
    public @Nullable DeepLink getHTTPRoutingIntent(@NonNull Uri uri) {
        String path = uri.getPath();
        if (StringUtils.isNullOrEmpty(path)) {
            return null;
        }

        // getLastPathSegment ignores a trailing slash and returns null when there are no segments,
        // as for a path of just "/", so such links fall back to the web view.
        String id = uri.getLastPathSegment();
        if (StringUtils.isNullOrEmpty(id)) {
            return openWebView(uri);
        }

        // The checks run in order and the first match wins. None of the fragments is a substring
        // of another: /users/ does not contain /user/, /group_members/ does not contain /group/,
        // and /mylook/ does not contain /look/.
        if (path.contains(PROFILE_DEEP_LINK) || path.contains(PROFILE_DEEP_LINK1)) {
            return openProfile(Uri.withAppendedPath(Uri.parse("bradalia://user"), id));

        }
        if (path.contains(POST_DEEP_LINK)) {
            return openPost(Uri.withAppendedPath(Uri.parse("bradalia://post"), id));
        }
        if (path.contains(GROUP_DEEP_LINK)) {
            return openGroup(Uri.withAppendedPath(Uri.parse("bradalia://group"), id));
        }
        if (path.contains(GROUP_MEMBERS_DEEP_LINK)) {
            return openGroupMembers(Uri.withAppendedPath(Uri.parse("bradalia://group_members"), id));
        }
        if (path.contains(LOOK_DEEP_LINK)) {
            return openLook(Uri.withAppendedPath(Uri.parse("bradalia://look"), id));
        }
        if (path.contains(MY_LOOKS_DEEP_LINK)) {
            return openMyLook(Uri.withAppendedPath(Uri.parse("bradalia://mylook"), id));
        }
        if (path.contains(FEEDBACK_QUESTIONS)) {
            return openFeedbackActivity(Uri.withAppendedPath(Uri.parse("bradalia://questions"), id));
        }
        if (path.contains(ONBOARDING_QUESTIONS)) {
            return openUserOnboardingActivity(Uri.withAppendedPath(Uri.parse("bradalia://onboarding"), id));
        }

        // Any path that carries an id but matches no known fragment opens unchanged in the in-app
        // web view.
        return openWebView(uri);
    }

    private DeepLink openMyLook(Uri uri) {
        return new DeepLink(MyLooksActivity.class,uri);
    }

    private DeepLink openLook(Uri uri) {
        return new DeepLink(LooksActivity.class,uri);
    }

    /**
     * Hosts are compared one by one in a fixed order, and the first equal match decides the
     * result. Gated hosts check logged_in and, for guests, return a login DeepLink with an int
     * destination plus the untouched URI. An empty or unknown host yields null.
     */
    public @Nullable DeepLink getRoutingIntent(@NonNull Uri uri, boolean logged_in, @Nullable String userId) {
        String host = uri.getHost();
        // Android returns a null host for opaque URIs such as scheme:foo, so they stop here
        // instead of reaching the equals chain.
        if (StringUtils.isNullOrEmpty(host)) {
            return null;
        }

        // These three hosts share one profile screen; the URI is passed through unchanged so the
        // profile screen can read the identifier itself.
        if (getString(R.string.deeplink_user).equals(host)) {
            return openProfile(uri);
        }
        if (getString(R.string.deeplink_user_id).equals(host)) {
            return openProfile(uri);
        }
        if (getString(R.string.deeplink_permalink).equals(host)) {
            return openProfile(uri);
        }
        if (getString(R.string.deeplink_post).equals(host)) {
            return openPost(uri);
        }
        if (getString(R.string.deeplink_cart).equals(host)) {
            if (logged_in) {
                return openCart();
            } else {
                // The guest branch passes the full original URI, so query parameters and path
                // survive until the login DeepLink is read; the number is only forwarded and is
                // never interpreted in this class.
                return openLoginForGuest(15, uri);
            }
        }
        // The incoming URI is ignored here; a fixed help address opens in the web view instead.
        if (getString(R.string.deeplink_faq).equals(host)) {
            return openWebView(Uri.parse("http://help.shop.example/portal/kb"));
        }
        if (getString(R.string.deeplink_my_closet).equals(host)) {
            if (logged_in) {
                return openMyCloset(uri);
            } else {
                return openLoginForGuest(3, uri);
            }
        }
        if (getString(R.string.deeplink_wallet).equals(host)) {
            if (logged_in) {
                return openWallet();
            } else {
                return openLoginForGuest(7, uri);
            }
        }
        if (getString(R.string.deeplink_track_orders).equals(host)) {
            if (logged_in) {
                return openTrackOrders();
            } else {
                return openLoginForGuest(4, uri);
            }
        }
        // Three cases, checked in this order. A non-empty username parameter opens the people
        // list. A URI with no query parameters at all opens the search page. Any other parameter
        // set, even one unrelated to search, opens the results tabs.
        if (getString(R.string.deeplink_search).equals(host)) {

            // An empty username such as ?username= fails this check, but it still counts as a
            // parameter, so that link falls through to the results tabs.
            if (!StringUtils.isNullOrEmpty(uri.getQueryParameter("username"))) {
                return openPeopleList(uri);
            }
            if (uri.getQueryParameterNames().isEmpty()) {
                return openSearch(uri);
            } else {
                return openSearchResults(uri);
            }
        }

        // The category, brand, size, color and nwt hosts all open the same results screen, with
        // their filters read from the URI by that screen.
        if (getString(R.string.deeplink_category).equals(host)) {
            return openSearchResults(uri);
        }
        if (getString(R.string.deeplink_brand).equals(host)) {
            return openSearchResults(uri);
        }
        if (getString(R.string.deeplink_size).equals(host)) {
            return openSearchResults(uri);
        }
        if (getString(R.string.deeplink_color).equals(host)) {
            return openSearchResults(uri);
        }
        if (getString(R.string.deeplink_nwt).equals(host)) {
            return openSearchResults(uri);
        }

        if (getString(R.string.deeplink_referral).equals(host)) {
            if (logged_in) {
                return openReferral();
            } else {
                return openLoginForGuest(17, uri);
            }
        }

        if (getString(R.string.deeplink_sell).equals(host)) {
            if (logged_in) {
                return openSellRoutingActivity(uri);
            } else {
                return openLoginForGuest(16, uri);
            }
        }

        if (getString(R.string.deeplink_rate_app).equals(host)) {
            return openRateApp();
        }

        if (getString(R.string.deeplink_buy_now).equals(host)) {
            if (logged_in) {
                return openBuyNow(uri);
            } else {
                return openLoginForGuest(11, uri);
            }
        }

        if (getString(R.string.deeplink_schedule_pickup).equals(host)) {
            if (logged_in) {
                return openSchedulePickup();
            } else {
                return openLoginForGuest(18, uri);
            }
        }

        if (getString(R.string.deeplink_home_tab).equals(host)) {
            return openHomeMainActivity(uri);
        }

        if (getString(R.string.deeplink_freestyle).equals(host)) {
            return openFreestyleActivity(uri);
        }

        if (getString(R.string.deeplink_video).equals(host)) {
            return openDummyVideoActivity(uri);
        }

        // A signed-in user also needs a non-empty userId to reach chat. If the id is missing, the
        // result is null instead of a login redirect.
        if (getString(R.string.deeplink_chat).equals(host)) {
            if (logged_in) {
                if (!StringUtils.isNullOrEmpty(userId)) {
                    return openChat(uri);
                }
                // no route for a logged-in user without a user id
                return null;
            } else {
                return openLoginForGuest(14, uri);
            }
        }

        if (getString(R.string.deeplink_app_update).equals(host)) {
            return goToPlaystore();
        }

        if (getString(R.string.deeplink_comments).equals(host)) {
            if (logged_in) {
                return openComments(uri);
            } else {
                return openLoginForGuest(10, uri);
            }
        }

        if (getString(R.string.deeplink_home).equals(host)) {
            return openSplash();
        }

        if (getString(R.string.deeplink_info_carousel).equals(host)) {
            return openInfoCarousel(uri);
        }

        // Both conditions must hold. A signed-in caller without a userId is also sent to login,
        // with the same destination number as the closet host.
        if (getString(R.string.deeplink_my_profile).equals(host)) {
            if (logged_in && !StringUtils.isNullOrEmpty(userId)) {
                return openMyProfile(uri);
            } else {
                return openLoginForGuest(3, uri);
            }
        }

        if (getString(R.string.deeplink_my_followers).equals(host)) {
            if (logged_in) {
                return openPeopleList(uri);
            } else {
                return openLoginForGuest(19, uri);
            }
        }

        if (getString(R.string.deeplink_my_following).equals(host)) {
            if (logged_in) {
                return openPeopleList(uri);
            } else {
                return openLoginForGuest(20, uri);
            }
        }

        if (getString(R.string.deeplink_my_friends).equals(host)) {
            if (logged_in) {
                return openPeopleList(uri);
            } else {
                return openLoginForGuest(21, uri);
            }
        }

        if (getString(R.string.deeplink_order).equals(host)) {
            if (logged_in) {
                return openTrackOrderActivity(uri);
            } else {
                return openLoginForGuest(4, uri);
            }
        }

        // Unlike the order host, track opens order tracking without checking logged_in.
        if (getString(R.string.deeplink_track).equals(host)) {
            return openTrackOrderActivity(uri);
        }

        if (getString(R.string.deeplink_my_likes).equals(host)) {
            if (logged_in) {
                return openClosetItems(uri);
            } else {
                return openLoginForGuest(5, uri);
            }
        }

        // History opens the same list screen as likes, but without the login gate.
        if (getString(R.string.deeplink_my_history).equals(host)) {
            return openClosetItems(uri);
        }

        if (getString(R.string.deeplink_notifications).equals(host)) {
            if (logged_in) {
                return openNotifications(uri);
            } else {
                return openLoginForGuest(13, uri);
            }
        }

        if (getString(R.string.deeplink_phone_no_verification).equals(host)) {
            if (logged_in) {
                return openPhoneVerification(uri);
            } else {
                return openLoginForGuest(24, uri);
            }
        }

        if (getString(R.string.deeplink_my_store).equals(host)) {
            if (logged_in) {
                return openMyStore(uri);
            } else {
                return openLoginForGuest(23, uri);
            }
        }

        if (getString(R.string.deeplink_edit_store).equals(host)) {
            if (logged_in) {
                return openEditStore(uri);
            } else {
                return openLoginForGuest(23, uri);
            }
        }

        // Group, group members, my store and edit store all send guests to login with the same
        // destination number, so that number alone does not tell these four hosts apart.
        if (getString(R.string.deeplink_open_group).equals(host)) {
            if (logged_in) {
                return openGroup(uri);
            } else {
                return openLoginForGuest(23, uri);
            }
        }

        if (getString(R.string.deeplink_group_members).equals(host)) {
            if (logged_in) {
                return openGroupMembers(uri);
            } else {
                return openLoginForGuest(23, uri);
            }
        }

        // The login host is routed to login whatever the logged_in value, so a signed-in user
        // following it still reaches the login screen.
        if (getString(R.string.deeplink_login).equals(host)) {
            return openLoginForGuest(28, uri);
        }

        if(getString(R.string.deeplink_action_activity).equals(host))
        {
            return openActionActivity(uri);
        }

        if (getString(R.string.deeplink_order_success_activity).equals(host)) {
            return openOrderSuccessActivity(uri);
        }

        if (getString(R.string.deeplink_order_success_activity).equals(host)) {
            return openOrderSuccessActivity(uri);
        }

        if (getString(R.string.deeplink_cancel_order_activity).equals(host)) {
            return openCancelOrderActivity(uri);
        }

        if (getString(R.string.deeplink_feedback_questions).equals(host)) {
            return openFeedbackActivity(uri);
        }

        if (getString(R.string.deeplink_cash_out_activity).equals(host)) {
            return openCashOutActivity(uri);
        }
        if(getString(R.string.deeplink_open_look).equals(host)){
            return openLook(uri);
        }
        if(getString(R.string.deeplink_open_mylooks).equals(host)){
            if (logged_in) {
                return openMyLook(uri);
            } else {
                return openLoginForGuest(29, uri);
            }
        }

        if (getString(R.string.deeplink_fresh_chat).equals(host)) {
            // This host opens the home screen with the URI attached, not a separate chat screen.
            return openFreshChatDeeplink(uri);
        }

        if (getString(R.string.deeplink_onboarding_questions).equals(host)) {
            return openUserOnboardingActivity(uri);
        }
        if (getString(R.string.deeplink_edit_post).equals(host)) {
            return openSellActivity(uri);
        }
        // For a guest, this host returns null instead of a login redirect, so nothing opens.
        if (getString(R.string.deeplink_pickup_method).equals(host)) {
           if(logged_in){
               return openPickUpMethodActivity(uri);
           }
           return null;
        }

        // Only these last two hosts are compared ignoring case; every earlier host must match the
        // resource string exactly.
        if(host.equalsIgnoreCase(getString(R.string.deeplink_about_page))){
            return openAboutPageActivity(uri);
        }

        if(host.equalsIgnoreCase(getString(R.string.deeplink_sales_agent))){
            return openJoinAgentActivity(uri);
        }

        // Reached for any host with no match above, including hosts that differ from a resource
        // string only in case, apart from the two case-insensitive ones.
        return null;
    }

    /**
     * Reached only through openFreestyleActivity, when a tab_url parameter is present.
     */
    private DeepLink openFreestyleTabActivity(Uri uri) {
        return new DeepLink(FreeStyleWithTabActivity.class,uri);
    }

    /**
     * The host is checked again here with a case-sensitive comparison, so a host that matched the
     * caller only when ignoring case returns null. The uri.getPath() result is not used.
     */
    private DeepLink openJoinAgentActivity(Uri uri) {
        String host = uri.getHost();
        if(!StringUtils.isNullOrEmpty(host)) {
            if(getString(R.string.deeplink_sales_agent).equals(host)){
                uri.getPath();

                // Android's getBooleanQueryParameter treats a missing parameter as the given
                // default (false). It treats "false" or "0", in any case, as false, and any other
                // value as true, so ?joinedSalesPartner=yes opens the collection-share screen.
                if(uri.getBooleanQueryParameter("joinedSalesPartner",false)){
                    return new DeepLink(CollectionShareActivity.class,uri);
                }

                return new DeepLink(JoinAgentsActivity.class,uri);
            }

        }
        return null;
    }

    private DeepLink openAboutPageActivity(Uri uri) {
        return new DeepLink(AboutPageActivity.class,uri);
    }
    private DeepLink openSellRoutingActivity(Uri uri) {
        return new DeepLink(SellRoutingActivity.class,uri);
    }

    /**
     * The pickup-method host opens the pincode verification screen and passes the full URI on.
     */
    private DeepLink openPickUpMethodActivity(Uri uri) {
        return new DeepLink(PincodeVerificationActivity.class,uri);
    }

    private DeepLink openSellActivity(Uri uri) {
        return new DeepLink(SellActivity2.class,uri);
    }

    /**
     * Opens the home screen rather than a chat screen; whatever reads the URI there decides what
     * to do with it.
     */
    private DeepLink openFreshChatDeeplink(Uri uri) {
        return new DeepLink(HomeMainActivity.class,uri);
    }

    private DeepLink openCashOutActivity(Uri uri) {
        return new DeepLink(CashOutActivity.class,uri);
    }

    private DeepLink openCancelOrderActivity(Uri uri) {
        return new DeepLink(CancelOrderActivity.class,uri);
    }

    private DeepLink openFeedbackActivity(Uri uri) {
        return new DeepLink(FeedbackActivity.class, uri);
    }

    private DeepLink openUserOnboardingActivity(Uri uri) {
        return new DeepLink(UserOnBoardingActivity.class, uri);
    }


    private DeepLink openOrderSuccessActivity(Uri uri) {
        return new DeepLink(OrderSuccessActivity.class, uri);
    }

    private DeepLink openActionActivity(Uri uri) {
        return new DeepLink(ActionDeeplinkActivity.class,uri);
    }

    private DeepLink openGroupMembers(Uri uri) {
        return new DeepLink(PeopleListActivity.class,uri);
    }


    private DeepLink openGroup(Uri uri) {
        return new DeepLink(GroupsProfileActivity.class,uri);
    }

    private DeepLink openEditStore(Uri uri) {
        return new DeepLink(EditProfileActivity.class,uri);
    }

    private DeepLink openPhoneVerification(Uri uri) {
        return new DeepLink(MobileVerificationNewActivity.class,uri);
    }

    /**
     * No URI is attached, so getUri() on the result is null and any query data on the incoming
     * link is lost.
     */
    private DeepLink openSplash() {
        return DeepLink.routeWithoutUri(SplashActivity.class);
    }

    /**
     * The URI is kept unchanged alongside the destination so both are available from the resulting
     * DeepLink.
     */
    private DeepLink openLoginForGuest(int destination, @NonNull Uri uri) {
        return DeepLink.routeToLogin(destination, uri);
    }

    private DeepLink openProfile(@NonNull Uri uri) {
        return new DeepLink(ProfileActivity.class,uri);
    }

    private DeepLink openPost(@NonNull Uri uri) {
        return new DeepLink(ProductActivity2.class,uri);
    }

    private DeepLink openWebView(@NonNull Uri uri) {
        return new DeepLink(WebViewActivity.class,uri);
    }

    /**
     * As with the other routeWithoutUri targets (wallet, orders, referral, rate app, schedule
     * pickup), the caller's URI is discarded.
     */
    private DeepLink openCart() {
        return DeepLink.routeWithoutUri(CheckoutActivity2.class);
    }

    private DeepLink openMyCloset(Uri uri) {
        return new DeepLink(ClosetActivity.class,uri);
    }

    /**
     * My store and my closet open the same activity; only the host in the passed URI tells them
     * apart.
     */
    private DeepLink openMyStore(Uri uri) {
        return new DeepLink(ClosetActivity.class,uri);
    }

    private DeepLink openWallet() {
        return DeepLink.routeWithoutUri(WalletActivity.class);
    }

    private DeepLink openTrackOrders() {
        return DeepLink.routeWithoutUri(OrdersActivity.class);
    }

    private DeepLink openSearch(@NonNull Uri uri) {
        return new DeepLink(SearchActivity2.class, uri);
    }

    private DeepLink openSearchResults(@NonNull Uri uri) {
        return new DeepLink(SearchResultTabActivity.class, uri);
    }

    private DeepLink openPeopleList(@NonNull Uri uri) {
        return new DeepLink(PeopleListActivity.class, uri);
    }

    private DeepLink openReferral() {
        return DeepLink.routeWithoutUri(ShareReferralActivity.class);
    }

    private DeepLink openRateApp() {
        return DeepLink.routeWithoutUri(RateAppActivity.class);
    }

    /**
     * Not referenced by the router; the sell host goes through openSellRoutingActivity, which
     * targets the same activity.
     */
    private DeepLink openSell(@NonNull Uri uri) {
        return new DeepLink(SellRoutingActivity.class,uri);
    }

    private DeepLink openBuyNow(@NonNull Uri uri) {
        return new DeepLink(BuyNowActivity.class, uri);
    }

    private DeepLink openSchedulePickup() {
        return DeepLink.routeWithoutUri(SchedulePickupActivity.class);
    }

    private DeepLink openHomeMainActivity(@NonNull Uri uri) {
        return new DeepLink(HomeMainActivity.class, uri);
    }

    /**
     * getQueryParameter returns an empty string for a parameter present without a value, so
     * ?tab_url= still chooses the tab activity; only a missing parameter gives the plain style
     * feed.
     */
    private DeepLink openFreestyleActivity(@NonNull Uri uri) {
        String tabUrl = uri.getQueryParameter("tab_url");
        if (tabUrl != null){
            return openFreestyleTabActivity(uri);
        }else {
            return new DeepLink(HomeStyleFeedActivity.class, uri);
        }
    }

    private DeepLink openDummyVideoActivity(@NonNull Uri uri) {
        return new DeepLink(VideoDummyActivity.class, uri);
    }

    /**
     * The path is taken as the chat id, with its leading slash. For example, a chat URI with path
     * /abc opens the chat screen, while one with no path opens the chat list without a URI.
     */
    private DeepLink openChat(@NonNull Uri uri) {
        String chatId = uri.getPath();
        AppLog.d("Deeplink", "chatId : " + chatId);
        if (!StringUtils.isNullOrEmpty(chatId)) {
            return new DeepLink(ChatActivity.class, uri);
        }

        return DeepLink.routeWithoutUri(ChatListActivity.class);
    }

    /**
     * Unlike every other route, this DeepLink carries an intent action and a store URI but no
     * activity class, so readers must check for a null getRoutingActivity().
     */
    private DeepLink goToPlaystore() {
        return DeepLink.playstoreDeeplink(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=APP_PACKAGE_ID&hl=en"));
    }

    private DeepLink openComments(@NonNull Uri uri) {
        return new DeepLink(CommentsActivity.class, uri);
    }

    private DeepLink openInfoCarousel(@NonNull Uri uri) {
        return new DeepLink(InfoCarouselActivity.class, uri);
    }


    private DeepLink openTrackOrderActivity(@NonNull Uri uri) {
        return new DeepLink(OrderTrackActivity.class, uri);
    }

    private DeepLink openClosetItems(@NonNull Uri uri) {
        return new DeepLink(ClosetItemsListActivity.class, uri);
    }

    private DeepLink openNotifications(@NonNull Uri uri) {
        return new DeepLink(NotificationsActivity.class, uri);
    }

    /**
     * Opens the same activity as openProfile; the URI host is what lets that screen tell the
     * user's own profile from another's.
     */
    private DeepLink openMyProfile(@NonNull Uri uri) {
        return new DeepLink(ProfileActivity.class, uri);
    }



    /**
     * A routing result built in one of four shapes. It can hold an activity with a URI, an
     * activity alone, the login activity with a URI and destination, or an action with a URI and
     * no activity. Fields left unset keep their defaults, so readers should check which getters
     * are null.
     */
    public static class DeepLink {
        private Class<?> clazz;
        private Uri uri;
        /**
         * Package-private and set only by the login shape; every other shape leaves it at 0.
         */
        int destination;
        /**
         * Non-null only for the play-store shape, which has no activity class.
         */
        private String action;

        public DeepLink(@NonNull Class<?> clazz, @NonNull Uri uri) {
            this.clazz = clazz;
            this.uri = uri;
        }

        /**
         * Leaves every field at its default, so each factory that uses it sets the fields it needs
         * right after.
         */
        private DeepLink() {
        }

        /**
         * Used only by routeToLogin, which fills in the activity class afterwards.
         */
        private DeepLink(Uri uri, int destination) {
            this.uri = uri;
            this.destination = destination;
        }

        /**
         * Produces a DeepLink whose getUri() is null and whose destination is 0.
         */
        public static DeepLink routeWithoutUri(Class<?> clazz) {
            DeepLink deepLink = new DeepLink();
            deepLink.clazz = clazz;
            return deepLink;
        }

        /**
         * Always targets the login activity, whatever destination number is passed, and keeps the
         * URI so the data can be read after sign-in.
         */
        public static DeepLink routeToLogin(int destination, @NonNull Uri uri) {
            DeepLink deepLink = new DeepLink(uri, destination);
            deepLink.clazz = LoginActivity.class;
            return deepLink;
        }

        /**
         * Leaves clazz null, which is the one case where getRoutingActivity() returns null.
         */
        public static DeepLink playstoreDeeplink(@NonNull String action, @NonNull Uri uri) {
            DeepLink deepLink = new DeepLink();
            deepLink.uri = uri;
            deepLink.action = action;

            return deepLink;
        }

        /**
         * Null only for DeepLinks built by playstoreDeeplink.
         */
        public Class<?> getRoutingActivity() {
            return clazz;
        }

        public Uri getUri() {
            return uri;
        }

        /**
         * Meaningful only for DeepLinks built by routeToLogin; other shapes return 0.
         */
        public int getDestination() {
            return destination;
        }

        /**
         * Returns null unless the DeepLink came from playstoreDeeplink.
         */
        public String getAction() {
            return action;
        }
    }
}
