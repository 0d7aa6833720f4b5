package com.bradalia.looks;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.login.LoginActivity;
import com.bradalia.looks.features.edit_look.EditLookActivity;
import com.bradalia.looks.features.my_looks.MyLooksActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My looks, drafts and published looks of the signed-in user, from its deep link. */
@RunWith(StandInRunner.class)
public class MyLooksTest {

    /** The titles shown on one page of the pager. */
    private static List<String> titles(MyLooksActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View pageView = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
        List<String> out = new ArrayList<>();
        if (pageView == null) return out;
        collect(pageView, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getId() == R.id.looks_title && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View firstEdit(View view) {
        if (view.getId() == R.id.edit_option && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void deepLinkListsDraftsAndPublishedLooksAndReloadsAfterEditing() throws Exception {
        StandInServer server = StandInServer.get();
        String me = Session.loginAs("mylooksowner");
        String other = server.seed("users", "{\"username\":\"someoneelse\"}");
        String draft = server.seed("looks", "{\"author\":\"" + me + "\",\"name\":\"rainy day draft\",\"status\":\"incomplete\",\"slots\":[]}");
        server.seed("looks", "{\"author\":\"" + me + "\",\"name\":\"party night\",\"status\":\"active\",\"slots\":[]}");
        server.seed("looks", "{\"author\":\"" + other + "\",\"name\":\"not mine\",\"status\":\"active\",\"slots\":[]}");

        Intent next = DeepLinks.route("bradalia://mylook");
        assertEquals(MyLooksActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MyLooksActivity> controller = Robolectric.buildActivity(MyLooksActivity.class, next).setup().visible();
        MyLooksActivity activity = controller.get();
        Idle.until("drafts listed", () -> titles(activity, 0).size() == 1);
        assertEquals("Rainy Day Draft", titles(activity, 0).get(0));
        Idle.until("published listed", () -> titles(activity, 1).size() == 1);
        assertEquals("Party Night", titles(activity, 1).get(0));

        // Edit the draft: the editor opens for that look, and coming back reloads the list.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View draftsPage = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        firstEdit(draftsPage).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditLookActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(draft, edit.intent.getStringExtra("look_id"));

        server.seed("looks", "{\"_id\":\"" + draft + "\",\"author\":\"" + me + "\",\"name\":\"rainy day layers\",\"status\":\"incomplete\",\"slots\":[]}");
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        Idle.until("reloaded", () -> titles(activity, 0).contains("Rainy Day Layers"));
    }

    @Test
    public void guestDeepLinkAsksForLoginFirst() {
        // A guest: the app has been started once and the user skipped the sign-in.
        PreferenceHandler.getInstance().setGuestLoginKey(StandInServer.get().newId());
        PreferenceHandler.getInstance().setGuestLoggedIn(true);
        Intent next = DeepLinks.route("bradalia://mylook");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
