package com.bradalia.sell;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;

import com.bradalia.R;
import com.bradalia.image.features.enhancement.ImageEnhancementActivity;
import com.bradalia.sell.features.camera.LollipopCameraActivity;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sell router, the listing camera (the picture taken with the system camera, which the test plays),
 * the crop: from the sell button to the listing wizard.
 */
@RunWith(StandInRunner.class)
public class SellEntryTest {

    @Before
    public void sellerWithStore() {
        Session.loginAs("seller");
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        prefs.saveIsPincodeServiceable(true);
        prefs.saveStoreId("store1");
        prefs.saveStoreSize("5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the screens' delayed steps (posted a few ms ahead) run. */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void captureCropAndGoOnToTheListingWizard() throws Exception {
        Intent routing = SellRoutingActivity.getIntent(RuntimeEnvironment.getApplication(), "home");
        SellRoutingActivity router = Robolectric.buildActivity(SellRoutingActivity.class, routing).setup().get();
        Intent cameraIntent = shadowOf(router).getNextStartedActivity();
        assertEquals(LollipopCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        assertTrue(router.isFinishing());

        final LollipopCameraActivity camera = Robolectric.buildActivity(LollipopCameraActivity.class, cameraIntent).setup().get();
        // the system camera: it writes the picture where the app asked and answers RESULT_OK
        camera.findViewById(R.id.default_camera_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        android.net.Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(new File(android.os.Environment.getExternalStorageDirectory(), "Bradalia"), output.getLastPathSegment());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            out.write(Pictures.jpeg(640, 480));
        }
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        later(50);

        Intent crop = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageEnhancementActivity.class.getName(), crop.getComponent().getClassName());
        ArrayList<String> taken = crop.getStringArrayListExtra("images");
        assertEquals(1, taken.size());
        assertEquals(photo.getAbsolutePath(), taken.get(0));

        Intent sell = Wizard.cropAndGoOn(camera, crop);
        assertEquals(SellActivity2.class.getName(), sell.getComponent().getClassName());
        assertEquals(taken, sell.getStringArrayListExtra("images"));
        ArrayList<String> cropped = sell.getStringArrayListExtra("cropped_images");
        assertEquals(1, cropped.size());
        assertTrue(new File(cropped.get(0)).length() > 0);
    }

    @Test
    public void aRouterRebuiltWhileItsCameraIsOpenStartsNoSecondCamera() throws Exception {
        Wizard.seller("adder");
        Wizard w = Wizard.add("post_a.jpg");
        w.tapRow(1);                  // the tile after the picture: add a picture
        Intent routing = shadowOf(w.sell).getNextStartedActivity();
        assertEquals(SellRoutingActivity.class.getName(), routing.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SellRoutingActivity> router =
                Robolectric.buildActivity(SellRoutingActivity.class, routing).setup();
        Intent cameraIntent = shadowOf(router.get()).getNextStartedActivity();
        assertEquals(LollipopCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());

        router.recreate();            // e.g. the device turned while the camera is in front
        later(100);
        assertEquals(null, shadowOf(router.get()).getNextStartedActivity());
    }

    @Test
    public void sellerWithoutAServiceablePincodeIsSentToVerifyIt() {
        PreferenceHandler.getInstance().saveIsPincodeServiceable(false);
        Intent cameraIntent = LollipopCameraActivity.getIntent(RuntimeEnvironment.getApplication(), false, true, "home", null);
        LollipopCameraActivity camera = Robolectric.buildActivity(LollipopCameraActivity.class, cameraIntent).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(com.bradalia.misc.pincode_verification.PincodeVerificationActivity.class.getName(),
                next.intent.getComponent().getClassName());
        shadowOf(camera).receiveResult(next.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void sellerWithoutAStoreIsSentToSetItUp() {
        PreferenceHandler.getInstance().saveStoreSize("-1");
        Intent cameraIntent = LollipopCameraActivity.getIntent(RuntimeEnvironment.getApplication(), false, true, "home", null);
        LollipopCameraActivity camera = Robolectric.buildActivity(LollipopCameraActivity.class, cameraIntent).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(com.bradalia.profile.features.edit_profile.EditProfileActivity.class.getName(),
                next.intent.getComponent().getClassName());
        assertEquals(23, next.requestCode);
    }

    @Test
    public void routerWithoutExtrasClosesWithoutACamera() {
        SellRoutingActivity router = Robolectric.buildActivity(SellRoutingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellRoutingActivity.class)).setup().get();
        later(100);
        assertTrue(router.isFinishing());
        assertEquals(null, shadowOf(router).getNextStartedActivity());
    }
}
