package com.bradalia.misc;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.misc.info_carousel.InfoCarouselActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

/** The info-carousel link shows the stored cards of its url and records the carousel as shown. */
@RunWith(StandInRunner.class)
public class InfoCarouselTest {

    private static InfoCarouselActivity open(String link) {
        Intent next = DeepLinks.route(link);
        assertEquals(InfoCarouselActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InfoCarouselActivity.class, next).setup().get();
    }

    @Test
    public void linkShowsCardsOfItsUrl() throws Exception {
        Session.loginAs("newseller");
        StandInServer.get().seed("carousels", "{\"_id\":\"photo_tips\",\"items\":["
                + "{\"_id\":\"c1\",\"title\":\"Use daylight\",\"content\":\"Bright light avoids blur\",\"image\":\"http://127.0.0.1/1.jpg\"},"
                + "{\"_id\":\"c2\",\"title\":\"Plain background\",\"content\":\"Let the item stand out\",\"image\":\"http://127.0.0.1/2.jpg\"}]}");

        InfoCarouselActivity activity = open("bradalia://info_carousel?url=/carousels/photo_tips&title=Got%20it");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Idle.until("cards shown", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        assertTrue(PreferenceHandler.getInstance().isInfoCarouselShown("photo_tips"));
        Button button = activity.findViewById(R.id.setup_button);
        assertEquals("Got it", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        boolean titleShown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.title_view);
            titleShown |= title != null && "Use daylight".contentEquals(title.getText());
        }
        assertTrue(titleShown);
    }

    @Test
    public void closingTheCarouselAndLeavingAtOnceClosesIt() throws Exception {
        Session.loginAs("hurried");
        StandInServer.get().seed("carousels", "{\"_id\":\"quick_tips\",\"items\":["
                + "{\"_id\":\"q1\",\"title\":\"Fold neatly\",\"content\":\"Neat folds sell\",\"image\":\"http://127.0.0.1/q.jpg\"}]}");
        ActivityController<InfoCarouselActivity> controller = Robolectric.buildActivity(InfoCarouselActivity.class,
                DeepLinks.route("bradalia://info_carousel?url=carousels/quick_tips")).setup();
        View close = controller.get().findViewById(R.id.close_view);
        Idle.until("cards shown", () -> close.getVisibility() == View.VISIBLE);

        close.performClick();
        controller.pause().stop(); // the user leaves the app right away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void unknownUrlShowsError() throws Exception {
        Session.loginAs("curious");
        InfoCarouselActivity activity = open("bradalia://info_carousel?url=carousels/none");
        Idle.until("error shown", () -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void linkWithoutUrlCloses() {
        Session.loginAs("lost");
        assertTrue(open("bradalia://info_carousel").isFinishing());
    }
}
