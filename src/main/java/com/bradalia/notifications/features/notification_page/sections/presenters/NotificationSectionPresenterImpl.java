/*
 * Drives one notification tab. The paging base class loads pages through createDataObservable, and
 * this class reports the unread count, hides the empty layout, turns taps into navigation and
 * analytics, and sends dismiss requests. Loading, logging and both getters read the tab set by
 * attachView(NotificationTab, String), so that overload must run first. The feed, view and
 * subscriptions come from the base class, and detachView cancels pending dismiss requests.
 */
package com.bradalia.notifications.features.notification_page.sections.presenters;

import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.api.ELAPIThrowable;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2Impl;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionView;
import com.bradalia.notifications.models.NotificationFeed;
import com.bradalia.notifications.models.NotificationItem;
import com.bradalia.notifications.models.NotificationTab;
import com.bradalia.notifications.models.api.NotificationApi;
import com.bradalia.utils.StringUtils;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class NotificationSectionPresenterImpl
    extends PaginationBasePresenter2Impl<NotificationFeed, NotificationSectionView>
    implements NotificationSectionPresenter  {

  private static final String TAG = "NotifSectionPresenter";

  /**
   * Null until attachView(NotificationTab, String) runs; attachView(int) leaves it unset.
   */
  private NotificationTab tab;

  private NotificationApi notificationApi;
  private RxSchedulersHook rxSchedulersHook;
  private NetworkUtils networkUtils;
  private ELEventLogger eventLogger;

  public NotificationSectionPresenterImpl(NotificationSectionView view,
                                          NotificationApi notificationApi,
                                          RxSchedulersHook rxSchedulersHook,
                                          NetworkUtils networkUtils,
                                          ELEventLogger eventLogger) {
    // The base class gets the scheduler and network helpers too; this class keeps its own
    // references for the dismiss request.
    super(view, rxSchedulersHook, networkUtils);

    this.notificationApi = notificationApi;
    this.rxSchedulersHook = rxSchedulersHook;
    this.networkUtils = networkUtils;
    this.eventLogger = eventLogger;
  }

  @Override
  public void attachView(int position) {
    super.attachView();
  }

  @Override
  public void resolveNotificationNavigation(int position) {
    if (isInvalidPosition(position)) { return; }

    NotificationItem item = feed.getItems().get(position);
    String action = item.getActionDone();

    // An item with no action is ignored, so nothing is logged for it.
    if (StringUtils.isNullOrEmpty(action)) { return; }

    // Logged before navigating, with the tab title and no action value.
    eventLogger.logNotificationClick(
        "notification_click", tab.getTitle(), null);

    view.navigateToAction(action);
  }

  @Override
  protected Observable<NotificationFeed> createDataObservable(int pageNumber, boolean requestFromWeb) {
    // Page size is fixed at 24, and the tab's redirect url selects which list is fetched, so the
    // tab must already be attached.
    return notificationApi.getNotifications(pageNumber, 24, tab.getRedirect_url())
        .doOnNext(new Action1<NotificationFeed>() {
          @Override
          public void call(NotificationFeed notificationFeed) {
            // Runs once per emitted feed, so each loaded page logs one explore event.
            eventLogger.exploreNotification(tab.getTitle());
          }
        });
  }

  @Override
  public void dismissAll() {
    // With nothing loaded there is nothing to mark.
    if (feed == null || feed.getItems() == null) { return; }

    // Changes only the local items; no request is sent.
    for (NotificationItem notif : feed.getItems()) {
      if (!notif.isViewed()) {
        notif.setIsViewed(true);
      }
    }

    // Re-renders the whole feed so the new viewed state shows.
    view.setData(feed);
  }

  @Override
  public void resolveImageDeeplinking(int position) {
    if (isInvalidPosition(position)) { return; }

    NotificationItem item = feed.getItems().get(position);
    String action = item.getImageAction();

    // Same checks as resolveNotificationNavigation, but uses the image action and logs nothing.
    if (StringUtils.isNullOrEmpty(action)) { return; }

    view.navigateToAction(action);
  }

  @Override
  public void attachView(NotificationTab tab, String type) {
    // The base attach runs before the tab is stored.
    super.attachView();

    this.tab = tab;
  }

  @Override
  protected void onDataLoaded() {
    super.onDataLoaded();

    if (feed != null) {
      // Passes the feed's display count together with the tab name.
      view.setUnReadCount(feed.getDisplayCount(), tab.getName());

      // Only ever hides the empty layout; with a total of 0 it is left as the view already has it.
      if (feed.getTotalCount() != 0) {
        view.hideEmptylayout();
      }
    }
  }

  @Override
  public void callDismissedApi(String id, final String action) {
    // When offline, shows the connection error and sends nothing.
    if (!networkUtils.isConnected()) {
      view.showError(R.string.internet_error);
      return;
    }

    // The request runs on the IO scheduler, and results arrive on the main thread, where the view
    // calls are made.
    Subscription subscription = notificationApi.dismiss(id)
        .subscribeOn(rxSchedulersHook.getIOScheduler())
        .observeOn(rxSchedulersHook.getMainThreadScheduler())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            view.showLoading(true);
          }
        })
        .doOnTerminate(new Action0() {
          @Override
          public void call() {
            // Runs on completion or error, though not when unsubscribed early.
            view.showLoading(false);
          }
        })
        .subscribe(new Subscriber<JSONObject>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            // An api error with display text shows that text; any other failure, or an api error
            // with empty text, shows the generic app error.
            if (e instanceof ELAPIThrowable) {
              ELAPIThrowable throwable = (ELAPIThrowable) e;
              if (!StringUtils.isNullOrEmpty(throwable.getErrorDisplay())) {
                view.showError(throwable.getErrorDisplay());
                return;
              }
            }

            view.showError(R.string.app_error);
          }

          @Override
          public void onNext(JSONObject jsonObject) {
            // Only logs the dismiss; the item stays in the feed.
            eventLogger.logNotificationClick(
                "dismiss_click", tab.getTitle(), action);
          }
        });

    // Tracked so detachView can cancel it.
    subscriptions.add(subscription);
  }

  @Override
  public void detachView() {
    super.detachView();

    // Cancels in-flight dismiss requests after the base detach.
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
  }

  @Override
  public String getTabType() {
    return tab.getName();
  }

  @Override
  public String getTabTitle() {
    return tab.getTitle();
  }

  @Override
  public void sendCTAEvent(String action) {
    // Logs under notif_click, a different event name from the notification_click used for item
    // taps.
    eventLogger.logNotificationClick("notif_click", tab.getTitle(), action);
  }
}
