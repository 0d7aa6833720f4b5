package com.bradalia.notifications;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.notifications.features.notification_page.NotificationsActivity;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionFragment;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The notifications page shows each tab's feed; what was seen is marked viewed and the count refreshed. */
@RunWith(StandInRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final StandInServer server = StandInServer.get();

    static String notification(String user, String type, String text) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return StandInServer.get().seed("notifications", new JSONObject().put("user", user).put("activityType", type)
                .put("status", "pending").put("view_type", 0).put("template", "social").put("viewable", true)
                .put("created_on", format.format(new Date()))
                .put("details", new JSONObject().put("action", "bradalia://notifications").put("display_picture", "")
                        .put("text", text).put("display_picture_action", "")).toString());
    }

    /** The tabs the home screen saved from the server's "new_notification_tabs" (HomePresenter2Impl). */
    static void tabs(String... typesAndCounts) throws Exception {
        JSONArray tabs = new JSONArray();
        for (int i = 0; i < typesAndCounts.length; i += 2) {
            String type = typesAndCounts[i];
            tabs.put(new JSONObject().put("_id", type).put("count", typesAndCounts[i + 1]).put("title", type.toUpperCase())
                    .put("name", i == 0 ? "inbox_tab" : type + "_tab").put("filter", type)
                    .put("redirect_url", "profiles/myprofile/activities?type=" + type));
        }
        PreferenceHandler.getInstance().saveNotificationTab(tabs.toString());
    }

    static void runServices(Application app) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (name.equals(NotificationDismissService.class.getName())) {
                Robolectric.buildService(NotificationDismissService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(NotificationCountService.class.getName())) {
                Robolectric.buildService(NotificationCountService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    static RecyclerView list(NotificationsActivity activity, int index) {
        int seen = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationSectionFragment && f.getView() != null && seen++ == index) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    static String rowText(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : String.valueOf(((TextView) holder.itemView.findViewById(R.id.message_view)).getText());
    }

    static String status(String id) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump("notifications"));
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).getString("_id"))) {
                return all.getJSONObject(i).getString("status");
            }
        }
        fail("no notification " + id);
        return null;
    }

    @Test
    public void pageShowsTheTabFeedAndMarksTheSeenNotificationsViewed() throws Exception {
        String me = Session.loginAs("meera");
        String older = notification(me, "social", "ravi started following you");
        String newer = notification(me, "social", "kiran liked your listing");
        notification(server.newId(), "social", "someone else's");
        tabs("social", "2");

        // as HomeMainActivity opens it (for a result)
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent(app, NotificationsActivity.class)).setup();
        runServices(app);
        NotificationsActivity activity = controller.get();
        Idle.until("the feed is shown", () -> list(activity, 0) != null && list(activity, 0).getAdapter() != null
                && "ravi started following you".equals(rowText(list(activity, 0), 1)));
        assertEquals("kiran liked your listing", rowText(list(activity, 0), 0));

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("dismiss_count", -1));
        controller.pause().stop();
        Idle.until("the seen notifications are marked viewed", () -> "Viewed".equals(status(older)) && "Viewed".equals(status(newer)));
        Idle.until("the count is fetched again", () -> server.requests().stream()
                .anyMatch(r -> r.startsWith("GET profiles/myprofile/tab_count")));
        controller.destroy();
    }

    @Test
    public void dismissAllMarksEveryNotificationOfTheSelectedTabViewed() throws Exception {
        String me = Session.loginAs("meera");
        notification(me, "social", "ravi started following you");
        String order1 = notification(me, "order", "Your order is shipped");
        String order2 = notification(me, "order", "Your order is delivered");
        tabs("social", "1", "order", "2");

        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent(app, NotificationsActivity.class)).setup();
        runServices(app);
        NotificationsActivity activity = controller.get();
        android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        Idle.until("the order tab's feed", () -> list(activity, 1) != null
                && "Your order is delivered".equals(rowText(list(activity, 1), 0)));

        shadowOf(activity).clickMenuItem(R.id.action_dismiss);
        Idle.until("the order notifications are viewed", () -> "Viewed".equals(status(order1)) && "Viewed".equals(status(order2)));
        controller.pause().stop().destroy();
    }
}
