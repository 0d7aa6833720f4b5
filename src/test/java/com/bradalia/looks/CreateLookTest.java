package com.bradalia.looks;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradalia.R;
import com.bradalia.looks.features.choose_template.ChooseTemplateActivity;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a look, from the template picker that My looks and the profile menu open. */
@RunWith(StandInRunner.class)
public class CreateLookTest {

    static final String SLOTS = "[{\"_id\":\"top\",\"display_name\":\"Top\",\"action\":\"feeds/latest\",\"index\":1},"
            + "{\"_id\":\"bottom\",\"display_name\":\"Bottom\",\"action\":\"feeds/latest\",\"index\":2},"
            + "{\"_id\":\"shoes\",\"display_name\":\"Shoes\",\"action\":\"feeds/latest\",\"index\":3},"
            + "{\"_id\":\"bag\",\"display_name\":\"Bag\",\"action\":\"feeds/latest\",\"index\":4}]";

    private static ChooseTemplateActivity openPicker() {
        return Robolectric.buildActivity(ChooseTemplateActivity.class,
                ChooseTemplateActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void chosenTemplateBecomesANewDraftLookOpenedInTheEditor() throws Exception {
        StandInServer server = StandInServer.get();
        server.seed("look_templates", "{\"_id\":\"grid4\",\"type\":1,\"slots\":" + SLOTS + "}");
        server.seed("look_templates", "{\"_id\":\"stack4\",\"type\":2,\"slots\":" + SLOTS + "}");
        String user = Session.loginAs("creator");

        ChooseTemplateActivity picker = openPicker();
        ViewPager pager = picker.findViewById(R.id.view_pager);
        int count = new JSONArray(server.dump("look_templates")).length();
        Idle.until("templates shown", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        // The last template is the one seeded last: walk to it with the arrow.
        for (int i = 1; i < count; i++) {
            picker.findViewById(R.id.right_arrow).performClick();
            Idle.until("click settled", () -> true);
        }
        assertEquals(count - 1, pager.getCurrentItem());

        picker.findViewById(R.id.next_button).performClick();
        Intent[] started = new Intent[1];
        Idle.until("editor opened", () -> (started[0] = shadowOf(picker).getNextStartedActivity()) != null);
        assertEquals(EditLookActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(picker.isFinishing());

        JSONArray looks = new JSONArray(server.dump("looks"));
        JSONObject look = looks.getJSONObject(looks.length() - 1);
        assertEquals(user, look.getString("author"));
        assertEquals("stack4", look.getJSONObject("template").getString("_id"));
        assertEquals("incomplete", look.getString("status"));
        assertEquals(4, look.getJSONArray("slots").length());
        // The editor gets the created look, as new (back offers to discard it).
        JSONObject handed = new JSONObject(started[0].getStringExtra("json")).getJSONObject("data");
        assertEquals(look.getString("_id"), handed.getString("_id"));
        assertTrue(started[0].getBooleanExtra("new", false));
    }
}
