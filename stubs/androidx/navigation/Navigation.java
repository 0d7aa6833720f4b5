/*
 * Stand-in for androidx.navigation's Navigation (navigation-runtime), which is served only for
 * androidx fragments and does not fit the support library 28 this app uses. Small working
 * replacement: finds the NavController that a NavHostFragment set on a view or its ancestors.
 */
package androidx.navigation;

import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

public final class Navigation {

    private static final Map<View, NavController> CONTROLLERS = new WeakHashMap<>();

    private Navigation() {
    }

    /**
     * The controller of the nearest NavHostFragment enclosing the view.
     *
     * @throws IllegalStateException if the view is not inside a NavHostFragment
     */
    public static NavController findNavController(View view) {
        View current = view;
        while (current != null) {
            NavController controller = CONTROLLERS.get(current);
            if (controller != null) {
                return controller;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    public static void setViewNavController(View view, NavController controller) {
        if (controller == null) {
            CONTROLLERS.remove(view);
        } else {
            CONTROLLERS.put(view, controller);
        }
    }
}
