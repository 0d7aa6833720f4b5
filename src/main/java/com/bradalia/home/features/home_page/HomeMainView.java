/*
 * Declares what the home screen's view must do for its presenter: show loading and errors, build
 * tabs from a HomeTabsFeed, switch tabs by id, and update badge counts, chat option and vacation
 * mode. The string constants are keys shared with code that stores or reads home-screen state.
 */
package com.bradalia.home.features.home_page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.base.BaseView;
import com.bradalia.home.models.ConfigData;
import com.bradalia.home.models.HomeTabsFeed;

public interface HomeMainView extends BaseView {
  /**
   * Changing any of these values breaks matching with data written under the old key.
   */
  String SAVED_MY_PROFILE_FRAGMENT = "my_profile_fragment";
  String KEY_SAVED_FEED = "saved_feed";
  String KEY_CURRENT_TAB_ID = "current_tab_id";
  String KEY_SHOW_REFERRAL_DIALOG_ITEM = "show_referral_dialog_item";
  String EXTRA_PRESELECTED_TAB_ID = "preselected_tab_id";

  int ACTIVITYY_PINCODE = 10;

  void showLoading(boolean isLoading);
  void showError(int errorId);
  /**
   * preselectedTabId may be null; currentTabId is not marked nullable.
   */
  void setupTabs(HomeTabsFeed tabsFeed, @Nullable String preselectedTabId, String currentTabId, boolean isRefresh);
  void postDataLoaded(ConfigData configData, boolean forceCache);

  void enableUXCam(boolean forceCache);
  void switchTab(@NonNull String tabId); //tab-id
  void showChatOption(boolean show);
  void showUserOnBoarding();
  void updateVacationMode(boolean enabled);

  void updateNotificationCount(int count);
  @Override
  void updateCartCount(int count);
  void updateUnreadMessagesCount(int count);
}
