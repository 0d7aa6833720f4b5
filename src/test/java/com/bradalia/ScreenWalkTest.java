package com.bradalia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradalia.product.Views;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens within three touches of the start, on a phone of 360 x 740 dp with native graphics:
 * every control and text that the app shows has a size, lies on the screen (or in a list, page or
 * scroll that brings it there) and gets the touches on its centre; each step is taken by a touch.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void screensNearTheStartAreUsableByTouch() throws Exception {
        // First run: the intro, the sign-in screen and the phone sign-in.
        Activity onboarding = next(launch());
        Activity login = tapTo(onboarding, onboarding.findViewById(R.id.skip_textview));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        tapTo(login, login.findViewById(R.id.mobile_login_textview));

        // A returning user: home's toolbar buttons, sell button, tabs and a post, then the drawer.
        StandInServer server = StandInServer.get();
        server.seed("home_tabs", "{\"_id\":\"walk\",\"title\":\"Walk\",\"view_type\":1,\"redirect_url\":\"feeds/latest\",\"type\":\"tabs\"}");
        server.seed("home_tabs", "{\"_id\":\"walklooks\",\"title\":\"Looks\",\"view_type\":2,\"redirect_url\":\"feeds/looks\",\"type\":\"tabs\"}");
        String seller = server.seed("users", "{\"username\":\"walkseller\"}");
        server.seed("posts", "{\"title\":\"Walk jacket\",\"author\":\"" + seller + "\",\"status\":\"approved\",\"selling_price\":900}");
        try {
            Session.loginAs("walker");
            Session.seenBefore();
            Activity home = next(launch());
            tapTo(home, home.findViewById(R.id.search_button));
            tapTo(home, home.findViewById(R.id.cart_button));
            tapTo(home, home.findViewById(R.id.notification_button));
            next(tapTo(home, home.findViewById(R.id.fab)));
            waitFor("the first tab's feed", () -> Views.withText(home.getWindow().getDecorView(), "Walk Jacket") != null);
            tapTo(home, Views.withText(home.getWindow().getDecorView(), "Walk Jacket"));

            ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);
            tap(tabs.getChildAt(1));
            assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
            checkScreen(home);

            tap(drawerButton((ViewGroup) home.findViewById(R.id.toolbar)));
            checkScreen(home, home.findViewById(R.id.nvView));
            Activity account = tapTo(home, home.findViewById(R.id.nvView).findViewById(R.id.account_textView));
            checkScreen(account, dialogOpenedBy(account.findViewById(R.id.logout_view)));
            tap(drawerButton((ViewGroup) home.findViewById(R.id.toolbar)));
            assertFalse("the drawer button closes the drawer", home.findViewById(R.id.nvView).isShown());
        } finally {
            // The server outlives the test: its tabs go to a kind no screen reads.
            for (String id : new String[]{"walk", "walklooks"}) {
                server.seed("home_tabs", "{\"_id\":\"" + id + "\",\"title\":\"\",\"view_type\":1,\"redirect_url\":\"\",\"type\":\"retired\"}");
            }
        }
    }

    /** Taps the control; the window of the dialog that it opens. */
    private static View dialogOpenedBy(View control) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(control);
        waitFor(name(control) + " opens a dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        settle(window);
        return window;
    }

    private static View drawerButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("the toolbar has no drawer button");
    }

    private static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(launch);
    }

    /** Creates and shows the activity that the intent resolves to, as Android does, and lets it settle. */
    private static Activity show(Intent intent) {
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            settle(activity.getWindow().getDecorView());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass on the screen, as a user waits, until the condition holds; fails after ten seconds. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !condition.call(); ) {
            assertTrue("Timed out waiting for: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    /**
     * Lets four seconds pass in half-second steps, drawing the window at each step as the phone draws
     * its frames (a drawer's slide, for one, moves on only when drawn).
     */
    private static void settle(View window) {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            SystemClock.sleep(50);
        }
    }

    /** The screen that this one goes on to by itself (the splash). */
    private static Activity next(Activity activity) throws Exception {
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(activity.getClass().getSimpleName() + " goes on", next);
        Activity shown = show(next);
        checkScreen(shown);
        return shown;
    }

    /** Taps the control and returns the screen that the tap opens, checked. */
    private static Activity tapTo(Activity activity, View control) throws Exception {
        tap(control);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(name(control) + " on " + activity.getClass().getSimpleName() + " opens a screen", next);
        Activity shown = show(next);
        checkScreen(shown);
        return shown;
    }

    /** A finger's down and up on the centre of the view, through its window, once a swipe brought it into sight. */
    private static void tap(View view) throws Exception {
        waitFor(name(view) + " is shown", view::isShown);
        View window = view.getRootView();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(window);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(name(view) + " is on the screen", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(window);
    }

    /**
     * Every shown control (a view that takes clicks, or a field) and text with words: not 0 px, on
     * the screen unless a list, page or scroll holds it, and a touch on the control's centre reaches it.
     */
    private static void checkScreen(Activity activity) {
        checkScreen(activity, activity.getWindow().getDecorView());
    }

    /** Checks the part of the screen under the view, which lies on top of the rest (a drawer, a dialog). */
    private static void checkScreen(Activity activity, View part) {
        assertTrue(name(part) + " is shown", part.isShown());
        View root = part.getRootView();
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        Rect screen = new Rect(origin[0], origin[1], origin[0] + root.getWidth(), origin[1] + root.getHeight());
        List<String> faults = new ArrayList<>();
        check(activity.getClass().getSimpleName(), root, part, screen, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void check(String screenName, View root, View view, Rect screen, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        // An empty container (for fragments, say) has nothing to show or tap until code fills it.
        boolean empty = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0;
        boolean control = !empty && (view.hasOnClickListeners() || view.isClickable() || view instanceof EditText);
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0;
        if (control || text) {
            String what = screenName + ": " + name(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) faults.add(what + " is 0 px");
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            if (!screen.contains(bounds) && !inScroller(view)) {
                faults.add(what + " " + bounds.toShortString() + " is off the screen");
            } else if (control && screen.contains(bounds.centerX(), bounds.centerY())) {
                View hit = hit(root, bounds.centerX(), bounds.centerY());
                // A bar over a scroll's content covers it only until the user scrolls it clear.
                View scroller = scrollerOf(view);
                boolean scrollsClear = scroller != null && hit != null && !isWithin(hit, scroller);
                if (!scrollsClear && (hit == null || !(hit == view || isWithin(hit, view) || isWithin(view, hit)))) {
                    faults.add(what + " is covered by " + (hit == null ? "nothing" : name(hit)));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(screenName, root, group.getChildAt(i), screen, faults);
            }
        }
    }

    /** The top view that takes a touch at the point, as ViewGroup dispatches it. */
    private static View hit(View view, int x, int y) {
        if (!view.isShown()) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    private static boolean isWithin(View view, View ancestor) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScroller(View view) {
        return scrollerOf(view) != null;
    }

    private static View scrollerOf(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AbsListView || p instanceof ScrollView || p instanceof HorizontalScrollView
                    || p instanceof ViewPager || p instanceof RecyclerView || p instanceof NestedScrollView) {
                return (View) p;
            }
        }
        return null;
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : "@" + view.getResources().getResourceEntryName(view.getId());
        String words = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + words;
    }
}
