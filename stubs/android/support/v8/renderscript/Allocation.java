/* Stand-in for android.support.v8.renderscript.Allocation (not served here): an ARGB pixel
 * buffer copied from and to a Bitmap in plain Java. */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(bitmap.getWidth(), bitmap.getHeight());
        allocation.copyFrom(bitmap);
        return allocation;
    }

    public void copyFrom(Bitmap bitmap) {
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void destroy() {
    }
}
