/*
 * Dagger factory that builds a FollowInvitePresenter on demand. It keeps the module and five
 * dependency providers. Each get call pulls one value from every provider and passes them, in the
 * same order, to the module's provideFollowInvitePresenter method. The static create method is the
 * usual way to get an instance as a plain Factory.
 */
package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.follow_invite.presenters.FollowInvitePresenter;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FollowInviteModule_ProvideFollowInvitePresenterFactory implements Factory<FollowInvitePresenter> {

    private final FollowInviteModule module;

    private final Provider<ProfileApi> profileApiProvider;

    private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

    private final Provider<NetworkUtils> networkUtilsProvider;

    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    private final Provider<FindFriendsApi> findFriendsApiProvider;

    public FollowInviteModule_ProvideFollowInvitePresenterFactory(FollowInviteModule module,
                                                                  Provider<ProfileApi> profileApiProvider,
                                                                  Provider<RxSchedulersHook> rxSchedulersHookProvider,
                                                                  Provider<NetworkUtils> networkUtilsProvider,
                                                                  Provider<PreferenceHandler> preferenceHandlerProvider,
                                                                  Provider<FindFriendsApi> findFriendsApiProvider) {
        // These asserts run only when the JVM has assertions enabled. Without that, a null module
        // or provider is stored here and only fails later, as a NullPointerException in get.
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
        assert findFriendsApiProvider != null;
        this.findFriendsApiProvider = findFriendsApiProvider;
    }

    /**
     * Nothing is cached here. Each call asks every provider again and builds through the module,
     * so whether the same presenter comes back twice depends on the module and the providers, not
     * on this class.
     */
    @Override
    public FollowInvitePresenter get() {
        // If the module returns null, checkNotNull throws a NullPointerException with the message
        // below instead of handing null to the caller.
        return Preconditions.checkNotNull(
                module.provideFollowInvitePresenter(
                        profileApiProvider.get(),
                        rxSchedulersHookProvider.get(),
                        networkUtilsProvider.get(),
                        preferenceHandlerProvider.get(),
                        findFriendsApiProvider.get()
                ),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor, but typed as Factory so callers need not name this class.
     */
    public static Factory<FollowInvitePresenter> create(FollowInviteModule module,
                                                        Provider<ProfileApi> profileApiProvider,
                                                        Provider<RxSchedulersHook> rxSchedulersHookProvider,
                                                        Provider<NetworkUtils> networkUtilsProvider,
                                                        Provider<PreferenceHandler> preferenceHandlerProvider,
                                                        Provider<FindFriendsApi> findFriendsApiProvider) {
        return new FollowInviteModule_ProvideFollowInvitePresenterFactory(module, 
            profileApiProvider, rxSchedulersHookProvider, networkUtilsProvider, preferenceHandlerProvider, 
            findFriendsApiProvider);
    }
}
