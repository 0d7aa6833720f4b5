package com.bradalia.checkout;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.R;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.checkout.features.order_success.OrderSuccessActivityNew;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.orders.features.track.OrderTrackActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order-placed screen a paid buy now opens, with the placed order and where it leads. */
@RunWith(StandInRunner.class)
public class OrderPlacedTest {

    @Test
    public void orderPlacedScreenShowsTheOrderAndLeadsToItsTrack() throws Exception {
        String seller = Session.loginAs("placed_seller");
        String buyer = Session.loginAs("placed_buyer");
        Checkouts.address(buyer, "Nisha Das");
        Intent buyIntent = BuyNowActivity.getIntentForProduct(RuntimeEnvironment.getApplication(),
                Checkouts.post(seller, "Linen Shirt", 450), "product", null);
        BuyNowActivity buy = Robolectric.buildActivity(BuyNowActivity.class, buyIntent).setup().get();
        Idle.until("checkout shown", () -> buy.findViewById(103) != null
                && buy.findViewById(R.id.checkout_textview).getVisibility() == View.VISIBLE);
        buy.findViewById(103).performClick();
        Checkouts.paytmTakesNextPayment(buyer);
        buy.findViewById(R.id.checkout_textview).performClick();
        Idle.until("success screen", () -> shadowOf(buy).peekNextStartedActivity() != null);

        OrderSuccessActivityNew placed = Robolectric.buildActivity(OrderSuccessActivityNew.class,
                shadowOf(buy).getNextStartedActivity()).setup().get();
        JSONObject order = Checkouts.ordersOf(buyer).get(0);
        String shown = Checkouts.screenText(placed);
        assertTrue(shown, shown.contains("Order Placed Successfully"));
        assertTrue(shown, shown.contains("Linen Shirt"));
        assertTrue(shown, shown.contains(order.getString("number")));

        RecyclerView list = placed.findViewById(R.id.order_item_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent_layout).performClick();
        Intent track = shadowOf(placed).getNextStartedActivity();
        assertEquals(OrderTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(order.getString("_id"), track.getStringExtra("order_id"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_imageview).performClick();
        Intent product = shadowOf(placed).getNextStartedActivity();
        assertEquals(ProductActivity2.class.getName(), product.getComponent().getClassName());
        assertEquals(order.getString("post"), product.getStringExtra("post_id"));

        placed.findViewById(R.id.continue_button).performClick();
        assertEquals(HomeMainActivity.class.getName(), shadowOf(placed).getNextStartedActivity().getComponent().getClassName());
    }
}
