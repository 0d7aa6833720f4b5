/*
 * Runs one profile section (closet, likes or shop) as a two-column paginated grid on top of
 * PaginationBaseFragment, which calls createPresenter, createAdapter and createLayoutManager.
 * newInstance packs the arguments, and initComponents reads them back and passes them, with screen
 * density, to the Dagger-injected presenter. Adapter taps reach the presenter, which drives this
 * view back through navigateToPost, browseProducts and the filter-metadata setters. The filter
 * metadata is relayed to the hosting ProfileActivity through OnDataPass. Once the empty state has
 * been shown, retry runs the presenter's empty-data action instead of reloading.
 */
package com.bradalia.profile.features.other_profile.sections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.features.other_profile.sections.dagger.DaggerProfileClosetComponent;
import com.bradalia.profile.features.other_profile.sections.dagger.ProfileClosetViewModule;
import com.bradalia.profile.features.other_profile.sections.presenters.ProfileClosetPresenter2;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.ProfileTabItem;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.views.widgets.NpaGridLayoutManager;

import javax.inject.Inject;

public class ProfileClosetFragment2 extends PaginationBaseFragment<ClosetItemFeed2> implements ProfileClosetView2 {

    private static final String TAG = "ProfileClosetFragment";

    @Inject
    protected ProfileClosetPresenter2 mPresenter;

    private ImageProvider imageProvider;
    protected ProfileClosetAdapter2 closetAdapter;
    private boolean emptyData = false;

    private OnDataPass dataPass;

    /**
     * Optional arguments that are null are left out of the bundle, so initComponents falls back to
     * its defaults: null user id and name, and SECTION_CLOSET for the section. The source is
     * always stored.
     */
    public static ProfileClosetFragment2 newInstance(@Nullable String userId, @Nullable String user, @NonNull String source,
                                                     @Nullable ProfileTabItem profileTabItem,
                                                     @Nullable String section) {

        ProfileClosetFragment2 fragment;

        fragment = new ProfileClosetFragment2();
        Bundle bundle = new Bundle();

        if (userId != null) {
            bundle.putString("user_id", userId);
        }

        if (user != null) {
            bundle.putString("username", user);
        }

        if (profileTabItem != null) {
            bundle.putParcelable(EXTRA_TABS, profileTabItem);
        }

        if(section != null) {
            bundle.putString(EXTRA_SECTION, section);
        }

        Sources.putSource(bundle, source);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // Injection must run before mPresenter is returned. Otherwise the base class receives
        // null.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
        return mPresenter;
    }

    @Override
    protected void initComponents() {
        Bundle bundle = getArguments();

        String userId = bundle.getString("user_id", null);
        String user = bundle.getString("username", null);
        String section = bundle.getString(EXTRA_SECTION, SECTION_CLOSET);
        ProfileTabItem profileTabItem = bundle.getParcelable(EXTRA_TABS);
        // Reads the key "source" directly and falls back to "unknown" when it is absent.
        String source = bundle.getString("source", "unknown");

        // The presenter is given the tab item, so callers of newInstance must supply one. Java
        // assertions are off unless enabled at run time.
        assert profileTabItem != null;
        mPresenter.attachView(userId, user, source, profileTabItem,
                getActivity().getResources().getDisplayMetrics().densityDpi, section);

    }

    /**
     * Builds the section's component from the app component, the profile and product API modules
     * and a view module bound to this fragment, then fills mPresenter.
     */
    private void setupComponent(BradaliaComponent component) {
        DaggerProfileClosetComponent
                .builder()
                .bradaliaComponent(component)
                .profileApiModule(new ProfileApiModule())
                .profileClosetViewModule(new ProfileClosetViewModule(this))
                .productApiModule(new ProductApiModule())
                .build()
                .inject(this);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // Kept in a field so onDestroy can release it. It is created with this fragment.
        imageProvider = new GlideImageProvider(this);
        closetAdapter = new ProfileClosetAdapter2(getActivity(), imageProvider);

        closetAdapter.setCallback(new ProfileClosetAdapter2.Callback() {
            @Override
            public void onItemClicked(@Nullable View imageView, int position) {
                // The shared-element view is stored before openPost so it is already set if the
                // presenter navigates right away.
                ProfileClosetFragment2.this.setTransitionView(imageView);
                ProfileClosetFragment2.this.mPresenter.openPost(position);
            }

            @Override
            public void onItemLiked(int position) {
                // Only the presenter is notified here; the adapter has already flipped the button.
                ProfileClosetFragment2.this.mPresenter.onLikeButtonClicked(position);
            }
        });

        return closetAdapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // Two columns, so each span size below is either a full row (2) or half a row (1).
        GridLayoutManager gridLayoutManager = new NpaGridLayoutManager(getContext(), 2);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type -2 spans both columns
                if (closetAdapter.getItemViewType(position) == -2) {
                    return 2;
                }

                // Every other type, including the adapter's post type 4, takes one column, so
                // posts sit two per row.
                return 1;
            }
        });

        return gridLayoutManager;
    }

    @Override
    public void onDestroy() {

        // The adapter and image provider are released before super.onDestroy. The provider is
        // nulled so it is not released twice.
        if (closetAdapter != null) {
            closetAdapter.release();
        }

        if (imageProvider != null) {
            imageProvider.release();
            imageProvider = null;
        }

        super.onDestroy();
    }

    @Override
    public void navigateToPost(@NonNull String postId, @Nullable String imageTransitionName, @NonNull String source) {
        // getActivity() is null once the fragment is detached; navigation is then skipped.
        if (getActivity() == null) {
            return;
        }
        Intent intent = ProductActivity2.getIntent(getActivity(), postId, imageTransitionName, source);
        // Started through the activity rather than the fragment, so the REQUEST_CODE_PRODUCT
        // result is delivered to the activity's onActivityResult.
        getActivity().startActivityForResult(intent, ProfileActivity.REQUEST_CODE_PRODUCT);
    }

    @Override
    public boolean isEmpty() {
        // Counts as empty until injection has supplied the presenter.
        return mPresenter == null || mPresenter.isEmpty();
    }

    @Override
    public void browseProducts() {
        if (getActivity() == null) {
            return;
        }

        Intent intent = SearchResultTabActivity.getBasicIntent(getActivity(), ProfileClosetView2.SECTION_CLOSET, false);
        startActivity(intent);
    }

    @Override
    public void setClosetFilterMetaData(Boolean sortable, Boolean searchable, Boolean filterable, String filterUrl, String responseUrl) {
        // dataPass is assigned only when the host is a ProfileActivity, so these relays rely on
        // that host. The arguments are reordered from sortable, searchable, filterable to the
        // filterable, sortable, searchable order that OnDataPass expects.
        dataPass.onClosetDataPass(filterable,sortable,searchable,filterUrl,responseUrl);
    }

    @Override
    public void setLikesFilterMetaData(Boolean sortable, Boolean searchable, Boolean filterable, String filterUrl, String responseUrl) {
        dataPass.onLikesDataPass(filterable,sortable,searchable,filterUrl,responseUrl);

    }

    @Override
    public void setShopFilterMetaData(Boolean sortable, Boolean searchable, Boolean filterable, String filterUrl, String responseUrl) {
        dataPass.onShopDataPass(filterable,sortable,searchable,filterUrl,responseUrl);
    }

    @Override
    public void setSwipeToRefreshEnabled(boolean isEnabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isEnabled);
        }
    }

    @Override
    protected void showEmpty() {
        // emptyData is private and never set back to false, so from here on every retry in this
        // instance takes the empty-data branch.
        emptyData = true;
        showError(mPresenter.getEmptyDataText(), R.string.error_action_text_explore_bradalia);
    }

    @Override
    protected void onRetry() {

        if (emptyData) {
            mPresenter.onEmptyDataButtonClicked();
            return;
        }

        super.onRetry();
    }

    @Override
    public boolean onReturnFromProduct(@NonNull String postId, boolean fromLike) {
        return mPresenter != null && mPresenter.onReturnFromProduct(postId, fromLike);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof ProfileActivity){
            // Any host other than ProfileActivity leaves dataPass null.
            dataPass = (OnDataPass)context;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_profile_closet_2_layout;
    }

    /**
     * Implemented by the host activity to receive each section's sort, search and filter flags and
     * URLs.
     */
    public interface OnDataPass {
        public void onClosetDataPass(Boolean filterable, Boolean sortable, Boolean searchable, String filterUrl, String responseUrl);
        public void onLikesDataPass(Boolean filterable, Boolean sortable, Boolean searchable, String filterUrl, String responseUrl);
        public void onShopDataPass(Boolean filterable, Boolean sortable, Boolean searchable, String filterUrl, String responseUrl);
    }

}
