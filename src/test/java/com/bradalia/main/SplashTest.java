package com.bradalia.main;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import android.net.ConnectivityManager;

import com.bradalia.home.features.home_page.HomeMainActivity;
import com.bradalia.login.LoginActivity;
import com.bradalia.misc.onboarding.OnboardingActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher registers the device (POST platforms) and goes on by the stored state. */
@RunWith(StandInRunner.class)
public class SplashTest {

    @After
    public void serverDefaults() {
        StandInServer.get().seed("settings", "{\"_id\":\"platform\"}");
    }

    public static SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    public static Intent next(SplashActivity splash) throws Exception {
        Idle.until("next screen", () -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return shadowOf(splash).peekNextStartedActivity() != null; });
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The last start of the given service. */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (found == null && started.getComponent() != null
                    && service.getName().equals(started.getComponent().getClassName())) {
                found = started;
            }
        }
        return found;
    }

    /** What a previous run of the app leaves behind for a signed-in user. */
    public static void seenBefore() {
        Session.seenBefore();
    }

    private static JSONObject device(String id) throws Exception {
        JSONArray devices = new JSONArray(StandInServer.get().dump("platforms"));
        for (int i = 0; i < devices.length(); i++) {
            if (id.equals(devices.getJSONObject(i).getString("_id"))) {
                return devices.getJSONObject(i);
            }
        }
        throw new AssertionError("device not registered: " + id);
    }

    @Test
    public void firstRunRegistersDeviceAndOpensOnboarding() throws Exception {
        SplashActivity splash = launch();
        Intent next = next(splash);

        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        JSONObject device = device(prefs.getDeviceId());
        assertEquals("the guest token the server gave the device", device.getString("guest_token"), prefs.getLoginKey());
        assertEquals(prefs.getLoginKey(), prefs.getGuestLoginKey());
        assertFalse(prefs.isGuestLoginAllowed());
        assertTrue(splash.isFinishing());
        // the hosts config fetch is handed the config url of the server
        Intent fetch = startedService(FetchUrlsService.class);
        assertEquals(StandInServer.get().url() + "config_api.json", fetch.getStringExtra("main_urls"));
    }

    @Test
    public void onboardingSeenGoesToLogin() throws Exception {
        PreferenceHandler.getInstance().setAppOnboardingShown(true);
        Intent next = next(launch());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("login_source", 0));
    }

    @Test
    public void guestAllowedByServerGoesHomeAsGuest() throws Exception {
        StandInServer.get().seed("settings", "{\"_id\":\"platform\",\"allow_guest\":true}");
        Intent next = next(launch());
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PreferenceHandler.getInstance().isGuestLoggedIn());
    }

    @Test
    public void loggedInUserGoesHomeAndReRegistersInBackground() throws Exception {
        String userId = Session.loginAs("splashy");
        seenBefore();
        String token = PreferenceHandler.getInstance().getLoginKey();
        SplashActivity splash = launch();
        Intent next = next(splash);
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a signed-in key is kept", token, PreferenceHandler.getInstance().getLoginKey());

        Intent platform = startedService(PlatformCallService.class);
        assertTrue("gcm_id extra", platform.hasExtra("gcm_id"));
        Robolectric.buildService(PlatformCallService.class, platform).create().startCommand(0, 1);
        String deviceId = PreferenceHandler.getInstance().getDeviceId();
        Idle.until("device re-registered for the user", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            JSONArray devices = new JSONArray(StandInServer.get().dump("platforms"));
            for (int i = 0; i < devices.length(); i++) {
                if (userId.equals(devices.getJSONObject(i).optString("user"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void offlineShowsConnectionDialogAndRegistersNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = StandInServer.get().requests().size();
        SplashActivity splash = launch();
        Idle.until("dialog", () -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null; });
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        for (String r : StandInServer.get().requests().subList(before, StandInServer.get().requests().size())) {
            assertFalse(r, r.startsWith("POST platforms"));
        }
    }
}
