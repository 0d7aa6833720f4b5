package com.bradalia.testing;

import com.bradalia.standin.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the stand-in API server: the server starts once per JVM, before the app's first
 * class loads, and the app is pointed at it through its one setting (FlavorConstants' system
 * property). The server's classes stay outside the sandbox, so tests and server share one instance.
 */
public class StandInRunner extends RobolectricTestRunner {

    static {
        System.setProperty("bradalia.base_url", StandInServer.get().url());
        System.setProperty("bradalia.geolocation_url", StandInServer.get().url() + "googleapis/geolocation/v1/geolocate?key=");
    }

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] configured = super.getExtraShadows(method);
        Class<?>[] all = java.util.Arrays.copyOf(configured, configured.length + 2);
        all[configured.length] = DeviceSettings.class;
        all[configured.length + 1] = DeviceMemory.class;
        return all;
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return StandInLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.bradalia.standin")
                .build();
    }
}
