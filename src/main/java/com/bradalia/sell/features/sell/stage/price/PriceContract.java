package com.bradalia.sell.features.sell.stage.price;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bradalia.sell.models.CommissionItem;

import java.util.Map;

/**
 * Contract between the price stage fragment, its presenter and the owner of the sell flow.
 */
public interface PriceContract {

    /**
     * These are the same strings PricePresenter uses as its saved-state keys.
     */
    String EXTRA_CATEGORY_ID = "category_id";
    String EXTRA_POST_ID = "post_id";

    /**
     * getCommission returns true when a commission is shown from cache or a request has started.
     * It returns false when the ids are missing or the input is empty, not a number or under 100.
     */
    interface Presenter {

        /**
         * Attach view and set the category and post ids
         */

        void attachView(@NonNull String categoryId, @NonNull String postId);

        /**
         * Detach view. Cancels pending requests
         */

        void detachView();

        /**
         * Get commission
         * @param price -- Current Selling price
         */
        boolean getCommission(@NonNull String price);

        /**
         * Returns the currently active commission item.
         *
         * @return Active commission item, or null if commission not available for the selling price
         */
        @Nullable
        CommissionItem getCommissionItem();

        /**
         * Current commission map is available or not
         * @return true if commission is available, false otherwise
         */
        boolean isCommissionAvailable();

        /**
         * Get the current price
         * @return Current price
         */

        int getCurrentPrice();

        /**
         * Restore the state
         */
        void restoreState(@Nullable Bundle savedInstanceState);

        /**
         * Serialize the state
         */
        void saveState(Bundle outState);
    }

    interface View {
        /**
         * Set commission text
         */

        void setCommissionText(@NonNull CharSequence commissionText);

        /**
         * Show a tooltip
         */
        void showTooltip(@NonNull String text);

        /**
         * Show toast
         */
        void showToast(@StringRes int resString);
    }

    interface Callback {
        /**
         * Triggered when commission progress bar is to be displayed
         * @param isStart -- true if progress has started, false if it has ended
         */

        void onProgress(boolean isStart);

        /**
         * Triggered when a price with a commission item is selected
         *
         * @param price   Selected price
         * @param commissionItem Commission item for the selected price
         */
        void onPriceSelected(int price, @NonNull CommissionItem commissionItem);

        /**
         * Fired when the keyboard's next action is pressed in the price field.
         */
        void onNextRequested();

        /**
         * Receives the active commission item's map and the tapped commission view.
         */
        void onShowCommission(@NonNull Map<String, Integer> commissionMap, @NonNull android.view.View commissionView);

        /**
         * Called after every commission text update, with the commission text view.
         */
        void showCommissionTooltip(android.view.View view);

        /**
         * Relays the text passed to View.showTooltip.
         */
        void showTooltips(@NonNull String text);
    }

}
