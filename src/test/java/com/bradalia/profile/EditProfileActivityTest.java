package com.bradalia.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.profile.features.edit_profile.EditProfileActivity;
import com.bradalia.profile.features.profile_navigation.MyAccountHostActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edit screen, opened from my account, for the account, the store and the profile photo. */
@RunWith(StandInRunner.class)
public class EditProfileActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent my account's row builds (through its navigation graph). */
    private static Intent fromMyAccount(int row) {
        MyAccountHostActivity host = Robolectric.buildActivity(MyAccountHostActivity.class,
                new Intent().setClassName("com.bradalia", MyAccountHostActivity.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(row).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static JSONObject find(String collection, String id) throws Exception {
        org.json.JSONArray all = new org.json.JSONArray(StandInServer.get().dump(collection));
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).optString("_id"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void editedAccountIsStoredAndTheScreenClosesWithOk() throws Exception {
        String me = Session.loginAs("edituser");
        StandInServer.get().seed("users", "{\"_id\":\"" + me + "\",\"username\":\"edituser\",\"name\":\"edituser\","
                + "\"email\":\"edituser@example.com\",\"city\":\"Pune\",\"phone\":{\"number\":\"9876543210\",\"is_verified\":true}}");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                fromMyAccount(R.id.edit_profile_nav)).setup().get();
        EditText username = edit.findViewById(R.id.username_edittext);
        Idle.until("form filled", () -> "edituser".contentEquals(username.getText()));

        ((EditText) edit.findViewById(R.id.firstname_edittext)).setText("Kavya");
        ((EditText) edit.findViewById(R.id.lastname_edittext)).setText("Iyer");
        ((EditText) edit.findViewById(R.id.city_autocompletetextview)).setText("Goa");
        edit.findViewById(R.id.save_button).performClick();

        Idle.until("saved and closed", () -> edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JSONObject stored = find("users", me);
        assertEquals("Kavya", stored.getJSONObject("name").getString("first"));
        assertEquals("Iyer", stored.getJSONObject("name").getString("last"));
        assertEquals("Goa", stored.getString("city"));
    }

    @Test
    public void storeIsCreatedAndItsDetailsStored() throws Exception {
        String me = Session.loginAs("storeowner");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                fromMyAccount(R.id.store_detail_view)).setup().get();
        Idle.until("store created", () -> new JSONArray(StandInServer.get().dump("catalogs")).toString().contains(me));
        EditText name = edit.findViewById(R.id.store_name_edittext);
        Idle.until("form shown", () -> name.getVisibility() == View.VISIBLE && name.isShown());

        name.setText("Kavya Closet");
        ((EditText) edit.findViewById(R.id.store_bio_edittext)).setText("Handloom sarees");
        // the name is checked once typing pauses
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Idle.until("name checked", () -> StandInServer.get().requests().toString().contains("/validate"));
        // an individual seller without GST declares so
        click(edit, R.id.individual_btn);
        click(edit, R.id.no_gst_btn);
        click(edit, R.id.save_button);
        // a new store is set up once its terms are agreed to
        MaterialDialog terms = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("I Agree", terms.getActionButton(DialogAction.POSITIVE).getText().toString());
        terms.getActionButton(DialogAction.POSITIVE).performClick();

        Idle.until("store saved", () -> "Kavya Closet".equals(store(me).optString("title")));
        assertEquals("Handloom sarees", store(me).getString("bio"));
        // the switch was left as the new store came: open
        assertTrue(store(me).getBoolean("is_available"));
    }

    @Test
    public void storeNameEditedWhileItsCheckRunsIsNotShownAsAvailable() throws Exception {
        Session.loginAs("namechanger");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                fromMyAccount(R.id.store_detail_view)).setup().get();
        EditText name = edit.findViewById(R.id.store_name_edittext);
        Idle.until("form shown", () -> name.isShown());

        name.setText("Handloom House");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the check is sent; the main looper is not run, so its answer is not shown yet
        long end = System.currentTimeMillis() + 10_000;
        while (!StandInServer.get().requests().toString().contains("Handloom+House")) {
            assertTrue("name checked", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // the name is changed before the answer comes in; four digits in a row are never checked
        name.setText("Handloom 2024");
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the tick for the earlier name is shown", edit.findViewById(R.id.username_available_imageview).getVisibility() != View.VISIBLE);
    }

    @Test
    public void closetSaleDialogStartsAtNoSale() throws Exception {
        String me = Session.loginAs("saleseller");
        for (int i = 0; i < 5; i++) {
            StandInServer.get().seed("posts", "{\"title\":\"Kurta " + i + "\",\"author\":\"" + me + "\",\"status\":\"approved\"}");
        }
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                fromMyAccount(R.id.store_detail_view)).setup().get();
        TextView discount = edit.findViewById(R.id.discount_text);
        Idle.until("discount shown", () -> discount.isShown() && "Not Set".contentEquals(discount.getText()));

        click(edit, R.id.discount_layout);
        View sale = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("0%", ((TextView) sale.findViewById(R.id.progress_textview)).getText().toString());
        assertEquals("No Sale for now", ((TextView) sale.findViewById(R.id.action_button)).getText().toString());
    }

    @Test
    public void photoPickedFromTheGalleryBecomesTheProfilePicture() throws Exception {
        String me = Session.loginAs("photouser");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                fromMyAccount(R.id.edit_profile_nav)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.edit_image_button);
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 2000);
        choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // gallery

        Intent chooser = shadowOf(edit).getNextStartedActivity();
        File photo = new File(edit.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Idle.until("picture stored", () -> !find("users", me).optString("display_picture").isEmpty());
        Idle.until("picture kept by the app", () -> find("users", me).getString("display_picture")
                .equals(PreferenceHandler.getInstance().getUserImageUrl()));
        assertTrue(StandInServer.get().requests().contains("PUT profiles/" + me + "/images"));
    }

    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static JSONObject store(String userId) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump("catalogs"));
        for (int i = 0; i < all.length(); i++) {
            if (userId.equals(all.getJSONObject(i).optString("user"))) {
                return all.getJSONObject(i);
            }
        }
        return new JSONObject();
    }
}
