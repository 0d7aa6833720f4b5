package com.bradalia.badges.presenter;

/**
 * attachaPresenter starts loading badges for a user. detachView stops pending callbacks to the
 * view.
 */
public interface DisabledBadgesPresenter {

    void attachaPresenter(String userId);
    void detachView();
}
