/*
 * Shows one home tab's paginated feed in a two-column grid and turns taps on feed items into
 * presenter calls and screen navigation. The pagination base class drives setup: createPresenter
 * builds the Dagger component that injects the presenter, initComponents attaches that presenter
 * to the tab stored in the arguments, and createAdapter and createLayoutManager build the feed
 * adapter and a grid whose span sizes the adapter decides. Item events flow from the adapter
 * through AdapterCallback to the presenter, which calls back through the HomeTabFeedView methods
 * to start activities, share images, report sort metadata or show a progress dialog. The adapter
 * and image provider are fields shared by these paths and are released and nulled in onDestroy.
 */
package com.bradalia.home.features.home_page.sections;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.URLUtil;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.chat.utils.Pair;
import com.bradalia.groups.GroupsProfileActivity;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.features.home_page.sections.dagger.DaggerHomeTabFeedComponent;
import com.bradalia.home.features.home_page.sections.dagger.HomeTabFeedComponent;
import com.bradalia.home.features.home_page.sections.dagger.HomeTabFeedViewModule;
import com.bradalia.home.features.home_page.sections.presenters.HomeTabFeedPresenter;
import com.bradalia.home.models.HomeFeed2;
import com.bradalia.home.models.HomeTab;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.utils.MemoryUtils;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.bradalia.views.widgets.NpaGridLayoutManager;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class HomeTabFeedFragment extends PaginationBaseFragment<HomeFeed2> implements HomeTabFeedView {

    private static final String TAG = "HomeTabFeedFragment";
    /**
     * Assigned by HomeTabFeedFragment_MembersInjector during setupComponent. It is protected
     * rather than private because that injector, in the same package, writes the field directly.
     */
    @Inject
    protected HomeTabFeedPresenter mHomeFeedPresenter;

    /**
     * Built in setupComponent and kept for the fragment's lifetime. It is dropped in onDestroy.
     */
    private HomeTabFeedComponent tabComponent;
    private GridLayoutManager manager;
    protected HomeFeedAdapter2 feedAdapter;
    /**
     * Registered through setSortCallBack. When it is null, the metadata passed to setMetaData is
     * simply dropped.
     */
    private SortCallBack sortCallBack;
    /**
     * Created in createAdapter and shared by the adapter and getSharableFile. onDestroy releases
     * it and sets it to null.
     */
    protected ImageProvider imageProvider;
    /**
     * Created lazily by the first showProgressDialog call and reused by later calls.
     */
    private ProgressDialog progressDialog;
    /**
     * Fallback set through setTabId. getTabId returns it only when the presenter has no tab id of
     * its own.
     */
    private String tabId;

    public HomeTabFeedFragment() {
        // required empty constructor
    }

    /**
     * Stores the tab under EXTRA_TAB, and the source and campaign through Sources.putSource.
     * initComponents reads these arguments back, and if the tab or the "source" entry is missing
     * there, the presenter is never attached.
     */
    public static HomeTabFeedFragment newInstance(@NonNull HomeTab tab,
                                                  @NonNull String source,
                                                  @Nullable String campaign) {
        HomeTabFeedFragment fragment = new HomeTabFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_TAB, tab);
        Sources.putSource(bundle, source, campaign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // The component must inject mHomeFeedPresenter before it is returned; otherwise the base class
        // would receive null.
        setupComponent(BradaliaApp.get(getActivity()).bradaliaComponent());
        // setupComponent has just filled this field through injection, so the base class receives
        // a live presenter.
        return mHomeFeedPresenter;
    }

    /**
     * Reads back what newInstance stored and attaches the presenter with the tab, the source and
     * the screen density in dpi. A missing tab or source makes it return early and leaves the
     * presenter unattached.
     */
    @Override
    protected void initComponents() {
        HomeTab tab = getArguments().getParcelable(EXTRA_TAB);
        String source = getArguments().getString("source");
        String campaignId = getArguments().getString("campaign");

        if (tab == null || source == null) {
            return;
        }

        mHomeFeedPresenter.attachView(tab, source, getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Combines the app-wide component with a view module wrapping this fragment and the product,
     * profile and sales-agent API modules. Each fragment therefore gets its own component and
     * presenter.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        tabComponent = DaggerHomeTabFeedComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .homeTabFeedViewModule(new HomeTabFeedViewModule(this))
                .productApiModule(new ProductApiModule())
                .profileApiModule(new ProfileApiModule())
                .salesAgentApiModule(new SalesAgentApiModule())
                .build();
        // Fills mHomeFeedPresenter through HomeTabFeedFragment_MembersInjector.
        tabComponent.inject(this);
    }

    /**
     * GlideImageProvider is bound to this fragment. The adapter is sized with the device's system
     * display width, not the width of this fragment's own view. AdapterCallback forwards every
     * adapter event to the presenter.
     */
    @Override
    protected FooterLoaderAdapter createAdapter() {
        this.imageProvider = new GlideImageProvider(this);
        this.feedAdapter = new HomeFeedAdapter2(getContext(),
                imageProvider, Resources.getSystem().getDisplayMetrics().widthPixels);
        this.feedAdapter.setCallback(new AdapterCallback());
        return feedAdapter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // feedAdapter is null before createAdapter runs and after onDestroy, so the pause and
        // resume calls are guarded.
        if (feedAdapter != null) {
            feedAdapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (feedAdapter != null) {
            feedAdapter.resume();
        }
    }

    /**
     * Tears down in a set order before super.onDestroy: it releases the adapter, then the image
     * provider, then drops the component.
     */
    @Override
    public void onDestroy() {

        if (feedAdapter != null) {
            feedAdapter.release();
            // Detaching the callback removes the adapter's reference to AdapterCallback, an inner
            // class that holds this fragment.
            feedAdapter.setCallback(null);
            feedAdapter = null;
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

    /**
     * Called for each child view the adapter reports through onChildAdded. It does nothing here,
     * and subclasses can override it.
     */
    protected void onChildViewAdded(View view) {}

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // The grid has two columns. The lookup asks feedAdapter at layout time how many of those
        // columns each position fills, so the adapter must already exist before layout runs.
        manager = new NpaGridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return feedAdapter.getSpanSize(position);
            }
        });

        return manager;
    }

    @Override
    public void navigateToPost(@NonNull String id, @NonNull String source, @Nullable String campaign) {
        // A detached fragment has no activity, and every navigation below would fail without one,
        // so this returns early.
        if (getActivity() == null) {
            return;
        }

        Intent intent = ProductActivity2.getIntent(getActivity(), id, campaign, source);
        startActivity(intent);
    }

    @Override
    public void navigateToProfile(@NonNull String user_id, @NonNull String source, @Nullable String campaign) {
        if (getActivity() == null) {
            return;
        }

        // Opens the profile with a shared-element transition from the view that AdapterCallback
        // last stored, using the transition_profile_picture name.
        Intent i = ProfileActivity.getIntentForUserId(getActivity(), user_id, campaign, source, null);
        ActivityCompat.startActivity(getActivity(), i,
                ProfileActivity.getActivityOptions(getActivity(), getTransitionView(),
                        getActivity().getString(R.string.transition_profile_picture)));
    }

    /**
     * Chooses a handler by the URI's host. The home-tab deep link goes to HomeMainActivity, the
     * video deep link goes to the YouTube player, and http or https URLs go to the in-app web
     * view. If nothing matches, or the activity is the wrong type, it falls through to a generic
     * ACTION_VIEW intent. A URI with no host is ignored.
     */
    @Override
    public void navigateToUri(@NonNull String url, String source) {
        if (getActivity() == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        if (uri != null && uri.getHost() != null) {

            if (uri.getHost().equals(getString(R.string.deeplink_home_tab))) {
                if (getActivity() instanceof HomeMainActivity) {
                    ((HomeMainActivity) getActivity()).navigateToUri(getTransitionView(), uri, source);
                    return;
                }
            } else if (uri.getHost().equals(getString(R.string.deeplink_video))) {
                if (getActivity() instanceof BaseActivity) {

                    // For example, a video link with the query "?id=abc" plays "abc". A video link
                    // without an id falls through to the generic intent below.
                    String youtubeId = uri.getQueryParameter("id");
                    if (youtubeId != null) {
                        ((BaseActivity) getActivity()).showYoutubeVideo(youtubeId, 0,
                                source, getTransitionView());
                        return;
                    }
                }
            } else if (URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).openWebView(uri.toString(), source);
                    return;
                }
            }

            Activity context = getActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("open_new_task", false);
            if (!StringUtils.isNullOrEmpty(source)) {
                intent.putExtra("source", source);
            }

            // Limiting the intent to this app's package keeps the link inside the app. The
            // MATCH_DEFAULT_ONLY query confirms that a matching activity exists before
            // startActivity is called, so with no match nothing happens and no
            // ActivityNotFoundException is thrown.
            intent.setPackage(context.getPackageName());
            List<ResolveInfo> bradaliaActivities = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (bradaliaActivities.size() > 0) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void navigateToLook(@NonNull String look_id, @NonNull String source, @NonNull String campaign) {
        if (getActivity() == null) {
            return;
        }
        // Only the look id and source reach LooksActivity.
        startActivity(LooksActivity.getIntent(getActivity(), look_id, source));
    }

    @Override
    public void navigateToGroup(@NonNull String group_id, @NonNull String source, @NonNull String campaign) {
        if (getActivity() == null) {
            return;
        }
        // 83886080 bytes is 80 × 1024 × 1024. The shared-element transition is used only when
        // MemoryUtils reports more free memory than this, and otherwise the group screen opens
        // without animation.
        Intent i = GroupsProfileActivity.getIntent(getActivity(), group_id, campaign, source);
        // 80 MB
        if (MemoryUtils.getFreeLimitMemory() > 83886080L) {
            ActivityCompat.startActivity(getActivity(), i,
                    GroupsProfileActivity.getActivityOptions(getActivity(), getTransitionView(),
                            getActivity().getString(R.string.transition_product_preview)));
        } else {
            startActivity(i);
        }
    }

    @Nullable
    @Override
    public String getTabId() {
        if (mHomeFeedPresenter != null && mHomeFeedPresenter.getTabId() != null) {
            return mHomeFeedPresenter.getTabId();
        }

        return tabId;
    }

    /**
     * Receives every adapter event. Handlers that get a view first store it as the transition
     * view, so the navigation the presenter triggers next can animate from it.
     */
    public class AdapterCallback implements HomeFeedAdapter2.Callback {

        @Override
        public void onItemClicked(@Nullable View view, int pos) {
            setTransitionView(view);
            mHomeFeedPresenter.onItemClicked(pos);
        }

        @Override
        public void onSubItemClicked(@Nullable View view, int itemPosition, int subPosition) {
            setTransitionView(view);
            mHomeFeedPresenter.onSubItemClicked(itemPosition, subPosition);
        }

        @Override
        public void onFollowClicked(int pos) {
            mHomeFeedPresenter.followProfile(pos);
        }

        /**
         * Returns the presenter's boolean result to the adapter.
         */
        @Override
        public boolean onSubItemLiked(int itemPosition, int subPosition) {
            return mHomeFeedPresenter.onSubItemFollowedOrLiked(itemPosition, subPosition);
        }

        @Override
        public void onPostItemClicked(@Nullable View view, @NonNull String post_id, @Nullable String source) {
            setTransitionView(view);
            mHomeFeedPresenter.openPost(post_id, source);
        }

        @Override
        public void onButtonClicked(@NonNull String uri) {
            if (mHomeFeedPresenter != null) {
                mHomeFeedPresenter.openButtonUri(uri);
            }
        }

        @Override
        public void onShareClicked(int itemPosition) {
            mHomeFeedPresenter.onShareClicked(itemPosition);
        }

        @Override
        public void onNestedShareClicked(int itemPosition, int subItemPosition) {
            mHomeFeedPresenter.onSubItemShared(itemPosition, subItemPosition);
        }

        /**
         * Taps on an image reuse the presenter's item-click path and do not store a transition
         * view.
         */
        @Override
        public void onImageClicked(int itemPosition) {
            mHomeFeedPresenter.onItemClicked(itemPosition);
        }

        @Override
        public void onNestedImageClicked(int itemPosition, int subPosition) {
            mHomeFeedPresenter.onSubItemClicked(itemPosition, subPosition);
        }

        @Override
        public void onChildAdded(int itemPosition, View view) {
            onChildViewAdded(view);
        }

        @Override
        public void onProfileClicked(@Nullable View view, @NonNull String user_id, @Nullable String source) {
            setTransitionView(view);
            if (mHomeFeedPresenter != null) {
                mHomeFeedPresenter.openProfile(user_id, source);
            }
        }

        /**
         * Unfollow dialogs, invitations, tag taps and video-based look editing have no effect in
         * this feed.
         */
        @Override
        public void onUnfollowDialogShow(String userId, int pos) {}

        @Override
        public void onLikeClicked(int itemPosition) {
            mHomeFeedPresenter.likeItem(itemPosition);
        }

        @Override
        public void onInvitePerson(int itemPosition) {}

        @Override
        public void onGroupItemClicked(@Nullable View view, @NonNull String item_id, @Nullable String source) {
            setTransitionView(view);
            mHomeFeedPresenter.openGroup(item_id, source);
        }

        @Override
        public void onViewGroupsRequested(@NonNull String feedId) {
            if (mHomeFeedPresenter != null) {
                mHomeFeedPresenter.openGroupsSection(feedId);
            }
        }

        @Override
        public void onTagsItemClicked(@NonNull String tag) {

        }

        /**
         * Opens the look editor for a result with LooksActivity.EDIT_LOOK_REQUEST, so the result
         * returns to this fragment.
         */
        @Override
        public void onEditLookClicked(@Nullable View view, String lookId) {
            Intent i = EditLookActivity.getIntent(getActivity(), lookId);
            startActivityForResult(i, LooksActivity.EDIT_LOOK_REQUEST);
        }

        @Override
        public void onEditLookClicked(@Nullable View view, int videoResID) {}

        /**
         * The presenter decides whether the web-view tap was handled, and that boolean goes back
         * to the adapter.
         */
        @Override
        public boolean onWebViewItemClicked(@Nullable View view, int pos) {
            return mHomeFeedPresenter.onWebviewItemClicked(pos);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pagination_base_layout;
    }

    /**
     * Forwards the presenter's sort and filter state to sortCallBack. The argument order differs
     * on the way through: onSortable receives filterApplied after sortByPriceValue.
     */
    @Override
    public void setMetaData(boolean sortByPrice, boolean sortByDate, boolean sortByPopularity,
                            boolean filterApplied, String sortByPriceValue,
                            String sortByDateValue, String sortByPopularityValue) {
        if (sortCallBack != null) {
            sortCallBack.onSortable(sortByPrice, sortByDate, sortByPopularity, sortByPriceValue,
                    filterApplied, sortByDateValue, sortByPopularityValue);
        }
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    /**
     * Clears the adapter's own state before the base class handles the cleared data.
     */
    @Override
    public void notifyDataCleared() {
        if (feedAdapter != null) {
            feedAdapter.notifyCleared();
        }
        super.notifyDataCleared();
    }

    /**
     * The empty state reuses the error view and puts the "explore" label on the retry button,
     * which onRetry then checks.
     */
    @Override
    protected void showEmpty() {
        showError(R.string.feeds_empty_data_content, R.string.explore_bradalia_button_content);
    }

    @Override
    protected void onRetry() {
        // check in case the text is "explore bradalia"
        if (getActivity() == null) {
            return;
        }

        // Any label other than the "explore" label retries the load. The "explore" label opens
        // search for this tab's type.
        if (!getString(R.string.explore_bradalia_button_content)
                .equals(retryButton.getText().toString())) {
            super.onRetry();
        } else {
            startActivity(SearchResultTabActivity.getBasicIntent(getActivity(),
                    mHomeFeedPresenter.getTabType(), false));
        }
    }

    /**
     * Passes the chosen sort pair straight to the presenter.
     */
    public void sortData(Pair<String, String> sortBy) {
        mHomeFeedPresenter.applySort(sortBy);
    }

    public void setSortCallBack(SortCallBack callBack) {
        this.sortCallBack = callBack;
    }

    /**
     * Implemented by whoever hosts this fragment to receive the sort options and filter state that
     * setMetaData reports.
     */
    public interface SortCallBack {
        void onSortable(boolean sortByPrice, boolean sortByDate, boolean sortByPopularity,
                        String sortByPriceValue, boolean filterApplied,
                        String sortByDateValue, String sortByPopularityValue);
    }

    /**
     * Passes the whole post item, not just its id, to the product screen.
     */
    @Override
    public void navigateToPost(PostItem2 item, @NonNull String source, @Nullable String campaign) {
        startActivity(ProductActivity2.getIntent(getActivity(), item, campaign, source));
    }

    /**
     * Does nothing until subscribed. Each subscription loads the image through imageProvider, then
     * writes the bitmap to the cache file "something.jpg" as a JPEG at quality 90 and emits that
     * file. A load failure reaches the subscriber as onError.
     */
    @Override
    public Observable<File> getSharableFile(final String imageUrl, String post_id, String userId) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // imageProvider is nulled in onDestroy, so the subscription has to happen while
                // the fragment is alive.
                imageProvider.loadImage(imageUrl, new ImageProvider.BitmapLoaderCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                    }
                });
            }
        }).flatMap(new Func1<Bitmap, Observable<File>>() {
            @Override
            public Observable<File> call(Bitmap bitmap) {
                ShareIntentProviderImpl shareIntentProvider = new ShareIntentProviderImpl(getActivity());
                return shareIntentProvider.saveBitmapToCacheFile(bitmap, "something.jpg", 90);
            }
        });
    }

    @Override
    public void open(Intent intent) {
        // Wraps the intent in a system chooser titled "Share this to: ".
        Intent i = Intent.createChooser(intent, "Share this to: ");
        startActivity(i);
    }

    /**
     * When a file is given, builds an image share from ShareIntentProviderImpl with the text
     * attached. When file is null, it falls back to a text-only ACTION_SEND.
     */
    @Override
    public Intent getShareIntent(File file, String extraText) {
        if (file != null) {
            ShareIntentProviderImpl shareIntentProvider = new ShareIntentProviderImpl(getActivity());
            Intent intent = shareIntentProvider.createShareIntent(file, null);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, extraText);
            return intent;
        }

        Intent i = new Intent();
        i.setType("text/plain");
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, extraText);
        return i;
    }

    /**
     * Reuses one dialog and updates its message on every call. The dialog cannot be cancelled, so
     * only hideProgressDialog closes it.
     */
    @Override
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so extra calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
