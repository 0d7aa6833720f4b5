/*
 * Hosts the chat list screen: a toolbar with chat and notification toggles and a search action,
 * over a two-tab pager of buying and selling chat sections. onCreate injects the presenter and
 * preference handler through a Dagger component, binds the views, may start the websocket service,
 * and calls presenter.attachView. The presenter then calls back through the ChatListView methods,
 * such as loadChatSections, showProgressBar and openChat. Event registration is paired across
 * onStart and onStop, and the view is detached in onDestroy. mAdapter is shared by the menu,
 * search and tab callbacks, which act on the fragment at the pager's current item, so they need
 * loadChatSections to have run first.
 */
package com.bradalia.chat.features.chatlist.container;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.utils.SnackbarUtils;
import com.bradalia.chat.controllers.events.WSRequestEvent;
import com.bradalia.chat.controllers.services.WebsocketConnectionService;
import com.bradalia.chat.features.chat.ChatActivity;
import com.bradalia.chat.features.chatlist.container.dagger.ChatListViewModule;
import com.bradalia.chat.features.chatlist.container.dagger.DaggerChatListViewComponent;
import com.bradalia.chat.features.chatlist.container.presenter.ChatListPresenter;
import com.bradalia.chat.features.chatlist.container.view.ChatListView;
import com.bradalia.chat.features.chatlist.section.ChatListBuySectionFragment;
import com.bradalia.chat.features.chatlist.section.ChatListSectionFragment;
import com.bradalia.chat.features.chatlist.section.ChatListSellSectionFragment;
import com.bradalia.profile.models.api.dagger.EditProfileApiModule;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;

import java.io.IOException;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ChatListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, ChatListView {
    private static final String TAG = "ChatListActivity";

    /**
     * Fragment-manager tag that onBackPressed looks up to decide whether Back closes the search
     * fragment or the whole activity.
     */
    private static final String chatSearchFragmentTag = "ChatSearchFragment";

    @BindView(R.id.root) CoordinatorLayout mRootView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.tabs) TabLayout mTabLayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;

    @Inject ChatListPresenter presenter;
    @Inject PreferenceHandler preferenceHandler;

    private MaterialDialog mProgressDialog;
    private ChatFragmentStatePagerAdapter mAdapter;
    /**
     * Both section fragments are kept in fields so loadChatSections creates each one at most once.
     */
    private ChatListSectionFragment mSellFragment;
    private ChatListSectionFragment mBuyFragment;

    @BindView(R.id.chat_search_fragment_container) FrameLayout mChatSearchFragmentContainer;

    /**
     * Kept so enableChat can start the same service later without building a new intent.
     */
    private Intent mServiceIntent;

    private int GROUP_NOTIFICATION_ID = 40;

    /**
     * Set to true when the search action view expands and back to false when it collapses.
     */
    private boolean searchMode = false;

    /**
     * Packs the store id, login flag and source into extras through getExtras, so callers and
     * onCreate agree on the keys.
     */
    public static Intent getActivityIntent(Context context, @NonNull String storeId, boolean justLoggedIn, @NonNull String source) {
        Intent intent = new Intent(context, ChatListActivity.class);
        intent.putExtras(getExtras(storeId, justLoggedIn, source));
        return intent;
    }

    /**
     * "user_id" is read by injectDeeplinkData and "just_logged_in" by onCreate; the source goes
     * through Sources.putSource with a null third argument.
     */
    public static Bundle getExtras(@NonNull String storeId, boolean justLoggedIn, @NonNull String source) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", storeId);
        bundle.putBoolean("just_logged_in", justLoggedIn);
        Sources.putSource(bundle, source, null);
        return bundle;
    }

    /**
     * Checks if the data is coming from a deep link, and then makes sure proper extras are added to the intent
     */
    private void injectDeeplinkData(@Nullable Intent intent) {
        // Launches without a data URI are not deep links and are left as they are.
        if (intent == null || intent.getData() == null) {
            return;
        }

        // A user id already present is never overwritten; a deep link opened while logged out
        // keeps no "user_id" at all.
        if (!intent.hasExtra("user_id") && preferenceHandler.isUserLoggedIn()) {
            intent.putExtra("user_id", preferenceHandler.getUserId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before injectDeeplinkData, which reads preferenceHandler.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        injectDeeplinkData(getIntent());

        setContentView(R.layout.activity_chat_list);
        // Binding has to follow setContentView so the views exist, and setupToolbar relies on
        // mToolbar being bound.
        ButterKnife.bind(this);
        setupToolbar();

        mServiceIntent = new Intent(this, WebsocketConnectionService.class);
        // The websocket service starts only when the user has chat enabled; enableChat can start
        // it later from the same intent.
        if (preferenceHandler.isChatEnabledByUser()) {
            startService(mServiceIntent);
        }

        Bundle b = getIntent().getExtras();
        // With no extras this is false; with extras but no "just_logged_in" key the default makes
        // it true.
        boolean justLoggedIn = b != null && b.getBoolean("just_logged_in", true);

        presenter.attachView(justLoggedIn);

        // After a 300 ms delay on this thread's Handler, a "Chat is disabled" snackbar is shown if
        // chat is still off.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!preferenceHandler.isChatEnabledByUser()) {
                    showSnackbar("Chat is disabled");
                }
            }
        }, 300);
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // ChatListViewModule receives this activity as its view; inject then fills presenter and
        // preferenceHandler.
        DaggerChatListViewComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .chatListViewModule(new ChatListViewModule(this))
                .editProfileApiModule(new EditProfileApiModule())
                .build()

                // inject yourself
                .inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Event registration is paired with unregisterForEvents in onStop, so the presenter only
        // gets events while the activity is started.
        presenter.registerForEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        presenter.unregisterForEvents();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view before the activity is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    private void setupToolbar() {
        mToolbar.setTitle("Chats & Offers");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "on back click");
                // finishAfterTransition needs API 21 and above, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "on back pressed");
        // While the search fragment is attached, Back removes it and hides its container instead
        // of leaving the screen.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(chatSearchFragmentTag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            mChatSearchFragmentContainer.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_list, menu);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(GROUP_NOTIFICATION_ID);

        boolean isChatEnabled = preferenceHandler.isChatEnabledByUser();
        boolean isChatNotificationEnabled = preferenceHandler.isChatNotificationEnabled();

        MenuItem chatEnableItem = menu.findItem(R.id.action_chat_enable);
        // The checkable items show the stored preferences, not whatever state the menu had before.
        chatEnableItem.setChecked(isChatEnabled);

        chatEnableItem = menu.findItem(R.id.action_chat_notifications_enable);
        chatEnableItem.setChecked(isChatNotificationEnabled);

        MenuItem backupItem = menu.findItem(R.id.action_backup_db);
        if ("in.bradalia.app".equals("in.bradalia.app")) {
            backupItem.setVisible(false);
        }

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Text changes in the search view reach onQueryTextChange on this activity.
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        if (mAdapter == null) {
                            return false; // Sections not loaded yet; keep search collapsed
                        }
                        searchMode = true;
                        // Only the tab visible when search opens is switched into search mode.
                        ChatListSectionFragment fragment = ((ChatListSectionFragment)mAdapter.getItem(mViewPager.getCurrentItem()));
                        fragment.getmAdapter().putSearchModeOn();
                        return true; // Return true to expand action view
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        searchMode = false;
                        // Collapsing the search brings back the current tab's list through
                        // showData.
                        showData();
                        return true; // Return true to collapse action view
                    }
                });

        return true;
    }

    private void resetFragment() {
        ChatListSectionFragment fragment = ((ChatListSectionFragment)mAdapter.getItem(mViewPager.getCurrentItem()));
        fragment.getmAdapter().reset();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_chat_enable) {
            // The item is toggled before the check, but confirmDisableChat decides from the stored
            // preference and re-syncs the checkbox afterwards.
            item.setChecked(!item.isChecked());
            confirmDisableChat(item);
            return false;

        } if (id == R.id.action_chat_notifications_enable) {
            item.setChecked(!item.isChecked());
            // The new checked state becomes the stored notification preference.
            preferenceHandler.setChatNotificationEnabled(item.isChecked());
            return false;

        } else if(id == R.id.action_backup_db) {
            backupDB();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSnackbar(CharSequence message) {
        SnackbarUtils.buildShortSnackbar(mRootView, message).show();
    }

    @Override
    public void showProgressDialog(boolean show) {
        // Calling itself with false first dismisses any open dialog, so mProgressDialog only ever
        // holds one dialog.
        if (show) {
            showProgressDialog(false);
            mProgressDialog = new MaterialDialog.Builder(this)
                    .title("Please Wait")
                    .progress(true, 60)
                    .show();
            // The dialog cannot be cancelled by the user; it closes only through
            // showProgressDialog(false).
            mProgressDialog.setCancelable(false);

        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onChatModeChangeError(boolean chatEnabled) {
        ToastUtils.showShortToast("Unable to change chat mode");
    }

    @Override
    public void openChat(final @NonNull String uid,
                         @NonNull @Size(min = 1) final String itemId, @Nullable String source) {
        // If ChatActivity gives back a null intent, the call is logged and nothing is opened.
        Intent intent = ChatActivity.getActivityIntent(this, uid, itemId, "chat", source);
        if (intent == null) {
            Log.e(TAG, "intent is null");
            return;
        }

        startActivity(intent);
    }

    @Override
    public void showProgressBar(boolean show) {
        // The pager and the progress bar are shown in turn, never together.
        mViewPager.setVisibility(show ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadChatSections(@NonNull String userId, boolean selectSelling) {
        mProgressBar.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);

        // Only the first call builds the adapter and tabs; later calls take the else branch and
        // leave the existing sections alone.
        if (this.mAdapter == null) {
            this.mAdapter = new ChatFragmentStatePagerAdapter(this, getSupportFragmentManager());

            if (mSellFragment == null) {

                mSellFragment = ChatListSellSectionFragment.newInstance(userId);
                mSellFragment.setCallback(new ChatListSectionFragment.ChatSectionCallback() {
                    @Override
                    public void updateUnreadCount(int count) {
                        if (mAdapter != null) {
                            // The selling fragment reports to tab index 1 and the buying fragment
                            // to index 0, matching the order the fragments are added below.
                            mAdapter.setUnreadCount(1, count);
                        }
                    }
                });

            }

            if (mBuyFragment == null) {
                mBuyFragment = ChatListBuySectionFragment.newInstance(userId);
                mBuyFragment.setCallback(new ChatListSectionFragment.ChatSectionCallback() {
                    @Override
                    public void updateUnreadCount(int count) {
                        if (mAdapter != null) {
                            mAdapter.setUnreadCount(0, count);
                        }
                    }
                });
            }

            // The add order fixes the tab positions: BUYING at 0 and SELLING at 1.
            mAdapter.addFragment(mBuyFragment, "BUYING");
            mAdapter.addFragment(mSellFragment, "SELLING");

            mViewPager.setAdapter(mAdapter);

            mTabLayout.setupWithViewPager(mViewPager);
            // selectSelling moves to index 1, the SELLING tab; otherwise BUYING, at index 0, stays
            // selected.
            if (selectSelling) {
                mViewPager.setCurrentItem(1);
            }

        } else {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        }
    }

    /**
     * If chat is off, it is enabled at once with no dialog. If chat is on, a confirmation dialog
     * opens, and its dismiss listener resets the checkbox from the preference. So after
     * cancelling, the checkbox toggled in onOptionsItemSelected shows enabled again, and after
     * confirming it shows disabled.
     */
    private void confirmDisableChat(final MenuItem item) {
        boolean isChatEnabled = preferenceHandler.isChatEnabledByUser();

        if (!isChatEnabled) {
            enableChat();
            presenter.enableChat(true);
            item.setChecked(preferenceHandler.isChatEnabledByUser());
            return;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.chat_disable_title)
                .content(R.string.chat_disable_content)
                .positiveText(R.string.chat_disable_positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        disableChat();
                    }
                })
                .show()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        item.setChecked(preferenceHandler.isChatEnabledByUser());
                    }
                });
    }

    /**
     * The preference is cleared first, then a DISCONNECT request is posted on the default
     * EventBus, then the presenter is told chat is off.
     */
    private void disableChat() {
        AppLog.d(TAG, "disable chat");
        preferenceHandler.setChatEnabledByUser(false);

        EventBus.getDefault().post(new WSRequestEvent(WSRequestEvent.DISCONNECT));

        showSnackbar("Chat is now disabled");
        presenter.enableChat(false);
    }

    /**
     * Restarts the websocket service from the intent saved in onCreate; confirmDisableChat tells
     * the presenter separately, right after this call.
     */
    private void enableChat() {
        preferenceHandler.setChatEnabledByUser(true);

        if (this.mServiceIntent != null) {
            startService(this.mServiceIntent);
        }
        showSnackbar("Chat is now enabled");
    }

    /**
     * The database copy runs on a new background thread; an IOException is only printed and
     * nothing is shown to the user.
     */
    private void backupDB() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BradaliaApp.getInstance().writeDBToSD();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is consumed with no action, because filtering already happens on every text
        // change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters only the list adapter of the tab that is visible right now.
        ChatListSectionFragment fragment = ((ChatListSectionFragment)mAdapter.getItem(mViewPager.getCurrentItem()));
        fragment.getmAdapter().getFilter().filter(newText);
        return false;
    }

    /**
     * Shows the "Nothing to show" error in the current tab's fragment only.
     */
    public void showEmptyChatUI() {
        ChatListSectionFragment fragment = ((ChatListSectionFragment)mAdapter.getItem(mViewPager.getCurrentItem()));
        fragment.showError("Nothing to show");
    }

    public void showData() {
        ChatListSectionFragment fragment = ((ChatListSectionFragment)mAdapter.getItem(mViewPager.getCurrentItem()));
        fragment.hideProgressAndshowList();
    }
}
