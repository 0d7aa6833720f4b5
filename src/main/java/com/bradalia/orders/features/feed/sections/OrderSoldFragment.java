/*
 * Reuses the bought-orders screen for sold orders, inheriting the list, popup and navigation
 * handling while injecting through its own Dagger component with an OrderSoldViewModule and using
 * its own layout. It keeps a separate search query and filter map and overrides each method that
 * reads or writes them, so sold filters go to presenter.setSoldOrdersFilters. A bottom
 * schedule-pickup button, hidden at first, starts SchedulePickupActivity for a result; a
 * successful result hides the button and reloads the list.
 */
package com.bradalia.orders.features.feed.sections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.pagination.presenters.PaginationBasePresenter2;
import com.bradalia.orders.features.feed.sections.dagger.DaggerOrderSoldComponent;
import com.bradalia.orders.features.feed.sections.dagger.OrderSoldViewModule;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupActivity;
import com.bradalia.orders.models.api.dagger.OrdersApiModule;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.utils.DimensionUtils;

import java.util.HashMap;
import java.util.List;

public class OrderSoldFragment extends OrderBoughtFragment implements OrderSoldView{

    private Button schedulePickupButton;
    /**
     * Separate from the parent's map; initFilterParams, soldOrdersSearchParams, getFilterParam and
     * isFilterSelected are overridden to use this one.
     */
    private HashMap<String,Boolean> filterParams;
    private String searchQuery;


    @Override
    protected PaginationBasePresenter2 createPresenter() {
        // Overridden because the parent's setupComponent is private and builds the bought
        // component.
        setupComponent(BradaliaApp.get(getActivity()).bradaliaComponent());
        return presenter;
    }

    private void setupComponent(BradaliaComponent nukeComponent) {
        DaggerOrderSoldComponent.builder()
                .bradaliaComponent(nukeComponent)
                .orderSoldViewModule(new OrderSoldViewModule(this))
                .ordersApiModule(new OrdersApiModule("yyyy-MM-dd'T'kk:mm:ss.SSS'Z'","dd MMM hh:mm aa"))
                .build().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout from getLayoutResId must contain bottom_action_button; the button stays
        // hidden until showSchedulePickupButton(true).
        schedulePickupButton = (Button) view.findViewById(R.id.bottom_action_button);
        schedulePickupButton.setVisibility(View.GONE);
        schedulePickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSchedulePickup();
            }
        });
    }

    private void goToSchedulePickup(){
        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), SchedulePickupActivity.class);
            // Started for a result, so onActivityResult can react to REQUEST_SCHEDULE_PICKUP.
            startActivityForResult(intent, OrderSoldView.REQUEST_SCHEDULE_PICKUP);
        }
    }

    @Override
    protected void initFilterParams(List<String> params){
        // Same rule as the parent: built once, every filter unselected, from the first non-null
        // list.
        if(filterParams == null && params!=null) {
            filterParams = new HashMap<>();
            for (String filter : params)
                filterParams.put(filter, false);
        }
    }

    @Override
    public void setSearchQuery(String searchQuery){
        this.searchQuery = searchQuery;
        presenter.setSoldOrdersFilters(searchQuery,filterParams);
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // super has already handled REQUEST_CANCEL_ORDER; this branch hides the button and reloads
        // only after a pickup is scheduled successfully.
        if(resultCode == Activity.RESULT_OK && requestCode == OrderSoldView.REQUEST_SCHEDULE_PICKUP){
            showSchedulePickupButton(false);
            reloadData();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sold_orders_layout;
    }

    @Override
    public void soldOrdersSearchParams(String tag, boolean isAdded) {
        // Needs filterParams built from an earlier feed, because put is called on it directly.
        filterParams.put(tag, isAdded);
        presenter.setSoldOrdersFilters(searchQuery,filterParams);
    }

    @Override
    public void showSchedulePickupButton(boolean show) {
        // Does nothing before onViewCreated has found the button, or while the fragment is
        // detached.
        if(schedulePickupButton != null && getActivity() != null) {
            if (show) {
                // The 48 dp bottom padding keeps the last rows clear of the button; it goes back
                // to zero when the button hides.
                mRecyclerView.setPadding(0, 0, 0,
                        DimensionUtils.dpToPx(48, getActivity()
                                .getResources().getDisplayMetrics().density));
            } else {
                mRecyclerView.setPadding(0, 0, 0, 0);
            }
            schedulePickupButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void navigateToSell(@NonNull String source) {
        if(getActivity() == null){
            return;
        }

        startActivity(SellRoutingActivity.getIntent(getActivity(), "track_order"));
    }

    @Override
    protected void showEmpty() {
        showError(R.string.empty_sold_orders_feed_content,
                R.string.start_listing_button_content);
    }

    @Override
    protected void onRetry() {
        presenter.onRetryButtonClicked();
    }

    @Override
    public HashMap<String, Boolean> getFilterParam() {
        return filterParams;
    }

    @Override
    public boolean isFilterSelected() {
        if(filterParams == null) return false;
        for(boolean b: filterParams.values()){
            if(b) return true;
        }
        return false;
    }
}
