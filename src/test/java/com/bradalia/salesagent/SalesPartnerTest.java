package com.bradalia.salesagent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.sales_agent.CollectionShareActivity;
import com.bradalia.salesagent.view.JoinAgentsActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales-partner page, joining after phone verification; the partner's share screen with earnings. */
@RunWith(StandInRunner.class)
public class SalesPartnerTest {

    private static JSONObject user(String id) throws Exception {
        JSONArray users = new JSONArray(StandInServer.get().dump("users"));
        for (int i = 0; i < users.length(); i++) {
            if (id.equals(users.getJSONObject(i).getString("_id"))) {
                return users.getJSONObject(i);
            }
        }
        throw new AssertionError("no user " + id);
    }

    private static JoinAgentsActivity openPage() {
        Intent next = DeepLinks.route("bradalia://sales_agent");
        assertEquals(JoinAgentsActivity.class.getName(), next.getComponent().getClassName());
        JoinAgentsActivity activity = Robolectric.buildActivity(JoinAgentsActivity.class, next).setup().get();
        return activity;
    }

    /** The stored page document as JSON text, to put back after a test has changed it. */
    private static String pageFile() throws Exception {
        JSONArray files = new JSONArray(StandInServer.get().dump("static_files"));
        for (int i = 0; i < files.length(); i++) {
            if ("app-images/esp_ui.json".equals(files.getJSONObject(i).getString("_id"))) {
                return files.getJSONObject(i).toString();
            }
        }
        throw new AssertionError("no page file");
    }

    private static void joinAndAgree(JoinAgentsActivity activity) throws Exception {
        Idle.until("page shown", () -> activity.findViewById(R.id.join_button).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.join_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void pageShowsSectionsAndJoinAfterVerificationOpensShareScreen() throws Exception {
        String me = Session.loginAs("partner");
        JoinAgentsActivity activity = openPage();
        joinAndAgree(activity);
        assertEquals(activity.getString(R.string.join_now), ((Button) activity.findViewById(R.id.join_button)).getText().toString());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.steps_earnings_inner_layout)).getChildCount());

        // not verified yet: the phone is verified first, and the screen comes back with the number
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileVerificationNewActivity.class.getName(), verify.getComponent().getClassName());
        // the verification screen has verified the number on the server and in the preferences
        StandInServer.get().seed("users", user(me).put("phone", new JSONObject().put("number", "9811100015").put("is_verified", true)).toString());
        PreferenceHandler.getInstance().setUserNumberVerified(true);
        shadowOf(activity).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("mobile_number", "9811100015"));

        Idle.until("share screen opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CollectionShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user(me).getJSONArray("segments").toString().contains("bradalia_sales_partner"));
        assertTrue(PreferenceHandler.getInstance().isSalesAgentJoined());
    }

    @Test
    public void numberNotVerifiedOnServerIsRefused() throws Exception {
        String me = Session.loginAs("hasty");
        PreferenceHandler.getInstance().setUserNumberVerified(true);
        JoinAgentsActivity activity = openPage();
        joinAndAgree(activity);
        Idle.until("error shown", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("Please verify your mobile number first", ((TextView) activity.findViewById(R.id.error_text)).getText().toString());
        assertFalse(user(me).has("segments"));
    }

    @Test
    public void shareScreenShowsEarningsOfPartner() throws Exception {
        String me = Session.loginAs("earner");
        StandInServer.get().seed("users", user(me).put("segments", new JSONArray().put("bradalia_sales_partner")).toString());
        StandInServer.get().seed("sales_partner_earnings", "{\"user\":\"" + me + "\",\"amount\":150}");
        StandInServer.get().seed("sales_partner_earnings", "{\"user\":\"" + me + "\",\"amount\":100}");

        Intent next = DeepLinks.route("bradalia://sales_agent?joinedSalesPartner=true");
        assertEquals(CollectionShareActivity.class.getName(), next.getComponent().getClassName());
        CollectionShareActivity activity = Robolectric.buildActivity(CollectionShareActivity.class, next).setup().get();
        TextView earnings = activity.findViewById(R.id.total_earnings_value);
        Idle.until("earnings shown", () -> "₹ 250".contentEquals(earnings.getText()));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("sharable_content") != null);
    }

    @Test
    public void pageFileThatFailsToLoadShowsTheErrorScreen() throws Exception {
        Session.loginAs("unlucky");
        String page = pageFile();
        // the file is broken on the storage host, which answers 500 for it
        StandInServer.get().seed("static_files", "{\"_id\":\"app-images/esp_ui.json\",\"body\":\"\"}");
        try {
            JoinAgentsActivity activity = openPage();
            Idle.until("error shown", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertFalse(activity.isFinishing());
        } finally {
            StandInServer.get().seed("static_files", page);
        }
    }

    @Test
    public void termsButtonOfAPageWithoutTermsKeepsThePage() throws Exception {
        Session.loginAs("reader");
        String page = pageFile();
        // a page document of six sections, without the terms entry
        JSONObject withoutTerms = new JSONObject(page);
        withoutTerms.getJSONObject("body").getJSONArray("data").remove(6);
        StandInServer.get().seed("static_files", withoutTerms.toString());
        try {
            JoinAgentsActivity activity = openPage();
            Idle.until("page shown", () -> activity.findViewById(R.id.join_button).getVisibility() == View.VISIBLE);
            activity.findViewById(R.id.join_button).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        } finally {
            StandInServer.get().seed("static_files", page);
        }
    }
}
