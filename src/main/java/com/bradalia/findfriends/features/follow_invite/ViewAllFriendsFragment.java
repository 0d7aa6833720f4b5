/*
 * Fragment showing one full, paged list of friends on top of the shared pagination base.
 * newInstance packs the inApp flag, type and search query into arguments, and createPresenter
 * builds the Dagger component and injects mPresenter. initComponents reads the arguments back and
 * attaches them to the presenter, and createAdapter picks the adapter mode from type and inApp.
 * Row taps go through the adapter callback to the presenter, and the ViewAllFriendsView methods
 * let the presenter redraw a row or open a profile. Follow and unfollow also flag the hosting
 * FollowInviteActivity to reload when this fragment is popped.
 */
package com.bradalia.findfriends.features.follow_invite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.findfriends.features.find.dagger.FindFriendsApiProviderModule;
import com.bradalia.findfriends.features.follow_invite.adapter.ViewAllFriendsAdapter;
import com.bradalia.findfriends.features.follow_invite.dagger.DaggerViewAllFriendsComponent;
import com.bradalia.findfriends.features.follow_invite.dagger.ViewAllFriendsModule;
import com.bradalia.findfriends.features.follow_invite.presenters.ViewAllFriendsPresenter;
import com.bradalia.findfriends.models.FriendsFeed;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.views.widgets.home.holders.AdapterCallbacks;

import javax.inject.Inject;

/**
 * Paginated full list for one section: friends on Bradalia, friends to invite, or search results, as
 * chosen by the arguments passed to newInstance.
 */
public class ViewAllFriendsFragment extends PaginationBaseFragment<FriendsFeed> implements ViewAllFriendsView {

    private static final String TAG = "ViewAllFriendsFragment";

    @Inject
    ViewAllFriendsPresenter mPresenter;

    /**
     * Assigned only in createAdapter, and updateAdapterPosition dereferences it, so rows can only
     * be redrawn once the adapter exists.
     */
    protected ViewAllFriendsAdapter friendsAdapter;
    @BindView(R.id.section_header_title)
    TextView sectionHeaderTitle;

    /**
     * These three are copied from the arguments in initComponents. createAdapter and onViewCreated
     * call type.equals, so a non-null type argument is required.
     */
    private boolean inApp;
    private String type;
    private String searchQuery;
    /**
     * Created together with the adapter and released in onDestroy. It stays null if createAdapter
     * never ran, which is why onDestroy checks it.
     */
    private ImageProvider mImageProvider;

    /**
     * Example: newInstance(true, TYPE_SMS, null) gives the on-Bradalia list, because type is not
     * "search" and inApp is true. It also hides the section header and disables pull-to-refresh,
     * because type equals TYPE_SMS.
     */
    public static ViewAllFriendsFragment newInstance(boolean inApp, String type, String searchQuery) {
        Bundle args = new Bundle();
        args.putBoolean(ViewAllFriendsView.EXTRA_IN_APP, inApp);
        args.putString(ViewAllFriendsView.EXTRA_CONTACT_TYPE, type);
        args.putString(ViewAllFriendsView.EXTRA_SEARCH_QUERY, searchQuery);

        ViewAllFriendsFragment fragment = new ViewAllFriendsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Injection must finish before returning, because mPresenter is only set by inject and the
     * base class uses the returned presenter.
     */
    @Override
    protected PaginationBasePresenter2 createPresenter() {
        BradaliaApp app = BradaliaApp.get(getContext());
        setupComponent(app.bradaliaComponent());

        return mPresenter;
    }

    /**
     * Builds the feature component on the app component with fresh profile, view-all and
     * find-friends API modules. It passes this fragment to ViewAllFriendsModule, and inject sets
     * mPresenter.
     */
    public void setupComponent(BradaliaComponent appComponent) {
        DaggerViewAllFriendsComponent.builder()
                .bradaliaComponent(appComponent)
                .profileApiModule(new ProfileApiModule())
                .viewAllFriendsModule(new ViewAllFriendsModule(this))
                .findFriendsApiProviderModule(new FindFriendsApiProviderModule())
                .build()
                .inject(this);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the image provider is released. The null check covers
        // a fragment destroyed before createAdapter made a provider.
        super.onDestroy();

        if (mImageProvider != null) {
            mImageProvider.release();
        }
    }

    @Override
    protected void initComponents() {
        // The arguments are assumed non-null, which holds when the fragment is built through
        // newInstance.
        Bundle bundle = getArguments();
        inApp = bundle.getBoolean(ViewAllFriendsView.EXTRA_IN_APP);
        type = bundle.getString(ViewAllFriendsView.EXTRA_CONTACT_TYPE);
        searchQuery = bundle.getString(ViewAllFriendsView.EXTRA_SEARCH_QUERY);
        // This dereferences mPresenter, so it depends on createPresenter having injected it first.
        mPresenter.attachView(inApp, type, searchQuery);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // Search type takes precedence over inApp. Otherwise inApp picks the on-Bradalia list and
        // false picks the invite list.
        mImageProvider = new GlideImageProvider(getContext());
        if (!type.equals(FollowInviteConstants.TYPE_SEARCH)) {
            if (inApp) {
                friendsAdapter = new ViewAllFriendsAdapter(getContext(),
                        FollowInviteConstants.TYPE_FRIENDS_ON_BRADALIA, mImageProvider);
            } else {
                friendsAdapter = new ViewAllFriendsAdapter(getContext(),
                        FollowInviteConstants.TYPE_FRIENDS_TO_INVITE, mImageProvider);
            }
        } else {
            friendsAdapter = new ViewAllFriendsAdapter(getContext(),
                    FollowInviteConstants.TYPE_FRIENDS_FROM_SEARCH, mImageProvider);
        }

        // With stable ids, RecyclerView treats getItemId as each row's identity across data
        // updates.
        friendsAdapter.setHasStableIds(true);

        // Every action is forwarded to the presenter with the adapter position reported by the row
        // holder.
        friendsAdapter.setFollowInviteCallback(new AdapterCallbacks.FollowInviteCallback() {
            @Override
            public void onFollowFriendClicked(int position) {
                // A follow-state change flags the host so it reloads when this fragment is popped.
                // The cast requires the host activity to be a FollowInviteActivity.
                mPresenter.followFriend(position);
                ((FollowInviteActivity) getActivity()).setShouldReloadOnFragmentPop(true);
            }

            @Override
            public void onUnFollowFriendsClicked(int position) {
                mPresenter.unFollowFriend(position);
                ((FollowInviteActivity) getActivity()).setShouldReloadOnFragmentPop(true);
            }

            @Override
            public void onInviteFriendsClicked(int position) {
                // Unlike follow and unfollow, an invite does not flag a reload on pop.
                mPresenter.inviteFriend(position);
            }

            @Override
            public void viewAllClicked() {

            }

            @Override
            public void onItemClicked(int position) {
                // Tapping anywhere on a row opens that friend's profile through the presenter.
                mPresenter.showProfile(position);
            }
        });

        return friendsAdapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_view_all_friends;
    }

    @Override
    public void updateAdapterPosition(String status, int position) {
        // Only the position is used and status is ignored. The row rebinds from whatever data the
        // adapter holds now.
        friendsAdapter.notifyItemChanged(position);
    }

    @Override
    public void navigateToProfile(String userId, String profilePicture, String source) {
        // getActivity is null once the fragment is detached, so a late call starts nothing.
        if (getActivity() != null) {
            Intent profileIntent = ProfileActivity.getIntentForUserId(getActivity(),
                    userId,
                    profilePicture,
                    source,
                    null);

            // Builds a shared-element transition from getTransitionView to the view named by the
            // transition_profile_picture string.
            Bundle transitionBundle = ProfileActivity.getActivityOptions(getActivity(),
                    getTransitionView(),
                    getString(R.string.transition_profile_picture));

            ActivityCompat.startActivity(getActivity(), profileIntent, transitionBundle);
        }
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to follow the base view setup and come before sectionHeaderTitle is used
        // below.
        ButterKnife.bind(this, view);

        // The header title shows only for the invite list (inApp false); with inApp true it is
        // removed from the layout.
        if (!inApp) {
            sectionHeaderTitle.setVisibility(View.VISIBLE);
            sectionHeaderTitle.setText(getString(R.string.friends_to_invite_text));
        } else {
            sectionHeaderTitle.setVisibility(View.GONE);
        }

        // Pull-to-refresh on the base fragment's swipeRefreshLayout is disabled only for the SMS
        // contact type.
        if (type.equals(FollowInviteConstants.TYPE_SMS)) {
            swipeRefreshLayout.setEnabled(false);
        }
    }

}
