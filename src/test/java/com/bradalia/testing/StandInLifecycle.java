package com.bradalia.testing;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.startup.InitializationProvider;

import com.bradalia.base.BaseActivity;
import com.bradalia.utils.FlavorConstants;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the part of the device that Robolectric leaves out, around each test's new Application.
 * Before the test: the app's process is named after its package, it holds the INTERNET permission
 * that installing grants, and its network is validated, and
 * the app's startup provider runs (Android creates it with the process; Robolectric only on first
 * use), which initialises WorkManager; Play services' starts are left to the device. After the test: Robolectric keeps the app's classes, and so
 * their static singletons, for the next test; those that hold this test's context, preferences or
 * subscribers are dropped and the statics it changed are set back, as a new process would start.
 */
public class StandInLifecycle extends DefaultTestLifecycle {

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        // a normal permission, granted at install (Facebook's SDK checks it)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // Play services' own services, which the SDKs start at app creation, are the device's: only
        // the app's own service starts stay recorded for the test.
        List<Intent> own = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                own.add(started);
            }
        }
        for (Intent started : own) {
            app.startService(started);
        }
    }

    @Override
    public void afterTest(Method method) {
        super.afterTest(method);
        clear("com.bradalia.utils.PreferenceHandler", "mInstance");
        clear("com.bradalia.base.utils.NetworkUtils", "instance");
        clear("com.bradalia.utils.ApiHandler", "mRequestQueue");
        clear("com.bradalia.utils.ApiHandler", "mPlainRequestQueue");
        clear(EventBus.class.getName(), "defaultInstance");
        clear("androidx.startup.AppInitializer", "sInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        clear("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        clear("com.evernote.android.job.JobManager", "instance");
        BaseActivity.fromSearch = true;
        FlavorConstants.setBaseUrl(System.getProperty(FlavorConstants.BASE_URL_PROPERTY));
        // ButterKnife turns clicks off until the main looper runs its "enable again" message.
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    private static void clear(String className, String field) {
        set(className, field, null);
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
