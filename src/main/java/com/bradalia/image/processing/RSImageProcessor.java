package com.bradalia.image.processing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicColorMatrix;

/**
 * Brightness, contrast and auto-enhance through a colour-matrix script. Brightness is an offset
 * added to each channel (0 leaves the image as it is, 1 adds full white); contrast scales each
 * channel around mid-grey (1 leaves it as it is). The result goes to a bitmap of the size given
 * to initialize, read back with getBitmap.
 */
public class RSImageProcessor implements ImageProcessor {

    private final RenderScript rs;
    private ScriptIntrinsicColorMatrix script;
    private Bitmap outBitmap;

    private float brightness = 0f;
    private float contrast = 1f;

    public RSImageProcessor(RenderScript script) {
        this.rs = script;
    }

    @Override
    public void initialize(int width, int height) {
        release();
        script = ScriptIntrinsicColorMatrix.create(rs, Element.U8_4(rs));
        outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void reset() {
        brightness = 0f;
        contrast = 1f;
    }

    @Override
    public void process(@NonNull Bitmap src) {
        apply(src, contrast, contrast, contrast,
                0.5f * (1 - contrast) + brightness,
                0.5f * (1 - contrast) + brightness,
                0.5f * (1 - contrast) + brightness);
    }

    /**
     * Stretches each channel so that its darkest and lightest values (ignoring the extreme 1%)
     * span the whole range.
     */
    @Override
    public Bitmap autoEnhance(@NonNull Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);

        int[][] histogram = new int[3][256];
        for (int p : pixels) {
            histogram[0][(p >> 16) & 0xff]++;
            histogram[1][(p >> 8) & 0xff]++;
            histogram[2][p & 0xff]++;
        }

        float[] scale = new float[3];
        float[] offset = new float[3];
        int clip = pixels.length / 100;
        for (int c = 0; c < 3; c++) {
            int low = 0;
            int count = 0;
            while (low < 255 && count + histogram[c][low] <= clip) {
                count += histogram[c][low++];
            }
            int high = 255;
            count = 0;
            while (high > 0 && count + histogram[c][high] <= clip) {
                count += histogram[c][high--];
            }
            if (high <= low) {
                scale[c] = 1f;
                offset[c] = 0f;
            } else {
                scale[c] = 255f / (high - low);
                offset[c] = -low / (float) (high - low);
            }
        }

        apply(src, scale[0], scale[1], scale[2], offset[0], offset[1], offset[2]);
        return getBitmap();
    }

    private void apply(Bitmap src, float sr, float sg, float sb, float ar, float ag, float ab) {
        if (script == null || outBitmap == null
                || outBitmap.getWidth() != src.getWidth() || outBitmap.getHeight() != src.getHeight()) {
            initialize(src.getWidth(), src.getHeight());
        }

        Matrix4f matrix = new Matrix4f();
        matrix.set(0, 0, sr);
        matrix.set(1, 1, sg);
        matrix.set(2, 2, sb);
        script.setColorMatrix(matrix);
        script.setAdd(ar, ag, ab, 0f);

        Allocation in = Allocation.createFromBitmap(rs, src);
        Allocation out = Allocation.createFromBitmap(rs, outBitmap);
        script.forEach(in, out);
        out.copyTo(outBitmap);
        in.destroy();
        out.destroy();
    }

    @Override
    public Bitmap getBitmap() {
        return outBitmap;
    }

    @Override
    public void release() {
        if (script != null) {
            script.destroy();
            script = null;
        }
        outBitmap = null;
    }
}
