/*
 * Stand-in for androidx.navigation's NavController (navigation-runtime), which is served only for
 * androidx fragments and does not fit the support library 28 this app uses. Small working
 * replacement: reads a navigation graph XML (<navigation> with <fragment> and <activity>
 * destinations and their <action> elements), shows fragment destinations in the support
 * FragmentManager of its NavHostFragment with a back stack entry each, and starts activity
 * destinations with the arguments as intent extras. Only navigate(int) and navigate(int, Bundle)
 * are offered to the app.
 */
package androidx.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NavController {

    private final Context context;
    private FragmentManager fragmentManager;
    private int containerId;

    private int startDestinationId;
    private final Map<Integer, Destination> destinations = new HashMap<>();
    /** Actions declared on the graph itself, usable from every destination. */
    private final Map<Integer, Integer> globalActions = new HashMap<>();

    public NavController(Context context) {
        this.context = context;
    }

    /**
     * Wiring done by NavHostFragment: fragment destinations go into this manager's container.
     */
    public void setFragmentHost(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Reads the graph. It does not show the start destination; see navigateToStart.
     */
    public void setGraph(int graphResId) {
        destinations.clear();
        globalActions.clear();
        XmlResourceParser parser = context.getResources().getXml(graphResId);
        try {
            Destination current = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("navigation".equals(tag)) {
                        startDestinationId = resourceAttribute(parser, "startDestination");
                    } else if ("fragment".equals(tag) || "activity".equals(tag)) {
                        current = new Destination(tag, resourceAttribute(parser, "id"),
                                stringAttribute(parser, "name"));
                        destinations.put(current.id, current);
                    } else if ("action".equals(tag)) {
                        int actionId = resourceAttribute(parser, "id");
                        int destinationId = resourceAttribute(parser, "destination");
                        if (current != null) {
                            current.actions.put(actionId, destinationId);
                        } else {
                            globalActions.put(actionId, destinationId);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    if ("fragment".equals(tag) || "activity".equals(tag)) {
                        current = null;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph "
                    + context.getResources().getResourceName(graphResId), e);
        } finally {
            parser.close();
        }
    }

    /**
     * Shows the graph's start destination as the root of the host (no back stack entry).
     */
    public void navigateToStart(Bundle args) {
        Destination start = destinations.get(startDestinationId);
        if (start == null) {
            throw new IllegalStateException("navigation graph has no start destination");
        }
        if (start.isActivity()) {
            startActivity(start, args);
            return;
        }
        Fragment fragment = Fragment.instantiate(context, start.className, args);
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commit();
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    /**
     * resId is an action of the current destination, an action of the graph, or a destination id.
     */
    public void navigate(int resId, Bundle args) {
        Destination current = destinations.get(getCurrentDestinationId());
        Integer destinationId = current != null ? current.actions.get(resId) : null;
        if (destinationId == null) {
            destinationId = globalActions.get(resId);
        }
        if (destinationId == null) {
            destinationId = resId;
        }

        Destination destination = destinations.get(destinationId);
        if (destination == null) {
            throw new IllegalArgumentException("navigation destination "
                    + resourceName(resId) + " is unknown to this NavController");
        }

        if (destination.isActivity()) {
            startActivity(destination, args);
        } else {
            Fragment fragment = Fragment.instantiate(context, destination.className, args);
            // The entry name keeps the destination id, so the current destination can be told
            // again after the activity is recreated.
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .setPrimaryNavigationFragment(fragment)
                    .addToBackStack(String.valueOf(destination.id))
                    .commit();
        }
    }

    private int getCurrentDestinationId() {
        if (fragmentManager != null) {
            int count = fragmentManager.getBackStackEntryCount();
            if (count > 0) {
                String name = fragmentManager.getBackStackEntryAt(count - 1).getName();
                try {
                    return Integer.parseInt(name);
                } catch (NumberFormatException ignored) {
                    // an entry not made by this controller
                }
            }
        }
        return startDestinationId;
    }

    private void startActivity(Destination destination, Bundle args) {
        Intent intent = new Intent();
        intent.setClassName(context, destination.className);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String resourceName(int resId) {
        try {
            return context.getResources().getResourceName(resId);
        } catch (RuntimeException e) {
            return String.valueOf(resId);
        }
    }

    private static int resourceAttribute(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private static String stringAttribute(XmlResourceParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    private static final class Destination {
        final String kind;
        final int id;
        final String className;
        final Map<Integer, Integer> actions = new HashMap<>();

        Destination(String kind, int id, String className) {
            this.kind = kind;
            this.id = id;
            this.className = className;
        }

        boolean isActivity() {
            return "activity".equals(kind);
        }
    }
}
