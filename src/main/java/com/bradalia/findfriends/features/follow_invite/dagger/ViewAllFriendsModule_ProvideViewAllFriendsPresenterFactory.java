/*
 * Dagger factory that produces a ViewAllFriendsPresenter from a ViewAllFriendsModule and six
 * dependency providers. The constructor stores them. get pulls a fresh value from each provider
 * and hands them, in declaration order, to provideViewAllFriendsPresenter. create wraps
 * construction behind the Factory interface. Compared with the follow/invite factory it has one
 * extra input, the ProfileFeedApi provider, which goes second.
 */
package com.bradalia.findfriends.features.follow_invite.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.findfriends.features.follow_invite.presenters.ViewAllFriendsPresenter;
import com.bradalia.findfriends.models.api.FindFriendsApi;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.profile.models.api.ProfileFeedApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewAllFriendsModule_ProvideViewAllFriendsPresenterFactory implements Factory<ViewAllFriendsPresenter> {

    private final ViewAllFriendsModule module;

    private final Provider<ProfileApi> profileApiProvider;

    private final Provider<ProfileFeedApi> profileFeedApiProvider;

    private final Provider<RxSchedulersHook> rxSchedulersHookProvider;

    private final Provider<NetworkUtils> networkUtilsProvider;

    private final Provider<PreferenceHandler> preferenceHandlerProvider;

    private final Provider<FindFriendsApi> findFriendsApiProvider;

    /**
     * Providers are kept, not their values, so nothing is resolved until get is called.
     */
    public ViewAllFriendsModule_ProvideViewAllFriendsPresenterFactory(ViewAllFriendsModule module,
                                                                      Provider<ProfileApi> profileApiProvider,
                                                                      Provider<ProfileFeedApi> profileFeedApiProvider,
                                                                      Provider<RxSchedulersHook> rxSchedulersHookProvider,
                                                                      Provider<NetworkUtils> networkUtilsProvider,
                                                                      Provider<PreferenceHandler> preferenceHandlerProvider,
                                                                      Provider<FindFriendsApi> findFriendsApiProvider) {
        // Java runs asserts only when they are enabled at JVM start. Otherwise these checks do
        // nothing and a null argument is accepted here.
        assert module != null;
        this.module = module;
        assert profileApiProvider != null;
        this.profileApiProvider = profileApiProvider;
        assert profileFeedApiProvider != null;
        this.profileFeedApiProvider = profileFeedApiProvider;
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
     * Every call resolves all six providers again and calls the module once. Because the module
     * method is unscoped, this yields a new ViewAllFriendsPresenterImpl each time.
     */
    @Override
    public ViewAllFriendsPresenter get() {  
        // The arguments must line up with the module method's parameters: profile API, profile
        // feed API, schedulers hook, network utils, preference handler, find-friends API. A null
        // result raises a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
        module.provideViewAllFriendsPresenter(
            profileApiProvider.get(), 
            profileFeedApiProvider.get(), 
            rxSchedulersHookProvider.get(), 
            networkUtilsProvider.get(), 
            preferenceHandlerProvider.get(), 
            findFriendsApiProvider.get()
        ), 
        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point that returns a new factory; it adds no checks beyond the constructor's
     * asserts.
     */
    public static Factory<ViewAllFriendsPresenter> create(ViewAllFriendsModule module, 
                                                        Provider<ProfileApi> profileApiProvider, 
                                                        Provider<ProfileFeedApi> profileFeedApiProvider, 
                                                        Provider<RxSchedulersHook> rxSchedulersHookProvider, 
                                                        Provider<NetworkUtils> networkUtilsProvider, 
                                                        Provider<PreferenceHandler> preferenceHandlerProvider, 
                                                        Provider<FindFriendsApi> findFriendsApiProvider) {  
        return new ViewAllFriendsModule_ProvideViewAllFriendsPresenterFactory(module, 
            profileApiProvider, profileFeedApiProvider, rxSchedulersHookProvider, networkUtilsProvider, 
            preferenceHandlerProvider, findFriendsApiProvider);
    }
}
