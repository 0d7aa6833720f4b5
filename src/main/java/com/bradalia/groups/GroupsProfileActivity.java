package com.bradalia.groups;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.groups.dagger.DaggerGroupsComponent;
import com.bradalia.groups.dagger.GroupsViewModule;
import com.bradalia.groups.models.GroupProfileItem;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.presenter.GroupsPresenter;
import com.bradalia.groups.section.group_info.GroupsInfoFragment;
import com.bradalia.groups.section.group_members.GroupMembersAdapter;
import com.bradalia.groups.section.group_posts.GroupPostsFragment;
import com.bradalia.home.models.ProfileItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.search.features.users.PeopleListActivity;
import com.bradalia.search.features.users.PeopleListView;
import com.bradalia.utils.BitmapUtils;
import com.bradalia.utils.Constants;
import com.bradalia.utils.HtmlTagHandler;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.PackageUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.share.ShareIntentProvider;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.bradalia.views.widgets.ShareButton;
import com.bradalia.views.widgets.VerticalTwoTextView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * A group's page: header (image, name, member and post counts, description, rules), a preview of
 * the members, and below it the info fragment (non-members, blocked users) or the posts fragment
 * (members), both chosen by GroupsPresenter. Opened with getIntent or the group deep link
 * (bradalia://group/{id}).
 */
public class GroupsProfileActivity extends BaseActivity implements GroupsView,
        GroupsInfoFragment.JoiningRequest, GroupPostsFragment.OnGroupDataPass {

    private static final String TAG = "GroupsProfileActivity";

    @Inject
    GroupsPresenter groupsPresenter;
    @Inject
    PreferenceHandler preferenceHandler;

    private ViewGroup root;
    private Toolbar toolbar;
    private ImageView groupImageView;
    private TextView groupNameView;
    private VerticalTwoTextView membersCountView;
    private VerticalTwoTextView postsCountView;
    private TextView groupDescriptionView;
    private TextView groupRulesView;
    private RecyclerView membersRecyclerView;
    private ProgressBar membersProgressBar;
    private TextView moreMembersView;
    private TextView membersErrorView;
    private TextView inviteButton;
    private ShareButton shareButton;

    private GroupMembersAdapter membersAdapter;
    private ImageProvider imageProvider;
    private ShareIntentProvider shareIntentProvider;
    private ProgressDialog progressDialog;

    private String groupName;
    private boolean isMember;

    /**
     * Feed settings handed up by the posts fragment (see GroupPostsFragment.setGroupPostsMetaData).
     */
    private Boolean postsFilterable, postsSortable, postsSearchable;
    private String postsFilterUrl, postsResponseFilterUrl;

    /**
     * The group id is stored only when non-null, so a missing id ends the screen through
     * onFatalError. The source is always written through Sources.putSource.
     */
    public static Intent getIntent(@NonNull Context context, @Nullable String groupId,
                                   @Nullable String campaign, @NonNull String source) {
        Intent intent = new Intent(context, GroupsProfileActivity.class);
        Bundle bundle = new Bundle();
        if (groupId != null) bundle.putString(KEY_GROUP_ID, groupId);
        if (campaign != null) bundle.putString(Sources.KEY_CAMPAIGN, campaign);
        intent.putExtras(Sources.putSource(bundle, source));
        return intent;
    }

    /**
     * Same rule as ProfileActivity: the shared-element transition runs only with a source view,
     * the global flag on and more than 80 MB free; otherwise an empty Bundle.
     */
    public static Bundle getActivityOptions(@NonNull Activity activity,
                                            @Nullable View imageView,
                                            @NonNull String transitionName) {
        if (imageView != null && Constants.SHOW_TRANSITION &&
                MemoryUtils.getFreeLimitMemory() > 80 * 1024 * 1024) {
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    Pair.create(imageView, transitionName)).toBundle();
        } else {
            return new Bundle();
        }
    }

    /**
     * The group deep link carries the id as its path (bradalia://group/{id}, also
     * bradalia://group_members/{id}) and may carry a referrer query parameter.
     */
    private void injectDeeplinkData(@NonNull Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) return;

        // DeeplinkRouter routes only the group hosts here.
        String path = uri.getPath();
        if (!StringUtils.isNullOrEmpty(path)) {
            path = StringUtils.removeQueryParametersFromPath(StringUtils.removeSlashFromStart(path));
            if (!StringUtils.isNullOrEmpty(path)) intent.putExtra(KEY_GROUP_ID, path);
        }
        String referrer = uri.getQueryParameter(KEY_REFERRER);
        if (!StringUtils.isNullOrEmpty(referrer)) intent.putExtra(KEY_REFERRER, referrer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        if (getIntent() != null) injectDeeplinkData(getIntent());

        setContentView(R.layout.activity_groups_profile);

        root = (ViewGroup) findViewById(R.id.group_root_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        groupImageView = (ImageView) findViewById(R.id.group_image);
        groupNameView = (TextView) findViewById(R.id.group_name);
        membersCountView = (VerticalTwoTextView) findViewById(R.id.group_members_count);
        postsCountView = (VerticalTwoTextView) findViewById(R.id.group_posts_count);
        groupDescriptionView = (TextView) findViewById(R.id.group_description);
        groupRulesView = (TextView) findViewById(R.id.group_rules);
        membersRecyclerView = (RecyclerView) findViewById(R.id.group_members_recycler);
        membersProgressBar = (ProgressBar) findViewById(R.id.group_members_progress);
        moreMembersView = (TextView) findViewById(R.id.group_more_members);
        membersErrorView = (TextView) findViewById(R.id.group_members_error);
        inviteButton = (TextView) findViewById(R.id.group_invite_button);
        shareButton = (ShareButton) findViewById(R.id.group_share_button);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        imageProvider = new GlideImageProvider(this);

        membersAdapter = new GroupMembersAdapter(this);
        membersAdapter.setCallBack(new GroupMembersAdapter.GroupMemberCallBack() {
            @Override
            public void onItemClicked(@NonNull ProfileItem2 item) {
                if (!StringUtils.isNullOrEmpty(item.getId())) {
                    navigateToProfile(item.getId(), null);
                }
            }
        });
        membersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        membersRecyclerView.setAdapter(membersAdapter);

        moreMembersView.setVisibility(View.GONE);
        membersErrorView.setVisibility(View.GONE);
        inviteButton.setVisibility(View.GONE);

        moreMembersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = groupsPresenter.getGroupId();
                if (!StringUtils.isNullOrEmpty(id)) navigateToMembersListActivity(id);
            }
        });

        membersCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = groupsPresenter.getGroupId();
                if (!StringUtils.isNullOrEmpty(id)) navigateToMembersListActivity(id);
            }
        });

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUserLoggedIn()) {
                    navigateToForcedLogin(26);
                    return;
                }
                navigateToInviteListActivity(preferenceHandler.getUserId());
            }
        });

        shareButton.setShareCallback(new ShareButton.ShareCallback() {
            @Override
            public void onShare(int which) {
                groupsPresenter.onShareOptionSelected(which, getShareIntentProvider());
            }
        });

        Bundle bundle = getIntent().getExtras();
        String groupId = bundle != null ? bundle.getString(KEY_GROUP_ID, null) : null;
        String imageUrl = bundle != null ? bundle.getString(KEY_PREVIEW_IMAGE_URL, null) : null;
        String source = bundle != null ? bundle.getString(Sources.KEY_SOURCE, "unknown") : "unknown";
        String referrer = bundle != null ? bundle.getString(KEY_REFERRER, null) : null;

        groupsPresenter.attachView(groupId, imageUrl, source, referrer);
    }

    private void setupComponent(@NonNull BradaliaComponent component) {
        DaggerGroupsComponent.builder()
                .bradaliaComponent(component)
                .groupsViewModule(new GroupsViewModule(this))
                .groupsApiModule(new GroupsApiModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        groupsPresenter.resume();
        groupsPresenter.loadGroupProfile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        groupsPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        groupsPresenter.unregisterForEvents();
        groupsPresenter.detachView();
        hideProgressDialog();
        if (imageProvider != null) imageProvider.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (groupsPresenter == null) return;
        GroupProfileItem item = groupsPresenter.saveInstance();
        if (item != null) outState.putParcelable("group_profile_item", item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("group_profile_item")) {
            GroupProfileItem item = savedInstanceState.getParcelable("group_profile_item");
            if (item != null) groupsPresenter.restoreInstance(item);
        }
    }

    /**
     * 412 comes back from a post opened by GroupPostsFragment (started on this activity): the
     * post's like state is passed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PRODUCT && resultCode == Activity.RESULT_OK && data != null) {
            String postId = data.getStringExtra("post_id");
            boolean isPostLiked = data.getBooleanExtra("is_post_liked", false);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("group_posts_fragment");
            if (!StringUtils.isNullOrEmpty(postId) && fragment instanceof GroupPostsFragment) {
                ((GroupPostsFragment) fragment).onReturnFromProduct(postId, isPostLiked);
            }
        }
    }

    @Override
    public void refreshOnLogin() {
        super.refreshOnLogin();
        groupsPresenter.reloadGroupProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem leave = menu.findItem(R.id.item_leave_group);
        if (leave != null) leave.setVisible(isMember && !groupsPresenter.isBlocked());
        MenuItem admins = menu.findItem(R.id.item_group_admins);
        if (admins != null) admins.setVisible(!StringUtils.isNullOrEmpty(groupsPresenter.getGroupId()));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.item_leave_group) {
            groupJoin(true);
            return true;
        } else if (id == R.id.item_group_admins) {
            String groupId = groupsPresenter.getGroupId();
            if (!StringUtils.isNullOrEmpty(groupId)) navigateToAdminListActivity(groupId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ----- JoiningRequest / OnGroupDataPass

    /**
     * The button's joined state: true leaves the group, false joins it.
     */
    @Override
    public void groupJoin(boolean follow) {
        groupsPresenter.toggleGroupJoining(follow);
    }

    @Override
    public void onGroupsDataPass(Boolean filterable, Boolean sortable, Boolean searchable, String filterUrl, String responseFilterUrl) {
        postsFilterable = filterable;
        postsSortable = sortable;
        postsSearchable = searchable;
        postsFilterUrl = filterUrl;
        postsResponseFilterUrl = responseFilterUrl;
    }

    // ----- GroupsView

    /**
     * Replaces whatever fragment the container holds, so a join or leave swaps info and posts.
     */
    @Override
    public void addFragment(Fragment f, String tag) {
        if (isFinishing()) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.group_fragment_container, f, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void setGroupName(CharSequence name) {
        groupName = name != null ? name.toString() : null;
        groupNameView.setText(name);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(name);
    }

    /**
     * WhatsApp (2) and Instagram (3) are targeted only when installed; otherwise a chooser.
     */
    @Override
    public void shareGroup(@NonNull File imageFile, @NonNull String message, int shareType) {
        String target = null;
        if (shareType == ShareButton.SHARE_WHATSAPP &&
                PackageUtils.isAppInstalled(this, PackageUtils.WHATSAPP_PACKAGE_NAME)) {
            target = PackageUtils.WHATSAPP_PACKAGE_NAME;
        } else if (shareType == ShareButton.SHARE_INSTAGRAM &&
                PackageUtils.isAppInstalled(this, PackageUtils.INSTAGRAM_PACKAGE_NAME)) {
            target = PackageUtils.INSTAGRAM_PACKAGE_NAME;
        }

        Intent shareIntent = getShareIntentProvider().createShareIntent(imageFile, target);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);

        if (shareIntent.getPackage() != null) {
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                showToast(R.string.group_share_failed);
            }
        } else {
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
    }

    @Override
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * The presenter passes the member count, the post count and the group id.
     */
    @Override
    public void setGroupInfo(CharSequence members, CharSequence posts, String groupId) {
        membersCountView.setText(members);
        membersCountView.setSubText(getString(R.string.group_members_label));
        postsCountView.setText(posts);
        postsCountView.setSubText(getString(R.string.group_posts_label));
    }

    @Override
    public void setGroupRules(String rules) {
        if (StringUtils.isNullOrEmpty(rules)) {
            groupRulesView.setVisibility(View.GONE);
        } else {
            groupRulesView.setVisibility(View.VISIBLE);
            groupRulesView.setText(Html.fromHtml(rules, null, new HtmlTagHandler()));
        }
    }

    @Override
    public void setGroupImageUrl(String photoUrl) {
        if (StringUtils.isNullOrEmpty(photoUrl)) return;
        imageProvider.displayImage(photoUrl, R.drawable.image_placeholder, R.drawable.image_placeholder, groupImageView);
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onFatalError() {
        Toast.makeText(this, R.string.group_not_found, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void navigateToProfile(@NonNull String userId, @Nullable String referrer) {
        startActivity(ProfileActivity.getIntentForUserId(this, userId, null, referrer != null ? referrer : "groups", null));
    }

    @Override
    public void showInviteButton(boolean show) {
        inviteButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadGroupMembers(@NonNull String groupId) {
        groupsPresenter.showGroupMembers(groupId);
    }

    @Override
    public void setMembersList(List<ProfileItem2> items) {
        showProgressBar(false);
        membersErrorView.setVisibility(View.GONE);
        membersAdapter.setMembersList(items);
        membersAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMembersFailure(String message) {
        membersErrorView.setVisibility(View.VISIBLE);
        membersErrorView.setText(message);
    }

    @Override
    public void showProgressBar(boolean show) {
        membersProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMoreMembersView() {
        moreMembersView.setVisibility(View.VISIBLE);
    }

    /**
     * Members may invite; the leave item follows the same flag.
     */
    @Override
    public void isGroupMember(boolean member) {
        isMember = member;
        showInviteButton(member);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideMoreMembersView() {
        moreMembersView.setVisibility(View.GONE);
    }

    @Override
    public void navigateToInviteListActivity(@NonNull String userId) {
        Intent intent = PeopleListActivity.getIntent(this, null, getString(R.string.group_invite_title),
                PeopleListView.FEED_INVITE_TO_GROUP, userId, "groups");
        intent.putExtra(PeopleListView.EXTRA_GROUP_ID, groupsPresenter.getGroupId());
        intent.putExtra(PeopleListView.EXTRA_GROUP_NAME, groupName);
        startActivity(intent);
    }

    @Override
    public void updateMenuItems() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public void navigateToMembersListActivity(@NonNull String groupId) {
        Intent intent = PeopleListActivity.getIntent(this, null, PeopleListView.TITLE_GROUP_MEMBERS,
                PeopleListView.FEED_GROUP_MEMBERS, null, "groups");
        intent.putExtra(PeopleListView.EXTRA_GROUP_ID, groupId);
        intent.putExtra(PeopleListView.EXTRA_GROUP_NAME, groupName);
        startActivity(intent);
    }

    @Override
    public void navigateToAdminListActivity(@NonNull String groupId) {
        Intent intent = PeopleListActivity.getIntent(this, null, getString(R.string.group_admins_title),
                PeopleListView.FEED_GROUP_ADMINS, null, "groups");
        intent.putExtra(PeopleListView.EXTRA_GROUP_ID, groupId);
        intent.putExtra(PeopleListView.EXTRA_GROUP_NAME, groupName);
        startActivity(intent);
    }

    @Override
    public void setGroupDescription(String groupDescription) {
        if (StringUtils.isNullOrEmpty(groupDescription)) {
            groupDescriptionView.setVisibility(View.GONE);
        } else {
            groupDescriptionView.setVisibility(View.VISIBLE);
            groupDescriptionView.setText(Html.fromHtml(groupDescription, null, new HtmlTagHandler()));
        }
    }

    @Override
    public void showToast(@StringRes int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Bitmap getRootViewAsBitmap() {
        return BitmapUtils.loadBitmapFromView(root, true);
    }

    private ShareIntentProvider getShareIntentProvider() {
        if (shareIntentProvider == null) {
            shareIntentProvider = new ShareIntentProviderImpl(getApplicationContext());
        }
        return shareIntentProvider;
    }
}
