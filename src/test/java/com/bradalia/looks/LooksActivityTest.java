package com.bradalia.looks;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.looks.features.looks_view.LooksActivity;
import com.bradalia.misc.report.ReportActivity;
import com.bradalia.product.Views;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.features.product_page.widgets.AddCommentView;
import com.bradalia.product.features.product_page.widgets.CommentView;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The look page, as the home feed opens it and as its deep link opens it. */
@RunWith(StandInRunner.class)
public class LooksActivityTest {

    private String author;

    private String seedLook(String name, String status) {
        StandInServer server = StandInServer.get();
        author = server.seed("users", "{\"username\":\"stylist\",\"name\":\"Stylist\"}");
        String post = server.seed("posts", "{\"title\":\"Red scarf\",\"author\":\"" + author + "\",\"selling_price\":300,\"status\":\"approved\"}");
        return server.seed("looks", "{\"author\":\"" + author + "\",\"name\":\"" + name + "\",\"status\":\"" + status + "\","
                + "\"tags\":[\"#winter\"],\"image\":\"\",\"slots\":[{\"_id\":\"s1\",\"index\":1,\"item\":\"" + post + "\"}]}");
    }

    private static LooksActivity open(Intent intent) throws Exception {
        LooksActivity activity = Robolectric.buildActivity(LooksActivity.class, intent).setup().get();
        Idle.until("look loaded", () -> activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        return activity;
    }

    private static String text(LooksActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void feedOpensLookWhoseLikeIsStoredOnServer() throws Exception {
        String look = seedLook("winter layers", "active");
        String viewer = Session.loginAs("viewer");

        LooksActivity activity = open(LooksActivity.getIntent(RuntimeEnvironment.getApplication(), look, "home"));
        assertEquals("Winter Layers", text(activity, R.id.looks_title_view));
        assertTrue(text(activity, R.id.hash_tags).contains("#winter"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.products_in_look_title).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.looks_engagement_layout).getVisibility());
        assertEquals("Be the first one to like this look", text(activity, R.id.likes_details_view));

        activity.findViewById(R.id.like_layout_parent).performClick();
        assertEquals("You have liked this look", text(activity, R.id.likes_details_view));
        Idle.until("like stored", () -> new JSONArray(StandInServer.get().dump("likes")).toString().contains(look));
        JSONArray likes = new JSONArray(StandInServer.get().dump("likes"));
        JSONObject like = likes.getJSONObject(likes.length() - 1);
        assertEquals(viewer, like.getString("user"));
        assertEquals(look, like.getString("post"));
        assertEquals("look", like.getString("type"));
    }

    @Test
    public void likingThenUnlikingALookLikedByAnotherShowsThatOneLike() throws Exception {
        String look = seedLook("beach day", "active");
        String fan = StandInServer.get().seed("users", "{\"username\":\"fan\"}");
        StandInServer.get().seed("likes", "{\"user\":\"" + fan + "\",\"post\":\"" + look + "\",\"type\":\"look\"}");
        String viewer = Session.loginAs("undecided");
        LooksActivity activity = open(DeepLinks.route("bradalia://look/" + look));
        assertEquals("One person has liked this look", text(activity, R.id.likes_details_view));

        activity.findViewById(R.id.like_layout_parent).performClick();
        assertEquals("You and 1 other have liked this look", text(activity, R.id.likes_details_view));
        Idle.until("like stored", () -> StandInServer.get().dump("likes").contains(viewer));
        activity.findViewById(R.id.like_layout_parent).performClick();
        assertEquals("One person has liked this look", text(activity, R.id.likes_details_view));
        Idle.until("clicks settled", () -> true);
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() throws Exception {
        String look = seedLook("rainy commute", "active");
        Session.loginAs("latecomer");
        LooksActivity activity = open(DeepLinks.route("bradalia://look/" + look));
        assertEquals("Be the first one to like this look", text(activity, R.id.likes_details_view));

        // The author deletes the look while it is still on the viewer's screen.
        StandInServer.class.getMethod("remove", String.class, String.class).invoke(StandInServer.get(), "looks", look);
        activity.findViewById(R.id.like_layout_parent).performClick();
        Idle.until("like refused", () -> ShadowToast.showedToast("Something went wrong "));
        assertEquals("Be the first one to like this look", text(activity, R.id.likes_details_view));
    }

    @Test
    public void followingTheAuthorIsStoredAndCommentsOpen() throws Exception {
        String look = seedLook("street style edit", "active");
        String viewer = Session.loginAs("follower");
        LooksActivity activity = open(LooksActivity.getIntent(RuntimeEnvironment.getApplication(), look, "home"));

        activity.findViewById(R.id.follow_button).performClick();
        Idle.until("follow stored", () -> new JSONArray(StandInServer.get().dump("follows")).toString()
                .contains("\"follower\":\"" + viewer + "\""));
        assertTrue(new JSONArray(StandInServer.get().dump("follows")).toString().contains("\"following\":\"" + author + "\""));

        activity.findViewById(R.id.comments_layout).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bradalia.product.features.comments.CommentsActivity", comments.getComponent().getClassName());
        Idle.until("click settled", () -> true);
    }

    @Test
    public void deepLinkOpensTheLookWithItsComments() throws Exception {
        String look = seedLook("office wear", "active");
        StandInServer server = StandInServer.get();
        String critic = server.seed("users", "{\"username\":\"critic\",\"name\":\"Critic\"}");
        for (String text : new String[]{"Love the scarf", "Where is the coat from"}) {
            server.seed("comments", "{\"item\":\"" + look + "\",\"type\":\"look\",\"text\":\"" + text
                    + "\",\"author\":\"" + critic + "\",\"created_on\":\"2026-12-01T10:00:00.000Z\"}");
        }
        Session.loginAs("linkopener");
        Intent next = DeepLinks.route("bradalia://look/" + look);
        assertEquals(LooksActivity.class.getName(), next.getComponent().getClassName());

        LooksActivity activity = open(next);
        assertEquals("Office Wear", text(activity, R.id.looks_title_view));
        ViewGroup preview = activity.findViewById(R.id.comments_layout_container);
        Idle.until("comments shown", () -> Views.withText(preview, "Love the scarf") != null
                && Views.withText(preview, "Where is the coat from") != null);
        assertTrue(server.requests().contains("GET looks/" + look + "/comments?skip=0&limit=2"));

        // Another's comment can be reported from its options.
        Views.ofType(preview, CommentView.class).get(0).getChildAt(2).performClick();
        ListView options = Views.ofType(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class).get(0);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 800);
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());

        // The add-comment row opens the look's comments.
        Views.ofType(Views.ofType(preview, AddCommentView.class).get(0), TextView.class).get(0).performClick();
        ShadowActivity.IntentForResult comments = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommentsActivity.class.getName(), comments.intent.getComponent().getClassName());
        assertEquals(4, comments.requestCode);
    }

    @Test
    public void draftLookHidesEngagementAndUnknownLookFails() throws Exception {
        String draft = seedLook("", "incomplete");
        LooksActivity activity = open(LooksActivity.getIntent(RuntimeEnvironment.getApplication(), draft, "home"));
        assertEquals(activity.getString(R.string.untitled_look), text(activity, R.id.looks_title_view));
        assertEquals(View.GONE, activity.findViewById(R.id.looks_engagement_layout).getVisibility());

        LooksActivity missing = open(DeepLinks.route("bradalia://look/nolook"));
        assertEquals(View.GONE, missing.findViewById(R.id.profile_layout).getVisibility());
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void leavingALookBeforeItLoadsShowsNoLateError() throws Exception {
        StandInServer server = StandInServer.get();
        String look = server.newId();
        CountDownLatch answer = new CountDownLatch(1);
        // The server answers this look only once the viewer has already gone back.
        server.route("GET", "looks/" + look + "/response", req -> {
            answer.await(10, TimeUnit.SECONDS);
            return StandInServer.Response.error(404, "No such look");
        });
        Session.loginAs("leaver");
        ActivityController<LooksActivity> controller = Robolectric.buildActivity(LooksActivity.class,
                DeepLinks.route("bradalia://look/" + look)).setup();
        Idle.until("look requested", () -> server.requests().contains("GET looks/" + look + "/response"));

        controller.get().findViewById(R.id.back_button).performClick();
        controller.pause().stop().destroy();
        answer.countDown();
        long settled = System.currentTimeMillis() + 2000;
        Idle.until("late answer delivered", () -> ShadowToast.shownToastCount() > 0 || System.currentTimeMillis() > settled);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
