/*
 * Supplies the edit-profile presenter and ties it to the view given when the module is
 * constructed.
 */
package com.bradalia.profile.features.edit_profile.dagger;

import com.bradalia.base.utils.NetworkUtils;
import com.bradalia.base.utils.RxSchedulersHook;
import com.bradalia.profile.features.edit_profile.EditProfileView;
import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenter;
import com.bradalia.profile.features.edit_profile.presenters.EditProfilePresenterImpl;
import com.bradalia.profile.models.api.EditProfileApi;
import com.bradalia.sell.api.ImageApi;
import com.bradalia.utils.AppLog;
import com.bradalia.utils.FileProvider;
import com.bradalia.utils.PreferenceHandler;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class EditProfileViewModule {
    /**
     * Held for the module's lifetime and passed into every presenter this module creates.
     */
    private EditProfileView view;

    public EditProfileViewModule(EditProfileView view) {
        this.view = view;
    }

    /**
     * Returns a new EditProfilePresenterImpl on each call. The component fills the eight
     * parameters from its other providers, and the view comes from this module's field as the
     * first constructor argument.
     */
    @Provides
    public EditProfilePresenter providePresenter(AppLog logger, PreferenceHandler preferenceHandler,
                                                 FileProvider fileProvider,
                                                 ImageApi imageApi,
                                                 EditProfileApi api, RxSchedulersHook schedulersHook,
                                                 NetworkUtils networkUtils, EventBus eventBus) {
        return new EditProfilePresenterImpl(view, logger, preferenceHandler, fileProvider, imageApi,
                api, schedulersHook, networkUtils, eventBus);
    }
}
