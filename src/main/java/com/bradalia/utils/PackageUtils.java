/*
 * Checks whether apps are installed and opens a URI through an app chooser.
 */
package com.bradalia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

public class PackageUtils {

    public static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static final String YOUTUBE_PACKAGE_NAME = "com.google.android.youtube";
    public static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";

    public static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
        // A package with no launchable activity counts as not installed, even when it is present.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if(intent == null)
            return false;

        return true;
    }

    public static boolean isYoutubeInstalled(@NonNull Context context) {
        return isAppInstalled(context, YOUTUBE_PACKAGE_NAME);
    }

    public static void launch3rdPartyIntent(@NonNull Context context, @NonNull String uri, @NonNull String title) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Counts the activities that can view the URI. With none, nothing is started and no error
        // is raised, which keeps startActivity from throwing for an unhandled intent.
        int count = context.getPackageManager().queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).size();
        if(count > 0) {
            context.startActivity(Intent.createChooser(launchIntent, title));
        }
    }
}
