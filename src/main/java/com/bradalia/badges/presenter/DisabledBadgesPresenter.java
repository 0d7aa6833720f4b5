package com.bradalia.badges.presenter;

/**
 * attachPresenter starts loading badges for a user. detachView stops pending callbacks to the
 * view.
 */
public interface DisabledBadgesPresenter {

    void attachPresenter(String userId);
    void detachView();
}
