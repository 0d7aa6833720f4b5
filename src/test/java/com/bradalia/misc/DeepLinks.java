package com.bradalia.misc;

import android.content.Intent;
import android.net.Uri;

import com.bradalia.deeplink.DeepLinkRootActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the more part's tests: a link routed as the app routes it. */
public final class DeepLinks {

    private DeepLinks() {
    }

    /** The activity DeepLinkRootActivity starts for the link. */
    public static Intent route(String link) {
        Intent intent = DeepLinkRootActivity.getIntent(RuntimeEnvironment.getApplication(), Uri.parse(link), "test", false);
        DeepLinkRootActivity root = Robolectric.buildActivity(DeepLinkRootActivity.class, intent).setup().get();
        return shadowOf(root).getNextStartedActivity();
    }
}
