/*
 * Callback that receives the finished card bitmaps together with the package name.
 */
package com.bradalia.share;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface ActOnBitmap {
    void actOnBitmap(ArrayList<Bitmap> mBitmap, String packageName);
}
