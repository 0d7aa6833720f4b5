package com.bradalia.misc;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.bradalia.R;
import com.bradalia.misc.settings.SettingsActivity;
import com.bradalia.profile.features.profile_navigation.MyAccountHostActivity;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page, opened from My account's rows, writes each switch to the preferences. */
@RunWith(StandInRunner.class)
public class SettingsActivityTest {

    private static Intent openFromMyAccount(int rowId) {
        MyAccountHostActivity host = Robolectric.buildActivity(MyAccountHostActivity.class).setup().get();
        host.findViewById(rowId).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void notificationRowOpensNotificationSectionAndSwitchWritesPreference() {
        Intent intent = openFromMyAccount(R.id.notification_settings_view);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_settings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.privacy_settings).getVisibility());
        SwitchCompat sound = activity.findViewById(R.id.sound_switch);
        boolean before = PreferenceHandler.getInstance().isPushSoundEnabled();
        assertEquals(before, sound.isChecked());
        sound.performClick();
        assertEquals(!before, PreferenceHandler.getInstance().isPushSoundEnabled());
    }

    @Test
    public void privacyRowShowsOnlyPrivacySection() {
        Intent intent = openFromMyAccount(R.id.privacy_settings_view);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy_settings).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notification_settings).getVisibility());
        SwitchCompat history = activity.findViewById(R.id.product_history_switch);
        boolean before = PreferenceHandler.getInstance().isSaveHistoryEnabled();
        history.performClick();
        assertEquals(!before, PreferenceHandler.getInstance().isSaveHistoryEnabled());
    }

    @Test
    public void missingKeyFinishes() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
