/*
 * Shows notification and/or privacy preference switches, picked by an int intent extra, and each
 * switch mirrors and writes one PreferenceHandler value. onCreate binds the views with
 * ButterKnife, sets up the toolbar and picks the visible sections. It then sets each switch from
 * its stored value before attaching a listener that saves every change at once. A clear-history
 * button asks for confirmation in a dialog and then wipes recent products and saved searches.
 */
package com.bradalia.misc.settings;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.models.providers.search.SearchSuggestionProviderImpl;
import com.bradalia.utils.PreferenceHandler;

public class SettingsActivity extends BaseActivity {

    /**
     * Values for the KEY_SETTINGS extra that select which sections setUpSettings shows.
     */
    public static final int ALL_SETTINGS = 90;
    public static final int NOTIFICATION_SETTINGS = 91;
    public static final int PRIVACY_SETTINGS = 92;

    /**
     * Intent extra key holding one of the three section values above.
     */
    public static final String KEY_SETTINGS = "settings_key";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sound_switch)
    SwitchCompat soundSwitch;

    @BindView(R.id.vibrate_switch)
    SwitchCompat vibrateSwitch;

    @BindView(R.id.chat_sound_switch)
    SwitchCompat chatSoundSwitch;

    @BindView(R.id.chat_vibrate_switch)
    SwitchCompat chatVibrateSwitch;

    @BindView(R.id.offer_sound_switch)
    SwitchCompat offerSoundSwitch;

    @BindView(R.id.offer_ringtone_switch)
    SwitchCompat offerRingtoneSwitch;

    @BindView(R.id.offer_vibrate_switch)
    SwitchCompat offerVibrateSwitch;

    @BindView(R.id.product_history_switch)
    SwitchCompat historySwitch;

    @BindView(R.id.product_search_switch)
    SwitchCompat searchSwitch;

    @BindView(R.id.clear_history_button)
    Button clearHistoryButton;

    @BindView(R.id.notification_settings)
    LinearLayout notificationSettings;

    @BindView(R.id.privacy_settings)
    LinearLayout privacySettings;

    /**
     * Preference store read for the initial switch states and written on every toggle.
     */
    private PreferenceHandler mPreferenceHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, since every @BindView field stays null until this
        // call.
        ButterKnife.bind(this);

        mPreferenceHandler = PreferenceHandler.getInstance();

        // The toolbar becomes the action bar so the up arrow appears; its click is routed to
        // onBackPressed below.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Runs before the switches are wired; if it calls finish(), that only schedules the close,
        // so the rest of onCreate still executes.
        setUpSettings();

        final SettingsActivity activity = this;

        toolbar.setNavigationOnClickListener(view -> activity.onBackPressed());

        // Each switch is set from its preference before its listener is attached, so setting the
        // initial state does not write back; after that every toggle is saved at once.
        soundSwitch.setChecked(mPreferenceHandler.isPushSoundEnabled());
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setPushSoundEnabled(isChecked));

        vibrateSwitch.setChecked(mPreferenceHandler.isPushVibrateEnabled());
        vibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setPushVibrateEnabled(isChecked));

        chatSoundSwitch.setChecked(mPreferenceHandler.isChatPushSoundEnabled());
        chatSoundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setChatPushSoundEnabled(isChecked));

        chatVibrateSwitch.setChecked(mPreferenceHandler.isChatPushVibrateEnabled());
        chatVibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setChatPushVibrateEnabled(isChecked));

        offerSoundSwitch.setChecked(mPreferenceHandler.isOfferPushSoundEnabled());
        offerSoundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setOfferPushSoundEnabled(isChecked));

        offerRingtoneSwitch.setChecked(mPreferenceHandler.isOfferDefaultRingtoneEnabled());
        offerRingtoneSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setOfferDefaultRingtoneEnabled(isChecked));

        offerVibrateSwitch.setChecked(mPreferenceHandler.isOfferPushVibrateEnabled());
        offerVibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setOfferPushVibrateEnabled(isChecked));

        historySwitch.setChecked(mPreferenceHandler.isSaveHistoryEnabled());
        historySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setSaveHistoryEnabled(isChecked));

        searchSwitch.setChecked(mPreferenceHandler.isSaveSearchEnabled());
        searchSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> activity.mPreferenceHandler.setSaveSearchEnabled(isChecked));

        clearHistoryButton.setOnClickListener(view -> activity.showClearHistoryConfirmation());
    }

    private void setUpSettings() {
        // A missing extra reads as 0, which matches no case and falls to the default branch.
        int settingsKey = getIntent().getIntExtra(KEY_SETTINGS, 0);

        switch (settingsKey) {
            case PRIVACY_SETTINGS: {
                toolbar.setTitle("Privacy Settings");
                setTitle("Privacy Settings");
                privacySettings.setVisibility(View.VISIBLE);
                notificationSettings.setVisibility(View.GONE);
                break;
            }

            case NOTIFICATION_SETTINGS: {
                setTitle("Notification Settings");
                privacySettings.setVisibility(View.GONE);
                notificationSettings.setVisibility(View.VISIBLE);
                break;
            }

            case ALL_SETTINGS: {
                setTitle("Settings");
                notificationSettings.setVisibility(View.VISIBLE);
                privacySettings.setVisibility(View.VISIBLE);
                break;
            }

            // Any value other than the three constants closes the activity.
            default: {
                finish();
                break;
            }
        }
    }

    private void showClearHistoryConfirmation() {
        final SettingsActivity activity = this;

        // Only the negative button has a callback, and it is the one that runs clearHistory; the
        // positive button has no callback.
        new MaterialDialog.Builder(this)
        .title(R.string.delete_history_title)
        .content(R.string.delete_history_content)
        .negativeText(R.string.delete_history_negative)
        .positiveText(R.string.delete_history_positive)
                .onNegative((dialog, which) -> activity.clearHistory())
                .show();
    }

    private void clearHistory() {

        // Clears two stores: recent products held by the application object, and search
        // suggestions through a new provider instance.
        BradaliaApp.get(this).clearRecentProductsHistory();
        (new SearchSuggestionProviderImpl(this)).deleteSearchHistory();

        // Disabling the button keeps the clear from being repeated while this screen stays open.
        clearHistoryButton.setEnabled(false);
    }

}
