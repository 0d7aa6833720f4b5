package com.bradalia.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.onboarding.views.SizeView;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.hometabs.GetHomeTabsService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interest questionnaire that login opens for a user who has not answered it. */
@RunWith(StandInRunner.class)
public class UserOnBoardingTest {

    private static final String QUESTION = "{\"_id\":\"q-interests\",\"type\":\"user_onboarding\",\"display\":\"What do you shop for?\","
            + "\"index\":0,\"min_choice\":1,\"max_choice\":1,\"choices\":["
            + "{\"_id\":\"c-women\",\"view_type\":\"block\",\"display\":\"Women\"},"
            + "{\"_id\":\"c-men\",\"view_type\":\"block\",\"display\":\"Men\"}]}";

    private static View choice(View root, String label) {
        if (root instanceof SizeView && hasText(root, label)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = choice(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    @Test
    public void answerIsSavedToProfileAndTabsRefreshed() throws Exception {
        StandInServer.get().seed("questions", QUESTION);
        String me = Session.loginAs("curious");
        Intent intent = UserOnBoardingActivity.getIntent(RuntimeEnvironment.getApplication(), "user_onboarding", "profile", me, "profile");
        UserOnBoardingActivity activity = Robolectric.buildActivity(UserOnBoardingActivity.class, intent).setup().get();
        Idle.until("question shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return choice(layout(activity), "Women") != null;
        });
        // a single-choice question goes on by itself once a choice is tapped
        choice(layout(activity), "Women").performClick();
        Idle.until("closed after saving", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.isFinishing();
        });

        JSONArray users = new JSONArray(StandInServer.get().dump("users"));
        JSONArray preferences = null;
        for (int i = 0; i < users.length(); i++) {
            if (me.equals(users.getJSONObject(i).getString("_id"))) preferences = users.getJSONObject(i).getJSONArray("preferences");
        }
        assertEquals(1, preferences.length());
        JSONObject answer = preferences.getJSONObject(0);
        assertEquals("q-interests", answer.getString("question"));
        assertEquals("c-women", answer.getJSONArray("choices").getString(0));
        assertTrue(PreferenceHandler.getInstance().getUserOnboardingPreferencesShownLocal());
        Intent tabs = com.bradalia.main.SplashTest.startedService(GetHomeTabsService.class);
        assertTrue("home tabs refreshed", tabs != null);
    }

    @Test
    public void onboardingLinkWithoutSearchOpensTheQuestionnaire() throws Exception {
        Session.loginAs("linkfollower");
        int before = StandInServer.get().requests().size();
        UserOnBoardingActivity activity = DeepLinks.open("bradalia://onboarding/q-interests", UserOnBoardingActivity.class);
        Idle.until("questions asked for", () -> {
            List<String> requests = StandInServer.get().requests();
            return requests.subList(before, requests.size()).toString().contains("GET questions");
        });
        assertTrue(!activity.isFinishing());
    }
}
