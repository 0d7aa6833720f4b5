package com.bradalia.misc;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bradalia.R;
import com.bradalia.misc.rate_app.RateAppActivity;
import com.bradalia.misc.rate_app.RateAppService;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.views.widgets.sell.RatingView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rate-app page sends the stars to the profile and offers the store (4-5) or an email (1-3). */
@RunWith(StandInRunner.class)
public class RateAppTest {

    private static RateAppActivity openFromProfileMenu() {
        RateAppActivity activity = Robolectric.buildActivity(RateAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RateAppActivity.class)).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RateAppService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RateAppService.class, service).create().startCommand(0, 1);
        return activity;
    }

    private static JSONObject user(String id) throws Exception {
        JSONArray users = new JSONArray(StandInServer.get().dump("users"));
        for (int i = 0; i < users.length(); i++) {
            if (id.equals(users.getJSONObject(i).getString("_id"))) {
                return users.getJSONObject(i);
            }
        }
        throw new AssertionError("no user " + id);
    }

    @Test
    public void fiveStarsAreStoredAndButtonOpensStore() throws Exception {
        String me = Session.loginAs("rater");
        RateAppActivity activity = openFromProfileMenu();
        RatingView stars = activity.findViewById(R.id.ratingview);

        stars.getChildAt(4).performClick();
        Idle.until("rating stored", () -> user(me).optInt("app_rating") == 5);

        Button button = activity.findViewById(R.id.feedback_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(activity.getString(R.string.app_rating_positive_prompt), button.getText().toString());
        button.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertNotNull(store.getData());
    }

    @Test
    public void lowRatingOffersEmailInsteadOfStore() throws Exception {
        String me = Session.loginAs("grumpy");
        RateAppActivity activity = openFromProfileMenu();
        ((RatingView) activity.findViewById(R.id.ratingview)).getChildAt(1).performClick();
        Idle.until("rating stored", () -> user(me).optInt("app_rating") == 2);

        Button button = activity.findViewById(R.id.feedback_button);
        assertEquals(activity.getString(R.string.app_rating_negative_prompt), button.getText().toString());
        button.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertTrue(mail.getAction(), mail.getAction().startsWith("android.intent.action.SEND")
                || Intent.ACTION_CHOOSER.equals(mail.getAction()));
    }
}
