/*
 * Adapts ViewAllModule.providePresenter to Dagger's Factory interface for the fragment injector.
 * The constructor keeps the module and three providers, and create simply wraps it. Each get()
 * asks every provider for a value, in the module method's parameter order, and returns the new
 * presenter the module builds, so no instance is shared between calls.
 */
package com.bradalia.profile.features.about_page.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.about_page.presenters.ViewAllFragmentPresenter;
import com.bradalia.profile.models.api.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewAllModule_ProvidePresenterFactory
        implements Factory<ViewAllFragmentPresenter> {
    private final ViewAllModule module;
    private final Provider<ProfileApi> profileApiProvider;
    private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
    private final Provider<NetworkUtils> networkUtilsProvider;

    public ViewAllModule_ProvidePresenterFactory(
            ViewAllModule module,
            Provider<ProfileApi> profileApiProvider,
            Provider<RxSchedulersHook> rxSchedulersHookProvider,
            Provider<NetworkUtils> networkUtilsProvider) {
        // Enforced only with JVM assertions enabled; without them, a null argument surfaces later
        // as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert profileApiProvider != null;
        this.profileApiProvider = profileApiProvider;
        assert rxSchedulersHookProvider != null;
        this.rxSchedulersHookProvider = rxSchedulersHookProvider;
        assert networkUtilsProvider != null;
        this.networkUtilsProvider = networkUtilsProvider;
    }

    @Override
    public ViewAllFragmentPresenter get() {
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // rather than passing null to the fragment.
        return Preconditions.checkNotNull(
                module.providePresenter(
                    profileApiProvider.get(),
                    rxSchedulersHookProvider.get(),
                    networkUtilsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ViewAllFragmentPresenter> create(
            ViewAllModule module,
            Provider<ProfileApi> profileApiProvider,
            Provider<RxSchedulersHook> rxSchedulersHookProvider,
            Provider<NetworkUtils> networkUtilsProvider) {
        return new ViewAllModule_ProvidePresenterFactory(
                module,
                profileApiProvider,
                rxSchedulersHookProvider,
                networkUtilsProvider);
    }
}
