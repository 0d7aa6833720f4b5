package com.bradalia.main;

import android.content.Intent;
import android.os.Looper;

import com.bradalia.base.BaseActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.hometabs.GetHomeTabsService;
import com.bradalia.utils.param.ProfileParamService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S10: the refresh services, each started with the intent the splash starts it with. */
@RunWith(StandInRunner.class)
public class BackgroundServicesTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(BaseActivity.ProfileParamEvent event) {
        events.add(event);
    }

    @After
    public void serverDefaults() {
        StandInServer.get().seed("settings", "{\"_id\":\"config\"}");
    }

    /** Starts the splash for a signed-in user and returns the last start of the given service. */
    private static Intent startedBySplash(Class<?> service) throws Exception {
        SplashActivity splash = SplashTest.launch();
        SplashTest.next(splash);
        return SplashTest.startedService(service);
    }

    @Test
    public void hostsConfigIsFetchedAndStored() throws Exception {
        StandInServer.get().seed("settings", "{\"_id\":\"config\",\"fallback\":[\"https://backup.bradalia.example\"]}");
        SplashTest.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent fetch = SplashTest.startedService(FetchUrlsService.class);
        assertEquals(true, fetch.getBooleanExtra("UPDATE_ACTIVITY", false));
        FetchUrlsService service = Robolectric.buildService(FetchUrlsService.class, fetch).create().get();
        com.bradalia.login.LogoutTest.onWorkerThread(() -> service.onHandleIntent(fetch));
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        assertEquals(StandInServer.get().url(), prefs.getMainUrl());
        assertEquals("[\"https:\\/\\/backup.bradalia.example\"]", prefs.getFallBack());
        assertEquals(StandInServer.get().url(), prefs.getBaseUrl());
    }

    @Test
    public void profileParamsAreStoredAndAnnounced() throws Exception {
        String me = Session.loginAs("params");
        SplashTest.seenBefore();
        StandInServer.get().seed("params", "{\"_id\":\"" + me + "\",\"size\":\"M\",\"city\":\"Pune\"}");
        EventBus.getDefault().register(this);
        Intent params = startedBySplash(ProfileParamService.class);
        Robolectric.buildService(ProfileParamService.class, params).create().startCommand(0, 1);
        Idle.until("params stored", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return PreferenceHandler.getInstance().getParamDetails() != null && !events.isEmpty();
        });
        assertEquals("{\"size\":\"M\",\"city\":\"Pune\"}", PreferenceHandler.getInstance().getParamDetails());
        assertEquals(1, events.size());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void homeTabsAreFetchedForSignedInUser() throws Exception {
        Session.loginAs("tabber");
        SplashTest.seenBefore();
        Intent tabs = startedBySplash(GetHomeTabsService.class);
        int before = StandInServer.get().requests().size();
        Robolectric.buildService(GetHomeTabsService.class, tabs).create().startCommand(0, 1);
        Idle.until("tabs fetched", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (String r : StandInServer.get().requests().subList(before, StandInServer.get().requests().size())) {
                if (r.startsWith("GET tabs")) return true;
            }
            return false;
        });
    }

    @Test
    public void pinCodeWorkerChecksServiceabilityOfTheDevicesPinCode() throws Exception {
        String me = Session.loginAs("pinned");
        SplashTest.seenBefore();
        new com.bradalia.location.GeoLocationPreferences(RuntimeEnvironment.getApplication())
                .setLocation(new com.bradalia.location.GeoLocation.Location(12.97, 77.59, 20, "560001"));
        PreferenceHandler.getInstance().saveSelectedPinCode("560001");
        int before = StandInServer.get().requests().size();
        SplashTest.next(SplashTest.launch());
        Idle.until("serviceable pin code", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return PreferenceHandler.getInstance().IsPincodeServicable();
        });
        boolean asked = false;
        for (String r : StandInServer.get().requests().subList(before, StandInServer.get().requests().size())) {
            asked |= r.startsWith("GET profiles/" + me + "/pickup-methods") && r.contains("pincode=560001");
        }
        assertTrue(asked);
    }
}
