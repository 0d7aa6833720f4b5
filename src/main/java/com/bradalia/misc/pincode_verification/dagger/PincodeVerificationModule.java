/*
 * Supplies the pin code verification presenter, binding the view given at construction to six
 * collaborators supplied by the component. The component's presenter factory calls
 * providesPresenter once for each presenter request, so every presenter built from one module
 * instance shares the same view.
 */
package com.bradalia.misc.pincode_verification.dagger;

import com.bradalia.analytics.event_logger.ELEventLogger;
import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.misc.pincode_verification.PincodeVerificationView;
import com.bradalia.misc.pincode_verification.api.PinCodeApiProvider;
import com.bradalia.misc.pincode_verification.presenter.PincodeVerificationPresenter;
import com.bradalia.misc.pincode_verification.presenter.PincodeVerificationPresenterImpl;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class PincodeVerificationModule {

    /**
     * Stored as given, with no null check here, and handed unchanged to every presenter this
     * module creates.
     */
    private final PincodeVerificationView view;

    public PincodeVerificationModule(PincodeVerificationView view){
        this.view = view;
    }

    /**
     * Returns the interface type, so callers depend on PincodeVerificationPresenter while
     * PincodeVerificationPresenterImpl stays the only implementation chosen here.
     */
    @Provides
    public PincodeVerificationPresenter providesPresenter(PinCodeApiProvider apiProvider,
                                                          PreferenceHandler handler,
                                                          RxSchedulersHook hook,
                                                          NetworkUtils utils,
                                                          EventBus bus,
                                                          ELEventLogger eventLogger){
        return new PincodeVerificationPresenterImpl(view, apiProvider, handler, hook, utils, bus, eventLogger);
    }
}
