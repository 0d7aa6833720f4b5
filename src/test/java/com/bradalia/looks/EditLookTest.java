package com.bradalia.looks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.base.pagination.FooterLoaderAdapter;
import com.bradalia.looks.features.choose_product.ChooseProductFragment;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.looks.features.my_looks.MyLooksActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import com.sdsmdg.hareshkh.elaniclooksview.LooksView;
import com.sdsmdg.hareshkh.elaniclooksview.state.SlotState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a look: publish (image upload, then the look itself) and discard. */
@RunWith(StandInRunner.class)
public class EditLookTest {

    private static JSONObject look(String id) throws Exception {
        JSONArray looks = new JSONArray(StandInServer.get().dump("looks"));
        for (int i = 0; i < looks.length(); i++) {
            if (looks.getJSONObject(i).getString("_id").equals(id)) return looks.getJSONObject(i);
        }
        return null;
    }

    private static String seedLook(String owner, String name, boolean filled) {
        StandInServer server = StandInServer.get();
        StringBuilder slots = new StringBuilder("[");
        String[] names = {"Top", "Bottom", "Shoes", "Bag"};
        for (int i = 0; i < 4; i++) {
            String post = server.seed("posts", "{\"title\":\"" + names[i] + " item\",\"author\":\"" + owner + "\",\"status\":\"approved\"}");
            slots.append(i == 0 ? "" : ",").append("{\"_id\":\"slot").append(i).append("\",\"display_name\":\"").append(names[i])
                    .append("\",\"action\":\"feeds/latest\",\"index\":").append(i + 1);
            if (filled) {
                slots.append(",\"item\":\"").append(post).append("\",\"image\":\"").append(server.url()).append("images/").append(post).append("\"");
            }
            slots.append("}");
        }
        slots.append("]");
        return server.seed("looks", "{\"author\":\"" + owner + "\",\"template\":{\"_id\":\"grid4\",\"type\":1},\"name\":\"" + name
                + "\",\"tags\":[],\"status\":\"incomplete\",\"image\":\"\",\"slots\":" + slots + ",\"grids\":[]}");
    }

    private static EditLookActivity open(Intent intent, String title) throws Exception {
        EditLookActivity editor = Robolectric.buildActivity(EditLookActivity.class, intent).setup().visible().get();
        android.support.v7.widget.Toolbar toolbar = editor.findViewById(R.id.toolbar);
        if (title != null) Idle.until("look loaded", () -> title.equals(String.valueOf(toolbar.getTitle())));
        Idle.until("laid out", () -> true);
        return editor;
    }

    @Test
    public void publishUploadsTheLookImageThenStoresTheLookAsActive() throws Exception {
        String owner = Session.loginAs("lookmaker");
        String id = seedLook(owner, "weekend brunch outfit", true);
        // The user has let the app write the look's picture to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditLookActivity editor = open(EditLookActivity.getIntent(RuntimeEnvironment.getApplication(), id), "weekend brunch outfit");

        editor.findViewById(R.id.publish_button).performClick();
        Intent[] started = new Intent[1];
        Idle.until("published", () -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null);

        assertEquals(LooksActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(id, started[0].getStringExtra("look_id"));
        assertTrue(editor.isFinishing());
        JSONObject stored = look(id);
        assertEquals("active", stored.getString("status"));
        assertTrue(stored.getString("image"), stored.getString("image").startsWith(StandInServer.get().url()));
        assertEquals(4, stored.getJSONArray("slots").length());
        assertTrue(StandInServer.get().requests().contains("POST chats/images/latest?type=looks"));
    }

    @Test
    public void publishBeforeStorageIsAllowedGoesOnOnceTheUserAllowsIt() throws Exception {
        String owner = Session.loginAs("firsttimer");
        String id = seedLook(owner, "first summer look", true);
        EditLookActivity editor = open(EditLookActivity.getIntent(RuntimeEnvironment.getApplication(), id), "first summer look");

        // Storage is not allowed yet: the app asks, and nothing is stored before the answer.
        editor.findViewById(R.id.publish_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        long second = System.currentTimeMillis() + 1000;
        Idle.until("a publish or a second", () -> "active".equals(look(id).getString("status")) || System.currentTimeMillis() > second);
        assertEquals("incomplete", look(id).getString("status"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Idle.until("published", () -> "active".equals(look(id).getString("status")));
    }

    @Test
    public void discardingANewLookDeletesItOnTheServer() throws Exception {
        String owner = Session.loginAs("discarder");
        String id = seedLook(owner, "", false);
        String json = new JSONObject().put("success", true).put("data", look(id)).toString();
        EditLookActivity editor = open(EditLookActivity.getIntent(RuntimeEnvironment.getApplication(), json, true), null);

        editor.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Idle.until("deleted", () -> look(id) == null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void discardingEditsOfASavedLookKeepsTheLookOnTheServer() throws Exception {
        String owner = Session.loginAs("secondthoughts");
        String id = seedLook(owner, "saved office look", true);
        MyLooksActivity myLooks = DeepLinks.open("bradalia://mylook", MyLooksActivity.class);
        Idle.until("look listed", () -> myLooks.findViewById(R.id.edit_option) != null && myLooks.findViewById(R.id.edit_option).isShown());
        myLooks.findViewById(R.id.edit_option).performClick();
        EditLookActivity editor = open(shadowOf(myLooks).getNextStartedActivityForResult().intent, "saved office look");

        // Take the post out of the first slot (top left), then go back and discard that edit.
        editor.findViewById(R.id.touch_listener).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        editor.findViewById(R.id.remove_post).performClick();
        editor.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(editor.isFinishing());
        long second = System.currentTimeMillis() + 1000;
        Idle.until("a delete or a second", () -> look(id) == null || System.currentTimeMillis() > second);
        assertNotNull("the saved look is still there", look(id));
    }

    @Test
    public void publishNeedsEveryPostAndATitleOfTenToFiftyCharacters() throws Exception {
        String owner = Session.loginAs("strictmaker");
        String empty = seedLook(owner, "empty slots look", false);
        EditLookActivity editor = open(EditLookActivity.getIntent(RuntimeEnvironment.getApplication(), empty), "empty slots look");
        editor.findViewById(R.id.publish_button).performClick();
        assertEquals(editor.getString(R.string.minimum_slot_error), ShadowToast.getTextOfLatestToast());

        String untitled = seedLook(owner, "short", true);
        EditLookActivity second = open(EditLookActivity.getIntent(RuntimeEnvironment.getApplication(), untitled), "short");
        second.findViewById(R.id.publish_button).performClick();
        Idle.until("title sheet", () -> second.getSupportFragmentManager().findFragmentByTag("AddTitle") != null);

        Idle.until("settled", () -> true);
        for (String request : StandInServer.get().requests()) {
            assertTrue(request, !request.startsWith("PUT looks/" + empty) && !request.startsWith("PUT looks/" + untitled));
        }
        assertEquals("incomplete", look(untitled).getString("status"));
    }

    @Test
    public void aProductPickedFromTheClosetFillsTheSlotAndIsSavedWithTheLook() throws Exception {
        String owner = Session.loginAs("closetpicker");
        String id = seedLook(owner, "closet picks look", false);
        StandInServer server = StandInServer.get();
        server.seed("posts", "{\"title\":\"Linen shirt\",\"author\":\"someoneelse\",\"status\":\"approved\",\"images\":[\"img-linen\"]}");
        String mine = server.seed("posts", "{\"title\":\"Denim jacket\",\"author\":\"" + owner + "\",\"status\":\"approved\",\"images\":[\"img-denim\"]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditLookActivity editor = open(EditLookActivity.getIntent(RuntimeEnvironment.getApplication(), id), "closet picks look");

        // Tap the empty first slot (top left): the product chooser opens; switch it to the closet.
        editor.findViewById(R.id.touch_listener).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        Idle.until("chooser shown", () -> editor.getSupportFragmentManager().findFragmentByTag("choose_product") != null);
        ChooseProductFragment chooser = (ChooseProductFragment) editor.getSupportFragmentManager().findFragmentByTag("choose_product");
        Idle.until("slot's list added", () -> chooser.getView() != null && chooser.getChildFragmentManager().findFragmentByTag("BottomSheet") != null);
        Fragment slotList = chooser.getChildFragmentManager().findFragmentByTag("BottomSheet");
        ((SwitchCompat) chooser.getView().findViewById(R.id.show_my_posts_switch)).setChecked(true);
        RecyclerView[] list = new RecyclerView[1];
        Idle.until("closet listed", () -> {
            Fragment inner = chooser.getChildFragmentManager().findFragmentByTag("BottomSheet");
            list[0] = inner == null || inner == slotList || inner.getView() == null ? null : inner.getView().findViewById(R.id.recyclerview);
            return list[0] != null && list[0].findViewHolderForAdapterPosition(0) != null;
        });
        // The owner's five listings (the look's four and the jacket), newest first; not the shirt.
        assertEquals(5, ((FooterLoaderAdapter<?>) list[0].getAdapter()).getItems().size());
        list[0].findViewHolderForAdapterPosition(0).itemView.performClick();

        Idle.until("chooser closed", () -> editor.getSupportFragmentManager().findFragmentByTag("choose_product") == null);
        SlotState slot = ((LooksView) editor.findViewById(R.id.look_view)).getLayoutState().getSlotStates().get(0);
        assertEquals(mine, slot.getPostId());
        assertTrue(slot.isImageLoaded());

        editor.findViewById(R.id.save_button).performClick();
        Idle.until("saved", () -> mine.equals(look(id).getJSONArray("slots").getJSONObject(0).optString("item")));
        JSONObject stored = look(id).getJSONArray("slots").getJSONObject(0);
        assertTrue(stored.getString("image"), stored.getString("image").contains("img-denim"));
        assertEquals("incomplete", look(id).getString("status"));
    }
}
