package com.bradalia.misc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.R;
import com.bradalia.misc.report.ReportActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a product loads the reasons for its type and stores the report. */
@RunWith(StandInRunner.class)
public class ReportTest {

    private static ReportActivity openReasons(Intent intent) throws Exception {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RadioGroup reasons = activity.findViewById(R.id.reason_radiogroup);
        Idle.until("reasons shown", () -> reasons.getChildCount() > 0);
        return activity;
    }

    private static View reasonRow(ReportActivity activity, String text) {
        RadioGroup reasons = activity.findViewById(R.id.reason_radiogroup);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            View radio = ((LinearLayout) reasons.getChildAt(i)).getChildAt(0);
            if (text.equals(radio.getTag())) {
                return radio;
            }
        }
        throw new AssertionError("no reason " + text);
    }

    @Test
    public void productReportIsStoredWithChosenReason() throws Exception {
        String me = Session.loginAs("reporter");
        Intent intent = ReportActivity.reportPost(RuntimeEnvironment.getApplication(), "post42", "product");
        ReportActivity activity = openReasons(intent);
        assertEquals(3, ((RadioGroup) activity.findViewById(R.id.reason_radiogroup)).getChildCount());

        reasonRow(activity, "The product is fake or a replica").performClick();
        activity.findViewById(R.id.submit_textview).performClick();
        Idle.until("report stored", () -> new JSONArray(StandInServer.get().dump("report_abuses")).toString().contains("post42"));

        JSONObject report = null;
        JSONArray reports = new JSONArray(StandInServer.get().dump("report_abuses"));
        for (int i = 0; i < reports.length(); i++) {
            if ("post42".equals(reports.getJSONObject(i).getString("reported_id"))) {
                report = reports.getJSONObject(i);
            }
        }
        assertEquals("post", report.getString("type"));
        assertEquals("counterfeit", report.getString("code"));
        assertEquals(me, report.getString("reporter_id"));

        Idle.until("thank-you shown", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("Thank you for reporting this product."));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reasonWithRemarksNeedsTenCharacters() throws Exception {
        Session.loginAs("brief");
        ReportActivity activity = openReasons(ReportActivity.reportComment(RuntimeEnvironment.getApplication(), "c1", "comment"));
        reasonRow(activity, "Something else").performClick();
        EditText remarks = activity.findViewById(R.id.remarks_edittext);
        assertEquals(View.VISIBLE, remarks.getVisibility());

        remarks.setText("too short");
        activity.findViewById(R.id.submit_textview).performClick();
        assertEquals("Remarks should be minimum 10 characters.", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", StandInServer.get().dump("report_abuses").contains("\"c1\"") ? "reported" : "[]");
    }

    @Test
    public void guestGetsNoReasons() {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.reportUser(RuntimeEnvironment.getApplication(), "u1", "profile")).setup().get();
        assertEquals(0, ((RadioGroup) activity.findViewById(R.id.reason_radiogroup)).getChildCount());
        assertTrue(StandInServer.get().requests().stream().noneMatch(r -> r.contains("report-reasons") && r.contains("user")));
    }
}
