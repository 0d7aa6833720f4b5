package com.bradalia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: plays Android's part. Robolectric creates the Application from the
 * manifest; this launches the launcher activity (or the activity that the URI in -Dstart.uri resolves
 * to), runs the main looper, follows the activities that each screen starts, and prints each screen
 * with its visible texts. With -Dstart.user=NAME the app starts signed in as a returning user.
 */
@RunWith(StandInRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            Session.loginAs(user);
            Session.seenBefore();
        }
        String uri = System.getProperty("start.uri", "");
        Intent intent = uri.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        for (int screen = 0; intent != null && screen < 5; screen++) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity resolves " + intent);
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The server answers on other threads: run the looper in real time until the screen
            // moves on, or for ten seconds.
            Intent next = null;
            for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            System.out.println("== On screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            intent = next;
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
