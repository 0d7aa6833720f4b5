/*
 * A paged list fragment that shows the user's own store items and routes item actions to
 * MyStoreFeedListPresenter. The arguments from newInstance supply the user id, the item type and
 * the vacation flag. createPresenter injects the presenter through the closet feed component, and
 * initComponents attaches it with those arguments. Adapter callbacks and confirmation dialogs pass
 * list positions to the presenter, which calls back through the MyStoreItemsListView methods to
 * show dialogs or open other screens. An edit that returns RESULT_OK triggers a reload.
 */
package com.bradalia.profile.features.my_profile.store.sections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseFragment;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.feed.ClosetItemsListView;
import com.bradalia.profile.features.feed.dagger.ClosetFeedListModule;
import com.bradalia.profile.features.feed.dagger.DaggerClosetFeedListComponent;
import com.bradalia.profile.features.my_profile.store.StoreView;
import com.bradalia.profile.features.my_profile.store.sections.presenters.MyStoreFeedListPresenter;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;

import javax.inject.Inject;

public class MyStoreFeedFragment2 extends PaginationBaseFragment<ClosetItemFeed2> implements MyStoreItemsListView {
    private static final String TAG = "MyStoreFeedFragment2";

    /**
     * Null until createPresenter runs setupComponent, which is why the callbacks check for null.
     */
    @Inject protected MyStoreFeedListPresenter presenter;
    protected StoreItemsAdapter2 adapter;
    /**
     * Copied from the "vacation_mode_on" argument in createAdapter, then updated by
     * setVacationModeOn.
     */
    private boolean vacationModeOn = false;
    private int itemsType;
    /**
     * Set by showEmpty so that onRetry sends the retry to the presenter.
     */
    private boolean emptyData = false;
    /**
     * Holds at most one dialog at a time; showProgressDialog closes the previous one first.
     */
    private MaterialDialog progressDialog;

    private ImageProvider mImageProvider;

    /**
     * Sets only three keys. initComponents also reads "title" and "source", which then fall back
     * to null and "unknown".
     */
    public static MyStoreFeedFragment2 newInstance(String userId, int showItemsType, boolean vacationModeOn) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putInt("show_items_type", showItemsType);
        bundle.putBoolean("vacation_mode_on", vacationModeOn);

        MyStoreFeedFragment2 f = new MyStoreFeedFragment2();
        f.setArguments(bundle);

        return f;
    }

    /**
     * Returns null when the fragment is not attached, because the component needs the Application
     * from the activity.
     */
    @Override
    protected PaginationBasePresenter2 createPresenter() {
        if (getActivity() == null) {
            return null;
        }

        setupComponent(((BradaliaApp) getActivity().getApplication()).bradaliaComponent());
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pagination_base_layout;
    }

    /**
     * Calls presenter.attachView, so the presenter must already be injected by createPresenter.
     */
    @Override
    protected void initComponents() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            onFatalError();
            return;
        }

        // A missing "show_items_type" key falls back to the approved-items list.
        this.itemsType = bundle.getInt("show_items_type", ClosetItemsListView.STORE_APPROVED_ITEMS);
        String userId = bundle.getString("user_id", null);
        String title = bundle.getString("title", null);
        String source = bundle.getString("source", "unknown");

        // onFatalError is empty in this class, so a missing or empty user id just skips attaching
        // the presenter.
        if (StringUtils.isNullOrEmpty(userId)) {
            onFatalError();
            return;
        }

        presenter.attachView(itemsType, userId, title, source, getActivity().getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * The fragment itself is passed to ClosetFeedListModule as the view, and fresh API modules are
     * created on each call.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerClosetFeedListComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .profileApiModule(new ProfileApiModule())
                .closetFeedListModule(new ClosetFeedListModule(this))
                .productApiModule(new ProductApiModule())
                .build()
                .inject(this);
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {
        // Kept in a field so that onDestroy can release it.
        mImageProvider = new GlideImageProvider(this);

        adapter = new StoreItemsAdapter2(getActivity(), mImageProvider, 3);
        // Reads the argument, not the field, so an earlier setVacationModeOn call is replaced
        // here.
        vacationModeOn = getArguments().getBoolean("vacation_mode_on");
        adapter.setVacationModeOn(vacationModeOn);

        // Reads the store-enabled flag from the PreferenceHandler singleton, not from an injected
        // instance.
        if (!PreferenceHandler.getInstance().isStoreEnable()) {
            showDisableView(true);
            showDisableStatus(R.string.my_store_disable_text);
        } else {
            showDisableView(false);
        }

        // Every callback passes the adapter position unchanged to the presenter, and each one
        // checks that the presenter is not null first.
        adapter.setClosetCallback(new StoreItemsAdapter2.ClosetCallback() {
            @Override
            public void onItemClicked(@Nullable View v, int position) {
                // The clicked view is saved before showProduct, so any navigation the presenter
                // starts can use it for the transition.
                setTransitionView(v);

                if (presenter != null) {
                    presenter.showProduct(position);
                }
            }

            @Override
            public void onEditClicked(int position) {
                if (presenter != null) {
                    presenter.onEditRequested(position);
                }
            }

            @Override
            public void onDeleteClicked(int position) {
                if (presenter != null) {
                    presenter.onDeleteRequested(position);
                }
            }

            @Override
            public void onAvailabilityChangeRequested(int position, boolean isAvailable) {
                if (presenter != null) {
                    presenter.changeAvailability(position, isAvailable);
                }
            }
        });
        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Releases image loading and dismisses any progress dialog still on screen, so no dialog
     * outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImageProvider != null)
            mImageProvider.release();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void changeTheme(boolean isDarkTheme, boolean isDarkToolbar) {

    }

    @Override
    public void showEditConfirmationDialog(final int position) {
        if(getActivity() == null)
            return;

        new MaterialDialog.Builder(getActivity())
                .title(R.string.my_closet_edit_post_title)
                .content(R.string.my_closet_edit_post_content)
                .positiveText(R.string.my_closet_edit_post_positive)
                .negativeText(R.string.my_closet_edit_post_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (presenter != null) {
                            presenter.editProduct(position);
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    public void showDeleteConfirmationDialog(final int position) {
        if(getActivity() == null)
            return;

        new MaterialDialog.Builder(getActivity())
                .title(R.string.my_closet_delete_post_title)
                .content(R.string.my_store_delete_post_content)
                .positiveText(R.string.my_closet_delete_post_negative)
                .negativeText(R.string.my_closet_delete_post_positive)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (presenter != null) {
                            presenter.deleteProduct(position);
                        }
                        // The dismiss runs even when the presenter is null.
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * Sets the flag before showing the error, so a retry from this screen goes to the presenter.
     */
    @Override
    protected void showEmpty() {
        emptyData = true;
        showError(presenter.getErrorText(), presenter.getRetryButtonText());
    }

    @Override
    protected void onRetry() {
        // An empty result is retried through the presenter, anything else by the base fragment
        if (emptyData) {
            presenter.onRetryButtonClicked();
        } else {
            super.onRetry();
        }
    }

    /**
     * Uses an indeterminate spinner (progress(true, 0)) and can't be cancelled, so only
     * hideProgressDialog or onDestroy closes it.
     */
    @Override
    public void showProgressDialog(CharSequence title, CharSequence content) {
        if (getActivity() == null)
            return;

        hideProgressDialog();
        progressDialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // A dialog that is no longer showing keeps its reference, and onDestroy dismisses it
        // later.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setToolbarSubtitle(@NonNull CharSequence subtitle) {

    }

    @Override
    public void navigateToEditProduct(@NonNull String productId) {
        if (getActivity() == null) {
            return;
        }

        // Uses REQUEST_CODE_EDIT so that onActivityResult can tell an edit result apart and
        // reload.
        startActivityForResult(SellActivity2.getIntentForEdit(getActivity(), productId, "my_closet"), StoreView.REQUEST_CODE_EDIT);
    }

    @Override
    public void showImagesBeingUploadedDialog() {
        if (getActivity() == null) return;

        // Information only: the neutral button closes the dialog without reaching the presenter.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.my_closet_post_unavailable_title)
                .content(R.string.my_closet_post_unavailable_content)
                .neutralText(R.string.my_closet_post_unavailable_neutral)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the edit request code reloads. Other codes and results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case StoreView.REQUEST_CODE_EDIT:
                    if (presenter != null) {
                        presenter.reloadData();
                    }
                    break;

            }
        }
    }

    @Override
    public void onFatalError() {

    }

    /**
     * The adapter can be null before createAdapter runs. In that case only the field changes.
     */
    public void setVacationModeOn(boolean vacationModeOn) {
        this.vacationModeOn = vacationModeOn;
        if (adapter != null) {
            adapter.setVacationModeOn(vacationModeOn);
        }
    }

    /**
     * Opens a product from its id. The overload below opens it from a list item that is already
     * loaded.
     */
    @Override
    public void navigateToPost(@NonNull String productId, @Nullable String source,
                               @NonNull String referrer) {
        if (getActivity() == null) {
            return;
        }

        startActivity(ProductActivity2.getIntent(getActivity(), productId, source, referrer));

    }

    @Override
    public void navigateToPost(@NonNull PostItem2 listItem, @Nullable String source,
                               @NonNull String referrer) {
        if (getActivity() == null) {
            return;
        }

        startActivity(ProductActivity2.getIntent(getActivity(), listItem, source, referrer));
    }

    @Override
    public void navigateToSell() {
        if(getActivity() == null)
            return;

        // Uses "my_closet" as the source, like the other navigation calls in this class.
        startActivity(SellRoutingActivity.getIntent(getActivity(), "my_closet"));
    }

    @Override
    public void navigateToSearch() {
        if(getActivity() == null)
            return;

        startActivity(SearchResultTabActivity.getBasicIntent(getActivity(), "my_closet", false));
    }

}
