/*
 * Holds app configuration as plain fields with getters and setters, grouped into nested beans:
 * platform switches, phone, dialog, tutorial, carousel, group limits, ban state and catalogs.
 * Nothing here parses or validates; each getter returns the stored field and each setter replaces
 * it. Unset references start as null, numbers as 0 and booleans as false, except the cart flag and
 * the dialog's is_cancellable, which start as true. The nested beans are inner, non-static
 * classes, so Java code can only create one through an instance of its enclosing class.
 */
package com.bradalia.home.models;

import java.util.List;

public class ConfigData {

    /**
     * Starts as null, so code reading platform switches through getAndroid needs a null check
     * until setAndroid has stored a bean.
     */
    private AndroidBean android;
    /**
     * A String, separate from the boolean selected_pickup_method below; the two are set
     * independently and nothing links them.
     */
    private String selected;
    private PhoneBean phone;
    private DialogBean dialog;
    private SellTutorialBean sell_tutorial;
    private CarouselBean carousel;
    private String pickup_method;
    private GroupsBean groups;
    /**
     * The API version is a String while app_version is an int; this class never compares them with
     * anything.
     */
    private String api_version;
    private int app_version;
    private int sold_count;
    private boolean user_onboarding_shown;
    /**
     * Independent of pickup_method and selected_pickup_method; setting one never changes the
     * others.
     */
    private boolean is_pickup_pending;

    /**
     * The two chat switches are separate fields with differently patterned getters,
     * isIs_chat_user_enabled and isChatBradaliaEnabled, so each is toggled on its own.
     */
    private boolean is_chat_user_enabled;

    private boolean is_chat_bradalia_enabled;

    /**
     * Starts as true, so a ConfigData that never had setIs_cart_enabled called reports the cart as
     * enabled, unlike every other boolean here.
     */
    private boolean is_cart_enabled = true;

    /**
     * Starts as null, so getIs_banned can return null; the flag and reason only exist once an
     * IsBannedBean has been set.
     */
    private IsBannedBean is_banned;

    /**
     * The flag and rate_dialog_content are set separately, so the flag can be true while the
     * content is still null.
     */
    private boolean show_rate_dialog;

    /**
     * A plain int with no lower bound; setNotification_count accepts any value, negatives
     * included.
     */
    private int notification_count;
    private boolean is_new;
    private String rate_dialog_content;

    private boolean selected_pickup_method;
    /**
     * getCatalogs returns this same list object and setCatalogs stores the caller's list as given.
     * Changes made through either reference are therefore seen through the other.
     */
    private List<CatalogsBean> catalogs;

    public int getSold_count() {
        return sold_count;
    }

    public void setSold_count(int sold_count) {
        this.sold_count = sold_count;
    }


    public String getRate_dialog_content() {
        return rate_dialog_content;
    }

    public void setRate_dialog_content(String rate_dialog_content) {
        this.rate_dialog_content = rate_dialog_content;
    }

    /**
     * Returns the stored bean itself, so calling a setter on the result changes this ConfigData
     * too.
     */
    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public PhoneBean getPhone() {
        return phone;
    }

    public void setPhone(PhoneBean phone) {
        this.phone = phone;
    }

    public int getNotification_count() {
        return notification_count;
    }

    public void setNotification_count(int notification_count) {
        this.notification_count = notification_count;
    }

    public DialogBean getDialog() {
        return dialog;
    }

    public void setDialog(DialogBean dialog) {
        this.dialog = dialog;
    }

    public boolean isIs_pickup_pending() {
        return is_pickup_pending;
    }

    public void setIs_pickup_pending(boolean is_pickup_pending) {
        this.is_pickup_pending = is_pickup_pending;
    }

    public SellTutorialBean getSell_tutorial() {
        return sell_tutorial;
    }

    public void setSell_tutorial(SellTutorialBean sell_tutorial) {
        this.sell_tutorial = sell_tutorial;
    }

    public CarouselBean getCarousel() {
        return carousel;
    }

    public void setCarousel(CarouselBean carousel) {
        this.carousel = carousel;
    }

    public String getPickup_method() {
        return pickup_method;
    }

    public void setPickup_method(String pickup_method) {
        this.pickup_method = pickup_method;
    }

    /**
     * Holds only the two group limits; the switch that enables groups lives separately in
     * AndroidBean.groups_enabled.
     */
    public GroupsBean getGroups() {
        return groups;
    }

    public void setGroups(GroupsBean groups) {
        this.groups = groups;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public int getApp_version() {
        return app_version;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

    public boolean isUser_onboarding_shown() {
        return user_onboarding_shown;
    }

    public void setUser_onboarding_shown(boolean user_onboarding_shown) {
        this.user_onboarding_shown = user_onboarding_shown;
    }

    public boolean isIs_chat_user_enabled() {
        return is_chat_user_enabled;
    }

    public void setIs_chat_user_enabled(boolean is_chat_user_enabled) {
        this.is_chat_user_enabled = is_chat_user_enabled;
    }

    /**
     * Named unlike the other isIs_ getters, but it still reads is_chat_bradalia_enabled.
     */
    public boolean isChatBradaliaEnabled() {
        return is_chat_bradalia_enabled;
    }

    public void setIs_chat_bradalia_enabled(boolean is_chat_bradalia_enabled) {
        this.is_chat_bradalia_enabled = is_chat_bradalia_enabled;
    }

    public boolean isIs_cart_enabled() {
        return is_cart_enabled;
    }

    public void setIs_cart_enabled(boolean is_cart_enabled) {
        this.is_cart_enabled = is_cart_enabled;
    }

    public IsBannedBean getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(IsBannedBean is_banned) {
        this.is_banned = is_banned;
    }

    public boolean isShow_rate_dialog() {
        return show_rate_dialog;
    }

    public void setShow_rate_dialog(boolean show_rate_dialog) {
        this.show_rate_dialog = show_rate_dialog;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public boolean isSelected_pickup_method() {
        return selected_pickup_method;
    }

    public void setSelected_pickup_method(boolean selected_pickup_method) {
        this.selected_pickup_method = selected_pickup_method;
    }

    public List<CatalogsBean> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<CatalogsBean> catalogs) {
        this.catalogs = catalogs;
    }

    /**
     * Platform switches and texts: version numbers, support hours, the search bar, chat and FAQ
     * toggles with their deep links, and product-page seller features. Every boolean starts false,
     * so a feature is off until its setter turns it on.
     */
    public class AndroidBean {

        private boolean looks_enabled;
        private boolean groups_enabled;
        /**
         * Both support times are raw strings; nothing here parses them or checks that the start
         * comes before the end.
         */
        private String support_start_time;
        private String support_end_time;
        /**
         * minimum and latest are stored as given, with no check that minimum is at most latest.
         */
        private int minimum;
        private int latest;
        private boolean show_search_bar;
        private String platform;
        private String app_update_content;
        /**
         * Each chat or FAQ toggle has its own deep-link string, and the two are set separately. A
         * toggle can be true while its link is still null.
         */
        private String freshchat_faq_deeplink;
        private boolean freshchat_faq_enabled;
        private boolean freshchat_chat_enabled;
        private String freshchat_chat_deeplink;
        private boolean freshchat_checkout_chat_enabled;
        private String freshchat_checkout_deeplink;

        private boolean product_askseller_enabled;
        private boolean product_seller_about_enabled;
        private boolean product_seller_rating_enabled;


        /**
         * Kept as a plain string and never parsed here, so a malformed URI is only found by
         * whatever code opens it.
         */
        private String explore_groups_uri;
        private String search_text;

        public String getSearch_text() {
            return search_text;
        }

        public void setSearch_text(String search_text) {
            this.search_text = search_text;
        }

        public String getExplore_groups_uri() {
            return explore_groups_uri;
        }

        public void setExplore_groups_uri(String explore_groups_uri) {
            this.explore_groups_uri = explore_groups_uri;
        }



        public boolean isProduct_seller_about_enabled() {
            return product_seller_about_enabled;
        }

        public boolean isProduct_seller_rating_enabled() {
            return product_seller_rating_enabled;
        }

        public void setProduct_seller_rating_enabled(boolean product_seller_rating_enabled) {
            this.product_seller_rating_enabled = product_seller_rating_enabled;
        }

        public void setProduct_seller_about_enabled(boolean product_seller_about_enabled) {
            this.product_seller_about_enabled = product_seller_about_enabled;
        }

        public boolean isProduct_askseller_enabled() {
            return product_askseller_enabled;
        }

        public void setProduct_askseller_enabled(boolean product_askseller_enabled) {
            this.product_askseller_enabled = product_askseller_enabled;
        }

        public boolean isGroups_enabled() {
            return groups_enabled;
        }

        public void setGroups_enabled(boolean groups_enabled) {
            this.groups_enabled = groups_enabled;
        }

        public boolean isFreshchat_faq_enabled() {
            return freshchat_faq_enabled;
        }

        public void setFreshchat_faq_enabled(boolean freshchat_faq_enabled) {
            this.freshchat_faq_enabled = freshchat_faq_enabled;
        }

        public boolean isFreshchat_chat_enabled() {
            return freshchat_chat_enabled;
        }

        public void setFreshchat_chat_enabled(boolean freshchat_chat_enabled) {
            this.freshchat_chat_enabled = freshchat_chat_enabled;
        }

        public String getFreshchat_faq_deeplink() {
            return freshchat_faq_deeplink;
        }

        public void setFreshchat_faq_deeplink(String freshchat_faq_deeplink) {
            this.freshchat_faq_deeplink = freshchat_faq_deeplink;
        }

        public String getFreshchat_chat_deeplink() {
            return freshchat_chat_deeplink;
        }

        public void setFreshchat_chat_deeplink(String freshchat_chat_deeplink) {
            this.freshchat_chat_deeplink = freshchat_chat_deeplink;
        }

        public boolean isFreshchat_checkout_chat_enabled() {
            return freshchat_checkout_chat_enabled;
        }

        public void setFreshchat_checkout_chat_enabled(boolean freshchat_checkout_chat_enabled) {
            this.freshchat_checkout_chat_enabled = freshchat_checkout_chat_enabled;
        }

        public String getFreshchat_checkout_deeplink() {
            return freshchat_checkout_deeplink;
        }

        public void setFreshchat_checkout_deeplink(String freshchat_checkout_deeplink) {
            this.freshchat_checkout_deeplink = freshchat_checkout_deeplink;
        }

        public String getApp_update_content() {
            return app_update_content;
        }

        public void setApp_update_content(String app_update_content) {
            this.app_update_content = app_update_content;
        }

        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }

        public int getLatest() {
            return latest;
        }

        public void setLatest(int latest) {
            this.latest = latest;
        }

        public boolean isShow_search_bar() {
            return show_search_bar;
        }

        public void setShow_search_bar(boolean show_search_bar) {
            this.show_search_bar = show_search_bar;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSupport_start_time() {
            return support_start_time;
        }

        public void setSupport_start_time(String support_start_time) {
            this.support_start_time = support_start_time;
        }

        public boolean isLooks_enabled() {
            return looks_enabled;
        }

        public void setLooks_enabled(boolean looks_enabled) {
            this.looks_enabled = looks_enabled;
        }

        public String getSupport_end_time() {
            return support_end_time;
        }

        public void setSupport_end_time(String support_end_time) {
            this.support_end_time = support_end_time;
        }
    }

    /**
     * Holds the phone number as text next to a verification flag. setNumber leaves is_verified
     * untouched, so the flag can describe an earlier number.
     */
    public class PhoneBean {

        private String number;
        private boolean is_verified;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public boolean isIs_verified() {
            return is_verified;
        }

        public void setIs_verified(boolean is_verified) {
            this.is_verified = is_verified;
        }
    }

    /**
     * Content for a dialog: title and body texts, a graphic with its own link, an optional action,
     * and the is_cancellable flag.
     */
    public class DialogBean {

        private String _id;
        private String title;
        private String content;
        private String bottom_content;
        private String graphic;
        private String graphic_uri;
        /**
         * Unlike its neighbours this field is camelCase. It starts null, so a dialog without an
         * action returns null from getActionBean.
         */
        private ActionBean actionBean;
        /**
         * Starts as true; only setIs_cancellable(false) turns it off.
         */
        private boolean is_cancellable = true;

        /**
         * The accessors keep the field's leading underscore as get_id and set_id, as do the other
         * beans' id accessors.
         */
        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBottom_content() {
            return bottom_content;
        }

        public void setBottom_content(String bottom_content) {
            this.bottom_content = bottom_content;
        }

        public String getGraphic() {
            return graphic;
        }

        public void setGraphic(String graphic) {
            this.graphic = graphic;
        }

        public String getGraphic_uri() {
            return graphic_uri;
        }

        public void setGraphic_uri(String graphic_uri) {
            this.graphic_uri = graphic_uri;
        }

        public ActionBean getActionBean() {
            return actionBean;
        }

        public void setActionBean(ActionBean actionBean) {
            this.actionBean = actionBean;
        }

        public boolean isIs_cancellable() {
            return is_cancellable;
        }

        public void setIs_cancellable(boolean is_cancellable) {
            this.is_cancellable = is_cancellable;
        }

        /**
         * Nested inside DialogBean, so Java code needs a DialogBean instance to create one, and
         * that in turn needs a ConfigData.
         */
        public class ActionBean {

            private String name;
            private String uri;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUri() {
                return uri;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }
    }

    /**
     * An id paired with a URL string; the URL is neither parsed nor checked.
     */
    public class SellTutorialBean {

        private String _id;
        private String url;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Groups two beans, sell and store, with the same id-and-URL shape but distinct types, so one
     * cannot be assigned where the other is expected.
     */
    public class CarouselBean {

        private SellBean sell;
        private StoreBean store;

        public SellBean getSell() {
            return sell;
        }

        public void setSell(SellBean sell) {
            this.sell = sell;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        public class StoreBean {

            private String _id;
            private String url;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public class SellBean {

            private String _id;
            private String url;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Both limits are ints that stay 0 until set; nothing here rejects negative values.
     */
    public class GroupsBean {

        private int my_limit;
        private int browse_limit;

        public int getMy_limit() {
            return my_limit;
        }

        public void setMy_limit(int my_limit) {
            this.my_limit = my_limit;
        }

        public int getBrowse_limit() {
            return browse_limit;
        }

        public void setBrowse_limit(int browse_limit) {
            this.browse_limit = browse_limit;
        }
    }

    /**
     * The ban flag and its reason are independent fields, so a reason can be present while value
     * is false, and value can be true with a null reason.
     */
    public class IsBannedBean {

        private boolean value;
        private String reason;

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * One catalog entry: an id, a count, a type string and an availability flag. Count and
     * availability are not linked, so a count of 0 can sit beside is_available true.
     */
    public class CatalogsBean {


        private String _id;
        private int count;
        private String type;
        private boolean is_available;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isIs_available() {
            return is_available;
        }

        public void setIs_available(boolean is_available) {
            this.is_available = is_available;
        }
    }
}
