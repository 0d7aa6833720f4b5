/*
 * Drives the home screen by loading a tabs feed and a config payload, handing both to a
 * HomeMainView and copying config values into PreferenceHandler. loadData first reads the "tabs"
 * entry of a CacheStore and calls the network only when the cache emits nothing or fails with an
 * error that is not an ELAPIThrowable. The network response is written back under that same key.
 * Each Rx load adds its subscription to the CompositeSubscription that attachView creates and
 * detachView clears, so attachView must run before any load. The flags isDataLoaded,
 * isDataBeingLoaded and isConfigBeingLoaded, together with the held feed, decide whether a load
 * starts, and EventBus callbacks update counts once registerForEvents has run.
 */
package com.bradalia.home.features.home_page.presenters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.R;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.chat.controllers.events.WSResponseEvent;
import com.bradalia.chat.models.db.User;
import com.bradalia.chat.models.providers.message.MessageProvider;
import com.bradalia.chat.models.providers.user.UserProvider;
import com.bradalia.home.features.home_page.HomeMainView;
import com.bradalia.home.features.home_page.HomeScreenUpdateEvent;
import com.bradalia.home.models.ConfigData;
import com.bradalia.home.models.HomeTabsFeed;
import com.bradalia.home.models.api.HomeFeedProvider2;
import com.bradalia.profile.models.ShowReferralItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.cache.CacheStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter2Impl implements HomePresenter2 {

    /**
     * Static, so every instance shares it. It is true while the shown feed came from the cache and
     * false once it came from the network or a restored state, and it is passed to setupTabs.
     */
    public static boolean isCachedData = false;
    private static final String TAG = "HomePresenter2";
    private HomeMainView mHomeView;
    private HomeFeedProvider2 mProvider;
    private UserProvider userProvider;
    private MessageProvider messageProvider;
    private NetworkUtils networkUtils;
    private RxSchedulersHook rxSchedulersHook;
    private PreferenceHandler preferenceHandler;
    private HomeTabsFeed feed;
    /**
     * Created in attachView and emptied in detachView. Each load adds its subscription here, so
     * detaching cancels callbacks that are still pending.
     */
    private CompositeSubscription _subscriptions;
    /**
     * Set from the start of the cache read until the cache or network result arrives. A cache hit
     * clears it without setting isDataLoaded, so a later loadData reads the cache again.
     */
    private boolean isDataBeingLoaded = false;
    private boolean isConfigBeingLoaded = false;
    private boolean isDataLoaded = false;
    private String preselectedTabId;

    private CacheStore<String> cacheStore;
    /**
     * Static, so it holds the store given to the most recently built presenter. getTrendingItems
     * hands it to the provider.
     */
    public static CacheStore<String> stringCacheStore;

    public HomePresenter2Impl(HomeMainView view, UserProvider userProvider, MessageProvider messageProvider,
                              HomeFeedProvider2 provider, NetworkUtils networkUtils,
                              RxSchedulersHook rxSchedulersHook, PreferenceHandler preferenceHandler,
                              CacheStore<String> stringCacheStore) {
        mHomeView = view;
        mProvider = provider;
        this.messageProvider = messageProvider;
        this.userProvider = userProvider;

        this.networkUtils = networkUtils;
        this.rxSchedulersHook = rxSchedulersHook;
        this.preferenceHandler = preferenceHandler;
        HomePresenter2Impl.stringCacheStore = stringCacheStore;

        this.cacheStore = stringCacheStore;
    }


    @Override
    public void attachView(@Nullable String preselectedTabId, @Nullable ShowReferralItem showReferralItem) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it afterwards, so a
        // new one is made when the view attaches again after detachView.
        if (_subscriptions == null || _subscriptions.isUnsubscribed()) {
            _subscriptions = new CompositeSubscription();
        }

        saveLoggedInUserDataInDb();
        this.preselectedTabId = preselectedTabId;
    }

    @Override
    public void detachView() {
        if (_subscriptions != null) {
            // clear cancels the current subscriptions. After unsubscribe, the next attachView has
            // to replace the instance.
            _subscriptions.clear();
            _subscriptions.unsubscribe();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Reads the flag from the singleton that saveConfigData writes, so it reflects the last
        // stored config. The unread count is fetched only when chat is enabled, but the chat
        // option's visibility is updated either way.
        boolean enabled = PreferenceHandler.getInstance().isChatEnabledByBradalia();
        if (enabled) {
            updateUnreadChatCount();
        }

        mHomeView.showChatOption(enabled);
    }


    @Nullable
    @Override
    public HomeTabsFeed saveInstance() {
        // Null until a cache, network or restored feed has passed through setupFeed or
        // restoreInstance.
        return feed;
    }

    @Override
    public void restoreInstance(@NonNull HomeTabsFeed data) {
        // Setting isDataLoaded with a feed makes the next loadData take its first branch and
        // redraw the tabs with no request.
        feed = data;
        isDataLoaded = true;
    }

    @Override
    public void loadData() {
        // A feed that was already loaded is shown again from memory and treated as non-cached.
        if (isDataLoaded && feed != null) {
            isCachedData = false;
            setupFeed(feed);
            return;
        }

        // Loaded without a feed, or the tabs request still in flight: nothing starts, so repeated
        // calls never send duplicate requests.
        if (isDataLoaded || isDataBeingLoaded) {
            return;
        }

        // When offline, the cache read is skipped too, so nothing is shown from the cache.
        if (!networkUtils.isConnected()) {
            mHomeView.showError(R.string.internet_error);
            return;
        }


        mHomeView.showLoading(true);
        // Both requests start together; the tabs load sets isDataBeingLoaded and the config load
        // sets isConfigBeingLoaded, each cleared when its own request ends. A config request still
        // in flight is not sent again.
        loadTabsFromCache();
        if (!isConfigBeingLoaded) {
            loadConfigData();
        }
    }

    @Override
    public void reloadData() {
        // Only isDataLoaded is cleared. A held feed is then replaced by a fresh load, but if a
        // tabs load is still in flight, loadData returns at its second check and nothing new
        // starts.
        isDataLoaded = false;
        loadData();
    }

    @Override
    public void registerForEvents() {
        // EventBus throws when the same object is registered twice, hence the isRegistered guard
        // here and in unregisterForEvents.
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void unregisterForEvents() {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    @Override
    public String getUserId() {
        // Reads from the singleton rather than from the preferenceHandler field.
        return PreferenceHandler.getInstance().getUserId();
    }

    private void setupMetaData(@Nullable HomeTabsFeed feed) {

    }


    private void updateUnreadChatCount() {
        // defer runs the count query when subscribe happens, so it runs on the io scheduler
        // instead of the calling thread. The result is narrowed to int.
        Observable<Integer> observable = Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                return Observable.just((int) messageProvider.getUnreadMessagesCount(getUserId()));
            }
        });

        // Errors are dropped, and this subscription is never added to _subscriptions, so
        // detachView does not cancel it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        mHomeView.updateUnreadMessagesCount(integer);
                    }
                });
    }

    /**
     * Marks the tabs load as in flight, then requests the tabs from the network. The result goes
     * through the cache and the parser before reaching setupFeed.
     */
    private void callApi() {
        isDataBeingLoaded = true;
        mHomeView.showLoading(true);
        Subscription subscription = mProvider.getHomeTabs()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        saveTabsFeedToCache(jsonObject);
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<HomeTabsFeed>>() {
                    @Override
                    public Observable<HomeTabsFeed> call(JSONObject jsonObject) {
                        try {
                            HomeTabsFeed data = HomeTabsFeed.parseJSON(jsonObject);
                            return Observable.just(data);
                        } catch (JSONException e) {
                            // Parse failures become ERROR_JSON, which onError reports as an app
                            // error.
                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                })
                .subscribe(new Subscriber<HomeTabsFeed>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both flags are cleared so a later loadData retries. An error message is
                        // shown unless the type is 401.
                        isDataLoaded = false;
                        isDataBeingLoaded = false;
                        mHomeView.showLoading(false);
                        // Throwables that are not ELAPIThrowable are given type 0 for the checks
                        // below.
                        int type = e instanceof ELAPIThrowable ? ((ELAPIThrowable) e).getErrorType() : 0;
                        if (type != ELAPIThrowable.ERROR_AUTHENTICATION) {
                            mHomeView.showError(type == ELAPIThrowable.ERROR_NO_CONNECTIVITY ? R.string.internet_error : R.string.app_error);
                        }
                    }

                    @Override
                    public void onNext(HomeTabsFeed homeTabsFeed) {
                        // Only a network success sets isDataLoaded, so isDataLoaded() turns true
                        // only after this or restoreInstance.
                        isDataLoaded = true;
                        isDataBeingLoaded = false;
                        isCachedData = false;
                        setupFeed(homeTabsFeed);
                    }
                });

        _subscriptions.add(subscription);

    }

    private void loadConfigData() {
        // Tracked by its own flag, apart from the tabs load's isDataBeingLoaded.
        isConfigBeingLoaded = true;
        // Requests the config. Its meta_data object is parsed into ConfigData and stored, and the
        // view is notified with that config or, on failure, with the config held in the current
        // feed.
        Subscription subscription = mProvider.getConfigs()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .flatMap(new Func1<JSONObject, Observable<ConfigData>>() {
                    @Override
                    public Observable<ConfigData> call(JSONObject jsonObject) {
                        try {

                            GsonBuilder builder = new GsonBuilder();
                            builder.serializeNulls();
                            Gson gson = builder.create();
                            // getJSONObject throws JSONException when "meta_data" is missing or is
                            // not an object, which leads to the catch below. Only this sub-object
                            // is mapped to ConfigData.
                            JSONObject metaData = jsonObject.getJSONObject("meta_data");


                            ConfigData configData = gson.fromJson(metaData.toString(), ConfigData.class);
                            // Runs in flatMap after observeOn, so the preferences are written on
                            // the main-thread scheduler before onNext posts the data.
                            saveConfigData(configData);
                            isConfigBeingLoaded = false;
                            return Observable.just(configData);

                        } catch (JSONException e) {
                            isConfigBeingLoaded = false;
                            // The tabs request started at the same time may not have finished, so
                            // the fallback to the feed's embedded config is skipped while feed is
                            // null.
                            if (feed != null) {
                                saveConfigData(feed.getConfigData());
                            }

                            return Observable.error(new ELAPIThrowable(e.getMessage(), ELAPIThrowable.ERROR_JSON, e));
                        }
                    }
                })
                .subscribe(new Subscriber<ConfigData>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isConfigBeingLoaded = false;
                        e.printStackTrace();
                        if (feed != null) {
                            saveConfigData(feed.getConfigData());
                            // The second argument is true when the feed's fallback config is
                            // posted and false when a fresh config is posted.
                            mHomeView.postDataLoaded(feed.getConfigData(), true);
                        }
                    }

                    @Override
                    public void onNext(ConfigData data) {
                        isConfigBeingLoaded = false;
                        mHomeView.postDataLoaded(data, false);
                    }
                });

        _subscriptions.add(subscription);
    }

    /**
     * Only a null ConfigData is guarded. The nested android, phone, carousel, sell_tutorial and
     * catalogs objects are dereferenced directly, so each must be present.
     */
    private void saveConfigData(ConfigData data) {
        if (data == null) {
            return;
        }

        preferenceHandler.setChatEnabledByBradalia(data.isChatBradaliaEnabled());
        preferenceHandler.setChatEnabledByUser(data.isIs_chat_user_enabled());
        preferenceHandler.setUserNumberVerified(data.getPhone().isIs_verified());

        ConfigData.AndroidBean android = data.getAndroid();
        preferenceHandler.setGroupsEnabled(android.isGroups_enabled());
        preferenceHandler.setLooksEnabled(android.isLooks_enabled());
        preferenceHandler.setExploreGroupsUrl(android.getExplore_groups_uri());
        preferenceHandler.saveSupportStartTime(android.getSupport_start_time());
        preferenceHandler.saveSupportEndTime(android.getSupport_end_time());

        preferenceHandler.saveFaqEnable(android.isFreshchat_faq_enabled());
        preferenceHandler.saveFaqLink(android.getFreshchat_faq_deeplink());

        preferenceHandler.saveConversationEnable(android.isFreshchat_chat_enabled());
        preferenceHandler.saveConversationLink(android.getFreshchat_chat_deeplink());

        preferenceHandler.saveSoldCount(data.getSold_count());
        preferenceHandler.setProductPageAboutEnabled(android.isProduct_seller_about_enabled());
        preferenceHandler.setProductPageSellerFeedbackEnabled(android.isProduct_seller_rating_enabled());
        preferenceHandler.setAskSellerEnabled(android.isProduct_askseller_enabled());
        String number = data.getPhone().getNumber();
        // A blank number keeps the mobile number already stored.
        if (!StringUtils.isNullOrEmpty(number)) {
            preferenceHandler.saveUserMobileNumber(number);
        }

        ConfigData.CarouselBean.SellBean sell = data.getCarousel().getSell();
        ConfigData.CarouselBean.StoreBean store = data.getCarousel().getStore();
        String id = data.getSell_tutorial().get_id();
        if (!StringUtils.isNullOrEmpty(id)) {
            preferenceHandler.saveSellCarouselInfoId(id);
        }

        if (!StringUtils.isNullOrEmpty(store.getUrl())) {
            preferenceHandler.saveStoreCarouselUrl(store.getUrl());
        }

        if (!StringUtils.isNullOrEmpty(sell.getUrl())) {
            preferenceHandler.saveClosetCarouselUrl(sell.getUrl());
        }

        // The store id may be written twice. If the carousel store id is "a1" and a "shop" catalog
        // has id "b2", the catalog loop runs later and leaves "b2" stored.
        if (!StringUtils.isNullOrEmpty(store.get_id())){
            preferenceHandler.saveStoreId(store.get_id());
        }

        List<ConfigData.CatalogsBean> catalogs = data.getCatalogs();
        for (ConfigData.CatalogsBean bean : catalogs) {
            String type = bean.getType();
            // A String switch throws NullPointerException on a null type. Types other than
            // "closet" and "shop" are ignored.
            switch (type) {
                case "closet":
                    preferenceHandler.saveClosetSize(String.valueOf(bean.getCount()));
                    preferenceHandler.saveClosetId(bean.get_id());
                    break;

                case "shop":
                    preferenceHandler.saveStoreSize(String.valueOf(bean.getCount()));
                    preferenceHandler.saveStoreId(bean.get_id());
                    break;
            }
        }

        preferenceHandler.setUserOnboardingPreferencesShownServer(data.isUser_onboarding_shown());
        preferenceHandler.saveShipmentSelectedMethod(data.getPickup_method());


        preferenceHandler.saveCheckoutChatEnable(android.isFreshchat_checkout_chat_enabled());
        preferenceHandler.saveCheckoutChatLink(android.getFreshchat_checkout_deeplink());

        preferenceHandler.saveSearchText(android.getSearch_text());
        preferenceHandler.saveShowSearchButton(android.isShow_search_bar());
        preferenceHandler.saveNotificationCount(data.getNotification_count());

        // Updates the view right away from the config being saved, in the same way that resume
        // does from preferences.
        mHomeView.showChatOption(data.isChatBradaliaEnabled());
        mHomeView.enableUXCam(true);
    }

    /**
     * Without a cache store, the network is called directly. Otherwise the cached tabs JSON is
     * parsed on the io scheduler and delivered on the main thread.
     */
    private void loadTabsFromCache() {
        if (cacheStore == null) {
            AppLog.e(TAG, "Cache Store is null");
            callApi();
            return;
        }

        isDataBeingLoaded = true;
        // Reads the same "tabs" key that saveTabsFeedToCache writes.
        Subscription subscription = cacheStore.get("tabs", -1L)
                .flatMap(new Func1<String, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(String jsonString) {
                        // No cached tabs: nothing is emitted and onCompleted starts the network
                        // request instead.
                        if (jsonString == null) {
                            return Observable.empty();
                        }

                        try {
                            JSONObject json = new JSONObject(jsonString);
                            return Observable.just(json);
                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .flatMap(new Func1<JSONObject, Observable<HomeTabsFeed>>() {
                    @Override
                    public Observable<HomeTabsFeed> call(JSONObject jsonObject) {
                        try {
                            HomeTabsFeed data = HomeTabsFeed.parseJSON(jsonObject);
                            return Observable.just(data);
                        } catch (JSONException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<HomeTabsFeed>() {
                    // This is per subscription, so onCompleted can tell whether the cache produced
                    // a feed and only calls the network when it did not.
                    private boolean hasCachedFeed = false;

                    @Override
                    public void onCompleted() {
                        if (!hasCachedFeed) {
                            callApi();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isDataBeingLoaded = false;
                        mHomeView.showLoading(false);
                        // Only ELAPIThrowable shows a message. Type 401 returns silently, and
                        // other throwables, such as JSON parse errors, fall back to the network,
                        // whose response replaces the cached entry.
                        if (e instanceof ELAPIThrowable) {
                            switch (((ELAPIThrowable) e).getErrorType()) {
                                case ELAPIThrowable.ERROR_AUTHENTICATION:
                                    return;

                                case ELAPIThrowable.ERROR_NO_CONNECTIVITY:
                                    mHomeView.showError(R.string.internet_error);
                                    break;

                                default:
                                    mHomeView.showError(R.string.app_error);
                                    break;
                            }
                        } else {
                            // isDataBeingLoaded was cleared above, and callApi sets it again right
                            // away.
                            callApi();
                        }
                    }

                    @Override
                    public void onNext(HomeTabsFeed homeTabsFeed) {
                        // A cache hit ends the load with no network request in this pass.
                        hasCachedFeed = true;
                        isDataBeingLoaded = false;
                        isCachedData = true;
                        setupFeed(homeTabsFeed);
                        AppLog.d(TAG, "Data loaded from cache store");
                    }
                });

        _subscriptions.add(subscription);
    }


    /**
     * Stores the whole response as a string, which loadTabsFromCache later parses back into a
     * JSONObject.
     */
    private void saveTabsFeedToCache(JSONObject response) {
        if (response != null) {
            cacheStore.put("tabs", response.toString());
        }
    }

    /**
     * Keeps the feed for saveInstance and isDataLoaded, hides the loader and builds the tabs. It
     * then stores the notification, search and store tab lists in preferences as JSON strings.
     */
    private void setupFeed(HomeTabsFeed feed) {
        this.feed = feed;
        mHomeView.showLoading(false);
        String searchText = preferenceHandler.getSearchText();

        // isCachedData must already be set by the caller, because it is read here to mark the tabs
        // as cached or fresh.
        mHomeView.setupTabs(feed, preselectedTabId, preferenceHandler.getSearchText(), isCachedData);

        Gson gson = new Gson();
        String notificationTab = gson.toJson(this.feed.getNotificationTabs());
        if (!StringUtils.isNullOrEmpty(notificationTab)) {
            preferenceHandler.saveNotificationTab(notificationTab);
        }

        String searchTabJSON = gson.toJson(this.feed.getSearchTabs());
        if (!StringUtils.isNullOrEmpty(searchTabJSON)) {
            preferenceHandler.saveSearchTab(searchTabJSON);
        }

        String storeTabJSON = gson.toJson(this.feed.getStoreTabs());
        if (!StringUtils.isNullOrEmpty(storeTabJSON)) {
            preferenceHandler.saveStoreTabs(storeTabJSON);
        }
    }

    private void saveLoggedInUserDataInDb() {
        // Replaces the injected handler with the singleton, so every later use of
        // preferenceHandler in this instance goes to the singleton.
        preferenceHandler = PreferenceHandler.getInstance();
        String userId = preferenceHandler.getUserId();
        if (userId != null) {
            User user = new User();
            user.setUser_id(userId);

            String name = preferenceHandler.getUserName();
            // The user record is written only when a non-empty name is stored. An id without a
            // name adds nothing.
            if (name != null && !name.isEmpty()) {
                user.setUsername(name);
                user.setGraphic(preferenceHandler.getUserImageUrl());
                userProvider.addOrUpdateUser(user);
            }
        }
    }


    /**
     * Delivered on the main thread, so the view can be updated directly. The notification count is
     * saved as well, keeping preferences in line with what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeScreenUpdate(HomeScreenUpdateEvent event) {
        switch (event.getEvent()) {
            case HomeScreenUpdateEvent.EVENT_UPDATE_CART_COUNT:
                mHomeView.updateCartCount(event.getCount());
                break;

            case HomeScreenUpdateEvent.EVENT_UPDATE_NOTIFICATION_COUNT:
                preferenceHandler.saveNotificationCount(event.getCount());
                mHomeView.updateNotificationCount(event.getCount());
                break;

            case HomeScreenUpdateEvent.EVENT_UPDATE_VACATION_MODE:
                mHomeView.updateVacationMode(event.isModeOn());
                break;

            default:
                break;
        }
    }

    /**
     * Delivered on a background thread. updateUnreadChatCount moves the query to io and the view
     * update to the main thread itself.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onWebsocketResponse(WSResponseEvent event) {
        if (event.getEvent() == WSResponseEvent.EVENT_MESSAGES_UPDATED) {
            updateUnreadChatCount();
        }
    }

    @Override
    public boolean isDataLoaded() {
        // Requires both the flag and a held feed, which matches the first branch of loadData.
        return isDataLoaded && feed != null;
    }

    @Override
    public void getTrendingItems() {
        // Fetches the trending list and passes each response to the provider together with the
        // static store. Errors are dropped, and the subscription is cancelled by detachView.
        Subscription subscription = mProvider.fetchTrendingItemsList()
                .subscribeOn(rxSchedulersHook.getIOScheduler())
                .observeOn(rxSchedulersHook.getMainThreadScheduler())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JSONObject response) {
                        mProvider.saveToCache(response, stringCacheStore);
                    }
                });
        _subscriptions.add(subscription);
    }
}
