/*
 * Shows a three-column grid of colors fetched through an injected DetailsItemApiProvider and
 * reports the user's selection to a ColorCallback as one stage of a flow. Callers build it with
 * createStage or newInstance, must call setCategoryId before the view is created, and may seed the
 * selection with setSelectedColor. onCreate injects the provider, and onCreateView binds the views
 * and wires the adapter callback. onViewCreated then starts loadColorData, which reuses the cached
 * colorList or subscribes to the provider within a small retry budget. setData fills the adapter,
 * and canNavigate lets the flow move on only with a non-empty selection.
 */
package com.bradalia.sell.features.sell.stage.color;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.sell.ColorAdapter;
import com.bradalia.sell.api.DetailsItemApiProvider;
import com.bradalia.sell.api.dagger.SellApiModule;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.features.flow.Stage;
import com.bradalia.sell.features.sell.SellContract;
import com.bradalia.sell.features.sell.stage.color.dagger.DaggerColorListComponent;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.ListUtils;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.ToastUtils;
import com.bradalia.views.widgets.VerticalTwoTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColorFragment extends FlowFragment {

    /**
     * Bundle keys that getArgs uses for the color list and the optional preselected color.
     */
    public static final String KEY_COLOR = "color";
    public static final String KEY_SELECTED_COLOR = "selected_color";
    private static final String TAG = "ColorFragment";

    @BindView(R.id.toolbar)VerticalTwoTextView toolbar;

    @BindView(R.id.gridview) GridView colorsGridView;
    @BindView(R.id.progressbar) ProgressBar progressBar;
    @Inject DetailsItemApiProvider<ColorItem> colorApiProvider;
    /**
     * Static, so every ColorFragment instance shares it; the adapter callback reads it to decide
     * whether to show or hide the snackbar.
     */
    public static int selectedItemCount;
    private Snackbar snack;
    private ColorCallback callback;

    private ColorAdapter adapter;
    private List<ColorItem> colorList;
    private List<ColorItem> selectedColorList;
    private PreferenceHandler preferenceHandler;
    private String categoryId;
    private FrameLayout frameLayout;
    /**
     * Starts true and is cleared by the snackbar's Hide action or by setSnackBarVisible(false);
     * after that, multi-color selections no longer ask the callback to show the snackbar.
     */
    private boolean isSnackBarVisible = true;
    /**
     * loadColorData proceeds while apiCallCount is at most 4, so one view gets at most five fetch
     * attempts (counts 1 through 5).
     */
    private static final int MAX_API_CALL_COUNT = 4;
    private int apiCallCount = 0;
    private boolean isColorSelected;
    /**
     * Held so that onDestroyView can unsubscribe the fetch that is still in flight.
     */
    private Subscription colorSubscription;

    public ColorFragment() {

    }

    public static Stage<ColorFragment> createStage(int moveTo, @Nullable Transition enterTransition,
                                                   @Nullable ColorCallback callback) {
        // Shorthand that fixes the tag to "select_color" and passes the other arguments through.
        return createStage(SellContract.STATE_SELECT_COLOR_TAG, SellContract.STATE_SELECT_COLOR, moveTo,
                enterTransition, callback);
    }

    /**
     * Wraps a fresh fragment from newInstance(callback) in a Stage; the fragment gets no arguments
     * or category id here, so the caller must still call setCategoryId before its view is created.
     */
    public static Stage<ColorFragment> createStage(@NonNull String tag,
                                                   int id,
                                                   int moveTo,
                                                   @Nullable Transition enterTransition,
                                                   @Nullable ColorCallback callback) {
        return new Stage.Builder<>(tag, id, newInstance(callback))
                        .moveTo(moveTo)
                        .withEnterTransition(enterTransition)
                        .build();
    }

    public static ColorFragment newInstance(@Nullable ColorCallback callback) {
        ColorFragment fragment = new ColorFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    public static ColorFragment newInstance(@NonNull ArrayList<ColorItem> colors,
                                            @Nullable ColorItem selectedColor) {
        ColorFragment fragment = new ColorFragment();
        fragment.setArguments(getArgs(colors, selectedColor));
        return fragment;
    }

    /**
     * The preselected color is added only when it is non-null, so an absent KEY_SELECTED_COLOR
     * means there is no preselection.
     */
    public static Bundle getArgs(@NonNull ArrayList<ColorItem> colors,
                                 @Nullable ColorItem selectedColor) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_COLOR, colors);
        if (selectedColor != null) {
            args.putParcelable(KEY_SELECTED_COLOR, selectedColor);
        }

        return args;
    }

    public void setCallback(ColorCallback callback) {
        this.callback = callback;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * A non-empty list is kept by reference and later merged into fetched data by modifyColorList.
     * A null or empty list resets both lists, which also empties the colorList cache, so the next
     * loadColorData fetches again.
     */
    public void setSelectedColor(List<ColorItem> selectedColor) {
        if (selectedColor != null && selectedColor.size() > 0) {
            this.selectedColorList = selectedColor;
        } else {
            this.selectedColorList = new ArrayList<>();
            this.colorList = new ArrayList<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onViewCreated calls loadColorData, because that
        // method reads colorApiProvider.
        setupComponent(BradaliaApp.get(getContext()).bradaliaComponent());
    }

    /**
     * Builds a fragment-scoped graph on top of the app component and fills colorApiProvider.
     */
    private void setupComponent(BradaliaComponent bradaliaComponent) {
        DaggerColorListComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .sellApiModule(new SellApiModule(true))
                .build()
                .inject(this);
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_color_selection_layout, container, false);
        ButterKnife.bind(this, root);

        preferenceHandler = PreferenceHandler.getInstance();
        // Blanks the toolbar subtext when preferences report that no store is selected.
        if (!preferenceHandler.getISStoreSelected()) {
            toolbar.setSubText("");
        }

        // Each newly created view gets the full retry budget again.
        apiCallCount = 0;
        frameLayout = (FrameLayout) root.findViewById(R.id.color_frame_layout);
        adapter = new ColorAdapter(getActivity());

        colorsGridView.setNumColumns(3);
        colorsGridView.setAdapter(adapter);
        // The adapter reports multi-selection through selectedColorItem and single selection
        // through onSelectedColorItem; both store the list and forward it to the callback.
        adapter.setCallBack(new ColorAdapter.ColorCallBack() {
            @Override
            public void selectedColorItem(List<ColorItem> colorItemList, int selectedCount) {
                ColorFragment.this.selectedColorList = colorItemList;
                if (selectedColorList != null && selectedColorList.size() > 0) {
                    isColorSelected = true;
                    // The check reads the static selectedItemCount, not the selectedCount
                    // argument. Above one selected color the snackbar is requested unless it was
                    // dismissed; otherwise it is hidden.
                    if (selectedItemCount > 1) {
                        if (isSnackBarVisible && callback != null) {
                            callback.showSnackBar(R.string.colors_fragment_snackbar_text,
                                    Gravity.CENTER);
                        }
                    } else if (selectedItemCount <= 1) {
                        if (callback != null) {
                            callback.hideSnackBar();
                        }
                    }
                } else  {
                    // A null or empty list clears isColorSelected, but the list is still forwarded
                    // to the callback below.
                    isColorSelected = false;
                }

                if (callback != null) {
                    callback.onColorSelected(selectedColorList);
                }
            }

            @Override
            public void onSelectedColorItem(ColorItem selectedItem) {
                // Single selection replaces the whole list with just this item.
                selectedColorList = new ArrayList<>();
                selectedColorList.add(selectedItem);
                if(callback!=null) {
                    callback.onColorSelected(selectedColorList);
                }
            }
        });

        // The spinner shows and the grid stays hidden until setData receives a non-empty list.
        progressBar.setVisibility(View.VISIBLE);
        colorsGridView.setVisibility(View.GONE);
        return root;
    }

    private void showSnackBar() {
        TextView textView = (TextView) snack.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setMaxLines(4);

        // Tapping Hide only clears isSnackBarVisible, which stops the adapter callback from
        // requesting the snackbar again.
        snack.setAction("Hide", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSnackBarVisible = false;
            }
        });

        if (textView != null) {
            textView.setTextColor(Color.WHITE);
        }

        snack.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadColorData(false);
    }

    /**
     * Without a category id nothing is loaded and the spinner stays up. Every call that passes the
     * budget check uses one attempt, including the cache shortcut and the retries from onError,
     * onNext and setData.
     */
    private void loadColorData(boolean forceRefresh) {
        if (categoryId == null) {
            AppLog.e(TAG, "category id is null");
            return;
        }

        // With MAX_API_CALL_COUNT at 4, calls at counts 0 to 4 go ahead; the call after the fifth
        // attempt finds 5 and returns.
        if (apiCallCount > MAX_API_CALL_COUNT) {
            return;
        }

        AppLog.d(TAG, "categoryId: "+categoryId);
        apiCallCount++;

        // A list kept from an earlier load, for example across a view rebuild, is shown again
        // without a network call.
        if (colorList != null && colorList.size() > 0) {
            setData(colorList);
            return;
        }

        // Fetches on the io scheduler and delivers on the main thread, because onNext touches
        // views. Errors are retried within the call budget, then the spinner is hidden.
        colorSubscription = colorApiProvider.getData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ColorItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Example: five errors in a row raise apiCallCount to 5, so the fifth
                        // onError hides the spinner and shows a toast instead of retrying.
                        if (apiCallCount > MAX_API_CALL_COUNT) {
                            progressBar.setVisibility(View.GONE);
                            ToastUtils.showShortToast(R.string.sell_color_empty_data);
                        } else {
                            loadColorData(false);
                        }
                    }

                    @Override
                    public void onNext(List<ColorItem> colorItemList) {
                        if (ListUtils.isNullOrEmpty(colorItemList)) {
                            // Empty result from cache: retry without the cache
                            if (colorApiProvider.isUseCache()) {
                                colorApiProvider.setUseCache(false);
                                loadColorData(false);
                            } else {
                                // When the provider is already bypassing its cache, an empty
                                // result only shows the empty-data toast.
                                ToastUtils.showShortToast(R.string.sell_color_empty_data);
                            }
                        } else {
                            // Existing selections are merged into the fresh items so their
                            // selected flags survive a reload.
                            if (selectedColorList != null && selectedColorList.size()> 0) {
                                setData(modifyColorList(colorItemList));
                            } else {
                                setData(colorItemList);
                            }
                        }

                    }
                });
    }

    /**
     * For each selected item, finds the first fetched item with the same id and copies its
     * selected flag; fetched items with no match are left alone. The list is changed in place and
     * returned, and isColorSelected is set even when nothing matched. Example: a selection holding
     * id 7 (selected) against fetched ids 3, 7 and 9 updates only the item with id 7.
     */
    private List<ColorItem> modifyColorList(List<ColorItem> colorData) {
        int j;
        for (int i = 0; i < selectedColorList.size(); i++) {
            j = 0;
            while (j < colorData.size()) {
                if (colorData.get(j).getId().equals(selectedColorList.get(i).getId())) {
                    colorData.get(j).setSelected(selectedColorList.get(i).isSelected());
                    break;
                }
                j++;
            }
        }

        isColorSelected = true;
        return colorData;
    }

    private void setData(List<ColorItem> colorItemList) {
        // Stored before the checks so that loadColorData can reuse it.
        colorList = colorItemList;

        // The adapter and grid exist only after onCreateView, so data that arrives without a view
        // is cached but not shown.
        if (adapter != null && colorsGridView != null) {
            // An empty list triggers another load, bounded by the same call budget.
            if (ListUtils.isNullOrEmpty(colorItemList)) {
                loadColorData(true);
                return;
            }

            progressBar.setVisibility(View.GONE);
            colorsGridView.setVisibility(View.VISIBLE);

            adapter.setItems(colorItemList);
            // setItems followed by notifyDataSetChanged makes the grid redraw with the new items.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean canNavigate() {
        // Navigation needs both a non-empty selection and a callback; otherwise the callback, when
        // present, is asked to show a tooltip.
        if (selectedColorList != null && selectedColorList.size() != 0 && callback != null) {
            return true;
        }

        if (callback != null) {
            callback.showTooltip(getString(R.string.sell_tooltip_color));
        }
        return false;
    }

    public void setSnackBarVisible(boolean snackBarVisible) {
        isSnackBarVisible = snackBarVisible;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops a late onNext or onError from touching views that were already
        // unbound.
        if (colorSubscription != null) {
            colorSubscription.unsubscribe();
            colorSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean goBack() {
        // Going back from this stage is always allowed.
        return true;
    }

    /**
     * The host side of the stage: it receives every selection change, snackbar show and hide
     * requests, and the tooltip text when navigation is refused.
     */
    public interface ColorCallback {
        void onColorSelected(List<ColorItem> selectedColorList);
        void hideSnackBar();
        void showSnackBar(int text, int position);

        void showTooltip(@NonNull String message);
    }
}
