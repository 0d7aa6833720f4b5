package com.bradalia.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Bitmap decoding, rotation, snapshots and writing, plain and as Observables (which do their work
 * when subscribed, on the subscriber's scheduler).
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Writes the bitmap as a JPEG of quality 90 into the file, replacing its content.
     */
    public static void writeBitmapToFile(@NonNull Bitmap bitmap, @NonNull File file) throws IOException {
        writeBitmap(bitmap, file, 90);
    }

    /**
     * Emits true once the bitmap is written as a JPEG of the given quality.
     */
    public static Observable<Boolean> writeBitmapToFile(@NonNull final Bitmap bitmap, @NonNull final File file,
                                                       final int quality) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                writeBitmap(bitmap, file, quality);
                return true;
            }
        });
    }

    private static void writeBitmap(@NonNull Bitmap bitmap, @NonNull File file, int quality) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("could not compress bitmap into " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Draws the laid-out view into a new bitmap of its size; with drawBackground the bitmap is
     * first filled white (a view with a transparent background otherwise gives a black JPEG).
     * Null when the view has no size yet.
     */
    @Nullable
    public static Bitmap loadBitmapFromView(@NonNull View view, boolean drawBackground) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawBackground) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static Observable<Bitmap> rotateBitmapRx(@NonNull final Bitmap bitmap, final float degrees) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return rotateBitmap(bitmap, degrees);
            }
        });
    }

    @NonNull
    public static Bitmap rotateBitmap(@NonNull Bitmap bitmap, float degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the image file, subsampled so that its longer side is at most maxSize pixels (about;
     * then scaled down exactly), and turned upright by its EXIF orientation when fixOrientation.
     * Emits an error when the file cannot be decoded.
     */
    public static Observable<Bitmap> readBitmapFromFileRx(@NonNull final String path, final boolean fixOrientation,
                                                          final int maxSize) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return readBitmapFromFile(path, fixOrientation, maxSize);
            }
        });
    }

    @NonNull
    public static Bitmap readBitmapFromFile(@NonNull String path, boolean fixOrientation, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }

        int sampleSize = 1;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        while (maxSize > 0 && longer / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("could not decode " + path);
        }

        int decodedLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && decodedLonger > maxSize) {
            float scale = (float) maxSize / decodedLonger;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        if (fixOrientation) {
            float degrees = getExifRotation(path);
            if (degrees != 0) {
                Bitmap rotated = rotateBitmap(bitmap, degrees);
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }
        }
        return bitmap;
    }

    private static float getExifRotation(@NonNull String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A readable file path for the uri: the path of a file uri, the media store's path of a
     * content uri, or else a copy of the content in the cache folder. Null if nothing can be read.
     */
    @Nullable
    public static String getFilePathFromUri(@NonNull Context context, @Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (!StringUtils.isNullOrEmpty(path) && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (RuntimeException e) {
            AppLog.w("BitmapUtils", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File copy = File.createTempFile("picked_", ".jpg", context.getCacheDir());
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            AppLog.w("BitmapUtils", e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
