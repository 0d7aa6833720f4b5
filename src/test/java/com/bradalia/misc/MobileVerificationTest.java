package com.bradalia.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bradalia.R;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.OtpLayout;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user's number gets a code through the stand-in, the code verifies it, the caller gets the number. */
@RunWith(StandInRunner.class)
public class MobileVerificationTest {

    private static final String PHONE = "9811100002";

    private static MobileVerificationNewActivity open() {
        Intent intent = MobileVerificationNewActivity.getIntent(RuntimeEnvironment.getApplication(), null, false, "sales_agent");
        ActivityController<MobileVerificationNewActivity> controller = Robolectric.buildActivity(MobileVerificationNewActivity.class, intent);
        return controller.setup().get();
    }

    private static void sendCodeTo(MobileVerificationNewActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.number_edittext)).setText(phone);
        activity.findViewById(R.id.send_button).performClick();
    }

    private static void typeCode(MobileVerificationNewActivity activity, String code) {
        OtpLayout otp = activity.findViewById(R.id.otp_layout);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) otp.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
    }

    private static String codeSentTo(String phone) throws Exception {
        JSONArray codes = new JSONArray(StandInServer.get().dump("otps"));
        for (int i = 0; i < codes.length(); i++) {
            if (phone.equals(codes.getJSONObject(i).getString("phone"))) {
                return codes.getJSONObject(i).getString("otp");
            }
        }
        return null;
    }

    @Test
    public void codeSentThenTypedVerifiesNumberAndReturnsIt() throws Exception {
        String userId = Session.loginAs("verifier");
        MobileVerificationNewActivity activity = open();

        sendCodeTo(activity, PHONE);
        Idle.until("code step shown", () -> activity.findViewById(R.id.verification_layout).getVisibility() == View.VISIBLE);
        String code = codeSentTo(PHONE);

        typeCode(activity, code);
        // the screen hands the number back a second after the server confirmed it
        Idle.until("result returned", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return activity.isFinishing();
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PHONE, shadowOf(activity).getResultIntent().getStringExtra("mobile_number"));
        assertTrue(PreferenceHandler.getInstance().IsUserNumberVerified());
        JSONObject phone = findUser(userId).getJSONObject("phone");
        assertEquals(PHONE, phone.getString("number"));
        assertTrue(phone.getBoolean("is_verified"));
    }

    private static JSONObject findUser(String id) throws Exception {
        JSONArray users = new JSONArray(StandInServer.get().dump("users"));
        for (int i = 0; i < users.length(); i++) {
            if (id.equals(users.getJSONObject(i).getString("_id"))) {
                return users.getJSONObject(i);
            }
        }
        throw new AssertionError("no user " + id);
    }

    @Test
    public void wrongCodeIsRefusedAndScreenStays() throws Exception {
        Session.loginAs("typo");
        MobileVerificationNewActivity activity = open();
        sendCodeTo(activity, "9811100003");
        Idle.until("code step shown", () -> activity.findViewById(R.id.verification_layout).getVisibility() == View.VISIBLE);
        String code = codeSentTo("9811100003");
        String wrong = code.equals("1234") ? "4321" : "1234";

        typeCode(activity, wrong);
        Idle.until("refusal shown", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Incorrect Validation Code"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void numberOfAnotherAccountGetsNoCode() throws Exception {
        StandInServer.get().seed("users", "{\"username\":\"owner\",\"phone\":{\"number\":\"9811100004\",\"is_verified\":true}}");
        Session.loginAs("latecomer");
        MobileVerificationNewActivity activity = open();
        sendCodeTo(activity, "9811100004");
        Idle.until("refusal shown", () -> "The number is already verified with another account".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, codeSentTo("9811100004"));
    }

    @Test
    public void shortOrInvalidNumberIsCheckedBeforeAnyCall() {
        Session.loginAs("short");
        MobileVerificationNewActivity activity = open();
        sendCodeTo(activity, "98765");
        assertEquals("Please Enter A Complete Mobile Number", ShadowToast.getTextOfLatestToast());
        sendCodeTo(activity, "");
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
    }
}
