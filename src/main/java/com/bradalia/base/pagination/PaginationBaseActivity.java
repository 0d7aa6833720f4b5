/*
 * Base screen for a paged list: subclasses supply the layout, presenter, adapter, layout manager
 * and title, and this class wires the toolbar, swipe-to-refresh, error panel and scroll listener
 * around them. Results come back from the presenter through view callbacks such as setData,
 * showError and showFooterLoading, which switch between the list, the progress bar and the error
 * panel. Every resume asks the presenter to load, a swipe or the retry button asks it to reload,
 * and the scroll listener's load-more event asks it for the next page. Many callbacks check the
 * adapter for null, since it exists only from late in onCreate.
 */
package com.bradalia.base.pagination;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.base.BaseView;
import com.bradalia.base.pagination.models.PaginationFeed;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.utils.RecyclerViewLinearScrollListener;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.CustomProgressBar;

public abstract class PaginationBaseActivity<T extends PaginationFeed> extends BaseActivity implements BaseView,
        PaginationBaseView2<T> {

    private static final String TAG = "PaginationBaseActivity";

    @BindView(R.id.recyclerview) protected RecyclerView mRecyclerView;
    @BindView(R.id.progressbar) CustomProgressBar mProgressBar;
    @BindView(R.id.error_view) TextView mErrorView;
    @BindView(R.id.error_layout) LinearLayout errorLayout;
    @BindView(R.id.retry_button) Button retryButton;
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout mRefreshLayout;

    /**
     * Optional listener for scroll direction changes; null until setScrollCallback is called, and
     * the scroll listener checks for null before using it.
     */
    private ScrollCallback mScrollCallback;
    protected PaginationBasePresenter2 presenter;
    protected FooterLoaderAdapter adapter;
    /**
     * Created in onCreate on the thread running it, then used to defer adapter updates and the
     * nested scrolling check onto that looper.
     */
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is made first so handleIntent, initViews and setupData can use it; the
        // adapter does not exist yet during those hooks, as it is created further down.
        presenter = createPresenter();
        handleIntent(getIntent());
        // The layout must be inflated before ButterKnife.bind, because every bound view is a
        // required lookup.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initViews();
        mHandler = new Handler();
        setupData();

        setToolbarTitle(getToolbarTitle());
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            // Enable the Up button
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        // The toolbar's navigation icon behaves like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swiperefreshlayout_bg);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefreshlayout_scheme_1,
                R.color.swiperefreshlayout_scheme_2);
        // A pull shows the spinner and asks for a reload; setData or any showError call turns the
        // spinner off again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshing(true);
                reloadData();
            }
        });

        adapter = createAdapter();
        // Stable ids are set before the adapter is attached, as RecyclerView rejects this change
        // once the adapter has observers.
        adapter.setHasStableIds(true);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(createLayoutManager());
        // Nested scrolling starts off and is switched later by checkNestedScrolling once data
        // arrives.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(scrollListener);

        errorLayout.setVisibility(View.GONE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetry();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to this screen asks the
        // presenter to load again.
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(presenter != null) {
            // Hands the saved bundle to the presenter; nothing happens if no presenter was
            // created.
            presenter.restoreInstance(savedInstanceState);
        }
    }

    public void loadData() {
        if(presenter != null) {
            presenter.loadData();
        }
    }

    public void reloadData() {
        if(presenter != null) {
            presenter.setReload();
            presenter.reloadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Shows the list and hides the progress bar and error panel, replaces the adapter items with
     * the feed's items and refreshes the whole list, then checks nested scrolling 100 ms later.
     * Without an adapter it shows a retryable app error instead. An empty feed then goes through
     * showEmptyData, which covers the list with the error panel.
     */
    @Override public void setData(T data) {
        showRefreshing(false);
        if(adapter != null) {
            errorLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            adapter.setItems(data.getItems());
            adapter.notifyDataSetChanged();
            // The delay lets the new items be laid out first, so the visible positions read by
            // checkNestedScrolling match the new data.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkNestedScrolling();
                }
            }, 100);
        } else {
            showError(R.string.app_error, true);
        }

        if(data == null || data.getItems().isEmpty()) {
            showEmptyData();
        }
    }

    /**
     * Subclasses can override this; by default it reuses the error panel with the retry button
     * hidden.
     */
    protected void showEmptyData() {
        showError(R.string.feeds_empty_data_content, false);
    }

    /**
     * Turns nested scrolling off when there are no items or when the first item and the last item
     * are both completely visible, so the list fits the screen; otherwise turns it on. With 5
     * items, first visible 0 and last visible 4 keeps it off, while last visible 3 turns it on.
     * The cast relies on createLayoutManager returning a LinearLayoutManager.
     */
    private void checkNestedScrolling() {
        if(adapter == null || mRecyclerView == null) {
            return;
        }


        if(adapter.getItemCount() == 0) {
            mRecyclerView.setNestedScrollingEnabled(false);
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();


            // Last completely visible item last
            if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
                    (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1
                    || layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount())) {
                mRecyclerView.setNestedScrollingEnabled(false);
            } else {
                mRecyclerView.setNestedScrollingEnabled(true);
            }
        }
    }

    @Override public void showLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted to the handler so the adapter change runs on the main looper after the current work;
     * only the last position is redrawn, e.g. position 20 of 21 items.
     */
    @Override public void showFooterLoading(final boolean show) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(adapter != null) {
                    adapter.showLoading(show);

                    int size = adapter.getItemCount();
                    if(size != 0) {
                        adapter.notifyItemChanged(size-1);
                    }
                }
            }
        });
    }

    /**
     * retry true adds a button labelled with the try_again string; false shows the message alone.
     */
    @Override public void showError(@StringRes int message, boolean retry) {
        if(retry) {
            showError(message, R.string.try_again);
        } else {
            showError(message);
        }
    }

    /**
     * Shared by both error paths: stops the refresh spinner, hides the list, progress bar and
     * refresh layout, and shows the error panel with the retry button hidden.
     */
    private void showError(@StringRes int message) {
        showRefreshing(false);
        mErrorView.setText(message);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    @Override public void showError(@StringRes int message, @StringRes int retry) {
        showError(message);
        retryButton.setText(retry);
        // The button is shown only after the shared setup above has hidden it.
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override public void notifyDataCleared() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
            // The scroll listener is told of the reload after the adapter has been refreshed.
            scrollListener.onDataReload();
        }
    }


    @Override public void notifyItemChanged(int position) {
        // Positions at or past the item count are ignored, e.g. position 5 with 5 items does
        // nothing.
        if(adapter != null && adapter.getItemCount() > position) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override public void notifyDatasetChanged() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when there are no items. A smooth scroll is used only when a
     * LinearLayoutManager reports its first completely visible item below position 10; otherwise,
     * or when smooth is false, the list jumps straight to the top. At position 4 it animates, at
     * 40 it jumps.
     */
    @Override public void scrollToTop(boolean smooth) {
        if(mRecyclerView == null || adapter == null || adapter.getItemCount() <= 0) {
            return;
        }

        if(smooth) {
            RecyclerView.LayoutManager l = mRecyclerView.getLayoutManager();
            if(l != null && l instanceof LinearLayoutManager
                    && ((LinearLayoutManager) l).findFirstCompletelyVisibleItemPosition() < 10) {
                mRecyclerView.smoothScrollToPosition(0);
                return;
            }
        }

        mRecyclerView.scrollToPosition(0);
    }

    @Override public void showToast(int msg) {
        ToastUtils.showShortToast(msg);
    }

    private void showRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The retry button reloads by default; subclasses may override this.
     */
    protected void onRetry() {
        reloadData();
    }

    public void setToolbarTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }

    /**
     * Replaces any earlier callback; passing null stops scroll direction callbacks.
     */
    public void setScrollCallback(ScrollCallback callback) {
        mScrollCallback = callback;
    }

    /**
     * Called once in onCreate with the launch intent, before the layout is set and views are
     * bound, so overrides must not touch bound views.
     */
    protected void handleIntent(@Nullable Intent intent) {
        // optional
    }


    /**
     * Forwards direction changes to the scroll callback and asks the presenter for the next page
     * when the listener reports load more.
     */
    protected RecyclerViewLinearScrollListener scrollListener =
            new RecyclerViewLinearScrollListener() {
        @Override
        public void onScrollUp() {
            if(mScrollCallback != null) {
                mScrollCallback.onScrollUp();
            }
        }

        @Override
        public void onScrollDown() {
            if(mScrollCallback != null) {
                mScrollCallback.onScrollDown();
            }
        }

        @Override
        public void onLoadMore() {
            if (presenter != null) {
                presenter.loadMoreData();
            }
        }
    };

    @LayoutRes protected abstract int getLayoutResId();

    protected abstract void initViews();

    /**
     * Called first in onCreate, before the layout is inflated and views are bound.
     */
    protected abstract PaginationBasePresenter2 createPresenter();

    protected abstract void setupData();

    protected abstract CharSequence getToolbarTitle();

    /**
     * Called after setupData; the returned adapter gets stable ids and is attached to the
     * RecyclerView.
     */
    protected abstract FooterLoaderAdapter createAdapter();

    protected abstract LinearLayoutManager createLayoutManager();

    /**
     * Receives scroll direction changes from the list, registered through setScrollCallback.
     */
    public interface ScrollCallback {
        void onScrollDown();
        void onScrollUp();
    }

}
