package com.bradalia.image;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.chat.controllers.services.UploadImagesJob;
import com.bradalia.looks.features.edit_look.jobs.UploadLookImageJob;
import com.bradalia.orders.features.cancel_order.ReturnOrderUploadImageJob;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.sell.api.dagger.ImageApiModule;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The pictures other screens upload through the app's ImageApi (WorkManager's ImageUploadWorker):
 * each reaches the stand-in and posts the sticky event its screen waits for, with the request id.
 */
@RunWith(StandInRunner.class)
public class ImageUploadWorkerTest {

    private BradaliaComponent component;
    private ImageApi imageApi;
    private String user;

    @Before
    public void appImageApi() {
        user = Session.loginAs("uploader");
        BradaliaApp app = BradaliaApp.get(RuntimeEnvironment.getApplication());
        component = app.bradaliaComponent();
        imageApi = new ImageApiModule(app.getDevideId()).provideImageApi(component.jobManager(), PreferenceHandler.getInstance());
    }

    private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JPEG);
        }
        return file.getAbsolutePath();
    }

    /** What the picture's url serves, as an image view would load it. */
    private static byte[] fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return out.toByteArray();
        }
    }

    private static JSONObject storedImage(String kind) throws Exception {
        JSONArray images = new JSONArray(StandInServer.get().dump("images"));
        JSONObject last = null;
        for (int i = 0; i < images.length(); i++) {
            if (kind.equals(images.getJSONObject(i).optString("kind"))) last = images.getJSONObject(i);
        }
        return last;
    }

    @Test
    public void chatPictureIsUploadedAndAnsweredWithItsRequestId() throws Exception {
        imageApi.uploadChatImages(picture("chat.jpg"), "req-chat-1");
        Idle.until("chat upload answered", () -> component.eventBus()
                .getStickyEvent(UploadImagesJob.ImageUpdateResponseEvent.class) != null);
        UploadImagesJob.ImageUpdateResponseEvent event = component.eventBus()
                .getStickyEvent(UploadImagesJob.ImageUpdateResponseEvent.class);
        assertEquals(UploadImagesJob.ImageUpdateResponseEvent.EVENT_SUCCESS, event.getEvent());
        assertEquals("req-chat-1", event.getId());
        assertEquals(storedImage("chat").getString("url"), event.getUrl());
        assertEquals(user, storedImage("chat").getString("user"));
        assertArrayEquals(JPEG, fetch(event.getUrl()));
    }

    @Test
    public void lookPictureIsUploadedWithItsType() throws Exception {
        imageApi.uploadLookImage(picture("look.jpg"), "req-look-1", "looks");
        Idle.until("look upload answered", () -> component.eventBus()
                .getStickyEvent(UploadLookImageJob.ImageUpdateResponseEvent.class) != null);
        UploadLookImageJob.ImageUpdateResponseEvent event = component.eventBus()
                .getStickyEvent(UploadLookImageJob.ImageUpdateResponseEvent.class);
        assertEquals(UploadLookImageJob.ImageUpdateResponseEvent.EVENT_SUCCESS, event.getEvent());
        assertEquals("req-look-1", event.getId());
        assertEquals(storedImage("looks").getString("url"), event.getUrl());
    }

    @Test
    public void returnPictureIsUploaded() throws Exception {
        imageApi.uploadReturnOrderImage(picture("return.jpg"), "req-return-1");
        Idle.until("return upload answered", () -> component.eventBus()
                .getStickyEvent(ReturnOrderUploadImageJob.UploadImageResponseEvent.class) != null);
        ReturnOrderUploadImageJob.UploadImageResponseEvent event = component.eventBus()
                .getStickyEvent(ReturnOrderUploadImageJob.UploadImageResponseEvent.class);
        assertEquals(ReturnOrderUploadImageJob.UploadImageResponseEvent.EVENT_SUCCESS, event.getEvent());
        assertEquals(storedImage("chat").getString("url"), event.getUrl());
    }

    @Test
    public void profilePictureBecomesTheUsersPicture() throws Exception {
        imageApi.uploadProfilePhoto(picture("me.jpg"), user, PreferenceHandler.getInstance().getLoginKey());
        Idle.until("profile picture stored", () -> !PreferenceHandler.getInstance().getUserImageUrl().isEmpty());
        String url = PreferenceHandler.getInstance().getUserImageUrl();
        JSONArray users = new JSONArray(StandInServer.get().dump("users"));
        for (int i = 0; i < users.length(); i++) {
            if (user.equals(users.getJSONObject(i).getString("_id"))) {
                assertEquals(url, users.getJSONObject(i).getString("display_picture"));
            }
        }
        assertTrue(StandInServer.get().requests().contains("PUT profiles/" + user + "/images"));
        assertArrayEquals(JPEG, fetch(url));
    }

    @Test
    public void aMissingPictureFailsWithItsRequestId() throws Exception {
        int before = new JSONArray(StandInServer.get().dump("images")).length();
        imageApi.uploadChatImages(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getAbsolutePath(), "req-gone");
        Idle.until("failure posted", () -> component.eventBus()
                .getStickyEvent(UploadImagesJob.ImageUpdateResponseEvent.class) != null);
        UploadImagesJob.ImageUpdateResponseEvent event = component.eventBus()
                .getStickyEvent(UploadImagesJob.ImageUpdateResponseEvent.class);
        assertEquals(UploadImagesJob.ImageUpdateResponseEvent.EVENT_FAILURE, event.getEvent());
        assertEquals("req-gone", event.getId());
        assertNull(event.getUrl());
        assertEquals(before, new JSONArray(StandInServer.get().dump("images")).length());
    }
}
