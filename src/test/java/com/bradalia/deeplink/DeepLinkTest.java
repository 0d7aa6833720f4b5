package com.bradalia.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.bradalia.login.LoginActivity;
import com.bradalia.main.SplashActivity;
import com.bradalia.product.features.comments.CommentsActivity;
import com.bradalia.product.features.product_page.ProductActivity2;
import com.bradalia.profile.features.other_profile.ProfileActivity;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A link opened from outside reaches DeepLinkRootActivity, which routes it by its host. */
@RunWith(StandInRunner.class)
public class DeepLinkTest {

    /** Resolves the VIEW intent as Android does and opens the activity it names. */
    static DeepLinkRootActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(DeepLinkRootActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(DeepLinkRootActivity.class, view).setup().get();
    }

    @Test
    public void postLinkOpensProductPageForSignedInUser() {
        Session.loginAs("linker");
        DeepLinkRootActivity root = open("bradalia://post/5f0000000000000000000001?source=mail");
        Intent product = shadowOf(root).getNextStartedActivity();
        assertEquals(ProductActivity2.class.getName(), product.getComponent().getClassName());
        assertEquals("bradalia://post/5f0000000000000000000001?source=mail", product.getData().toString());
        assertEquals("mail", product.getStringExtra("source"));
        assertTrue(root.isFinishing());
    }

    @Test
    public void guestOnLoginOnlyLinkIsSentToLoginWithDestinationKept() {
        PreferenceHandler.getInstance().setGuestLoggedIn(true);
        DeepLinkRootActivity root = open("bradalia://wallet");
        Intent login = shadowOf(root).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(7, login.getIntExtra("login_source", 0));
        assertTrue(login.getBooleanExtra("navigate_to_uri", false));
        assertEquals(Uri.parse("bradalia://wallet"), login.getParcelableExtra("uri"));
    }

    @Test
    public void firstLaunchFromLinkRegistersThroughSplashThenRoutes() throws Exception {
        DeepLinkRootActivity root = open("bradalia://user/5f0000000000000000000002");
        ShadowActivity.IntentForResult splashIntent = shadowOf(root).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), splashIntent.intent.getComponent().getClassName());
        shadowOf(root).getNextStartedActivity();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent.intent).setup().get();
        Idle.until("splash done", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        assertTrue("registered: a guest token", !PreferenceHandler.getInstance().getLoginKey().isEmpty());

        shadowOf(root).receiveResult(splashIntent.intent, Activity.RESULT_OK, shadowOf(splash).getResultIntent());
        Intent profile = shadowOf(root).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bradalia://user/5f0000000000000000000002", profile.getData().toString());
    }

    @Test
    public void commentsLinkOpensTheCommentsAndClosesTheRouter() {
        Session.loginAs("linker");
        DeepLinkRootActivity root = open("bradalia://comments/5f0000000000000000000001");
        Intent comments = shadowOf(root).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertTrue(root.isFinishing());
    }
}
