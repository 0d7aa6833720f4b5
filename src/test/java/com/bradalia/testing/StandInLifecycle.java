package com.bradalia.testing;

import com.bradalia.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.DefaultTestLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric keeps the app's classes, and so their static singletons, from one test to the next,
 * while each test gets a new Application, created before beforeTest runs. After each test the
 * singletons that hold its context, preferences or subscribers are dropped and the statics it
 * changed are set back, so the next test's app starts as a new process would.
 */
public class StandInLifecycle extends DefaultTestLifecycle {

    @Override
    public void afterTest(Method method) {
        super.afterTest(method);
        clear("com.bradalia.utils.PreferenceHandler", "mInstance");
        clear("com.bradalia.base.utils.NetworkUtils", "instance");
        clear("com.bradalia.utils.ApiHandler", "mRequestQueue");
        clear(EventBus.class.getName(), "defaultInstance");
        BaseActivity.fromSearch = true;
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
