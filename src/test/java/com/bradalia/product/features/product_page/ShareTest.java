package com.bradalia.product.features.product_page;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.product.Views;
import com.bradalia.share.ShareDialogFragment;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a product through the share menu and dialog to other apps, WhatsApp and Facebook, and to the user's groups. */
@RunWith(StandInRunner.class)
public class ShareTest {

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The share dialog the presenter opened: its share button hands the choice back. */
    private static void pressShareInDialog(ProductActivity2 activity) throws Exception {
        Idle.until("share dialog", () -> activity.getFragmentManager().findFragmentByTag("ShareThese") != null);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("ShareThese");
        assertTrue(dialog instanceof ShareDialogFragment);
        dialog.getView().findViewById(R.id.share_button).performClick();
    }

    /** An app on the device, as its launcher entry shows it. */
    private static void installApp(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The share button's menu, which lists the share apps installed, and the item chosen in it. */
    private static void chooseInShareMenu(ProductActivity2 activity, String item) {
        activity.findViewById(R.id.share_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = Views.ofType(menu, ListView.class).get(0);
        View row = Views.withText(list, item);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static Intent awaitChooser(ProductActivity2 activity) throws Exception {
        Idle.until("chooser started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The share of that post on that channel (other tests share other posts). */
    private static JSONObject share(String channel, String postId) throws Exception {
        JSONArray shares = new JSONArray(StandInServer.get().dump("shares"));
        for (int i = 0; i < shares.length(); i++) {
            JSONArray ids = shares.getJSONObject(i).optJSONArray("ids");
            if (channel.equals(shares.getJSONObject(i).optString("channel"))
                    && ids != null && postId.equals(ids.optString(0))) {
                return shares.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void theShareButtonSharesTheProductImagesAndReportsTheShare() throws Exception {
        Session.loginAs("sharer");
        String postId = ProductPageTest.seedPost("Printed maxi dress", 1200);
        ProductActivity2 activity = ProductPageTest.open(postId);

        // No share app is installed, so the button goes straight to "other apps".
        activity.findViewById(R.id.share_button).performClick();
        pressShareInDialog(activity);

        Intent shared = awaitChooser(activity);
        assertEquals(null, shared.getPackage());
        assertTrue(shared.getAction().startsWith(Intent.ACTION_SEND));
        Idle.until("share reported", () -> share("", postId) != null);
        assertEquals("post", share("", postId).getString("entity"));
    }

    @Test
    public void aWhatsAppShareTargetsWhatsAppWithTheCardImage() throws Exception {
        Session.loginAs("whatsapper");
        installApp("com.whatsapp");
        String postId = ProductPageTest.seedPost("Leather sandals", 700);
        ProductActivity2 activity = ProductPageTest.open(postId);

        chooseInShareMenu(activity, "Item share whatsapp");
        pressShareInDialog(activity);

        Intent shared = awaitChooser(activity);
        assertEquals("com.whatsapp", shared.getPackage());
        Uri card = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(card);
        try (InputStream in = activity.getContentResolver().openInputStream(card)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int side = (int) (360 * activity.getResources().getDisplayMetrics().density);
            assertEquals(side, image.getWidth());
            assertEquals(side, image.getHeight());
        }
        Idle.until("share reported", () -> share("whatsapp", postId) != null);
    }

    @Test
    public void aFacebookShareOpensFacebooksShareDialogWithTheLink() throws Exception {
        Session.loginAs("facebooker");
        installApp("com.facebook.katana");
        String postId = ProductPageTest.seedPost("Linen shirt", 800);
        ProductActivity2 activity = ProductPageTest.open(postId);

        chooseInShareMenu(activity, "Item share fb");
        pressShareInDialog(activity);

        Idle.until("Facebook's dialog started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
        Bundle args = dialog.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS);
        assertTrue(args.getBundle("params").getString("link").endsWith("post/" + postId));
        // the card went to the device's pictures first
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void sharesThePostToAChosenGroup() throws Exception {
        String me = Session.loginAs("groupie");
        PreferenceHandler.getInstance().setGroupsEnabled(true);
        String groupId = StandInServer.get().seed("groups", "{\"name\":\"Thrift lovers\",\"description\":\"Swaps\","
                + "\"members\":[\"" + me + "\"],\"posts\":[]}");
        String postId = ProductPageTest.seedPost("Woollen shawl", 650);
        ProductActivity2 activity = ProductPageTest.open(postId);

        activity.findViewById(R.id.share_to_groups).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.share_to_groups).getVisibility());
        Fragment sheet = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductShareToGroupBottomSheetFragment) {
                sheet = f;
            }
        }
        assertNotNull(sheet);
        RecyclerView list = ((ProductShareToGroupBottomSheetFragment) sheet).getDialog().findViewById(R.id.share_to_groups_list);
        Idle.until("groups listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && list.findViewHolderForAdapterPosition(0) != null);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_name);
        assertEquals("Thrift lovers", name.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((ProductShareToGroupBottomSheetFragment) sheet).getDialog().findViewById(R.id.share_to_groups_button).performClick();
        Idle.until("post added to the group", () -> new JSONArray(StandInServer.get().dump("groups")).toString().contains(postId));
        assertTrue(StandInServer.get().requests().toString().contains("POST posts/" + postId + "/addgroups"));
    }
}
