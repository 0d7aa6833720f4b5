package com.bradalia.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bradalia.R;
import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.onboarding.UserOnBoardingActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Google sign-in; the test hands the login screen the result the sign-in service returns. */
@RunWith(StandInRunner.class)
@Config(shadows = PlayServicesOnDevice.class)
public class GoogleLoginTest {

    /** Taps "Google", checks the sign-in service was asked, and returns its answer for this account. */
    static void signInWithGoogle(LoginActivity login, String id, String email) throws Exception {
        login.findViewById(R.id.google_textview).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.RC_SIGN_IN, signIn.requestCode);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.intent.getComponent().getClassName());
        // The account in the served library's stored (JSON) form.
        JSONObject stored = new JSONObject().put("id", id).put("tokenId", "id-token-" + id).put("email", email)
                .put("displayName", "Asha Rao").put("givenName", "Asha").put("familyName", "Rao")
                .put("photoUrl", "https://photos.example/" + id + ".jpg?sz=50")
                .put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
                .put("obfuscatedIdentifier", "obf-" + id).put("grantedScopes", new JSONArray().put("email").put("profile"));
        GoogleSignInAccount account = GoogleSignInAccount.zaa(stored.toString());
        Intent result = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void newGoogleUserIsCreatedSignedInAndSentHome() throws Exception {
        LoginActivity login = SignIn.open(false);
        signInWithGoogle(login, "g-1001", "asha@mail.example");

        assertEquals(HomeMainActivity.class.getName(), SignIn.next(login).getComponent().getClassName());
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        assertTrue(prefs.isUserLoggedIn());
        JSONObject user = SignIn.user(prefs.getUserId());
        assertEquals("g-1001", user.getString("google_id"));
        assertEquals("asha@mail.example", user.getString("email"));
        assertEquals("https://photos.example/g-1001.jpg?sz=500", user.getString("display_picture"));
        assertEquals("asha@mail.example", prefs.getUserEmail());
    }

    @Test
    public void returningUserWithoutInterestsIsAskedForThem() throws Exception {
        String id = StandInServer.get().seed("users", "{\"username\":\"meera\",\"email\":\"meera@mail.example\",\"google_id\":\"g-1002\"}");
        LoginActivity login = SignIn.open(false);
        signInWithGoogle(login, "g-1002", "meera@mail.example");

        assertEquals(UserOnBoardingActivity.class.getName(), SignIn.next(login).getComponent().getClassName());
        assertEquals(id, PreferenceHandler.getInstance().getUserId());
        assertEquals("meera", PreferenceHandler.getInstance().getUserName());
    }

    @Test
    public void cancelledSignInSignsNobodyIn() throws Exception {
        LoginActivity login = SignIn.open(false);
        login.findViewById(R.id.google_textview).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        int before = StandInServer.get().requests().size();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent()
                .putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.google_login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHandler.getInstance().isUserLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(before, StandInServer.get().requests().size());
    }
}
