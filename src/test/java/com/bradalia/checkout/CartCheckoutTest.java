package com.bradalia.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradalia.R;
import com.bradalia.checkout.features.CheckoutActivity2;
import com.bradalia.checkout.features.order_success.OrderSuccessActivityNew;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.testing.StandInRunner;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.paytm.pgsdk.PaytmPGService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart deep link → cart → shipping → payment; the payment SDK's stand-in answers unpaid
 * unless the test approves the payment, as the gateway would.
 */
@RunWith(StandInRunner.class)
public class CartCheckoutTest {

    private static CheckoutActivity2 openCart() {
        return DeepLinks.open("bradalia://cart", CheckoutActivity2.class);
    }

    /** Fills the buyer's cart with two listings and walks it to the payment step; returns the screen. */
    private static CheckoutActivity2 toPayment(String buyer, String p1, String p2) throws Exception {
        Checkouts.address(buyer, "Asha Rao");
        StandInServer.get().seed("carts", "{\"user\":\"" + buyer + "\",\"items\":[\"" + p1 + "\",\"" + p2 + "\"]}");
        CheckoutActivity2 checkout = openCart();
        View action = checkout.findViewById(R.id.bottom_action_button);
        Idle.until("cart shown", () -> action.isEnabled() && Checkouts.screenText(checkout).contains("Red Silk Saree"));
        action.performClick();
        Checkouts.later();
        Idle.until("shipping shown", () -> action.isEnabled() && Checkouts.screenText(checkout).contains("ASHA RAO"));
        action.performClick();
        Checkouts.later();
        Idle.until("payment shown", () -> action.isEnabled() && checkout.findViewById(PAYTM) != null);
        return checkout;
    }

    private static final int COD = 101;
    private static final int RAZORPAY = 102;
    private static final int PAYTM = 103;

    private static void pay(CheckoutActivity2 checkout) {
        checkout.findViewById(R.id.bottom_action_button).performClick();
    }

    @Test
    public void cartIsPaidOnlineAndOrdered() throws Exception {
        String seller = Session.loginAs("cart_seller");
        String buyer = Session.loginAs("cart_buyer");
        String p1 = Checkouts.post(seller, "Blue Denim Jacket", 1200);
        String p2 = Checkouts.post(seller, "Red Silk Saree", 800);
        CheckoutActivity2 checkout = toPayment(buyer, p1, p2);

        checkout.findViewById(PAYTM).performClick();
        Checkouts.paytmTakesNextPayment(buyer);
        pay(checkout);
        Idle.until("success screen", () -> shadowOf(checkout).peekNextStartedActivity() != null);

        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderSuccessActivityNew.class.getName(), next.getComponent().getClassName());
        List<JSONObject> orders = Checkouts.ordersOf(buyer);
        assertEquals(2, orders.size());
        assertEquals(orders.get(0).getString("checkout"), orders.get(1).getString("checkout"));
        JSONObject payment = orders.get(0).getJSONArray("payments").getJSONObject(0);
        assertEquals("paytm", payment.getString("type"));
        assertEquals(2000, payment.getInt("paid"));
        assertFalse(Checkouts.find("posts", p1).getBoolean("is_available"));
        assertEquals(0, Checkouts.all("carts").stream().filter(c -> buyer.equals(c.optString("user")))
                .findFirst().get().optJSONArray("items").length());
    }

    @Test
    public void cancelledPaymentOffersARetryAndPlacesNoOrder() throws Exception {
        String seller = Session.loginAs("cancel_seller");
        String buyer = Session.loginAs("cancel_buyer");
        CheckoutActivity2 checkout = toPayment(buyer, Checkouts.post(seller, "Blue Denim Jacket", 1200),
                Checkouts.post(seller, "Red Silk Saree", 800));

        checkout.findViewById(PAYTM).performClick();
        pay(checkout);
        Idle.until("retry offered", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE);

        assertEquals(checkout.getString(R.string.payment_paytm_retry_dialog_content),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals("Online payment failed", ShadowToast.getTextOfLatestToast());
        assertTrue(Checkouts.ordersOf(buyer).isEmpty());
        assertEquals(null, shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void paytmSuccessWithoutThePaymentTakenPlacesNoOrder() throws Exception {
        String seller = Session.loginAs("untaken_seller");
        String buyer = Session.loginAs("untaken_buyer");
        CheckoutActivity2 checkout = toPayment(buyer, Checkouts.post(seller, "Blue Denim Jacket", 1200),
                Checkouts.post(seller, "Red Silk Saree", 800));

        // the SDK answers success, but Paytm's record holds no payment of the buyer
        checkout.findViewById(PAYTM).performClick();
        PaytmPGService.approveNextTransaction(null);
        pay(checkout);
        Idle.until("refused", () -> Checkouts.screenText(checkout).contains("Payment not received"));
        assertEquals("Payment failed.", ShadowToast.getTextOfLatestToast());

        assertTrue(Checkouts.ordersOf(buyer).isEmpty());
        assertEquals(null, shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void razorpaysCheckoutCannotReachItsHostsAndARetryIsOffered() throws Exception {
        String seller = Session.loginAs("rzp_seller");
        String buyer = Session.loginAs("rzp_buyer");
        CheckoutActivity2 checkout = toPayment(buyer, Checkouts.post(seller, "Blue Denim Jacket", 1200),
                Checkouts.post(seller, "Red Silk Saree", 800));

        checkout.findViewById(RAZORPAY).performClick();
        pay(checkout);
        Idle.until("razorpay opened", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent opened = shadowOf(checkout).getNextStartedActivity();
        assertEquals(com.razorpay.CheckoutActivity.class.getName(), opened.getComponent().getClassName());

        // Razorpay's page loads from Razorpay's host, which no lookup finds here: the WebView says so
        Activity razorpay = Robolectric.buildActivity(com.razorpay.CheckoutActivity.class, opened).setup().get();
        WebView page = webView(razorpay.getWindow().getDecorView());
        for (int i = 0; i < 5 && (ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing()); i++) {
            shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP,
                    "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).getLastLoadedUrl());
            Checkouts.later();
        }
        assertEquals("Trouble Connecting", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Checkouts.later();
        assertTrue(razorpay.isFinishing());
        shadowOf(checkout).receiveResult(opened, shadowOf(razorpay).getResultCode(), shadowOf(razorpay).getResultIntent());
        Idle.until("retry offered", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(checkout.getString(R.string.payment_razorpay_retry_dialog_content),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(Checkouts.ordersOf(buyer).isEmpty());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cashOnDeliveryWaitsForAVerifiedNumber() throws Exception {
        String seller = Session.loginAs("cod_seller");
        String buyer = Session.loginAs("cod_buyer");
        CheckoutActivity2 checkout = toPayment(buyer, Checkouts.post(seller, "Blue Denim Jacket", 1200),
                Checkouts.post(seller, "Red Silk Saree", 800));

        checkout.findViewById(COD).performClick();
        Idle.until("verify asked", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent verify = shadowOf(checkout).getNextStartedActivity();
        assertEquals(MobileVerificationNewActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(Checkouts.ordersOf(buyer).isEmpty());

        // the verification screen verifies the number and comes back with RESULT_OK
        Checkouts.verifiedPhone(buyer);
        shadowOf(checkout).receiveResult(verify, Activity.RESULT_OK, new Intent());
        pay(checkout);
        Idle.until("success screen", () -> shadowOf(checkout).peekNextStartedActivity() != null);

        List<JSONObject> orders = Checkouts.ordersOf(buyer);
        assertEquals(2, orders.size());
        JSONObject payment = orders.get(0).getJSONArray("payments").getJSONObject(0);
        assertEquals("cod", payment.getString("type"));
        assertEquals(2000 + 49, payment.getInt("paid"));
    }

    @Test
    public void cartOpenedOfflineDropsItsErrorOnceARetryLoadsIt() throws Exception {
        String seller = Session.loginAs("retry_seller");
        String buyer = Session.loginAs("retry_buyer");
        StandInServer.get().seed("carts", "{\"user\":\"" + buyer + "\",\"items\":[\"" + Checkouts.post(seller, "Red Silk Saree", 800) + "\"]}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CheckoutActivity2 checkout = openCart();
        View error = checkout.findViewById(R.id.error_view);
        Idle.until("error shown", () -> error.getVisibility() == View.VISIBLE);

        // back online, the user taps the error to try again
        shadowOf(cm).setActiveNetworkInfo(online);
        error.performClick();
        Idle.until("cart shown", () -> Checkouts.screenText(checkout).contains("Red Silk Saree"));
        assertEquals(View.GONE, error.getVisibility());
    }
}
