/*
 * Lists people for one of several feeds (followers, following, people search, friends, group
 * members, group admins, invite to group) with paging, follow and unfollow, a follow-all bar and
 * an optional skip item. It is opened either through the static intent builders or through a deep
 * link, which handleIntent turns into the same extras; setupData then reads them and attaches the
 * presenter. The presenter and preference handler are injected in createPresenter, and
 * createAdapter relies on that, because it reads the user id from mPresenter. Row taps flow from
 * the adapter callback to the presenter, which answers through the PeopleListView methods below to
 * navigate, show dialogs, toggle the follow-all bar and show or hide the skip item.
 */
package com.bradalia.search.features.users;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseActivity;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.features.referral.share.ShareReferralActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.search.features.users.dagger.DaggerPeopleListComponent;
import com.bradalia.search.features.users.dagger.PeopleListViewModule;
import com.bradalia.search.features.users.presenters.PeopleListPresenter;
import com.bradalia.search.models.PeopleFeed;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.Constants;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;

import javax.inject.Inject;

public class PeopleListActivity extends PaginationBaseActivity<PeopleFeed> implements PeopleListView {
    private static final String TAG = "PeopleListActivity";

    @Inject
    protected PeopleListPresenter mPresenter;
    private PeopleFeedAdapter adapter;
    private ImageProvider mImageProvider;

    /**
     * Read by onPrepareOptionsMenu to show or hide the skip item; changed only through
     * showSkipOption.
     */
    private boolean showSkip = false;
    /**
     * Set to true when the empty state is shown, so that onRetry asks the presenter to retry
     * instead of using the base retry; nothing in this class clears it.
     */
    private boolean emptyData;
    private MaterialDialog progressDialog;

    /**
     * Height of the follow-all bar, applied as bottom padding of the list while the bar is visible
     * so the bar leaves room below the last rows.
     */
    private int paddingBottom;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView followAllTextView;

    @Inject
    PreferenceHandler preferenceHandler;


    /**
     * The query and user id are written only when non-null, so setupData falls back to its own
     * defaults for them (an empty query, a null user id). The source is added last through
     * Sources.putSource, and its result is what is returned.
     */
    public static Bundle getExtras(@Nullable String query, @NonNull String title,
                                   int feedMode, @Nullable String userId,
                                   @NonNull String source) {

        Bundle bundle = new Bundle();

        if (query != null)
            bundle.putString(PeopleListView.EXTRA_QUERY, query);

        bundle.putString(PeopleListView.EXTRA_TITLE, title);
        bundle.putInt(PeopleListView.EXTRA_FEED_TYPE, feedMode);

        if (userId != null)
            bundle.putString(PeopleListView.EXTRA_USER_ID, userId);

        return Sources.putSource(bundle, source);
    }

    public static Intent getIntent(@NonNull Context context, @Nullable String query,
                                   @NonNull String title, int feedMode,
                                   @Nullable String userId, @NonNull String source) {

        Intent intent = new Intent(context, PeopleListActivity.class);
        Bundle bundle = getExtras(query, title, feedMode, userId, source);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * A null title becomes the default friends title; the skip flag travels as an extra and
     * setupData passes it on to the presenter.
     */
    public static Intent getIntentForFriends(@NonNull Context context, @Nullable String title,
                                             @NonNull String userId, @NonNull String source, boolean showSkip) {

        title = title != null ? title : "Follow your friends";

        Intent intent = getIntent(context, null, title,
                FEED_FRIENDS, userId, source);

        intent.putExtra(EXTRA_SHOW_SKIP, showSkip);

        return intent;
    }

    /**
     * Turns a deep link into the extras that setupData expects. A null intent, a missing URI or an
     * empty host leaves the intent untouched. For example, a search-host link with username=alice
     * sets the query to alice, the title to Search "alice" in People and the mode to FEED_SEARCH.
     * A search link without a username, or a host that matches none of the branches, keeps
     * feedMode at -1, and setupData then ends the screen through onFatalError.
     */
    @Override
    protected void handleIntent(@Nullable Intent intent) {
        if (intent == null)
            return;

        Uri uri = intent.getData();
        AppLog.d(TAG, "uri: " + uri);
        if (uri == null)
            return;

        String host = uri.getHost();
        if (StringUtils.isNullOrEmpty(host))
            return;

        String title = uri.getQueryParameter(EXTRA_TITLE);
        int feedMode = -1;

        if (host.equals(getString(R.string.deeplink_search))) {
            String usernameFromUri = uri.getQueryParameter(EXTRA_URI_USERNAME);

            AppLog.d(TAG, "username: " + usernameFromUri);

            if (StringUtils.isNullOrEmpty(usernameFromUri) == false) {
                intent.putExtra(EXTRA_QUERY, usernameFromUri);
                title = "Search \"" + usernameFromUri + "\" in People";
                feedMode = FEED_SEARCH;
            }

        } else if (host.equals(getString(R.string.deeplink_my_followers))) {
            if (StringUtils.isNullOrEmpty(title))
                title = TITLE_FOLLOWERS;

            feedMode = FEED_FOLLOWERS;

        } else if (host.equals(getString((R.string.deeplink_my_following)))) {
            if (StringUtils.isNullOrEmpty(title))
                title = TITLE_FOLLOWING;

            feedMode = FEED_FOLLOWING;

        } else if (host.equals(getString(R.string.deeplink_my_friends))) {
            if (StringUtils.isNullOrEmpty(title))
                title = TITLE_FRIENDS;

            feedMode = FEED_FRIENDS;

        } else if (host.equals(getString((R.string.deeplink_group_members)))) {
            // Group-member links always use the fixed title and ignore any title parameter.
            title = TITLE_GROUP_MEMBERS;

            feedMode = FEED_GROUP_MEMBERS;

            // The group id is the link path with its leading slash and any query part removed, so
            // a path of "/g42" gives "g42".
            String path = uri.getPath();
            if (StringUtils.isNullOrEmpty(path) == false) {
                path = StringUtils.removeSlashFromStart(path);
                path = StringUtils.removeQueryParametersFromPath(path);
                intent.putExtra(EXTRA_GROUP_ID, path);
            }

        }

        // Once a host is present, both extras are written even when nothing matched, replacing any
        // title or feed type the intent already carried.
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FEED_TYPE, feedMode);

        // The signed-in user's id fills in only when the link gave none; when nobody is signed in
        // the extra stays absent and setupData passes a null user id.
        if (!intent.hasExtra(EXTRA_USER_ID) && preferenceHandler.isUserLoggedIn())
            intent.putExtra(EXTRA_USER_ID, preferenceHandler.getUserId());

    }

    @Override
    protected void initViews() {
        paddingBottom = getResources().getDimensionPixelSize(R.dimen.people_list_follow_all_height);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        followAllTextView = (TextView) findViewById(R.id.follow_all_textview);
        followAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFollowAllConfirmation();
            }
        });
    }

    /**
     * Following everyone happens only through the positive button; dismissing the dialog sends
     * nothing to the presenter.
     */
    private void showFollowAllConfirmation() {
        new MaterialDialog.Builder(this)
                .title(R.string.follow_all_dialog_title)
                .content(R.string.follow_all_dialog_content)
                .positiveText(R.string.follow_all_dialog_positive)
                .negativeText(R.string.follow_all_dialog_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.onFollowAllRequested();
                    }
                })
                .show();
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // Injection fills mPresenter and preferenceHandler here, so the presenter returned is the
        // injected one.
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        return mPresenter;
    }

    @Override
    protected void setupData() {
        // Missing extras or a missing feed type end the screen through onFatalError before the
        // presenter is attached.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            onFatalError();
            return;
        }

        String userId = extras.getString(EXTRA_USER_ID, null);
        String groupId = extras.getString(EXTRA_GROUP_ID, null);
        int feedType = extras.getInt(EXTRA_FEED_TYPE, -1);
        String title = extras.getString(EXTRA_TITLE, "Users");
        String query = extras.getString(EXTRA_QUERY, "");
        String source = extras.getString("source", "unknown");
        boolean showSkip = extras.getBoolean(EXTRA_SHOW_SKIP, false);
        String groupName = extras.getString(EXTRA_GROUP_NAME, null);

        if (feedType == -1) {
            onFatalError();
            return;
        }

        int density = getResources().getDisplayMetrics().densityDpi;

        // Group feeds pass the group id in the slot where other feeds pass the user id, and only
        // group feeds pass a group name.
        if (feedType == FEED_GROUP_MEMBERS || feedType == FEED_GROUP_ADMINS || feedType == FEED_INVITE_TO_GROUP)
            mPresenter.attachView(groupId, feedType, title, query, source, showSkip, density, groupName);
        else
            mPresenter.attachView(userId, feedType, title, query, source, showSkip, density, null);
    }

    /**
     * Builds the screen's component on top of the app component, with this activity as the view
     * and a fresh profile API module, then injects this activity's fields.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerPeopleListComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .peopleListViewModule(new PeopleListViewModule(this))
                .profileApiModule(new ProfileApiModule())
                .build()
                .inject(this);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        //noinspection ConstantConditions
        return mPresenter != null ? mPresenter.getFeedTitle() : "Users";
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // The image provider is created with the adapter and released in onDestroy.
        mImageProvider = new GlideImageProvider(this);
        adapter = new PeopleFeedAdapter(this, mImageProvider,
                mPresenter.getUserId());

        adapter.setCallback(new PeopleFeedAdapter.Callback() {
            @Override
            public boolean onSubItemLiked(int profilePos, int position) {
                return false;
            }

            @Override
            public void onItemClicked(@Nullable View view, int position) {
                // The tapped view is stored before the presenter is called, so that
                // navigateToProfile can read it back for the shared-element transition.
                setTransitionView(view);
                mPresenter.showProfile(position);
            }

            @Override
            public void onSubItemClicked(@Nullable View view, int position, int sideItemPosition) {
                setTransitionView(view);
                mPresenter.openPost(position, sideItemPosition);
            }

            @Override
            public void onFollowClicked(int position) {
                mPresenter.onFollowRequested(position);
            }

            @Override
            public void onUnfollowDialogShow(String username, int position) {
                showUnfollowConfirmationDialog(username,position);
            }

            @Override
            public void onInvitePerson(int position) {
                mPresenter.invitePersonToGroup(position);
            }
        });

        return adapter;
    }

    /**
     * Does nothing until both adapter and presenter exist; otherwise it sends the same follow
     * request the follow button sends for this position and then redraws every row.
     */
    private void onUnfollowClicked(int position){
        if(adapter == null || mPresenter==null)
            return;
        mPresenter.onFollowRequested(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void setData(PeopleFeed data) {
        //noinspection ConstantConditions
        showFollowAllButton(mPresenter.shouldShowFollowAll());
        super.setData(data);
    }

    @Override
    protected void showEmptyData() {
        emptyData = true;
        showFollowAllButton(false);
        showError(mPresenter.getErrorText(), mPresenter.getRetryButtonText());
    }

    /**
     * While the empty state is showing, retry goes to the presenter; otherwise the base class
     * handles it.
     */
    @Override
    protected void onRetry() {
        if (emptyData) {
            mPresenter.onRetryButtonClicked();
        } else {
            super.onRetry();
        }
    }

    @Override
    protected void onStop() {
        // mPresenter is null if injection never ran, for example when the screen closes early.
        if (mPresenter != null)
            mPresenter.unregisterForEvents();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImageProvider != null)
            mImageProvider.release();
    }


    @Override
    public void onFatalError() {
        ToastUtils.showShortToast(R.string.app_error);
        // The 500 ms delay lets the toast appear before the activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void setSubtitle(@NonNull CharSequence subtitle) {
        // The toolbar may not exist yet, in which case the subtitle is dropped.
        if (mToolbar != null)
            mToolbar.setSubtitle(subtitle);
    }

    @Override
    public void showDisableStatus(int resId) {

    }

    @Override
    public void showDisableView(boolean active) {

    }

    @Override
    public void showError(String errorText, String retryButtonText) {

    }

    @Override
    public void showFollowAllButton(boolean shouldShow) {
        if (shouldShow) {
            swipeRefreshLayout.setPadding(0, 0, 0, paddingBottom);
            followAllTextView.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setPadding(0, 0, 0, 0);
            followAllTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSkipOption(boolean shouldShow) {
        showSkip = shouldShow;
        // Rebuilding the menu makes onPrepareOptionsMenu run again with the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public void navigateToProfile(@NonNull String userId, @Nullable String subPostClicked, @NonNull String source) {
        // Opens the profile with a shared-element transition from the view stored by the last row
        // tap.
        ActivityCompat.startActivity(this, ProfileActivity.getIntentForUserId(this,
                userId, subPostClicked, source, null),
                ProfileActivity.getActivityOptions(this, getTransitionView(), getString(R.string.transition_profile_picture)));
    }

    @Override
    public void navigateToSearch() {
        // Opens a new search and closes this screen.
        startActivity(SearchResultTabActivity.getBasicIntent(this, "search", false));
        supportFinishAfterTransition();
    }

    @Override
    public void navigateToInviteFriends() {
        startActivity(new Intent(this, ShareReferralActivity.class));
    }

    @Override
    public void navigateToPost(@NonNull String postId, @Nullable String subPostClicked, @NonNull String source) {
        startActivity(ProductActivity2.getIntent(this, postId, subPostClicked, source));
    }

    @Override
    public void showProgressDialog(@NonNull String message) {
        // Any dialog already showing is dismissed first, so the null check below always passes and
        // the new message replaces the old one; the dialog cannot be cancelled by the user.
        hideProgressDialog();

        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(message)
                    .show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setResultAsOkAndFinish() {
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void addSearchToAppIndex(@NonNull String username) {
        // The username goes under the same parameter name that handleIntent reads for search deep
        // links.
        String uriString = Constants.BASE_APP_INDEX_SEARCH_URI.buildUpon().appendQueryParameter(EXTRA_URI_USERNAME, username)
                .build()
                .toString();

        Action searchViewAction = Actions.newView(username, uriString);

        addAppIndexAction(searchViewAction);
    }

    @Override
    public void endSearchAppIndex(@NonNull String username) {
        // Builds the same action that addSearchToAppIndex started, so the indexing call can match
        // it.
        String uriString = Constants.BASE_APP_INDEX_SEARCH_URI.buildUpon().appendQueryParameter(EXTRA_URI_USERNAME, username)
                .build()
                .toString();

        Action searchViewAction = Actions.newView(username, uriString);

        endAppIndexAction(searchViewAction);
    }

    @Override
    public void onChangeFailed(int position) {
        // Rebinding the row makes it show the state held in the data again after a failed follow
        // change.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void refreshOnLogin() {
        super.refreshOnLogin();
        // After the base class handles the login, the presenter loads the feed again.
        mPresenter.reloadData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_people_list_layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_people, menu);
        return true;
    }

    /**
     * Skip finishes with RESULT_SKIP_CALLED; every item, skip or not, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_skip) {
            setResult(RESULT_SKIP_CALLED);
            supportFinishAfterTransition();
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A missing menu or skip item leaves the menu as it is.
        if (menu == null)
            return true;

        MenuItem item = menu.findItem(R.id.item_skip);
        if (item == null)
            return true;

        item.setVisible(showSkip);

        return true;
    }

    /**
     * Unfollowing happens only on the positive button, which passes the row position to
     * onUnfollowClicked.
     */
    public void showUnfollowConfirmationDialog(String nameOfPersonToUnfollow, final int position) {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .content("Unfollow " + nameOfPersonToUnfollow + "?")
                .positiveText("Unfollow")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onUnfollowClicked(position);
                    }
                })
                .build();


        materialDialog.show();
    }
}
