package com.bradalia.checkout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.checkout.features.buy_now.BuyNowActivity;
import com.bradalia.checkout.features.order_success.OrderSuccessActivityNew;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy now from the product page, one listing paid and ordered; its address and error branches. */
@RunWith(StandInRunner.class)
public class BuyNowTest {

    private static final int PAYTM = 103;

    /** Opens buy now as the product page's Buy button does. */
    private static BuyNowActivity open(String postId) {
        Intent intent = BuyNowActivity.getIntentForProduct(RuntimeEnvironment.getApplication(), postId, "product", null);
        return Robolectric.buildActivity(BuyNowActivity.class, intent).setup().get();
    }

    private static void waitForCheckout(BuyNowActivity buy) throws Exception {
        View checkout = buy.findViewById(R.id.checkout_textview);
        Idle.until("checkout shown", () -> checkout.getVisibility() == View.VISIBLE && buy.findViewById(PAYTM) != null);
    }

    @Test
    public void buyNowPaysAndOpensTheOrderPlacedScreen() throws Exception {
        String seller = Session.loginAs("buynow_seller");
        String buyer = Session.loginAs("buynow_buyer");
        String addressId = Checkouts.address(buyer, "Meera Iyer");
        String post = Checkouts.post(seller, "Green Kurta", 650);

        BuyNowActivity buy = open(post);
        waitForCheckout(buy);
        assertEquals("Green Kurta", ((TextView) buy.findViewById(R.id.product_title_textview)).getText().toString());
        assertTrue(Checkouts.screenText(buy), Checkouts.screenText(buy).contains("MEERA IYER") || Checkouts.screenText(buy).contains("Meera Iyer"));

        buy.findViewById(PAYTM).performClick();
        Checkouts.paytmTakesNextPayment(buyer);
        buy.findViewById(R.id.checkout_textview).performClick();
        Idle.until("success screen", () -> shadowOf(buy).peekNextStartedActivity() != null);

        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderSuccessActivityNew.class.getName(), next.getComponent().getClassName());
        List<JSONObject> orders = Checkouts.ordersOf(buyer);
        assertEquals(1, orders.size());
        assertEquals(post, orders.get(0).getString("post"));
        assertEquals(addressId, orders.get(0).getString("address"));
        assertEquals(650, orders.get(0).getJSONArray("payments").getJSONObject(0).getInt("paid"));
        assertFalse(Checkouts.find("posts", post).getBoolean("is_available"));
    }

    @Test
    public void withoutAnAddressBuyNowAsksForOneAndChecksOutToIt() throws Exception {
        String seller = Session.loginAs("noaddr_seller");
        String buyer = Session.loginAs("noaddr_buyer");
        String post = Checkouts.post(seller, "Yellow Dupatta", 300);
        BuyNowActivity buy = open(post);
        Idle.until("add address opened", () -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent add = shadowOf(buy).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());

        // the add-address screen saves an address and hands it back
        AddressItem saved = new AddressItem();
        saved.setAddressId(Checkouts.address(buyer, "Ravi Kumar"));
        shadowOf(buy).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("address_item", saved));
        Idle.until("address shown", () -> Checkouts.screenText(buy).toUpperCase().contains("RAVI KUMAR"));
        assertTrue(com.bradalia.standin.StandInServer.get().requests().toString().contains(
                "GET posts/" + post + "/checkout?address_id=" + saved.getAddressId()));
    }

    @Test
    public void ownListingCannotBeBought() throws Exception {
        String seller = Session.loginAs("own_seller");
        Checkouts.address(seller, "Own Seller");
        BuyNowActivity buy = open(Checkouts.post(seller, "My Own Saree", 900));
        Idle.until("error shown", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("\"My Own Saree\" is no longer available",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(buy.findViewById(R.id.checkout_textview).getVisibility() != View.VISIBLE);
        assertTrue(Checkouts.ordersOf(seller).isEmpty());
    }

    @Test
    public void creditsTickedAndUntickedLeaveThePaymentOptions() throws Exception {
        String seller = Session.loginAs("credits_seller");
        String buyer = Session.loginAs("credits_buyer");
        Checkouts.address(buyer, "Meera Iyer");
        com.bradalia.standin.StandInServer.get().seed("wallets", "{\"user\":\"" + buyer + "\",\"credit\":100,\"debit\":0}");
        BuyNowActivity buy = DeepLinks.open("bradalia://buy_now/" + Checkouts.post(seller, "Grey Shawl", 700), BuyNowActivity.class);
        waitForCheckout(buy);

        View credits = buy.findViewById(R.id.credits_checkbox);
        credits.performClick();
        Checkouts.later();
        credits.performClick();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.payment_radiogroup).getVisibility());
        assertFalse(buy.isFinishing());
    }
}
