/* Stand-in for the Freshchat SDK (not served here): how support-chat notifications look. */
package com.freshchat.consumer.sdk;

public class FreshchatNotificationConfig {

    private boolean soundEnabled;
    private int smallIcon;
    private int largeIcon;
    private String activityOnFinish;
    private int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int icon) {
        smallIcon = icon;
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int icon) {
        largeIcon = icon;
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        activityOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
