package com.bradalia.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.address.features.add.AddAddressActivity;
import com.bradalia.address.features.select.SelectAddressActivity;
import com.bradalia.address.models.AddressItem;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding or editing an address and selecting one, as the buy-now and checkout screens open them. */
@RunWith(StandInRunner.class)
public class AddressTest {

    /** A locality on the server; returns its id. */
    public static String locality(String pincode, String name, boolean delivery, boolean pickup) {
        return StandInServer.get().seed("localities", "{\"locality\":\"" + name + "\",\"city\":\"Pune\",\"state\":\"Maharashtra\","
                + "\"pincode\":\"" + pincode + "\",\"delivery\":" + delivery + ",\"pickup\":" + pickup + "}");
    }

    /** An address of the user on the server; returns its id. */
    public static String address(String user, String name, String localityId) {
        return StandInServer.get().seed("addresses", "{\"user\":\"" + user + "\",\"full_name\":\"" + name + "\","
                + "\"email\":\"" + user + "@mail.test\",\"street_address\":\"MG Road\",\"flat_number\":\"12\",\"type\":\"home\",\"locality\":\"" + localityId + "\","
                + "\"phone\":\"9876543210\",\"default_type\":{\"delivery\":true,\"pickup\":true}}");
    }

    private static Activity openSelect(String source) throws Exception {
        Intent intent = SelectAddressActivity.getIntent(RuntimeEnvironment.getApplication(), source, false);
        Activity select = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        Idle.until("addresses requested", () -> StandInServer.get().requests().contains("GET profiles/myprofile/addresses"));
        return select;
    }

    private static void clickAddress(Activity select, int position) throws Exception {
        RecyclerView list = select.findViewById(R.id.content_view);
        Idle.until("address list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_layout).performClick();
    }

    @Test
    public void selectAddressReturnsTheChosenAddress() throws Exception {
        String user = Session.loginAs("buyer_select");
        address(user, "Asha Home", locality("411001", "Camp", true, true));

        Activity select = openSelect("buy_now");
        clickAddress(select, 0);

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        AddressItem item = shadowOf(select).getResultIntent().getParcelableExtra("address_item");
        assertEquals("Asha Home", item.getName());
        assertEquals("Camp", item.getLocalityName());
    }

    @Test
    public void selectingAnUndeliverableAddressForABuyIsRefused() throws Exception {
        String user = Session.loginAs("buyer_far");
        address(user, "Far Away", locality("799001", "Remote", false, true));

        Activity select = openSelect("buy_now");
        clickAddress(select, 0);

        assertFalse(select.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.delivery_checkbox_not_serviceable_text),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAddressGivesResultTwoAndOffersAddAddress() throws Exception {
        Session.loginAs("buyer_none");
        Activity select = openSelect("buy_now");
        Idle.until("empty result", () -> shadowOf(select).getResultCode() == SelectAddressActivity.RESULT_NO_ADDRESS);

        select.findViewById(R.id.add_address_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Activity openAdd(Intent intent) throws Exception {
        Activity add = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return add;
    }

    private static void typePin(Activity add, String pin) {
        ((EditText) add.findViewById(R.id.pin_edittext)).setText(pin);
    }

    /** Fills the form; a user without a stored email also types one, which the server checks as it is typed. */
    private static void fillForm(Activity add, String name, String mobile) throws Exception {
        ((EditText) add.findViewById(R.id.email_edittext)).setText(name.replace(" ", ".").toLowerCase() + "@mail.test");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Idle.until("email checked", () -> add.findViewById(R.id.email_available_imageview).getVisibility() == android.view.View.VISIBLE);
        ((EditText) add.findViewById(R.id.name_edittext)).setText(name);
        ((EditText) add.findViewById(R.id.flat_no_edittext)).setText("Flat 4B");
        ((EditText) add.findViewById(R.id.address_edittext)).setText("Koregaon Park Lane 5");
        ((EditText) add.findViewById(R.id.mobile_edittext)).setText(mobile);
    }

    @Test
    public void addAddressChecksThePinAndReturnsTheSavedAddress() throws Exception {
        String user = Session.loginAs("buyer_add");
        String localityId = locality("411002", "Koregaon Park", true, true);
        Activity add = openAdd(AddAddressActivity.getAddAddressIntent(RuntimeEnvironment.getApplication(), "buy_now"));

        typePin(add, "411002");
        TextView city = add.findViewById(R.id.city_textview);
        Idle.until("locality found", () -> city.getText().toString().contains("Pune"));
        assertEquals("Koregaon Park", ((TextView) add.findViewById(R.id.locality_textview)).getText().toString());
        fillForm(add, "Asha Rao", "9876543210");
        shadowOf(add).clickMenuItem(R.id.menu_save);
        Idle.until("saved", add::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        AddressItem item = shadowOf(add).getResultIntent().getParcelableExtra("address_item");
        assertNotNull(item.getAddressId());
        boolean found = false;
        JSONArray all = new JSONArray(StandInServer.get().dump("addresses"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.getString("_id").equals(item.getAddressId())) {
                found = true;
                assertEquals(user, a.getString("user"));
                assertEquals("Koregaon Park Lane 5", a.getString("street_address"));
                assertEquals(localityId, a.getString("locality"));
            }
        }
        assertTrue(found);
        assertEquals("Asha Rao", item.getName());
    }

    @Test
    public void unknownPinAndBadMobileKeepTheFormOpen() throws Exception {
        Session.loginAs("buyer_bad");
        Activity add = openAdd(AddAddressActivity.getAddAddressIntent(RuntimeEnvironment.getApplication(), "buy_now"));
        EditText pin = add.findViewById(R.id.pin_edittext);

        typePin(add, "000111");
        Idle.until("pin refused", () -> pin.getError() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.non_serviceable_area_error), pin.getError().toString());

        locality("411003", "Aundh", true, true);
        typePin(add, "411003");
        Idle.until("locality found", () -> ((TextView) add.findViewById(R.id.city_textview)).getText().toString().contains("Pune"));
        fillForm(add, "Asha", "12345");
        shadowOf(add).clickMenuItem(R.id.menu_save);

        EditText mobile = add.findViewById(R.id.mobile_edittext);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_address_mobile_number), String.valueOf(mobile.getError()));
        assertFalse(add.isFinishing());
        assertFalse(StandInServer.get().requests().contains("POST addresses"));
    }

    @Test
    public void editAddressFromTheSelectListUpdatesTheStoredAddress() throws Exception {
        String user = Session.loginAs("buyer_edit");
        String id = address(user, "Old Name", locality("411004", "Baner", true, true));
        Activity edit = openAdd(tapEdit(openSelect("buy_now")));
        Idle.until("pin verified", () -> ((TextView) edit.findViewById(R.id.city_textview)).getText().toString().contains("Pune"));
        ((EditText) edit.findViewById(R.id.name_edittext)).setText("New Name");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        Idle.until("saved", edit::isFinishing);

        assertEquals("New Name", new JSONObject(findById("addresses", id)).getString("full_name"));
    }

    /** Taps edit on the select list's first address; returns the edit screen's intent. */
    private static Intent tapEdit(Activity select) throws Exception {
        RecyclerView list = select.findViewById(R.id.content_view);
        Idle.until("address list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_layout).performClick();
        Intent editIntent = shadowOf(select).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), editIntent.getComponent().getClassName());
        return editIntent;
    }

    @Test
    public void entriesTypedBeforeARotationAreKeptAndSaved() throws Exception {
        String user = Session.loginAs("buyer_rotate");
        String id = address(user, "Old Name", locality("411005", "Wakad", true, true));
        ActivityController<AddAddressActivity> controller =
                Robolectric.buildActivity(AddAddressActivity.class, tapEdit(openSelect("buy_now"))).setup();
        Idle.until("pin verified", () -> ((TextView) controller.get().findViewById(R.id.city_textview)).getText().toString().contains("Pune"));
        ((EditText) controller.get().findViewById(R.id.name_edittext)).setText("New Name");

        Activity edit = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("New Name", ((EditText) edit.findViewById(R.id.name_edittext)).getText().toString());
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        Idle.until("saved", edit::isFinishing);

        assertEquals("New Name", new JSONObject(findById("addresses", id)).getString("full_name"));
    }

    public static String findById(String collection, String id) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump(collection));
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("_id").equals(id)) {
                return all.getJSONObject(i).toString();
            }
        }
        return null;
    }
}
