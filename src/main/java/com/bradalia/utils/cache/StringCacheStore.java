/*
 * Keeps strings in a DiskLruCache where each key holds two values: the write time in epoch
 * milliseconds at index 0 and the string at index 1. Reads compare that time with the caller's
 * validity and return null for missing, undated or stale entries. Observables are built eagerly
 * from results computed on the calling thread.
 */
package com.bradalia.utils.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bradalia.utils.AppLog;
import com.bradalia.utils.StringUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

import rx.Observable;

public class StringCacheStore implements CacheStore<String> {

    public static final String CACHE_DIR = "string_cache_store";
    private static final long DEFAULT_MAX_SIZE = 1024 * 1024 * 10;  // 10 MB
    private static final int VALUES_COUNT = 2;
    private static final int VALUE_INDEX = 1;
    private static final int DATE_INDEX = 0;
    private static final String TAG = "StringCacheStore";


    private final DiskLruCache diskLruCache;

    public StringCacheStore(@NonNull File dir, int appVersion, long maxSize) throws IOException {
        makeCacheDir(dir);  //will throw exception on null
        diskLruCache = DiskLruCache.open(dir, appVersion, VALUES_COUNT, maxSize);

        AppLog.d(TAG, "String Cache Store created: " + dir.getAbsolutePath());
    }

    @Nullable
    public synchronized static StringCacheStore getDefaultStore(@NonNull Context context, @NonNull String dirName) {
        AppLog.d(TAG, "default store: " + dirName);
        try {
            return new StringCacheStore(new File(context.getCacheDir(),
                    dirName), 7040, DEFAULT_MAX_SIZE);
        } catch (IOException e) {

            e.printStackTrace();
        }
        return null;
    }

    private void makeCacheDir(@NonNull File cacheDir) throws IOException {
        if (!cacheDir.exists()) {
            // mkdir creates only the last path segment, so the parent must already exist.
            if (!cacheDir.mkdir()) {
                throw new IOException("Unable to create directory: " + cacheDir.getAbsolutePath());
            }
        }
    }


    private String getString(@NonNull String key) throws IOException {
        DiskLruCache.Snapshot snapshot = diskLruCache.get(key);

        if (snapshot == null)
            return null;

        String value = null;
        try {
            value = snapshot.getString(VALUE_INDEX);
        } catch (IOException e) {
        }
        snapshot.close();
        return value;
    }

    private String getStringIfNotExpired(@NonNull String key, long validity) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(key);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (snapshot == null)
            return null;


        // A negative validity, such as NO_VALIDITY, skips the age check and returns whatever is
        // stored.
        if(validity >= 0) {
            String validityStr = null;
            try {
                validityStr = (snapshot.getString(DATE_INDEX));
            } catch (IOException e) {
            }

            if (StringUtils.isNullOrEmpty(validityStr)) {
                snapshot.close();
                return null;
            }

            long dateInMillis = 0;
            try {
                // An unparseable stamp leaves dateInMillis at 0, so the entry counts as written at
                // the epoch and fails any validity shorter than the current time in millis.
                dateInMillis = Long.valueOf(validityStr);
            } catch (NumberFormatException ignored) {
            }

            // Strict comparison: saved at 1,000 with DEFAULT_VALIDITY, a read at 86,401,000 still
            // returns the value and one at 86,401,001 returns null.
            if (System.currentTimeMillis() - dateInMillis > validity) {
                snapshot.close();
                return null;
            }
        }


        String value = null;
        try {
            value = snapshot.getString(VALUE_INDEX);
        } catch (IOException e) {
        }
        snapshot.close();
        return value;
    }


    @Override
    public Observable<String> get(@NonNull String key, long validity) {
        // The lookup runs now, on the caller's thread, not on subscription; a miss emits null.
        return Observable.just(getStringIfNotExpired(key, validity));
    }


    private synchronized boolean putString(@NonNull String key, @NonNull String value,
                                           long timestamp) throws IOException {
        // edit returns null while another edit of this key is open, and that is reported as false.
        DiskLruCache.Editor editor = diskLruCache.edit(key);

        if (editor == null)
            return false;

        try {
            // Writing both slots in one edit keeps every committed entry dated for the expiry
            // check.
            editor.set(DATE_INDEX, String.valueOf(timestamp));
            editor.set(VALUE_INDEX, value);
            editor.commit();
        } catch (IOException e) {
            editor.abort();
            return false;
        }

        return true;
    }

    @Override
    public boolean putSync(@NonNull String key, @NonNull String value) throws IOException {
        return this.putString(key, value, System.currentTimeMillis());
    }

    @Override
    public Observable<Boolean> put(@NonNull String key, @NonNull String value) {
        try {
            // An IOException from opening the editor becomes an error emission; failures while
            // writing come back as false.
            return Observable.just(this.putString(key, value, System.currentTimeMillis()));
        } catch (IOException e) {
            return Observable.error(e);
        }
    }



    private boolean deleteString(@NonNull String key) throws IOException {
        return diskLruCache.remove(key);
    }

    @Override
    public Observable<Boolean> delete(@NonNull String key) {
        try {
            // Emits true only if an entry was actually removed.
            return Observable.just(this.deleteString(key));
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    @Override
    public void deleteStore() throws IOException {
        // Closes the underlying cache and deletes its files, leaving this instance bound to a
        // closed cache.
        diskLruCache.delete();
    }




}
