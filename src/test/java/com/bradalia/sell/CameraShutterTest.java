package com.bradalia.sell;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.view.View;
import android.view.TextureView;

import com.bradalia.R;
import com.bradalia.image.features.enhancement.ImageEnhancementActivity;
import com.bradalia.sell.features.camera.LollipopCameraActivity;
import com.bradalia.sell.features.sell.SellActivity2;
import com.bradalia.sell.features.sell.SellRoutingActivity;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.utils.PreferenceHandler;
import com.bradalia.testing.StandInRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The listing camera's own shutter. The test device reports no camera2 hardware level above
 * LEGACY, so the camera runs on android.hardware.Camera (LegacyCameraApi), here Robolectric's camera
 * with the device's back camera and its shutter (DeviceCamera).
 */
@RunWith(StandInRunner.class)
@Config(shadows = {DeviceFilter.class, DeviceCamera.class})
public class CameraShutterTest {

    @Before
    public void sellerWithACamera() {
        Session.loginAs("shooter");
        PreferenceHandler prefs = PreferenceHandler.getInstance();
        prefs.saveIsPincodeServiceable(true);
        prefs.saveStoreId("store1");
        prefs.saveStoreSize("5");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void cameraPutAway() {
        ShadowCamera.clearCameraInfo();
        DeviceCamera.inFrontOfTheLens = new byte[0];
    }

    /** The camera as the sell button opens it, its preview shown (the device hands the surface). */
    private static LollipopCameraActivity openCamera() {
        return showPreview(startCamera().get());
    }

    private static ActivityController<LollipopCameraActivity> startCamera() {
        Intent routing = SellRoutingActivity.getIntent(RuntimeEnvironment.getApplication(), "home");
        SellRoutingActivity router = Robolectric.buildActivity(SellRoutingActivity.class, routing).setup().get();
        return Robolectric.buildActivity(LollipopCameraActivity.class, shadowOf(router).getNextStartedActivity()).setup();
    }

    private static LollipopCameraActivity showPreview(LollipopCameraActivity camera) {
        TextureView preview = camera.findViewById(R.id.preview_view);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        Wizard.settle();
        return camera;
    }

    private static void shoot(LollipopCameraActivity camera) throws Exception {
        DeviceCamera.inFrontOfTheLens = Pictures.jpeg(1280, 960);
        camera.findViewById(R.id.progress_fab).performClick();
        Idle.until("picture taken", () -> camera.findViewById(R.id.retake_button).getVisibility() == View.VISIBLE);
    }

    /** The seller accepts the shot (the shutter button, now a tick): the picture goes on to the crop. */
    private static File accept(LollipopCameraActivity camera) {
        camera.findViewById(R.id.progress_fab).performClick();
        Wizard.settle();
        Intent crop = shadowOf(camera).peekNextStartedActivity();
        assertEquals(ImageEnhancementActivity.class.getName(), crop.getComponent().getClassName());
        ArrayList<String> taken = crop.getStringArrayListExtra("images");
        assertEquals(1, taken.size());
        return new File(taken.get(0));
    }

    @Test
    public void shutterTakesThePictureThatGoesOnToCropAndTheWizard() throws Exception {
        LollipopCameraActivity camera = openCamera();
        shoot(camera);
        File picture = accept(camera);
        assertTrue(picture.getName().startsWith("post_"));
        assertEquals(new File(camera.getCacheDir(), picture.getName()), picture);
        BufferedImage saved = ImageIO.read(picture);
        assertEquals(1280, saved.getWidth());
        assertEquals(960, saved.getHeight());
        // the back camera's sensor is turned 90 degrees: the picture says so
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(picture.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));

        Intent sell = Wizard.cropAndGoOn(camera, shadowOf(camera).getNextStartedActivity());
        assertEquals(SellActivity2.class.getName(), sell.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), sell.getStringArrayListExtra("images").get(0));
    }

    @Test
    public void retakeDropsThePictureAndTheNextShotGoesOn() throws Exception {
        LollipopCameraActivity camera = openCamera();
        shoot(camera);
        File[] first = camera.getCacheDir().listFiles((dir, name) -> name.startsWith("post_"));
        assertEquals(1, first.length);

        camera.findViewById(R.id.retake_button).performClick();
        Wizard.settle();
        assertFalse(first[0].exists());
        assertEquals(View.GONE, camera.findViewById(R.id.retake_button).getVisibility());

        shoot(camera);
        File second = accept(camera);
        assertTrue(second.length() > 0);
        assertFalse(second.equals(first[0]));
    }

    @Test
    public void aPrimingScreenRebuiltAfterTheCameraWasAllowedInSettingsGoesAway() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<LollipopCameraActivity> camera = startCamera();
        showPreview(camera.get());
        assertNotNull(camera.get().findViewById(R.id.grant_button));

        // the seller allows the camera in the app's settings; the camera screen is rebuilt meanwhile
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.recreate();
        showPreview(camera.get());
        assertNull(camera.get().findViewById(R.id.grant_button));
    }

    @Test
    public void aCameraThatWillNotOpenLeavesTheSystemCameraAndGallery() {
        ShadowCamera.clearCameraInfo();
        LollipopCameraActivity camera = openCamera();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.fallback_layout).getVisibility());
        assertEquals(camera.getString(R.string.camera_error_info), ShadowToast.getTextOfLatestToast());
    }
}
