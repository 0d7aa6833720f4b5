/*
 * Lifecycle hooks for a presenter: detach, pause, resume and event-bus registration.
 */
package com.bradalia.profile.features.edit_profile.presenters;

public interface EditProfilePresenter2 {

    void detachView();

    void pause();

    void resume();

    void registerForEvents();

    void unregisterForEvents();
}
