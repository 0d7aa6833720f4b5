package com.bradalia.product.features.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.product.Views;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.product.features.product_page.ProductPageTest;
import com.bradalia.product.models.CommentItem;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page's comments open the comments screen: list, add with a mention, delete. */
@RunWith(StandInRunner.class)
public class CommentsTest {

    private static String seedComment(String postId, String username, String text) {
        StandInServer server = StandInServer.get();
        String author = server.seed("users", "{\"username\":\"" + username + "\",\"name\":\"" + username + "\"}");
        server.seed("comments", "{\"item\":\"" + postId + "\",\"type\":\"post\",\"text\":\"" + text + "\",\"author\":\""
                + author + "\",\"created_on\":\"2026-12-01T10:00:00.000Z\"}");
        return author;
    }

    /** A tap on the input's send icon (its right drawable). */
    private static void send(CommentsActivity activity, String text) {
        EditText input = activity.findViewById(R.id.add_comment_edittext);
        input.setText(text);
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100000f, 10f, 0);
        shadowOf(input).getOnTouchListener().onTouch(input, up);
    }

    private static JSONArray comments(String postId) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = new JSONArray(StandInServer.get().dump("comments"));
        for (int i = 0; i < all.length(); i++) {
            if (postId.equals(all.getJSONObject(i).optString("item"))) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    @Test
    public void listsAddsWithAMentionDeletesAndHandsTheListBack() throws Exception {
        String me = Session.loginAs("commenter");
        String postId = ProductPageTest.seedPost("Vintage handbag", 2200);
        seedComment(postId, "annie", "Lovely colour");
        ProductActivity2 product = ProductPageTest.open(postId);

        // The page previews the comment and its "view all" opens the comments screen.
        ViewGroup preview = product.findViewById(R.id.comments_layout_container);
        Idle.until("comment preview", () -> Views.withText(preview, "Lovely colour") != null);
        assertNotNull("posted two weeks before", Views.withText(preview, "2w ago"));
        preview.getChildAt(2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(CommentsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4, started.requestCode);

        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, started.intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.comments_recyclerview);
        Idle.until("comments listed", () -> Views.withText(list, "Lovely colour") != null);

        send(activity, "Is it still available @annie");
        Idle.until("comment stored", () -> comments(postId).length() == 2);
        JSONObject mine = comments(postId).getJSONObject(1);
        assertEquals(me, mine.getString("author"));
        assertEquals("post", mine.getString("type"));
        assertTrue(mine.getJSONArray("mentions").toString().contains("\"display\":\"annie\""));
        Idle.until("new comment shown", () -> Views.withText(list, "@annie") != null);

        // Deleting one's own comment asks first, then removes it on the server.
        activity.presenter.onDeleteClicked(0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Idle.until("comment deleted", () -> comments(postId).length() == 1 && Views.withText(list, "@annie") == null);
        assertEquals("Lovely colour", comments(postId).getJSONObject(0).getString("text"));

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<CommentItem> handedBack = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("comments_list");
        assertEquals(1, handedBack.size());
        shadowOf(product).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertNotNull(Views.withText(preview, "Lovely colour"));
    }

    @Test
    public void aRefusedCommentShowsTheErrorAndStoresNothing() throws Exception {
        Session.loginAs("unlucky");
        // Comments on a post the server does not know are refused.
        Intent intent = CommentsActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "000000000000000000000bad",
                true, null, "post", false, "product", "product", "seller", "", "");
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        Idle.until("empty list shown", () -> activity.findViewById(R.id.no_comments_textview).isShown());
        send(activity, "hello");
        Idle.until("error shown", () -> activity.findViewById(R.id.error_textview).isShown());
        assertTrue(StandInServer.get().requests().toString().contains("POST comments"));
        assertEquals(0, comments("000000000000000000000bad").length());
    }

    @Test
    public void theViewAllLinkGoesWhenNoCommentIsLeft() throws Exception {
        String me = Session.loginAs("reader");
        String postId = ProductPageTest.seedPost("Linen shirt", 700);
        for (String text : new String[]{"Does it fit M", "Any stains", "Last price"}) {
            StandInServer.get().seed("comments", "{\"item\":\"" + postId + "\",\"type\":\"post\",\"text\":\"" + text
                    + "\",\"author\":\"" + me + "\",\"created_on\":\"2026-12-01T10:00:00.000Z\"}");
        }
        ProductActivity2 product = ProductPageTest.open(postId);
        ViewGroup preview = product.findViewById(R.id.comments_layout_container);
        Idle.until("view all shown", () -> Views.withText(preview, "View All 3 Comments") != null);

        // The reader deletes all three of their comments on the comments screen.
        Views.withText(preview, "View All 3 Comments").performClick();
        ShadowActivity.IntentForResult started = shadowOf(product).getNextStartedActivityForResult();
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, started.intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.comments_recyclerview);
        Idle.until("comments listed", () -> Views.withText(list, "Any stains") != null);
        for (int left = 2; left >= 0; left--) {
            activity.presenter.onDeleteClicked(0);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            final int remaining = left;
            MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
            Idle.until("comment deleted", () -> comments(postId).length() == remaining && !progress.isShowing());
        }
        Idle.until("empty list shown", () -> activity.findViewById(R.id.no_comments_textview).isShown());

        activity.onBackPressed();
        shadowOf(product).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertNull(Views.withText(preview, "View All"));
    }
}
