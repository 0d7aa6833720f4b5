package com.bradalia.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bradalia.R;
import com.bradalia.misc.video_page.VideoDummyActivity;
import com.bradalia.misc.web_view.WebViewActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.YouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links open the in-app web view; the video link hands the video to the player. */
@RunWith(StandInRunner.class)
public class WebViewAndVideoTest {

    @Test
    public void webLinkOpensPageInWebView() {
        Session.loginAs("webber");
        String page = StandInServer.get().url() + "blog/spring-edit";
        Intent next = DeepLinks.route(page);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void intentWithoutUrlFinishes() {
        Activity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLinkOpensOnlyPagesOnTheAppsOwnHost() {
        String own = StandInServer.get().url() + "blog/spring-edit";
        WebViewActivity ownPage = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bradalia://web?url=" + Uri.encode(own)))).setup().get();
        assertEquals(own, shadowOf((WebView) ownPage.findViewById(R.id.webview)).getLastLoadedUrl());

        WebViewActivity foreign = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bradalia://web?url=" + Uri.encode("https://example.org/page")))).setup().get();
        assertNull(shadowOf((WebView) foreign.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(foreign.isFinishing());
    }

    @Test
    public void videoLinkStartsPlayerWithIdAndStart() {
        Session.loginAs("viewer");
        Intent next = DeepLinks.route(RuntimeEnvironment.getApplication().getString(R.string.deeplink_scheme) + "://video?id=abc123&start=42");
        assertEquals(VideoDummyActivity.class.getName(), next.getComponent().getClassName());

        VideoDummyActivity dummy = Robolectric.buildActivity(VideoDummyActivity.class, next).setup().get();
        Intent player = shadowOf(dummy).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("abc123", player.getStringExtra(YouTubePlayerActivity.YOUTUBE_VIDEO_ID));
        assertEquals(42, player.getIntExtra(YouTubePlayerActivity.VIDEO_START_TIME, 0));
        assertTrue(dummy.isFinishing());
    }

    @Test
    public void videoLinkWithoutIdOnlyCloses() {
        Activity dummy = Robolectric.buildActivity(VideoDummyActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bradalia://video"))).setup().get();
        assertNull(shadowOf(dummy).getNextStartedActivity());
        assertTrue(dummy.isFinishing());
    }
}
