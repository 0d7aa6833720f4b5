package com.bradalia.login;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.badges.DisabledBadgesActivity;
import com.bradalia.main.SplashActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.param.ProfileParamService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout, and the forced logout: a 401 from the server shows the dialog on the screen in front. */
@RunWith(StandInRunner.class)
public class LogoutTest {

    private static DisabledBadgesActivity screen(String userId) {
        return Robolectric.buildActivity(DisabledBadgesActivity.class,
                DisabledBadgesActivity.getIntentForBadges(RuntimeEnvironment.getApplication(), userId, "my_profile")).setup().get();
    }

    private static boolean tokenOnServer(String token) throws Exception {
        JSONArray tokens = new JSONArray(StandInServer.get().dump("tokens"));
        for (int i = 0; i < tokens.length(); i++) {
            if (token.equals(tokens.getJSONObject(i).getString("_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Runs an IntentService's work on a worker thread, as Android does, while the main looper runs. */
    public static void onWorkerThread(Runnable work) {
        Thread worker = new Thread(work);
        worker.start();
        try {
            Idle.until("service work", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return !worker.isAlive();
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Confirms the dialog, then runs the logout service that the screen started. */
    private static void confirmAndRunLogout(DisabledBadgesActivity activity) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Intent logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (logout != null && !LogoutService.class.getName().equals(logout.getComponent().getClassName())) {
            logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        LogoutService service = Robolectric.buildService(LogoutService.class, logout).create().get();
        Intent work = logout;
        onWorkerThread(() -> service.onHandleIntent(work));
    }

    @Test
    public void logoutEndsTheSessionOnServerAndDevice() throws Exception {
        String me = Session.loginAs("leaver");
        String token = PreferenceHandler.getInstance().getLoginKey();
        DisabledBadgesActivity activity = screen(me);
        activity.showLogOutConfirmationDialog();
        confirmAndRunLogout(activity);

        assertFalse(PreferenceHandler.getInstance().isUserLoggedIn());
        assertFalse("the token no longer works", tokenOnServer(token));
    }

    @Test
    public void revokedSessionShowsForcedLogoutOnScreenInFront() throws Exception {
        String me = Session.loginAs("revoked");
        // a session the server no longer knows (it expired there)
        PreferenceHandler.getInstance().setLoginKey("5f00000000000000000e0000");
        DisabledBadgesActivity activity = screen(me);

        // the profile params refresh that the splash starts gets a 401
        Robolectric.buildService(ProfileParamService.class, new Intent(activity, ProfileParamService.class)).create().startCommand(0, 1);
        Idle.until("forced logout dialog", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertTrue(ShadowDialog.getLatestDialog().getOwnerActivity() == null
                || ShadowDialog.getLatestDialog().getOwnerActivity() == activity);
        confirmAndRunLogout(activity);
        assertFalse(PreferenceHandler.getInstance().isUserLoggedIn());
    }
}
