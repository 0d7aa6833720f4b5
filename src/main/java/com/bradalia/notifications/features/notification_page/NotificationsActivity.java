package com.bradalia.notifications.features.notification_page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.BaseActivity;
import com.bradalia.notifications.NotificationCountService;
import com.bradalia.notifications.NotificationDismissService;
import com.bradalia.notifications.NotificationTabLayout;
import com.bradalia.notifications.features.notification_page.dagger.DaggerNotificationsComponent;
import com.bradalia.notifications.features.notification_page.dagger.NotificationModule;
import com.bradalia.notifications.features.notification_page.presenter.NotificationPresenter;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionFragment;
import com.bradalia.notifications.features.notification_page.sections.NotificationSectionView;
import com.bradalia.notifications.models.NotificationTab;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NotificationsActivity extends BaseActivity
        implements NotificationsView{
    private static final String TAG = "NotificationsActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar) AppBarLayout mAppBarLayout;

    private Menu menu;

    @BindView(R.id.tabs) NotificationTabLayout mTabLayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    private NotificationActionStatePagerAdapter mAdapter;

    private NotificationSectionFragment tabFragment;
    private int unreadCount;
    private boolean hasUserCalledDismissAll = false;

    private int mPreSelectedTabIndex = 0;
    private int selectedTabPosition = 0;

    @Inject
    NotificationPresenter presenter;

    @Inject
    ELEventLogger eventLogger;
    private Bundle savedInstance;
    private EventBus mEventBus;

    public static Bundle getExtras(int unreadCount) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_UNREAD_COUNT, unreadCount);
        return bundle;
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Fragment fragment = mAdapter.getItem(position);
            if (fragment != null && fragment instanceof NotificationSectionView) {
                NotificationSectionView sectionView = (NotificationSectionView) fragment;
                sectionView.loadData();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_layout);
        startService(new Intent(this, NotificationDismissService.class));
        startService(new Intent(this, NotificationCountService.class));
        ButterKnife.bind(this);

        setupToolbar();

        BradaliaApp app = BradaliaApp.get(this);
        setupComponent(app.bradaliaComponent());
        eventLogger.logExploreWithoutPageCount("notification", "notification");
        mEventBus = EventBus.getDefault();

        presenter.attachView();
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerNotificationsComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .notificationModule(new NotificationModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mEventBus.post(NotificationDismissService.NotificationDismissEvent.quit());
        mEventBus.post(NotificationCountService.NotificationCountEvent.quit());
        super.onDestroy();
    }

    private void setupToolbar() {
        mToolbar.setTitle("Notifications");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DISMISS_ALL_CALLED, hasUserCalledDismissAll);

        if (mAdapter != null) {
            Fragment fragment = mAdapter.getItem(0);

            if (fragment != null && fragment instanceof NotificationSectionView) {
                NotificationSectionView sectionView = (NotificationSectionView) fragment;
                int markedNotificationCount = sectionView.getMarkedNotificationCount();

                intent.putExtra(EXTRA_DISMISS_COUNT, markedNotificationCount);
                intent.putExtra(EXTRA_DISMISS_ALL_CALLED, true);
            }
        }

        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    public void navigateToUri(@NonNull Uri uri, @NonNull String pageDepth) {
        navigateToUri(null, uri, pageDepth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notifications, menu);
        this.menu = menu;
        MenuItem dismiss = menu.findItem(R.id.action_dismiss);
        dismiss.setVisible(false);
        return true;
    }

    private void showDismissAllButton(boolean visible) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_dismiss);
            menuItem.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_dismiss) {
            dismissAllNotifications();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void dismissAllNotifications() {
        if (mAdapter != null) {
           Fragment fragment = mAdapter.getItem(selectedTabPosition);
           if (fragment != null && fragment instanceof NotificationSectionView) {
               ((NotificationSectionView) fragment).dismissAll();
           }
        }

        String channel = presenter.getFilterName(selectedTabPosition);
        final String id = presenter.getTabName(selectedTabPosition);

        if (!StringUtils.isNullOrEmpty(channel)) {
            mEventBus.post(
                    NotificationDismissService.NotificationDismissEvent.dismissAll(channel));
            if (menu != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUnreadCount(0, id);
                        NotificationsActivity.this
                                .menu.findItem(R.id.action_dismiss).setVisible(false);
                        mEventBus.post(NotificationCountService.NotificationCountEvent.getCount());
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void setUpViewPager(List<NotificationTab> notificationTabs,
                               String selectedTabId) {
        if (ListUtils.isNullOrEmpty(notificationTabs)) {
            Log.e(TAG, "Feed is not available");
            ToastUtils.showShortToast(R.string.something_went_wrong);
            return;
        }

        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }

        mAdapter = new NotificationActionStatePagerAdapter(NotificationsActivity.this,
                getSupportFragmentManager());

        for (int index = 0; index < notificationTabs.size(); index++) {
            NotificationTab tab = notificationTabs.get(index);
            if (selectedTabId != null) {
                selectedTabId.equals(tab.get_id());
            }

            if (savedInstance != null) {
                Fragment fragment = getSupportFragmentManager().getFragment(savedInstance,
                        "tab_"+tab.get_id());
                if (fragment != null && fragment instanceof NotificationSectionFragment) {
                    AppLog.d(TAG, "loaded fragment from instance: " + tab.get_id());
                    NotificationSectionFragment notificationSectionFragment =
                            ((NotificationSectionFragment) fragment);
                }
            }

            NotificationSectionFragment fragment = NotificationSectionFragment.newInstance(tab, "home");

            mAdapter.addFragment(fragment, tab.getTitle());

            int count = Integer.parseInt(tab.getCount());
            mAdapter.setUnreadCount(index, count);
            showDismissAllButton(index > 0 && count > 0);
        }

        if (mAdapter.getCount() == 0) {
            Log.wtf(TAG, "What Happened man!");
            return;
        }

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mPreSelectedTabIndex, true);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.addOnPageChangeListener(new PagerScrollListener());
        callFragmentLoad(mAdapter.getItem(0));

        if (mAdapter.getCount() == 1) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.setupWithViewPager(mViewPager);
        }

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        selectedTabPosition = tab.getPosition();

                        mViewPager.setCurrentItem(tab.getPosition(), true);
                        int count = presenter.getTabCount(selectedTabPosition);

                        if (mAdapter != null) {
                            mAdapter.setUnreadCount(selectedTabPosition, count);
                            showDismissAllButton(selectedTabPosition > 0 && count > 0);
                        }

                        Fragment fragment = mAdapter.getItem(selectedTabPosition);
                        if (fragment != null && fragment instanceof NotificationSectionView) {
                            AppLog.d(TAG, "scroll to top called");
                            tabFragment = ((NotificationSectionFragment) fragment);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        if (position >= 0 && position < mAdapter.getCount()) {
                            Fragment fragment = mAdapter.getItem(position);
                            if (fragment != null && fragment instanceof NotificationSectionView) {
                                AppLog.d(TAG, "scroll to top called");
                                ((NotificationSectionView) fragment).dismissCount();
                            }
                        } else {
                            //ignore
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        final int position = tab.getPosition();
                        if (position >= 0 && position < mAdapter.getCount()) {
                            final Fragment fragment = mAdapter.getItem(position);
                            if (fragment != null && fragment instanceof NotificationSectionView) {
                                AppLog.d(TAG, "scroll to top called");
                                final NotificationSectionView view =
                                        ((NotificationSectionView) fragment);

                                view.reloadData();
                                view.scrollToTop(true);

                                if (mAppBarLayout != null) {
                                    mAppBarLayout.setExpanded(true, true);
                                }
                            } else {
                                AppLog.d(TAG, "fragment : " + fragment);
                            }
                        } else {
                            //ignore
                        }
                    }
                });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mTabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            mTabLayout.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mAppBarLayout != null) {
                    mAppBarLayout.setExpanded(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void callFragmentLoad(Fragment item) {
        if (item instanceof NotificationSectionFragment) {
            NotificationSectionFragment fragment = (NotificationSectionFragment) item;
            fragment.loadData();
        }
    }

    public void setUnreadCount(int count, String tabName) {
        String selectedTabName = presenter.getTabName(selectedTabPosition);
        if (!StringUtils.isNullOrEmpty(selectedTabName) &&
                selectedTabName.equalsIgnoreCase(tabName) &&
                mAdapter != null) {
            mAdapter.setUnreadCount(selectedTabPosition, count);
            showDismissAllButton(selectedTabPosition > 0 && count > 0);
        }

    }

    private class PagerScrollListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Fragment fragment = mAdapter.getItem(position);
            if (fragment == null) {
                return;
            }

            callFragmentLoad(fragment);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (mAdapter != null) {
            int count = presenter.getTabCount(selectedTabPosition);
            mAdapter.setUnreadCount(selectedTabPosition, count);
            showDismissAllButton(selectedTabPosition > 0 && count > 0);

            Fragment fragment = mAdapter.getItem(selectedTabPosition);
            if (fragment != null && fragment instanceof NotificationSectionView) {
                ((NotificationSectionView) fragment).reloadData();
            }
        }

    }

    public void onReloadActivity() {
        if (mAdapter != null) {
            Fragment fragment = mAdapter.getItem(selectedTabPosition);
            if (fragment != null && fragment instanceof NotificationSectionView) {
                ((NotificationSectionView) fragment).reloadData();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mEventBus.post(NotificationCountService.NotificationCountEvent.getCount());
    }
}
