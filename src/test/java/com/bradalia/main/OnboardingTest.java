package com.bradalia.main;

import android.content.Intent;

import com.bradalia.R;
import com.bradalia.login.LoginActivity;
import com.bradalia.misc.onboarding.OnboardingActivity;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app intro that the splash opens on a first run; its pages lead to the login screen. */
@RunWith(StandInRunner.class)
public class OnboardingTest {

    @Test
    public void firstRunIntroLeadsToLoginWithSkip() throws Exception {
        SplashActivity splash = SplashTest.launch();
        Intent intro = SplashTest.next(splash);
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, intro).setup().get();
        assertTrue(PreferenceHandler.getInstance().IsAppOnboardingShown());

        android.support.v4.view.ViewPager pager = onboarding.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            onboarding.findViewById(R.id.chevron_imageview).performClick();
        }
        assertEquals(3, pager.getCurrentItem());
        onboarding.findViewById(R.id.done_textview).performClick();

        Intent login = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("login_source", 0));
        assertTrue(login.getBooleanExtra("show_skip_button", false));
        assertTrue(onboarding.isFinishing());
    }
}
