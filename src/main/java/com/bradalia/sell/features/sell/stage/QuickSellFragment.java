/*
 * Hosts a QuickSellDetailsView as one flow stage and holds the PostRequestData being edited,
 * handing both the item and the Callback to that view. The owner supplies them through setPostItem
 * and setCallback, which forward to the view only once it exists. onResume forwards them again, so
 * values set before onCreateView still reach the view. The item survives recreation as a
 * parcelable in saved state and is read back in onViewCreated. canNavigate checks the item field
 * by field, shows a tooltip for the first failure, and can send the user to the stock screen
 * instead of moving on.
 */
package com.bradalia.sell.features.sell.stage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradalia.R;
import com.bradalia.sell.features.flow.FlowFragment;
import com.bradalia.sell.models.ColorItem;
import com.bradalia.sell.models.HashTagItem;
import com.bradalia.sell.models.PostRequestData;
import com.bradalia.sell.models.StockItem;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class QuickSellFragment extends FlowFragment {

    private static final String TAG = "QuickSellFragment";
    /**
     * Bundle key for sellPostItem; the same key is used to save and to restore it.
     */
    private static final String SAVED_POST_ITEM = "qs.saved_post";

    private Callback callback;
    private PostRequestData sellPostItem;

    private QuickSellDetailsView rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than inflated, and is kept so the setters can push data
        // into it once it exists.
        rootView = new QuickSellDetailsView(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        restoreInstance(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, which covers setCallback or setPostItem calls made while rootView
        // was still null.
        rootView.setCallback(callback);

        if (sellPostItem != null)
            rootView.setSellPostItem(sellPostItem);
    }

    private void restoreInstance(@Nullable Bundle bundle) {
        if (bundle == null) return;

        // Replaces any item given earlier through setPostItem; if the key is absent, the result is
        // null.
        sellPostItem = bundle.getParcelable(SAVED_POST_ITEM);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (sellPostItem != null)
            outState.putParcelable(SAVED_POST_ITEM, sellPostItem);
    }


    @Override
    public boolean goBack() {
        return true;
    }

    @Override
    public boolean canNavigate() {

        // Checks run in the order category, price, title, size, and only the first failing one
        // shows a tooltip. For example, an item with no leaf category and a price of 0 shows only
        // the category tooltip.
        if (sellPostItem.getCategoryItem() == null || sellPostItem.getCategoryItem().getLeaf() == null) {
            AppLog.e(TAG, "Category Item is null");

            if (callback != null)
                callback.showTooltip(getString(R.string.sell_tooltip_category), 1);
            
            return false;
        }

        // Zero and negative prices both count as unset.
        if (sellPostItem.getSelling_price() <= 0) {
            AppLog.e(TAG, "price is not set");

            if (callback != null) {
                callback.showTooltip(getString(R.string.sell_tooltip_price_empty), 1);
            }
            return false;
        }

        if (StringUtils.isNullOrEmpty(sellPostItem.getTitle())) {
            AppLog.e(TAG, "title is not set");

            if (callback != null) {
                callback.showTooltip(getString(R.string.sell_tooltip_title), 1);
            }
            return false;
        }

        // Sizes are required only when the leaf's size specification equals 2. getLeaf is non-null
        // here because the first check already passed.
        if (sellPostItem.getCategoryItem().getLeaf().getSizeSpecification() == 2 &&
                sellPostItem.getSizes() == null) {
            AppLog.e(TAG, "size is not set");

            if (callback != null) {
                callback.showTooltip(getString(R.string.sell_tooltip_size), 1);
            }
            return false;
        }

        // Even a valid item can be diverted: when the view reports that the stock screen is
        // reachable, the callback opens it and this stage refuses to navigate.
        if (rootView != null && rootView.canGOTOStockScreen()) {
            if (callback != null)
                callback.moveToStockScreen();

            return false;
        }

        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;

        if (rootView != null) {
            rootView.setCallback(callback);
        }
    }

    /**
     * Stores the reference and pushes it to the view if it already exists; otherwise onResume
     * delivers it.
     */
    public void setPostItem(@NonNull PostRequestData postItem) {
        this.sellPostItem = postItem;
        if (rootView != null)
            rootView.setSellPostItem(sellPostItem);
    }

    /**
     * Implemented by the owner of the flow. The view and this fragment use it to reopen single
     * field editors, report stock and commission actions, and show tooltips.
     */
    public interface Callback {
        void reselectCategory();
        void reselectColor(List<ColorItem> selectedColors);
        void reSelectCondition();
        void reselectSize();
        void reselectHashTags(@NonNull List<HashTagItem> hashTagItems);
        void reselectTitle(Pair<View, String> callbackPair);
        void reselectPrice(Pair<View, String> callbackPair);

        void moveToStoreOrCloset(@NonNull String label);
        void onShowCommission(@NonNull Map<String, Integer> orderedLevels, @NonNull View anchorView);
        void onStockItemClicked(@NonNull List<StockItem> stockItems);
        void onStockQuantityUpdated(@NonNull String quantityText);
        void showTooltip(@NonNull String message, int duration);

        void moveToStockScreen();
    }
}
