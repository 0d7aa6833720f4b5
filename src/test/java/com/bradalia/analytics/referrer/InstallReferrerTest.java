package com.bradalia.analytics.referrer;

import android.content.Intent;
import android.os.Looper;

import com.bradalia.main.SplashActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Play Store's INSTALL_REFERRER broadcast is stored and sent once with the device registration. */
@RunWith(StandInRunner.class)
public class InstallReferrerTest {

    @Test
    public void referrerIsStoredThenSentWithRegistration() throws Exception {
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=friend&utm_medium=invite");
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        assertEquals("utm_source=friend&utm_medium=invite", prefs.getInstallReferrerData());
        assertFalse(prefs.isInstallReferrerDataSent());

        Robolectric.buildActivity(SplashActivity.class).setup();
        Idle.until("referrer sent", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return PreferenceHandler.getInstance().isInstallReferrerDataSent();
        });
        JSONArray devices = new JSONArray(StandInServer.get().dump("platforms"));
        boolean found = false;
        for (int i = 0; i < devices.length(); i++) {
            found |= devices.getJSONObject(i).getString("_id").equals(prefs.getDeviceId())
                    && "utm_source=friend&utm_medium=invite".equals(devices.getJSONObject(i).optString("referrer"));
        }
        assertTrue(found);
    }

    @Test
    public void emptyReferrerIsIgnored() {
        PreferenceHandler.getInstance().setInstallReferrerData("earlier");
        new InstallReferrerReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""));
        assertEquals("earlier", PreferenceHandler.getInstance().getInstallReferrerData());
    }
}
