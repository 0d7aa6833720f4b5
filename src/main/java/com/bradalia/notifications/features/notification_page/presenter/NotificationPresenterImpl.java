/*
 * Holds the page's tab list, which Gson parses from the JSON string PreferenceHandler stores.
 * attachView parses it and hands the list to the view's pager. getTabCount parses again before
 * reading, while getTabName and getFilterName read whatever list the last parse left. If the
 * stored string is null, the list is null and the getters return 0 or null.
 */
package com.bradalia.notifications.features.notification_page.presenter;

import com.bradalia.notifications.features.notification_page.NotificationsView;
import com.bradalia.notifications.models.NotificationTab;
import com.bradalia.utils.PreferenceHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NotificationPresenterImpl implements NotificationPresenter {

  private NotificationsView view;
  private List<NotificationTab> tabs;
  private PreferenceHandler preferenceHandle;
  String notificationTab;

  public NotificationPresenterImpl(NotificationsView view,
                                   PreferenceHandler preferenceHandle) {
    this.view = view;
    this.preferenceHandle = preferenceHandle;
  }

  @Override
  public void attachView() {
    getTabData();
    view.setUpViewPager(tabs, null);
  }

  /**
   * Replaces tabs on each call. The TypeToken keeps the generic element type, so Gson builds
   * NotificationTab objects rather than maps.
   */
  private void getTabData(){
    String notificationTab = preferenceHandle.getNotificationTab();
    Gson gson = new Gson();
    Type listType = new TypeToken<List<NotificationTab>>(){}.getType();
    tabs = gson.fromJson(notificationTab, listType);
  }

  @Override
  public void detachView() {

  }

  /**
   * The count is stored as a string, so "12" yields 12. A non-numeric value throws
   * NumberFormatException, and a position outside the list throws IndexOutOfBoundsException.
   */
  @Override
  public int getTabCount(int position) {
    getTabData();
    int count = 0;
    if (tabs != null) {
      count = Integer.parseInt(tabs.get(position).getCount());
    }

    return count;
  }

  @Override
  public String getTabName(int position) {
    String tabName = null;
    if(tabs != null) {
      tabName = tabs.get(position).getName();
    }

    return tabName;
  }

  @Override
  public String getFilterName(int position) {
    String filterName = null;
    if(tabs != null) {
      filterName = tabs.get(position).getFilter();
    }

    return filterName;
  }
}
