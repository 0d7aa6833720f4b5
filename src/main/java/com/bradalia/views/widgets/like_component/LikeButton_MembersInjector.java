/*
 * Fills the package-private presenter field of a LikeButton from a Provider. Whether the presenter
 * is new or shared depends on the Provider. injectMembers throws a NullPointerException for a null
 * button. The static injectPresenter makes no null check.
 */
package com.bradalia.views.widgets.like_component;

import com.bradalia.views.widgets.like_component.presenters.LikePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeButton_MembersInjector implements MembersInjector<LikeButton> {

    private final Provider<LikePresenter> presenterProvider;

    public LikeButton_MembersInjector(Provider<LikePresenter> presenterProvider) {
        // Runs only when assertions are enabled; otherwise a null provider shows up only when
        // get() is called.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LikeButton> create(Provider<LikePresenter> presenterProvider) {
        return new LikeButton_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LikeButton instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }

    public static void injectPresenter(LikeButton instance, Provider<LikePresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
