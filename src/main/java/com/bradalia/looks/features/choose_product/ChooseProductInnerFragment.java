/*
 * Shows a product feed for a HomeTab inside the choose-product sheet and reports the picked
 * product to EditLookActivity for the slot in the arguments. It builds on its parent feed
 * fragment. createPresenter builds a Dagger component that injects mHomeFeedPresenter,
 * initComponents attaches that presenter to the tab and source, and createAdapter builds a
 * ChooseProductAdapter whose callbacks forward to the presenter. The navigate methods open
 * product, profile, group, web or in-app link screens. The adapter and image provider are paused,
 * resumed and released along with the fragment's lifecycle.
 */
package com.bradalia.looks.features.choose_product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.chat.utils.Pair;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.features.home_page.sections.dagger.DaggerHomeTabFeedComponent;
import com.bradalia.home.features.home_page.sections.dagger.HomeTabFeedComponent;
import com.bradalia.home.features.home_page.sections.dagger.HomeTabFeedViewModule;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.HomeTab;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.looks.features.choose_product.adapters.ChooseProductAdapter;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.StringUtils;

public class ChooseProductInnerFragment extends HomeTabFeedFragment {
    private static final String TAG = "HomeTabFeedFragment";

    /**
     * Same key name the outer sheet uses; newInstance stores the slot under it, and the product
     * listener reads it back when a product is picked.
     */
    private static final String KEY_SLOT = "slot";

    private GridLayoutManager manager;
    private LinearLayoutManager linearLayoutManager;

    protected ChooseProductAdapter chooseProductAdapter;
    private ImageProvider imageProvider;


    /**
     * Optional; setMetaData does nothing until setSortCallBack has supplied one.
     */
    private ChooseProductInnerFragment.SortCallBack sortCallBack;
    private HomeTabFeedComponent tabComponent;
    /**
     * Fallback for getTabId, set through setTabId; it is used only when the presenter cannot
     * supply an id.
     */
    private String tabId;

    @NonNull
    public static ChooseProductInnerFragment newInstance(@NonNull HomeTab tab, @NonNull String source, @Nullable String campaign, int slot) {
        ChooseProductInnerFragment feedFragment = new ChooseProductInnerFragment();
        Bundle args = new Bundle();
        args.putParcelable("tab", tab);
        args.putInt(KEY_SLOT, slot);
        // initComponents later reads the tab back under "tab" and the source under "source".
        Sources.putSource(args, source, campaign);

        feedFragment.setArguments(args);
        return feedFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mErrorView is set up by the parent's onCreateView, so its colour can only be changed
        // after the super call.
        mErrorView.setTextColor(getContext().getResources().getColor(R.color.white));

        return view;
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // mHomeFeedPresenter is filled by the injection in setupComponent, so the component must be built
        // before it is returned.
        BradaliaComponent component = BradaliaApp.get(getActivity()).bradaliaComponent();
        setupComponent(component);

        return mHomeFeedPresenter;
    }

    @Override
    protected void initComponents() {
        HomeTab homeTab = getArguments().getParcelable("tab");
        String source = getArguments().getString("source");
        String campaign = getArguments().getString("campaign");

        // With no tab or no source in the arguments, the method returns and the presenter is left
        // unattached.
        if (homeTab == null || source == null) {
            return;
        }

        // The screen density in dpi, for example 480 on an xxhdpi phone, is passed along with the
        // tab and source.
        mHomeFeedPresenter.attachView(homeTab, source, getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Combines the app-wide BradaliaComponent with a view module for this fragment and the product
     * and profile API modules; tabComponent is held until onDestroy nulls it.
     */
    private void setupComponent(BradaliaComponent component) {
        tabComponent = DaggerHomeTabFeedComponent
                .builder()
                .bradaliaComponent(component)
                .homeTabFeedViewModule(new HomeTabFeedViewModule(this))
                .productApiModule(new ProductApiModule())
                .profileApiModule(new ProfileApiModule())
                .build();

        tabComponent.inject( this);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        imageProvider = new GlideImageProvider(this);
        // Item sizing gets the full screen width from system resources, for example 1080 on a
        // 1080-pixel-wide phone, not the width of this fragment's container.
        chooseProductAdapter = new ChooseProductAdapter(getContext(), imageProvider, Resources.getSystem().getDisplayMetrics().widthPixels);
        chooseProductAdapter.setCallback(new AdapterCallback());
        chooseProductAdapter.setProductSelectListener(new ProductSelectListener() {
            @Override
            public void productSelected(int position) {
                ((EditLookActivity)getActivity()).setSlotImageUrlAndId(getArguments().getInt(KEY_SLOT), mHomeFeedPresenter.getSelectedProductUrl(position), mHomeFeedPresenter.getSelectedProductId(position));
            }
        });

        return chooseProductAdapter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // chooseProductAdapter exists only after createAdapter has run, so lifecycle calls made before that
        // are skipped.
        if(chooseProductAdapter != null){
            chooseProductAdapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(chooseProductAdapter != null){
            chooseProductAdapter.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter's callback is cleared so it cannot call back into this fragment after
        // destruction; everything is released before super.onDestroy runs.
        if(chooseProductAdapter != null){
            chooseProductAdapter.release();
            chooseProductAdapter.setCallback(null);
        }

        if (imageProvider != null) {
            imageProvider.release();
            imageProvider = null;
        }

        if (tabComponent != null) {
            tabComponent = null;
        }

        super.onDestroy();
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {

        linearLayoutManager = new MyLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The RecyclerView receives a horizontal grid with 3 rows, so items fill columns of three
        // and the list scrolls sideways.
        return new GridLayoutManager(getActivity(), 3, RecyclerView.HORIZONTAL, false);
    }

    /**
     * Smooth scrolling runs at 50 ms per inch of screen. At 160 dpi each pixel takes 50/160 ≈ 0.31
     * ms, and at 480 dpi about 0.10 ms, so the visible speed is the same on any density.
     */
    class MyLayoutManager extends LinearLayoutManager{

        private Context mContext;
        private static final float MILLISECONDS_PER_INCH = 50f;

        public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            mContext = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Takes the direction from the enclosing layout manager, so the scroller knows
                    // which way the target position lies.
                    return MyLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void navigateToPost(@NonNull String productId, @NonNull String source, @Nullable String campaign) {
        // Each navigate method returns early when the fragment has no host activity, because
        // starting an activity needs one.
        if (getActivity() == null) {
            return;
        }

        startActivity(ProductActivity2.getIntent(getActivity(), productId, campaign, source));
    }


    @Override
    public void navigateToProfile(@NonNull String userId, @NonNull String source, @Nullable String campaign) {
        if (getActivity() == null) {
            return;
        }

        Intent i = ProfileActivity.getIntentForUserId(getActivity(), userId, campaign, source, null);
        // Opens the profile with a shared-element transition from the stored transition view,
        // matched by the transition_profile_picture name.
        ActivityCompat.startActivity(getActivity(), i,
                ProfileActivity.getActivityOptions(getActivity(), getTransitionView(),
                        getActivity().getString(R.string.transition_profile_picture)
                ));
    }

    @Override
    public void navigateToUri(@NonNull String uriStr, @NonNull String source) {
        if (getActivity() == null) {
            return;
        }

        Uri uri = Uri.parse(uriStr);
        // Strings that parse without a host, such as a bare "abc", are ignored.
        if (uri == null || uri.getHost() == null) {
            return;
        }

        // Home-tab, video and http(s) links are handled by the host only when it is the right
        // activity type and has the needed data. Otherwise control falls through to the generic
        // intent below.
        if (uri.getHost().equals(getString(R.string.deeplink_home_tab))) {
            if (getActivity() instanceof HomeMainActivity) {
                ((HomeMainActivity)getActivity()).navigateToUri(getTransitionView(), uri, source);
                return;
            }

        } else if (uri.getHost().equals(getString(R.string.deeplink_video))) {
            if (getActivity() instanceof BaseActivity) {
                // For example, a video link ending in ?id=abc gives "abc", which is played from
                // position 0; a link without id falls through.
                String videoId = uri.getQueryParameter("id");
                if (videoId != null){
                    ((BaseActivity)getActivity()).showYoutubeVideo(videoId, 0, source, getTransitionView());
                    return;
                }
            }
        } else if (URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).openWebView(uri.toString(), source);
                return;
            }
        }

        Activity activity = getActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("open_new_task", false);

        if (!StringUtils.isNullOrEmpty(source)) {
            intent.putExtra("source", source);
        }

        // The intent is limited to this app's package and started only when some activity resolves
        // it, so an unmatched link does nothing instead of throwing ActivityNotFoundException.
        intent.setPackage(activity.getPackageName());
        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            startActivity(intent);
        }
    }

    @Override public void navigateToGroup(@NonNull String groupId, @NonNull String source, @NonNull String campaign) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = GroupsProfileActivity.getIntent(getActivity(), groupId, campaign, source);

        // Uses the transition animation only when getFreeLimitMemory reports more than 80 × 1024 ×
        // 1024 = 83,886,080; otherwise the group opens without it.
        if (MemoryUtils.getFreeLimitMemory() > (80 * 1024 * 1024)) {
            ActivityCompat.startActivity(getActivity(), intent,
                    GroupsProfileActivity.getActivityOptions(getActivity(), getTransitionView(),
                            getActivity().getString(R.string.transition_product_preview)
                    ));
        } else {
            startActivity(intent);
        }
    }

    /**
     * Forwards adapter events to mHomeFeedPresenter. The transition view is stored first so that the
     * navigation that follows can animate from it. The empty methods ignore those events.
     */
    private class AdapterCallback implements ChooseProductAdapter.Callback {

        @Override
        public void onItemClicked(@Nullable View transitionView, int position) {
            setTransitionView(transitionView);
            mHomeFeedPresenter.onItemClicked(position);
        }

        @Override
        public void onInvitePerson(int position) {

        }

        @Override
        public void onSubItemClicked(@Nullable View transitionView, int position, int subPosition) {
            setTransitionView(transitionView);
            mHomeFeedPresenter.onSubItemClicked(position, subPosition);
        }

        @Override
        public void onFollowClicked(int position) {
            mHomeFeedPresenter.followProfile(position);
        }

        @Override
        public void onUnfollowDialogShow(String userName, int position) {

        }

        @Override
        public boolean onSubItemLiked(int position, int subPosition) {
            return mHomeFeedPresenter.onSubItemFollowedOrLiked(position, subPosition);
        }

        @Override
        public void onPostItemClicked(@Nullable View transitionView, @NonNull String postId, @Nullable String campaign) {
            setTransitionView(transitionView);
            mHomeFeedPresenter.openPost(postId, campaign);
        }

        @Override
        public void onTagsItemClicked(@NonNull String uri) {
        }

        @Override
        public void onButtonClicked(@NonNull String uri) {
            if (mHomeFeedPresenter != null) {
                mHomeFeedPresenter.openButtonUri(uri);
            }
        }

        @Override
        public void onProfileClicked(@Nullable View view, @NonNull String s, @Nullable String campaign) {
            setTransitionView(view);

            if(mHomeFeedPresenter != null){
                mHomeFeedPresenter.openProfile(s, campaign);
            }
        }

        @Override
        public void onLikeClicked(int position) {
            mHomeFeedPresenter.likeItem(position);
        }

        @Override
        public void onGroupItemClicked(@Nullable View view, @NonNull String s, @Nullable String campaign) {
            setTransitionView(view);
            mHomeFeedPresenter.openGroup(s, campaign);
        }

        @Override
        public void onViewGroupsRequested(@NonNull String campaign) {
            if (mHomeFeedPresenter != null) {
                mHomeFeedPresenter.openGroupsSection(campaign);
            }
        }

    }

    @Nullable
    @Override
    public String getTabId() {
        // The presenter's tab id wins; the stored tabId is returned only when the presenter is
        // missing or returns null.
        if(mHomeFeedPresenter != null && mHomeFeedPresenter.getTabId() != null){
            return mHomeFeedPresenter.getTabId();
        }
        return tabId;
    }

    @Override
    public void setMetaData(boolean hasSortOptions, boolean hasFilterOptions, boolean hasSearchOptions, boolean hasSortDisplayName, String sortDisplayName, String tabDisplayName, String tabType) {
        if(sortCallBack != null){
            // The argument order follows SortCallBack, where the sort display name comes before
            // its show flag, the reverse of this method's parameters.
            sortCallBack.onSortable(hasSortOptions, hasFilterOptions, hasSearchOptions, sortDisplayName, hasSortDisplayName, tabDisplayName, tabType);
        }

    }

    @Override
    public void setTabId(String tabId) {
        this.tabId = tabId;

    }

    @Override public void notifyDataCleared() {
        if(chooseProductAdapter != null){
            // The adapter is told about the clear first, then the parent clears its own state.
            chooseProductAdapter.notifyCleared();
        }

        super.notifyDataCleared();
    }

    @Override
    protected void showEmpty() {
        // The empty state reuses the error view with the explore label on its button, which
        // onRetry compares against.
        showError(R.string.feeds_empty_data_content, R.string.explore_bradalia_button_content);
    }

    @Override
    protected void onRetry() {
        if (getActivity() == null) {
            return;
        }

        // Any label but the "explore" one runs the normal retry. The "explore" label opens search
        // results for the presenter's tab type.
        if (!getString(R.string.explore_bradalia_button_content).equals(retryButton.getText().toString())) {
            super.onRetry();
        } else {
            Intent intent;

            String tabType = mHomeFeedPresenter.getTabType();

            intent = SearchResultTabActivity.
                    getBasicIntent(getActivity(), tabType, false);
            startActivity(intent);
        }
    }

    @Override
    public void sortData(Pair<String, String> sort) {
        // Sorting is delegated entirely to the presenter, which holds the feed state.
        mHomeFeedPresenter.applySort(sort);
    }

    public void setSortCallBack(SortCallBack sortCallBack){
        this.sortCallBack = sortCallBack;
    }

    @Override
    public void setData(HomeFeed2 homeFeed) {
        super.setData(homeFeed);

    }

    /**
     * Receives the tab's sort, filter and search options whenever setMetaData is called.
     */
    public interface SortCallBack{
        void onSortable(boolean hasSortOptions, boolean hasFilterOptions, boolean hasSearchOptions,
        String sortDisplayName, boolean showSortDisplayName, String tabDisplayName, String tabType);
    }

    @Override
    protected int getLayoutResId() {
        // Layout resource handed to the parent feed fragment through this hook.
        return R.layout.fragment_choose_product_inner;
    }
}
