/*
 * Holds three empty click handlers; subclasses override only those they need.
 */
package com.bradalia.utils;

public abstract class UpdateDialogCallback {
    public void onDontShowClicked() {

    }

    public void onRemindLaterClicked() {

    }

    public void onUpdateClicked() {

    }
}
