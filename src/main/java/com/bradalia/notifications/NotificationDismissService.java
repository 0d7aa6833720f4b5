/*
 * Runs notification dismissals and URI-driven API actions inside a service that receives its
 * requests as EventBus events on a background thread. Each event handler first stores its request
 * in instance fields: the dismiss-all flag and filter, the id list, or the url, method and data
 * parsed from a URI. It then calls the inherited doWork, and callApi, which supplies the call,
 * reads those fields in a fixed priority order to choose one Observable. The dismiss-all flag and
 * the id list are reset after doWork returns, but url, method and data stay set. Dependencies are
 * injected in onCreate through the Dagger component.
 */
package com.bradalia.notifications;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.actiondeeplink.api.ApiActionDeeplink;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule;
import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule;
import com.bradalia.services.SingleCallService;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class NotificationDismissService extends SingleCallService {
    private static final String TAG = "NotificationService";

    @Inject NotificationApi notificationApi;
    @Inject PreferenceHandler preferenceHandler;
    @Inject ApiActionDeeplink apiActionDeeplink;

    private boolean dismissAllNotifications = false;
    private String filterParams;
    private List<String> notificationIds;

    private String url, method;
    private HashMap<String, String> data;
    private String KEY_URL = "url";
    private String KEY_METHOD = "method";
    private String KEY_DATA = "data";

    @Override
    public void onCreate() {
        super.onCreate();
        registerEventbus();
        // Injection happens here, so the three @Inject fields are null until this line has run.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerNotificationServiceComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .notificationApiModule(new NotificationApiModule())
                .apiActionDeeplinkModule(new ApiActionDeeplinkModule())
                .build().inject(this);
    }

    @Override
    public Observable<Boolean> callApi() {
        // Returns null instead of an Observable when no user is logged in, and also when no branch
        // below matches.
        if (!preferenceHandler.isUserLoggedIn()) {
            return null;
        }

        // The branches are checked in priority order: dismiss-all, then ids, then an action
        // method. For example, if the flag is true and ids are also set, only
        // dismissAllNotifications runs.
        if (dismissAllNotifications) {
            return notificationApi.dismissAllNotifications(filterParams);
        } else if (!ListUtils.isNullOrEmpty(notificationIds)) {
            return notificationApi.dismissNotifications(notificationIds);
        } else if (!StringUtils.isNullOrEmpty(method)) {

            if (method.equalsIgnoreCase("get")) {
                return apiActionDeeplink.getApi(url);
            } else if (method.equalsIgnoreCase("put")) {
                return apiActionDeeplink.putApi(url, data);
            } else if (method.equalsIgnoreCase("post")) {
                return apiActionDeeplink.postApi(url, data);
            } else if (method.equalsIgnoreCase("delete")) {
                return apiActionDeeplink.deleteApi(url);
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * The flag is true only while doWork runs. Clearing it afterwards stops later calls from
     * taking the dismiss-all branch. filterParams is left set, but it is read only when the flag
     * is true.
     */
    private void dismissAllNotifications(String filterParams) {
        dismissAllNotifications = true;
        this.filterParams = filterParams;
        doWork();
        dismissAllNotifications = false;
    }

    private void dismissNotifications(List<String> ids) {
        // A null or empty list returns at once, so doWork is not called for it.
        if (ids == null || ids.isEmpty()) {
            return;
        }

        this.notificationIds = ids;
        doWork();
        notificationIds = null;
    }

    /**
     * BACKGROUND mode delivers events off the main thread, so doWork never runs on the UI thread
     * here. An event code that matches no case is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDismissNotification(NotificationDismissEvent event) {
        switch (event.getEvent()) {
            case NotificationDismissEvent.QUIT_SERVICE:
                quit();
                break;
            case NotificationDismissEvent.EVENT_DISMISS_ALL:
                String params = event.getFilterparam();
                dismissAllNotifications(params);
                break;
            case NotificationDismissEvent.EVENT_DISMISS_WITH_IDS:
                List<String> ids = event.getIds();
                dismissNotifications(ids);
                break;
            case NotificationDismissEvent.EVENT_DO_ACTION:
                String uriString = event.getUri();
                performAction(uriString);
                break;
        }
    }

    /**
     * Takes url, method and data from the URI's query. For example, a query of
     * method=post&data={"k":"v"} gives method "post" and data {k=v}. A missing parameter gives
     * null. A JSON error is printed and doWork is skipped, although url and method have already
     * been overwritten.
     */
    private void performAction(String uriString) {
        if (uriString == null) {
            return;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
            url = uri.getQueryParameter(KEY_URL);
            method = uri.getQueryParameter(KEY_METHOD);
            data = jsonToMap(uri.getQueryParameter(KEY_DATA));

            doWork();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HashMap<String, String> jsonToMap(String dataString) throws JSONException {
        HashMap<String, String> data = new HashMap<>();
        // A missing data parameter is parsed as "{}", which gives an empty map. Each value is read
        // with getString, so a number such as 5 is stored as "5".
        JSONObject json = new JSONObject(dataString == null ? "{}" : dataString);
        Iterator<?> keys = json.keys();
        while( keys.hasNext() ){
            String key = (String)keys.next();
            String value = json.getString(key);
            data.put(key, value);
        }

        System.out.println("json : " + json);
        System.out.println("map : " + data);
        return data;
    }


    /**
     * The message posted to the service. It is built only through the static factories, and each
     * factory sets the event code plus at most one payload field, leaving the other fields null.
     */
    public static class NotificationDismissEvent {

        public static final int QUIT_SERVICE = -1;
        public static final int EVENT_DISMISS_ALL = 1;
        public static final int EVENT_DISMISS_WITH_IDS = 2;
        public static final int EVENT_DO_ACTION = 3;

        private int event;
        private List<String> ids;
        private String filterparam;
        private String uri;

        public static NotificationDismissEvent quit() {
            NotificationDismissEvent event = new NotificationDismissEvent();
            event.event = QUIT_SERVICE;
            return event;
        }

        public static NotificationDismissEvent dismissAll(String filterparam) {
            NotificationDismissEvent event = new NotificationDismissEvent();
            event.event = EVENT_DISMISS_ALL;
            event.filterparam = filterparam;
            return event;
        }

        public static NotificationDismissEvent dismiss(@NonNull @Size(min = 1) List<String> ids) {
            NotificationDismissEvent event = new NotificationDismissEvent();
            event.event = EVENT_DISMISS_WITH_IDS;
            event.ids = ids;
            return event;
        }

        public static NotificationDismissEvent doAction(@NonNull String uri) {
            NotificationDismissEvent event = new NotificationDismissEvent();
            event.event = EVENT_DO_ACTION;
            event.uri = uri;
            return event;
        }

        public int getEvent() {
            return event;
        }

        public List<String> getIds() {
            return ids;
        }

        public String getUri() {
            return uri;
        }

        public String getFilterparam() {
            return filterparam;
        }
    }
}
