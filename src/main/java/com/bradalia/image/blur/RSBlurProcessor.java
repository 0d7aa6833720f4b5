/*
 * Blurs a Bitmap in place with RenderScript's ScriptIntrinsicBlur. It copies the pixels into one
 * allocation, runs one or more blur passes on that allocation and copies the result back. The
 * RenderScript context is supplied from outside and kept across calls.
 */
package com.bradalia.image.blur;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class RSBlurProcessor implements BlurProcessor {

    private static final int MAX_RADIUS = 25;
    private RenderScript rs;

    public RSBlurProcessor(RenderScript script) {
        this.rs = script;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Nullable
    @Override
    public Bitmap blur(@NonNull Bitmap bitmap, float radius, int iterations) {
        // Below API 17 no work is done and null is returned instead of the bitmap.
        if(!IS_BLUR_SUPPORTED)
            return null;

        // ScriptIntrinsicBlur only accepts radii up to 25, so a request for 40 is run as 25.
        if(radius > MAX_RADIUS) {
            radius = MAX_RADIUS;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The allocation matches the bitmap's width and height with RGBA_8888 pixels.
        Type.Builder tb = new Type.Builder(rs, Element.RGBA_8888(rs))
                .setX(width)
                .setY(height);

        Type type = tb.setMipmaps(false).create();
        Allocation allocation = Allocation.createTyped(rs, type);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blurScript.setRadius(radius);

        allocation.copyFrom(bitmap);
        // Input and output are the same allocation, so each forEach blurs the result of the
        // previous pass.
        blurScript.setInput(allocation);
        blurScript.forEach(allocation);

        // Extra passes: iterations=2 gives three passes in total, and zero or a negative value
        // gives one.
        for(int x=0; x<iterations; x++)
            blurScript.forEach(allocation);

        // Pixels go back into the caller's bitmap, which is also returned. Only the per-call
        // allocation and script are destroyed; the shared RenderScript context stays usable.
        allocation.copyTo(bitmap);
        allocation.destroy();
        blurScript.destroy();

        return bitmap;
    }
}
