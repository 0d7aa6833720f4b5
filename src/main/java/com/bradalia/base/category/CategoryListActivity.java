/*
 * Shows a drill-down list of categories in which the whole tree is loaded once from the injected
 * CategoryProvider on an IO thread and each level is shown in a CategoryListFragment. Picking a
 * category with subcategories replaces the fragment and pushes a back stack entry. mCategoryItem
 * records the picked path, growing with addLeaf on each selection and shrinking with removeLeaf on
 * back. A pick with no subcategories either returns the path's category as the activity result or
 * opens SearchResultTabActivity when the category's URI is a category deep link. Intent extras set
 * the filtering and result mode, and onCreate finishes early unless a non-empty source is present.
 */
package com.bradalia.base.category;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.category.api.CategoryProvider;
import com.bradalia.base.category.api.CategoryProviderModule;
import com.bradalia.base.category.api.DaggerCategoryProviderComponent;
import com.bradalia.search.features.results.resultsection.SearchResultTabActivity;
import com.bradalia.utils.StringUtils;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.CustomProgressBar;

import java.util.Iterator;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoryListActivity extends AppCompatActivity implements CategoryListActivityView{

    private final String TAG = "CategoryListActivity";

    /**
     * Extra key under which the chosen CategoryItem is put in the result Intent when returnResult
     * is true.
     */
    public static final String KEY_CATEGORY_ITEM = "categoryItem";

    //region private variables
    private CompositeSubscription _subscriptions;

    /**
     * Path of picked categories, starting from the placeholder root built in onCreate. It is read
     * by browseByCategory to build the returned result, so its leaves must mirror the fragment
     * back stack.
     */
    private CategoryItem mCategoryItem;
    //endregion

    @Inject CategoryProvider categoryProvider;

    //region Butterknife bindings
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progressbar)
    CustomProgressBar mProgressBar;
    //endregion

    public static final String KEY_HIDE_PRODUCTLESS_CATEGORIES = "hideProductlessCategories";

    public static final String KEY_HIDE_TITLEALL_CATEGORIES = "hideTitleAllCategories";

    public static final String KEY_RETURN_RESULT = "returnResult";
    /**
     * Defaults apply only until onCreate reads the extras, and onCreate falls back to these same
     * values for missing keys.
     */
    private boolean hideProductlessCategories = true;
    private boolean hideTitleallCategories    = false;
    private boolean returnResult              = false;

    private String source;

    /**
     * Sell flow preset: source "sell", categories with zero products stay visible, entries titled
     * "ALL" are hidden, and the pick is returned as a result instead of opening search.
     */
    @NonNull
    public static Intent openCategoriesForSell(@NonNull Context context) {
        return getIntent(context, "sell", false, true, true);
    }

    /**
     * The extras written here are the ones onCreate reads; source must be non-empty or the
     * activity shows an error and finishes.
     */
    @NonNull
    public static Intent getIntent(@NonNull Context context,
                                    @NonNull String source,
                                    boolean hideProductlessCategories,
                                    boolean hideTitleAllCategories,
                                    boolean returnResult) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra(KEY_HIDE_PRODUCTLESS_CATEGORIES, hideProductlessCategories);
        intent.putExtra(KEY_HIDE_TITLEALL_CATEGORIES, hideTitleAllCategories);
        intent.putExtra(KEY_RETURN_RESULT, returnResult);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list_layout);

        ButterKnife.bind(this);
        setupComponent(BradaliaApp.get(this).bradaliaComponent());
        _subscriptions = new CompositeSubscription();

        // A launch without extras cannot supply the required source, so it is treated as a fatal
        // error.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            onFatalError(R.string.something_went_wrong);
            return;
        }
        hideProductlessCategories = extras.getBoolean(KEY_HIDE_PRODUCTLESS_CATEGORIES, true);
        hideTitleallCategories    = extras.getBoolean(KEY_HIDE_TITLEALL_CATEGORIES, false);
        returnResult              = extras.getBoolean(KEY_RETURN_RESULT, false);
        source                    = extras.getString("source");

        if (StringUtils.isNullOrEmpty(source)) {
            onFatalError(R.string.something_went_wrong);
            return;
        }

        setupToolbar();
        setupCategories();
        // The placeholder root is assigned after the load starts but before any user pick, so
        // onCategorySelected normally takes the addLeaf branch.
        mCategoryItem = new CategoryItem("null_id", "root", 0, 0,0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops a late onNext or onError from touching views or fragments after the
        // activity is destroyed.
        if (_subscriptions != null && !_subscriptions.isUnsubscribed()) {
            _subscriptions.unsubscribe();
        }
    }

    /**
     * Fills categoryProvider; this must run before setupCategories, which calls it.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerCategoryProviderComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .categoryProviderModule(new CategoryProviderModule(true))
                .build()
                .inject(this);
    }


    private void setupToolbar() {
        mToolbar.setTitle("Categories");
        setSupportActionBar(mToolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        // Toolbar navigation goes through onBackPressed so the tracked path loses its last leaf
        // exactly as with the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the message, then finishes after 500 ms instead of at once, on the main thread through
     * a Handler.
     */
    private void onFatalError(@StringRes int errMsgId) {
        Handler handler = new Handler();

        ToastUtils.showShortToast(errMsgId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                supportFinishAfterTransition();
            }
        }, 500);
    }

    /**
     * Filters the direct subcategories of a new CategoryItem built from the argument, then shows
     * them. For example, with hideProductlessCategories set and child counts 5, 0 and 3, the
     * middle child is dropped and two rows remain.
     */
    private void showCategoryList(CategoryItem categoryItem, boolean addToBackStack) {
        CategoryListFragment categoryListFragment;

        if (hideProductlessCategories || hideTitleallCategories) {
            categoryItem = new CategoryItem(categoryItem);
            Iterator<CategoryItem> iterator = categoryItem.getSubCategories().iterator();
            while (iterator.hasNext()) {
                CategoryItem nextItem = iterator.next();
                if (hideProductlessCategories) {
                    if (nextItem.getTotalCount() == 0) {
                        iterator.remove();
                        continue;
                    }
                }

                if (hideTitleallCategories) {
                    // The title match ignores case, so "All" and "all" are removed as well.
                    if (nextItem.getTitle().equalsIgnoreCase("ALL")) {
                        iterator.remove();
                        continue;
                    }
                }
            }

            // When filtering leaves nothing, no fragment is shown and the item is handled as a
            // final pick.
            if (categoryItem.getSubCategories().isEmpty()) {
                // no point showing empty subcategories of no products. Directly browse

                browseByCategory(categoryItem);

                return;

            } else {
                categoryListFragment = CategoryListFragment.newInstance(categoryItem);
            }
        } else {
            categoryListFragment = CategoryListFragment.newInstance(categoryItem);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, categoryListFragment);
        if (addToBackStack){
            transaction.addToBackStack("categories");
        }
        // The load result can arrive after instance state is saved; this commit avoids the
        // exception a plain commit would throw then, at the cost of possibly losing the
        // transaction.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the progress bar and subscribes once. The first level is shown without a back stack
     * entry, so back from it leaves the activity.
     */
    private void setupCategories() {

        mProgressBar.setVisibility(View.VISIBLE);

        Subscription categorySubscription = categoryProvider.getAllCategories(30000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoryItem>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Any load failure ends the activity through onFatalError, and the progress
                    // bar is left as it is.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        onFatalError(R.string.categories_data_error);
                    }

                    // Every emission replaces the current fragment with a new top level and hides
                    // the progress bar.
                    @Override
                    public void onNext(CategoryItem categoryItem) {
                        showCategoryList(categoryItem, false);
                        mProgressBar.setVisibility(View.GONE);
                    }

                });

        _subscriptions.add(categorySubscription);
    }

    /**
     * Called by CategoryListFragment on a row click. It first extends the tracked path, then
     * either descends one level or finishes the browse.
     */
    @Override
    public void onCategorySelected(CategoryItem categoryItem) {
        if (categoryItem == null) {
            return;
        }

        // The null branch starts a new path from this pick; otherwise the pick is appended as a
        // leaf of the existing root.
        if (mCategoryItem == null) {
            mCategoryItem = new CategoryItem(categoryItem.getId(), categoryItem.getTitle(), categoryItem.getSizeSpecification(), categoryItem.getBrandSpecification(), categoryItem.getColorSpecification(), categoryItem.getHashTagSpecification());
        } else {
            mCategoryItem.addLeaf(new CategoryItem(categoryItem.getId(),
                    categoryItem.getTitle(), false, null, categoryItem.getSizeSpecification(), categoryItem.getBrandSpecification(), categoryItem.getColorSpecification(), categoryItem.getHashTagSpecification()));
        }

        if (categoryItem.hasSubcategories()) {
            showCategoryList(categoryItem, true);

        } else {
            browseByCategory(categoryItem);

        }
    }

    /**
     * In result mode, the argument is ignored and the answer comes from mCategoryItem. In browse
     * mode, only a URI whose host equals the deeplink_category string opens search; any other URI
     * does nothing.
     */
    private void browseByCategory(CategoryItem categoryItem) {
        if (returnResult) {
            // Takes the root's first subcategory when it has one, otherwise the root itself.
            CategoryItem categoryResult = mCategoryItem.hasSubcategories() ? mCategoryItem.getSubCategories().get(0) : mCategoryItem;
            Intent result = new Intent();
            result.putExtra(KEY_CATEGORY_ITEM, categoryResult);
            setResult(RESULT_OK, result);
            supportFinishAfterTransition();

        } else {
            String uri = categoryItem.getUri();
            String categoryDisplayName = categoryItem.getDisplayName();

            // Items without a URI are ignored, so the activity stays open on the current level.
            if (uri == null || uri.isEmpty()) return;
            Uri categoryUri = Uri.parse(uri);
            if(categoryUri == null) {
                return;
            }
            // first check if deeplink is category
            String host = categoryUri.getHost();
            if (host != null && host.equals(getString(R.string.deeplink_category))) {
                // The category id is the URI path after the leading slash is removed.
                String catId = StringUtils.removeSlashFromStart(categoryUri.getPath());

                Intent intent = new Intent(this, SearchResultTabActivity.class);
                intent.putExtra("category_id", catId);
                intent.putExtra("category_display_name", categoryDisplayName == null ? "" : categoryDisplayName);
                intent.putExtra("source", "browse_category");
                intent.putExtra("is_from", false);

                startActivity(intent);
            }
        }
    }

    /**
     * Drops the last leaf before the framework pops the fragment back stack or finishes, keeping
     * the path in step with the visible level.
     */
    @Override
    public void onBackPressed() {
        if (mCategoryItem != null) {
            mCategoryItem.removeLeaf();
        }

        super.onBackPressed();
    }
}
