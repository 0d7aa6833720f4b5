/*
 * Shows placed orders after checkout by filling the screen directly from the order_success_feed
 * parcel in the launching intent, without the presenter. onCreate reads that parcel and calls
 * setData. setData copies order numbers onto the items, sets up the View all button, fills the
 * list adapter and swaps in a product-suggestion feed fragment. Row clicks arrive through
 * OrderAdapter2.ClickCallback and open product, seller profile, order tracking or deep-link
 * screens. Continue and Back both return to the home screen with CLEAR_TOP.
 */
package com.bradalia.checkout.features.order_success;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.checkout.features.order_success.presenters.OrderSuccessPresenter;
import com.bradalia.checkout.models.OrderSuccessFeed;
import com.bradalia.checkout.models.OrderSuccessItem;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.home.features.home_page.sections.HomeTabFeedFragment;
import com.bradalia.home.models.HomeTab;
import com.bradalia.orders.features.feed.OrdersActivity;
import com.bradalia.orders.features.feed.sections.OrderAdapter2;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.features.other_profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderSuccessActivityNew extends BaseActivity implements OrderSuccessView, OrderAdapter2.ClickCallback {

   @BindView(R.id.continue_button) TextView continueButton;

    /**
     * Created in onCreate; the click callbacks read rows back from it by position.
     */
    OrderSuccessAdapterNew adapter;
    @Inject OrderSuccessPresenter presenter;

    @BindView(R.id.order_item_list)
    RecyclerView orderList;

    @BindView(R.id.title_view)
    TextView titleView;

    @BindView(R.id.view_all_button)
    LinearLayout viewAllButton;

    @BindView(R.id.view_all_button_text)
    TextView viewAllButtonText;

    /**
     * Kept so onTrackClicked can look up order ids by the clicked row position.
     */
    private OrderSuccessFeed orderSuccessFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success_new);

        ButterKnife.bind(this);
        // The adapter is attached before setData runs, so the feed goes straight into it.
        adapter = new OrderSuccessAdapterNew(this);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setAdapter(adapter);
        adapter.setClickCallback(this);
        titleView.setText("Order Placed Successfully");
        Bundle extras = getIntent().getExtras();
        orderSuccessFeed = extras.getParcelable("order_success_feed");
        setData(orderSuccessFeed);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderSuccessActivityNew.this, HomeMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Order numbers are copied onto items by index, so item i gets number i; for example, items
     * [x, y] with numbers [A, B] become x=A and y=B. An empty number list leaves the items
     * unchanged.
     */
    @Override
    public void setData(OrderSuccessFeed orderSuccessFeed) {

        int NUM_OF_ITEMS = 0;

        List<OrderSuccessItem> orderSuccessList = orderSuccessFeed.getOrderSuccessItems();
        if(orderSuccessList!=null)
        {
            NUM_OF_ITEMS = orderSuccessList.size();
            for (int i = 0; i < orderSuccessList.size(); i ++)
            {
                if(orderSuccessFeed.getOrderNumbers().size() != 0)
                {
                orderSuccessList.get(i).setOrderNumber(orderSuccessFeed.getOrderNumbers().get(i));
                }
            }
            // With two or more items, the button reads, for example, "View all 3 orders" and opens
            // the order list. With exactly one item, it is hidden.
            if(NUM_OF_ITEMS > 1) {
                viewAllButtonText.setText("View all " + NUM_OF_ITEMS + " orders");
                viewAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = OrdersActivity.getIntent(OrderSuccessActivityNew.this, "order_success");
                        startActivity(intent);
                    }
                });
            }
            else
            {
                viewAllButton.setVisibility(View.GONE);
            }

        }
        if(adapter!= null)
        {
            adapter.setData(orderSuccessFeed.getOrderSuccessItems());
        }

        // The suggestion fragment replaces whatever is in products_suggestions on every call,
        // using the feed's data URL or an empty string when the feed has none.
        String url = orderSuccessFeed.getDataUrl();
        HomeTabFeedFragment homeTabFeedFragment = HomeTabFeedFragment.newInstance(new HomeTab("", "", 0 ,
                url==null?"":url, "", null,null),"order_success_page", null);
        getSupportFragmentManager().beginTransaction().replace(R.id.products_suggestions, homeTabFeedFragment, "product_suggestions").commit();

    }

    /**
     * A null row from the adapter means the click is ignored.
     */
    @Override
    public void onProductImageClicked(int position) {
        OrderSuccessItem orderSuccessItem = adapter.getItemAt(position);
        if(orderSuccessItem != null) {
            Intent intent = ProductActivity2.getIntent(this, orderSuccessItem.getOrderId(), null, "order_success");
            startActivity(intent);
        }
    }

    @Override
    public void onSellerNameClicked(int position) {
        OrderSuccessItem orderSuccessItem = adapter.getItemAt(position);
        if(orderSuccessItem != null) {
            Intent intent = ProfileActivity.getIntentForUsername(OrderSuccessActivityNew.this,orderSuccessItem.getAuthorUsername(),
                    null, "order_success");
            startActivity(intent);
        }

    }

    @Override
    public void onOptionsClicked(@NonNull View view, int position) {

    }

    /**
     * Tracking reads the feed's order id list at the row position, not the adapter's row; an empty
     * list does nothing.
     */
    @Override
    public void onTrackClicked(int position) {
        if(orderSuccessFeed != null) {
            ArrayList<String> orders = (ArrayList<String>) orderSuccessFeed.getOrderIds();
            if(!orders.isEmpty()) {
                Intent trackIntent = OrderTrackActivity.getIntent(OrderSuccessActivityNew.this, orders.get(position),
                        "order_success", OrderTrackActivity.KEY_TYPE_ORDER);
                startActivity(trackIntent);
            }
        }
    }

    @Override
    public void onCTAButtonClicked(@NonNull String deeplink, int position) {
        parseDeeplinks(deeplink);
    }

    @Override
    public void onCTAApiClicked(@NonNull String deeplink, int position) {

    }

    /**
     * http and https links go to openWebView; any other scheme is handed to navigateToUri with no
     * extra data.
     */
    public void parseDeeplinks(String deeplink) {
        Uri uri = Uri.parse(deeplink);
        if(URLUtil.isHttpUrl(uri.toString()) || URLUtil.isHttpsUrl(uri.toString())) {
            openWebView(uri.toString(), "order_success");
        } else {
            navigateToUri(null, uri, "order_success");
        }
    }

    /**
     * Back returns to home and clears the activities above it, the same as Continue.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void showError(String errorMessage) {
    }

    @Override
    public void showError(int messageResId) {

    }

    @Override
    public void showProgressDialog(int titleResId, int messageResId) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void showVerifyNumberDialog(@Nullable String mobileNumber) {

    }

    @Override
    public void navigateToVerifyNumber(@Nullable String mobileNumber) {

    }

    @Override
    public void onFatalError() {

    }

    @Override
    public void onContinueButtonClicked() {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void setData() {

    }
}
