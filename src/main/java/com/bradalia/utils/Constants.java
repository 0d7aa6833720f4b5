package com.bradalia.utils;

import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

/**
 * App-wide constants and the low-memory flag set once by BradaliaApp.
 */
public class Constants {

    private Constants() {
    }

    public static final boolean IS_LOLLIPOP_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean IS_SDK_21_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Shared-element transitions are used from Lollipop on, and not on low-memory devices.
     */
    public static boolean SHOW_TRANSITION = IS_LOLLIPOP_AND_ABOVE;

    public static boolean IS_LOW_MEMORY_DEVICE = false;

    public static void setLowMemoryDevice(boolean lowMemoryDevice) {
        IS_LOW_MEMORY_DEVICE = lowMemoryDevice;
        SHOW_TRANSITION = IS_LOLLIPOP_AND_ABOVE && !lowMemoryDevice;
    }

    /**
     * App-indexing urls: the app's own deep links (scheme "bradalia").
     */
    public static final Uri BASE_APP_INDEX_PRODUCT_URI = Uri.parse("bradalia://post");
    public static final Uri BASE_APP_INDEX_PROFILE_URI = Uri.parse("bradalia://user");
    public static final Uri BASE_APP_INDEX_SEARCH_URI = Uri.parse("bradalia://search");

    /**
     * Contacts provider tables read by the contact sync.
     */
    public static final Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    public static final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    public static final Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
}
