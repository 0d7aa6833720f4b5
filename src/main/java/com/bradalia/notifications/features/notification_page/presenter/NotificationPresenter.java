/*
 * Contract for the notifications page presenter: lifecycle hooks plus lookups by tab position.
 */
package com.bradalia.notifications.features.notification_page.presenter;

public interface NotificationPresenter {

  void attachView();

  void detachView();

  int getTabCount(int position);

  String getTabName(int position);

  String getFilterName(int position);

}
