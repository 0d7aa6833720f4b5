/*
 * Adapts DisabledBadgesModule.provideDisabledBadgesPresenter to the Provider interface so the
 * component can request presenters on demand. It holds the module and one provider per method
 * argument. get() resolves each argument from its provider in the method's parameter order, then
 * calls the module and rejects a null result. create is the static entry point the component uses.
 */
package com.bradalia.badges.dagger;

import com.bradalia.badges.presenter.DisabledBadgesPresenter;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DisabledBadgesModule_ProvideDisabledBadgesPresenterFactory
        implements Factory<DisabledBadgesPresenter> {
    private final DisabledBadgesModule module;
    private final Provider<ProfileApi> profileApiProvider;
    private final Provider<RxSchedulersHook> rxSchedulersHookProvider;
    private final Provider<NetworkUtils> networkUtilsProvider;
    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    public DisabledBadgesModule_ProvideDisabledBadgesPresenterFactory(
            DisabledBadgesModule module,
            Provider<ProfileApi> profileApiProvider,
            Provider<RxSchedulersHook> rxSchedulersHookProvider,
            Provider<NetworkUtils> networkUtilsProvider,
            Provider<PreferenceHandler> preferenceHandlerProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later, inside get().
        assert module != null;
        this.module = module;
        assert profileApiProvider != null;
        this.profileApiProvider = profileApiProvider;
        assert rxSchedulersHookProvider != null;
        this.rxSchedulersHookProvider = rxSchedulersHookProvider;
        assert networkUtilsProvider != null;
        this.networkUtilsProvider = networkUtilsProvider;
        assert preferenceHandlerProvider != null;
        this.preferenceHandlerProvider = preferenceHandlerProvider;
    }

    @Override
    public DisabledBadgesPresenter get() {
        // Nothing is cached: every call asks all four providers again and builds a new presenter,
        // and a null from the module raises NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideDisabledBadgesPresenter(
                        profileApiProvider.get(),
                        rxSchedulersHookProvider.get(),
                        networkUtilsProvider.get(),
                        preferenceHandlerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor, returned as a Factory so the component can hold it by that type.
     */
    public static Factory<DisabledBadgesPresenter> create(
            DisabledBadgesModule module,
            Provider<ProfileApi> profileApiProvider,
            Provider<RxSchedulersHook> rxSchedulersHookProvider, Provider<NetworkUtils> networkUtilsProvider, Provider<PreferenceHandler> preferenceHandlerProvider) {
        return new DisabledBadgesModule_ProvideDisabledBadgesPresenterFactory(module, profileApiProvider, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider);
    }
}
