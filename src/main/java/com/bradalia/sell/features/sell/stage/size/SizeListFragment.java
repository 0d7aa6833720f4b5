/*
 * Runs the size-selection step of a staged sell flow: it loads sizes from an injected
 * DetailsItemApiProvider, filters them by category, shows them in a three-column grid through
 * SizeAdapter, and reports the current choice through SizeCallback. The owner must call
 * setCategoryId, and optionally setSelectedSize, before the view is created, because onViewCreated
 * starts loading and loading stops while categoryId is null. An empty cached result is retried
 * with the cache off, an empty category result falls back to sizes with no categories, and loading
 * stops once the call counter passes MAX_API_CALL_COUNT. With a store selected, several sizes may
 * be chosen; otherwise each tap starts a new selection that holds at most the tapped size.
 */
package com.bradalia.sell.features.sell.stage.size;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.stage.size.dagger.DaggerSizeListComponent;
import com.bradalia.sell.models.SizeItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.VerticalTwoTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SizeListFragment extends FlowFragment {

    public static final String KEY_SELECTED_SIZE = "selected_size";
    public static final String KEY_SIZES = "sizes";
    private static final String TAG = "SizeListFragment";
    /**
     * Loading stops once apiCallCount exceeds this, so counter values 0 through 4 pass the check
     * and up to five provider calls run per created view.
     */
    private static final int MAX_API_CALL_COUNT = 4;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    VerticalTwoTextView toolbar;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    private SizeCallback callback;

    @Inject
    DetailsItemApiProvider<SizeItem> sizeProvider;
    /**
     * Sizes currently shown; a non-empty list here is displayed directly by loadSizeData without
     * calling the provider.
     */
    private List<SizeItem> sizes;
    /**
     * Selection given from outside, used to restore the selected flags on freshly loaded sizes.
     */
    private List<SizeItem> selectedSize;
    /**
     * Working selection sent to the callback on each tap and checked by canNavigate.
     */
    private List<SizeItem> selectedSizes;
    private boolean isSizeSelected;
    private String categoryId;

    private SizeAdapter adapter;

    private PreferenceHandler preferenceHandler;

    /**
     * Cleared by the snackbar's Hide action; while false, choosing more sizes no longer asks the
     * callback to show the snackbar.
     */
    private boolean isSnackBarVisible = true;
    private Snackbar snack;

    private FrameLayout frameLayout;
    /**
     * Provider calls made since the view was last created; reset in onViewCreated.
     */
    private int apiCallCount = 0;

    public static Stage<SizeListFragment> createStage(int moveTo,
                                                      @Nullable Transition enterTransition,
                                                      @Nullable SizeCallback callback) {
        return createStage(SellContract.STATE_SELECT_SIZE_TAG, SellContract.STATE_SELECT_SIZE,
                moveTo, enterTransition, callback
        );
    }

    public static Stage<SizeListFragment> createStage(@NonNull String tag,
                                                      int id,
                                                      int moveTo,
                                                      @Nullable Transition enterTransition,
                                                      @Nullable SizeCallback callback) {

        // Builds the fragment here with the callback, so each Stage wraps one fragment instance.
        return new Stage.Builder<SizeListFragment>(tag, id, SizeListFragment.newInstance(callback))
                .moveTo(moveTo)
                .withEnterTransition(enterTransition)
                .build();
    }

    public static SizeListFragment newInstance(@Nullable SizeCallback callback) {
        SizeListFragment fragment = new SizeListFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    public static SizeListFragment newInstance(@NonNull ArrayList<SizeItem> sizes,
                                               @Nullable SizeItem selectedItem) {
        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(getArgs(sizes, selectedItem));
        return fragment;
    }

    public static Bundle getArgs(@NonNull ArrayList<SizeItem> sizes,
                                 @Nullable SizeItem selectedItem) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_SIZES, sizes);
        // The selection key is present only when an item is given, so whoever reads these
        // arguments must treat it as optional.
        if (selectedItem != null) {
            args.putParcelable(KEY_SELECTED_SIZE, selectedItem);
        }

        return args;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onViewCreated uses sizeProvider to load.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerSizeListComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .sellApiModule(new SellApiModule(true))
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_size_selection_layout, container, false);
        ButterKnife.bind(this, view);

        preferenceHandler = PreferenceHandler.getInstance();
        // Without a selected store, the toolbar subtext is blanked.
        if (!preferenceHandler.getISStoreSelected()) {
            toolbar.setSubText("");
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                3));
        adapter = new SizeAdapter(getContext());

        // Keeps a selection set earlier through setSelectedSize and creates an empty one only when
        // none was given.
        if (selectedSizes == null) {
            selectedSizes = new ArrayList<>();
        }

        frameLayout = (FrameLayout) view.findViewById(R.id.sizes_frame_layout);
        snack = Snackbar.make(frameLayout, R.string.sizes_fragment_snackbar_text, Snackbar.LENGTH_INDEFINITE);

        adapter.setSelectedSize(selectedSize);
        // Stable ids depend on SizeAdapter.getItemId hashing each size's id.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new SizeAdapter.Callback()
        {
            @Override
            public void onItemSelected(int position) {
                Log.i(TAG, "item selected: " + position);
                // Rejects positions that the fragment's own sizes list cannot index.
                if (position < 0 || sizes == null || sizes.size() <= position) {
                    Log.e(TAG, "invalid position");
                    return;
                }

                // With a store, the selection accumulates: a newly selected size is appended and a
                // deselected one removed. Example: selecting A then B gives [A, B]; its size 2 is
                // above 1, so if the user has not hidden the snackbar, showSnackBar is requested
                // with duration 16.
                if(preferenceHandler.getISStoreSelected()) {
                    if (sizes.get(position).isSelected()) {
                        selectedSizes.add(sizes.get(position));
                        if (selectedSizes.size() > 1 && isSnackBarVisible && callback != null) {
                            callback.showSnackBar(R.string.sizes_fragment_snackbar_text, 16);
                        }
                    } else {
                        selectedSizes.remove(sizes.get(position));
                        if (selectedSizes.size() <= 1 && callback != null)
                            callback.hideSnackBar();
                    }
                }else{
                        // Without a store, the list is replaced on every tap, so it holds at most
                        // the tapped size and the size-above-1 snackbar condition cannot be met.
                        selectedSizes = new ArrayList<>();

                    if (sizes.get(position).isSelected()) {
                        selectedSizes.add(sizes.get(position));
                        if (selectedSizes.size() > 1 && isSnackBarVisible && callback != null) {
                            callback.showSnackBar(R.string.sizes_fragment_snackbar_text, 16);
                        }
                    } else {
                        selectedSizes.remove(sizes.get(position));
                        if (selectedSizes.size() <= 1 && callback != null)
                            callback.hideSnackBar();
                    }
                }

                isSizeSelected = true;
                if (callback != null) {
                    // The whole working list is sent on every tap, including when it has just
                    // become empty.
                    callback.onSizeSelected(selectedSizes);
                }
            }
        });

        // The progress bar shows and the grid stays hidden until setData gets a non-empty list or
        // the load fails.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        return view;
    }

    private void showSnackBar() {
        // Centres the message, allows four lines, and adds a Hide action that stops later snackbar
        // requests from taps.
        TextView textView = (TextView) snack.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setMaxLines(4);
        snack.setAction("Hide", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSnackBarVisible = false;
            }
        });
        if(textView != null) {
            textView.setTextColor(Color.WHITE);
        }
        snack.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the counter so each new view gets a full retry budget before loading starts.
        apiCallCount = 0;
        loadSizeData(false);
    }

    public void setCallback(SizeCallback callback) {
        this.callback = callback;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSnackBarVisible(boolean isSnackBarVisible) {
        this.isSnackBarVisible = isSnackBarVisible;
    }

    /**
     * Both fields get the same list object, so additions and removals from taps change the
     * caller's list until modifySizeList replaces the working selection.
     */
    public void setSelectedSize(List<SizeItem> selectedSize) {
        this.selectedSize = selectedSize;
        this.selectedSizes=selectedSize;
        // With no selection, sizes is reset to empty, which makes the next load query the provider
        // instead of reusing old data.
        if (selectedSize == null) {
            sizes = new ArrayList<>();
        }
    }

    @Override
    public boolean canNavigate() {
        // Navigating on needs at least one chosen size and a callback; the tooltip is shown only
        // when a callback exists.
        if (selectedSizes == null || selectedSizes.size() == 0
                || callback == null) {
            if (callback != null) {
                callback.showTooltip(getString(R.string.sell_tooltip_size));
            }
            return false;
        }

        return true;
    }

    /**
     * Always stores the list, but changes the views only once the view and adapter exist. An empty
     * result starts the fallback load of uncategorised sizes and leaves the progress bar showing.
     */
    private void setData(List<SizeItem> data) {
        sizes = data;

        if (adapter != null && recyclerView != null) {
            if (ListUtils.isNullOrEmpty(sizes)) {
                loadOtherSize();
            } else {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setItems(sizes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With shouldLoadOtherSizeData false, only sizes tagged with categoryId are kept; with true,
     * only sizes that have no categories are kept.
     */
    private void loadSizeData(final boolean shouldLoadOtherSizeData) {
        if (categoryId == null) {
            AppLog.e(TAG, "category id is null");
            return;
        }

        if (apiCallCount > MAX_API_CALL_COUNT) {
            return;
        }

        AppLog.d(TAG, "categoryId: " + categoryId);
        // Sizes already held are shown without a provider call, and this does not count toward the
        // limit.
        if (sizes != null && sizes.size() > 0) {
            setData(sizes);
            return;
        }

        apiCallCount++;
        // The provider is queried on the io scheduler, and the results are filtered and delivered
        // on the main thread.
        sizeProvider.getData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<SizeItem>, List<SizeItem>>() {
                    @Override
                    public List<SizeItem> call(List<SizeItem> items) {
                        // An empty cached result turns the cache off and starts a fresh category
                        // load; returning null makes onNext skip this emission. If the cache is
                        // already off, the empty result ends in a toast.
                        if (ListUtils.isNullOrEmpty(items)) {
                            if (sizeProvider.isUseCache()) {
                                sizeProvider.setUseCache(false);
                                loadSizeData(false);
                                return null;
                            } else {
                                ToastUtils.showShortToast(R.string.sell_size_empty_data);
                                return null;
                            }
                        }

                        // keep sizes of this category, or only uncategorised ones when loading other sizes
                        Iterator<SizeItem> itemIterator = items.iterator();
                        // Removing through the iterator lets the provider's own list shrink during
                        // the loop, and that filtered list is what gets returned.
                        while(itemIterator.hasNext()) {
                            SizeItem item = itemIterator.next();
                            if (shouldLoadOtherSizeData) {
                                if (!item.getCategories().isEmpty()) {
                                    itemIterator.remove();
                                }
                            } else {
                                if (!item.getCategories().contains(categoryId)) {
                                    itemIterator.remove();
                                }
                            }
                        }

                        return items;
                    }
                })
                .subscribe(new Subscriber<List<SizeItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Hides the spinner but leaves the grid hidden, and no retry follows an
                        // error.
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showShortToast(R.string.sell_size_empty_data);
                    }

                    @Override
                    public void onNext(List<SizeItem> sizes) {
                        if (sizes == null) {
                            return;
                        }

                        // With a previous selection, its flags are copied onto the new objects
                        // before they are shown.
                        if (selectedSize != null && selectedSize.size() > 0) {
                            setData(modifySizeList(sizes));
                        } else {
                            setData(sizes);
                        }
                    }
                });

    }

    /**
     * For each previously selected size, finds the loaded size with the same id, copies its flag
     * (true or false) and adds it to a fresh working selection; ids missing from the loaded list
     * are dropped. Example: a previous [M selected] and loaded [S, M, L] give M marked selected
     * and selectedSizes [M].
     */
    private List<SizeItem> modifySizeList(List<SizeItem> sizes) {
        selectedSizes = new ArrayList<>();

        for (int i = 0; i < selectedSize.size(); i++) {
            for (int j = 0; j < sizes.size(); j++) {
                if (sizes.get(j).getId().equals(selectedSize.get(i).getId())) {
                    sizes.get(j).setSelected(selectedSize.get(i).isSelected());
                    selectedSizes.add(sizes.get(j));
                    // Only the first loaded size that matches each previous size is used.
                    break;
                }
            }
        }

        isSizeSelected = true;
        return sizes;
    }

    private void loadOtherSize() {
        loadSizeData(true);
    }

    @Override
    public boolean goBack() {
        // Returning true unconditionally lets the flow leave this stage backwards at any time.
        return true;
    }

    /**
     * Implemented by the flow's owner; onSizeSelected receives the fragment's working list object
     * itself.
     */
    public interface SizeCallback {
        void showTooltip(@NonNull String message);
        void onSizeSelected(List<SizeItem> selectedItems);
        void showSnackBar(int message, int duration);
        void hideSnackBar();
    }
}
