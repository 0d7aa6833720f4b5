/*
 * Static helpers for file I/O: reading a raw resource into a String, writing and reading whole
 * byte arrays, deleting a file by path, and creating an empty file with a timestamp name.
 * saveImageWithExif builds on writeBytesToFile. It writes the bytes first, then reopens the same
 * file to set its EXIF orientation tag.
 */
package com.bradalia.sell.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    /**
     * Sizes the buffer from available() and fills it with one read call. The bytes are then
     * decoded with the platform default charset.
     */
    public static String readFile(@NonNull Context context, @RawRes int resId)
            throws IOException {
        InputStream listingInput = context.getResources().openRawResource(resId);

        byte[] buffer = new byte[listingInput.available()];
        listingInput.read(buffer);
        return new String(buffer);
    }

    /**
     * Returns true whenever it returns at all; any failure shows up only as an IOException. The
     * finally block closes the stream even when write throws.
     */
    public static boolean writeBytesToFile(@NonNull byte[] data, @NonNull File file)
            throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }
        return true;
    }

    /**
     * The bytes must be written first, because ExifInterface reads the existing file at that path
     * before saveAttributes rewrites it. 0, 90, 180 and 270 degrees map to their matching EXIF
     * constants. Any other number, such as 45, gets ORIENTATION_UNDEFINED.
     */
    public static boolean saveImageWithExif(@NonNull byte[] bitmapdata,
                                            @NonNull File photo,
                                            int orientation) throws IOException {
        writeBytesToFile(bitmapdata, photo);

        ExifInterface ei = new ExifInterface(photo.getAbsolutePath());
        ei.setAttribute(ExifInterface.TAG_ORIENTATION, orientation == 90 ? String.valueOf(ExifInterface.ORIENTATION_ROTATE_90) :
                orientation == 180 ? String.valueOf(ExifInterface.ORIENTATION_ROTATE_180) :
                        orientation == 0 ? String.valueOf(ExifInterface.ORIENTATION_NORMAL) :
                                orientation == 270 ? String.valueOf(ExifInterface.ORIENTATION_ROTATE_270) :
                                        String.valueOf(ExifInterface.ORIENTATION_UNDEFINED));
        ei.saveAttributes();

        return true;
    }

    /**
     * A null or empty path returns false without touching the file system. Otherwise the result is
     * whatever File.delete returns, which is also false when nothing exists at the path.
     */
    public static boolean deleteFile(@Nullable String localPath){
        if (localPath == null || localPath.isEmpty()){
            return false;
        }

        File file = new File(localPath);
        return file.delete();
    }

    /**
     * The buffer size comes from file.length() cast to int. For an empty file, read returns 0
     * rather than -1, so a zero-length array comes back. Failures while closing are swallowed, so
     * they never replace the read result or its exception.
     */
    public static byte[] read(@NonNull File file) throws IOException {
        byte[] buffer = new byte[(int) file.length()];
        InputStream ios = null;
        try {
            ios = new FileInputStream(file);
            if (ios.read(buffer) == -1) {
                throw new IOException(
                        "EOF reached while trying to read the whole file");
            }
        } finally {
            try {
                if (ios != null)
                    ios.close();
            } catch (IOException e) {
            }
        }
        return buffer;
    }

    /**
     * The name is Photo_ plus a millisecond timestamp and fileNameAppend, under Bradalia on external
     * storage. That folder must exist, or createNewFile throws IOException.
     */
    public static File getNewTimestampFile(String fileNameAppend) throws IOException{
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        String path = Environment.getExternalStorageDirectory()+"/Bradalia/Photo_"+timeStamp+fileNameAppend;
        File file = new File(path);
        // The result of createNewFile is not checked, so a file that already exists is returned as
        // it is.
        file.createNewFile();
        return file;
    }
}
