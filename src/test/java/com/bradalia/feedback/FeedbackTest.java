package com.bradalia.feedback;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.orders.features.feed.OrdersActivity;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The feedback questionnaire opened from its link is answered along its branches and submitted. */
@RunWith(StandInRunner.class)
public class FeedbackTest {

    private static String choice(String id, String viewType, String display, String next) {
        return "{\"_id\":\"" + id + "\",\"view_type\":\"" + viewType + "\",\"display\":\"" + display + "\",\"actions\":["
                + (next == null ? "" : "\"" + next + "\"") + "],\"badge\":{\"selected\":\"\",\"not_selected\":\"\"}}";
    }

    private static void seedQuestions() {
        StandInServer.get().seed("questions", "{\"_id\":\"fq1\",\"type\":\"order_feedback\",\"index\":1,\"display\":\"How was your order?\","
                + "\"min_choice\":1,\"max_choice\":1,\"choices\":[" + choice("c_loved", "badge", "Loved it", "fq2") + ","
                + choice("c_unhappy", "badge", "Not happy", "fq3") + "]}");
        StandInServer.get().seed("questions", "{\"_id\":\"fq2\",\"type\":\"order_feedback\",\"index\":2,\"display\":\"What did you like?\","
                + "\"min_choice\":1,\"max_choice\":2,\"choices\":[" + choice("c_fit", "text", "Fit", null) + ","
                + choice("c_fabric", "text", "Fabric", null) + "]}");
        StandInServer.get().seed("questions", "{\"_id\":\"fq3\",\"type\":\"order_feedback\",\"index\":3,\"display\":\"What went wrong?\","
                + "\"min_choice\":1,\"max_choice\":1,\"choices\":[" + choice("c_late", "text", "Late", null) + "]}");
    }

    static String link(String post, String seller) {
        return "bradalia://questions?entity_type=post&entity=" + post + "&type=buyer&profile=" + seller
                + "&search=" + Uri.encode("{\"type\":\"order_feedback\"}");
    }

    @Test
    public void answersAreSubmittedAndOrdersOpen() throws Exception {
        String me = Session.loginAs("buyer_b");
        String seller = StandInServer.get().seed("users", "{\"username\":\"closet_queen\",\"display_picture\":\"\"}");
        String post = StandInServer.get().seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Silk saree\",\"images\":[\"img1\"]}");
        seedQuestions();

        Intent next = DeepLinks.route(link(post, seller));
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        TextView subtitle = activity.findViewById(R.id.item_subtitle);
        Idle.until("questions shown", () -> "@closet_queen".contentEquals(subtitle.getText()));
        RecyclerView questions = activity.findViewById(R.id.recyclerview);
        Idle.until("first question", () -> shownQuestion(questions) != null);
        assertEquals("How was your order?", title(shownQuestion(questions)));

        // a badge is a single choice: picking it moves on along its branch
        choices(shownQuestion(questions)).getChildAt(0).findViewById(R.id.badge_item_parent).performClick();
        Idle.until("second question", () -> "What did you like?".equals(title(shownQuestion(questions))));
        choiceNamed(shownQuestion(questions), "Fabric").performClick();
        assertEquals("Submit", ((TextView) activity.findViewById(R.id.next_button)).getText().toString());

        activity.findViewById(R.id.next_button).performClick();
        Idle.until("orders opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());

        JSONObject stored = feedbackOf(me);
        JSONObject entity = stored.getJSONObject("entity_details");
        assertEquals(post + "|post|order_feedback|" + seller, entity.getString("entity") + "|" + entity.getString("entity_type")
                + "|" + entity.getString("type") + "|" + entity.getString("profile"));
        JSONArray answers = stored.getJSONArray("feedbacks");
        assertEquals(2, answers.length());
        assertEquals("fq1:c_loved", answers.getJSONObject(0).getString("question") + ":" + answers.getJSONObject(0).getJSONArray("answer").getJSONObject(0).getString("_id"));
        assertEquals("fq2:c_fabric", answers.getJSONObject(1).getString("question") + ":" + answers.getJSONObject(1).getJSONArray("answer").getJSONObject(0).getString("_id"));
    }

    @Test
    public void theOtherBranchSkipsTheQuestionsOfTheFirst() throws Exception {
        String me = Session.loginAs("buyer_c");
        String seller = StandInServer.get().seed("users", "{\"username\":\"late_seller\"}");
        String post = StandInServer.get().seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Linen kurta\"}");
        seedQuestions();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, DeepLinks.route(link(post, seller))).setup().get();
        RecyclerView questions = activity.findViewById(R.id.recyclerview);
        Idle.until("first question", () -> shownQuestion(questions) != null);

        choices(shownQuestion(questions)).scrollToPosition(1);
        Idle.until("second badge", () -> choices(shownQuestion(questions)).findViewHolderForAdapterPosition(1) != null);
        choices(shownQuestion(questions)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.badge_item_parent).performClick();
        Idle.until("its question", () -> "What went wrong?".equals(title(shownQuestion(questions))));
        choiceNamed(shownQuestion(questions), "Late").performClick();
        activity.findViewById(R.id.next_button).performClick();

        Idle.until("feedback stored", () -> feedbackOf(me) != null);
        JSONArray answers = feedbackOf(me).getJSONArray("feedbacks");
        assertEquals("[\"fq1\",\"fq3\"]", new JSONArray().put(answers.getJSONObject(0).getString("question"))
                .put(answers.getJSONObject(1).getString("question")).toString());
    }

    /** Done on a question that needs no answer, with nothing picked, moves on to the next question. */
    @Test
    public void doneWithoutAPickOnAnOptionalQuestionMovesOn() throws Exception {
        Session.loginAs("buyer_d");
        String seller = StandInServer.get().seed("users", "{\"username\":\"calm_seller\"}");
        String post = StandInServer.get().seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Wool shawl\"}");
        StandInServer.get().seed("questions", "{\"_id\":\"oq1\",\"type\":\"optional_feedback\",\"index\":1,\"display\":\"Anything to add?\","
                + "\"min_choice\":0,\"max_choice\":2,\"choices\":[" + choice("c_quick", "text", "Quick", "oq2") + ","
                + choice("c_neat", "text", "Neat", "oq2") + "]}");
        StandInServer.get().seed("questions", "{\"_id\":\"oq2\",\"type\":\"optional_feedback\",\"index\":2,\"display\":\"Would you buy again?\","
                + "\"min_choice\":1,\"max_choice\":1,\"choices\":[" + choice("c_yes", "text", "Yes", null) + "]}");
        String link = "bradalia://questions?entity_type=post&entity=" + post + "&type=buyer&profile=" + seller
                + "&search=" + Uri.encode("{\"type\":\"optional_feedback\"}");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, DeepLinks.route(link)).setup().get();
        RecyclerView questions = activity.findViewById(R.id.recyclerview);
        Idle.until("first question", () -> "Anything to add?".equals(title(shownQuestion(questions))));

        shownQuestion(questions).findViewById(R.id.done_button).performClick();
        Idle.until("next question", () -> "Would you buy again?".equals(title(shownQuestion(questions))));
    }

    /** What the server stored from the user's questionnaire. */
    static JSONObject feedbackOf(String user) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump("questionnaire_answers"));
        for (int i = 0; i < all.length(); i++) {
            if (user.equals(all.getJSONObject(i).getString("reviewer"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The question row on screen (the others are hidden). */
    static View shownQuestion(RecyclerView questions) {
        for (int i = 0; i < questions.getChildCount(); i++) {
            View row = questions.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && row.findViewById(R.id.question_title) != null) {
                return row;
            }
        }
        return null;
    }

    static String title(View question) {
        return question == null ? null : ((TextView) question.findViewById(R.id.question_title)).getText().toString();
    }

    static RecyclerView choices(View question) {
        return question.findViewById(R.id.choice_list);
    }

    /** A text choice's tappable label. */
    static View choiceNamed(View question, String display) {
        RecyclerView list = choices(question);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = ((com.bradalia.views.widgets.SelectorTagView) list.getChildAt(i)).item;
            if (display.contentEquals(label.getText())) {
                return label;
            }
        }
        return null;
    }
}
