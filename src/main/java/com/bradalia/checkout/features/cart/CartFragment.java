/*
 * Shows the shopping cart as a list that a presenter fills through the CartView methods. onCreate
 * builds the cart component and injects the presenter. onCreateView inflates and binds the layout,
 * attaches the presenter and shows the spinner. onViewCreated then wires the adapter,
 * swipe-to-refresh and the scroll listener, and clears isViewDestroyed. Presenter results switch
 * among loading, list, empty and error states by toggling the bound views, and the loaded, empty
 * and error outcomes are also reported to an optional host Callback. While isViewDestroyed is set,
 * the guarded callbacks return without touching any view.
 */
package com.bradalia.checkout.features.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseView;
import com.bradalia.base.utils.SnackbarUtils;
import com.bradalia.checkout.features.cart.dagger.CartViewModule;
import com.bradalia.checkout.features.cart.dagger.DaggerCartComponent;
import com.bradalia.checkout.features.cart.presenters.CartPresenter;
import com.bradalia.checkout.models.CartFeed;
import com.bradalia.checkout.models.CartItem;
import com.bradalia.checkout.models.api.dagger.CartApiModule;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.search.features.search_page.SearchActivity2;
import com.bradalia.views.widgets.HorizontalTwoTextView;

import javax.inject.Inject;

public class CartFragment extends Fragment implements CartView {
    private static final String TAG = "CartFragment";
    @Inject
    CartPresenter presenter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.error_view)
    TextView mErrorView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_cart_frame)
    RelativeLayout mEmptyCartLayout;
    @BindView(R.id.bt_start)
    Button mStartShoppingButton;
    @BindView(R.id.top_header_view)
    HorizontalTwoTextView mHeaderView;

    private View mFragmentView;
    /**
     * Screen density read in onViewCreated and passed to getSmallUrl, so a single-item cart
     * reports an image URL matched to this display.
     */
    private int densityDpi;

    private CartAdapter mAdapter;
    private ImageProvider mImageProvider;
    /**
     * Starts true so guarded presenter callbacks that arrive before onViewCreated, or after
     * onDestroyView, return without touching the view hierarchy.
     */
    private boolean isViewDestroyed = true;
    private boolean showCheckOutButton = false;
    /**
     * Created by showProgressDialog(true) on first use and reused afterwards; onDestroyView
     * dismisses it and drops the reference so it does not outlive the view.
     */
    MaterialDialog progressDialog;

    private Callback mCallback;

    /**
     * Recomputed on every scroll; swipe-to-refresh is enabled only while this is true.
     */
    boolean isAtTop;
    LinearLayoutManager layoutManager;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageProvider = new GlideImageProvider(this);
        // Injection must happen here, before onCreateView, because onCreateView calls
        // presenter.attachView.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    /**
     * Builds a cart component on top of the application component, with CartViewModule given this
     * fragment as its CartView, then fills the presenter field.
     */
    private void setupComponent(BradaliaComponent component) {
        DaggerCartComponent.builder()
                .bradaliaComponent(component)
                .cartApiModule(new CartApiModule())
                .cartViewModule(new CartViewModule(this))
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, mFragmentView);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        mStartShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts search from the empty-cart state, passing the "cart" string and flag to
                // SearchActivity2.getIntent as given.
                Intent intent = SearchActivity2.getIntent(getContext(), "cart", true);
                startActivity(intent);
            }
        });

        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swiperefreshlayout_bg);
        mRefreshLayout.setColorSchemeResources(R.color.swiperefreshlayout_scheme_1, R.color.swiperefreshlayout_scheme_2);

        // Tapping the error text retries through the presenter.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reloadData();
            }
        });

        // The presenter is attached before onViewCreated runs, so a result that arrives in between
        // is dropped by the isViewDestroyed check in setData rather than hitting a missing
        // adapter.
        presenter.attachView();
        // The spinner stays up until the presenter calls setData, showEmptyCart or showError.
        showLoading();

        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.addOnScrollListener(mScrollListener);
        // A new animator is set each time the view is created, with removals lasting 500 ms;
        // onDestroyView clears it again.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getItemAnimator().setRemoveDuration(500l);

        densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
        mAdapter = new CartAdapter(getContext(), mImageProvider);
        // Stable ids let RecyclerView match rows across the notifyDataSetChanged calls that
        // setData uses for every update.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // Adapter row actions are forwarded to the presenter by position; each one returns the
        // presenter's result, or false when no presenter was injected.
        mAdapter.setCallback(new CartAdapter.CartCallback() {
            @Override
            public boolean removeItem(int position) {
                if(presenter != null) {
                    return presenter.requestRemoveItemFromCart(position);
                }
                return false;
            }

            @Override
            public boolean onThumbnailClicked(int position) {
                if(presenter != null) {
                    return presenter.navigateToPost(position);
                }
                return false;
            }

            @Override
            public boolean onProfileClicked(int position) {
                if(presenter != null) {
                    return presenter.navigateToProfile(position);
                }
                return false;
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the refresh spinner at once; setData turns it off when the reloaded feed
                // arrives.
                CartFragment.this.showRefreshing(true);
                presenter.reloadData();
            }
        });

        // The pull distance needed to trigger a refresh comes from a dimension resource.
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelOffset(R.dimen.refreshlayout_threshold));

        // Only now are the adapter and listeners in place, so guarded callbacks may start updating
        // views.
        isViewDestroyed = false;
    }

    @Override
    public void onDestroyView() {
        // Listeners and the adapter callback are detached so the old views stop calling into this
        // fragment and the presenter.
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView.setItemAnimator(null);
        mRefreshLayout.setOnRefreshListener(null);

        if(mAdapter != null) {
            mAdapter.setCallback(null);
        }

        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroyView();
        // From here on the guarded callbacks are ignored until onViewCreated runs again.
        isViewDestroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume shows the spinner and reloads, so coming back from another screen refreshes
        // the cart.
        if(presenter != null) {
            showLoading();
            presenter.resume();
            presenter.reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter stays attached across view recreation and is detached only when the
        // fragment itself is destroyed; the image provider is released after that.
        if(presenter != null) {
            presenter.detachView();
        }

        if(mImageProvider != null) {
            mImageProvider.release();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setData(@NonNull CartFeed feed) {
        if(isViewDestroyed)
            return;

        if(mAdapter != null) {
            //MUST CHECK IF LOADING DIALOG IS SHOWN. IF SO, THEN DISMISS THAT DIALOG
            showProgressDialog(false);
            mAdapter.setData(feed);
            // The warning appears whenever the feed has invalid items; the same flag goes to the
            // host as failCriteria.
            mAdapter.setShowWarning(feed.hasInvalidItems());
            mAdapter.notifyDataSetChanged();

            mRecyclerView.setVisibility(View.VISIBLE);

            mProgressBar.setVisibility(View.GONE);
            mEmptyCartLayout.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            mHeaderView.setVisibility(View.VISIBLE);

            // Defaults are "Multiple Products" and an empty URL, and only a one-item feed replaces
            // them with that item's title and image URL. For example, a feed of 3 items reports
            // (3, invalid flag, "Multiple Products", "").
            String header = "Multiple Products";
            String url = "";
            if(feed.getItemCount() == 1) {
                CartItem item = feed.getItems().get(0);
                header = item.getTitle();
                url = item.getProductImageItem().getSmallUrl(densityDpi);
            }

            if(mCallback != null) {
                mCallback.onCartItemsLoaded(feed.getItemCount(), feed.hasInvalidItems(), header, url);
            }

            // Ends a pull-to-refresh started in onRefresh.
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void notifyDatasetChanged() {
        if(isViewDestroyed)
            return;

        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        if(presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * Forwards to presenter.loadData, the same call that loadData makes.
     */
    @Override
    public void reloadData() {
        if(presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void onAuthenticationError() {
        // Only hosts that implement BaseView can show the forced log-out dialog; with any other
        // host the error is ignored.
        if(getActivity() != null && getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showForcedLogOutDialog(null);
        }
    }

    /**
     * Called from onCreateView and onResume; it hides every other state so that only the progress
     * bar shows.
     */
    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyCartLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mHeaderView.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        if(isViewDestroyed)
            return;

        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showError(CharSequence message) {
        if(isViewDestroyed)
            return;

        mErrorView.setText(message);
        showErrorLayout();
    }

    @Override
    public void showError(int resId) {
        if(isViewDestroyed)
            return;

        mErrorView.setText(resId);
        showErrorLayout();
    }

    /**
     * The host is told first; then only the error text stays visible and any progress dialog is
     * dismissed.
     */
    private void showErrorLayout() {
        if(mCallback != null) {
            mCallback.onError();
        }

        mErrorView.setVisibility(View.VISIBLE);
        mEmptyCartLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mHeaderView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);

        showProgressDialog(false);
    }

    /**
     * The position is captured when the dialog is built, and only the positive button removes that
     * item; choosing no does nothing.
     */
    @Override
    public void showDeleteDialog(final int position) {
        if(getActivity() == null)
            return;

        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.cart_remove_confirm)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if(presenter != null) {
                            presenter.removeItemFromCart(position);
                        }
                    }
                })
                .build();

        dialog.show();
    }

    @Override
    public void navigateToProfile(@NonNull String userId, @NonNull String source) {
        if(getActivity() != null) {
            startActivity(ProfileActivity.getIntentForUserId(getActivity(), userId, null, source, null));
        }
    }

    @Override
    public void navigateToPost(@NonNull String itemId, @NonNull String source) {
        if(getActivity() != null) {
            startActivity(ProductActivity2.getIntent(getActivity(), itemId, null, source));
        }
    }

    @Override
    public void setItemsText(CharSequence itemsText) {
        mHeaderView.setText(itemsText);
    }

    @Override
    public void setOrderTotal(CharSequence orderTotal) {
        mHeaderView.setSubText(orderTotal);
    }

    @Override
    public void showEmptyCart() {
        if(isViewDestroyed)
            return;

        mEmptyCartLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mHeaderView.setVisibility(View.GONE);

        mRecyclerView.setVisibility(View.GONE);
        showProgressDialog(false);
        if(mCallback != null) {
            mCallback.onEmptyCart();
        }
    }

    /**
     * Builds a non-cancelable indeterminate dialog the first time and reuses it afterwards. Hiding
     * only dismisses it, so the instance is kept for the next show. A show request with no
     * attached activity and no existing dialog does nothing.
     */
    @Override
    public void showProgressDialog(boolean show) {
        if(show) {
            if(progressDialog == null) {
                if(getActivity() == null)
                    return;

                progressDialog = new MaterialDialog.Builder(getActivity())
                        .title("Please Wait")
                        .content("Processing your request")
                        .progress(true, 0)
                        .cancelable(false)
                        .show();
            } else {
                progressDialog.show();
            }
        } else {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showSnackBar(CharSequence message) {
        if(isViewDestroyed)
            return;

        SnackbarUtils.buildShortSnackbar(mFragmentView, message).show();
    }

    @Override
    public void showSnackBar(int resId) {
        if(isViewDestroyed)
            return;

        SnackbarUtils.buildShortSnackbar(mFragmentView, resId).show();
    }

    /**
     * False when no presenter was injected; otherwise the presenter decides.
     */
    @Override
    public boolean canMoveForward() {
        return presenter != null && presenter.canMoveForward();
    }

    /**
     * isAtTop is true when the list has no children or its first item is fully visible. For
     * example, scrolling so that item 0 is partly hidden gives false and disables
     * swipe-to-refresh.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            isAtTop = true;
            if(mRecyclerView.getChildCount() > 0) {
                isAtTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            mRefreshLayout.setEnabled(isAtTop);
        }
    };

    /**
     * The host may set the listener or clear it with null; every use checks for null.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Lets the host react to the three outcomes of a load: items loaded, empty cart or error.
     */
    public interface Callback {
        void onCartItemsLoaded(int quantity, boolean failCriteria, String header, String imageUrl);
        void onEmptyCart();
        void onError();
    }
}
