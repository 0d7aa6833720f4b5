package com.bradalia.main;

import android.content.Intent;
import android.os.Looper;

import com.bradalia.BradaliaApp;
import com.bradalia.base.BaseActivity;
import com.bradalia.chat.models.db.SyncCollectionDao;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.utils.hometabs.GetHomeTabsService;
import com.bradalia.utils.param.ProfileParamService;
import com.bradalia.utils.syncService.SyncService;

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

/** The refresh services, each started with the intent the splash starts it with. */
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
    public void homeTabsServiceStopsOnceTabsAreFetched() throws Exception {
        Session.loginAs("stopper");
        SplashTest.seenBefore();
        Intent tabs = startedBySplash(GetHomeTabsService.class);
        GetHomeTabsService service = Robolectric.buildService(GetHomeTabsService.class, tabs).create().startCommand(0, 1).get();
        Idle.until("service stopped", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(service).isStoppedBySelf();
        });
    }

    @Test
    public void homeTabsSyncEntryIsFetchedAndKeptOffline() throws Exception {
        Session.loginAs("syncer");
        SplashTest.seenBefore();
        StandInServer server = StandInServer.get();
        String shirt = server.seed("posts", "{\"title\":\"Linen shirt\",\"status\":\"approved\"}");
        String skirt = server.seed("posts", "{\"title\":\"Pleated skirt\",\"status\":\"approved\"}");
        server.seed("sync_collections", "{\"_id\":\"picks\",\"posts\":[\"" + shirt + "\",\"" + skirt + "\"]}");
        server.seed("home_tabs", "{\"_id\":\"picks_sync\",\"type\":\"sync\",\"redirect_url\":\"sync/picks\"}");
        Intent tabs = startedBySplash(GetHomeTabsService.class);
        Robolectric.buildService(GetHomeTabsService.class, tabs).create().startCommand(0, 1);
        // The splash, still started, hears the tabs' sync url and starts the sync for it.
        Intent[] sync = new Intent[1];
        Idle.until("sync started", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sync[0] = sync[0] != null ? sync[0] : SplashTest.startedService(SyncService.class);
            return sync[0] != null;
        });
        assertEquals("sync/picks", sync[0].getStringExtra("sync_url"));
        Robolectric.buildService(SyncService.class, sync[0]).create().startCommand(0, 1);
        SyncCollectionDao dao = BradaliaApp.get(RuntimeEnvironment.getApplication()).bradaliaComponent().daoSession().getSyncCollectionDao();
        Idle.until("collection stored", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return dao.load("sync/picks") != null;
        });
        JSONArray kept = new JSONArray(dao.load("sync/picks").getP_list());
        assertEquals(2, kept.length());
        assertEquals("Linen shirt", new org.json.JSONObject(kept.getString(0)).getString("title"));
        assertEquals("Pleated skirt", new org.json.JSONObject(kept.getString(1)).getString("title"));
        assertEquals("sync/picks", PreferenceHandler.getInstance().getSynchUrl());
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
