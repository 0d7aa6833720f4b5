/*
 * Base fragment for a paged list screen. It builds a RecyclerView with a footer-loading adapter,
 * routes scroll, pull-to-refresh and retry input to a presenter, and implements
 * PaginationBaseView2 so the presenter can push data, loading, error and disable states back.
 * Subclasses supply the layout, presenter, adapter and layout manager through abstract factory
 * methods called from onCreate and onCreateView. The isViewDestroyed flag is false only between
 * onViewCreated and onDestroyView, and most view callbacks check it so late presenter results are
 * dropped while no view exists. Data is requested on every onResume, and reloads go through
 * setReload followed by reloadData.
 */
package com.bradalia.base.pagination;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.utils.RecyclerViewLinearScrollListener;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.CustomProgressBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class PaginationBaseFragment<T extends PaginationFeed> extends Fragment
                                    implements PaginationBaseView2<T> {
    private static final String TAG = "PaginationBaseFragment";

    /**
     * Created in onCreate and cleared in onDestroy after detachView; every use null-checks it
     * because scroll, retry and lifecycle callbacks can arrive after that.
     */
    protected PaginationBasePresenter2 presenter;

    /**
     * Bound by ButterKnife in onCreateView, so the layout from getLayoutResId must contain all six
     * ids or binding fails.
     */
    @BindView(R.id.recyclerview) protected RecyclerView mRecyclerView;
    @BindView(R.id.progressbar) CustomProgressBar mProgressBar;
    @BindView(R.id.error_view) protected TextView mErrorView;
    @BindView(R.id.error_layout) LinearLayout errorLayout;
    @BindView(R.id.retry_button) protected Button retryButton;
    @BindView(R.id.disable_info_view) TextView disableInfoView;

    /**
     * Created in onCreate, so it posts to the main thread; showFooterLoading defers its adapter
     * change through it.
     */
    protected Handler handler;

    /**
     * A new adapter is made for each created view, and it is released and nulled only in
     * onDestroy.
     */
    protected FooterLoaderAdapter adapter;
    /**
     * Optional: looked up with findViewById and null when the layout has no refresh layout, so
     * each use null-checks it.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built once and kept across view recreation; it is added to each new RecyclerView in
     * onViewCreated, removed in onDestroyView and dropped in onDestroy.
     */
    protected RecyclerViewLinearScrollListener scrollListener;

    /**
     * Starts true so callbacks that arrive before the first onViewCreated are ignored.
     */
    private boolean isViewDestroyed = true;

    /**
     * Held weakly so a stored view does not keep a destroyed view hierarchy in memory; onResume
     * clears it.
     */
    private WeakReference<View> transitionView = new WeakReference<>(null);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponents runs after the presenter is assigned, so subclass setup may reference it.
        presenter = createPresenter();
        initComponents();
        handler = new Handler();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract PaginationBasePresenter2 createPresenter();

    protected abstract void initComponents();

    protected abstract FooterLoaderAdapter createAdapter();

    protected abstract LinearLayoutManager createLayoutManager();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("page fragment called", "true");
        int layoutResId = getLayoutResId();
        View view = inflater.inflate(layoutResId, container, false);

        ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        errorLayout.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swiperefreshlayout_bg);
            swipeRefreshLayout.setColorSchemeResources(R.color.swiperefreshlayout_scheme_1,
                    R.color.swiperefreshlayout_scheme_2);

            swipeRefreshLayout.canChildScrollUp();
        }

        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        isViewDestroyed = false;
        // Only the first view builds the listener; later views reuse the same instance.
        if (scrollListener == null) {
            initiateScrollListener();
        }

        mRecyclerView.addOnScrollListener(scrollListener);

        if (swipeRefreshLayout != null) {
            // Pull-to-refresh shows the spinner, then asks the presenter to reload; setData or an
            // error hides the spinner again.
            swipeRefreshLayout.setOnRefreshListener(()->{
                showRefreshing(true);
                reloadData();
            });
        }
        retryButton.setOnClickListener(view1 -> onRetry());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any held transition view is dropped and a load is requested on every resume, not only
        // the first.
        setTransitionView(null);
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            // onActivityCreated runs after onCreate, so the presenter exists here and can restore
            // its saved state.
            presenter.restoreInstance(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are detached before the flag is set, so no input from the old view reaches the
        // presenter.
        mRecyclerView.removeOnScrollListener(scrollListener);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
        }
        retryButton.setOnClickListener(null);
        isViewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }

        scrollListener = null;
    }

    /**
     * makes a call to the presenter instance
     * to load data.
     */
    public void loadData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * makes a call to the presenter instance
     * to reload data.
     */
    public void reloadData() {
        if (presenter != null) {
            presenter.setReload();
            presenter.reloadData();
        }
    }

    @Override
    public void setData(T feed) {
        // Results that arrive while no view exists are dropped.
        if (isViewDestroyed) return;

        showRefreshing(false);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The RecyclerView itself is posted to the default EventBus so subscribers receive the
        // current list view.
        EventBus.getDefault().post(mRecyclerView);
        mProgressBar.setVisibility(View.GONE);
        if (adapter != null) {
            // Items are replaced wholesale and the list is fully redrawn with a zero change
            // duration.
            adapter.setItems(feed.getItems());
            mRecyclerView.getItemAnimator().setChangeDuration(0);
            adapter.notifyDataSetChanged();
        }

        // A null or empty item list turns the screen into the empty state (error layout with a
        // retry button), even though the list was just shown.
        if (feed.getItems() == null || feed.getItems().isEmpty()) {
            showEmpty();
        }
    }

    @Override
    public void showFooterLoading(final boolean flag) {
        // Runs on a later main-loop pass, so the destroyed-view check is repeated inside; the
        // footer is treated as the last row, and nothing is notified when the adapter is empty.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewDestroyed) return;
                if (adapter != null) {
                    adapter.showLoading(flag);
                    final int count = adapter.getItemCount();
                    if (count != 0) {
                        adapter.notifyItemChanged(count - 1);
                    }
                }
            }
        });
    }

    @Override
    public void showLoading(boolean flag) {
        if (isViewDestroyed) return;
        // Hiding the progress bar leaves the error layout as it is; only showing it also hides the
        // error.
        mProgressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    private void showRefreshing(boolean flag) {
        if (isViewDestroyed) return;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(flag);
        }
    }

    @Override
    public void showError(@StringRes int stringId, boolean showRetry) {
        if (isViewDestroyed) return;
        // With retry, the button is labelled try_again; without it, the button stays hidden.
        if (showRetry) {
            showError(stringId, R.string.try_again);
        } else {
            showError(stringId);
        }
    }

    /**
     * Base error state: hides the progress bar, list and refresh layout, shows the message and
     * hides retry; the two-argument variants show retry afterwards.
     */
    private void showError(@StringRes int stringId) {
        if (isViewDestroyed) return;
        showRefreshing(false);
        mErrorView.setText(stringId);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        retryButton.setVisibility(View.GONE);
    }

    private void showError(String errorString) {
        if (isViewDestroyed) return;
        showRefreshing(false);
        mErrorView.setText(errorString);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void showError(@StringRes int stringId, @StringRes int buttonText) {
        if (isViewDestroyed) return;
        showError(stringId);
        // Must come after showError(stringId), which hides the retry button.
        retryButton.setText(buttonText);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message, String buttonText) {
        if (isViewDestroyed) return;

        showError(message);
        retryButton.setText(buttonText);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * called if "data items" are empty.
     */
    protected void showEmpty() {
        // Shows the feeds_empty_data_content message with a retry button; retry reloads through
        // onRetry.
        showError(R.string.feeds_empty_data_content, true);
    }

    @Override
    public void notifyDataCleared() {
        if (isViewDestroyed) return;

        // Redraws the adapter, tells the scroll listener the data was reloaded, then hides the
        // list until new data arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            scrollListener.onDataReload();
        } else {
            Log.e(TAG, "adapter is null");
        }

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyItemChanged(int pos) {
        if (isViewDestroyed) return;

        if (adapter != null) {
            // Positions at or beyond the item count are ignored, e.g. pos 5 with 5 items.
            if (adapter.getItemCount() > pos) {
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void notifyDatasetChanged() {
        if (isViewDestroyed) return;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * scrolls to pos 0 of adapter
     * @param smooth smooth-scrolls if the first visible item is near the top
     */
    @Override
    public void scrollToTop(boolean smooth) {
        if (mRecyclerView != null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                if (smooth) {
                    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            // Smooth scrolling only happens when the first fully visible row is
                            // below index 10, e.g. 4 animates while 50 jumps; when no row is fully
                            // visible the position is -1, which also animates.
                            if (pos < 10) {
                                mRecyclerView.smoothScrollToPosition(0);
                                return;
                            }
                        }
                    }
                }
                // Reached when smooth is false or the list is too far down; an empty adapter skips
                // scrolling entirely.
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void showToast(@StringRes int stringId) {
        // Shown whether or not the view exists.
        ToastUtils.showShortToast(stringId);
    }

    private void initiateScrollListener() {
        // Only onLoadMore acts, asking the presenter for the next page; scroll up and down do
        // nothing here.
        scrollListener = new RecyclerViewLinearScrollListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null)
                    presenter.loadMoreData();
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        };
    }

    /**
     * Retry and pull-to-refresh both end in reloadData; subclasses may override this to retry
     * differently.
     */
    protected void onRetry() {
        reloadData();
    }

    @Override
    public void navigateToForcedLogin(int requestCode) {
        // Forced login is passed on only when the host activity is a BaseActivity; otherwise the
        // call does nothing.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.navigateToForcedLogin(requestCode);
        }
    }

    @Nullable
    protected View getTransitionView() {
        return transitionView.get();
    }

    protected void setTransitionView(@Nullable View transitionView) {
        // The old reference is cleared before a new one is stored; passing null leaves an empty
        // reference, so getTransitionView returns null.
        if (this.transitionView != null) {
            this.transitionView.clear();
        }
        this.transitionView = new WeakReference<>(transitionView);
    }

    @Override
    public void showDisableStatus(@StringRes int stringResId) {
        // Sets the disable text from a string resource and shows it; showDisableView only toggles
        // visibility.
        disableInfoView.setText(getString(stringResId));
        disableInfoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDisableView(boolean show) {
        disableInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
