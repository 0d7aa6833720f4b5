/*
 * Hosts a two-column, paged grid of a group's posts, wired to GroupPostsPresenter through the
 * GroupPostsView interface. PaginationBaseFragment drives the setup: createPresenter injects the
 * Dagger graph, initComponents hands the arguments to the presenter, and createAdapter and
 * createLayoutManager build the list. Taps in the adapter are passed to the presenter, which calls
 * back the navigate*, show* and metadata methods here. Filter and sort metadata go to the host
 * activity through OnGroupDataPass when the host is a GroupsProfileActivity.
 */
package com.bradalia.groups.section.group_posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.groups.models.GroupPostsFeedItem;
import com.bradalia.groups.models.api.dagger.GroupsApiModule;
import com.bradalia.groups.section.group_posts.dagger.DaggerGroupPostsComponent;
import com.bradalia.groups.section.group_posts.dagger.GroupPostsViewModule;
import com.bradalia.groups.section.group_posts.presenter.GroupPostsPresenter;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.views.widgets.NpaGridLayoutManager;

import javax.inject.Inject;

public class GroupPostsFragment extends PaginationBaseFragment<GroupPostsFeedItem> implements GroupPostsView {

    private static final String TAG = "GroupsPostFragment";

    @Inject GroupPostsPresenter mPresenter;
    protected GroupPostsAdapter postsAdapter;
    /**
     * Set when the empty state is shown, so onRetry can route the error button to the presenter's
     * empty-data action instead of a reload.
     */
    private boolean emptyData = false;
    private ImageProvider imageProvider;

    private OnGroupDataPass groupDataPass;

    /**
     * A null groupId is left out, and initComponents then passes null to the presenter. The source
     * is always stored through Sources.putSource.
     */
    public static GroupPostsFragment newInstance(@Nullable String groupId, @NonNull String source) {

        GroupPostsFragment fragment = new GroupPostsFragment();

        Bundle args = new Bundle();
        if (groupId != null)
            args.putString("group_id", groupId);


        Sources.putSource(args, source);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // Injection has to happen before the return, since mPresenter stays null until
        // inject(this) fills it.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
        return mPresenter;
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerGroupPostsComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .groupsApiModule(new GroupsApiModule())
                .groupPostsViewModule(new GroupPostsViewModule(this))
                .productApiModule(new ProductApiModule())
                .build()
                .inject(this);
    }


    @Override
    protected void initComponents() {
        Bundle args = getArguments();
        String groupId = args.getString("group_id", null);
        String source = args.getString("source", "unknown");
        // Needs mPresenter to be injected already, so createPresenter has to have run before this.
        mPresenter.attachView(groupId, source, getActivity().getResources().getDisplayMetrics().densityDpi);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // The provider is kept in a field so that onDestroy can release it.
        imageProvider = new GlideImageProvider(this);
        postsAdapter = new GroupPostsAdapter(getActivity(), imageProvider);
        postsAdapter.setCallback(new GroupPostsAdapter.Callback() {
            @Override
            public void onItemClicked(@Nullable View v, int position) {
                // Stores the tapped image view, which navigateToProfile later reads through
                // getTransitionView for the shared-element transition.
                setTransitionView(v);
                mPresenter.openPost(position);
            }

            @Override
            public void onItemLiked(int position) {
                mPresenter.onLikeButtonClicked(position);
            }

            @Override
            public void onItemFlagged(int position) {
                mPresenter.onFlagButtonClicked(position);
            }

            @Override
            public void onItemUnflagged(int position) {
                // Flag and unflag both call the same presenter method, which has to tell the two
                // cases apart itself.
                mPresenter.onFlagButtonClicked(position);
            }

            @Override
            public void onSharerNameClicked(int position) {
                mPresenter.onSharerNameClicked(position);
            }
        });
        return postsAdapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {

        // Two spans per row, so each post takes half the width unless the lookup below gives it
        // both.
        GridLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // the footer loader spans the full width
                int viewType = adapter.getItemViewType(position);
                if (viewType == -2) {
                    return 2;
                }
                return 1;
            }
        });

        return layoutManager;
    }

    @Override
    public void onDestroy() {
        // Releases the adapter and the image provider before the base class tears down. Nulling
        // the provider keeps a second call from releasing it twice.
        if (adapter != null) adapter.release();
        if (imageProvider != null) {
            imageProvider.release();
            imageProvider = null;
        }
        super.onDestroy();
    }

    @Override
    public void setSwipeToRefreshEnabled(boolean value) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(value);
        }
    }

    @Override
    protected void showEmpty() {
        emptyData = true;
        // Shows the presenter's empty text in the error layout, with an action label pointing the
        // user elsewhere.
        showError(mPresenter.getEmptyDataText(), R.string.error_action_text_explore_bradalia);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_posts_layout;
    }

    @Override
    protected void onRetry() {
        if (emptyData) {
            mPresenter.onEmptyDataButtonClicked();
        } else {
            super.onRetry();
        }
    }


    @Override
    public void navigateToPost(@NonNull String id, @Nullable String previewImageUrl, @NonNull String source) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = ProductActivity2.getIntent(getActivity(), id, previewImageUrl, source);
        // The result goes to the host activity rather than to this fragment, because
        // startActivityForResult is called on getActivity().
        getActivity().startActivityForResult(intent, 412);
    }

    @Override
    public void navigateToPost(@NonNull PostItem2 postItem, @Nullable String previewImageUrl, @NonNull String source) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = ProductActivity2.getIntent(getActivity(), postItem, previewImageUrl, source);
        getActivity().startActivityForResult(intent, 412);
    }

    @Override
    public void navigateToProfile(@NonNull String userId, @Nullable String profilePicture, @NonNull String source) {

        if (this.getActivity() == null) {
            return;
        }

        Intent intent = ProfileActivity.getIntentForUserId(getActivity(), userId, profilePicture, source, null);
        // Starts the profile screen with shared-element options, linking the stored transition
        // view to the profile picture transition name.
        ActivityCompat.startActivity(getActivity(), intent, ProfileActivity.getActivityOptions(getActivity(), getTransitionView(), getActivity().getString(R.string.transition_profile_picture)));
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty while the presenter has not been injected yet.
        return mPresenter == null || mPresenter.isEmpty();
    }

    @Override
    public void browseProducts() {
        if (getActivity() == null) {
            return;
        }

        Intent intentSearch = SearchResultTabActivity.getBasicIntent(getActivity(), "closet", false);
        startActivity(intentSearch);
    }

    @Override
    public void setGroupPostsMetaData(Boolean sortable, Boolean searchable, Boolean filterable, String filterUrl, String responseFilterUrl) {
        // Arguments are reordered so filterable goes first, matching OnGroupDataPass. groupDataPass
        // is set only when the host is GroupsProfileActivity.
        groupDataPass.onGroupsDataPass(filterable, sortable, searchable, filterUrl, responseFilterUrl);
    }

    @Override
    public boolean onReturnFromProduct(@NonNull String postId, boolean isSold) {
        // Returns false when there is no presenter. Otherwise the presenter decides whether the
        // returned post changed the list.
        return mPresenter != null && mPresenter.onReturnFromProduct(postId, isSold);
    }

    @Override
    public void showGroupsFlagSuccessful(@NonNull String message) {

        // An empty server message is replaced with a fixed success text, so the toast is never
        // blank.
        if (message.isEmpty()) {
            message = "Post Flagged Successfully";
        }

        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showGroupsFlagFailed() {
        Toast.makeText(getActivity(), "Could not flag, try again.", Toast.LENGTH_LONG).show();
    }

    public interface OnGroupDataPass {
        void onGroupsDataPass(Boolean filterable, Boolean sortable, Boolean searchable, String filterUrl, String responseFilterUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof GroupsProfileActivity) {
            // The cast relies on GroupsProfileActivity implementing OnGroupDataPass. Other hosts
            // leave groupDataPass null.
            groupDataPass = (OnGroupDataPass) context;
        }
    }
}
