/*
 * Hosts the home screen. An injected presenter loads configuration and a tabbed feed, then calls
 * back into this activity, which builds one pager page per valid tab and shows badges, errors and
 * one-off dialogs. A side drawer holds a profile fragment that reloads when the drawer opens, on
 * every resume and after login. A deep link to a home tab becomes a preselected tab id before the
 * presenter is attached, and later links of that kind switch tabs in place. Tab fragments, the
 * profile fragment, the current tab id and the feed go into the instance state and are matched up
 * again when the pager is rebuilt. Toolbar icons appear on timers after creation, and the cart,
 * notification, chat and sell buttons send a logged-out user to forced login first.
 */
package com.bradalia.home.features.home_page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BasicFragmentStatePagerAdapter;
import com.bradalia.base.ELSession;
import com.bradalia.base.utils.CustomAnimationUtils;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chatlist.container.ChatListActivity;
import com.bradalia.checkout.features.CheckoutActivity2;
import com.bradalia.home.features.home_page.dagger.DaggerHomeMainComponent;
import com.bradalia.home.features.home_page.dagger.HomeMainModule;
import com.bradalia.home.features.home_page.popup.HomeScreenPopupFragment;
import com.bradalia.home.features.home_page.presenters.HomePresenter2;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.features.home_page.sections.HomeTabFeedView;
import com.bradalia.home.models.ConfigData;
import com.bradalia.home.models.HomeTab;
import com.bradalia.home.models.HomeTabsFeed;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.notifications.NotificationCountService;
import com.bradalia.notifications.features.notification_page.NotificationsActivity;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.profile.features.my_profile.MyProfileFragment;
import com.bradalia.profile.features.my_profile.MyProfileView;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.share.BitmapGenerator;
import com.bradalia.share.ShareDataModel;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ChatWarningService;
import com.bradalia.utils.FlavorConstants;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.BadgeIcon;
import com.bradalia.views.widgets.HomeScreenDrawerLayout;
import com.facebook.appevents.AppEventsLogger;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.uxcam.UXCam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class HomeMainActivity extends BaseActivity implements HomeMainView {

	private static final String TAG = "HomeMainActivity";

	@BindView (R.id.appbar) AppBarLayout mAppBarLayout;
	@BindView (R.id.progressbar) ProgressBar mProgressBar;
	@BindView (R.id.drawer_layout) HomeScreenDrawerLayout mDrawerLayout;

	@Inject HomePresenter2 homePresenter;

	/**
	 * Rebuilt from scratch by setupViewPager for every non-empty feed, after the previous adapter
	 * is cleared. It is null until the first such feed arrives, so callers outside the pager
	 * listeners check it for null.
	 */
	private BasicFragmentStatePagerAdapter mAdapter;
	@BindView (R.id.viewpager)
	ViewPager mViewPager;
	@BindView (R.id.tabs)
	TabLayout mTabLayout;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView (R.id.cart_button) BadgeIcon mCartButton;
	@BindView (R.id.chat_button) BadgeIcon mChatButton;
	@BindView (R.id.notification_button) BadgeIcon mNotificationButton;
	@BindView (R.id.toolbar_search_button) ImageView toolBarSearchButton;
	@BindView (R.id.search_button) TextView mSearchButton;

	@BindView (R.id.error_layout) LinearLayout errorLayout;
	@BindView (R.id.error_view) TextView mErrorView;
	@BindView (R.id.retry_button) Button retryButton;
	@BindView (R.id.root_layout) CoordinatorLayout root;

	private DrawerToggle mDrawerToggle;
	private ProgressDialog progressDialog;

	private ImageProvider imageProvider;

	@BindView (R.id.fab) FloatingActionButton fab;
	@BindView (R.id.popup_dialog_container) FrameLayout popupDialogContainer;

	private Handler handler;
    /**
     * Copy of the creation bundle kept for setupViewPager. That method runs later, once the feed
     * arrives, and uses the copy to find tab fragments saved under "tab_" plus the tab id.
     */
    private Bundle savedInstance;

	/**
	 * Tab the user last selected. It survives recreation through the "current_tab_id" key and wins
	 * over the caller's default when pages are rebuilt.
	 */
	private String currentTabId;

	private MyProfileFragment mMyProfileFragment;
    private ArrayList<ShareDataModel> mShareDataModel = new ArrayList<>();
    /**
     * Set by the 500 ms reveal runnable in onCreate. Until then showChatOption keeps the chat icon
     * hidden and postDataLoaded leaves the cart icon alone, so the runnable decides both.
     */
    private boolean isEnterTransitionCompleted = false;

	@Inject ELSession mSession;
	@Inject PreferenceHandler preferenceHandler;
	private boolean showCartButton = false;
	private int mActiveCartItemCount = 0;
	/**
	 * Request code for the notifications screen; a successful result that carries data triggers a
	 * fresh notification count request.
	 */
	private static final int ACTIVITY_NOTIFICATIONS = 84;

	static {
		// Runs once when the class loads, before any instance inflates a layout, so AppCompat can
		// use vector drawables referenced from resources on older platform versions.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstance = new Bundle(savedInstanceState);
        }

        // Must run before attachPresenter: a home-tab deep link is turned into the
        // "preselected_tab_id" extra, and attachPresenter reads that extra from the same intent.
        if (getIntent() != null) {
            // pass intent onto deeplink handler
            injectDeeplinkData(getIntent());
        }

        // Injection must come first: homePresenter, preferenceHandler and mSession are all used
        // later in onCreate.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        setContentView(R.layout.activity_home_main_layout);
        ButterKnife.bind(this);

        mToolbar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(mToolbar);

        // Stays hidden until setupViewPager finds more than one valid tab.
        mTabLayout.setVisibility(View.GONE);
        mDrawerToggle = new DrawerToggle(this, mDrawerLayout, mToolbar, R.string.home, R.string.home);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // The custom drawer layout calls this to close the start drawer. Because it is a
        // programmatic close, it works even while DrawerToggle has locked the drawer open.
        mDrawerLayout.setCallback(new HomeScreenDrawerLayout.DrawerCloseCallback() {
            @Override
            public void closeDrawer() {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Starts with neither the error layout nor the loader showing; the presenter's callbacks
        // decide what appears next.
        errorLayout.setVisibility(View.GONE);
        showLoading(false);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePresenter != null) {
                    homePresenter.reloadData();
                }
            }
        });

        attachPresenter(getIntent().getExtras());
        homePresenter.loadData();
        // Puts the profile fragment into the drawer container, reusing the saved instance when
        // there is one.
        initializeMyProfileFragment(savedInstanceState);
        // INVISIBLE keeps the button in the layout. The 1000 ms runnable animates it in, and the
        // 3000 ms runnable forces it visible at full scale.
        fab.setVisibility(View.INVISIBLE);

        handler = new Handler();
        // After 500 ms the toolbar icons appear. Search follows its preference, cart needs the
        // stored cart flag, chat needs chat to be enabled, and notifications always appear.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupSearchButton();
                if (preferenceHandler.isCartAvailable()) {
                    CustomAnimationUtils.animateIn(mCartButton, 0);
                }
                CustomAnimationUtils.animateIn(mNotificationButton, 0);
                if (preferenceHandler.isChatEnabledByBradalia()) {
                    CustomAnimationUtils.animateIn(mChatButton, 0);
                }
                isEnterTransitionCompleted = true;
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomAnimationUtils.animateFABIn(fab);
            }
        }, 1000);

        // reset scale while transition
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.setVisibility(View.VISIBLE);
                fab.setScaleX(1.0f);
                fab.setScaleY(1.0f);
            }
        }, 3000);

        // The websocket service runs only when chat is enabled; the notification count service
        // starts every time.
        if (preferenceHandler.isChatEnabledByBradalia()) {
            startService(new Intent(this, WebsocketConnectionService.class));
        }

        startService(new Intent(this, NotificationCountService.class));

        // A failed trending request is only printed, and creation goes on without it.
        try {
            homePresenter.getTrendingItems();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatWarningService.startChatWarningService(this,
                FlavorConstants.getBaseUrl() + "app-images/chat_notices.json");
    }

    /**
     * Shows exactly one of the two search entry points: the animated toolbar icon or the text
     * search button.
     */
    private void setupSearchButton() {
        if (preferenceHandler.showSearchButton()) {
            CustomAnimationUtils.animateIn(toolBarSearchButton, 0);
            mSearchButton.setVisibility(View.GONE);
        }
        else {
			toolBarSearchButton.setVisibility(View.GONE);
			mSearchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
	protected void onStart() {
		super.onStart();

		// Paired with unregisterForEvents in onStop, so the presenter gets events only while the
		// screen is started.
		homePresenter.registerForEvents();
		Log.d("initializing branch", "branch initialised");

	}

	@Override
	public void onNewIntent(Intent intent) {
		// Only swaps in the new intent; no deep link handling happens here, but onResume reads the
		// campaign extra from it.
		setIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onStart when saved state exists. The last tab id is restored here so that any
		// later setupViewPager call selects that tab again, and the saved feed goes back to the
		// presenter.
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			currentTabId = savedInstanceState.getString("current_tab_id");
			HomeTabsFeed feed = savedInstanceState.getParcelable("saved_feed");

			if(feed != null)
			homePresenter.restoreInstance(feed);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Badges refresh each time the screen returns: the cart count comes from the base class,
		// and a notification count request goes out through EventBus.
		updateCartCount(getCartCount());

		EventBus.getDefault().post(NotificationCountService.NotificationCountEvent.getCount());
		AppEventsLogger.activateApp(getApplication());
		homePresenter.isDataLoaded();
		homePresenter.resume();

		// The profile fragment reloads on every resume, so the drawer data stays current after the
		// user returns from other screens.
		if(mMyProfileFragment!=null){
			mMyProfileFragment.loadData();
		}
		// A "campaign" extra is stored in preferences; tab fragments created later in
		// setupViewPager receive the stored campaign.
		if(getIntent().getExtras()!=null){
			String campaign = getIntent().getExtras().getString("campaign", null);
			if(campaign!=null)
			preferenceHandler.setCampaign(campaign);
		}

		// The unread-count receiver is registered only when chat has been initiated; onPause
		// unregisters it on every pause.
		if(preferenceHandler.isFreshChatInitiated()) {
			IntentFilter freshChatIntent = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
			getLocalBroadcastManager(getApplicationContext()).registerReceiver(freshChatCountReceiver, freshChatIntent);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Tab fragments are saved only together with a non-null feed, keyed "tab_" plus the tab
		// id, e.g. "tab_abc" for tab "abc". Fragments not currently added are skipped, because the
		// fragment manager rejects putFragment for a fragment it does not hold.
		super.onSaveInstanceState(outState);

		if (currentTabId != null)
			outState.putString("current_tab_id", currentTabId);

		HomeTabsFeed feed = homePresenter.saveInstance();

		if (feed != null) {
			outState.putParcelable("saved_feed", feed);

			if (mAdapter != null) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    Fragment fragment = mAdapter.getItem(i);
                    if (fragment instanceof HomeTabFeedView && fragment.isAdded()) {
                        getSupportFragmentManager().putFragment(outState, "tab_" + ((HomeTabFeedView) fragment).getTabId(), fragment);
                    }
                }
            }
		}

		// Saved under the key that initializeMyProfileFragment reads back.
		if (mMyProfileFragment != null) {
			getSupportFragmentManager().putFragment(outState, "my_profile_fragment", mMyProfileFragment);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
		homePresenter.pause();

		getLocalBroadcastManager(getApplicationContext()).unregisterReceiver(freshChatCountReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();

		homePresenter.unregisterForEvents();
	}

	@Override
	protected void onDestroy() {

		// The image provider is created lazily, only by the popup, so it exists here only if a
		// popup was shown.
		if (imageProvider != null) {
			imageProvider.release();
		}

		homePresenter.detachView();
		if (mAdapter != null)
			mAdapter.clear();

		// Drops every pending runnable (icon reveal, FAB animations, delayed popup) so none of
		// them touches views after destruction.
		handler.removeCallbacksAndMessages(null);
		// Posts the quit event to the notification count service through EventBus.
		EventBus.getDefault().post(NotificationCountService.NotificationCountEvent.quit());
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// While a popup is visible, back does nothing. The popup's own dismissal hides the
		// container again.
		if(popupDialogContainer.getVisibility() == View.VISIBLE) {
			return;
		}

		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawer(Gravity.START);
			return;
		}
		finish();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Brings the drawer indicator in line with the restored open or closed state once the
		// views exist.
		mDrawerToggle.syncState();
	}

	/**
	 * Builds this screen's Dagger component on top of the app component and injects the presenter,
	 * session and preference fields.
	 */
	private void setupComponent(BradaliaComponent bradaliaComponent) {
		DaggerHomeMainComponent.builder()
				.homeMainModule(new HomeMainModule(this))
				.bradaliaComponent(bradaliaComponent)
				.build()
				.inject(this);
	}

	private void attachPresenter(@Nullable Bundle extras) {
		// Passes the deep-link tab id, if any, as the preselected tab; the second argument is
		// always null here.
		homePresenter.attachView(extras != null ? extras.getString("preselected_tab_id") : null, null);
	}

	private void initializeMyProfileFragment(@Nullable Bundle savedInstanceState) {
		// Reuses the fragment restored under "my_profile_fragment" so the drawer keeps its state
		// across recreation, and otherwise creates a new one. Either way replace is used, so
		// recreation never leaves two profile fragments stacked in the container.
		if(savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			if (fm != null) {
				Fragment fragment = fm.getFragment(savedInstanceState, "my_profile_fragment");
				if (fragment != null && fragment instanceof MyProfileFragment) {
					mMyProfileFragment = (MyProfileFragment) fragment;
				}
			}
		}

		if (mMyProfileFragment == null) {
			mMyProfileFragment = MyProfileFragment.newInstance();
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.nvView, mMyProfileFragment);
		ft.commit();
	}

	/**
	 * Rebuilds the pager from scratch for the given feed. A null or empty tab list shows the error
	 * layout and returns early, leaving the existing pager as it was.
	 */
	private void setupViewPager(@NonNull HomeTabsFeed feed, @Nullable String defaultTabId, boolean searchButtonShot) {
		List<HomeTab> tabs = feed.getTabs();
		if (ListUtils.isNullOrEmpty(tabs)) {
			Log.e(TAG, "Feed is not available");
			errorLayout.setVisibility(View.VISIBLE);
			mErrorView.setText("Home feed is not available. Please try again later.");
			return;
		}

		showLoading(true);
		errorLayout.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter = null;
		}
		mAdapter = new BasicFragmentStatePagerAdapter(getSupportFragmentManager());
		// index counts only tabs with a valid type, so foundAt and defaultPos are adapter
		// positions. Example: tabs A (invalid), B and C, with C as the tab to show, put B at 0 and
		// C at 1, so foundAt is 1.
		int index = 0, foundAt = -1;
		int defaultPos = 0;

		String preSelectedTabId = feed.getPreSelected();
		AppLog.d(TAG, "pre-state current tab id: " + currentTabId);
		// The tab the user was on wins over the caller's default. The feed's own preselected tab
		// is used only when neither of these matches a valid tab.
		String tabIdToShow = currentTabId != null ? currentTabId : defaultTabId;
		for (int i = 0; i < tabs.size(); i++) {
			HomeTab tab = tabs.get(i);

			if (!tab.hasValidType()) continue;

			// Because of the else, a tab that matches the tab to show never also sets defaultPos.
			if (tabIdToShow != null && tabIdToShow.equals(tab.getId())) {
				foundAt = index;
			}

			else if (preSelectedTabId != null && preSelectedTabId.equals(tab.getId())) {
				defaultPos = index;
			}

			HomeTabFeedFragment homeTabFeedFragment = null;

			// check fragment in bundle
			if (savedInstance != null) {
				// A reused saved fragment keeps its state; a tab with no saved fragment gets a
				// fresh one built with the stored campaign.
				Fragment fragment = getSupportFragmentManager().getFragment(savedInstance, "tab_" + tab.getId());
				if (fragment != null && fragment instanceof HomeTabFeedFragment) {
					AppLog.d(TAG, "loaded fragment from instance: " + tab.getId());
					homeTabFeedFragment = (HomeTabFeedFragment) fragment;
				}
			}

			if (homeTabFeedFragment == null) {
				homeTabFeedFragment = HomeTabFeedFragment.newInstance(tab, "home", preferenceHandler.getCampaign());
			}
			// Set on reused fragments too, since switchTab, onSaveInstanceState and the page
			// listener all look tabs up by this id.
			homeTabFeedFragment.setTabId(tab.getId());

			mAdapter.addFragment(homeTabFeedFragment, tab.getTitle());
			index++;
		}

		showLoading(false);

		// Reached when every tab had an invalid type; nothing is attached to the pager.
		if (mAdapter.getCount() == 0) {
			Log.wtf(TAG, "What Happened man!");
			return;
		}

		// Keeps every other page alive: 4 pages give a limit of 3, and a single page keeps the
		// limit at 1.
		int limit = 1;
		if (mAdapter.getCount() > 1)
			limit = mAdapter.getCount() - 1;

		mViewPager.setAdapter(mAdapter);
		mViewPager.setVisibility(View.VISIBLE);
		mViewPager.setOffscreenPageLimit(limit);

		// Clears listeners from an earlier build so that repeated feeds don't stack handlers.
		mViewPager.clearOnPageChangeListeners();
		mTabLayout.clearOnTabSelectedListeners();
		mViewPager.addOnPageChangeListener(new PagerScrollListener());
		// The first page is loaded directly. Other pages load when PagerScrollListener sees them
		// selected, and that includes the jump made by setCurrentItem below.
		callFragmentLoad(mAdapter.getItem(0));

		// With a single page the tab strip stays hidden, and no tab listeners or starting position
		// are set.
		if (mAdapter.getCount() == 1) {
			mTabLayout.setVisibility(View.GONE);
			return;
		}

		mTabLayout.setVisibility(View.VISIBLE);
		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				mViewPager.setCurrentItem(tab.getPosition());
				showLoading(false);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Reselecting the current tab scrolls its feed to the top and expands the app bar;
				// an out-of-range position is ignored.
				int position = tab.getPosition();
				if(position < 0 || position >= mAdapter.getCount())
					return;

				Fragment fragment = mAdapter.getItem(position);
				if (fragment != null && fragment instanceof HomeTabFeedView) {
					AppLog.d(TAG, "scroll to top called");
					((HomeTabFeedView)fragment).scrollToTop(true);
					if (mAppBarLayout != null)
						mAppBarLayout.setExpanded(true, true);

				}
				else {
					AppLog.d(TAG, "fragment : " + fragment);
				}
			}
		});

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			mTabLayout.setOverScrollMode(ViewPager.OVER_SCROLL_ALWAYS);
		else
			mTabLayout.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);

		// setup pager according to current tab
		mViewPager.setCurrentItem(foundAt != -1 ? foundAt : defaultPos);
		// This listener is added after the initial setCurrentItem, so it records currentTabId only
		// for later selections. Each selection also expands the app bar.
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				if (mAppBarLayout != null)
					mAppBarLayout.setExpanded(true);

				Fragment selected = mAdapter.getItem(position);
				if (selected instanceof HomeTabFeedView)
					currentTabId = ((HomeTabFeedView) selected).getTabId();

				AppLog.d(TAG, "current selected tab id: " + currentTabId);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void postDataLoaded(final ConfigData configData, boolean fromCache) {

		boolean updateDialogShown = false;
		boolean rateAppDialogShown = false;
		if (configData != null) {

			if (configData.getIs_banned() != null && configData.getIs_banned().isValue()) {
				mSession.setIsBanned(true);
				showForcedLogOutDialog(configData.getIs_banned().getReason());
				return;
			}

			ConfigData.AndroidBean androidBean = configData.getAndroid();

			// Version limits are stored only from network data and only when positive, so a 0
			// leaves the stored values unchanged.
			if (mSession != null && !fromCache) {
				if (androidBean.getLatest() > 0)
					mSession.setLatestAvailableVersion(androidBean.getLatest());

				if (androidBean.getMinimum() > 0) {
					mSession.setBlockingVersion(androidBean.getMinimum());
				}

				updateDialogShown = checkForceUpdate(androidBean.getApp_update_content(), null);

				if (!updateDialogShown && configData.isShow_rate_dialog()) {
					rateAppDialogShown = showRateAppDialogIfNeeded(configData.getRate_dialog_content());
				}
			}

			if ( !rateAppDialogShown && !updateDialogShown && !fromCache &&
					configData.isIs_pickup_pending() ) {
				showSchedulePickupDialog();
			}

			// The popup waits 1000 ms, and onDestroy drops it if the screen goes away first.
			if (configData.getDialog() != null) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showPopupDialog(configData.getDialog());
					}
				}, 1000);
			}
		}

		// At most one tooltip per call: the search tooltip is tried only when showTooltip returns
		// false for the sell button.
		if (preferenceHandler.showSearchButton() && !showTooltip("home_sell", fab, root)) {
			showTooltip("home_search", toolBarSearchButton, root);
		}

		updateNotificationCount(preferenceHandler.getNotificationCount());

		if (configData != null) {
			// The flag is stored so the 500 ms reveal and later launches can read it. The cart
			// icon itself changes here only after that reveal has run.
			preferenceHandler.setCartAvailable(configData.isIs_cart_enabled());
			if (isEnterTransitionCompleted)
				mCartButton.setVisibility(configData.isIs_cart_enabled() ? View.VISIBLE : View.GONE);
		}

	}

	@Override
	public void enableUXCam(boolean fromCache) {
		UXCam.startWithKey("YOUR_UXCAM_KEY");
	}

	/**
	 * Shows a server popup at most once per dialog id. It ignores empty ids, ids already marked as
	 * shown, and calls made while paused. The id is marked as shown only in onDismissed, so a
	 * popup that is never dismissed can appear again.
	 */
	private void showPopupDialog(@NonNull ConfigData.DialogBean dialogBean) {

		if (dialogBean.get_id() == null || dialogBean.get_id().isEmpty())
			return;

		boolean showDialog = preferenceHandler.isDialogShown(dialogBean.get_id());
		AppLog.d(TAG, "dialog id: " + dialogBean.get_id() + " isShown: " + showDialog);
		if(showDialog)
			return;

		if (paused) {
			return;
		}

		new HomeScreenPopupFragment.Builder(this)
				.withPopupDialog(dialogBean)
				.withCallback(new HomeScreenPopupFragment.Builder.Callback() {
					@Override
					public void onPopupReady() {
						// The container becomes visible only once the popup is ready, and while it
						// is visible it blocks back presses.
						popupDialogContainer.setVisibility(View.VISIBLE);
					}

					@Override
					public void onActionClicked(@NonNull HomeScreenPopupFragment fragment, @NonNull ConfigData.DialogBean.ActionBean actionBean) {

						// A "source" query parameter overrides the default source. For example, a
						// link ending in ?source=banner is passed on as "banner"; without that
						// parameter the source is "popup_dialog".
						String link = actionBean.getUri();
						if (link != null && !link.isEmpty()) {
							Uri uri = Uri.parse(link);
							String utmSource = "popup_dialog";
							// fetch utm source
							if (!StringUtils.isNullOrEmpty(uri.getQueryParameter("source"))) {
								utmSource = uri.getQueryParameter("source");
							}

							navigateToUri(null, uri, utmSource);
						}
						// Any action dismisses the popup, even one without a link, whereas graphic
						// clicks navigate but leave the popup open.
						fragment.dismiss();
					}

					@Override
					public void onGraphicClicked(@NonNull HomeScreenPopupFragment fragment, @NonNull String uri) {

						if (!uri.isEmpty()) {
							Uri uri1 = Uri.parse(uri);
							String utmSource = "popup_dialog";
							// fetch utm source
							if (!StringUtils.isNullOrEmpty(uri1.getQueryParameter("source"))) {
								utmSource = uri1.getQueryParameter("source");
							}

							navigateToUri(null, uri1, utmSource);
						}
					}

					@Override
					public void onDismissed(@Nullable String popupDialogId) {
						popupDialogContainer.setVisibility(View.GONE);

						if (popupDialogId != null) {
							preferenceHandler.setDialogShown(popupDialogId);
						}
					}
				})
		.withImageProvider(getImageProvider())
		.showAsync(R.id.popup_dialog_container);
	}

	@OnClick(R.id.search_bar_button)
	public void onSearchBarButtonClicked() {
		startSearchActivity();
	}

	@OnClick(R.id.search_button)
	public void onSearchButtonClicked() {
		startSearchActivity();
	}

	@OnClick(R.id.cart_button)
	public void onCartButtonClicked() {
		// Each login-gated button passes its own code to navigateToForcedLogin and returns without
		// opening its screen.
		if (!isUserLoggedIn()) {
			navigateToForcedLogin(15);
			return;
		}

		startCartActivity();
	}

	@OnClick (R.id.notification_button)
	public void onNotificationButtonClicked() {
		if(!isUserLoggedIn()) {
			navigateToForcedLogin(13);
			return;
		}

		startNotificationsActivity();
	}

	@OnClick (R.id.chat_button)
	public void onChatButtonClicked() {
		if(!isUserLoggedIn()) {
			navigateToForcedLogin(14);
			return;
		}

		startChatListActivity();
	}

	@OnClick(R.id.fab)
	public void onFABClicked() {
		if (!isUserLoggedIn()) {
			navigateToForcedLogin(16);
			return;
		}
		startSellActivity();
	}

	private void startPinCodeVerificationActivity() {
		Intent intent = new Intent(this, PincodeVerificationActivity.class);
		startActivityForResult(intent, ACTIVITYY_PINCODE);
	}

	private void startSearchActivity() {
		preferenceHandler.saveCollectionSearch(false);

		Intent intent = SearchActivity2.getIntent(this, "home", true);
		startActivity(intent);
	}

	private void startCartActivity() {
		Intent intent = new Intent(this, CheckoutActivity2.class);
		startActivity(intent);
	}

	private void startChatListActivity() {
		// Chat does not open without a non-empty user id from the presenter.
		String userId = homePresenter.getUserId();
		if(userId == null || userId.isEmpty()) return;

		Intent intent = ChatListActivity.getActivityIntent(this, userId, false, "home");
		startActivity(intent);
	}

	private void startNotificationsActivity() {
		Intent intent = new Intent(this, NotificationsActivity.class);
		startActivityForResult(intent, ACTIVITY_NOTIFICATIONS);
	}

	private void startSellActivity() {
		Intent intent = SellRoutingActivity.getIntent(this, "home");
		startActivity(intent);
	}

	/**
	 * Only profile views and tab feed fragments are told to load; other fragment types are
	 * ignored.
	 */
	private void callFragmentLoad(Fragment fragment) {
		if (fragment instanceof MyProfileView) {
			((MyProfileView)fragment).loadData();
		}
		else if (fragment instanceof HomeTabFeedFragment) {
			((HomeTabFeedFragment)fragment).loadData();
		}
	}

	@Override
	public void setupTabs(HomeTabsFeed feed, @Nullable String preSelected, String defaultSearchText, boolean searchButtonStatus) {
		// A null or empty default text keeps the current search label, and a null feed leaves the
		// pager untouched.
		if (!StringUtils.isNullOrEmpty(defaultSearchText))
			mSearchButton.setText(defaultSearchText);

		if (feed != null) {
			setupViewPager(feed, preSelected, searchButtonStatus);
		}
	}

	@Override
	public void switchTab(@NonNull String tabId) {

		// Checks tab ids in adapter order and smooth-scrolls to the first match; an unknown id
		// does nothing.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}

		for (int i = 0; i < mAdapter.getCount(); i++) {
			Fragment fragment = mAdapter.getItem(i);

			if (fragment instanceof HomeTabFeedView) {

				if (tabId.equals(((HomeTabFeedView) fragment).getTabId())) {
					mViewPager.setCurrentItem(i, true);
					break;
				}
			}
		}
	}

	@Override
	public void updateCartCount(int count) {
		super.updateCartCount(count);

		this.mActiveCartItemCount = count;
		updateCartView(count);
	}

	/**
	 * Zero clears the badge; any other value is shown as its digits, e.g. 12 shows "12".
	 */
	private void updateCartView(int count) {
		if (count != 0) {
			mCartButton.setBadgeText(String.valueOf(count));
		}
		else {
			mCartButton.setBadgeText("");
		}
	}

	@Override
	public void updateNotificationCount(int notificationCount) {
		if (notificationCount != 0) {
			mNotificationButton.setBadgeText(String.valueOf(notificationCount));
		}
		else {
			mNotificationButton.setBadgeText("");
		}
	}

	@Override
	public void updateVacationMode(boolean vacationMode) {
		// Writes the flag through a short-lived session object of its own, released right after
		// the write.
		ELSession preferenceHandler = new ELSession(this);
		preferenceHandler.setVacationModeOn(vacationMode);
		preferenceHandler.release();
	}

	@Override
	public void updateUnreadMessagesCount(int unreadMessageCount) {
		// Only positive counts show a badge; zero and below clear it.
		if (unreadMessageCount > 0) {
			mChatButton.setBadgeText(String.valueOf(unreadMessageCount));
		}
		else {
			mChatButton.setBadgeText("");
		}
	}

	@Override
	public void showLoading(boolean flag) {
		// Showing the loader always hides the error layout; hiding the loader leaves the error
		// layout as it is.
		mProgressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
		if (flag) errorLayout.setVisibility(View.GONE);
	}

	@Override
	public void showError(int error) {
        // error is a string resource id, passed to setText(int).
        mProgressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mErrorView.setText(error);
	}

	@Override
	public void showChatOption(boolean visible) {
		mChatButton.setVisibility(visible && isEnterTransitionCompleted ? View.VISIBLE : View.GONE);
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results count. A notifications result with data refreshes the badge
		// count, and the pincode result opens the sell flow.
		if (resultCode == RESULT_OK) {
            if (requestCode == ACTIVITY_NOTIFICATIONS && data != null) {
                EventBus.getDefault().post(NotificationCountService.NotificationCountEvent.getCount());
            }
			else if (requestCode == ACTIVITYY_PINCODE) {
				startSellActivity();
			}
		}
	}

	private ImageProvider getImageProvider() {
		// Created on first use by the popup and released in onDestroy.
		if (imageProvider == null) {
			imageProvider = new GlideImageProvider(this);
		}

		return imageProvider;
	}

	@Override
	public void navigateToUri(@Nullable View view, Uri uri, @NonNull String utmSource) {
		// Links whose host is the home-tab deep link host switch tabs in place, using the path as
		// the tab id, and never reach the base class. Such a link with an empty path is consumed
		// with no effect. All other links go to the base implementation.
		if (uri != null && uri.getHost() != null) {
			if (uri.getHost().equals(getString(R.string.deeplink_home_tab))) {
				String pathSegment = uri.getPath();
				if (pathSegment != null && !pathSegment.isEmpty()) {
					switchTab(StringUtils.removeSlashFromStart(pathSegment));
				}

				return;
			}
		}

		super.navigateToUri(view, uri, utmSource);
	}

	@Override
	public void refreshOnLogin() {
		// Drops all pages and hides the pager and tab strip; they come back only when
		// setupViewPager runs for a new feed.
		super.refreshOnLogin();

		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		mViewPager.setVisibility(View.GONE);
		mTabLayout.setVisibility(View.GONE);

		if (mAppBarLayout != null)
			mAppBarLayout.setExpanded(true, true);

		homePresenter.reloadData();
		reloadProfileFragment();
	}

	public void reloadProfileFragment() {
		if (mMyProfileFragment != null) {
			mMyProfileFragment.reloadData();
		}
	}

	private void injectDeeplinkData(@NonNull Intent intent) {
		// Runs before injection and before the layout is set. A chat deep link is forwarded to
		// navigateToUri. A home-tab link only records its tab id as the "preselected_tab_id" extra
		// for attachPresenter. Other hosts are ignored.
		Uri uri = intent.getData();
		if (uri == null) return;

		String host = uri.getHost();
		if (!StringUtils.isNullOrEmpty(host) && host.equals(getString(R.string.deeplink_fresh_chat))) {
			navigateToUri(null, uri, "tab");
			return;
		}

		if (!StringUtils.isNullOrEmpty(host) && host.equals(getString(R.string.deeplink_home_tab))) {
			String tabId = StringUtils.removeSlashFromStart(uri.getPath());
			intent.putExtra("preselected_tab_id", tabId);
			return;
		}
	}

	/**
	 * Registered in onResume only when chat is initiated. Each broadcast asks the chat library
	 * asynchronously for the unread count and passes it to the profile fragment, if one exists.
	 */
	BroadcastReceiver freshChatCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
				@Override
				public void onResult(FreshchatCallbackStatus callbackStatus, final int count) {
					if (mMyProfileFragment != null) {
						mMyProfileFragment.setFreshChatCount(count);
					}
				}
			});

		}
	};

	public static LocalBroadcastManager getLocalBroadcastManager(@NonNull Context context) {
		// Always goes through the application context, so register and unregister reach the same
		// manager whichever context the caller passes.
		Context appContext = context.getApplicationContext();
		return LocalBroadcastManager.getInstance(appContext);
	}

	/**
	 * Drawer toggle that refreshes the profile fragment when the drawer opens and hides the
	 * toolbar search icon while it is open.
	 */
	private class DrawerToggle extends ActionBarDrawerToggle {

		public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
			super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			super.onDrawerOpened(drawerView);
			// Everything here, including the lock, happens only when the profile fragment exists.
			// Locking the drawer open stops swipe-to-close, so it then closes only through back or
			// the drawer layout's close callback.
			if (mMyProfileFragment != null) {
				mMyProfileFragment.loadData();
				mMyProfileFragment.scrollToTop();
				if (preferenceHandler.showSearchButton() &&
						toolBarSearchButton.getVisibility() == View.VISIBLE) {
					CustomAnimationUtils.animateOut(toolBarSearchButton, View.GONE);
				}

				if (mAppBarLayout != null)
					mAppBarLayout.setExpanded(true, true);

				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
			}
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);

			// Restores the toolbar search icon hidden on open, keeps the text search button
			// hidden, then unlocks the drawer.
			if (preferenceHandler.showSearchButton() &&
					toolBarSearchButton.getVisibility() == View.GONE) {
				CustomAnimationUtils.animateIn(toolBarSearchButton, View.VISIBLE);
				mSearchButton.setVisibility(View.GONE);
			}

			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	/**
	 * Loads each page's data when it becomes selected; callFragmentLoad ignores fragments that are
	 * neither profile views nor tab feeds.
	 */
	private class PagerScrollListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

			Fragment fragment = mAdapter.getItem(position);
			if (fragment == null)
				return;

			callFragmentLoad(fragment);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	public void showUserOnBoarding() {
		// Opens onboarding only for a logged-in user for whom neither the server flag nor the
		// local flag says it was shown; this method sets neither flag.
		if(preferenceHandler.isUserLoggedIn() &&
				!preferenceHandler.getUserOnboardingPreferencesShownServer() &&
				!preferenceHandler.getUserOnboardingPreferencesShownLocal()){
			Intent intent = UserOnBoardingActivity.getIntent(this, "user_onboarding",
					"profile", preferenceHandler.getUserId(), "profile");
			startActivity(intent);
		}

	}

	private static final int PERMISSION_REQUEST_CODE = 1;
	BitmapGenerator bitmapGenerator;
    String shareFileName;

    /**
     * Stores the share data, file name and generator, then requests storage write permission.
     * Generation runs later in onRequestPermissionsResult, and only if the permission is granted.
     */
    public void reqPermissionBitmapGenerate(BitmapGenerator bitmapGenerate,ArrayList<ShareDataModel> mShareDataModels,String fileName) {
        this.mShareDataModel = mShareDataModels;
        this.shareFileName = fileName;
        this.bitmapGenerator = bitmapGenerate;
        requestPermission();
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked, which covers the single permission requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bitmapGenerator.bitmapGenerate(mShareDataModel, getApplicationContext(), shareFileName);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("sasa", "Permission Denied, You cannot use local drive .");
    }


}
