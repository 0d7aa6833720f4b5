/*
 * Binds SettingsActivity's annotated view fields to views looked up by id, and clears them again
 * on unbind. Construction fills every field; unbind may run only once and nulls those same fields.
 */
package com.bradalia.misc.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradalia.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * With no root view given, lookups start at the activity window's decor view, so the content
   * view must already be set.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.soundSwitch = Utils.findRequiredViewAsType(source, R.id.sound_switch, "field 'soundSwitch'", SwitchCompat.class);
    target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrate_switch, "field 'vibrateSwitch'", SwitchCompat.class);
    target.chatSoundSwitch = Utils.findRequiredViewAsType(source, R.id.chat_sound_switch, "field 'chatSoundSwitch'", SwitchCompat.class);
    target.chatVibrateSwitch = Utils.findRequiredViewAsType(source, R.id.chat_vibrate_switch, "field 'chatVibrateSwitch'", SwitchCompat.class);
    target.offerSoundSwitch = Utils.findRequiredViewAsType(source, R.id.offer_sound_switch, "field 'offerSoundSwitch'", SwitchCompat.class);
    target.offerRingtoneSwitch = Utils.findRequiredViewAsType(source, R.id.offer_ringtone_switch, "field 'offerRingtoneSwitch'", SwitchCompat.class);
    target.offerVibrateSwitch = Utils.findRequiredViewAsType(source, R.id.offer_vibrate_switch, "field 'offerVibrateSwitch'", SwitchCompat.class);
    target.historySwitch = Utils.findRequiredViewAsType(source, R.id.product_history_switch, "field 'historySwitch'", SwitchCompat.class);
    target.searchSwitch = Utils.findRequiredViewAsType(source, R.id.product_search_switch, "field 'searchSwitch'", SwitchCompat.class);
    target.clearHistoryButton = Utils.findRequiredViewAsType(source, R.id.clear_history_button, "field 'clearHistoryButton'", Button.class);
    target.notificationSettings = Utils.findRequiredViewAsType(source, R.id.notification_settings, "field 'notificationSettings'", LinearLayout.class);
    target.privacySettings = Utils.findRequiredViewAsType(source, R.id.privacy_settings, "field 'privacySettings'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and then nulling each field releases the activity's references to the
    // bound views.
    this.target = null;

    target.toolbar = null;
    target.soundSwitch = null;
    target.vibrateSwitch = null;
    target.chatSoundSwitch = null;
    target.chatVibrateSwitch = null;
    target.offerSoundSwitch = null;
    target.offerRingtoneSwitch = null;
    target.offerVibrateSwitch = null;
    target.historySwitch = null;
    target.searchSwitch = null;
    target.clearHistoryButton = null;
    target.notificationSettings = null;
    target.privacySettings = null;
  }
}
