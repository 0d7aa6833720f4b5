/*
 * Declares the notification operations the app needs, each returned as an RxJava Observable. It
 * also holds shared constants: a request timeout of 30 * 1000 = 30000 milliseconds, and endpoint
 * paths that implementations append to a base URL. Feed reads page with a skip offset and a limit,
 * and the dismiss calls are annotated to need a non-null, non-empty argument.
 */
package com.bradalia.notifications.models.api;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.bradalia.notifications.models.NotificationFeed;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public interface NotificationApi {

    int TIMEOUT = 30 * 1000;

    String NOTIFICATION_IN_APP = "InApp";
    String API_ACTIVITIES               = "profiles/myprofile/activities";
    String API_BULK_UPDATE_ACTIVITIES	= "bulkupdateactivities/";
    String API_DISMISS_ACTIVITIES       = "dismiss-activities/";
    String API_TAB_COUNT                = "profiles/myprofile/tab_count/";

    Observable<NotificationFeed> getNotifications(int skip, int limit, String url);

    Observable<NotificationFeed> getMyNotifications(int skip, int limit);
    Observable<NotificationFeed> getOrderNotifications(int skip, int limit);

    Observable<Boolean> dismissNotifications(@NonNull @Size(min = 1) List<String> ids);
    Observable<Boolean> dismissAllNotifications(@NonNull @Size(min = 1) String filterType);

    Observable<JSONObject> getUnreadNotificationCounts();

    Observable<JSONObject> dismiss(String id);
}
