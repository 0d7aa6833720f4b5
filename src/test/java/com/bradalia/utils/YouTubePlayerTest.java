package com.bradalia.utils;

import android.content.Intent;
import android.os.Looper;

import com.bradalia.R;
import com.bradalia.badges.DisabledBadgesActivity;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A feed's video opens the player through BaseActivity.showYoutubeVideo; it resumes where it was left. */
@RunWith(StandInRunner.class)
public class YouTubePlayerTest {

    @Test
    public void videoPlaysFromGivenTimeThenResumesWhereLeft() {
        String me = Session.loginAs("viewer");
        DisabledBadgesActivity screen = Robolectric.buildActivity(DisabledBadgesActivity.class,
                DisabledBadgesActivity.getIntentForBadges(RuntimeEnvironment.getApplication(), me, "feed")).setup().get();
        screen.showYoutubeVideo("dQw4w9WgXcQ", 42000, "feed", null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());

        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        YouTubePlayerView view = player.findViewById(R.id.youtube_player);
        assertEquals("dQw4w9WgXcQ", view.getVideoId());
        assertEquals("dQw4w9WgXcQ @ 42s", view.getText().toString());
        player.onBackPressed();

        screen.showYoutubeVideo("dQw4w9WgXcQ", 0, "feed", null);
        YouTubePlayerActivity again = Robolectric.buildActivity(YouTubePlayerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("dQw4w9WgXcQ @ 42s", ((YouTubePlayerView) again.findViewById(R.id.youtube_player)).getText().toString());
    }
}
