package com.bradalia.testing;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * A device always has an ANDROID_ID (the app sends it as its device id); Robolectric leaves it
 * unset, so this shadow gives the one device of the tests an id.
 */
@Implements(Settings.Secure.class)
public class DeviceSettings extends ShadowSettings.ShadowSecure {

    static final String ANDROID_ID = "5a1e0000c0ffee00";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return withId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int user) {
        return withId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, user));
    }

    private static String withId(String name, String value) {
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? ANDROID_ID : value;
    }
}
