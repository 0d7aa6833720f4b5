package com.bradalia;

import android.content.Intent;

import com.bradalia.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.bradalia.testing.StandInRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app starts as Android starts it: the manifest's Application, then the launcher activity. */
@RunWith(StandInRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartBuildsBothComponentsOpensChatDbAndShowsSplash() {
        BradaliaApp app = (BradaliaApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.bradaliaComponent());
        assertNotNull(app.appComponent());
        assertNotNull("injected by the application component", app.daoSession);
        assertTrue(app.daoSession.getDatabase().isOpen());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.getWindow().getDecorView().findViewById(android.R.id.content));
    }
}
