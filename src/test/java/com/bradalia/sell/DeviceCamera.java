package com.bradalia.sell;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera (android.hardware.Camera), played by the test: Robolectric's shadow hands an
 * empty picture to the JPEG callback; here the shutter hands the JPEG bytes the test put in front
 * of the lens, as the camera's driver does.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

    static volatile byte[] inFrontOfTheLens = new byte[0];

    @RealObject private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (raw != null) raw.onPictureTaken(null, camera);
        if (jpeg != null) jpeg.onPictureTaken(inFrontOfTheLens, camera);
    }
}
