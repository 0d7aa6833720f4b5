package com.bradalia.testing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bradalia.deeplink.DeepLinkRootActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A bradalia:// link routed as the app routes it: through DeepLinkRootActivity, as Android hands it a VIEW intent. */
public final class DeepLinks {

    private DeepLinks() {
    }

    /** The activity DeepLinkRootActivity starts for the link. */
    public static Intent route(String link) {
        DeepLinkRootActivity root = Robolectric.buildActivity(DeepLinkRootActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return shadowOf(root).getNextStartedActivity();
    }

    /** The screen the link leads to (which must be the expected one), created and shown. */
    public static <T extends Activity> T open(String link, Class<T> expected) {
        Intent next = route(link);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
