package com.bradalia.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bradalia.BuildConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging: the static methods write to logcat (debug and verbose only in debug builds); an instance,
 * provided by LoggerModule, also appends lines to the app's log file, which
 * BradaliaApp.writeLogsToSD copies out.
 */
public class AppLog {

    /**
     * Name of the log file in the app's files folder.
     */
    public static final String LOG_FILE_NAME = "logs_0.7.04.0";

    private final Context context;

    public AppLog(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Appends the message with a timestamp to the log file. Failures are only logged.
     */
    public synchronized void writeToFile(String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String line = time + " " + message + "\n";
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(LOG_FILE_NAME, Context.MODE_APPEND);
            out.write(line.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.w("AppLog", "writeToFile failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void d(String tag, String message) {
        if (BuildConfig.DEBUG) Log.d(tag, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        if (BuildConfig.DEBUG) Log.v(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
    }
}
