/*
 * Callbacks the section presenter uses to drive its fragment, plus the argument keys for a
 * section's tab and source.
 */
package com.bradalia.notifications.features.notification_page.sections;

import android.support.annotation.NonNull;

import com.bradalia.base.pagination.PaginationBaseView2;
import com.bradalia.notifications.models.NotificationFeed;

public interface NotificationSectionView extends PaginationBaseView2<NotificationFeed> {

  /**
   * Bundle keys written by NotificationSectionFragment.newInstance and read back in its
   * initComponents.
   */
  String EXTRA_TAB = "tabs";
  String EXTRA_SOURCE = "source";
  String EXTRA_MARK_NOTIFICATIONS_AS_READ = "mark_notifications_as_read";


  String EXTRA_SECTION_TYPE = "section_type";

  int SECTION_MY_NOTIFICATIONS = 1;
  int SECTION_FOLLOWING_NOTIFICATIONS = 2;

  void navigateToAction(@NonNull String action);

  void scrollToTop();

  void showError(int resId);

  void loadData();

  void reloadData();

  int getMarkedNotificationCount();

  void showError(CharSequence sequence);

  void dismissAll();

  void setUnReadCount(int count,String tabType);

  void hideEmptylayout();

  void dismissCount();


}
