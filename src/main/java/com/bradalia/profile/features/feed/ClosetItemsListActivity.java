/*
 * Shows a paginated two-column grid of one user's items, picked by an item-type code that comes
 * either from intent extras or from a deep-link host, and lets the user check items and hand their
 * ids back to the caller. createPresenter runs the Dagger injection that sets mPresenter and
 * preferenceHandler. setupData uses mPresenter, so injection must already have happened when
 * setupData runs. Once extras are checked, setupData attaches the presenter. The adapter callback
 * keeps selectedItem in step with each checkbox and switches the app-bar colours, toolbar subtitle
 * and add menu item between the default and selection look. Tapping add returns the ids as
 * RESULT_OK.
 */
package com.bradalia.profile.features.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.Sources;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.base.pagination.PaginationBaseActivity;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.home.models.PostItem2;
import com.bradalia.image.caching.ImageProvider;
import com.bradalia.image.caching.glide.GlideImageProvider;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.models.api.dagger.ProductApiModule;
import com.bradalia.profile.features.feed.dagger.ClosetFeedListModule;
import com.bradalia.profile.features.feed.dagger.DaggerClosetFeedListComponent;
import com.bradalia.profile.features.feed.presenters.StoreFeedListPresenter;
import com.bradalia.profile.features.my_profile.closet.sections.ClosetItemsAdapter2;
import com.bradalia.profile.models.ClosetItemFeed2;
import com.bradalia.profile.models.api.dagger.ProfileApiModule;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.NpaGridLayoutManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class ClosetItemsListActivity extends PaginationBaseActivity<ClosetItemFeed2> implements ClosetItemsListView {

    @Inject protected StoreFeedListPresenter mPresenter;
    @Inject PreferenceHandler preferenceHandler;

    private boolean isDefaultTheme;
    private AppBarLayout appBar;
    private View mRevealBackgroundView;
    private boolean emptyData = false;

    protected ClosetItemsAdapter2 mAdapter;
    private ImageProvider mImageProvider;

    private ArrayList<String> selectedItem;
    private String source;
    private Menu menu;

    /**
     * Builds the launch intent: the type code is always stored, while user id and title are stored
     * only when non-empty, so setupData later reads them back as null.
     */
    public static Intent getIntent(@NonNull Context context, int showItemsType,
                                   @Nullable String userId, @Nullable String title, @NonNull String source) {
        Intent intent = new Intent(context, ClosetItemsListActivity.class);
        Bundle bundle = new Bundle();

        if (!StringUtils.isNullOrEmpty(userId)) {
            bundle.putString(EXTRA_USER_ID, userId);
        }

        bundle.putInt(EXTRA_SHOW_ITEMS_TYPE, showItemsType);

        if (!StringUtils.isNullOrEmpty(title)) {
            bundle.putString(EXTRA_TITLE, title);
        }

        Sources.putSource(bundle, source);
        return intent.putExtras(bundle);
    }

    /**
     * Deep links carry no type extra, so this derives one from the URI host, fills the title from
     * the "title" query parameter or a default, and takes the user id from stored preferences.
     */
    @Override
    protected void handleIntent(@Nullable Intent intent) {
        super.handleIntent(intent);

        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri data = intent.getData();
        String host = data.getHost();

        if (StringUtils.isNullOrEmpty(host)) {
            return;
        }

        String title = data.getQueryParameter(EXTRA_TITLE);

        // For example, a link whose host equals deeplink_my_likes and that has no title parameter
        // gets LIKED_ITEMS (3) and the title "Your Liked Products"; a host that matches neither
        // string gets no type extra, but still gets the user id and any title.
        if (getString(R.string.deeplink_my_likes).equals(host)) {
            intent.putExtra(EXTRA_SHOW_ITEMS_TYPE, LIKED_ITEMS);

            if (StringUtils.isNullOrEmpty(title)) {
                title = TITLE_LIKED_ITEMS;
            }
        } else if (getString(R.string.deeplink_my_history).equals(host)) {
            intent.putExtra(EXTRA_SHOW_ITEMS_TYPE, RECENT_POSTS);

            if (StringUtils.isNullOrEmpty(title)) {
                title = TITLE_RECENTLY_VIEWED_PRODUCTS;
            }
        }

        // putExtra replaces an existing value under the same key, so for deep links the stored
        // user's id wins over any user id already in the intent.
        String userId = preferenceHandler.getUserId();

        if (!StringUtils.isNullOrEmpty(userId)) {
            intent.putExtra(EXTRA_USER_ID, userId);
        }

        if (!StringUtils.isNullOrEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.closet_item_list_activity_layout;
    }


    /**
     * On Lollipop and later, when fromColor_default is true, the app bar is revealed as a circle
     * growing from its centre to half its width. Behind it, the reveal view is painted
     * backgroundColor. The app bar takes appBarColor only when the animation starts, 200 ms after
     * start() and lasting 225 ms. In every other case the app bar is recoloured at once.
     */
    private void animateAppAndStatusBar(int backgroundColor, final int appBarColor, boolean fromColor_default) {

        if (appBar == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fromColor_default) {
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(appBar,
                            appBar.getWidth() / 2,
                            appBar.getHeight() / 2,
                            0,
                            appBar.getWidth() / 2);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    appBar.setBackgroundColor(ContextCompat.getColor(ClosetItemsListActivity.this, appBarColor));
                }
            });

            mRevealBackgroundView.setBackgroundColor(ContextCompat.getColor(this, backgroundColor));

            animator.setStartDelay(200);
            animator.setDuration(225);
            animator.start();
            appBar.setVisibility(View.VISIBLE);
        } else {
            appBar.setBackgroundColor(ContextCompat.getColor(this, appBarColor));
        }
    }

    @Override
    public void changeTheme(boolean isDefaultTheme, boolean isFromSourceDefault) {
        // Returns early when the requested theme is already active, so checking more items while
        // in selection mode does not replay the reveal.
        if (isDefaultTheme == this.isDefaultTheme) {
            return;
        }

        // The default look puts primary_color on the app bar over a theme_app background; the
        // selection look swaps the two colours.
        if (isDefaultTheme) {
            animateAppAndStatusBar(R.color.theme_app, R.color.primary_color, isFromSourceDefault);
            setTheme(R.style.ClosetDefaultTheme);
            this.isDefaultTheme = true;
        } else {
            animateAppAndStatusBar(R.color.primary_color, R.color.theme_app, isFromSourceDefault);
            this.isDefaultTheme = false;
            setTheme(R.style.ChatActiveOfferTheme);
        }
    }

    @Override
    protected void initViews() {
        this.appBar = (AppBarLayout) findViewById(R.id.appbar);
        this.mRevealBackgroundView = findViewById(R.id.revealBackground);
    }

    /**
     * Building the component injects this activity's fields, so mPresenter is only non-null after
     * this call and is then returned to the base class.
     */
    @Override
    protected PaginationBasePresenter2 createPresenter() {
        BradaliaApp app = (BradaliaApp) getApplication();
        BradaliaComponent mainComp = app.bradaliaComponent();
        setupComponent(mainComp);
        return mPresenter;
    }

    @Override
    protected void setupData() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing identifies what to list, so the screen shows a toast and closes
        // itself.
        if (extras == null) {
            onFatalError();
            return;
        }

        // A missing type falls back to CLOSET_APPROVED_ITEMS (1), and a missing source falls back
        // to "unknown".
        int type = extras.getInt(EXTRA_SHOW_ITEMS_TYPE, CLOSET_APPROVED_ITEMS);
        String user_id = extras.getString(EXTRA_USER_ID, null);
        String title = extras.getString(EXTRA_TITLE, null);
        source = extras.getString("source", "unknown");

        // Every type except RECENT_POSTS needs a user id; for example, LIKED_ITEMS with an empty
        // id ends in onFatalError.
        if (type != RECENT_POSTS && StringUtils.isNullOrEmpty(user_id)) {
            onFatalError();
            return;
        }

        selectedItem = new ArrayList<>();
        mPresenter.attachView(type, user_id, title, source,
                getResources().getDisplayMetrics().densityDpi);

        this.isDefaultTheme = true;
        changeTheme(true, false);
        // The menu may not be inflated yet; showAddButton does nothing in that case, and
        // onCreateOptionsMenu hides the item anyway.
        showAddButton(false);
    }

    private void setupComponent(BradaliaComponent mainComp) {
        DaggerClosetFeedListComponent.builder()
                .bradaliaComponent(mainComp)
                .closetFeedListModule(new ClosetFeedListModule(this))
                .productApiModule(new ProductApiModule())
                .profileApiModule(new ProfileApiModule())
                .build()
                .inject(this);
    }

    @Override
    protected CharSequence getToolbarTitle() {

        // Falls back to "Products" when the toolbar title is asked for before injection has set
        // the presenter.
        return mPresenter != null ? mPresenter.getToolbarTitle() : "Products";
    }

    @Override
    public void setToolbarSubtitle(@NonNull CharSequence subTitle) {
        if (mToolbar != null) {
            mToolbar.setSubtitle(subTitle);
        }
    }

    @Override
    protected FooterLoaderAdapter createAdapter() {

        mImageProvider = new GlideImageProvider(this);
        // source is set in setupData; a "chat" source makes the adapter build items that can be
        // added to an offer, and 2 matches the grid's column count.
        boolean isAddForOffer = source.equals("chat");
        mAdapter = new ClosetItemsAdapter2(this, mImageProvider, 2, isAddForOffer);
        mAdapter.setCallback(new ClosetItemsAdapter2.Callback() {
            @Override
            public void onItemClicked(@Nullable View imageView, int position) {
                setTransitionView(imageView);

                if (mPresenter != null) {
                    mPresenter.showProduct(position);
                }
            }

            @Override
            public void onItemLiked(int position) {
                if (mPresenter != null) {
                    mPresenter.onLikeRequested(position);
                }
            }

            @Override
            public void onItemSelected(String id, boolean isChecked) {
                // An uncheck removes the id when it is present; every other case appends it.
                if ((!isChecked) && selectedItem.contains(id)) {
                    selectedItem.remove(id);
                } else {
                    selectedItem.add(id);
                }
                // With a non-empty selection the screen switches to the selection colours with the
                // reveal, and the subtitle shows the count (three items give "3 Item Selected").
                // An empty selection restores the default colours, lets the presenter reset the
                // subtitle and hides add.
                if (selectedItem != null && selectedItem.size() > 0) {
                    changeTheme(false, true);
                    int number = selectedItem.size();
                    setToolbarSubtitle(number + " Item Selected");
                    showAddButton(true);
                } else {
                    changeTheme(true, true);
                    mPresenter.setDefaultToolbarSubTitle();
                    showAddButton(false);
                }
            }
        });

        return mAdapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Glide provider is created in createAdapter, so it can still be null if the activity
        // is destroyed before then.
        if (mImageProvider != null) {
            mImageProvider.release();
        }
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // A two-span grid, so each ordinary item takes one column and two items share a row.
        GridLayoutManager layoutManager = new NpaGridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type -2 spans the full row
                if (mAdapter.getItemViewType(position) == -2) {
                    return 2;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    public void navigateToPost(@NonNull String productId, @Nullable String traceId, @NonNull String sourceId) {
        startActivity(ProductActivity2.getIntent(this, productId, traceId, sourceId));
    }

    @Override
    public void navigateToPost(@NonNull PostItem2 postItem, @Nullable String traceId, @NonNull String sourceId) {
        startActivity(ProductActivity2.getIntent(this, postItem, traceId, sourceId));
    }

    @Override
    public void onFatalError() {
        ToastUtils.showShortToast("Something went wrong");
        // The delay lets the toast post before finish() closes the screen; the Handler runs on the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void navigateToSell() {
        Intent intent = SellRoutingActivity.getIntent(this, "my_closet");
        startActivity(intent);
    }

    @Override
    public void navigateToSearch() {
        Intent intent = SearchResultTabActivity.getBasicIntent(this, "closet", false);
        startActivity(intent);
    }

    @Override
    public void showDisableView(boolean visible) {

    }

    @Override
    public void showDisableStatus(int disableMode) {

    }

    @Override
    protected void showEmptyData() {
        // Marks the empty state so that the next retry tap goes to the presenter rather than the
        // base class's retry.
        emptyData = true;
        showError(mPresenter.getErrorText(), mPresenter.getRetryButtonText());
    }

    @Override
    public void showError(String errorText, String btnText) {

    }

    @Override
    protected void onRetry() {
        // After an empty result, the retry button runs the presenter's own action; other errors
        // use the base class's retry.
        if (emptyData) {
            mPresenter.onRetryButtonClicked();
        } else {
            super.onRetry();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.select_address_menu_item, menu);
        // The menu is kept so that showAddButton can toggle the add item later; both save and add
        // start hidden.
        this.menu = menu;
        menu.findItem(R.id.menu_save).setVisible(false);
        menu.findItem(R.id.menu_add).setVisible(false);
        return true;
    }

    private void showAddButton(boolean show) {
        if (menu != null) {
            menu.findItem(R.id.menu_add).setVisible(show);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_add:
                setBackResult();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setBackResult() {
        // Returns the checked ids under the "post" key with RESULT_OK and closes with any
        // shared-element transition; with no selection it only hides the add button.
        if (selectedItem != null && selectedItem.size() > 0) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("post", selectedItem);
            setResult(Activity.RESULT_OK, intent);
            supportFinishAfterTransition();
        } else {
            showAddButton(false);
        }
    }
}
