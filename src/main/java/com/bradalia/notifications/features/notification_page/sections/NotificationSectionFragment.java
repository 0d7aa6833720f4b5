/*
 * Shows one paginated notification tab. The tab and source arrive as fragment arguments, the
 * presenter is injected inside createPresenter, and initComponents then attaches the presenter to
 * that tab. Adapter callbacks send clicks either to the presenter or to navigateToAction.
 * navigateToAction opens http and https links in a web view and hands other URIs to
 * NotificationsActivity. Ids the adapter marks as read are posted on the EventBus for dismissal
 * when the fragment stops or when dismissCount is called, and every stop also posts a count
 * request.
 */
package com.bradalia.notifications.features.notification_page.sections;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.notifications.NotificationCountService;
import com.bradalia.notifications.NotificationDismissService;
import com.bradalia.notifications.features.notification_page.NotificationsActivity;
import com.bradalia.notifications.features.notification_page.sections.dagger.DaggerNotificationsSectionComponent;
import com.bradalia.notifications.features.notification_page.sections.dagger.NotificationSectionViewModule;
import com.bradalia.notifications.features.notification_page.sections.presenters.NotificationSectionPresenter;
import com.bradalia.notifications.models.NotificationFeed;
import com.bradalia.notifications.models.NotificationTab;
import com.bradalia.notifications.models.api.dagger.NotificationApiModule;
import com.bradalia.utils.StringUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NotificationSectionFragment extends PaginationBaseFragment<NotificationFeed> implements NotificationSectionView {

  private final static String TAG = "NotificationSectionFrag";

  /**
   * Filled by setupComponent during createPresenter and null before that, which is why several
   * callbacks and onDestroy check it.
   */
  @Inject
  protected NotificationSectionPresenter presenter;
  /**
   * Created in createAdapter. onStop, dismissCount and getMarkedNotificationCount read its read
   * ids and treat a missing adapter as nothing read.
   */
  protected NotificationAdapter2 adapter;
  protected boolean autoLoadEnabled = true;
  /**
   * Empty state used only by the inbox. showEmpty shows it and hideEmptylayout hides it when the
   * tab type is inbox_tab.
   */
  private LinearLayout errorLayoutNew;
  /**
   * Glide-backed image loader, created together with the adapter and released in onDestroy.
   */
  private ImageProvider mImageProvider;

  /**
   * Stores the tab and source under EXTRA_TAB and EXTRA_SOURCE, where initComponents reads them
   * back. A fragment created without arguments skips presenter.attachView.
   */
  public static NotificationSectionFragment newInstance(NotificationTab tab, String source) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_TAB, tab);
    bundle.putString(EXTRA_SOURCE, source);

    NotificationSectionFragment fragment = new NotificationSectionFragment();
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override
  public void onDetach() {

    super.onDetach();
  }


  /**
   * Posts a dismissal for any ids the adapter marked as read, then always posts a count request. A
   * null or empty id list posts no dismissal.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (adapter != null) {
      List<String> markedAsReadIds = adapter.getReadIds();
      if (markedAsReadIds != null && !markedAsReadIds.isEmpty()) {
        EventBus.getDefault().post(NotificationDismissService.NotificationDismissEvent.dismiss(markedAsReadIds));
      }
    }
    EventBus.getDefault().post(NotificationCountService.NotificationCountEvent.getCount());
  }

  /**
   * Same dismissal as onStop, but without the count request.
   */
  @Override
  public void dismissCount() {
    if (adapter != null) {
      List<String> markedAsReadIds = adapter.getReadIds();
      if (markedAsReadIds != null && !markedAsReadIds.isEmpty()) {
        EventBus.getDefault().post(NotificationDismissService.NotificationDismissEvent.dismiss(markedAsReadIds));
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }

  /**
   * Each of these is set only once createAdapter or createPresenter has run, hence the null checks
   * before releasing the images and detaching the presenter.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();

    if (mImageProvider != null) {
      mImageProvider.release();
    }

    if (presenter != null) {
      presenter.detachView();
    }
  }

  /**
   * Non-web URIs need the host to be NotificationsActivity. With any other host the action is
   * dropped without notice. Both paths pass the presenter's tab title along.
   */
  @Override
  public void navigateToAction(@NonNull String action) {
    Uri uri = Uri.parse(action);
      // Web links open in a web view, anything else is treated as an in-app deep link
      if (URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())) {
          if (getActivity() instanceof BaseActivity) {
              ((BaseActivity) getActivity()).openWebView(uri.toString(),presenter.getTabTitle());
          }
      }else{
          if (getActivity() != null && getActivity() instanceof NotificationsActivity) {
              ((NotificationsActivity) getActivity()).navigateToUri(uri,presenter.getTabTitle());
          }
      }

  }

  /**
   * Injection must come before the return: setupComponent assigns presenter through the members
   * injector, and returning first would hand back null.
   */
  @Override
  protected PaginationBasePresenter2 createPresenter() {
    setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    return  presenter;
  }

  @Override
  public void scrollToTop() {
    scrollToTop(false);
  }

  /**
   * Size of the adapter's read-id list, or 0 when there is no adapter yet or the list is null.
   */
  @Override
  public int getMarkedNotificationCount() {
    if (adapter != null) {
      List<String> markedAsReadIds = adapter.getReadIds();
      return markedAsReadIds != null ? markedAsReadIds.size() : 0;
    }

    return 0;
  }

  /**
   * Builds a fresh section component on each call, with this fragment as the view, then injects
   * presenter.
   */
  private void setupComponent(BradaliaComponent component) {
    DaggerNotificationsSectionComponent.builder()
        .bradaliaComponent(component)
        .notificationApiModule(new NotificationApiModule())
        .notificationSectionViewModule(new NotificationSectionViewModule(this))
        .build()
        .inject(this);
  }


  /**
   * Attaches the presenter using the tab and source that newInstance put in the arguments. With no
   * arguments, the presenter stays unattached.
   */
  @Override
  protected void initComponents() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      NotificationTab tab = bundle.getParcelable(EXTRA_TAB);
      String source = bundle.getString(EXTRA_SOURCE);
      presenter.attachView(tab,source);
    }
  }



  /**
   * Hides the inbox empty state until showEmpty decides otherwise.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view,savedInstanceState);

      errorLayoutNew=(LinearLayout)view.findViewById(R.id.error_layout_new);
      errorLayoutNew.setVisibility(View.GONE);
  }



  @Override
  protected int getLayoutResId() {
      return R.layout.fragment_notification_section_layout_new;
  }

  /**
   * Each call makes a new image provider and adapter and overwrites both fields, so onDestroy
   * releases only the latest provider.
   */
  @Override
  protected FooterLoaderAdapter createAdapter() {
    mImageProvider = new GlideImageProvider(this);
    adapter = new NotificationAdapter2(getActivity(), mImageProvider);
    adapter.setCallback(new NotificationAdapter2.NotificationAdapterCallback() {
      @Override
      public void onProfilePicClicked(int position) {
        if (presenter != null) {
          presenter.resolveImageDeeplinking(position);
        }
      }

      @Override
      public void onNotificationClicked(int position) {
        if (presenter != null) {
          presenter.resolveNotificationNavigation(position);
        }
      }

      // The dismiss event is posted only when api is non-empty and the fragment is still
      // attached. Navigation happens regardless.
      @Override
      public void onContentClicked(String link, String api) {
        if (!StringUtils.isNullOrEmpty(api) && getContext() != null) {
          EventBus.getDefault().post(NotificationDismissService.NotificationDismissEvent.doAction(api));
        }
        navigateToAction(link);
      }

      // Follows the onContentClicked rule: the action event needs a non-empty api and an attached
      // fragment, while navigation to link always runs.
      @Override
      public void onRightClicked(String link, String api) {
        if (!StringUtils.isNullOrEmpty(api) && getContext() != null) {
          EventBus.getDefault().post(NotificationDismissService.NotificationDismissEvent.doAction(api));
        }
        navigateToAction(link);
      }

      // With both api and link, it posts the event and opens link. With only api,
      // api itself is opened as the target. With only link, it opens link if still
      // attached. The CTA event is sent in every case, even when both are empty.
      @Override
      public void onCTAClicked(String link, String api, String template) {
        if (!StringUtils.isNullOrEmpty(api) && !StringUtils.isNullOrEmpty(link)) {
          EventBus.getDefault().post(NotificationDismissService.NotificationDismissEvent.doAction(api));
          navigateToAction(link);
        } else if (!StringUtils.isNullOrEmpty(api) && StringUtils.isNullOrEmpty(link)) {
          navigateToAction(api);
        } else if (!StringUtils.isNullOrEmpty(link) && getContext() != null) {
          navigateToAction(link);
        }

        presenter.sendCTAEvent(template);
      }

      @Override
      public void onDismissClicked(String link,String template) {
        if (presenter != null) {
          presenter.callDismissedApi(link,template);
        }
      }

      // Runs when the adapter reports no items. It resets this tab type's unread count to 0
      // through the host activity and shows the empty state.
      @Override
      public void onEmptyLayout() {
        NotificationSectionFragment.this.setUnReadCount(0,presenter.getTabType());
        NotificationSectionFragment.this.showEmpty();
      }
    });

    return adapter;
  }

  @Override
  protected LinearLayoutManager createLayoutManager() {
    return new LinearLayoutManager(getContext());
  }

  @Override
  public void dismissAll() {
    presenter.dismissAll();
  }

  /**
   * Casts the context to NotificationsActivity, so the fragment must be hosted there or this
   * throws ClassCastException.
   */
  @Override
  public void setUnReadCount(int count,String tabType) {
    ((NotificationsActivity) getContext()).setUnreadCount(count,tabType);
  }

  @Override
  public void showError(CharSequence sequence) {
    Toast.makeText(getContext(), sequence, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showError(int resId) {
    Toast.makeText(getContext(), getString(resId), Toast.LENGTH_SHORT).show();
  }

  /**
   * Inbox tabs reveal errorLayoutNew, and every other tab type falls back to the base showError
   * with the empty-notifications string. The match ignores case, so "INBOX_TAB" also counts as
   * inbox.
   */
  @Override
  protected void showEmpty() {
    if(presenter.getTabType().equalsIgnoreCase("inbox_tab")) {
      errorLayoutNew.setVisibility(View.VISIBLE);
    }else{
      showError(R.string.empty_notifications_content, false);
    }
  }

  /**
   * Only inbox tabs have errorLayoutNew to hide; for other tab types this does nothing.
   */
  @Override
  public void hideEmptylayout() {
    if(presenter.getTabType().equalsIgnoreCase("inbox_tab")) {
      errorLayoutNew.setVisibility(View.GONE);
    }
  }
}
