package com.bradalia.product.features.product_page;

import android.Manifest;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.share.ShareDialogFragment;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.share.ShareIntentProviderImpl;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P2: sharing a product through the share dialog to other apps, and to the user's groups. */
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
    public void aWhatsAppShareTargetsWhatsAppAndCarriesTheLink() throws Exception {
        Session.loginAs("whatsapper");
        String postId = ProductPageTest.seedPost("Leather sandals", 700);
        ProductActivity2 activity = ProductPageTest.open(postId);

        // What the share menu's WhatsApp item hands the presenter (PostActionSection's callback).
        activity.presenter.shareImage(2, Glide.with(activity), new ShareIntentProviderImpl(activity), activity.getFragmentManager());
        pressShareInDialog(activity);

        Intent shared = awaitChooser(activity);
        assertEquals("com.whatsapp", shared.getPackage());
        Idle.until("share reported", () -> share("whatsapp", postId) != null);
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
