package com.bradalia.login;

import android.app.Activity;
import android.os.Looper;

import com.bradalia.R;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook sign-in as far as it runs here: the served SDK's login screen is asked for, and
 * closed without a login. (A completed login goes on to the SDK's Graph /me request, which the
 * JDK's URL connection under Robolectric refuses: see the session report.)
 */
@RunWith(StandInRunner.class)
public class FacebookLoginTest {

    @Test
    public void closingFacebooksLoginScreenSignsNobodyIn() throws Exception {
        LoginActivity login = SignIn.open(false);
        login.findViewById(R.id.facebook_textview).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        int before = StandInServer.get().requests().size();

        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.facebook_login_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHandler.getInstance().isUserLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(before, StandInServer.get().requests().size());
    }
}
