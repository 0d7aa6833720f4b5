/*
 * Shows a category tree as a drill-down list for one stage of a sell flow. The tree is fetched
 * once from the injected provider, pruned of "all" entries and, optionally, of empty ones, then
 * listed one level at a time in a RecyclerView. Three items hold the state: categoryItem is the
 * root, currentItem is the level whose children are listed, and builtItem is the path chosen so
 * far. Tapping a leaf hands a copy of the path to the callback, and back navigation climbs by
 * asking the root for currentItem's parent. Injection in onCreate must happen before onViewCreated
 * loads data through the provider.
 */
package com.bradalia.sell.features.sell.stage.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.category.CategoryItem;
import com.bradalia.base.category.api.CategoryProvider;
import com.bradalia.base.category.api.CategoryProviderModule;
import com.bradalia.base.category.api.DaggerCategoryProviderComponent;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.utils.ToastUtils;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryListFragment extends FlowFragment {

    @BindView(R.id.toolbar_view)
    ViewGroup toolbarView;

    @BindView(R.id.header_textview)
    TextView toolbarTextView;

    @BindView(R.id.header_view)
    TextView headerView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @Inject
    CategoryProvider categoryProvider;

    /**
     * currentItem null means the top level is listed, and performBack then also clears builtItem;
     * the first tap sets both.
     */
    private CategoryItem categoryItem, currentItem, builtItem;
    private CategoryAdapter adapter;
    private Subscription categorySubscription;
    private CategoryCallback cCallback;

    private static final String TAG = "CategoryListFragment";

    private static final String EXTRA_CATEGORY_ITEM = "category_item";
    private static final String EXTRA_CURRENT_ITEM = "current_item";
    private static final String EXTRA_BUILT_ITEM = "built_item";
    private static final String EXTRA_HIDE_PRODUCTLESS_CATEGORIES = "hide_productless_categories";
    private static final String EXTRA_HIDE_TITLE_ALL_CATEGORIES = "hide_title_all_categories";
    private static final String EXTRA_SHOW_TOOLBAR_HEADER = "show_toolbar_header";

    private boolean showToolbarHeader = true;
    private boolean hideProductlessCategories = false;
    private boolean hideTitleAllCategories = true;
    /**
     * Set only when a leaf is tapped and never reset here; canNavigate reports it.
     */
    private boolean isCategorySelected;

    /**
     * Uses the sell contract's category tag and id for the stage.
     */
    public static Stage<CategoryListFragment> createStage(int moveTo, @Nullable Transition transition,
                                                          @Nullable CategoryCallback callback) {
        return createStage(SellContract.STATE_SELECT_CATEGORY_TAG, SellContract.STATE_SELECT_CATEGORY, moveTo, transition, callback);
    }

    /**
     * Wraps a new instance in a stage; moveTo and the optional enter transition go to the stage
     * builder.
     */
    public static Stage<CategoryListFragment> createStage(@NonNull String tag, int id, int moveTo,
                                                          @Nullable Transition transition, @Nullable CategoryCallback callback) {
        return new Stage.Builder<>(tag, id, newInstance(callback))
                        .moveTo(moveTo)
                        .withEnterTransition(transition)
                        .build();
    }

    /**
     * The callback lives only in a field and onSaveInstanceState does not write it.
     */
    public static CategoryListFragment newInstance(@Nullable CategoryCallback callback) {
        CategoryListFragment categoryListFragment = new CategoryListFragment();
        categoryListFragment.setCategoryCallback(callback);
        return categoryListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here because loadCategoryData, called from onViewCreated, reads
        // categoryProvider.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // Builds a component on top of the app-wide one and assigns categoryProvider on this
        // fragment.
        DaggerCategoryProviderComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .categoryProviderModule(new CategoryProviderModule(true))
                .build()
                .inject(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_selection_layout, container, false);
        ButterKnife.bind(this, root);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Loading state: spinner shown and list hidden until setAdapterData swaps them.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        adapter = new CategoryAdapter(getContext());
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        headerView.setText("");

        adapter.setCallback(new CategoryAdapter.Callback() {
            @Override
            public void onItemClicked(int position) {
                if (position < 0) {return;}
                // First tap from the top level: the tapped root child becomes the open level and a
                // shallow copy of it starts the path.
                if (currentItem == null) {
                    if (categoryItem.getSubCategories() != null && categoryItem.getSubCategories().size() > position) {
                        currentItem = categoryItem.getSubCategories().get(position);
                    }
                    builtItem = CategoryItem.shallowCopy(currentItem);
                } else {
                    // Deeper level: step into the tapped child and append it to the path, so a
                    // walk A then B leaves builtItem holding A > B.
                    if (currentItem.getSubCategories() != null && currentItem.getSubCategories().size() > position) {
                        currentItem = currentItem.getSubCategories().get(position);
                        builtItem.addLeaf(currentItem);
                    }
                }
                // A node with no children ends the selection: the callback gets a copy of the path
                // and performBack moves the list up one level. Any other node lists its children
                // and shows the path in the header.
                if (currentItem.getSubCategories() == null || currentItem.getSubCategories().isEmpty()) {
                    isCategorySelected = true;
                    if (cCallback != null) {
                        cCallback.onCategorySelected(new CategoryItem(builtItem));
                        performBack();
                    }
                } else {
                    setAdapterData(currentItem, builtItem);
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated");
        // Fields outlive the view, so a rebuilt view may find a level still open; performBack
        // steps up one level and refills the new adapter, and restoring, toolbar setup and loading
        // are skipped.
        if (currentItem != null) {
            performBack();
            return;
        }
        // Restoring must come before the toolbar and the load, since both read restored fields.
        restoreState(savedInstanceState);
        toolbarView.setVisibility(showToolbarHeader ? View.VISIBLE : View.GONE);
        loadCategoryData();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending fetch so its onNext or onError does not reach views of a destroyed
        // view.
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
            categorySubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The three items are written only when non-null, so restoreState uses key presence to
        // tell null apart; the flags are always written.
        super.onSaveInstanceState(outState);
        if (categoryItem != null) {
            outState.putParcelable(EXTRA_CATEGORY_ITEM, categoryItem);
        }

        if (currentItem != null) {
            outState.putParcelable(EXTRA_CURRENT_ITEM, currentItem);
            Log.i(TAG, "saving current item: " + currentItem.getCompleteText());
        }

        if (builtItem != null) {
            outState.putParcelable(EXTRA_BUILT_ITEM, builtItem);
            Log.i(TAG, "saving built item: " + builtItem.getCompleteText());
        }

        outState.putBoolean(EXTRA_HIDE_PRODUCTLESS_CATEGORIES, hideProductlessCategories);
        outState.putBoolean(EXTRA_HIDE_TITLE_ALL_CATEGORIES, hideTitleAllCategories);
        outState.putBoolean(EXTRA_SHOW_TOOLBAR_HEADER, showToolbarHeader);
    }

    /**
     * Items are read in a chain: without a saved root nothing further is read, and without a saved
     * level the path is skipped. Each flag keeps its current value when its key is absent.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) { return;}

        showToolbarHeader = savedInstanceState.getBoolean(EXTRA_SHOW_TOOLBAR_HEADER, showToolbarHeader);

        hideProductlessCategories = savedInstanceState.getBoolean(EXTRA_HIDE_PRODUCTLESS_CATEGORIES, hideProductlessCategories);
        hideTitleAllCategories = savedInstanceState.getBoolean(EXTRA_HIDE_TITLE_ALL_CATEGORIES, hideTitleAllCategories);

        if (!savedInstanceState.containsKey(EXTRA_CATEGORY_ITEM)) {return;}
        categoryItem = savedInstanceState.getParcelable(EXTRA_CATEGORY_ITEM);

        if (!savedInstanceState.containsKey(EXTRA_CURRENT_ITEM)) {return;}
        currentItem = savedInstanceState.getParcelable(EXTRA_CURRENT_ITEM);
        Log.i(TAG, "restored current item: " + currentItem.getCompleteText());

        if (savedInstanceState.containsKey(EXTRA_BUILT_ITEM)) {
            builtItem = savedInstanceState.getParcelable(EXTRA_BUILT_ITEM);
            Log.i(TAG, "restored built item: " + builtItem.getCompleteText());
        }
    }

    /**
     * The parameters shadow the fields of the same name. A null path means the top level: the
     * header is hidden and the title reads "Select Category". Otherwise the header shows the full
     * path and the title reads "Select Subcategory". Nothing happens before onCreateView creates
     * the adapter.
     */
    private void setAdapterData(@Nullable CategoryItem currentItem, @Nullable CategoryItem builtItem) {
        if (adapter != null) {
            adapter.setCategoryItem(currentItem);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            headerView.setVisibility(builtItem!=null? View.VISIBLE:View.GONE);
            headerView.setText(builtItem!=null? builtItem.getCompleteText(): "");
            toolbarTextView.setText(builtItem!=null? "Select Subcategory" : "Select Category");
        }
    }

    @Override
    public boolean goBack() {
        if (currentItem == null) {
            return true;
        }

        performBack();
        return false;
    }

    /**
     * Finds currentItem's parent by searching the root tree with matchLeaf. A root parent clears
     * both the open level and the path. Any other parent becomes the open level and the last leaf
     * is dropped: with path A > B and currentItem B, parent A is opened and the path shrinks to A.
     */
    private void performBack() {
        if (currentItem == null) {return;}
        CategoryItem parent = categoryItem.matchLeaf(currentItem);

        if (parent != null) {
            // parent is the root, so go back to the top level list
            if ("0_0".equals(parent.getId())) {
                currentItem = null;
                builtItem = null;
                setAdapterData(categoryItem, null);
            } else {
                currentItem = parent;
                builtItem.removeLeaf();
                setAdapterData(currentItem, builtItem);
            }
        } else {
            Log.e(TAG, "Could not find parent");
        }
    }

    public void setCategoryCallback(CategoryCallback categoryCallback) {
        this.cCallback = categoryCallback;
    }

    /**
     * Read in onViewCreated, so it must be set before the view is created; restored state
     * overrides it.
     */
    public void setShowToolbarHeader(boolean showToolbarHeader) {
        this.showToolbarHeader = showToolbarHeader;
    }

    /**
     * Read only when fetched data arrives, so it does not affect a tree already loaded or
     * restored.
     */
    public void setHideProductlessCategories(boolean hideProductlessCategories) {
        this.hideProductlessCategories = hideProductlessCategories;
    }

    public void setHideTitleAllCategories(boolean hideTitleAllCategories) {
        this.hideTitleAllCategories = hideTitleAllCategories;
    }

    @Override
    public boolean canNavigate() {
        if (!isCategorySelected && cCallback != null) {
            cCallback.showTooltip(getString(R.string.sell_tooltip_category));
        }
        return isCategorySelected;
    }

    /**
     * Stores the root and lists its top level with no path.
     */
    private void setData(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
        if (adapter != null) {
            setAdapterData(this.categoryItem, null);
        }
    }

    /**
     * Walks every level in place, removing any child whose lowercased title is "all". Removal goes
     * through the iterator so the list can change during the loop. A removed child's subtree is
     * not visited.
     */
    private void removeCategoriesWithAll(CategoryItem item) {
        if (!hideTitleAllCategories) {
            return;
        }

        if (item.getSubCategories() != null && !item.getSubCategories().isEmpty()) {
            Iterator<CategoryItem> childCategories = item.getSubCategories().iterator();
            CategoryItem child;
            while (childCategories.hasNext()) {
                child = childCategories.next();
                if (child.getTitle().toLowerCase().equals("all")) {
                    childCategories.remove();
                } else {
                    removeCategoriesWithAll(child);
                }
            }
        }
    }

    /**
     * Same in-place walk as removeCategoriesWithAll, but removes children whose total count is
     * zero; each kept child is pruned in turn.
     */
    private void removeCategoriesWithEmptyProducts(@NonNull CategoryItem item) {
        if (!hideProductlessCategories) {
            return;
        }

        if (item.getSubCategories() != null && !item.getSubCategories().isEmpty()) {
            Iterator<CategoryItem> childCategories = item.getSubCategories().iterator();
            CategoryItem child;
            while (childCategories.hasNext()) {
                child = childCategories.next();
                if (child.getTotalCount() == 0) {
                    childCategories.remove();
                } else {
                    removeCategoriesWithEmptyProducts(child);
                }
            }
        }
    }

    /**
     * Data already held is shown before any fetch: an open level with its path first, otherwise a
     * held root.
     */
    private void loadCategoryData() {
        if (currentItem != null) {
            Log.d(TAG, "load data. currentItem is available. set adapter data. " + currentItem.getCompleteText());
            setAdapterData(currentItem, builtItem);
            return;
        }

        if (categoryItem != null) {
            Log.d(TAG, "category item already available");
            setAdapterData(categoryItem, builtItem);
            return;
        }

        // The subscription starts after a 200 ms delay, the fetch runs on the io scheduler, and
        // results arrive on the main thread, where views may be touched. The handle is kept so
        // onDestroyView can cancel it.
        categorySubscription = categoryProvider.getAllCategories(30000)
                .subscribeOn(Schedulers.io())
                .delaySubscription(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoryItem>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // The spinner hides but the list stays hidden, and a short toast reports
                        // the failure.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast(R.string.categories_data_error);
                    }

                    @Override
                    public void onNext(CategoryItem category) {
                        // Pruning runs before setData so the adapter only sees the filtered tree;
                        // each filter returns at once when its flag is off.
                        removeCategoriesWithAll(category);
                        removeCategoriesWithEmptyProducts(category);
                        setData(category);
                    }
                });
    }

    /**
     * onCategorySelected receives a copy of the chosen path, and showTooltip receives the hint
     * shown when navigation is blocked.
     */
    public interface CategoryCallback {

        void onCategorySelected(CategoryItem item);

        void showTooltip(@NonNull String message);
    }
}
