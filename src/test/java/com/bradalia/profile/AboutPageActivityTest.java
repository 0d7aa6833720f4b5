package com.bradalia.profile;

import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradalia.R;
import com.bradalia.profile.features.about_page.views.AboutPageActivity;
import com.bradalia.profile.features.about_page.views.ViewAllActivity;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A profile's about page, and its thank-you notes, as the profile's about button opens them. */
@RunWith(StandInRunner.class)
public class AboutPageActivityTest {

    /** ButterKnife takes one click per main-looper turn; the turn must come before the next test. */
    @After
    public void letClicksSettle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutPageShowsStoredDetailsAndThankYouNotesOpenInFull() throws Exception {
        Session.loginAs("aboutviewer");
        StandInServer server = StandInServer.get();
        String seller = server.seed("users", "{\"username\":\"aboutseller\",\"name\":\"Meera\",\"city\":\"Pune\"}");
        String buyer = server.seed("users", "{\"username\":\"aboutbuyer\",\"name\":\"Ravi\"}");
        String post = server.seed("posts", "{\"author\":\"" + seller + "\",\"title\":\"Silk saree\",\"status\":\"sold\"}");
        for (int i = 1; i <= 3; i++) {
            server.seed("feedbacks", "{\"from\":\"" + buyer + "\",\"to\":\"" + seller + "\",\"post\":\"" + post
                    + "\",\"text\":\"Thank you " + i + "\",\"created_on\":\"2026-02-0" + i + "T10:00:00.000Z\"}");
        }

        Intent intent = ProfileActivity.getIntentForUserId(RuntimeEnvironment.getApplication(), seller, null, "feed", null);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        View aboutButton = profile.findViewById(R.id.about_page_button);
        Idle.until("about button shown", () -> aboutButton.getVisibility() == View.VISIBLE);
        aboutButton.performClick();
        Intent about = shadowOf(profile).getNextStartedActivity();
        assertEquals(AboutPageActivity.class.getName(), about.getComponent().getClassName());

        AboutPageActivity page = Robolectric.buildActivity(AboutPageActivity.class, about).setup().get();
        View root = page.getWindow().getDecorView();
        Idle.until("about section", () -> Views.showsText(root, "Pune"));
        // the newest two notes are previewed
        Idle.until("thank-you notes previewed", () -> Views.showsText(root, "Thank you 3"));

        page.findViewById(R.id.view_all_textview).performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewAllActivity.class.getName(), all.getComponent().getClassName());

        ViewAllActivity notes = Robolectric.buildActivity(ViewAllActivity.class, all).setup().get();
        View notesRoot = notes.getWindow().getDecorView();
        // the received notes' list: all three notes, then the pagination footer row
        RecyclerView received = notes.findViewById(R.id.recyclerview);
        Idle.until("all notes listed", () -> Views.showsText(notesRoot, "Thank you 3")
                && received.getAdapter().getItemCount() == 3 + 1);
    }
}
