/*
 * Contract between a notification section view and its paging presenter. It covers item taps,
 * image taps, dismissals and CTA events, each given by list position or by id and action, plus the
 * attached tab's type and title.
 */
package com.bradalia.notifications.features.notification_page.sections.presenters;

import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionView;
import com.bradalia.notifications.models.NotificationFeed;
import com.bradalia.notifications.models.NotificationTab;

public interface NotificationSectionPresenter extends PaginationBasePresenter2<NotificationFeed, NotificationSectionView> {
  void resolveNotificationNavigation(int pos);
  void attachView(int Pos);
  void dismissAll();
  void attachView(NotificationTab tab, String type);
  void resolveImageDeeplinking(int pos);
  void callDismissedApi(String id, String action);
  String getTabType();
  String getTabTitle();

  void sendCTAEvent(String action);
}
