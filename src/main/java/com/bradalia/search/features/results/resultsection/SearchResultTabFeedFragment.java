/*
 * Shows one search-result tab as a paginated two-column feed. newInstance packs the tab, query,
 * parameters and flags into the arguments Bundle. createPresenter builds the Dagger component that
 * injects the presenter, and initComponents reads the Bundle back and attaches the presenter to
 * this view. Clicks in HomeFeedAdapter2 reach the presenter through AdapterCallback, and the
 * presenter answers through the SearchResultsView methods here, such as the navigateTo calls and
 * setMetaData. Filter metadata is kept in fields and also handed to an optional MetadataCallBack.
 */
package com.bradalia.search.features.results.resultsection;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.URLUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.features.home_page.sections.HomeFeedAdapter2;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.dagger.DaggerSearchResultSectionComponent;
import com.bradalia.search.features.results.resultsection.dagger.SearchResultSectionComponent;
import com.bradalia.search.features.results.resultsection.dagger.SearchResultSectionViewModule;
import com.bradalia.search.features.results.resultsection.presenter.SearchResultsTabFeedPresenter;
import com.bradalia.search.models.SearchTab;
import com.bradalia.search.models.api.dagger.SearchApiModule;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.views.widgets.FollowButton;
import com.bradalia.views.widgets.NpaGridLayoutManager;
import com.bradalia.views.widgets.home.MultipleProfileWidgetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SearchResultTabFeedFragment extends PaginationBaseFragment<HomeFeed2> implements SearchResultsView {

    //==============================================================================================
    // Static/Enum/Inner classes
    //==============================================================================================
    public interface MetadataCallBack{
        /**
         * Receives the filter URL, the response URL and the filterable flag each time setMetaData
         * accepts new metadata.
         */
        void setData(String filterUrl,String filterResponseUrl,boolean isFilterable);
    }

    public static SearchResultTabFeedFragment newInstance(@NonNull SearchTab tab,
                                                          String query,
                                                          Map<String, String> searchParams,
                                                          @NonNull String source,
                                                          boolean fromSearch,
                                                          String exploreType,boolean isFromHome){
        SearchResultTabFeedFragment fragment = new SearchResultTabFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tabs", tab);
        bundle.putString("query",query);
        // The params map is wrapped in a one-element list because initComponents reads "params"
        // back as a list and takes element 0.
        ArrayList<Map<String,String>> data = new ArrayList<Map<String,String>>();
        data.add(searchParams);
        bundle.putSerializable("params", data);
        bundle.putString("source",source);
        bundle.putBoolean("from_search",fromSearch);
        Sources.putSource(bundle,source);
        // explore_type is only written for a non-null exploreType; reading it back then yields null.
        if (exploreType!=null){
            bundle.putString("explore_type",exploreType);
        }
        // isFromHome is stored under "from_home" and fromSearch under "from_search".
        // initComponents reads them back into isFromHome and isSearchMode respectively.
        bundle.putBoolean("from_home",isFromHome);
        fragment.setArguments(bundle);
        return fragment;
    }


    //==============================================================================================
    // Objects and variables
    //==============================================================================================
    private SearchResultSectionComponent tabComponent;

    private String source;

    /**
     * Fallback tab id, returned by getTabId only while the presenter has none.
     */
    private String tabId;

    @Inject
    SearchResultsTabFeedPresenter presenter;

    protected HomeFeedAdapter2 adapter;

    private GlideImageProvider imageProvider;
    /**
     * These four fields change only when setMetaData passes its early-return check, so they keep
     * their defaults (null and false) until then.
     */
    private String filterUrl,filterResponseUrl;
    private boolean isFilterable,isSearchable;
    private SearchTab tab;

    private MetadataCallBack metaDataCallback;


    //==============================================================================================
    // Lifecycle Methods
    //==============================================================================================

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initComponents() {
        // presenter is assigned only by the injection in createPresenter's setupComponent, so this
        // method depends on that having run first.
        tab = getArguments().getParcelable("tabs");
        source = getArguments().getString("source");

        String searchQuery = getArguments().getString("query");
        String exploreType = getArguments().getString("explore_type");
        boolean isFromHome = getArguments().getBoolean("from_home",false);
        boolean isSearchMode = getArguments().getBoolean("from_search",false);
        // Without a "params" entry, data is null and the get(0) below throws; newInstance always
        // writes one.
        ArrayList<Map<String,String>> data = (ArrayList<Map<String, String>>) getArguments().getSerializable("params");
        Map<String,String> searchParams = data.get(0);

        // A missing tab leaves the presenter unattached, although the other arguments have already
        // been read.
        if (tab == null){
            return;
        }

        // The screen density is passed along with the arguments.
        presenter.attachView(tab,source,searchQuery,searchParams,getResources().getDisplayMetrics().densityDpi,isSearchMode,exploreType,isFromHome);
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        setupComponent(BradaliaApp.get(getActivity()).bradaliaComponent());
        return presenter;
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // Each call builds a fresh component from the app-wide component plus a view module bound
        // to this fragment.
        tabComponent = DaggerSearchResultSectionComponent
                .builder()
                .bradaliaComponent(bradaliaComponent)
                .searchResultSectionViewModule(new SearchResultSectionViewModule(this))
                .productApiModule(new ProductApiModule())
                .profileApiModule(new ProfileApiModule())
                .searchApiModule(new SearchApiModule())
                .build();

        tabComponent.inject(this);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        imageProvider = new GlideImageProvider(this);
        // The width comes from Resources.getSystem(), which gives the default display's metrics
        // rather than this fragment's configuration.
        adapter = new HomeFeedAdapter2(getContext(), imageProvider, Resources.getSystem()
                .getDisplayMetrics().widthPixels);
        // AdapterCallback is an inner class, so it keeps a reference to this fragment until
        // onDestroy clears it.
        adapter.setCallback(new AdapterCallback());

        return adapter;
    }

    @Override
    public void onPause() {
        super.onPause();

        // adapter exists only after createAdapter has run, so the pause and resume calls are
        // guarded.
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void onDestroy() {

        // The adapter is released and its callback cleared first, so the adapter no longer
        // references this fragment.
        if (adapter != null) {
            adapter.release();
            adapter.setCallback(null);
        }

        if (imageProvider != null) {
            imageProvider.release();
            imageProvider = null;
        }

        if (tabComponent != null) {
            tabComponent = null;
        }

        // The presenter is detached before super.onDestroy.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {

        // The grid has 2 spans, so a position for which getSpanSize returns 2 fills a row and one
        // returning 1 takes half of it.
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        return layoutManager;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Nullable
    public String getTabId() {
        // A non-null id from the presenter wins; otherwise the value set through setTabId is
        // returned, which may be null.
        if (presenter == null || presenter.getTabId() == null)
        {
            return tabId;
        }
        else
        {
            return presenter.getTabId();
        }
    }

    @Override
    public void navigateToPost(@NonNull String postId, @NonNull String source, @Nullable String imageUrl) {
        if (getActivity() == null)
            return;
        startActivity(ProductActivity2.getIntent(getActivity(), postId, imageUrl, source));
    }

    @Override
    public void navigateToPost(@NonNull PostItem2 postItem, @NonNull String source, @Nullable String imageUrl) {
        if (getActivity() == null)
            return;
        startActivity(ProductActivity2.getIntent(getActivity(), postItem, imageUrl, source));
    }

    @Override
    public void navigateToUri(@NonNull String uri, @NonNull String source) {
        if (getActivity() == null)
            return;

        Uri uriObj = Uri.parse(uri);

        // A URI with no host is ignored. If a host matches but the activity is of the wrong type,
        // or a video link has no "id" parameter, control falls through to the generic intent
        // below.
        if (uriObj != null && uriObj.getHost() != null) {
            if (uriObj.getHost().equals(getString(R.string.deeplink_home_tab))) {
                if (getActivity() instanceof HomeMainActivity) {
                    ((HomeMainActivity) getActivity()).navigateToUri(getTransitionView(), uriObj, source);
                    return;
                }
            } else if (uriObj.getHost().equals(getString(R.string.deeplink_video))) {
                if (getActivity() instanceof BaseActivity) {
                    // For example, a video link carrying ?id=abc opens video "abc" with start
                    // position 0.
                    String videoId = uriObj.getQueryParameter("id");
                    if (videoId != null) {
                        ((BaseActivity) getActivity()).showYoutubeVideo(videoId, 0,source, getTransitionView());
                        return;
                    }
                }
            } else if (URLUtil.isHttpUrl(uriObj.toString()) || URLUtil.isHttpsUrl(uriObj.toString())) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).openWebView(uriObj.toString(), source);
                    return;
                }
            }

            Activity activity = getActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW, uriObj);
            intent.putExtra("open_new_task", false);
            if (!StringUtils.isNullOrEmpty(source)) {
                intent.putExtra("source", source);
            }
            // Restricting the intent to this app's package and starting it only if some activity
            // resolves it keeps an unhandled URI from throwing ActivityNotFoundException.
            intent.setPackage(activity.getPackageName());
            List<ResolveInfo> acts = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (acts.size() > 0) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void setMetaData(boolean filterable,boolean searchable,boolean isAuthorMode,String filterUrl, String responseUrl) {
        // All three must hold. For example, filterable true with an empty filterUrl stores
        // nothing, does not call the callback and keeps the previous flags.
        if (!filterable || StringUtils.isNullOrEmpty(filterUrl) || StringUtils.isNullOrEmpty(responseUrl)){
            return;
        }
        this.filterUrl = filterUrl;
        this.filterResponseUrl = responseUrl;
        boolean isBrand = responseUrl.contains("authors");
        // The callback is notified before isFilterable and isSearchable are updated, so reading
        // them inside setData still gives the old values.
        if (metaDataCallback != null){
            metaDataCallback.setData(filterUrl,responseUrl,filterable);
        }

        isFilterable = filterable;
        isSearchable = searchable;
    }

    @Override
    public boolean isFilterable() {
        return isFilterable;
    }

    @Override
    public boolean isSearchable() {
        return isSearchable;
    }

    @Override
    public String getFilterUrl() {
        return filterUrl;
    }

    @Override
    public String getResponseUrl() {
        return filterResponseUrl;
    }

    @Override
    public void onFollowRequested() {

    }

    @Override
    public void navigateToProfile(String userId, String imageUrl, String tabType) {
        if (getActivity() == null) {
            return;
        }
        Intent intent;

        intent = ProfileActivity.getIntentForUserId(getActivity(), userId,imageUrl, source, null);


        ActivityCompat.startActivity(getActivity(), intent, ProfileActivity.getActivityOptions(getActivity(), getTransitionView(),getActivity().getString(R.string.transition_profile_picture)));

    }

    @Override
    public void navigateToFilterView(@Nullable String query, @Nullable String categoryId, @Nullable String sizeId, @Nullable String colorId, @Nullable String brandName, @Nullable Map<String, List<String>> filters, @Nullable Map<String, List<String>> selectedFilters,String sort) {

    }

    @Override
    public void setToolbarTitle(CharSequence mToolbarTitle) {

    }



    @Override
    public void sendSearchAppIndex(@NonNull String title) {

    }

    @Override
    public void endSearchAppIndex(@NonNull String title) {

    }

    @Override
    public void showBrandName(boolean showBrandName) {

    }

    public void setParams(SearchTab tab,String searchQuery,Map<String,String> searchParams,final String source, boolean isFromSearch,final String exploreType,boolean isFromHome) {
        presenter.attachView(tab,searchQuery,source ,searchParams,getResources().getDisplayMetrics().densityDpi,isFromSearch,exploreType,isFromHome);
    }

    /**
     * The supplied fragment's arguments are rewritten in place and then set as this fragment's
     * arguments, so both refer to the same Bundle afterwards.
     */
    public void refreshData(Map<String,String> searchParams,String searchQuery,Fragment fragment,boolean isSearchMode) {
        Bundle data = fragment.getArguments();
        data.putString("query",searchQuery);
        ArrayList<Map<String,String>> paramsList = new ArrayList<Map<String,String>>();
        // The same one-element list layout as in newInstance is used, so initComponents can read
        // element 0 again.
        paramsList.add(searchParams);
        data.putSerializable("params", paramsList);
        data.putParcelable("tabs", tab);
        data.putString("query",searchQuery);
        data.putBoolean("from_search",isSearchMode);
        setArguments(data);
        // The new arguments are always stored, but the feed is refreshed only once a presenter has
        // been injected.
        if (presenter!=null){
            presenter.refreshData(searchParams,searchQuery);
        }

    }

    //==============================================================================================
    // Handling Events
    //==============================================================================================
    public void setCallback(MetadataCallBack callback){
        metaDataCallback = callback;
    }

    @Override
    protected void showEmpty() {
        // The second argument is the explore label, which onRetry compares against the retry
        // button's text to tell the empty state from a load error.
        showError(R.string.feeds_empty_data_content, R.string.explore_bradalia_button_content);
    }

    @Override
    protected void onRetry() {
        if (getActivity() == null)
            return;
        // Any label but the "explore" one reloads the feed; the "explore" label opens the collections page
        if (!getString(R.string.explore_bradalia_button_content).equals(retryButton.getText().toString())) {
            super.onRetry();
        } else {
            navigateToUri("bradalia://freestyle?url=/collections/all/response", "search");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pagination_base_layout;
    }

    @Override
    public void navigateToGroup(@NonNull String groupId, @NonNull String source, @NonNull String imageUrl) {
        if (getActivity() == null)
            return;
        Intent intent = GroupsProfileActivity.getIntent(getActivity(), groupId, imageUrl, source);
        // The transition animation is used only when free memory exceeds 80 * 1024 * 1024 =
        // 83,886,080; otherwise the group screen opens without shared-element options.
        if(MemoryUtils.getFreeLimitMemory()>80*1024*1024)
        {
            ActivityCompat.startActivity(getActivity(), intent, GroupsProfileActivity.getActivityOptions(getActivity(), getTransitionView(), getActivity().getString(R.string.transition_product_preview)));
        }else{
            startActivity(intent);
        }
    }

    /**
     * Forwards adapter events to the presenter. Where a transition view is given, it is stored
     * first, so a navigateTo call triggered by the presenter can read it through
     * getTransitionView.
     */
    private class AdapterCallback implements HomeFeedAdapter2.Callback {
        @Override
        public void onItemClicked(@Nullable View transitionView, int pos) {
            setTransitionView(transitionView);
            presenter.onItemClicked(pos);
        }

        @Override
        public void onImageClicked(int pos) {

        }

        @Override
        public void onSubItemClicked(@Nullable View transitionView, int pos, int childPos) {
            setTransitionView(transitionView);
            presenter.onSubItemClicked(pos, childPos);
        }

        @Override
        public void onShareClicked(int pos) {

        }

        @Override
        public void onFollowClicked(int pos) {
            presenter.followProfile(pos);
        }

        @Override
        public void onUnfollowDialogShow(String username,final int pos) {
            MultipleProfileWidgetView viewMaker = new MultipleProfileWidgetView(getContext());
            final FollowButton followButton = viewMaker.getmFollowButton();
            // This confirmation dialog asks before unfollowing. Only the positive button acts;
            // Cancel just closes it.
            new MaterialDialog.Builder(getContext())
                    .content("Unfollow @" + username)
                    .positiveText("Unfollow")
                    .negativeText("Cancel")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The presenter is told first, and then the button's own state is
                            // switched to unfollowed.
                            onUnfollowClicked(pos);
                            followButton.unfollow();
                        }
                    })
                    .build()
                    .show();
        }

        private void onUnfollowClicked(int pos) {
            if (adapter != null && presenter != null) {
                presenter.onFollowRequested(pos);
                // The full data set is redrawn so that any row showing this profile picks up the
                // new follow state.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean onSubItemLiked(int pos, int childPos) {
            // The presenter's boolean result is returned to the adapter unchanged.
            return presenter.onSubItemFollowedOrLiked(pos, childPos);
        }

        @Override
        public void onChildAdded(int pos, View childView) {

        }

        @Override
        public void onPostItemClicked(@Nullable View view, @NonNull String postId, @Nullable String source) {
            setTransitionView(view);
            presenter.openPost(postId, source);
        }

        @Override
        public void onNestedShareClicked(int pos, int childPos) {

        }

        @Override
        public void onNestedImageClicked(int pos, int childPos) {

        }

        @Override
        public void onButtonClicked(@NonNull String url) {
            if (presenter != null) {
                presenter.openButtonUri(url);
            }
        }

        @Override
        public void onProfileClicked(@Nullable View transitionView, @NonNull String username, @Nullable String userId) {
            setTransitionView(transitionView);
            if (presenter != null) {
                presenter.openProfile(username, userId);
            }
        }

        @Override
        public void onLikeClicked(int pos) {
            presenter.likeItem(pos);

        }

        @Override
        public boolean onWebViewItemClicked(@Nullable View transitionView, int position) {
            return false;
        }

        @Override
        public void onGroupItemClicked(@Nullable View view, @NonNull String groupId, @Nullable String source) {
            setTransitionView(view);
            presenter.openGroup(groupId, source);
        }

        @Override
        public void onViewGroupsRequested(@NonNull String id) {
            if (presenter != null) {
                presenter.openGroupsSection(id);
            }
        }

        @Override
        public void onInvitePerson(int position) {

        }

        @Override
        public void onTagsItemClicked(@NonNull String tagText) {

            // The "#" is percent-encoded for the URL form, so "#summer" becomes "%23summer". The
            // raw text is passed alongside it.
            String TagUrl = tagText.replace("#", "%23");
            Bundle extras_data = SearchResultTabActivity.getExtrasForHashTag(TagUrl, tagText, "product", false);
            Intent resultsActivity = new Intent(getContext(), SearchResultTabActivity.class);
            resultsActivity.putExtras(extras_data);
            startActivity(resultsActivity);
        }

        @Override
        public void onEditLookClicked(@Nullable View transitionView, int position) {

        }

        @Override
        public void onEditLookClicked(@Nullable View transitionView, String id) {

        }
    }
}
