package com.bradalia.testing;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric keeps the app's classes, and so their static singletons, from one test to the next,
 * while each test gets a new Application. Before each test the singletons that hold the previous
 * test's context, preferences or subscribers are dropped, as a new process would start without them.
 */
public class StandInLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        clear("com.bradalia.utils.PreferenceHandler", "mInstance");
        clear("com.bradalia.base.utils.NetworkUtils", "instance");
        clear("com.bradalia.utils.ApiHandler", "mRequestQueue");
        clear(EventBus.class.getName(), "defaultInstance");
        super.beforeTest(method);
    }

    private static void clear(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
