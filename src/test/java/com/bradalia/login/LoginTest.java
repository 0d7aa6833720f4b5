package com.bradalia.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.bradalia.R;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.misc.mobile_verification.MobileVerificationNewActivity;
import com.bradalia.misc.mobile_verification.OtpLayout;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen as the splash opens it; the phone path through MobileVerificationNewActivity's result; skip. */
@RunWith(StandInRunner.class)
public class LoginTest {

    /** Taps "login with phone", plays the verification screen it opens, hands its result back. */
    static void loginWithPhone(LoginActivity login, String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        login.findViewById(R.id.mobile_login_textview).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        assertEquals(MobileVerificationNewActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(6, forResult.requestCode);

        MobileVerificationNewActivity verify = Robolectric.buildActivity(MobileVerificationNewActivity.class, forResult.intent).setup().get();
        ((EditText) verify.findViewById(R.id.number_edittext)).setText(phone);
        verify.findViewById(R.id.send_button).performClick();
        Idle.until("code sent", () -> code(phone) != null);
        String code = code(phone);
        OtpLayout otp = verify.findViewById(R.id.otp_layout);
        Idle.until("code step", () -> otp.isShown());
        for (int i = 0; i < code.length(); i++) {
            ((EditText) otp.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
        Idle.until("verification result", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return verify.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
    }

    static String code(String phone) throws Exception {
        JSONArray codes = new JSONArray(StandInServer.get().dump("otps"));
        for (int i = 0; i < codes.length(); i++) {
            if (phone.equals(codes.getJSONObject(i).getString("_id"))) {
                return codes.getJSONObject(i).getString("otp");
            }
        }
        return null;
    }

    @Test
    public void newPhoneUserIsCreatedSignedInAndSentHome() throws Exception {
        LoginActivity login = SignIn.open(false);
        loginWithPhone(login, "9000000101");

        Intent next = SignIn.next(login);
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        assertTrue(prefs.isUserLoggedIn());
        JSONObject user = SignIn.user(prefs.getUserId());
        assertEquals("9000000101", user.getJSONObject("phone").getString("number"));
        JSONArray tokens = new JSONArray(StandInServer.get().dump("tokens"));
        boolean found = false;
        for (int i = 0; i < tokens.length(); i++) {
            found |= tokens.getJSONObject(i).getString("_id").equals(prefs.getLoginKey())
                    && prefs.getUserId().equals(tokens.getJSONObject(i).optString("user"));
        }
        assertTrue("the login key is the user's token on the server", found);
    }

    @Test
    public void returningUserWithoutInterestsIsAskedForThem() throws Exception {
        String id = StandInServer.get().seed("users", "{\"username\":\"ria\",\"name\":\"Ria\",\"phone\":{\"number\":\"9000000102\",\"is_verified\":true}}");
        LoginActivity login = SignIn.open(false);
        loginWithPhone(login, "9000000102");

        Intent next = SignIn.next(login);
        assertEquals(UserOnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, PreferenceHandler.getInstance().getUserId());
        assertEquals("ria", PreferenceHandler.getInstance().getUserName());
    }

    @Test
    public void returningUserWithInterestsGoesHome() throws Exception {
        String id = StandInServer.get().seed("users", "{\"username\":\"sam\",\"preferences\":[],\"phone\":{\"number\":\"9000000103\",\"is_verified\":true}}");
        LoginActivity login = SignIn.open(false);
        loginWithPhone(login, "9000000103");
        assertEquals(HomeMainActivity.class.getName(), SignIn.next(login).getComponent().getClassName());
        assertEquals(id, PreferenceHandler.getInstance().getUserId());
    }

    @Test
    public void wrongCodeSignsNobodyIn() throws Exception {
        LoginActivity login = SignIn.open(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        login.findViewById(R.id.mobile_login_textview).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        MobileVerificationNewActivity verify = Robolectric.buildActivity(MobileVerificationNewActivity.class, forResult.intent).setup().get();
        ((EditText) verify.findViewById(R.id.number_edittext)).setText("9000000104");
        verify.findViewById(R.id.send_button).performClick();
        Idle.until("code sent", () -> code("9000000104") != null);
        String wrong = "1234".equals(code("9000000104")) ? "4321" : "1234";
        OtpLayout otp = verify.findViewById(R.id.otp_layout);
        for (int i = 0; i < wrong.length(); i++) {
            ((EditText) otp.getChildAt(i)).setText(String.valueOf(wrong.charAt(i)));
        }
        Idle.until("refusal", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Incorrect Validation Code"));
        assertFalse(verify.isFinishing());
        assertFalse(PreferenceHandler.getInstance().isUserLoggedIn());
    }

    @Test
    public void grantingSmsReadingOpensNoSecondVerificationScreen() throws Exception {
        LoginActivity login = SignIn.open(false);
        login.findViewById(R.id.mobile_login_textview).performClick();

        // the user allows reading SMS in the system's permission dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        int screens = 0;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(login).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null
                    && MobileVerificationNewActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                screens++;
            }
        }
        assertEquals(1, screens);
    }

    @Test
    public void skipEntersAsGuest() throws Exception {
        LoginActivity login = SignIn.open(true);
        login.findViewById(R.id.skip_textview).performClick();
        assertEquals(HomeMainActivity.class.getName(), SignIn.next(login).getComponent().getClassName());
        assertTrue(PreferenceHandler.getInstance().isGuestLoggedIn());
        assertFalse(PreferenceHandler.getInstance().isUserLoggedIn());
    }

    @Test
    public void googleWithoutPlayServicesShowsTheirErrorAndAsksNobody() throws Exception {
        LoginActivity login = SignIn.open(false);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.google_textview).performClick();
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertNotSame("Play services' own error dialog", before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PreferenceHandler.getInstance().isUserLoggedIn());
    }
}
