/*
 * Holds the screen passed in by the caller and combines it with five injected dependencies into a
 * MobileVerificationPresenterImpl. Each providePresenter call makes a new presenter, and every
 * presenter built here shares the same view.
 */
package com.bradalia.misc.mobile_verification.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.mobile_verification.MobileVerificationView;
import com.bradalia.misc.mobile_verification.module.api.VerificationApi;
import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenter;
import com.bradalia.misc.mobile_verification.presenter.MobileVerificationPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class MobileVerificationViewModule {

    /**
     * Set once by the constructor, never checked for null, and handed unchanged to every presenter
     * built here.
     */
    private MobileVerificationView view;

    public MobileVerificationViewModule(MobileVerificationView view) {
        this.view = view;
    }

    @Provides
    public MobileVerificationPresenter providePresenter(VerificationApi api,
                                                        RxSchedulersHook hook,
                                                        NetworkUtils utils,
                                                        EventBus bus,
                                                        PreferenceHandler preferenceHandler) {
        // The view comes first, followed by the five dependencies in the order this method
        // receives them.
        return new MobileVerificationPresenterImpl(view, api, hook,
                utils, bus, preferenceHandler);
    }

}
