/*
 * Shows people to follow or invite in one of three modes, chosen by the "type" extra: phone
 * contacts ("sms"), Facebook friends ("fb") or username search ("search"). onCreate binds the
 * views and injects the presenter, then attaches it. Depending on the mode and the stored sync
 * flags, it then loads data and may start a contact sync. The presenter answers through the
 * FollowInviteView methods, which fill the recycler adapter, add or replace ViewAllFriendsFragment
 * instances, show progress or errors, and report sync results. EventBus SyncEvent messages drive
 * the same progress and completion handlers, and searchQuery, isSyncedOnce and refreshRequested
 * are shared by all these paths to decide what the next reload does.
 */
package com.bradalia.findfriends.features.follow_invite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.findfriends.features.find.SyncEvent;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule;
import com.bradalia.findfriends.features.find.methods.phonecontacts.PhoneContactsFactory;
import com.bradalia.findfriends.features.find.methods.phonecontacts.interfaces.PhoneContactsFetchListener;
import com.bradalia.findfriends.features.find.methods.phonecontacts.models.PhoneContact;
import com.bradalia.findfriends.features.follow_invite.adapter.FollowInviteAdapter;
import com.bradalia.findfriends.features.follow_invite.dagger.DaggerFollowInviteComponent;
import com.bradalia.findfriends.features.follow_invite.dagger.FollowInviteModule;
import com.bradalia.findfriends.features.follow_invite.presenters.FollowInvitePresenter;
import com.bradalia.findfriends.models.FindFriendsResponseItem;
import com.bradalia.findfriends.models.FindFriendsResponseProfileItem;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is a generic Follow/Invite Activity which is used as follows:
 *
 * 1. Select / Invite from Contacts - {"type"}="sms"
 * 2. Invite from Facebook          - {"type"}="fb"
 * 3. Search for a user             - {"type"}="search"
 */
public class FollowInviteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PhoneContactsFetchListener, FollowInviteView {


    /**
     * The status codes are distinct powers of two, one bit each; onMessageEvent compares the event
     * status with them one at a time and acts only on fetch start, sync-to-server start and
     * sync-to-server complete.
     */
    public static final int STATUS_PHONE_CONTACTS_FETCH_START = 1;
    public static final int STATUS_PHONE_CONTACTS_FETCHING_IN_PROGRESS = 2;
    public static final int STATUS_PHONE_CONTACTS_FETCH_COMPLETE = 4;
    public static final int STATUS_PHONE_CONTACTS_FETCH_ERROR = 8;
    public static final int STATUS_SYNC_TO_SERVER_START = 16;
    public static final int STATUS_SYNC_TO_SERVER_IN_PROGRESS = 32;
    public static final int STATUS_SYNC_TO_SERVER_COMPLETE = 64;
    public static final int STATUS_SYNC_TO_SERVER_ERROR = 128;

    private final String TAG = "FollowInviteActivity";

    /**
     * Filled by the inject call in setupComponent during onCreate; onDestroy checks it for null
     * before detaching.
     */
    @Inject
    FollowInvitePresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    @BindView(R.id.progress_text)
    TextView progressText;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.retry_button)
    Button retryButton;

    @BindView(R.id.sync_progress_toolbar)
    ProgressBar syncProgressActionBar;

    @BindView(R.id.friends_on_bradalia_recycler)
    RecyclerView friendsOnBradaliaRecycler;

    ImageProvider imageProvider;

    PreferenceHandler preferenceHandler;

    /**
     * The mode string from the "type" extra, compared against "sms", "fb" and "search" throughout;
     * the launching intent must carry it, because onCreate calls equals on it directly.
     */
    String invitetype;
    /**
     * The current username filter; null means no filter. Every loadData call and every newly
     * created fragment receives it.
     */
    String searchQuery;

    private static final String KEY_SYNC_CONTACTS_ON_START = "sync_contacts_on_start";
    private static final String KEY_IS_SYNCED_ONCE = "is_synced_once";
    /**
     * The request code that onRequestPermissionsResult matches to recognise the contacts
     * permission answer.
     */
    private static final int REQUEST_READ_CONTACTS = 1;

    FollowInviteAdapter friendsOnBradaliaAdapter;
    FollowInviteAdapter friendsToInviteAdapter;
    ViewAllFriendsFragment friendsOnBradaliaFragment;//for facebook friends and the view-all list
    ViewAllFriendsFragment friendsToInviteFragment;
    ViewAllFriendsFragment searchResultsFragment;

    private SearchView searchView;

    boolean syncContactsOnStart;
    boolean contactsSyncPending = false;

    /**
     * Set when the toolbar refresh item is chosen. It lets showSyncLayout show the toolbar spinner
     * and makes contactSyncComplete reload, after which it is cleared.
     */
    boolean refreshRequested = false;
    private boolean isSyncing;

    private Bundle savedInstance;

    /**
     * When true, onBackPressed reloads data after popping the view-all fragment; viewAllClicked
     * resets it to false before opening that fragment.
     */
    private boolean shouldReloadOnFragmentPop = false;
    /**
     * Starts from the stored preference and becomes true on the first successful
     * contactSyncComplete; after that, syncs reload only when a refresh was requested.
     */
    boolean isSyncedOnce = false;

    /**
     * Created on the first fetchAndServePhoneContacts call and reused on later calls.
     */
    PhoneContactsFactory phoneContactsFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferenceHandler = PreferenceHandler.getInstance();

        if (savedInstanceState != null) {
            this.savedInstance = new Bundle(savedInstanceState);
        }

        // ButterKnife.bind must follow setContentView so the bound view fields resolve against the
        // inflated layout; before this line they are all null.
        setContentView(R.layout.activity_follow_invite);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();

        invitetype = extras.getString("type");

        syncContactsOnStart = getIntent().getBooleanExtra(KEY_SYNC_CONTACTS_ON_START, false);
        isSyncedOnce = preferenceHandler.getPhoneContactsSyncedOnce();
        boolean phoneContactsIsSyncing = preferenceHandler.getPhoneContactsIsSyncing();

        // Search mode opens with the empty-state hint and hides the retry button, because nothing
        // has been searched yet.
        if (invitetype.equals("search")) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.find_friends_by_username_empty_text));
            retryButton.setVisibility(View.GONE);
        }

        imageProvider = new GlideImageProvider(this);

        // If the stored flag says a sync is still running, the overlay is shown even before the
        // presenter exists; showProgressBar touches only views.
        if (phoneContactsIsSyncing) {
            this.showProgressBar("Syncing your contacts..");
        }

        // The order matters: setupToolbar reads invitetype, and setupComponent must inject the
        // presenter before attachView and before any reload.
        setupToolbar();
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        setupRecyclers();

        presenter.attachView();
        swipeRefreshLayout.setOnRefreshListener(this);

        // Facebook mode loads at once. Contacts mode loads only if contacts were synced before;
        // otherwise the first load waits for contactSyncComplete, which loads when it sets
        // isSyncedOnce.
        if (invitetype.equals("fb")) {
            reloadFriends(null, false);
        } else if (invitetype.equals("sms") && isSyncedOnce) {
            reloadFriends(null, false);
        }
        // Runs with checkFromSettings false. Without the permission this only asks for it, and the
        // sync then starts from onRequestPermissionsResult.
        if (syncContactsOnStart) {
            checkPermissionAndSyncContacts(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_follow_invite_activity, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);

        final MenuItem refreshItem = menu.findItem(R.id.action_refresh);

        // In contacts mode, collapsing the search view calls searchUsername("", false), which
        // clears the filter and reloads. In search mode it calls the base onBackPressed, which
        // skips this class's override and its reload branch.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (invitetype.equals("sms")) {
                    searchUsername("", false);
                } else if (invitetype.equals("search")) {
                    FollowInviteActivity.super.onBackPressed();
                }
                return true;
            }
        });

        searchView = (SearchView) searchItem.getActionView();
        // Only a submitted query triggers a search; text changes are ignored. Returning false
        // leaves SearchView's default submit handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchUsername(query, true);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Facebook mode hides both search and refresh; search mode expands the search view at once
        // so the user can type straight away.
        if (invitetype.equals("fb")) {
            searchItem.setVisible(false);
            refreshItem.setVisible(false);
        } else if (invitetype.equals("search")) {
            searchItem.expandActionView();
            refreshItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_refresh) {
            // This only sets the flag; no sync starts here. The flag is read by showSyncLayout and
            // contactSyncComplete.
            refreshRequested = true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides any earlier error before the presenter loads, so an old message does not stay over the
     * new results.
     */
    void reloadFriends(String search, boolean reset) {
        errorLayout.setVisibility(View.GONE);
        presenter.loadData(search, reset, invitetype);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null) {
            presenter.detachView();
        }
    }

    private void setupRecyclers() {
        friendsOnBradaliaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        friendsOnBradaliaRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupComponent(BradaliaComponent appComponent) {
        DaggerFollowInviteComponent.builder()
                .bradaliaComponent(appComponent)
                .profileApiModule(new ProfileApiModule())
                .followInviteModule(new FollowInviteModule(this))
                .findFriendsApiProviderModule(new FindFriendsApiProviderModule())
                .build().inject(this);
    }

    /**
     * Builds the launch intent. The type must be "sms", "fb" or "search", since onCreate needs it
     * non-null and it picks the toolbar title and menu setup.
     */
    public static Intent getIntent(@NonNull Context context, String type, boolean syncContactsOnStart, boolean isSynced) {
        Intent intent = new Intent(context, FollowInviteActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(KEY_SYNC_CONTACTS_ON_START, syncContactsOnStart);
        intent.putExtra(KEY_IS_SYNCED_ONCE, isSynced);
        return intent;
    }

    private void setupToolbar() {
        // Any other type leaves the toolbar title unset.
        switch (invitetype) {
            case "sms":
                mToolbar.setTitle(getString(R.string.follow_invite_my_contacts_title));
                break;
            case "fb":
                mToolbar.setTitle(getString(R.string.follow_invite_facebook_friends_title));
                break;
            case "search":
                mToolbar.setTitle(getString(R.string.follow_invite_search_username_title));
                break;
        }

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The navigation icon goes through this class's onBackPressed, so the fragment pop and
        // reload logic runs there too.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * In contacts mode, text must be non-null. The method first pops any view-all fragment. A null
     * query with empty text does nothing. Empty text with checkFocus false resets the filter to
     * null and reloads. Empty text with checkFocus true returns without loading. Any other text
     * reloads with that filter. For example, after a search for "ann", collapsing sends ("",
     * false): searchQuery goes from "" to null and loadData(null, false, "sms") runs.
     */
    public void searchUsername(String text, boolean checkFocus) {
        if (invitetype.equals("sms")) {
            removeViewAllFriendsFragment();
            if (searchQuery == null && text.equals("")) return;
            searchQuery = text;
            errorLayout.setVisibility(View.GONE);
            if (searchQuery.length() == 0 && !checkFocus) {
                searchQuery = null;
            } else if (searchQuery.length() == 0) {
                return;
            }
            presenter.loadData(searchQuery, false, invitetype);
        } else if (invitetype.equals("search")) {
            // In search mode, a null query (onRefresh before any search) just stops the spinner.
            // An empty string does nothing, and any other text goes to loadSearchResults.
            searchQuery = text;
            if (searchQuery == null) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }

            if (searchQuery.length() > 0) {
                errorLayout.setVisibility(View.GONE);
                presenter.loadSearchResults(searchQuery);
            }
        }
    }

    @Override
    public void showProgressBar(String message) {
        // While the overlay is shown, a running pull-to-refresh is stopped and its listener
        // removed, so a swipe cannot start another load; hideProgressBar restores the listener.
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(message);

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void hideProgressBar(boolean triggerSync) {
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        if(triggerSync) {
            checkPermissionAndSyncContacts(triggerSync);
        }
    }

    @Override
    public void updateStatus(Integer status) {
    }

    /**
     * checkFromSettings reaches the presenter only when the permission is already granted; a sync
     * started after a new grant always uses false.
     */
    public void checkPermissionAndSyncContacts(boolean checkFromSettings) {
        // Without the contacts permission it is asked for; onRequestPermissionsResult syncs once granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            presenter.syncPhoneContacts(checkFromSettings);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void contactSyncComplete(boolean failure) {
        this.hideSyncLayout();
        if (!failure) {
            if (isSyncedOnce && refreshRequested) {
                refreshRequested = false;
                ToastUtils.showShortToast("Refreshing...");
                removeViewAllFriendsFragment();
                presenter.loadData(searchQuery, false, invitetype);
            } else if (!isSyncedOnce) {
                isSyncedOnce = true;
                presenter.loadData(searchQuery, false, invitetype);
            }
        } else {
            ToastUtils.showShortToast("Failed to sync contacts");
        }

    }

    @Override
    public void populateFriendsOnBradalia(ArrayList<FindFriendsResponseItem> friends) {

        // Facebook mode does not use the list passed in. It shows a new ViewAllFriendsFragment,
        // added the first time and replacing the old one afterwards, with no back-stack entry.
        if (invitetype.equals("fb")) {
            if (friendsOnBradaliaFragment == null) {
                friendsOnBradaliaFragment = ViewAllFriendsFragment.newInstance(true, invitetype, searchQuery);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, friendsOnBradaliaFragment)
                        .commit();
            } else {
                friendsOnBradaliaFragment = ViewAllFriendsFragment.newInstance(true, invitetype, searchQuery);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, friendsOnBradaliaFragment)
                        .commit();
            }
        } else {
            // Other modes pass the list to the recycler adapter; the adapter and its callbacks are
            // created on the first call only.
            if (friendsOnBradaliaAdapter == null) {
                friendsOnBradaliaAdapter = new FollowInviteAdapter(this, friends, "type_friends_on_bradalia", imageProvider);
                friendsOnBradaliaRecycler.setAdapter(friendsOnBradaliaAdapter);
                friendsOnBradaliaAdapter.setFollowInviteCallback(new AdapterCallbacks.FollowInviteCallback() {
                    @Override
                    public void viewAllClicked() {
                        // Opens the full list with a back-stack entry, so Back or
                        // removeViewAllFriendsFragment's popBackStack returns to the recycler; the
                        // reload-on-pop flag is cleared before each open.
                        setShouldReloadOnFragmentPop(false);
                        if (friendsOnBradaliaFragment == null) {
                            friendsOnBradaliaFragment = ViewAllFriendsFragment.newInstance(true, invitetype, searchQuery);
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.fragment_container, friendsOnBradaliaFragment)
                                    .addToBackStack(null)
                                    .commit();
                        } else {
                            friendsOnBradaliaFragment = ViewAllFriendsFragment.newInstance(true, invitetype, searchQuery);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, friendsOnBradaliaFragment)
                                    .addToBackStack(null)
                                    .commit();
                        }

                    }

                    @Override
                    public void onItemClicked(int position) {
                        // Adapter positions are one past the list index, so position 1 reads
                        // element 0. Users with no profiles are ignored; otherwise the first
                        // profile's id and picture open ProfileActivity with the profile-picture
                        // transition name.
                        FindFriendsResponseItem user = friendsOnBradaliaAdapter.getFriends().get(position - 1);
                        ArrayList<FindFriendsResponseProfileItem> profiles = user.getProfiles();
                        if(profiles == null || profiles.size() <= 0) {
                            return;
                        }

                        FindFriendsResponseProfileItem profile = profiles.get(0);
                        String profileId = profile.get_id();

                        Intent intent = ProfileActivity.getIntentForUserId(FollowInviteActivity.this, profileId, profile.getDisplayPicture(), "find_friends", null);
                        Bundle activityOptions = ProfileActivity.getActivityOptions(FollowInviteActivity.this, null, getString(R.string.transition_profile_picture));
                        ActivityCompat.startActivity(FollowInviteActivity.this, intent, activityOptions);
                    }

                    @Override
                    public void onFollowFriendClicked(int position) {
                        // The adapter position is passed along so the presenter can later refresh
                        // that row through updateAdapterPosition.
                        FindFriendsResponseItem user = friendsOnBradaliaAdapter.getFriends().get(position - 1);
                        presenter.followFriend(user, position);
                    }

                    @Override
                    public void onUnFollowFriendsClicked(int position) {
                        FindFriendsResponseItem user = friendsOnBradaliaAdapter.getFriends().get(position - 1);
                        presenter.unFollowFriend(user, position);
                    }

                    @Override
                    public void onInviteFriendsClicked(int position) {

                    }
                });
            }

            // setFriends followed by notifyDataSetChanged redraws every row, both on the first
            // call and on each later load.
            friendsOnBradaliaAdapter.setFriends(friends);
            friendsOnBradaliaAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void populateFriendsToInvite(ArrayList<FindFriendsResponseItem> phoneContacts) {

        // The old invite fragment, looked up by its container id, is removed with commitNow, which
        // runs synchronously, so the container is empty before a new one is added.
        if (friendsToInviteFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.friends_to_invite_fragment_container))
                    .commitNow();
            friendsToInviteFragment = null;
        }

        // An empty list leaves the invite section empty. If commit throws IllegalStateException,
        // as it does once the activity state has been saved, the field is set back to null so the
        // next call does not try to remove a fragment that was never added.
        if (!phoneContacts.isEmpty()) {
            friendsToInviteFragment = ViewAllFriendsFragment.newInstance(false, invitetype, searchQuery);
            try {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.friends_to_invite_fragment_container, friendsToInviteFragment)
                        .commit();
            } catch (IllegalStateException ex) {
                friendsToInviteFragment = null;
            }


        }
    }

    @Override
    public void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getString(R.string.find_friends_empty_search_results));
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchResultsInFragment(String query) {

        // Each result set gets a new fragment built with the query, added the first time and
        // replacing the previous one afterwards, with no back-stack entry.
        if (searchResultsFragment == null) {
            searchResultsFragment = ViewAllFriendsFragment.newInstance(true, invitetype, query);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, searchResultsFragment)
                    .commit();
        } else {
            searchResultsFragment = ViewAllFriendsFragment.newInstance(true, invitetype, query);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, searchResultsFragment)
                    .commit();
        }
    }

    @Override
    public void updateAdapterPosition(String type, int position) {
        // The type strings match those passed to FollowInviteAdapter; any other string is ignored.
        if (type.equals("type_friends_on_bradalia")) {
            friendsOnBradaliaAdapter.notifyItemChanged(position);
        } else if (type.equals("type_friends_to_invite")) {
            friendsToInviteAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showSyncLayout() {
        // The toolbar spinner appears only for a resync or a requested refresh, so the first sync
        // gets no spinner here.
        if (isSyncedOnce || refreshRequested) {
            syncProgressActionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSyncLayout() {
        syncProgressActionBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.retry_button)
    public void onRetry() {
        // Retry and pull-to-refresh both repeat the current mode's load with searchQuery: through
        // reloadFriends in "fb" and "sms" modes, and through searchUsername with checkFocus true
        // in search mode.
        if (invitetype.equals("fb") || invitetype.equals("sms")) {
            reloadFriends(searchQuery, false);
        } else if (invitetype.equals("search")) {
            searchUsername(searchQuery, true);
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if (invitetype.equals("fb") || invitetype.equals("sms")) {
            reloadFriends(searchQuery, false);
        } else if (invitetype.equals("search")) {
            searchUsername(searchQuery, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant answering REQUEST_READ_CONTACTS starts the sync. A denial, or an empty
        // result array from a cancelled request, does nothing.
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.syncPhoneContacts(false);
        }
    }


    @Override
    public void fetchAndServePhoneContacts() {
        // Reuses one factory and registers this activity as its listener, so fetch events arrive
        // in onFetchStart, onFetchError and onFetchComplete, and those pass them on to the
        // presenter.
        if(phoneContactsFactory == null) {
            phoneContactsFactory = new PhoneContactsFactory(this);
        }
        phoneContactsFactory.addListener(this);
    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void progressDialogUpdateMessage(String message) {

    }

    @Override
    public void setProgressDialogMaxCount(int count) {

    }

    @Override
    public void onFetchStart() {
        presenter.onPhoneContactsFetchStart();
    }

    @Override
    public void onFetchError(String message) {
        // Only a toast is shown; the presenter is not told about the error.
        ToastUtils.showShortToast("Error while syncing contacts : " + message);
    }

    @Override
    public void onFetchComplete(ArrayList<PhoneContact> phoneContacts) {
        presenter.onPhoneContactsFetchComplete(phoneContacts);
    }

    @Override
    public void onBackPressed() {
        // If a view-all fragment is held and a reload on pop is wanted, the pop runs first through
        // the base onBackPressed, and then the data reloads with the current filter.
        if(friendsOnBradaliaFragment != null) {
            if(shouldReloadOnFragmentPop) {
                super.onBackPressed();
                presenter.loadData(searchQuery, false, invitetype);
            } else {
                super.onBackPressed();
            }

        } else {
            super.onBackPressed();
        }
    }

    public void setShouldReloadOnFragmentPop(boolean shouldReloadOnFragmentPop) {
        this.shouldReloadOnFragmentPop = shouldReloadOnFragmentPop;
    }

    /**
     * Pops the top back-stack entry and drops the fragment reference; does nothing when no
     * view-all fragment is held.
     */
    public void removeViewAllFriendsFragment() {
        if(friendsOnBradaliaFragment != null) {
            getSupportFragmentManager().popBackStack();
            friendsOnBradaliaFragment = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncEvent event){
        switch(event.getStatus()) {
            case STATUS_PHONE_CONTACTS_FETCH_START :
                this.showProgressBar("Fetching contacts from phone");
                break;
            case STATUS_SYNC_TO_SERVER_START :
                this.showProgressBar("Syncing Contacts to server");
                break;
            case STATUS_SYNC_TO_SERVER_COMPLETE :
                contactSyncComplete(false);
                break;
        }

    }
}
