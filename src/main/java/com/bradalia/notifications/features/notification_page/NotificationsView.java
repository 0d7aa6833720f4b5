/*
 * Declares the notifications screen's view contract: the string keys it uses and the call that
 * builds its tab pager.
 */
package com.bradalia.notifications.features.notification_page;

import com.bradalia.base.BaseView;
import com.bradalia.notifications.models.NotificationTab;

import java.util.List;

public interface NotificationsView extends BaseView{
    String EXTRA_SAVED_MY_NOTIFICATION_TAG = "my_notifications";
    String EXTRA_SAVED_FOLLOWING_NOTIFICATIONS_TAG = "following_notifications";

    String EXTRA_UNREAD_COUNT = "unread_count";
    String EXTRA_DISMISS_ALL_CALLED = "dismiss_all_called";
    String EXTRA_DISMISS_COUNT = "dismiss_count";

    /**
     * Receives the tabs to show and the id of the tab to select.
     */
    void setUpViewPager(List<NotificationTab> notificationTabs, String selectedTabId);
}
