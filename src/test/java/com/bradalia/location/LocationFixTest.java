package com.bradalia.location;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bradalia.main.SplashActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.StandInRunner;

import android.location.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A guest's first start fixes where the device is (network geolocation from the home network's
 * codes) and the city there (the device's geocoder, played by DeviceGeocoder).
 */
@RunWith(StandInRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class LocationFixTest {

    private Context app;

    @Before
    public void homeNetwork() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
    }

    @After
    public void geocoderForgets() {
        DeviceGeocoder.answers(new ArrayList<>());
        DeviceGeocoder.lookups.set(0);
    }

    private static Address bengaluru() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "MG Road, Bengaluru");
        address.setLocality("Bengaluru");
        address.setAdminArea("Karnataka");
        address.setCountryName("India");
        address.setPostalCode("560001");
        return address;
    }

    private void startFix() {
        Robolectric.buildService(GetLocationDataService.class, serviceStartedBySplash()).create().startCommand(0, 1);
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
        DeviceGeocoder.answers(Collections.singletonList(bengaluru()));

        startFix();
        GeoLocationPreferences prefs = new GeoLocationPreferences(app);
        Idle.until("city saved", () -> prefs.getCity() != null);

        assertEquals("Bengaluru", prefs.getCity());
        assertEquals("MG Road, Bengaluru\n", prefs.getStreetAddress());
        assertEquals("560001", prefs.getLocation().getPostalCode());
        assertEquals(12.9716, prefs.getLocation().getLatitude(), 1e-4);
        assertEquals(77.5946, prefs.getLocation().getLongitude(), 1e-4);
        assertEquals(8000, prefs.getLocation().getAccuracy());
        assertTrue(StandInServer.get().requests().contains("POST googleapis/geolocation/v1/geolocate?key=YOUR_API_KEY"));
    }

    @Test
    public void withoutTheGeocoderThePositionIsKeptAndTheNextStartOnlyAsksForTheCity() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("40445");
        DeviceGeocoder.answers(null);
        startFix();
        Idle.until("geocoder asked", () -> DeviceGeocoder.lookups.get() == 1);
        GeoLocationPreferences prefs = new GeoLocationPreferences(app);
        assertNotNull(prefs.getLocation());
        assertNull(prefs.getCity());

        int asked = StandInServer.get().requests().size();
        DeviceGeocoder.answers(Collections.singletonList(bengaluru()));
        startFix();
        Idle.until("city saved", () -> prefs.getCity() != null);
        assertEquals("Bengaluru", prefs.getCity());
        assertEquals(12.9716, prefs.getLocation().getLatitude(), 1e-4);
        assertTrue(StandInServer.get().requests().subList(asked, StandInServer.get().requests().size())
                .stream().noneMatch(r -> r.startsWith("POST googleapis/geolocation")));
    }

    @Test
    public void unknownNetworkLeavesNoLocation() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("99901");
        int before = StandInServer.get().requests().size();
        startFix();
        Idle.until("geolocation asked", () -> StandInServer.get().requests().subList(before, StandInServer.get().requests().size())
                .stream().anyMatch(r -> r.startsWith("POST googleapis/geolocation")));
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GeoLocationPreferences prefs = new GeoLocationPreferences(app);
        assertNull(prefs.getLocation());
        assertNull(prefs.getCity());
    }
}
