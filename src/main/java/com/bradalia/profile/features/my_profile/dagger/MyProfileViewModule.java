/*
 * Supplies the my-profile presenter. The view is captured when the module is constructed, and
 * providePresenter combines it with six injected services into a MyProfilePresenterImpl.
 */
package com.bradalia.profile.features.my_profile.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.product.features.share.ShareApi;
import com.bradalia.profile.features.my_profile.MyProfileView;
import com.bradalia.profile.features.my_profile.presenters.MyProfilePresenter;
import com.bradalia.profile.features.my_profile.presenters.MyProfilePresenterImpl;
import com.bradalia.profile.models.api.ProfileApi;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

@Module
public class MyProfileViewModule {

    /**
     * Not null-checked; the same view is handed to every presenter this module creates.
     */
    private MyProfileView view;

    public MyProfileViewModule(MyProfileView view) {
        this.view = view;
    }

    /**
     * This parameter order is the order the presenter factory must follow when it passes values
     * in.
     */
    @Provides
    public MyProfilePresenter providePresenter(PreferenceHandler preferenceHandler,
                                               ProfileApi profileApi,
                                               NetworkUtils networkUtils,
                                               RxSchedulersHook rxSchedulersHook,
                                               ELEventLogger eventLogger,
                                               ShareApi shareApi) {
        return new MyProfilePresenterImpl(view,
                preferenceHandler,
                profileApi,
                networkUtils,
                rxSchedulersHook,
                eventLogger,
                shareApi);
    }
}
