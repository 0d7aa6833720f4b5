package com.bradalia.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bradalia.BradaliaApp;
import com.bradalia.actiondeeplink.api.dagger.ApiActionDeeplinkModule;
import com.bradalia.home.features.home_page.HomeScreenUpdateEvent;
import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;

import java.util.Iterator;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps the unread notification count current. While it runs, every
 * {@link NotificationCountEvent#getCount()} posted on the EventBus fetches the per-tab counts and
 * posts their total as a {@link HomeScreenUpdateEvent#EVENT_UPDATE_NOTIFICATION_COUNT};
 * {@link NotificationCountEvent#quit()} stops it.
 */
public class NotificationCountService extends Service {

    private static final String TAG = "NotificationCountService";

    @Inject NotificationApi notificationApi;
    @Inject PreferenceHandler preferenceHandler;

    private Subscription subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerNotificationServiceComponent.builder()
                .bradaliaComponent(BradaliaApp.get(this).bradaliaComponent())
                .notificationApiModule(new NotificationApiModule())
                .apiActionDeeplinkModule(new ApiActionDeeplinkModule())
                .build()
                .inject(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fetchCount();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountEvent(NotificationCountEvent event) {
        if (event.isQuit()) {
            stopSelf();
        } else {
            fetchCount();
        }
    }

    private void fetchCount() {
        if (!preferenceHandler.isUserLoggedIn()) {
            return;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = notificationApi.getUnreadNotificationCounts()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject response) {
                        int count = totalCount(response);
                        preferenceHandler.saveNotificationCount(count);
                        EventBus.getDefault().post(new HomeScreenUpdateEvent(
                                HomeScreenUpdateEvent.EVENT_UPDATE_NOTIFICATION_COUNT, count));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLog.e(TAG, "unable to fetch notification count: " + throwable);
                    }
                });
    }

    /**
     * The total of the tab counts: "data" holds either an object of tab name to count or a list
     * of tabs with a "count" each.
     */
    static int totalCount(JSONObject response) {
        Object data = response.opt("data");
        int total = 0;
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            if (object.has("count")) {
                return object.optInt("count");
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                total += object.optInt(keys.next());
            }
        } else if (data instanceof JSONArray) {
            JSONArray array = (JSONArray) data;
            for (int i = 0; i < array.length(); i++) {
                JSONObject tab = array.optJSONObject(i);
                if (tab != null) {
                    total += tab.optInt("count");
                }
            }
        } else {
            total = response.optInt("count");
        }
        return total;
    }

    /** A request to the count service posted on the EventBus. */
    public static class NotificationCountEvent {
        private final boolean quit;

        private NotificationCountEvent(boolean quit) {
            this.quit = quit;
        }

        public static NotificationCountEvent getCount() {
            return new NotificationCountEvent(false);
        }

        public static NotificationCountEvent quit() {
            return new NotificationCountEvent(true);
        }

        public boolean isQuit() {
            return quit;
        }
    }
}
