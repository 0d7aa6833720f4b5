package com.bradalia.orders;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.misc.rate_app.RateDialogFragment;
import com.bradalia.orders.features.schedule_pickup.SchedulePickupActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

/** A seller schedules the pickup of sold orders (schedule pickup deep link). */
@RunWith(StandInRunner.class)
public class SchedulePickupTest {

    @Test
    public void deepLinkSchedulesThePickupOfTheSelectedSales() throws Exception {
        String buyer = Session.loginAs("pickup_buyer");
        String seller = Session.loginAs("pickup_seller");
        PreferenceHandler.getInstance().savePickUpCount(1); // has scheduled before: no rating prompt
        String address = PickupTests.address(seller, "Kavya Joshi", true);
        String kurta = PickupTests.sale(buyer, seller, "Olive Kurta", 650, "placed");
        String skirt = PickupTests.sale(buyer, seller, "Denim Skirt", 800, "placed");
        PickupTests.sale(buyer, seller, "Shipped Scarf", 300, "shipped");

        SchedulePickupActivity pickup = PickupTests.open();
        RecyclerView list = PickupTests.list(pickup, 2);
        String shown = PickupTests.texts(list);
        assertTrue(shown, shown.contains("Olive Kurta") && shown.contains("Denim Skirt") && shown.contains("sold to @pickup_buyer"));
        assertTrue(shown, shown.contains("₹ 800") && shown.contains("Kavya Joshi"));
        assertFalse(shown, shown.contains("Shipped Scarf"));

        PickupTests.row(list, 0).findViewById(R.id.select_all_layout).performClick();
        PickupTests.row(list, 5).findViewById(R.id.date_textview).performClick();
        PickupTests.pick(1);
        PickupTests.row(list, 5).findViewById(R.id.time_textview).performClick();
        PickupTests.pick(2);
        String slot = PickupTests.texts(PickupTests.row(list, 5));
        pickup.findViewById(R.id.schedule_pickup_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        Idle.until("pickup scheduled", () -> dialog() != null && dialog().getContentView() != null
                && "Pickup has been scheduled successfully.".contentEquals(dialog().getContentView().getText()));
        JSONObject schedule = PickupTests.stored("schedules", PickupTests.stored("orders", kurta).getString("pickup"));
        assertEquals(new JSONArray().put(kurta).put(skirt).toString(), schedule.getJSONArray("orders").toString());
        assertEquals("16:00", schedule.getString("slot_start"));
        assertEquals(address, schedule.getString("address"));
        assertTrue(slot, slot.contains("4 PM - 7 PM") && slot.contains(new SimpleDateFormat("EEE, dd MMM", Locale.US)
                .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(schedule.getString("date")))));
        assertEquals(schedule.getString("_id"), PickupTests.stored("orders", skirt).getString("pickup"));

        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(pickup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pickup).getResultCode());
    }

    @Test
    public void aFirstPickupAsksForARatingBeforeItConfirms() throws Exception {
        String buyer = Session.loginAs("first_buyer");
        String seller = Session.loginAs("first_seller");
        PickupTests.address(seller, "Isha Menon", true);
        String order = PickupTests.sale(buyer, seller, "Printed Tote", 350, "placed");
        RecyclerView list = PickupTests.list(PickupTests.open(), 1);
        SchedulePickupActivity pickup = (SchedulePickupActivity) list.getContext();
        PickupTests.row(list, 1).findViewById(R.id.checkbox).performClick();
        PickupTests.row(list, 4).findViewById(R.id.date_textview).performClick();
        PickupTests.pick(2);
        PickupTests.row(list, 4).findViewById(R.id.time_textview).performClick();
        PickupTests.pick(0);
        pickup.findViewById(R.id.schedule_pickup_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        Idle.until("rating asked", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return rating(pickup) != null;
        });
        assertTrue(PickupTests.stored("orders", order).has("pickup"));
        assertEquals(1, PreferenceHandler.getInstance().getPickUpCount());
        rating(pickup).getDialog().findViewById(R.id.later_button).performClick();
        assertEquals("Pickup has been scheduled successfully.", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pickup).getResultCode());
    }

    @Test
    public void aResultThatArrivesWhileAwayIsShownOnReturn() throws Exception {
        String buyer = Session.loginAs("away_buyer");
        String seller = Session.loginAs("away_seller");
        PreferenceHandler.getInstance().savePickUpCount(1);
        PickupTests.address(seller, "Ravi Iyer", true);
        String order = PickupTests.sale(buyer, seller, "Linen Shirt", 550, "placed");
        ActivityController<SchedulePickupActivity> controller = Robolectric.buildActivity(SchedulePickupActivity.class,
                DeepLinks.route("bradalia://schedule_pickup")).setup();
        RecyclerView list = PickupTests.list(controller.get(), 1);
        PickupTests.row(list, 0).findViewById(R.id.select_all_layout).performClick();
        PickupTests.row(list, 4).findViewById(R.id.date_textview).performClick();
        PickupTests.pick(0);
        PickupTests.row(list, 4).findViewById(R.id.time_textview).performClick();
        PickupTests.pick(0);
        controller.get().findViewById(R.id.schedule_pickup_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        // the seller leaves the app before the answer comes
        MaterialDialog progress = dialog();
        controller.pause().stop();
        Idle.until("answered", () -> PickupTests.stored("orders", order).has("pickup") && !progress.isShowing());
        controller.restart().resume();
        Idle.until("result shown", () -> dialog() != progress && dialog().getContentView() != null
                && "Pickup has been scheduled successfully.".contentEquals(dialog().getContentView().getText()));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void aPickupNeedsAnOrderADateAndASlot() throws Exception {
        String buyer = Session.loginAs("rules_buyer");
        String seller = Session.loginAs("rules_seller");
        PickupTests.address(seller, "Rohan Das", true);
        PickupTests.sale(buyer, seller, "Linen Shirt", 500, "placed");
        RecyclerView list = PickupTests.list(PickupTests.open(), 1);
        Activity pickup = (Activity) list.getContext();

        PickupTests.row(list, 4).findViewById(R.id.time_textview).performClick();
        assertEquals("Select date first", ShadowToast.getTextOfLatestToast());
        pickup.findViewById(R.id.schedule_pickup_button).performClick();
        assertEquals("[- Select at least one order, - Select date for pickup, - Select time for pickup]", dialog().getItems().toString());
        dialog().dismiss();

        PickupTests.row(list, 1).findViewById(R.id.checkbox).performClick();
        PickupTests.row(list, 4).findViewById(R.id.date_textview).performClick();
        PickupTests.pick(0);
        pickup.findViewById(R.id.schedule_pickup_button).performClick();
        assertEquals("[- Select time for pickup]", dialog().getItems().toString());
        assertFalse(StandInServer.get().dump("schedules").contains(seller));
    }

    @Test
    public void whereOnlyDirectShipmentReachesThePiecesAreAsked() throws Exception {
        String buyer = Session.loginAs("direct_buyer");
        String seller = Session.loginAs("direct_seller");
        PreferenceHandler.getInstance().savePickUpCount(1);
        PickupTests.address(seller, "Meena Pillai", "560038", true);
        String order = PickupTests.sale(buyer, seller, "Chikan Kurti", 700, "placed");
        RecyclerView list = PickupTests.list(PickupTests.open(), 1);
        Activity pickup = pickup(list);
        assertTrue(PickupTests.texts(PickupTests.row(list, 2)).contains("Direct Shipment"));
        PickupTests.row(list, 2).findViewById(R.id.sign_up_layout).performClick();
        assertEquals(PincodeVerificationActivity.class.getName(), shadowOf(pickup).getNextStartedActivity().getComponent().getClassName());

        PickupTests.row(list, 1).findViewById(R.id.checkbox).performClick();
        PickupTests.row(list, 4).findViewById(R.id.date_textview).performClick();
        PickupTests.pick(0);
        PickupTests.row(list, 4).findViewById(R.id.time_textview).performClick();
        PickupTests.pick(0);
        pickup.findViewById(R.id.schedule_pickup_button).performClick();
        assertEquals("[- Select number of pieces]", dialog().getItems().toString());
        dialog().dismiss();

        // a spinner tells its listener after its next layout, as on a device (not at once, as by default here)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) PickupTests.row(list, 1).findViewById(R.id.qnty_spinner)).setSelection(2);
            PickupTests.layout(list);
            shadowOf(Looper.getMainLooper()).idle();
            pickup.findViewById(R.id.schedule_pickup_button).performClick();
            dialog().getActionButton(DialogAction.POSITIVE).performClick();
            Idle.until("scheduled", () -> dialog() != null && dialog().getContentView() != null
                    && "Pickup has been scheduled successfully.".contentEquals(dialog().getContentView().getText()));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        JSONObject schedule = PickupTests.stored("schedules", PickupTests.stored("orders", order).getString("pickup"));
        assertEquals("2", schedule.getJSONArray("items").getJSONObject(0).getString("quantity"));
    }

    @Test
    public void theServersRefusalsAreShown() throws Exception {
        String buyer = Session.loginAs("refused_buyer");
        String seller = Session.loginAs("refused_seller");
        PreferenceHandler.getInstance().savePickUpCount(1);
        PickupTests.address(seller, "Anil Rao", true);
        String order = PickupTests.sale(buyer, seller, "Silk Dupatta", 450, "placed");
        RecyclerView list = PickupTests.list(PickupTests.open(), 1);
        Activity pickup = (Activity) list.getContext();
        PickupTests.row(list, 0).findViewById(R.id.select_all_layout).performClick();
        PickupTests.row(list, 4).findViewById(R.id.date_textview).performClick();
        PickupTests.pick(0);
        PickupTests.row(list, 4).findViewById(R.id.time_textview).performClick();
        PickupTests.pick(0);
        // the buyer cancels while the seller is choosing
        StandInServer.get().seed("orders", PickupTests.stored("orders", order).put("status", "cancelled").toString());
        pickup.findViewById(R.id.schedule_pickup_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Idle.until("refusal shown", () -> dialog() != null && dialog().getContentView() != null
                && "An order you selected can no longer be picked up".contentEquals(dialog().getContentView().getText()));
        assertFalse(StandInServer.get().dump("schedules").contains(seller));

        // nothing is waiting for a pickup any more
        Activity empty = PickupTests.open();
        Idle.until("nothing to pick up", () -> PickupTests.texts(empty.getWindow().getDecorView())
                .contains("You have no sold orders waiting for a pickup."));
        assertEquals(View.GONE, empty.findViewById(R.id.schedule_pickup_button).getVisibility());
    }

    @Test
    public void anAddressWithoutPickupAsksForAnother() throws Exception {
        String buyer = Session.loginAs("far_buyer");
        String seller = Session.loginAs("far_seller");
        PickupTests.address(seller, "Far Away", false);
        String near = PickupTests.address(seller, "Close By", true);
        StandInServer.get().seed("addresses", PickupTests.stored("addresses", near).put("default_type", new JSONObject()).toString());
        PickupTests.sale(buyer, seller, "Cotton Saree", 1200, "placed");

        SchedulePickupActivity pickup = PickupTests.open();
        Idle.until("address asked for", () -> dialog() != null && dialog().getContentView() != null
                && dialog().getContentView().getText().toString().startsWith("Pickup is not available at the selected address"));
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        Intent select = shadowOf(pickup).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), select.getComponent().getClassName());

        shadowOf(pickup).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("address_item",
                AddressItem.parseAddress(new JSONObject().put("_id", near))));
        RecyclerView list = PickupTests.list(pickup, 1);
        assertTrue(StandInServer.get().requests().contains("GET schedules?address_id=" + near));
        assertTrue(PickupTests.texts(list).contains("Close By"));
    }

    @Test
    public void aSaleIsCancelledWithTheChosenReason() throws Exception {
        String buyer = Session.loginAs("drop_buyer");
        String seller = Session.loginAs("drop_seller");
        PickupTests.address(seller, "Neha Shah", true);
        String kept = PickupTests.sale(buyer, seller, "Wool Shawl", 900, "placed");
        String dropped = PickupTests.sale(buyer, seller, "Leather Bag", 1500, "placed");
        RecyclerView list = PickupTests.list(PickupTests.open(), 2);

        PickupTests.row(list, 2).findViewById(R.id.options_imageview).performClick();
        ListView options = PickupTests.listIn(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView());
        PickupTests.layout(options);
        assertEquals("Cancel order", PickupTests.texts(options.getChildAt(1)).trim());
        options.performItemClick(options.getChildAt(1), 1, 1);
        Idle.until("reasons asked", () -> pickup(list).getFragmentManager().findFragmentByTag("TAG") != null);
        DialogFragment reasons = (DialogFragment) pickup(list).getFragmentManager().findFragmentByTag("TAG");
        reasons.getView().findViewById(R.id.reason_layout).performClick();
        PickupTests.pick(1);
        ((EditText) reasons.getView().findViewById(R.id.remarks_edittext)).setText("Torn strap");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        reasons.getView().findViewById(R.id.confirm_view).performClick();

        Idle.until("cancelled", () -> "cancelled".equals(PickupTests.stored("orders", dropped).getString("status")));
        assertEquals("Item is damaged", PickupTests.stored("orders", dropped).getString("cancel_reason"));
        assertEquals("Torn strap", PickupTests.stored("orders", dropped).getString("cancel_remarks"));
        assertEquals("placed", PickupTests.stored("orders", kept).getString("status"));
        Idle.until("shown cancelled", () -> PickupTests.row(list, 2).findViewById(R.id.status_textView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, PickupTests.row(list, 1).findViewById(R.id.status_textView).getVisibility());
    }

    private static Activity pickup(RecyclerView list) {
        return (Activity) list.getContext();
    }

    private static RateDialogFragment rating(SchedulePickupActivity pickup) {
        for (Fragment f : pickup.getSupportFragmentManager().getFragments()) {
            if (f instanceof RateDialogFragment) {
                return (RateDialogFragment) f;
            }
        }
        return null;
    }

    /** The MaterialDialog shown last, or null. */
    private static MaterialDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }
}
