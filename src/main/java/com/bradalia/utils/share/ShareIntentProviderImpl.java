/*
 * Builds Android share intents for images and manages an "images" folder inside the app cache.
 * saveBitmapToCacheFile writes a bitmap there as JPEG. getUriForFile turns a file into a
 * FileProvider content URI using the authority from a string resource. The single and multiple
 * createShareIntent builders wrap URIs in ACTION_SEND or ACTION_SEND_MULTIPLE with read permission
 * granted. The File and package overloads convert or narrow the target and then delegate.
 * isImageCached looks up a name in the same folder.
 */
package com.bradalia.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.bradalia.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func0;

public class ShareIntentProviderImpl implements ShareIntentProvider {

    private Context context;

    public ShareIntentProviderImpl(Context context) {
        this.context = context;
    }


    @Override
    public Observable<File> saveBitmapToCacheFile(@NonNull final Bitmap image,
                                                  @NonNull final String fileName, final int quality) {

        // defer delays the directory and file work until subscription and repeats it for each
        // subscriber.
        return Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                File imagePath = new File(context.getCacheDir(), "images");
                // A directory that already exists or is newly created counts as success; otherwise
                // an error is emitted instead of a file.
                boolean createImages = imagePath.exists() || imagePath.mkdirs();
                if(!createImages) {
                    return Observable.error(new FileNotFoundException("Unable to create images directory in cache"));
                }

                // fileName is resolved inside the images folder, and FileOutputStream truncates an
                // existing file with the same name.
                File newFile = new File(imagePath, fileName);

                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(newFile);
                    // quality is the JPEG compression level, from 0 to 100.
                    image.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    return Observable.just(newFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                } finally {
                    // The stream is closed after the result Observable is created; a failure to
                    // close is only printed and does not change the emitted result.
                    try {
                        if(stream != null) {
                            stream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public Uri getUriForFile(@NonNull File file) {
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // one of its configured paths, or FileProvider throws IllegalArgumentException.
        String authority = context.getResources().getString(R.string.share_provider);

        return FileProvider.getUriForFile(context, authority, file);
    }

    @Override
    public Intent createShareIntent(@NonNull Uri imageUri) {
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without holding a storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type comes from the content resolver and can be null if the provider cannot
        // determine it.
        shareIntent.setDataAndType(imageUri, context.getContentResolver().getType(imageUri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        return shareIntent;
    }

    @Override
    public Intent createShareIntent(@NonNull ArrayList<Uri> imageUrls) {
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A fixed image wildcard type is used because the URIs are not inspected individually.
        shareIntent.setType("image/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUrls);

        return shareIntent;
    }

    @Override
    public Intent createShareIntent(@NonNull File file, @Nullable String packageName) {
        // Converts the file through FileProvider, so the same authority and path rules apply.
        Uri imageUri = getUriForFile(file);

        return createShareIntent(imageUri, packageName);
    }

    @Override
    public Intent createShareIntent(@NonNull Uri imageUri, @Nullable String packageName) {
        Intent shareIntent = createShareIntent(imageUri);

        // A null package leaves the intent open to any app that handles the action.
        if(packageName != null) {
            shareIntent.setPackage(packageName);
        }

        return shareIntent;
    }

    @Override
    public Intent createShareIntent(@NonNull ArrayList<Uri> imageUrls, @Nullable String packageName) {
        Intent shareIntent = createShareIntent(imageUrls);
        if(packageName != null) {
            shareIntent.setPackage(packageName);
        }

        return shareIntent;
    }

    @Override
    public File isImageCached(@NonNull String fileName) {
        // Checks the same cache folder that saveBitmapToCacheFile writes to, and returns null when
        // either the folder or the file is missing.
        File imagePath = new File(context.getCacheDir(), "images");
        if(imagePath.exists()) {
            File newFile = new File(imagePath, fileName);
            if(newFile.exists()) {
                return newFile;
            }
        }

        return null;
    }
}
