package com.bradalia.location;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bradalia.main.SplashActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L8: a guest's first start fixes where the device is (network geolocation from the home network's codes). */
@RunWith(StandInRunner.class)
public class LocationFixTest {

    private Context app;

    @Before
    public void homeNetwork() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
    }

    private Intent serviceStartedBySplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent service;
        while ((service = shadowOf(splash).getNextStartedService()) != null) {
            if (service.getComponent() != null
                    && GetLocationDataService.class.getName().equals(service.getComponent().getClassName())) {
                return service;
            }
        }
        throw new AssertionError("the splash screen started no location fix");
    }

    @Test
    public void splashFixesTheLocationFromTheHomeNetwork() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("40445");

        Intent service = serviceStartedBySplash();
        Robolectric.buildService(GetLocationDataService.class, service).create().startCommand(0, 1);
        GeoLocationPreferences prefs = new GeoLocationPreferences(app);
        Idle.until("location saved", () -> prefs.getLocation() != null);

        assertEquals(12.9716, prefs.getLocation().getLatitude(), 1e-4);
        assertEquals(77.5946, prefs.getLocation().getLongitude(), 1e-4);
        assertEquals(8000, prefs.getLocation().getAccuracy());
        // Robolectric's geocoder knows no address, so no city is fixed and the next start asks again
        assertNull(prefs.getCity());
        assertTrue(StandInServer.get().requests().contains("POST geolocation/v1/geolocate?key=YOUR_API_KEY"));
    }

    @Test
    public void unknownNetworkLeavesNoLocation() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("99901");
        int before = StandInServer.get().requests().size();
        Intent service = serviceStartedBySplash();
        Robolectric.buildService(GetLocationDataService.class, service).create().startCommand(0, 1);
        Idle.until("geolocation asked", () -> StandInServer.get().requests().subList(before, StandInServer.get().requests().size())
                .stream().anyMatch(r -> r.startsWith("POST geolocation")));
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GeoLocationPreferences prefs = new GeoLocationPreferences(app);
        assertNull(prefs.getLocation());
        assertNull(prefs.getCity());
    }
}
